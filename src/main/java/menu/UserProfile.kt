package menu

import music.model.User

/** The signed-in user as the screens show it. */
class UserProfile(val user: User) {
    val email: String get() = user.email
    val isPremium: Boolean get() = user.isPremium
    val isTrial: Boolean get() = user.isTrial
}
