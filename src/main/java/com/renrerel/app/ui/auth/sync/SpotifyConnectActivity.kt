/*
 * Runs the Spotify authorization-code login and returns its outcome to the caller as an activity
 * result. onCreate builds an AuthenticationRequest and starts the SDK's LoginActivity under
 * request code 700. The answer comes back either through onActivityResult or, when the redirect
 * URI reopens this activity, through onNewIntent. Both paths finish with RESULT_OK carrying a
 * "server_auth_code" extra on success or an "error" extra otherwise, while a request 700 that has
 * no OK result or no data yields RESULT_CANCELED.
 */
package com.renrerel.app.ui.auth.sync

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.muzal.app.R
import com.spotify.sdk.android.authentication.AuthenticationClient
import com.spotify.sdk.android.authentication.AuthenticationRequest
import com.spotify.sdk.android.authentication.AuthenticationResponse
import com.spotify.sdk.android.authentication.LoginActivity

class SpotifyConnectActivity : AppCompatActivity() {
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Check if result comes from the correct activity
        if (requestCode == 700 && resultCode == Activity.RESULT_OK && data != null) {
            val response = AuthenticationClient.getResponse(resultCode, data)
            val redirectIntent = Intent().apply {
                // Any response type other than CODE, such as an error or an empty response, is
                // reported with the same fixed error text.
                if (response.type == AuthenticationResponse.Type.CODE) {
                    putExtra("server_auth_code", response.code)
                } else {
                    putExtra("error", "Could not connect with Spotify")
                }
            }
            setResult(Activity.RESULT_OK, redirectIntent)
            finish()
        } else if (requestCode == 700) {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val spotifyAppId = getString(R.string.spotify_client_id)
        val scopes =
            arrayOf("playlist-read-private", "playlist-modify-private", "playlist-modify-public")
        val redirectUri = getString(R.string.spotify_redirect_uri)

        val builder = AuthenticationRequest.Builder(
            spotifyAppId,
            AuthenticationResponse.Type.CODE, redirectUri
        )

        builder.setScopes(scopes)

        val authorizationRequest = builder.build()
        val bundle = Bundle().apply {
            putParcelable("request", authorizationRequest)
        }

        val fragmentIntent = Intent(this, LoginActivity::class.java).apply {
            putExtra("EXTRA_AUTH_REQUEST", bundle)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
        // Only the first creation launches the login, so a recreated activity waits for the
        // pending result instead of opening a second login screen.
        if (savedInstanceState == null) {
            startActivityForResult(fragmentIntent, 700)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        if (intent != null && intent.data != null) {
            val response = AuthenticationResponse.fromUri(intent.data!!)
            val redirectIntent = Intent().apply {
                if (response.type == AuthenticationResponse.Type.CODE) {
                    putExtra("server_auth_code", response.code)
                } else {
                    putExtra("error", "Could not connect with Spotify")
                }
            }
            setResult(Activity.RESULT_OK, redirectIntent)
            finish()
        }
    }

    companion object
}
