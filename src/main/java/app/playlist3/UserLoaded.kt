package app.playlist3

import music.model.User

/** The session holds a logged-in [user]. */
data class UserLoaded(val user: User) : SyncEvent()
