package host

/** An activity that must get ready before a screen it hosts navigates away (UpdatePlaylistBinding). */
interface ActivityHost {
    fun prepareNavigation()
}
