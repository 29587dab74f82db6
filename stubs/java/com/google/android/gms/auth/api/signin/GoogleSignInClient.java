// STAND-IN for Google Sign-In's client (play-services-auth): see GoogleSignIn. Its sign-in intent
// names the Google sign-in action and opens nothing here; signing out has nothing to do.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
  GoogleSignInClient(Activity activity, GoogleSignInOptions options) {}

  public Intent getSignInIntent() {
    return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
  }

  public Task<Void> signOut() {
    return Tasks.forResult(null);
  }
}
