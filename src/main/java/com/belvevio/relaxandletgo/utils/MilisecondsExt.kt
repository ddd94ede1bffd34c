/*
 * Integer division truncates every result, so 119 seconds gives 1 minute.
 */
package com.belvevio.relaxandletgo.utils

import java.util.concurrent.TimeUnit

fun Long.secToMinutes(): Long = this / 60

fun Long.secToHours(): Long = this / 3600

fun Long.secToDays(): Long = this / 86400

fun Long.msecToMinutes(): Long = this / 60000

fun Long.msecToHours(): Long = this / 3600000

fun Long.msecToDays(): Long = this / 86400000

/**
 * The second term is the leftover seconds. For example, 125000 ms gives 2 minutes and 125 − 120 =
 * 5 seconds, formatted as "02 : 05".
 */
fun milliSecondsToTime(ms: Int): String {
    val time = ms.toLong()
    return String.format(
        "%02d : %02d",
        TimeUnit.MILLISECONDS.toMinutes(time),
        TimeUnit.MILLISECONDS.toSeconds(time) -
        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(time))
    )
}
