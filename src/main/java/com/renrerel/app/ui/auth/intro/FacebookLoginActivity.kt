/*
 * Runs a Facebook login with the email read permission and returns its outcome to the caller as an
 * activity result. Once the login succeeds, a Graph "me" request fetches the email and names. Its
 * callback then calls sendResultAndFinish, which packs the token, names, email and provider
 * "facebook" into the result intent. On cancel the intent is sent back empty. Any other code gets
 * an "error" extra. The login starts only on first creation, and callbackManager must be created
 * before the SDK delivers results through onActivityResult.
 */
package com.renrerel.app.ui.auth.intro

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import org.json.JSONException

class FacebookLoginActivity : AppCompatActivity() {


    lateinit var callbackManager: CallbackManager
    companion object {
        const val REQUEST_CODE = 0
    }

    var firstName: String? = null
    var lastName: String? = null
    var email: String? = null


     /**
      * Builds the result intent for the given code, sets it as this activity's result and
      * finishes. This is the only place that sets a result here.
      */
     fun sendResultAndFinish(resultCode: Int) {
        val intent = Intent()
        when (resultCode) {
            RESULT_OK -> {
                intent.apply {
                    val accessToken = AccessToken.getCurrentAccessToken()
                    putExtra("token", accessToken?.token)
                    // The name is the first and last name joined by one space.
                    putExtra("name", "$firstName $lastName")
                    putExtra("email", email)
                    putExtra("provider", "facebook")
                }

            }
            // A cancel returns an intent with no extras.
            RESULT_CANCELED -> {}
            else -> intent.putExtra("error","Could not login with Facebook")
        }
         setResult(resultCode, intent)
         finish()
    }

    /**
     * The Facebook SDK delivers its login result through this callback, so forwarding to
     * callbackManager is what triggers the FacebookCallback.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        callbackManager = CallbackManager.Factory.create()
        val loginManager = LoginManager.getInstance()
        val callback = object : FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult) {
                val request = GraphRequest.newMeRequest(
                    AccessToken.getCurrentAccessToken()
                ) { data, _ ->
                    try {
                        // optString falls back to null when the field is missing. getString throws
                        // a JSONException instead, which ends the remaining reads.
                        email = data?.optString("email", null)
                        firstName = data?.getString("first_name")
                        lastName = data?.getString("last_name")
                    } catch (jsonException: JSONException) {


                    }
                    // Runs even after a JSONException, so the caller still gets RESULT_OK and the
                    // token with whatever fields were read.
                    sendResultAndFinish(RESULT_OK)
                }
                // Limits the Graph response to the three fields read above.
                request.parameters = bundleOf("fields" to "email,first_name,last_name")
                request.executeAsync()

            }

            override fun onCancel() {
                sendResultAndFinish(RESULT_CANCELED)
            }

            override fun onError(error: FacebookException) {
                // This code is neither RESULT_OK nor RESULT_CANCELED, so it takes the branch that
                // adds the "error" extra.
                sendResultAndFinish(366)
            }
        }
        loginManager.registerCallback(callbackManager, callback)
        // On recreation the login is not started again, and the registered callback still receives
        // the pending result.
        if (null == savedInstanceState) {
            // Log in with read permission for the e-mail address
            loginManager.logInWithReadPermissions(this, listOf("email"))
        }
    }
}
