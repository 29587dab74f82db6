// STAND-IN for the Spotify auth library's com.spotify.sdk.android.authentication.LoginActivity
// (package in no served version). The real one signs in with the Spotify app or a web page; this one
// answers at once with an authorization code for the request it was given (extra
// "EXTRA_AUTH_REQUEST" → bundle "request"), as a successful sign-in does.
package com.spotify.sdk.android.authentication;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class LoginActivity extends Activity {
    static final String EXTRA_RESPONSE = "response";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extra = getIntent().getBundleExtra("EXTRA_AUTH_REQUEST");
        AuthenticationRequest request = extra == null ? null : extra.getParcelable("request");
        Intent result = new Intent();
        if (request != null) {
            result.putExtra(EXTRA_RESPONSE, request.codeRedirect("spotify-code-" + System.nanoTime()));
            setResult(RESULT_OK, result);
        } else {
            setResult(RESULT_CANCELED, result);
        }
        finish();
    }
}
