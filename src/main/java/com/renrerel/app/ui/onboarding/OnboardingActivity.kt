/*
 * Checks for an app update at startup and reacts to the result through the Play Core update
 * manager. onCreate first registers a value listener on the view model. It then creates the
 * manager, registers the activity for install-state callbacks and launches the update check. The
 * listener turns that check's events into appUpdateInfo requests whose results arrive on the main
 * thread. A finished download is completed in onStateUpdate, and a cancelled update flow is
 * handled in onActivityResult according to the view model's updateState.
 */
package com.renrerel.app.ui.onboarding

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import base.BaseActivity
import com.google.android.play.core.tasks.TaskExecutors
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus
import com.muzal.app.R
import app.databinding.BaseBinding
import app.errors.UpdateEvent
import app.onboarding.OnboardingViewModel
import app.onboarding.RecommendedUpdateListener
import app.onboarding.RequiredUpdateListener
import app.onboarding.UpdateCheckCoroutine
import app.prefs.StringPrefKey

class OnboardingActivity :
    BaseActivity<BaseBinding, OnboardingViewModel>(R.layout.activity_onboarding),
    InstallStateUpdatedListener {

    lateinit var appUpdateManager: AppUpdateManager

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results for request code 700 are handled. On cancel, updateState 1 finishes the
        // activity and 0 saves updateVersion under update_version. Any other state or result code
        // does nothing.
        if (requestCode == 700) {
            if (resultCode == Activity.RESULT_CANCELED) {
                when (viewModel.updateState) {
                    1 -> finish()
                    0 -> {
                        viewModel.userService.localStorage.put(
                            StringPrefKey("update_version"),
                            viewModel.updateVersion
                        )
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The lambda reads appUpdateManager only when an event arrives, so it can be registered
        // before the manager is assigned.
        viewModel.valueListeners[this] = {
            when (it) {
                is UpdateEvent.UpdateRecommended -> appUpdateManager.appUpdateInfo.addOnSuccessListener(
                    TaskExecutors.MAIN_THREAD,
                    RecommendedUpdateListener(this)
                )
                UpdateEvent.UpdateRequired -> appUpdateManager.appUpdateInfo.addOnSuccessListener(
                    TaskExecutors.MAIN_THREAD,
                    RequiredUpdateListener(this)
                )
            }
        }

        appUpdateManager = AppUpdateManagerFactory.create(this)
        appUpdateManager.registerListener(this)
        // The check is launched last, after the manager is assigned and registered, so the events
        // it produces never reach an uninitialized lateinit field.
        viewModel.launchWithFlag { UpdateCheckCoroutine(viewModel, "v1", "22").execute() }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreate so the manager stops calling back into a
        // destroyed activity.
        appUpdateManager.unregisterListener(this)
    }

    override fun onStateUpdate(state: InstallState) {
        // Statuses other than DOWNLOADED are ignored; once the download is done, the update is
        // completed right away.
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            appUpdateManager.completeUpdate()
        }
    }

    companion object {
        const val INITIAL_INDEX = 0
    }
}
