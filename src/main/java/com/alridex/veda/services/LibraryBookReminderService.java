/*
 * Posts the alarm's reminder of a borrowed book due back the next day.
 */
package com.alridex.veda.services;

public class LibraryBookReminderService extends ReminderReceiver {
}
