/*
 * Import screen for one streaming platform's playlists. The navigation argument resolves to
 * YouTube or Spotify. That platform sets the tracked screen name and is passed to the view model's
 * status and count loads and to the two button handlers. Every change to the search text is
 * forwarded to the view model. Errors routed through showError become dialogs chosen by exception
 * type. Some of those dialogs reconnect through the two activity-result launchers, unlink the
 * platform through the view model, or leave the screen with navigateUp.
 */
package com.renrerel.app.ui.sync

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.navigation.fragment.navArgs
import androidx.appcompat.content.res.AppCompatResources
import androidx.activity.result.contract.ActivityResultContracts
import base.BaseFragment
import com.muzal.app.R
import com.renrerel.app.api.SpotifyQuotaException
import com.renrerel.app.api.SpotifyTokenExpiredException
import com.renrerel.app.api.YouTubeChannelException
import com.renrerel.app.api.YouTubeQuotaException
import com.renrerel.app.api.YouTubeTokenExpiredException
import com.renrerel.app.ui.auth.sync.SpotifyConnectActivity
import com.renrerel.app.ui.auth.sync.YouTubeConnectActivity
import app.databinding.ImportPlaylistsBinding
import app.dialog.ConfirmClickListener
import app.dialog.GeneralDialog
import app.dialog.showGeneralDialog
import app.dialog.showYoutubeChannelDialog
import app.ui.handlers.SetPasswordClickListener
import app.ui.handlers.SetPasswordSubmitListener
import music.model.Platform
import androidx.navigation.fragment.NavHostFragment
import app.sync.ImportPlaylistsFragmentArgs
import app.sync.ImportPlaylistsSyncAllClickListener
import app.sync.ImportViewModel
import app.sync.SpotifyAuthResultCallback
import app.sync.SyncEvent
import app.sync.SyncStateError
import app.sync.PlaylistsSynced
import app.sync.YouTubeAuthResultCallback
import app.ui.ViewModelBinding
import app.util2.ByteBufferEncoder

class ImportPlaylistsFragment : BaseFragment<ImportPlaylistsBinding, ImportViewModel>(R.layout.fragment_import_playlists) {
    /**
     * Lazily reads the fragment's navigation arguments; only the platform string is used, in
     * onViewCreated.
     */
    private val args by navArgs<ImportPlaylistsFragmentArgs>()
    /**
     * Public and nullable so code outside this class can hand a dialog to the fragment. The
     * observer in onViewCreated dismisses it but never sets it back to null, so the last dialog
     * stays referenced until it is replaced.
     */
    var activeDialog: GeneralDialog? = null

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment starts. It is launched only from the YouTube token-expired dialog's
     * reconnect button, and its result goes to YouTubeAuthResultCallback built with this fragment.
     */
    private val youTubeConnectLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), YouTubeAuthResultCallback(this))

    /**
     * Same registration rule as the YouTube launcher. It is launched only from the Spotify
     * token-expired dialog, and only when the Spotify app is installed.
     */
    private val spotifyConnectLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), SpotifyAuthResultCallback(this))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // When the import ends (done or failed), any dialog still held in activeDialog is
        // dismissed; when none is held, the safe call does nothing.
        viewModel.observe(this) { event: SyncEvent ->
            if (event is SyncStateError || event is PlaylistsSynced) {
                activeDialog?.dismiss()
            }
        }

        val platformKey = args.platform
        // Matching is exact and case-sensitive, and any unknown value falls back to YouTube. For
        // example, "spotify" gives Platform.SPOTIFY and "SpotifyImportPlaylistsScreen", while
        // "Spotify", "" or "youtube" all give Platform.YOUTUBE and the YouTube screen name.
        val platform = when (platformKey) {
            "youtube" -> {
                screenTracker.setScreen(requireActivity(), "YouTubeImportPlaylistsScreen")
                Platform.YOUTUBE
            }
            "spotify" -> {
                screenTracker.setScreen(requireActivity(), "SpotifyImportPlaylistsScreen")
                Platform.SPOTIFY
            }
            else -> {
                screenTracker.setScreen(requireActivity(), "YouTubeImportPlaylistsScreen")
                Platform.YOUTUBE
            }
        }
        // Both loads run on every view creation, including a return from the back stack, so status
        // and count are fetched again each time.
        viewModel.loadPlatformStatus(platform)
        viewModel.updatePlaylistCount(platform)

        binding.layoutSearch.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Runs on every keystroke. A null sequence is skipped, but clearing the field
                // still sends an empty string, so the view model receives "" as a query.
                s?.let { viewModel.searchPlaylists(it.toString()) }
            }
            override fun afterTextChanged(s: Editable?) {}
        })

        // The search icon's handler is built from this fragment and the code 1.
        binding.layoutSearch.searchIcon.setOnClickListener(SetPasswordClickListener(this, 1))

        binding.toolbar.setNavigationOnClickListener(SetPasswordSubmitListener(this, 1))

        // Both this handler and the import button's handler receive the platform resolved above
        // rather than the raw argument, so an unknown argument acts as YouTube here too.
        binding.closeButton.setOnClickListener(ImportPlaylistsSyncAllClickListener(this, platform))

        binding.importButton.setOnClickListener(ConfirmClickListener(this, platform, 1))
    }

    /** The view model's errors reach the screen through showError. */
    override fun showError(throwable: Throwable) = onLoadError(throwable)

    /**
     * Picks one dialog per exception type; any type not matched falls to the generic dialog at the
     * end. It is also the target of showError, so every error the base fragment reports lands
     * here.
     */
    fun onLoadError(error: Throwable) {
        when (error) {
            is YouTubeChannelException -> {
                requireContext().showYoutubeChannelDialog(
                    onPositiveBtnClicked = {
                        screenTracker.logEvent("YouTubeChannelDialog_OpenYouTube")
                        val intent = Intent(Intent.ACTION_VIEW).apply {
                            // With the YouTube app installed, setPackage pins the intent to that
                            // app. Otherwise the implicit VIEW intent goes to whatever handles the
                            // URL, such as a browser.
                            data = Uri.parse("http://www.youtube.com")
                        }
                        val pm = requireContext().packageManager
                        if (ByteBufferEncoder.isPackageInstalled(pm, "com.google.android.youtube")) {
                            intent.setPackage("com.google.android.youtube")
                        }
                        startActivity(intent)
                    },
                    onDismissClicked = {
                        screenTracker.logEvent("YouTubeChannelDialog_Cancel")
                    }
                )
            }
            is YouTubeQuotaException -> {
                // The dialog text prefers the exception's own message and uses the YouTube quota
                // string only when that message is null.
                screenTracker.logEvent("YouTubeQuotaDialog_Show")
                requireContext().showGeneralDialog(
                    AppCompatResources.getDrawable(requireContext(), R.drawable.illustration_sync_quota),
                    title = null,
                    message = error.message ?: getString(R.string.sync_youtube_quota_message),
                    note = requireContext().getString(R.string.dialog_positive_text),
                    cancelable = true
                )
            }
            is SpotifyQuotaException -> {
                // Same layout as the YouTube quota dialog, with the Spotify quota string as the
                // fallback message.
                screenTracker.logEvent("SpotifyQuotaDialog_Show")
                requireContext().showGeneralDialog(
                    AppCompatResources.getDrawable(requireContext(), R.drawable.illustration_sync_quota),
                    title = null,
                    message = error.message ?: getString(R.string.sync_spotify_quota_message),
                    note = requireContext().getString(R.string.dialog_positive_text),
                    cancelable = true
                )
            }
            is YouTubeTokenExpiredException -> {
                // Three exits. Reconnect starts YouTubeConnectActivity through
                // youTubeConnectLauncher, so the result comes back to YouTubeAuthResultCallback.
                // Unsync asks the view model to disconnect "youtube". Close navigates up and
                // leaves the import screen.
                ViewModelBinding.showErrorDialog(
                    requireContext(),
                    title = getString(R.string.youtube_token_dialog_title),
                    message = getString(R.string.youtube_token_dialog_message),
                    positiveText = getString(R.string.youtube_token_dialog_reconnect),
                    negativeText = getString(R.string.youtube_token_dialog_unsync),
                    onNegativeBtnClicked = {
                        screenTracker.logEvent("YouTubeTokenExpiredDialog_Unlink")
                        viewModel.disconnectPlatform("youtube")
                    },
                    onPositiveBtnClicked = {
                        screenTracker.logEvent("YouTubeTokenExpiredDialog_Link")
                        val intent = Intent(requireActivity(), YouTubeConnectActivity::class.java)
                        youTubeConnectLauncher.launch(intent)
                    },
                    dismissText = getString(R.string.youtube_token_dialog_close),
                    onDismissBtnClicked = {
                        screenTracker.logEvent("YouTubeTokenExpiredDialog_Dismiss")
                        NavHostFragment.findNavController(this).navigateUp()
                    }
                )
            }
            is SpotifyTokenExpiredException -> {
                // Mirrors the YouTube token dialog, except that reconnect first checks that the
                // Spotify app is installed.
                ViewModelBinding.showErrorDialog(
                    requireContext(),
                    title = getString(R.string.spotify_token_dialog_title),
                    message = getString(R.string.spotify_token_dialog_message),
                    positiveText = getString(R.string.spotify_token_dialog_reconnect),
                    negativeText = getString(R.string.spotify_token_dialog_unsync),
                    onNegativeBtnClicked = {
                        screenTracker.logEvent("SpotifyTokenExpiredDialog_Unlink")
                        viewModel.disconnectPlatform("spotify")
                    },
                    onPositiveBtnClicked = {
                        screenTracker.logEvent("SpotifyTokenExpiredDialog_Link")
                        val pm = requireContext().packageManager
                        if (ByteBufferEncoder.isPackageInstalled(pm, "com.spotify.music")) {
                            val intent = Intent(requireActivity(), SpotifyConnectActivity::class.java)
                            // The result returns through spotifyConnectLauncher to
                            // SpotifyAuthResultCallback.
                            spotifyConnectLauncher.launch(intent)
                        } else {
                            // Without the app, an install prompt replaces the sign-in. Its cancel
                            // button disconnects "spotify", and its positive button only logs an
                            // event.
                            screenTracker.logEvent("InstallSpotifyDialog_Show")
                            requireContext().showGeneralDialog(
                                AppCompatResources.getDrawable(requireContext(), R.drawable.illustration_spotify),
                                title = getString(R.string.dialog_install_spotify_title),
                                message = getString(R.string.dialog_install_spotify_message),
                                note = getString(R.string.dialog_install_spotify_positive),
                                actionLabel = getString(R.string.dialog_install_spotify_negative),
                                onNegativeBtnClicked = {
                                    screenTracker.logEvent("InstallSpotifyDialog_Cancel")
                                    viewModel.disconnectPlatform("spotify")
                                },
                                onPositiveBtnClicked = {
                                    screenTracker.logEvent("InstallSpotifyDialog_GetSpotify")
                                }
                            )
                        }
                    },
                    dismissText = getString(R.string.spotify_token_dialog_close),
                    onDismissBtnClicked = {
                        screenTracker.logEvent("SpotifyTokenExpiredDialog_Dismiss")
                        NavHostFragment.findNavController(this).navigateUp()
                    }
                )
            }
            else -> {
                // Fallback for any other Throwable. error.message is passed unchanged, so it may
                // be null and no string resource stands in for it.
                requireContext().showGeneralDialog(
                    message = error.message,
                    note = requireContext().getString(R.string.dialog_positive_text),
                    cancelable = true
                )
            }
        }
    }
}
