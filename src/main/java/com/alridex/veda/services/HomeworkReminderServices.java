/*
 * Posts the alarm's reminder of pending homework and assignment deadlines.
 */
package com.alridex.veda.services;

public class HomeworkReminderServices extends ReminderReceiver {
}
