// STAND-IN for Facebook Login's LoginManager (facebook-login): nobody can sign in to Facebook
// here (no Facebook app, no Facebook hosts, the SDK is not initialised). logInWithReadPermissions
// starts a sign-in intent that opens nothing; whoever plays the user answers it (request code
// REQUEST_CODE) with standInResult(token, user id, e-mail, first and last name), or with no data
// to cancel. The answer reaches the registered callback through the activity's CallbackManager:
// the access token becomes the current one, the profile is what the stand-in GraphRequest returns
// for /me, and the callback gets the LoginResult.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.internal.CallbackManagerImpl;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;

public class LoginManager {
  /** The request code of Facebook Login (0xface). */
  public static final int REQUEST_CODE = 0xface;

  private static final LoginManager INSTANCE = new LoginManager();

  private final HashSet<String> permissions = new HashSet<>();

  public static LoginManager getInstance() {
    return INSTANCE;
  }

  public static Intent standInResult(String token, String userId, String email, String firstName, String lastName) {
    return new Intent().putExtra("token", token).putExtra("user_id", userId).putExtra("email", email)
        .putExtra("first_name", firstName).putExtra("last_name", lastName);
  }

  public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
    ((CallbackManagerImpl) callbackManager).registerCallback(REQUEST_CODE, (resultCode, data) -> {
      if (resultCode != Activity.RESULT_OK || data == null) {
        callback.onCancel();
      } else if (data.getStringExtra("token") == null) {
        callback.onError(new FacebookException("No access token"));
      } else {
        AccessToken token = new AccessToken(data.getStringExtra("token"), "stand-in", data.getStringExtra("user_id"));
        AccessToken.setCurrentAccessToken(token);
        try {
          GraphRequest.setStandInProfile(new JSONObject().put("email", data.getStringExtra("email"))
              .put("first_name", data.getStringExtra("first_name")).put("last_name", data.getStringExtra("last_name")));
        } catch (JSONException e) {
          throw new IllegalStateException(e);
        }
        callback.onSuccess(new LoginResult(token, new HashSet<>(permissions), Collections.<String>emptySet()));
      }
      return true;
    });
  }

  public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
    this.permissions.clear();
    this.permissions.addAll(permissions);
    activity.startActivityForResult(new Intent("com.facebook.stand_in.LOGIN")
        .putStringArrayListExtra("permissions", new ArrayList<>(permissions)), REQUEST_CODE);
  }
}
