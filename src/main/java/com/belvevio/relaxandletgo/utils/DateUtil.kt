package com.belvevio.relaxandletgo.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Dates in the device's time zone. Locale.US keeps digits and AM/PM markers parseable whatever the
 * device language.
 */
object DateUtil {

    fun getTodayDate(): Date = Date()

    fun getDateStringByFormat(format: String, date: Date): String =
        TimeUtil.getFormatFromMs(format, date.time)

    /**
     * Throws ParseException when value does not fit format.
     */
    fun getDateByFormat(format: String, value: String): Date =
        SimpleDateFormat(format, Locale.US).parse(value)!!
}
