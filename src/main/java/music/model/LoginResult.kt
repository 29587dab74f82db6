package music.model

/** The token and user returned by the login and sign-up calls. */
data class LoginResult(val token: String, val user: User)
