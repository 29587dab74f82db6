package com.renrerel.app.ui.auth.intro

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import c7.o_2
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.muzal.app.R
import activityresult.c_2
import f.h_2
import y6.m_2
import java.util.ArrayList
import java.util.HashSet
import java.util.Objects

class GoogleLoginActivity : h_2() {


    companion object {
        const val REQUEST_CODE = 0
    }

    lateinit var googleApiClient: x6.a_2

    /**
     * registerForActivityResult must run before the activity is started, so the launcher is
     * created at construction.
     */
    val signInLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        c_2()
    ){ result ->
        try {
            // The Task returned from this call is always completed, no need to attach
            // a listener.
            val task: Task<GoogleSignInAccount> = GoogleSignIn.getSignedInAccountFromIntent(result?.data)
            // A null account leaves the activity open with no result set.
            task.getResult(ApiException::class.java)?.let {
                val intent = Intent().apply {
                    putExtra("name", it.displayName)
                    putExtra("token", it.idToken)
                    putExtra("email", it.email)
                    putExtra("provider", it.account?.type)
                }
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        } catch (e: ApiException) {
            val intent = Intent().apply {
                putExtra("error", e.statusMessage)
            }
            // Errors also come back as RESULT_OK, so callers must check the "error" extra rather
            // than the result code.
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val default = GoogleSignInOptions.H
        Objects.requireNonNull(default, "null reference")
        val scopes = HashSet(default.x)
        val serverClientId = default.C
        val account = default.y
        scopes.add(GoogleSignInOptions.J)
        scopes.add(GoogleSignInOptions.I)
        val clientId = getString(R.string.google_oauth_id)
        o_2.e(clientId)
        // A server client id already in the defaults must equal the one from resources.
        o_2.b(serverClientId == null || serverClientId == clientId, "two different server client ids provided")
        // When scope M is present, scope L is dropped.
        if (scopes.contains(GoogleSignInOptions.M)) {
            val scope = GoogleSignInOptions.L
            if (scopes.contains(scope)) {
                scopes.remove(scope)
            }
        }
        if (account == null || !scopes.isEmpty()) {
            scopes.add(GoogleSignInOptions.K)
        }
        val googleSignInOptions = GoogleSignInOptions(
            3, ArrayList(scopes), account, true, default.A, default.B, clientId, default.D,
            GoogleSignInOptions.M(default.E), default.F
        )
        googleApiClient = x6.a_2(this, googleSignInOptions)
        googleApiClient.d()

        if (savedInstanceState == null) {
            val client = googleApiClient
            val context = client.a
            val mode = client.e()
            // mode is 1-based; 0 has no matching branch and is rejected.
            val modeIndex = mode - 1
            if (mode == 0) {
                throw NullPointerException()
            }
            // The sign-in intent depends on the client's implementation mode
            val intent: Intent
            // Index 2 uses the fallback action, 3 keeps the plain intent, and any other index gets
            // the NO_IMPL action.
            if (modeIndex != 2) {
                if (modeIndex != 3) {
                    m_2.a.a("getNoImplementationSignInIntent()")
                    intent = m_2.a(context, client.d)
                    intent.action = "com.google.android.gms.auth.NO_IMPL"
                } else {
                    intent = m_2.a(context, client.d)
                }
            } else {
                m_2.a.a("getFallbackSignInIntent()")
                intent = m_2.a(context, client.d)
                intent.action = "com.google.android.gms.auth.APPAUTH_SIGN_IN"
            }
            signInLauncher.launch(intent, null)
        }
    }

}
