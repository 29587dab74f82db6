/*
 * Runs a Google OAuth authorization-code request for YouTube access through AppAuth in a Custom
 * Tab and returns the outcome as an activity result. onCreate builds the request and launches it
 * through resultLauncher. The launcher turns the returned redirect Uri into a "server_auth_code"
 * or an "error" extra with RESULT_OK, or sets RESULT_CANCELED when no Uri comes back. The
 * AuthorizationService created in onCreate is kept in a field so that onDestroy can dispose of it.
 */
package com.renrerel.app.ui.auth.sync

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsIntent
import com.muzal.app.R
import activityresult.IntentContract
import app.dialog.showGeneralDialog
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.ResponseTypeValues

class YouTubeConnectActivity : AppCompatActivity() {
    private var authorizationService: AuthorizationService? = null
    /**
     * Registered in a property initializer because registerForActivityResult must be called before
     * the activity reaches STARTED.
     */
    private val resultLauncher =
        registerForActivityResult<Intent, Uri>(IntentContract()) { result ->
            if (result != null) {
                val redirectIntent = Intent().apply {
                    when {
                        // A code takes precedence over an error parameter; a redirect with neither
                        // still reports an error, so the caller never gets RESULT_OK without one
                        // of the two extras.
                        result.getQueryParameter("code") != null -> putExtra(
                            "server_auth_code", result.getQueryParameter("code")
                        )

                        result.getQueryParameter("error") != null -> putExtra(
                            "error", result.getQueryParameter("error")
                        )

                        else -> putExtra("error", "Could not retrieve YouTube access token")
                    }
                }
                setResult(Activity.RESULT_OK, redirectIntent)
                finish()
            } else {
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val setupConfig: AuthorizationServiceConfiguration =
            AuthorizationServiceConfiguration(
                Uri.parse("https://accounts.google.com/o/oauth2/v2/auth"),
                Uri.parse("https://www.googleapis.com/oauth2/v4/token")
            )

        val authRequestBuilder = AuthorizationRequest.Builder(
            setupConfig,
            getString(R.string.google_oauth_id),
            ResponseTypeValues.CODE,
            Uri.parse("https://app.musicservice.example/auth/google_login"),
        )

        authRequestBuilder
            .setAdditionalParameters(
                mapOf(
                    "access_type" to "offline",
                    "include_granted_scopes" to "true",
                ),
            )
        authRequestBuilder.setPrompt("consent")
        // The request is sent without a PKCE code verifier
        authRequestBuilder.setCodeVerifier(null)
        authRequestBuilder.setScopes(
            listOf(
                "https://www.googleapis.com/auth/youtube"
            )
        )

        val authRequest = authRequestBuilder.build()

        val customTabIntent = CustomTabsIntent.Builder()
            .setShareState(CustomTabsIntent.SHARE_STATE_OFF)
            .build()

        val authService = AuthorizationService(this)
        authorizationService = authService
        try {
            val authIntent = authService.getAuthorizationRequestIntent(authRequest, customTabIntent)
            // If no app can handle the intent, a dialog is shown instead, and the activity stays
            // open without setting a result.
            if (authIntent.resolveActivity(packageManager) != null) {
                if (savedInstanceState == null) resultLauncher.launch(authIntent)
            } else {
                showGeneralDialog(
                    note = getString(R.string.dialog_positive_text),
                )
            }
        } catch (e: ActivityNotFoundException) {
            val redirectIntent = Intent().apply {
                putExtra("error", "Could not connect with YouTube")
            }
            setResult(Activity.RESULT_OK, redirectIntent)
            finish()
        }
    }

    override fun onDestroy() {
        authorizationService?.dispose()
        authorizationService = null
        super.onDestroy()
    }

    companion object {
        const val defaultFlag = 0
    }
}
