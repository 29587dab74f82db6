/*
 * Routes activity results back into the fragment held as target, and through processCursor streams
 * cursor rows to that same target when it is a RowSink. The type number picks both the cast of
 * target and which extras are read, so a mismatched pair fails with a ClassCastException on first
 * use. In each branch an "error" extra wins: it is shown as a toast and nothing else runs.
 * Otherwise the intro branch stores provider, email and name on the fragment before starting
 * login, and the sync branch connects with a server auth code.
 */
package app.ui.results

import android.database.Cursor
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.auth.flow.login
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped as DroppedEvent
import app.sync.SyncViewModel2
import app.util.showToast
import com.renrerel.app.ui.auth.intro.IntroFragment
import com.renrerel.app.ui.sync.SyncPlaylistFragment

// type 1 trata o resultado do login da IntroFragment; os demais, o da conexão do Spotify na SyncPlaylistFragment.
class FragmentResultHandler(val target: Any, val type: Int) : ActivityResultCallback<Any?>, RowSink.CursorProcessor<Unit?> {
    override fun processCursor(input: Any?): Unit? {
        val sink = target as RowSink
        val cursor = input as Cursor
        // Reads from the cursor's current position onward, so an empty cursor makes no onRow
        // calls; each row passes column 0 as an int and column 1 as a string, with the same fixed
        // reason value every time.
        while (cursor.moveToNext()) {
            val status = cursor.getInt(0)
            val string = cursor.getString(1)
            sink.onRow(status, DroppedEvent.Reason.MESSAGE_TOO_OLD, string)
        }
        return null
    }

    override fun onActivityResult(result: Any?) {
        when (type) {
            1 -> {
                val fragment = target as IntroFragment
                val map = result as ActivityResult
                val reason = map.data?.getStringExtra("error")
                if (reason != null) {
                    fragment.showToast(reason)
                } else {
                    val reason2 = map.data?.getStringExtra("token")
                    val provider = map.data?.getStringExtra("provider")
                    fragment.pendingProvider = provider
                    fragment.pendingEmail = map.data?.getStringExtra("email")
                    fragment.pendingName = map.data?.getStringExtra("name")
                    // The pending fields are already overwritten before this check, even when a
                    // missing token or provider stops login from starting.
                    if (reason2 != null && fragment.pendingProvider != null) {
                        val viewModel = fragment.viewModel
                        viewModel.launchWithFlag(flag = true, block = { login(viewModel, reason2, fragment.pendingProvider!!) })
                    }
                }
            }
            else -> {
                val fragment = target as SyncPlaylistFragment
                val map = result as ActivityResult
                val reason = map.data?.getStringExtra("error")
                if (reason != null) {
                    fragment.showToast(reason)
                } else {
                    val reason2 = map.data?.getStringExtra("server_auth_code")
                    if (reason2 != null) {
                        (fragment.viewModel as SyncViewModel2).connectPlatform(reason2, "spotify")
                    }
                }
            }
        }
    }
}
