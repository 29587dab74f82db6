/*
 * Unchecked exception for an invalid token; its message may be null.
 */
package com.renrerel.app.api

class InvalidTokenException(message: String?) : RuntimeException(message)
