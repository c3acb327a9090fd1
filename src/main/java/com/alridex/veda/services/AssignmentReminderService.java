/*
 * Posts the alarm's reminder of an assignment's deadline.
 */
package com.alridex.veda.services;

public class AssignmentReminderService extends ReminderReceiver {
}
