/*
 * One year entry of the calendar response: month values, start day and year.
 */
package com.alridex.veda.helper.nepali_calendar_helper.data

data class NepaliCalendarData(val months: List<Int>, val start_day_of_year: Int, val year: Int)
