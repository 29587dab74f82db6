package com.renrerel.app.ui.sync

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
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
     * Launchers are registered at construction, since registration after the fragment is created
     * is not allowed.
     */
    private val youTubeConnectLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), YoutubeSyncResultHandler(this))

    private val spotifyConnectLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), SpotifyAuthResultCallback2(this))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        screenTracker.setScreen(requireActivity(), "SyncPlatformsScreen")

        binding.toolbar.setNavigationOnClickListener(GeneralDialogClickListener(this, 1))
    }

    override fun onLoadError(error: Throwable) {
        // Only the YouTube channel error is handled here; every other error reaching this fragment
        // shows nothing.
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
        }
    }
}
