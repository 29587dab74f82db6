package com.renrerel.app.ui.playlists

/**
 * enum class defining the possible navigation actions after
 * creating a playlist
 */
enum class NavigationAction {
    /**
     * CreatePlaylistFragment passes this value on both navigation paths after creation.
     */
    DISCOVER,

    DETAILS,

    SETTINGS,

    PLAYER
}
