/*
 * Builds the dashboard's widget list from the account and playlist repositories and exposes it,
 * with the signed-in user, as bindable state. Three coroutines start in init: one copies each
 * loaded user into `user` and `userActive`, one reloads playlists on each login change, and one
 * combines three playlist flows into a `PlaylistDetails` and rebuilds `widgets`. `reloadPlaylists`
 * and `refreshApp` only ask the repository to refresh. The rebuilt widgets then arrive through the
 * combined flows.
 */
package app.dashboard.models

import com.renrerel.app.BR
import android.content.Context
import app.binding.BaseViewModel
import app.playlist.ListItem
import dashboard.DashboardEvent
import binding.DataBindable
import app.delegates.ObservableDelegate as MutableBindable
import com.muzal.app.R
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import music.model.GroupStatus
import app.playlist.PlaylistItemViewModel
import menu.UserProfile
import app.playlist3.AccountManager
import app.playlist3.PlaylistRepository
import app.playlist3.UserLoaded
import app.binding.ListenerNotifier

class DashboardViewModel(
    private val context: Context,
    private val userService: AccountManager,
    private val playlistsService: PlaylistRepository,
) : BaseViewModel<DashboardEvent>() {

    var user by MutableBindable<UserProfile?>(null)
        private set
    /**
     * The reference never changes and the list is edited in place, so these edits bypass the
     * property's setter. The rebuild announces them itself through `BR.widgets`.
     */
    val widgets by MutableBindable<MutableList<ListItem>>(ArrayList())
    var widgetsLoaded by MutableBindable(false)
        private set
    var playlists by MutableBindable<List<PlaylistItemViewModel>>(emptyList())
    var userActive by MutableBindable(false)

    /**
     * Not cached: each read asks the account manager again.
     */
    val isLoggedIn: Boolean get() = isUserLoggedIn()

    fun isUserLoggedIn(): Boolean {
        return userService.isLoggedIn()
    }

    init {
        // Track the signed-in user
        launch {
            // States other than `UserLoaded` are ignored, so `user` keeps its last value rather
            // than being cleared.
            userService.sessionState.collect { state ->
                if (state is UserLoaded) {
                    val us = state.user
                    user = UserProfile(us)
                    // True when at least one of the user's groups is `ACTIVE`, whatever the other
                    // groups are.
                    userActive = us.groups.any { it == GroupStatus.ACTIVE }
                }
            }
        }

        // Update the playlists every time the user changes
        launch {
            userService.loginChanges
                .collect {
                    // Marks the widgets stale until the combined flow next emits non-null details
                    // and the rebuild sets this back to true.
                    widgetsLoaded = false
                    reloadPlaylists()
                }
        }

        // Every time there are updates to the playlists, add them to the dashboard
        launch {
            combine(
                playlistsService.playlistsState,
                playlistsService.playlistPageState,
                playlistsService.playlistHeadersState
            ) { playlistsState, genresPage, userPlaylists ->
                val playlists =
                    playlistsState.playlists?.map { PlaylistItemViewModel(it) } ?: return@combine null
                // Starting at -1 makes the first genre use gradient 0. With three gradients, five
                // genres get 0, 1, 2, 0, 1.
                var i = -1
                val genres = genresPage.genres.map { g ->
                    // Cycle through the gradients, one per genre
                    i = if (i == playlistsService.genreGradients.size - 1) 0 else i + 1
                    DashboardGenreItem(g, playlistsService.genreGradients[i])
                }
                val mixedPlaylists = userPlaylists.map { DashboardPlaylistItem(it) }
                // The user's playlist headers are passed as `recentPlaylists`.
                PlaylistDetails(
                    playlists,
                    genres,
                    mixedPlaylists,
                    playlistsState.hasMorePages
                )
            }.collect { details ->
                if (details != null) {
                    playlists = details.playlists
                    // The list is rebuilt from scratch on every emission, so widgets never pile up
                    // across updates.
                    widgets.clear()
                    if (details.playlists.isNotEmpty()) {
                        // The order depends on the playlist count. With 7 or more, recent
                        // playlists and suggestions come before the user's playlists. With 1 to 6,
                        // the user's playlists come first, then suggestions, and recent playlists
                        // are not shown.
                        if (details.playlists.size > 6) {
                            // More than 6 playlists: recent playlists and suggestions go first
                            if (details.recentPlaylists.isNotEmpty()) {
                                widgets.add(TitleItem(context.getString(R.string.dashboard_recent_playlists)))
                                widgets.add(RecentPlaylistsWidget(
                                    details.recentPlaylists + AllRecentPlaylistsItem(
                                        context.getString(
                                            R.string.dashboard_recent_playlists_all
                                        )
                                    )
                                ))
                            }
                            if (details.genres.isNotEmpty()) {
                                widgets.add(TitleItem(context.getString(R.string.dashboard_music_suggestions)))
                                // Up to six genres are shown, followed by one link to all genres.
                                widgets.add(SuggestionsWidget(
                                    details.genres.take(6) + (AllGenresItem(
                                        context.getString(
                                            R.string.dashboard_music_suggestions_all_genres
                                        )
                                    ))
                                ))
                            }
                            widgets.add(TitleItem(context.getString(R.string.dashboard_user_playlists)))
                            widgets.add(DashboardListState(details.playlists.take(20)))
                            // At most 20 playlists are shown. For example, 25 playlists show 20
                            // plus the view-all link. Exactly 20 also gets the link, as does any
                            // count when the repository reports more pages.
                            if (details.playlists.size >= 20 || details.hasMore)
                                widgets.add(
                                    AllPlaylistsWidget(
                                        context.getString(
                                            R.string.dashboard_view_all_playlists
                                        )
                                    )
                                )
                        } else {
                            // Don't have more than 6 playlists
                            widgets.add(TitleItem(context.getString(R.string.dashboard_user_playlists)))
                            widgets.add(DashboardListState(details.playlists.take(20)))
                            // Here there are at most 6 playlists, so only `hasMore` can add the
                            // link.
                            if (details.playlists.size >= 20 || details.hasMore)
                                widgets.add(
                                    AllPlaylistsWidget(
                                        context.getString(
                                            R.string.dashboard_view_all_playlists
                                        )
                                    )
                                )
                            if (details.genres.isNotEmpty()) {
                                widgets.add(TitleItem(context.getString(R.string.dashboard_music_suggestions)))
                                widgets.add(
                                    SuggestionsWidget(
                                        details.genres.take(6) + (AllGenresItem(
                                            context.getString(R.string.dashboard_music_suggestions_all_genres)
                                        ))
                                    )
                                )
                            }
                        }
                    }
                    DataBindable.notifyPropertyChanged(this@DashboardViewModel, BR.widgets)
                    widgetsLoaded = true
                    // Reached when there are no playlists at all, since every widget sits inside
                    // the non-empty branch.
                    if (widgets.isEmpty()) notifyValue(DashboardItem.Empty)
                }
            }
        }
    }

    /** Verify-e-mail dialog: sends the activation e-mail again. */
    fun resendActivationEmail() = launchWithFlag { userService.resendActivationEmail() }

    /** Pull to refresh: reloads the user and the dashboard's lists. */
    fun refreshApp() {
        // Both calls are only started here. New data reaches the UI later through the collectors
        // in init.
        userService.refreshUser()
        reloadPlaylists()
    }

    private fun reloadPlaylists() {
        launchCounted {
            // Posted to the main handler, so the loading signal is delivered there and not on this
            // coroutine's thread.
            mainHandler.post(ListenerNotifier(this@DashboardViewModel, DashboardItem.Loading))

            // Copied into a local so the null check and the premium or trial check apply to one
            // stable value.
            val user = this@DashboardViewModel.user
            // Syncing only runs for a logged-in user with premium or trial status.
            if (isUserLoggedIn() && user != null && (user.isPremium || user.isTrial)) {
                try {
                    playlistsService.syncIncompletePlaylists()
                    try {
                        // A failure to cancel is ignored on its own, so it cannot be confused with
                        // a failed sync.
                        playlistsService.playlistHeadersState.cancel()
                    } catch (e: Exception) {
                    }
                } catch (e: Exception) {
                    // ok, not the end of the world
                }
            }

            // Runs in every case, even when the sync above was skipped or threw.
            playlistsService.refreshPlaylists()
        }
    }

    /** What the combined flows give one dashboard build. */
    private class PlaylistDetails(
        val playlists: List<PlaylistItemViewModel>,
        val genres: List<DashboardGenreItem>,
        val recentPlaylists: List<DashboardPlaylistItem>,
        val hasMore: Boolean,
    )
}
