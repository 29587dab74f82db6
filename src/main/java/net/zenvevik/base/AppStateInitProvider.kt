/*
 * Fills the shared AppState object when Android creates this ContentProvider at app startup,
 * before Application.onCreate. It stores the Application, opens the stats preference store, hooks
 * up the activity lifecycle tracker and marks AppState initialized. In non-debuggable builds it
 * also detaches logcat from the log dispatcher. It serves no data, and each provider call other
 * than onCreate throws.
 */
package net.zenvevik.base

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import app.binding.AppState
import app.prefs.IntPrefKey
import app.prefs.PrefStore
import logging2.LogDispatcher
import logging2.LogcatAdapter

class AppStateInitProvider: ContentProvider() {
    override fun onCreate(): Boolean {
        with(AppState) {
            // context is already set when onCreate runs, so the !! holds here.
            val app = context!!.applicationContext as Application
            application = app
            statsStorage = PrefStore(app, "_core_stats.pref")
            val lastUsedVersion = statsStorage[IntPrefKey("last_used_version")]
            // The last used version is read but not used further.
            lastUsedVersion?.toInt()
            app.registerActivityLifecycleCallbacks(AppState.ActivityLifecycleTracker)
            // This is set only after application and statsStorage are assigned and the tracker is
            // registered.
            initialized = true

            // Logcat output is kept only when the app is debuggable.
            if (!isDebuggable) {
                LogDispatcher.adapters.remove(LogcatAdapter)
            }

            return false
        }
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? {
        throw UnsupportedOperationException()
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        throw NotImplementedError()
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        throw UnsupportedOperationException()
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        throw UnsupportedOperationException()
    }

    override fun getType(uri: Uri): String? {
        throw UnsupportedOperationException()
    }
}
