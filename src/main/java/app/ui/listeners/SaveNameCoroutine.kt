/*
 * Saves name and country, refreshes the genre page, then reports IdleState; with no country
 * selected it returns at once.
 */
package app.ui.listeners

suspend fun RegisterViewModel.saveNameCoroutine(name: String) {
    val country = selectedCountry?.code ?: return

    userService.updateUser(name, country)
    playlistsService.refreshGenrePage()
    notifyValue(IdleState)
}
