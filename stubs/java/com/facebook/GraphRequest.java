// STAND-IN for the Facebook SDK's GraphRequest (facebook-core): no Graph API host can be called
// here. Only the /me request is answered: with the profile of the user the stand-in LoginManager
// signed in, limited to the "fields" parameter, on the main thread.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
  public interface Callback {
    void onCompleted(GraphResponse response);
  }

  public interface GraphJSONObjectCallback {
    void onCompleted(JSONObject object, GraphResponse response);
  }

  private static JSONObject standInProfile;

  private final AccessToken accessToken;
  private final GraphJSONObjectCallback callback;
  private Bundle parameters = new Bundle();

  private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
    this.accessToken = accessToken;
    this.callback = callback;
  }

  public static void setStandInProfile(JSONObject profile) { standInProfile = profile; }

  public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
    return new GraphRequest(accessToken, callback);
  }

  public Bundle getParameters() { return parameters; }

  public void setParameters(Bundle parameters) { this.parameters = parameters; }

  public GraphRequestAsyncTask executeAsync() {
    JSONObject me = new JSONObject();
    String fields = parameters.getString("fields", "");
    try {
      if (accessToken != null && standInProfile != null) {
        for (String field : fields.split(",")) {
          if (standInProfile.has(field)) me.put(field, standInProfile.get(field));
        }
      }
    } catch (JSONException e) {
      throw new IllegalStateException(e);
    }
    final JSONObject result = accessToken == null ? null : me;
    new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(result, null));
    return null;
  }
}
