/*
 * Unchecked exception for a Spotify quota failure, with a nullable message.
 */
package com.renrerel.app.api

class SpotifyQuotaException(message: String?) : RuntimeException(message)
