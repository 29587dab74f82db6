package app.discovery

/** The swipe cards play through the same player view as the full-screen player. */
typealias PooledPlayer = com.renrerel.app.player.PlayerView
