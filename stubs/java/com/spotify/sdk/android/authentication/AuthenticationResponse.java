// STAND-IN for the Spotify auth library's com.spotify.sdk.android.authentication.AuthenticationResponse:
// that package is in no served version (the served com.spotify.android:auth has ...android.auth).
// Called members only: the response type and code, read from a redirect URI or an intent.
package com.spotify.sdk.android.authentication;

import android.content.Intent;
import android.net.Uri;

public class AuthenticationResponse {
    public enum Type { CODE, TOKEN, ERROR, EMPTY, UNKNOWN }

    private final Type type;
    private final String code;

    AuthenticationResponse(Type type, String code) {
        this.type = type;
        this.code = code;
    }

    public Type getType() { return type; }

    public String getCode() { return code; }

    /** A redirect "scheme://host?code=…" gives CODE, "?error=…" gives ERROR. */
    public static AuthenticationResponse fromUri(Uri uri) {
        if (uri == null) return new AuthenticationResponse(Type.EMPTY, null);
        String code = uri.getQueryParameter("code");
        if (code != null) return new AuthenticationResponse(Type.CODE, code);
        if (uri.getQueryParameter("error") != null) return new AuthenticationResponse(Type.ERROR, null);
        return new AuthenticationResponse(Type.UNKNOWN, null);
    }

    static AuthenticationResponse fromIntent(Intent data) {
        Uri uri = data == null ? null : data.getParcelableExtra(LoginActivity.EXTRA_RESPONSE);
        return fromUri(uri);
    }
}
