/*
 * Wraps the year entries with the status and message the view model checks.
 */
package com.alridex.veda.helper.nepali_calendar_helper.data

data class NepaliCalendarDataResponse(val data: List<NepaliCalendarData>, val message: String, val status: String)
