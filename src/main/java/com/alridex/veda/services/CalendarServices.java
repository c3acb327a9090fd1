/*
 * Posts the alarm's reminder of a calendar event of an enabled category.
 */
package com.alridex.veda.services;

public class CalendarServices extends ReminderReceiver {
}
