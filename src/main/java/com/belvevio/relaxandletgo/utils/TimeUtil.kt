package com.belvevio.relaxandletgo.utils

import android.content.Context
import android.text.format.DateFormat

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object TimeUtil {

    /**
     * Formats an epoch time in ms in the device's time zone and language, e.g. "d MMM" -> "5 Mar".
     */
    fun msToFormat(ms: Long, pattern: String): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(Date(ms))

    /**
     * The time-of-day pattern the device uses: "HH:mm" with the 24-hour setting, else "hh:mm a".
     */
    fun getTimePostfix(context: Context?): String =
        if (context != null && DateFormat.is24HourFormat(context)) "HH:mm" else "hh:mm a"

    /**
     * Formats an epoch time in ms in the device's time zone; AM/PM markers stay "AM"/"PM".
     */
    fun getFormatFromMs(pattern: String, ms: Long): String =
        SimpleDateFormat(pattern, Locale.US).format(Date(ms))

    /**
     * Re-formats a date or time text from one pattern to another without any time zone shift,
     * e.g. ("HH:mm", "hh:mm a", "21:5") -> "09:05 PM". Null when value does not fit fromPattern.
     */
    fun convertFormatToFormatWithoutAnyTimezones(fromPattern: String, toPattern: String, value: String): String? {
        val utc = TimeZone.getTimeZone("UTC")
        return try {
            val date = SimpleDateFormat(fromPattern, Locale.US).apply { timeZone = utc }.parse(value)
            date?.let { SimpleDateFormat(toPattern, Locale.US).apply { timeZone = utc }.format(it) }
        } catch (e: ParseException) {
            null
        }
    }
}
