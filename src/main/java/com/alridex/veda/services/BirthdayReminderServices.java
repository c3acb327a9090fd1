/*
 * Posts the alarm's reminder of the student's birthday wish.
 */
package com.alridex.veda.services;

public class BirthdayReminderServices extends ReminderReceiver {
}
