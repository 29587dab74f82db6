package app.discovery

/** Swipe direction of a discover card: LEFT dislikes, RIGHT likes. */
enum class Direction { LEFT, RIGHT }
