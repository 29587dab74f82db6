/*
 * Account record holding linked auth providers, group statuses and sync platforms; isPremium and
 * isTrial default to false.
 */
package music.model

data class User(
    val email: String,
    val country: String,
    val name: String,
    val providers: List<AuthProvider>,
    val groups: List<GroupStatus>,
    val syncPlatforms: List<SyncPlatform>,
    val isPremium: Boolean = false,
    val isTrial: Boolean = false,
)
