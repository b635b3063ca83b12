/*
 * Formats calendars and epoch timestamps into fixed US-locale display and server date strings. It
 * also converts dates between the display layout "MMMM dd, yyyy" and the server layout
 * "yyyy/MM/dd". Every helper builds a fresh SimpleDateFormat on each call, so no formatter state
 * is shared between calls. Several display helpers catch any exception and return "Unable to parse
 * date".
 */
package com.zalvomex.moola.ui.common.utils

import android.text.format.DateUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class TimeUtils {
    companion object {

        /**
         * The server format is checked before the today test, so server output is always a date.
         * For display, today's date becomes "Today" and any other day becomes a full month name,
         * two-digit day and year.
         */
        fun convertToDeliveryDate(myCalendar: Calendar, toServerFormat: Boolean): String {
            val dateFormat = "MMMM dd, yyyy"
            val dateFormatServer = "yyyy/MM/dd"

            val sdf = SimpleDateFormat(dateFormat, Locale.US)
            val sdfServer = SimpleDateFormat(dateFormatServer, Locale.US)
            return when {
                toServerFormat -> sdfServer.format(myCalendar.time)
                DateUtils.isToday(myCalendar.timeInMillis) -> "Today"
                else -> sdf.format(myCalendar.time)
            }
        }

        /**
         * Null or empty input gives null, and text that fails to parse is returned unchanged. With
         * toServerFormat true it converts the display layout to the server layout, otherwise the
         * reverse.
         */
        fun convertExpiredDate(date: String?, toServerFormat: Boolean): String? {
            try {
                if (date.isNullOrEmpty()) {
                    return null
                }
                val dateFormat = "MMMM dd, yyyy"
                val dateFormatServer = "yyyy/MM/dd"

                val sdf = SimpleDateFormat(dateFormat, Locale.US)
                val sdfServer = SimpleDateFormat(dateFormatServer, Locale.US)
                return when {
                    toServerFormat -> sdfServer.format(sdf.parse(date))
                    else -> sdf.format(sdfServer.parse(date))
                }
            } catch (e: ParseException) {
                return date
            }
        }

        fun convertToHourTime(timeInMill: Long?): String {
            val sdf = SimpleDateFormat("HH:mm", Locale.US)
            return sdf.format(timeInMill)
        }

        fun convertToDateTime(timeInMill: Long?): String {
            // hh is the 12-hour clock with no AM/PM marker, unlike the 24-hour HH in
            // convertToHourTime.
            val sdf = SimpleDateFormat("yyyy-MM-dd hh:mm", Locale.US)
            return sdf.format(timeInMill)
        }

        fun convertToMonthDayYearFromSeconds(timeInSeconds: Long?): String {
            val sdf = SimpleDateFormat("MMM dd, yyyy", Locale.US)
            // The input is in seconds, so it is scaled to milliseconds, e.g. 90 becomes 90000.
            return sdf.format(timeInSeconds!! * 1000)
        }

        /**
         * A null timestamp makes format throw, which is caught here and turned into the fallback
         * text.
         */
        fun convertToMonthDayYear(timeInMill: Long?): String =
            try {
                val sdf = SimpleDateFormat("MMM dd, yyyy", Locale.US)
                sdf.format(timeInMill)
            } catch (exception: Exception) {
                "Unable to parse date"
            }

        fun convertToGiftDateDisplay(timeInMill: Long?): String =
            try {
                val sdf = SimpleDateFormat("MM/dd/yyyy", Locale.US)
                sdf.format(timeInMill)
            } catch (exception: Exception) {
                "Unable to parse date"
            }

        fun convertToDateCreatedDisplay(timeInMill: Long?): String {
            return try {
                val sdf = SimpleDateFormat("MMMM yyyy", Locale.US)
                sdf.format(timeInMill)
            } catch (e: Exception) {
                "Unable to parse date"
            }
        }

        /**
         * Produces text such as "Sent: Mar 3rd, 4:05 PM" followed by the time zone. The day uses
         * unpadded "d" so it can be turned into an Int for the suffix.
         */
        fun convertToVerificationDateDisplay(timeInMill: Long?): String {
            return try {
                val monthDate = SimpleDateFormat("MMM", Locale.US).format(timeInMill)
                val dayDate = SimpleDateFormat("d", Locale.US).format(timeInMill)
                val timeDate = SimpleDateFormat("h:mm a z", Locale.US).format(timeInMill)
                "Sent: $monthDate $dayDate${getDayOfMonthSuffix(
                    dayDate.toInt()
                )}, $timeDate"
            } catch (e: Exception) {
                "Unable to parse date"
            }
        }

        /**
         * The values 11 to 13 are checked before the last-digit rule, so 11 gives "th" while 21
         * gives "st", 22 gives "nd" and 23 gives "rd".
         */
        fun getDayOfMonthSuffix(n: Int): String? {
            return if (n in 11..13) {
                "th"
            } else when (n % 10) {
                1 -> "st"
                2 -> "nd"
                3 -> "rd"
                else -> "th"
            }
        }
    }
}
