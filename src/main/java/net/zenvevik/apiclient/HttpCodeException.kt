package net.zenvevik.apiclient

/**
 * Only the message reaches RuntimeException; the HTTP status stays in code.
 */
class HttpCodeException(val code: Int, message: String): RuntimeException(message)
