package app.util

/** Backend flags are 0/1. */
fun Int.toBoolean(): Boolean = this == 1

/** A thumbnail: a URL stays as it is, a bare YouTube video id becomes its image URL. */
fun String?.formatUrl(): String? = when {
    this.isNullOrEmpty() -> null
    startsWith("http://") || startsWith("https://") -> this
    else -> "https://i.ytimg.com/vi/$this/hqdefault.jpg"
}

/** A nullable flag that is set. */
val Boolean?.isTrue: Boolean get() = this == true
