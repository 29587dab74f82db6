package net.zenvevik.json

import jsonpath.JsonKeys

/**
 * The location, when given, is added to the message as a JSON key path.
 */
class FluidJsonException(message: String, location: String? = null, cause: Throwable?): RuntimeException(buildMessage(message, location), null)

private fun buildMessage(message: String, location: String?): String = StringBuilder()
        .append(message).append(' ')
        .append(location?.let { " (at ${JsonKeys(it)})" } ?: "")
        .toString()
