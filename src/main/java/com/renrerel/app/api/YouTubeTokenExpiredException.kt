/*
 * Unchecked exception for an expired YouTube token, with a nullable message.
 */
package com.renrerel.app.api

class YouTubeTokenExpiredException(message: String?) : RuntimeException(message)
