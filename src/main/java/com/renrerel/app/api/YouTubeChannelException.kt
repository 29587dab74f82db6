/*
 * Unchecked exception for a YouTube channel failure, with a nullable message.
 */
package com.renrerel.app.api

class YouTubeChannelException(message: String?): RuntimeException(message) {}
