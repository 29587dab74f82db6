/*
 * When a location is given, the message gains " (at location)": "bad token" with location "a.b"
 * reads "bad token (at a.b)".
 */
package net.zenvevik.json

class FluidJsonException(message: String, location: String? = null, cause: Throwable?): RuntimeException(buildMessage(message, location), cause)

private fun buildMessage(message: String, location: String?): String = StringBuilder()
        .append(message)
        .append(location?.let { " (at $it)" } ?: "")
        .toString()
