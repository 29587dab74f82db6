// STAND-IN for the Spotify auth library's com.spotify.sdk.android.authentication.AuthenticationClient
// (package in no served version). Called member only: getResponse(resultCode, intent).
package com.spotify.sdk.android.authentication;

import android.app.Activity;
import android.content.Intent;

public final class AuthenticationClient {
    private AuthenticationClient() {}

    public static AuthenticationResponse getResponse(int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) return new AuthenticationResponse(AuthenticationResponse.Type.EMPTY, null);
        return AuthenticationResponse.fromIntent(data);
    }
}
