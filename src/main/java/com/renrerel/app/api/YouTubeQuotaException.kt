/*
 * Unchecked exception for a YouTube quota failure, with a nullable message.
 */
package com.renrerel.app.api

class YouTubeQuotaException(message: String?) : RuntimeException(message)
