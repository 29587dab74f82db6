package com.renrerel.app.api

/**
 * An unchecked API failure with the API error code and a message that may be null.
 */
class GenericApiException(val code: String, message: String?) : RuntimeException(message)
