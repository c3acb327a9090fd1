/*
 * Reformats server date strings for display, turning plain dates into "dd MMM, yyyy" and UTC
 * timestamps into local time.
 */
package com.alridex.veda.common

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

object FormatDate {

    fun formatDate(date: String?): String? {
        // Null or empty input yields an empty string, not null. Text not matching the pattern
        // makes parse throw ParseException.
        if (date.isNullOrEmpty()) {
            return ""
        }

        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val date = dateFormat.parse(date)
        val dateString = SimpleDateFormat("dd MMM, yyyy", Locale.getDefault())
        return date?.let { dateString.format(it) }
    }

    fun formatDateTime(utcDateTime: String?): String? {
        if(utcDateTime.isNullOrEmpty())
            return ""

        val utcFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }

        // Parsing as UTC and formatting in the default zone shifts the clock by the device's
        // offset, for example five hours forward at UTC+5.
        val date = utcFormat.parse(utcDateTime)

        val localFormat = SimpleDateFormat("dd MMM, yyyy HH:mm:ss", Locale.getDefault()).apply {
            timeZone = TimeZone.getDefault()
        }

        return date?.let { localFormat.format(it) }
    }
}
