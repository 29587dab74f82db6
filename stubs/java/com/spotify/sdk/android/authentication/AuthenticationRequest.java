// STAND-IN for the Spotify auth library's com.spotify.sdk.android.authentication.AuthenticationRequest
// (package in no served version). Called members only: Builder(clientId, type, redirectUri),
// setScopes, build; the request travels in a Bundle, so it is Parcelable.
package com.spotify.sdk.android.authentication;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class AuthenticationRequest implements Parcelable {
    private final String clientId;
    private final String redirectUri;
    private final String[] scopes;

    AuthenticationRequest(String clientId, String redirectUri, String[] scopes) {
        this.clientId = clientId;
        this.redirectUri = redirectUri;
        this.scopes = scopes;
    }

    public String getClientId() { return clientId; }

    public String getRedirectUri() { return redirectUri; }

    public String[] getScopes() { return scopes; }

    /** The redirect the sign-in answers with: the redirect URI with a code. */
    Uri codeRedirect(String code) {
        return Uri.parse(redirectUri).buildUpon().appendQueryParameter("code", code).build();
    }

    @Override public int describeContents() { return 0; }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(clientId);
        dest.writeString(redirectUri);
        dest.writeStringArray(scopes);
    }

    public static final Creator<AuthenticationRequest> CREATOR = new Creator<AuthenticationRequest>() {
        @Override public AuthenticationRequest createFromParcel(Parcel in) {
            return new AuthenticationRequest(in.readString(), in.readString(), in.createStringArray());
        }
        @Override public AuthenticationRequest[] newArray(int size) { return new AuthenticationRequest[size]; }
    };

    public static class Builder {
        private final String clientId;
        private final String redirectUri;
        private String[] scopes = new String[0];

        /**
         * The response type is dropped here; in the Spotify library the Builder keeps it and the
         * built request carries it.
         */
        public Builder(String clientId, AuthenticationResponse.Type type, String redirectUri) {
            this.clientId = clientId;
            this.redirectUri = redirectUri;
        }

        public Builder setScopes(String[] scopes) {
            this.scopes = scopes;
            return this;
        }

        public AuthenticationRequest build() {
            return new AuthenticationRequest(clientId, redirectUri, scopes);
        }
    }
}
