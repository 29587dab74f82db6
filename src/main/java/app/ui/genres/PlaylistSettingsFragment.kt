/*
 * Hosts the settings screen for one playlist. It reads the playlist id and a back-stack
 * destination from its arguments, wires the toolbar, title field, sort spinner and other views to
 * handlers, and reacts to events the shared view model pushes through a listener keyed by this
 * fragment. Title edits are tracked in two flags: the text watcher sets them, and refreshPlaylist
 * reads and clears them when leaving. Deletion goes through a dialog whose choices decide which
 * platforms the delete job touches, and showError turns sync and quota exceptions into their own
 * dialogs.
 */
package app.ui.genres

import androidx.activity.result.contract.ActivityResultContracts
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.setFragmentResult
import androidx.core.content.ContextCompat
import app.databinding.SearchBinding
import app.dialog.DeletePlaylistDialog
import app.dialog.showGeneralDialog
import app.dialog.showYoutubeChannelDialog
import app.errors.ClickHandler
import app.errors.UiCallback
import app.ui.actions2.ActionClickListener
import app.ui.actions2.AuthSettingsClickListener
import app.ui.actions2.SetupOnboardingClickListener
import app.ui.actions3.EditFieldClickListener
import app.ui.actions3.NavigationClickListener
import app.util2.ByteBufferEncoder
import app.util2.AndroidBundles.Companion.toBundle
import com.muzal.app.R
import com.renrerel.app.api.SpotifyQuotaException
import com.renrerel.app.api.YouTubeChannelException
import com.renrerel.app.api.YouTubeQuotaException
import com.renrerel.app.ui.onboarding.OnboardingActivity
import com.renrerel.app.ui.playlists.PlaylistFiltersException
import binding.ObservableDelegate
import logging2.IntentUtils
import androidx.navigation.fragment.findNavController
import app.playlist.BasePlaylistHostFragment
import app.playlist.ErrorDismissedEvent
import app.playlist.LinkPlatformSuccessEvent
import app.playlist.LinkPlaylistSuccessEvent
import app.playlist.ReloadEffect
import app.playlist.setPlatformsJob
import app.playlist.UpdateLastUpdatedLambda
import app.playlist.SyncToggledEvent
import app.playlist.UpdateSyncStateJob
import results.PlaylistResultHandler
import menu.VerifyEmailClickListener

class PlaylistSettingsFragment :
    BasePlaylistHostFragment<SearchBinding>(R.layout.fragment_playlist_settings),
    Toolbar.OnMenuItemClickListener {
    companion object {
        /**
         * Packs both values into the arguments bundle, which onViewCreated reads back, so they
         * survive the fragment being recreated.
         */
        fun newInstance(popTo: Int, playlistId: Long) =
            PlaylistSettingsFragment().apply {
                arguments = toBundle(
                    "popTo" to popTo,
                    "playlistId" to playlistId
                )
            }

        /** The settings screen as the discover screen opens it. */
        fun settingsDirections(popTo: Int, playlistId: Long) = newInstance(popTo, playlistId)
    }

    /**
     * Both launchers are registered in field initializers because registerForActivityResult has to
     * run before the fragment is created; registering later in the lifecycle fails.
     */
    var activityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), PlaylistResultHandler(this, 1))
    var secondActivityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), SpotifyAuthResultHandler(this))
    /**
     * Set to true by the title watcher once the text differs from the stored title;
     * refreshPlaylist renames only when both this and enabledSaveButton are true.
     */
    var editTitleActive: Boolean by ObservableDelegate(false)
    /**
     * Starts true and, on each differing edit, becomes whether the title field is non-empty, so
     * refreshPlaylist does not save a title cleared to empty.
     */
    var enabledSaveButton: Boolean by ObservableDelegate(true)
    /**
     * Null when the fragment has no arguments; while it is null, refreshPlaylist and the delete
     * callback return without acting.
     */
    var playlistId: Long? = null
    var popTo: Int = -1
    /** The playlist view model as the settings binding names it. */
    val listViewModel get() = viewModel
    // The title-edit state under the names the title click handler uses.
    var isEditTitleActive: Boolean
        get() = editTitleActive
        /**
         * A Kotlin property named isEditTitleActive gets a JVM setter named setEditTitleActive,
         * which would clash with the setter of editTitleActive, so the setter is given a distinct
         * JVM name.
         */
        @JvmName("setIsEditTitleActive") set(value) { editTitleActive = value }
    var saveBtnEnabled: Boolean
        get() = enabledSaveButton
        set(value) { enabledSaveButton = value }

    /**
     * Filters load only when the view model already holds details whose playlist has at least one
     * genre; a null anywhere in that chain skips the load.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (viewModel.playlistDetails?.playlist?.genres?.isNotEmpty() == true) {
            viewModel.loadFilters()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        screenTracker.setScreen(requireActivity(), "PlaylistSettingsScreen")

        // A missing key in a present bundle reads as 0 for both getLong and getInt, so popTo falls
        // back to -1 only when arguments itself is null.
        this.playlistId = arguments?.getLong("playlistId")
        this.popTo = arguments?.getInt("popTo") ?: -1

        // The listener is keyed by this fragment. Events that arrive while the view is gone are
        // dropped, not queued.
        viewModel.valueListeners[this] = { value ->
            if (this@PlaylistSettingsFragment.view != null) {
                when (value) {
                    SyncToggledEvent -> {
                        // If the user is logged out and no tracks are loaded, onboarding starts
                        // and this activity finishes; otherwise the back stack is unwound.
                        if (!viewModel.isLoggedIn() && viewModel.loadedTracks.isEmpty()) {
                            Intent(requireContext(), OnboardingActivity::class.java).apply {
                                IntentUtils.fillIntentArguments(this, arrayOf())
                                startActivity(this)
                            }
                            activity?.finish()
                        } else {
                            // Pops entries until the popTo destination is on top, keeping that
                            // destination because inclusive is false.
                            findNavController().popBackStack(popTo, false)
                        }
                    }
                    ErrorDismissedEvent -> {
                        requireContext().showGeneralDialog(
                            message = "There was a problem deleting this playlist. Please try again later.",
                            note = requireContext().getString(R.string.dialog_positive_text),
                            cancelable = true
                        )
                    }
                    ReloadEffect -> {
                        // Publishes a result under this key so whichever fragment listens for it
                        // learns that suggestions changed.
                        setFragmentResult(
                            "soft_suggestions_result",
                            toBundle("soft_suggestions_changed" to true)
                        )
                    }
                    is LinkPlatformSuccessEvent -> {
                        viewModel.enablePlatformSync(value.platformType)
                    }
                    is LinkPlaylistSuccessEvent -> {
                        viewModel.setPlatformSyncEnabled(value.platformType, true)
                    }
                    else -> {}
                }
            }
        }
        binding.toolbar.setNavigationOnClickListener(VerifyEmailClickListener(this, 1))
        binding.toolbar.setOnMenuItemClickListener(this)

        binding.thirdContainer.setOnClickListener(SetupOnboardingClickListener(this, 2))
        binding.secondContainer.setOnClickListener(ClickHandler(this, 2))
        binding.etTitle.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(editable: Editable?) {}
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {}
            // Only text that differs from the stored title changes the flags; typing back to the
            // original title leaves them as they were. For example, clearing "Road" to "" sets
            // editTitleActive true and enabledSaveButton false.
            override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {
                if (charSequence != null &&
                    charSequence.toString() != viewModel.playlistTitle
                ) {
                    editTitleActive = true
                    enabledSaveButton = charSequence.isNotEmpty()
                }
            }
        })
        binding.toggle.setOnClickListener(AuthSettingsClickListener(this, 2))
        binding.searchIcon.setOnClickListener(ActionClickListener(this, 2))
        binding.clearIcon.setOnClickListener(EditFieldClickListener(this, 3))
        binding.titleText.setOnClickListener(NavigationClickListener(this, 3))
        binding.sortSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                view?.requestLayout()
                binding.sortSpinner.requestLayout()
                // Spinners also report their initial selection, and comparing with the stored
                // index means only a real change is logged and saved. Position 0 logs the top
                // order; any other position logs the bottom order.
                if (position != viewModel.selectedAppendOptionIndex) {
                    if (position == 0) {
                        screenTracker.logEvent("PlaylistSettings_SongsOrderTop", null)
                    } else {
                        screenTracker.logEvent("PlaylistSettings_SongsOrderBottom", null)
                    }
                    // The job receives true for every position except 0, matching the bottom-order
                    // event.
                    viewModel.launchWithFlag { UpdateSyncStateJob(viewModel, position != 0).run() }
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    /** Toolbar navigation: saves a changed title, then leaves the settings. */
    fun refreshPlaylist() {
        val id = playlistId ?: return
        val title = binding.etTitle.text.toString()
        // Read before the flag is cleared. For example, an edited but empty title gives rename =
        // false, so the screen just goes back.
        val rename = editTitleActive && enabledSaveButton
        // Cleared before the update starts; the save runs asynchronously, and the back press
        // follows it only if the view is still active when it finishes.
        editTitleActive = false
        // the details rebuild their header from the view model when they show, so a rename leaves once it is in
        if (rename) viewModel.launchWithFlag { UpdateLastUpdatedLambda(viewModel, title, id).invoke(this); if (isViewActive) playlistHost.onBackPressed() }
        else playlistHost.onBackPressed()
    }

    /**
     * Returns true for every item, including ones that match no branch, so the toolbar treats each
     * click as handled.
     */
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.item_delete -> {
                (activity as? UiCallback)?.showFragment(null)
                screenTracker.logEvent("PlaylistSettings_Delete")
                // Each platform option is offered only when that platform is both synced and
                // connected.
                DeletePlaylistDialog(
                    context = requireContext(),
                    firstOption = viewModel.youtubeSynced && viewModel.youtubeConnected,
                    secondOption = viewModel.spotifySynced && viewModel.spotifyConnected,
                    onPositiveBtnClicked = { youtubeSelected, spotifySelected ->
                        val id = playlistId ?: return@DeletePlaylistDialog
                        if (youtubeSelected) {
                            // The two platform events can both be logged; the plain delete event
                            // is logged only when neither platform was chosen.
                            screenTracker.logEvent("DeletePlaylistDialog_YouTubeDelete")
                        }
                        if (spotifySelected) {
                            screenTracker.logEvent("DeletePlaylistDialog_SpotifyDelete")
                        }
                        if (!youtubeSelected && !spotifySelected) {
                            screenTracker.logEvent("DeletePlaylistDialog_Delete")
                        }
                        viewModel.launchWithFlag(
                            flag = true
                        ) {
                            // Both platform choices and the id go into a single job, launched with
                            // the flag set to true.
                            viewModel.setPlatformsJob(
                                youtubeSelected,
                                spotifySelected,
                                id
                            )
                        }
                    },
                    onNegativeBtnClicked = {
                        screenTracker.logEvent("DeletePlaylistDialog_Close")
                    }
                ).show()
            }
        }
        return true
    }

    /**
     * Picks a dialog by exception type; the quota dialogs prefer the exception's own message and
     * fall back to a string resource when it is null.
     */
    override fun showError(e: Throwable) {
        when (e) {
            is YouTubeChannelException -> {
                requireContext().showYoutubeChannelDialog(
                    {
                        screenTracker.logEvent("YouTubeChannelDialog_OpenYouTube")
                        // The web URL is pinned to the YouTube app when that package is installed;
                        // otherwise the system chooses any handler for it.
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse("http://www.youtube.com")
                        val pm: PackageManager = requireContext().packageManager
                        if (ByteBufferEncoder.isPackageInstalled(pm, "com.google.android.youtube")) {
                            intent.setPackage("com.google.android.youtube")
                        }
                        startActivity(intent)
                    },
                    {
                        screenTracker.logEvent("YouTubeChannelDialog_Cancel")
                    }
                )
            }
            is YouTubeQuotaException -> {
                screenTracker.logEvent("YouTubeQuotaDialog_Show")
                requireContext().showGeneralDialog(
                        icon = ContextCompat.getDrawable(
                        requireContext(), R.drawable.illustration_sync_quota
                    ),
                    title = null,
                    message = e.message ?: getString(R.string.sync_youtube_quota_message),
                    note = requireContext().getString(R.string.dialog_positive_text),
                    cancelable = true
                )
            }
            is SpotifyQuotaException -> {
                screenTracker.logEvent("SpotifyQuotaDialog_Show")
                requireContext().showGeneralDialog(
                        icon = ContextCompat.getDrawable(
                        requireContext(), R.drawable.illustration_sync_quota
                    ),
                    title = null,
                    message = e.message ?: getString(R.string.sync_spotify_quota_message),
                    note = requireContext().getString(R.string.dialog_positive_text),
                    cancelable = true
                )
            }
            is PlaylistFiltersException -> {

            }
            else -> {
                // Any other error shows its message in a generic dialog; a null message is passed
                // through as is.
                requireContext().showGeneralDialog(
                    message = e.message,
                    note = requireContext().getString(R.string.dialog_positive_text),
                    cancelable = true
                )
            }
        }
    }

}
