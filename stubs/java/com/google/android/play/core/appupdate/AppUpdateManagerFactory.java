// Stand-in for Play Core's AppUpdateManagerFactory (com.google.android.play:core 1.9.0 is served, but
// its update manager asks the Play Store, which is not here). The setting app.playUpdates (a system
// property) chooses the manager: "fake" (the default) gives Play Core's own FakeAppUpdateManager, which
// a test drives (setUpdateAvailable, userRejectsUpdate, ...); "play" gives the library's real manager.
package com.google.android.play.core.appupdate;

import android.content.Context;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;

public class AppUpdateManagerFactory {
    public static AppUpdateManager create(Context context) {
        if ("play".equals(System.getProperty("app.playUpdates", "fake"))) {
            return w.a(context).a();
        }
        return new FakeAppUpdateManager(context);
    }
}
