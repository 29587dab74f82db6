/*
 * Runs the player screen: it loads a playlist through PlayerViewModel, plays songs in the embedded
 * PlayerView, and keeps the seek bar, time labels, play/pause buttons and status bar in step with
 * player callbacks. Control flows from onViewCreated, which registers listeners and starts
 * viewModel.init; the SongsLoaded event reaches EventHandler, which calls playSong. After that,
 * onStateChanged and onError move through viewModel.songs, and playSong updates
 * viewModel.currentSong each time. The expanded flag is shared by the MotionLayout callbacks,
 * onBackPressed and the minimize and control-icon enable states.
 */
package app.player.ui

import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.content.ContextCompat
import androidx.appcompat.content.res.AppCompatResources
import app.auth.LoginButtonClickListener
import app.base.BaseFragment
import app.databinding.PlayerBaseBinding
import app.discovery.PlayerControlClickListener
import app.discovery.PlayerError
import app.discovery.PlayerListener
import app.discovery.PlayerPauseClickListener
import app.discovery.PlayerState2
import app.discovery.VideoSource
import app.errors.UiCallback
import app.playlist3.PlaylistRepository
import menu.TermsNextClickListener
import app.ui.actions2.BirthdayMenuPlayerClickListener
import app.ui.actions2.DialogClickListener
import app.ui.actions2.SettingsClickListener
import com.muzal.app.R
import com.renrerel.app.player.PlayerView
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging2.logI
import music.model.Song
import ui.binding.PlayerExpandedListener

class PlayerFragment : BaseFragment<PlayerBaseBinding, PlayerViewModel>(R.layout.fragment_player), PlayerListener {

    /**
     * Set from the MotionLayout end state and by onBackPressed; while false, onBackPressed
     * minimizes instead of leaving the screen.
     */
    var expanded: Boolean = false
    private var positionSeconds: Int = 0
    private var durationSeconds: Int = 0
    /**
     * True only between onStartTrackingTouch and onStopTrackingTouch, so the seek bar's progress
     * changes from onRateChanged do not send a seek back to the player.
     */
    private var userSeeking: Boolean = false
    /**
     * Bundle.getLong returns 0 for a missing key, so -1 is kept only when the fragment has no
     * arguments at all.
     */
    private var playlistId: Long = -1L

    // Plays the requested song (or the first one) whenever the view model emits an event.
    private class EventHandler(private val fragment: BaseFragment<*, *>, private val owner: PlayerFragment) : (PlayerEvent) -> Unit {
        /**
         * The isAlive check keeps the binding from being touched after the view is gone; first
         * throws if the list is empty or no song has the requested videoId.
         */
        override fun invoke(event: PlayerEvent) {
            if (fragment.isAlive()) {
                val songId = owner.arguments?.getString("KEY_SONG_ID", "")
                val firstSong = if (!songId.isNullOrEmpty()) {
                    owner.viewModel.songs.first { it.videoId == songId }
                } else {
                    owner.viewModel.songs.first()
                }
                owner.playSong(firstSong)
                owner.viewModel.currentSong = firstSong
            }
        }
    }

    companion object

    fun playerHost(): UiCallback? = activity as? UiCallback

    /** Closes the player (the host's showFragment closes the given player screen). */
    fun dismiss() {
        playerHost()?.showFragment(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analyticsTracker().setScreen(requireActivity(), "PlayerScreen")

        // Registers the handler for view model events such as SongsLoaded and also makes the
        // fragment receive the player's callbacks.
        viewModel.addListener(this, EventHandler(this, this))
        binding.playerView.listeners.add(this)

        val playlistTitleArg = arguments?.getString("KEY_PLAYLIST_TITLE") ?: ""
        playlistId = arguments?.getLong("KEY_PLAYLIST_ID") ?: -1L
        viewModel.launchTask {
            viewModel.init(playlistTitleArg, playlistId)
        }

        binding.toolbar.setOnClickListener(LoginButtonClickListener(this, 1))
        binding.minimizeButton.setOnClickListener(PlayerControlClickListener(this, 3))
        binding.nextButton.setOnClickListener(TermsNextClickListener(this, 1))
        binding.previousButton.setOnClickListener(BirthdayMenuPlayerClickListener(this, 2))
        binding.btnPause.setOnClickListener(PlayerPauseClickListener(this, 3))
        binding.btnPlay.setOnClickListener(DialogClickListener(this, 2))
        binding.playerControlIcon.setOnClickListener(SettingsClickListener(this, 2))

        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                viewModel.setPlayback(false)
                if (userSeeking) {
                    // Progress is sent in whole seconds as a float, so a drag to 75 runs
                    // "javascript:seekTo(75.0)".
                    binding.playerView.runScript("javascript:seekTo(${progress.toFloat()})")
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                viewModel.setPlayback(false)
                userSeeking = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                viewModel.setPlayback(false)
                userSeeking = false
            }
        })

        binding.motionRoot.setPlayerExpandedListener(object : PlayerExpandedListener {
            override fun onPlayerExpanded() {
                viewModel.setPlayback(false)
                expanded = false
                binding.minimizeButton.isEnabled = false
                binding.playerControlIcon.isEnabled = false
            }
        })

        binding.motionRoot.setTransitionListener(object : MotionLayout.TransitionListener {
            override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {
            }

            override fun onTransitionChange(motionLayout: MotionLayout?, startId: Int, endId: Int, progress: Float) {
            }

            override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
                viewModel.setPlayback(false)
                // Any completed state other than R.id.end counts as not expanded.
                expanded = currentId == R.id.end

                // The window changes run only on API 23 or later; the expanded and collapsed
                // branches each set their own decor flags and status bar colour.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (expanded) {
                        val window = requireActivity().window
                        window.decorView.systemUiVisibility = 8192
                        window.statusBarColor = ContextCompat.getColor(requireContext(), R.color.white)
                    } else {
                        val window = requireActivity().window
                        window.clearFlags(67108864)
                        window.addFlags(Int.MIN_VALUE)
                        window.statusBarColor = ContextCompat.getColor(requireContext(), R.color.black)
                        requireActivity().window.decorView.systemUiVisibility = 0
                    }
                }

                // Syncs the control icon with the player's paused flag once the transition ends.
                if (binding.playerView.paused) {
                    binding.playerControlIcon.setImageDrawable(AppCompatResources.getDrawable(requireContext(), R.drawable.ic_player_play))
                } else {
                    binding.playerControlIcon.setImageDrawable(AppCompatResources.getDrawable(requireContext(), R.drawable.ic_player_pause))
                }

                if (!expanded) {
                    binding.minimizeButton.isEnabled = false
                    binding.playerControlIcon.isEnabled = false
                    analyticsTracker().logEvent("MiniPlayer_Expand", null)
                } else {
                    binding.minimizeButton.isEnabled = true
                    binding.playerControlIcon.isEnabled = true
                    analyticsTracker().logEvent("Player_Minimize", null)
                }
            }

            override fun onTransitionTrigger(motionLayout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float) {
            }
        })

        binding.minimizeButton.isEnabled = false
        binding.playerControlIcon.isEnabled = false
    }

    override fun onRateChanged(player: PlayerView?, rate: Float) {
        positionSeconds = rate.toInt()
        // The rate value is used as the position in seconds, so 125.7 becomes "02:05".
        binding.currentTimeText.text = "${String.format("%02d", (rate / 60).toInt())}:${String.format("%02d", (rate % 60).toInt())}"
        // The remaining time uses the last value from onVolumeChanged; with a duration of 300 and
        // a position of 125, this shows "-02:55".
        binding.remainingTimeText.text = "-${String.format("%02d", (durationSeconds - positionSeconds) / 60)}:${String.format("%02d", (durationSeconds - positionSeconds) % 60)}"
        binding.seekBar.progress = positionSeconds
    }

    override fun onVolumeChanged(player: PlayerView?, volume: Float) {
        // The volume value is used as the duration in seconds and becomes the seek bar's maximum,
        // so progress and max share the same unit.
        durationSeconds = volume.toInt()
        binding.seekBar.max = durationSeconds
    }

    fun playSong(song: Song) {
        binding.songTitleText.text = song.name
        binding.titleText.text = song.name
        binding.playerView.cueVideo(VideoSource(song.videoId, song.name), 0f)
        binding.playerView.hideThumbnail()
        binding.playerView.play()

        if (viewModel.userService.isLoggedIn()) {
            // The local copy fixes the playlist id that the coroutine uses at the moment of the
            // call.
            val playlistIdCopy = playlistId
            viewModel.launchWithFlag {
                viewModel.playlistsService.playSong(playlistIdCopy, song.songId)
            }
        }
    }

    override fun onStateChanged(player: PlayerView?, state: PlayerState2?) {
        logI("Player state changed: $state")
        if (state == PlayerState2.FINISHED && viewModel.songs.isNotEmpty()) {
            // indexOf gives -1 when currentSong is null or not in the list, which makes the next
            // index 0, the first song; the last index wraps around to the first song.
            val currentIndex = viewModel.songs.indexOf(viewModel.currentSong)
            val nextSong = if (currentIndex == viewModel.songs.size - 1) {
                viewModel.songs.first()
            } else {
                viewModel.songs[currentIndex + 1]
            }
            playSong(nextSong)
            viewModel.currentSong = nextSong
        } else if (state == PlayerState2.READY) {
            // READY shows the play button when playerError is set, and the pause button otherwise.
            if (viewModel.playerError) {
                binding.btnPlay.visibility = View.VISIBLE
                binding.btnPause.visibility = View.GONE
                binding.playerControlIcon.setImageDrawable(context?.let { AppCompatResources.getDrawable(it, R.drawable.ic_player_play) })
            } else {
                binding.btnPlay.visibility = View.GONE
                binding.btnPause.visibility = View.VISIBLE
                binding.playerControlIcon.setImageDrawable(context?.let { AppCompatResources.getDrawable(it, R.drawable.ic_player_pause) })
            }
        } else if (state == PlayerState2.PAUSED) {
            binding.btnPlay.visibility = View.VISIBLE
            binding.btnPause.visibility = View.GONE
            binding.playerControlIcon.setImageDrawable(context?.let { AppCompatResources.getDrawable(it, R.drawable.ic_player_play) })
        }
    }

    override fun onPause() {
        // Pauses the player before the base class handles the pause.
        binding.playerView.pause()
        super.onPause()
    }

    override fun onBackPressed(): Boolean {
        // While not expanded, back minimizes the motion layout, enables the controls and consumes
        // the event; it does not close the screen.
        if (!expanded) {
            analyticsTracker().logEvent("Player_Minimize")
            binding.motionRoot.minimize()
            binding.minimizeButton.isEnabled = true
            binding.playerControlIcon.isEnabled = true
            expanded = true
            return true
        }
        return super.onBackPressed()
    }

    override fun onError(player: PlayerView?, error: PlayerError?) {
        // Sets playerError, so a later READY state shows the play button; the 3000 ms delay runs
        // in a coroutine launched from the fragment.
        viewModel.setPlayback(true)
        // Skip to the next song shortly after a playback error.
        launch {
            delay(3000L)
            advanceToNextSong()
        }
    }

    fun advanceToNextSong() {
        if (viewModel.songs.isNotEmpty()) {
            val currentIndex = viewModel.songs.indexOf(viewModel.currentSong)
            // Same wrap-around rule as onStateChanged, but it uses firstOrNull and getOrNull
            // instead of indexing.
            val nextSong = if (currentIndex == viewModel.songs.lastIndex) {
                viewModel.songs.firstOrNull()
            } else {
                viewModel.songs.getOrNull(currentIndex + 1)
            }

            // When no next song is found, the fragment is passed to the host's showFragment
            // instead of playing one.
            if (nextSong == null) {
                playerHost()?.showFragment(this)
                return
            }

            playSong(nextSong)
            viewModel.currentSong = nextSong
        }
    }
}

/**
 * True only while the fragment is attached and still has a view.
 */
private fun BaseFragment<*, *>.isAlive(): Boolean = isAdded && view != null

/** The header's close button minimizes the player. */
private val PlayerBaseBinding.minimizeButton get() = closeButton
