package com.renrerel.app.api

/**
 * An unchecked API failure with a message that may be null.
 */
class GenericApiException(code: String, message: String?) : RuntimeException(message)
