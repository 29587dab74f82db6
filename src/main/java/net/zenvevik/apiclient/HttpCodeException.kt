package net.zenvevik.apiclient

/**
 * Only the message reaches RuntimeException; code is not passed to the superclass.
 */
class HttpCodeException(code: Int, message: String): RuntimeException(message)
