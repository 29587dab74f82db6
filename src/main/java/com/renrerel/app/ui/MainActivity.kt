/*
 * Hosts the main screen and decides where a launch goes: onCreate either opens the create-playlist
 * screen, handles an https deep link, sends a logged-out user without the onboarding_passed flag
 * to onboarding, or asks the view model to check for an update. Update events from the view model
 * become Play Core update requests, and the activity, registered as install-state listener,
 * completes an update once it is downloaded. A player fragment lives in container_mini under the
 * tag FRAGMENT_PLAYER; showError adds it, showFragment removes it, and playerVisible mirrors its
 * presence for observers through getPlayerVisible.
 */
package com.renrerel.app.ui

import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.commit
import androidx.navigation.fragment.NavHostFragment
import app.dashboard.models.DashboardDirections
import app.databinding.ContainerLayoutBinding
import app.errors.AppStatusViewModel
import app.errors.AppUpdateListener
import app.errors.ClickHandler
import app.errors.InstallStateObserver
import app.errors.UiCallback
import app.errors.UpdateEvent
import app.errors.checkUpdate
import app.errors.logSubmit
import app.player.ui.PlayerFragment
import app.prefs.StringPrefKey
import base.BaseActivity
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus
import com.muzal.app.R
import com.renrerel.app.api.InvalidTokenException
import com.renrerel.app.ui.auth.AuthActivity
import com.renrerel.app.ui.onboarding.OnboardingActivity
import listeners.FlexibleUpdateListener
import logging2.IntentUtils
import navigation.navigateSafe
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

class MainActivity : BaseActivity<ContainerLayoutBinding, AppStatusViewModel>(R.layout.activity_main),
    InstallStateObserver,
    InstallStateUpdatedListener,
    UiCallback {

    /**
     * Only InvalidTokenException is handled here: the auth screen starts with CLEAR_TOP and
     * SINGLE_TOP so an existing AuthActivity in the task is reused rather than stacked, and this
     * activity finishes; every other error goes to the base class.
     */
    override fun handleError(throwable: Throwable) {
        when (throwable) {
            is InvalidTokenException -> {
                val authIntent = Intent(this, AuthActivity::class.java)
                IntentUtils.fillIntentArguments(authIntent, emptyArray<Pair<String, Any?>>())
                authIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                startActivity(authIntent)
                finish()
            }

            else -> super.handleError(throwable)
        }
    }

    /**
     * Set true by showError and false by showFragment. onCreate sets it from whether a
     * FRAGMENT_PLAYER fragment already exists, so it stays correct when the activity is recreated
     * with a restored player.
     */
    private val playerVisible = MutableLiveData<Boolean>()

    /**
     * Assigned in onCreate before either early return, so onDestroy can always unregister. The
     * view-model listener reads it only when an event arrives, so an event before that assignment
     * would throw.
     */
    lateinit var appUpdateManager: AppUpdateManager

    /**
     * Only the DOWNLOADED status acts, asking the manager to install the downloaded update; every
     * other status is ignored.
     */
    override fun onStateUpdate(state: InstallState) {
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            appUpdateManager.completeUpdate()
        }
    }

    /**
     * Despite its name, it puts a new PlayerFragment with the playlist id, title and song id into
     * container_mini. Using replace means repeated calls leave a single player, and the tag lets
     * onCreate and showFragment find it later.
     */
    override fun showError(playlistId: Long, playlistTitle: String, songId: String) {
        val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        val fragment = PlayerFragment()
        fragment.arguments = bundleOf("KEY_PLAYLIST_ID" to playlistId,
            "KEY_PLAYLIST_TITLE" to playlistTitle,
            "KEY_SONG_ID" to songId)
        transaction.replace(R.id.container_mini, fragment, "FRAGMENT_PLAYER")
        transaction.commit()

        playerVisible.value = true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // In-app update flow result
            700 -> {
                // Only a cancelled result acts: updateStatus 1 finishes the activity, and 0 stores
                // minVersion under update_version. Any other status, or any other result code,
                // does nothing.
                if (resultCode == RESULT_CANCELED) {
                    when (viewModel.updateStatus) {
                        1 -> {
                            finish()
                        }

                        0 -> {
                            val minVersion = viewModel.minVersion
                            viewModel.userService.localStorage[StringPrefKey("update_version")] = minVersion
                        }
                    }
                }
            }

            else -> {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // setTheme must come before super.onCreate to apply to the views the activity creates.
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)

        with(viewModel) {
            // Registered with this activity as the key. UpdateRecommended fetches update info and
            // hands it to FlexibleUpdateListener, UpdateRequired hands it to AppUpdateListener,
            // and any other event does nothing.
            valueListeners[this@MainActivity] = { event ->
                when (event) {
                    is UpdateEvent.UpdateRecommended -> {
                        appUpdateManager.appUpdateInfo.addOnSuccessListener(
                            FlexibleUpdateListener(this@MainActivity))
                    }

                    UpdateEvent.UpdateRequired -> {
                        appUpdateManager.appUpdateInfo.addOnSuccessListener(
                            AppUpdateListener(this@MainActivity))
                    }
                }
            }
        }

        appUpdateManager = AppUpdateManagerFactory.create(this)
        appUpdateManager.registerListener(this)

        binding.noInternetLayout.container.setOnClickListener(ClickHandler(this, 0))

        playerVisible.value = supportFragmentManager.findFragmentByTag("FRAGMENT_PLAYER") != null

        // This launch path opens the create-playlist screen and returns, skipping deep links, the
        // onboarding check and the update check. The extra is removed because a recreated activity
        // gets the same intent and would otherwise navigate again.
        if (intent.getBooleanExtra("ANONYMOUS_CREATE_PLAYLIST", false)) {
            val navController = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
            navController.navigateSafe(DashboardDirections.actionDashboardToCreatePlaylist(
                R.id.dashboardFragment, null))
            intent.removeExtra("ANONYMOUS_CREATE_PLAYLIST")

            return
        }

        // Handle https deep links; the onboarding check runs only when none was handled
        var deeplinkHandled = true
        if (intent.scheme == "https") {
            val openUrl = intent.dataString
            // intent.data is cleared only when a data string exists. An unparsable URL gives null,
            // so path is null and the else branch marks the link unhandled.
            val url = openUrl?.let {
                intent.data = null
                it.toHttpUrlOrNull()
            }
            val segments = url?.pathSegments
            val path = segments?.get(0)

            when (path) {
                "reset_password" -> {
                    // Takes the last segment after the first: /reset_password/abc passes abc as
                    // validation_code, /reset_password/a/b passes b, and a bare /reset_password
                    // leaves the link unhandled.
                    val param = segments!!.drop(1).lastOrNull()

                    if (param != null) {
                        screenTracker.logEvent("Deeplink_PasswordReset", null)

                        val authIntent = Intent(this, AuthActivity::class.java)
                        IntentUtils.fillIntentArguments(authIntent,
                            arrayOf<Pair<String, Any?>>("validation_code" to param))
                        startActivity(authIntent)

                        finish()
                    } else {
                        deeplinkHandled = false
                    }
                }

                "activate" -> {
                    // Needs a numeric user id and a code. /activate/42/xyz submits 42 and xyz,
                    // while /activate/abc/xyz fails toLongOrNull and is left unhandled, so the
                    // onboarding check still runs.
                    val userId = segments!!.getOrNull(1)?.toLongOrNull()
                    val code = segments.getOrNull(2)

                    if (userId != null && code != null) {
                        viewModel.launchWithFlag { viewModel.logSubmit(userId, code) }
                        screenTracker.logEvent("Deeplink_AccountActivated", null)
                        // Replaces the intent with an empty one, so its data and extras are no
                        // longer seen through getIntent.
                        setIntent(Intent())
                    } else {
                        deeplinkHandled = false
                    }
                }

                else -> {
                    deeplinkHandled = false
                }
            }
        } else {
            deeplinkHandled = false
        }

        // Logged-in users and handled deep links skip this check. A missing onboarding_state
        // counts as not passed, so a logged-out user without the flag goes to OnboardingActivity
        // and this activity finishes before the update check.
        if (!deeplinkHandled && !viewModel.userService.isLoggedIn()) {
            val onboardingState = viewModel.userService.localStorage[StringPrefKey("onboarding_state")]
            if ((onboardingState ?: "") != "onboarding_passed") {
                val onboardingIntent = Intent(this, OnboardingActivity::class.java)
                IntentUtils.fillIntentArguments(onboardingIntent, emptyArray<Pair<String, Any?>>())
                startActivity(onboardingIntent)
                finish()
                return
            }
        }

        // Reached only when neither early return fired, including after a handled deep link.
        viewModel.launchWithFlag { viewModel.checkUpdate("v1", "22") }
    }

    override fun onDestroy() {
        super.onDestroy()
        appUpdateManager.unregisterListener(this)
    }

    /**
     * With a fragment, removes that one. With null, removes whatever sits in container_mini, but
     * only if a FRAGMENT_PLAYER fragment exists. playerVisible turns false only when a fragment
     * was found to remove, so null with no player does nothing.
     */
    override fun showFragment(fragment: Fragment?) {
        var fragmentToRemove = fragment
        if (fragmentToRemove == null && supportFragmentManager.findFragmentByTag("FRAGMENT_PLAYER") != null) {
            fragmentToRemove =
                supportFragmentManager.findFragmentById(R.id.container_mini)
        }
        fragmentToRemove?.let {
            supportFragmentManager.commit {
                remove(it)
            }

            playerVisible.value = false
        }
    }

    /**
     * Exposed as read-only LiveData, so observers cannot change the value that showError and
     * showFragment maintain.
     */
    override fun getPlayerVisible(): LiveData<Boolean> {
        return playerVisible
    }
}
