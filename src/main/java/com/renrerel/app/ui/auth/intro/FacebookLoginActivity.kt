package com.renrerel.app.ui.auth.intro

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import com.facebook.FacebookActivity
import com.facebook.FacebookException
import app.util2.a_2
import f.h_2
import h4.d0_2
import h4.j_2
import h4.k_2
import h4.n_2
import h4.p_2
import h5.a0_2
import h5.b0_2
import h5.q_2
import h5.u_2
import h5.v_2
import h5.x_2
import h5.y_2
import org.json.JSONException
import org.json.JSONObject
import y4.e_2
import y4.f0_2
import java.security.SecureRandom
import java.util.Collections
import java.util.HashSet
import java.util.UUID
import kotlin.random.asKotlinRandom
import kotlin.text.Regex

class FacebookLoginActivity : h_2() {


    lateinit var callbackManager: j_2
    companion object {
        const val REQUEST_CODE = 0
    }

    var firstName: String? = null
    var lastName: String? = null
    var email: String? = null


     /**
      * The result code picks the payload: RESULT_OK carries token, name, email and provider
      * "facebook", RESULT_CANCELED carries nothing, and any other code carries only an "error"
      * message.
      */
     fun sendResultAndFinish(resultCode: Int) {
        val intent = Intent()
        when (resultCode) {
            RESULT_OK -> {
                intent.apply {
                    val accessToken = h4.a_2.K.b()
                    putExtra("token", accessToken?.A)
                    putExtra("name", "$firstName $lastName")
                    putExtra("email", email)
                    putExtra("provider", "facebook")
                }

            }
            RESULT_CANCELED -> {}
            else -> intent.putExtra("error","Could not login with Facebook")
        }
         setResult(resultCode, intent)
         finish()
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The callback registered in onCreate is reached through this forwarding, so removing it
        // leaves the login outcome unhandled.
        callbackManager.a(requestCode, resultCode, data)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        callbackManager = y4.d_2()
        val loginManager = y_2.a()
        val callback = object : k_2<a0_2> {
            override fun a(result: a0_2) {
                // The activity finishes inside this request's completion, so it stays open until
                // the profile fields arrive.
                val request = p_2.o.i(
                    h4.a_2.K.b()
                ) { data, _ ->
                    try {
                        email = data?.getString("email")
                        firstName = data?.getString("first_name")
                        lastName = data?.getString("last_name")
                    } catch (jsonException: JSONException) {


                    }
                    // This runs even after a JSONException, so a parse failure still returns
                    // RESULT_OK with the token and whatever fields were read before it.
                    sendResultAndFinish(RESULT_OK)
                }
                // Only the three fields read in the completion above are requested.
                request.l(a_2.a("fields" to "email,first_name,last_name"))
                request.d()

            }

            override fun b() {
                sendResultAndFinish(RESULT_CANCELED)
            }

            override fun c(error: FacebookException) {
                // 366 is neither RESULT_OK nor RESULT_CANCELED, so it takes the error branch of
                // sendResultAndFinish.
                sendResultAndFinish(366)
            }
        }
        val manager = callbackManager
        // manager.a is only reachable on y4.d_2, so any other manager type is rejected before the
        // put.
        if (manager !is y4.d_2) {
            throw FacebookException("Unexpected CallbackManager, please use the provided Factory.")
        }
        val requestCode = e_2.a(1)
        manager.a.put(requestCode, v_2(loginManager, callback))
        // Login starts only on first creation; after recreation the pending result still arrives
        // through onActivityResult.
        if (null == savedInstanceState) {
            // Log in with read permission for the e-mail address
            val loginManagerForLogin = y_2.a()
            val permissions: Collection<String> = listOf("email")
            for (permission in permissions) {
                // This is a read request, so any permission for which y_2.b returns true aborts
                // with an exception.
                if (y_2.b(permission)) {
                    throw FacebookException(
                        String.format(
                            "Cannot pass a publish or manage permission (%s) to a request for read authorization",
                            permission
                        )
                    )
                }
            }
            val nonce = UUID.randomUUID().toString()
            // Random code verifier of 43 to 128 URL safe characters
            val secureRandom = SecureRandom().asKotlinRandom()
            // IntRange is inclusive at both ends, so the length is 43 to 128 drawn from a
            // 66-character alphabet (26 + 26 + 10 + 4).
            val codeVerifierLength = IntRange(43, 128).random(secureRandom)
            val allowedChars = ('a'..'z') + ('A'..'Z') + ('0'..'9') + '-' + '.' + '_' + '~'
            val codeVerifierChars = ArrayList<Char>(codeVerifierLength)
            for (i in 0 until codeVerifierLength) {
                codeVerifierChars.add(allowedChars.random(secureRandom))
            }
            val codeVerifier = codeVerifierChars.joinToString("")
            // require throws IllegalArgumentException and would abort onCreate; the values built
            // above always satisfy it.
            require(
                nonce.isNotEmpty() && nonce.indexOf(' ') < 0 &&
                    codeVerifier.isNotEmpty() && codeVerifier.length >= 43 && codeVerifier.length <= 128 &&
                    Regex("^[-._~A-Za-z0-9]+$").matches(codeVerifier)
            )
            val scopes = HashSet<String>(permissions)
            // "openid" is requested alongside every permission, so the scope set here is {email,
            // openid}.
            scopes.add("openid")
            val permissionSet = Collections.unmodifiableSet(scopes)
            Log.w(
                y_2.c,
                "You're calling logging in Facebook with an activity supports androidx activity result APIs. Please follow our document to upgrade to new APIs to avoid overriding onActivityResult()."
            )
            val request = q_2.d_2(
                1, Collections.unmodifiableSet(HashSet(permissionSet)),
                h5.c_2.FRIENDS, "rerequest", n_2.c(), UUID.randomUUID().toString(), b0_2.FACEBOOK, nonce
            )
            request.B = h4.a_2.a()
            request.F = null
            request.G = false
            request.I = false
            request.J = false
            f0_2.f(this, "activity")
            val logger = y_2.a_2.a(this)
            if (logger != null) {
                // request.I was set to false above, so the event name is always
                // "fb_mobile_login_start" here.
                val eventName = if (request.I) "foa_mobile_login_start" else "fb_mobile_login_start"
                if (!d5.a_2.b(logger)) {
                    try {
                        val parameters = u_2.b(request.A)
                        try {
                            val extras = JSONObject()
                            extras.put("login_behavior", "NATIVE_WITH_FALLBACK")
                            extras.put("request_code", q_2.z())
                            extras.put("permissions", TextUtils.join(",", request.x))
                            extras.put("default_audience", request.y.toString())
                            extras.put("isReauthorize", request.B)
                            val facebookVersion = logger.c
                            if (facebookVersion != null) {
                                extras.put("facebookVersion", facebookVersion)
                            }
                            val targetApp = request.H
                            if (targetApp != null) {
                                extras.put("target_app", targetApp.w)
                            }
                            // A JSONException only drops the extras; the start event is still
                            // logged.
                            parameters.putString("6_extras", extras.toString())
                        } catch (jsonException: JSONException) {
                            // the event is logged without extras
                        }
                        if (d0_2.c()) {
                            logger.a.a.f(eventName, null, parameters)
                        }
                    } catch (throwable: Throwable) {
                        // Any throwable from logging goes to d5.a_2.a instead of escaping here.
                        d5.a_2.a(throwable, logger)
                    }
                }
            }
            // Register the login callback once per request code
            val loginRequestCode = e_2.a(1)
            val loginCallback = x_2(loginManagerForLogin)
            synchronized(y4.d_2::class.java) {
                synchronized(y4.d_2.c) {
                    val staticCallbacks = y4.d_2.b
                    // An existing callback for this request code is kept, so repeated logins never
                    // replace it.
                    if (!staticCallbacks.containsKey(loginRequestCode)) {
                        staticCallbacks.put(loginRequestCode, loginCallback)
                    }
                }
            }
            val intent = Intent()
            intent.setClass(n_2.b(), FacebookActivity::class.java)
            intent.action = h5.p_2.h(request.w)
            val requestBundle = Bundle()
            requestBundle.putParcelable("request", request)
            intent.putExtra("com.facebook.LoginFragment:Request", requestBundle)
            var started = true
            // An unresolvable intent and an ActivityNotFoundException both end in the same failure
            // path below.
            if (n_2.b().packageManager.resolveActivity(intent, 0) != null) {
                try {
                    startActivityForResult(intent, q_2.z())
                } catch (exception: ActivityNotFoundException) {
                    started = false
                }
            } else {
                started = false
            }
            if (!started) {
                val exception = FacebookException(
                    "Log in attempt failed: FacebookActivity could not be started. Please make sure you added FacebookActivity to the AndroidManifest."
                )
                // The failure is reported through the login manager before the exception is thrown
                // out of onCreate.
                loginManagerForLogin.c(this, 3, null, exception, false, request)
                throw exception
            }
        }
    }
}
