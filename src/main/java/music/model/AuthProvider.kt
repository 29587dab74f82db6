/*
 * Lists the three sign-in methods a User can have linked.
 */
package music.model

enum class AuthProvider {
    EMAIL, FACEBOOK, GOOGLE
}
