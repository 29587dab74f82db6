/*
 * Unchecked exception carrying only a message, also passed to RuntimeException.
 */
package com.renrerel.app.ui.playlists

class PlaylistFiltersException(override val message: String) : RuntimeException(message)
