package menu

import app.binding.ObservableBase
import music.model.User

/** The signed-in user as the screens show it (observable: the bindings register on it). */
class UserProfile(val user: User) : ObservableBase() {
    val email: String get() = user.email
    val name: String get() = user.name
    val fullName: String get() = user.name
    /** The name, or the e-mail while the account has no name. */
    val displayName: String get() = user.name.ifBlank { user.email }
    val label: String get() = user.email
    val isPremium: Boolean get() = user.isPremium
    val isTrial: Boolean get() = user.isTrial
}
