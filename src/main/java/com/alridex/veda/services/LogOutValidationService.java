/*
 * Posts the alarm's reminder of the account's validity ending in two days.
 */
package com.alridex.veda.services;

public class LogOutValidationService extends ReminderReceiver {
}
