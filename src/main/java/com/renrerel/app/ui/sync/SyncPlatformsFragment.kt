/*
 * Lists the streaming platforms that can be linked. A row's link action starts that platform's
 * sign-in activity through one of two result launchers. If the platform is already linked, it
 * opens a three-way unlink dialog instead. The import action navigates to the import screen with
 * the platform's apiName. Errors other than the YouTube channel error go to the base fragment's
 * handling, and the companion exposes the view model to static callers.
 */
package com.renrerel.app.ui.sync

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.navigation.fragment.findNavController
import app.dialog.GeneralDialog2
import app.sync.SpotifyUnlinkCancelLambda
import app.sync.SpotifyUnlinkDeleteLambda
import app.sync.SpotifyUnlinkKeepLambda
import app.sync.SyncPlatformViewModel
import app.sync.SyncPlatformsFragmentDirections
import app.sync.YouTubeUnlinkCancelLambda
import app.sync.YouTubeUnlinkDeleteLambda
import app.sync.YouTubeUnlinkKeepLambda
import com.renrerel.app.ui.auth.sync.SpotifyConnectActivity
import com.renrerel.app.ui.auth.sync.YouTubeConnectActivity
import music.model.Platform
import navigation.navigateSafe
import base.BaseFragment
import com.muzal.app.R
import com.renrerel.app.api.YouTubeChannelException
import app.databinding.SyncPlatformsBinding2
import app.dialog.GeneralDialogClickListener
import app.dialog.showYoutubeChannelDialog
import app.ui.results.YoutubeSyncResultHandler
import app.sync.SpotifyAuthResultCallback2
import app.sync.SyncViewModel
import app.util2.ByteBufferEncoder

class SyncPlatformsFragment : BaseFragment<SyncPlatformsBinding2, SyncViewModel>(R.layout.fragment_sync_platforms) {

    /**
     * Registered at construction as the Activity Result API requires. YouTube sign-in results go
     * to YoutubeSyncResultHandler and Spotify results to SpotifyAuthResultCallback2, each built
     * with this fragment.
     */
    private val youTubeConnectLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), YoutubeSyncResultHandler(this))

    private val spotifyConnectLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), SpotifyAuthResultCallback2(this))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        screenTracker.setScreen(requireActivity(), "SyncPlatformsScreen")

        // The toolbar's navigation handler is built from this fragment and the code 1.
        binding.toolbar.setNavigationOnClickListener(GeneralDialogClickListener(this, 1))
    }

    override fun showError(error: Throwable) {
        // Only the YouTube channel error is handled here; every other error reaching this fragment
        // is shown by the base fragment.
        when (error) {
            is YouTubeChannelException -> {
                requireContext().showYoutubeChannelDialog(
                    onPositiveBtnClicked = {
                        screenTracker.logEvent("YouTubeChannelDialog_OpenYouTube")
                        val intent = Intent(Intent.ACTION_VIEW).apply {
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
            else -> super.showError(error)
        }
    }

    /** Row "Link": links the platform (YouTube or Spotify sign-in), or offers to unlink it. */
    fun onLinkClicked(item: SyncPlatformViewModel) {
        // A linked row never restarts sign-in; the early return keeps the launcher from running.
        if (item.synced) {
            showUnlinkDialog(item)
            return
        }
        // The when has no else branch, so it compiles only because it covers every Platform value.
        // A new platform would need a branch here, and the launcher choice below would send it to
        // the Spotify launcher.
        val activity = when (item.platformType) {
            Platform.YOUTUBE -> YouTubeConnectActivity::class.java
            Platform.SPOTIFY -> SpotifyConnectActivity::class.java
        }
        val launcher = if (item.platformType == Platform.YOUTUBE) youTubeConnectLauncher else spotifyConnectLauncher
        launcher.launch(Intent(requireContext(), activity))
    }

    /** Row "Import": the linked platform's playlists. */
    fun onImportClicked(item: SyncPlatformViewModel) {
        // The import screen treats only the exact string "spotify" as Spotify and anything else as
        // YouTube, so the apiName passed here decides which platform it imports from.
        findNavController().navigateSafe(
            SyncPlatformsFragmentDirections.ActionSyncPlatformsToImportPlaylists(item.platformType.apiName)
        )
    }

    /** Unlink: keep the imported playlists, delete them, or cancel. */
    private fun showUnlinkDialog(item: SyncPlatformViewModel) {
        // This one flag selects the logged event name and all three button handlers, so any
        // platform other than YouTube gets the Spotify variants.
        val youtube = item.platformType == Platform.YOUTUBE
        screenTracker.logEvent(if (youtube) "YouTubeUnlinkDialog_Show" else "SpotifyUnlinkDialog_Show")
        // Keep, delete and cancel each get a handler built with this fragment, and the secondary
        // negative action does nothing.
        GeneralDialog2(
            requireContext(),
            title = getString(R.string.sync_unlink_title, item.label),
            message = getString(R.string.sync_unlink_message),
            positiveText = getString(R.string.sync_unlink_keep),
            negativeText = getString(R.string.sync_unlink_delete),
            dismissText = getString(R.string.sync_unlink_cancel),
            onPositiveBtnClicked = if (youtube) YouTubeUnlinkKeepLambda(this) else SpotifyUnlinkKeepLambda(this),
            onNegativeBtnClicked = if (youtube) YouTubeUnlinkDeleteLambda(this) else SpotifyUnlinkDeleteLambda(this),
            onNegativeBtnSecondaryClicked = {},
            onDismissBtnClicked = if (youtube) YouTubeUnlinkCancelLambda(this) else SpotifyUnlinkCancelLambda(this),
        ).show()
    }

    companion object {
        @JvmStatic
        fun viewModelOf(fragment: SyncPlatformsFragment): SyncViewModel = fragment.viewModel
    }
}
