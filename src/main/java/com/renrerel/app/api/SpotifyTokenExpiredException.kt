/*
 * Unchecked exception for an expired Spotify token, with a nullable message.
 */
package com.renrerel.app.api

class SpotifyTokenExpiredException(message: String?) : RuntimeException(message)
