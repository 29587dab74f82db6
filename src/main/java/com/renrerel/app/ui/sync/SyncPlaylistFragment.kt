/*
 * Drives the sync step for one playlist, reacting both to view-model state and to sync failures.
 * onViewCreated registers a listener in the view model's valueListeners map. A done state moves on
 * to the playlist host with the same navigation arguments, and an idle state launches a delayed
 * refresh for that playlist. showError turns each known YouTube or Spotify failure into a dialog
 * whose buttons log tracker events. They then open YouTube, start a reconnect activity through one
 * of the two result launchers, or disconnect the platform in the view model. Back presses pop to
 * the destination named by args.popTo.
 */
package com.renrerel.app.ui.sync

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.appcompat.content.res.AppCompatResources
import androidx.activity.result.contract.ActivityResultContracts
import app.ui.ViewModelBinding
import base.BaseFragment
import app.callbacks.ResultCallback
import app.auth.flow.ActionClickListener
import app.auth.flow.FragmentClickListener
import com.muzal.app.R
import com.renrerel.app.api.SpotifyQuotaException
import com.renrerel.app.api.SpotifyTokenExpiredException
import com.renrerel.app.api.YouTubeChannelException
import com.renrerel.app.api.YouTubeQuotaException
import com.renrerel.app.api.YouTubeTokenExpiredException
import com.renrerel.app.ui.auth.sync.SpotifyConnectActivity
import com.renrerel.app.ui.auth.sync.YouTubeConnectActivity
import app.databinding.SyncPlaylistBinding
import app.dialog.showGeneralDialog
import app.dialog.showYoutubeChannelDialog
import navigation.navigateSafe
import app.ui.results.FragmentResultHandler
import app.sync.DelayedRefreshTask
import app.sync.SyncPlaylistFragmentArgs
import app.sync.SyncPlaylistFragmentDirections
import app.sync.SyncStateDone
import app.sync.SyncStateIdle
import app.sync.SyncViewModel2
import app.util2.ByteBufferEncoder

class SyncPlaylistFragment : BaseFragment<SyncPlaylistBinding,
    SyncViewModel2>(R.layout.fragment_sync_playlist) {

    /**
     * Lazily read from the fragment's navigation arguments on first access; playlistId, popTo and
     * navigationAction are reused for forward navigation, refresh and back handling.
     */
    val args: SyncPlaylistFragmentArgs by navArgs()

    /**
     * Both launchers are registered as property initializers because the Activity Result API
     * requires registration before the fragment reaches the created state; registering later, such
     * as in onViewCreated, throws.
     */
    val youTubeConnectLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ResultCallback(this, 2)
    )

    /**
     * Receives the result of SpotifyConnectActivity, which is started from the Spotify
     * token-expired dialog, through FragmentResultHandler's onActivityResult.
     */
    val spotifyConnectLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        FragmentResultHandler(this, 2)::onActivityResult
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        screenTracker.setScreen(requireActivity(), "SyncCreatedPlaylistScreen")

        // The listener is stored under this fragment as its key, so when the view is recreated the
        // new registration replaces the earlier one instead of adding a second listener.
        viewModel.valueListeners
            .observeNonNull(this) { event ->
                when (event) {
                    is SyncStateDone -> findNavController().navigateSafe(
                        SyncPlaylistFragmentDirections.actionSyncPlaylistToPlaylistHost(
                            playlistId = args.playlistId,
                            popTo = args.popTo,
                            navigationAction = args.navigationAction
                        )
                    )
                    is SyncStateIdle -> viewModel.launchWithFlag(
                        task = DelayedRefreshTask.run(viewModel, args.playlistId)
                    )
                }
            }

        binding.secondaryButton.setOnClickListener(
            FragmentClickListener(this, 2)
        )

        binding.primaryButton.setOnClickListener(
            ActionClickListener(this, 3)
        )
    }

    /**
     * If popTo is not on the back stack, popBackStack returns false and leaves the stack
     * unchanged, yet the press is still reported as consumed.
     */
    override fun onBackPressed(): Boolean {
        // Back goes to the destination the arguments name, keeping it on the stack
        findNavController().popBackStack(args.popTo, false)
        // Always handled here.
        return true
    }

    /**
     * Branches are tested in order and the first matching type wins, so a type extending one
     * listed earlier would get that earlier dialog.
     */
    override fun showError(e: Throwable) {
        when (e) {
            is YouTubeChannelException -> {
                requireContext().showYoutubeChannelDialog(
                    onPositiveBtnClicked = {
                        screenTracker.logEvent("YouTubeChannelDialog_OpenYouTube")
                        val intent = Intent(Intent.ACTION_VIEW).apply {
                            // The plain web URL lets any browser handle the intent when the
                            // YouTube app is absent; setPackage below narrows it to that app only
                            // when the installation check passes.
                            this.data = Uri.parse("http://www.youtube.com")
                            // Open in the YouTube app when it is installed
                            if (ByteBufferEncoder.isPackageInstalled(
                                    requireContext().packageManager, "com.google.android.youtube")
                            ) {
                                setPackage("com.google.android.youtube")
                            }
                        }

                        startActivity(intent)
                    },
                    onDismissClicked = {
                        screenTracker.logEvent("YouTubeChannelDialog_Cancel")
                    }
                )
            }

            is YouTubeQuotaException -> {
                screenTracker.logEvent("YouTubeQuotaDialog_Show")

                // Both quota dialogs prefer the exception's own message and fall back to the
                // platform-specific string resource only when that message is null.
                requireContext().showGeneralDialog(
                    icon = AppCompatResources.getDrawable(requireContext(), R.drawable.illustration_sync_quota),
                    title = null,
                    message = e.message ?: getString(R.string.sync_youtube_quota_message),
                    note = requireContext().getString(R.string.dialog_positive_text),
                    cancelable = true
                )
            }

            is SpotifyQuotaException -> {
                screenTracker.logEvent("SpotifyQuotaDialog_Show")

                requireContext().showGeneralDialog(
                    icon = AppCompatResources.getDrawable(requireContext(), R.drawable.illustration_sync_quota),
                    title = null,
                    message = e.message ?: getString(R.string.sync_spotify_quota_message),
                    note = requireContext().getString(R.string.dialog_positive_text),
                    cancelable = true
                )
            }

            is YouTubeTokenExpiredException -> {
                // Reconnect goes through youTubeConnectLauncher so the activity's result reaches
                // ResultCallback; unsync calls disconnectPlatform with "youtube"; close only logs
                // the dismiss event and stays on this screen.
                ViewModelBinding.showErrorDialog(
                    requireContext(),
                    title = getString(R.string.youtube_token_dialog_title),
                    message = getString(R.string.youtube_token_dialog_message),
                    positiveText = getString(R.string.youtube_token_dialog_reconnect),
                    negativeText = getString(R.string.youtube_token_dialog_unsync),
                    dismissText = getString(R.string.youtube_token_dialog_close),
                    onPositiveBtnClicked = {
                        screenTracker.logEvent("YouTubeTokenExpiredDialog_Link")
                        val intent = Intent(requireActivity(), YouTubeConnectActivity::class.java)
                        youTubeConnectLauncher.launch(intent, null)
                    },
                    onNegativeBtnClicked = {
                        screenTracker.logEvent("YouTubeTokenExpiredDialog_Unlink")
                        viewModel.disconnectPlatform("youtube")
                    },
                    onDismissBtnClicked = {
                        screenTracker.logEvent("YouTubeTokenExpiredDialog_Dismiss")
                    }
                )
            }

            is SpotifyTokenExpiredException -> {
                // Reconnecting requires the Spotify app. With com.spotify.music installed, it
                // launches SpotifyConnectActivity through spotifyConnectLauncher. Otherwise it
                // shows an install dialog whose secondary-negative and negative callbacks are
                // action objects holding this fragment.
                fun onPositive() {
                    screenTracker.logEvent("SpotifyTokenExpiredDialog_Link")
                    if (ByteBufferEncoder.isPackageInstalled(requireContext().packageManager, "com.spotify.music")) {
                        val intent = Intent(requireActivity(), SpotifyConnectActivity::class.java)
                        spotifyConnectLauncher.launch(intent, null)
                    } else {
                        screenTracker.logEvent("InstallSpotifyDialog_Show")
                        requireContext().showGeneralDialog(
                            icon = AppCompatResources.getDrawable(requireContext(), R.drawable.illustration_spotify),
                            title = getString(R.string.dialog_install_spotify_title),
                            message = getString(R.string.dialog_install_spotify_message),
                            note = getString(R.string.dialog_install_spotify_positive),
                            actionLabel = getString(R.string.dialog_install_spotify_negative),
                            onSecondaryNegativeBtnClicked = SpotifyInstallDismissAction(this),
                            onNegativeBtnClicked = SpotifyInstallNegativeAction(this)
                        )
                    }
                }

                // Unlike the YouTube close button, dismissing this dialog also navigates up and
                // leaves the sync screen.
                fun onNeutral() {
                    screenTracker.logEvent("SpotifyTokenExpiredDialog_Dismiss")
                    findNavController().navigateUp()
                }

                // The local functions above are passed by reference as the positive and dismiss
                // callbacks; the unsync callback stays inline and disconnects "spotify".
                ViewModelBinding.showErrorDialog(
                    requireContext(),
                    title = getString(R.string.spotify_token_dialog_title),
                    message = getString(R.string.spotify_token_dialog_message),
                    positiveText = getString(R.string.spotify_token_dialog_reconnect),
                    negativeText = getString(R.string.spotify_token_dialog_unsync),
                    dismissText = getString(R.string.spotify_token_dialog_close),
                    onPositiveBtnClicked = ::onPositive,
                    onNegativeBtnClicked = {
                        screenTracker.logEvent("SpotifyTokenExpiredDialog_Unlink")
                        viewModel.disconnectPlatform("spotify")
                    },
                    onDismissBtnClicked = ::onNeutral
                )
            }

            else -> {
                // Unrecognised errors show the raw exception message with only a confirm note, no
                // icon and no title.
                requireContext().showGeneralDialog(
                    message = e.message,
                    note = requireContext().getString(R.string.dialog_positive_text),
                    cancelable = true
                )
            }
        }
    }
}

/**
 * Keeps exactly one listener per owner key: a second call with the same owner overwrites the
 * first, for example a repeated onViewCreated. Nothing here invokes the listener or checks event
 * values.
 */
private fun <E> MutableMap<Any, (E) -> Unit>.observeNonNull(owner: Any, listener: (E) -> Unit) {
    this[owner] = listener
}

/**
 * Adapts the named argument task to the member launchWithFlag's block parameter, so the call site
 * in onViewCreated can pass the refresh task under that name.
 */
private fun SyncViewModel2.launchWithFlag(task: suspend kotlinx.coroutines.CoroutineScope.() -> Unit) = launchWithFlag(block = task)
