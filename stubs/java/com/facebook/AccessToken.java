// STAND-IN for the Facebook SDK's AccessToken (facebook-core): the real one keeps the current
// token through the SDK, which can't be initialised here. This one holds the token string, the
// app and user ids, and the current token in memory (set by the stand-in LoginManager).
package com.facebook;

public final class AccessToken {
  private static AccessToken current;

  private final String token;
  private final String applicationId;
  private final String userId;

  public AccessToken(String token, String applicationId, String userId) {
    this.token = token;
    this.applicationId = applicationId;
    this.userId = userId;
  }

  public String getToken() { return token; }

  public String getApplicationId() { return applicationId; }

  public String getUserId() { return userId; }

  public static AccessToken getCurrentAccessToken() { return current; }

  public static void setCurrentAccessToken(AccessToken token) { current = token; }
}
