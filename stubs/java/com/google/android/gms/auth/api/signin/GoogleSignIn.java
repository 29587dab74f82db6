// STAND-IN for Google Sign-In's entry point (play-services-auth): no Google account can sign in
// here (no Play services, no Google hosts). The sign-in intent of GoogleSignInClient opens nothing;
// whoever plays the user answers it with standInResult(name, e-mail, ID token), and
// getSignedInAccountFromIntent turns that answer into the account, or into SIGN_IN_CANCELLED when
// the answer carries no token.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashSet;

public final class GoogleSignIn {
  private GoogleSignIn() {}

  public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
    return new GoogleSignInClient(activity, options);
  }

  /** The answer to the sign-in intent: the account that signed in. */
  public static Intent standInResult(String name, String email, String idToken) {
    return new Intent().putExtra("name", name).putExtra("email", email).putExtra("id_token", idToken);
  }

  public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
    String idToken = data == null ? null : data.getStringExtra("id_token");
    if (idToken == null) {
      return Tasks.forException(new ApiException(new Status(GoogleSignInStatusCodes.SIGN_IN_CANCELLED)));
    }
    String email = data.getStringExtra("email");
    String name = data.getStringExtra("name");
    // The library's own factory: id, ID token, e-mail, display name, given and family name,
    // photo, expiry (seconds), obfuscated id, granted scopes.
    GoogleSignInAccount account = GoogleSignInAccount.zaa(email, idToken, email, name, name, null, null,
        Long.MAX_VALUE / 1000, email, new HashSet<Scope>());
    return Tasks.forResult(account);
  }
}
