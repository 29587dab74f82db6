/*
 * Holds two shared threeten formatters: one with a 'T' separator and milliseconds, one with a
 * space separator and whole seconds.
 */
package app.playlist3

import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.DateTimeFormatterBuilder
import java.util.Locale

/**
 * Built once when the object loads, with the default locale at that moment.
 */
object DateFormats {
    // Formatters built from a pattern for the default locale
    val dateTimeFormat: DateTimeFormatter = DateTimeFormatterBuilder().apply { appendPattern("yyyy-MM-dd'T'HH:mm:ss.SSS") }.toFormatter(Locale.getDefault())
    val dateFormat: DateTimeFormatter = DateTimeFormatterBuilder().apply { appendPattern("yyyy-MM-dd HH:mm:ss") }.toFormatter(Locale.getDefault())
}
