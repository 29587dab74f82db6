package app.playlist3

import df.b_2
import df.c_2
import java.util.Locale

object DateFormats {
    // Formatters built from a pattern for the default locale
    val dateTimeFormat: b_2 = c_2().apply { h("yyyy-MM-dd'T'HH:mm:ss.SSS") }.s(Locale.getDefault())
    val dateFormat: b_2 = c_2().apply { h("yyyy-MM-dd HH:mm:ss") }.s(Locale.getDefault())
}
