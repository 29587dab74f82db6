/*
 * Runs a Google sign-in and returns the account data to the caller as an activity result. onCreate
 * builds a client that asks for the email, the profile and an ID token, signs it out, and on first
 * creation launches its sign-in intent through signInLauncher. The launcher's callback reads the
 * account from the returned intent. It sets a result with the name, ID token, email and account
 * type, or an "error" extra with the status message, and then finishes.
 */
package com.renrerel.app.ui.auth.intro

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.muzal.app.R
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.appcompat.app.AppCompatActivity

class GoogleLoginActivity : AppCompatActivity() {


    companion object {
        const val REQUEST_CODE = 0
    }

    lateinit var googleApiClient: GoogleSignInClient

    /**
     * Registered as a property initializer, so the launcher exists before the activity is started,
     * as the Activity Result API requires.
     */
    val signInLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        StartActivityForResult()
    ){ result ->
        try {
            // The Task returned from this call is always completed, no need to attach
            // a listener.
            val task: Task<GoogleSignInAccount> = GoogleSignIn.getSignedInAccountFromIntent(result.data)
            // getResult throws ApiException when the sign-in failed. If it returns null, no result
            // is set and the activity stays open.
            task.getResult(ApiException::class.java)?.let {
                val intent = Intent().apply {
                    putExtra("name", it.displayName)
                    putExtra("token", it.idToken)
                    putExtra("email", it.email)
                    // The provider is the account's type string, not a fixed label.
                    putExtra("provider", it.account?.type)
                }
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        } catch (e: ApiException) {
            val intent = Intent().apply {
                putExtra("error", e.statusMessage)
            }
            // Errors also come back as RESULT_OK, so callers must check for the "error" extra to
            // tell them apart.
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Default sign-in with the e-mail, the profile and an ID token for the app's server client.
        val googleSignInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .requestProfile()
            .requestIdToken(getString(R.string.google_oauth_id))
            .build()
        googleApiClient = GoogleSignIn.getClient(this, googleSignInOptions)
        // Signed out first, so the account chooser shows every time.
        googleApiClient.signOut()

        // Launching only on first creation stops a configuration change from opening a second
        // sign-in flow.
        if (savedInstanceState == null) {
            signInLauncher.launch(googleApiClient.signInIntent)
        }
    }

}
