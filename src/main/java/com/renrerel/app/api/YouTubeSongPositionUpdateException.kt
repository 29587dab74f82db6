/*
 * Unchecked exception for a failed YouTube song position update, with a nullable message.
 */
package com.renrerel.app.api

class YouTubeSongPositionUpdateException(message: String?): RuntimeException(message)
