/*
 * Routes two unrelated asynchronous results through one class, selected by the target object and
 * the kind given to the constructor. As an activity-result callback it either packs a Google
 * sign-in account into a result intent and finishes the login activity, or reads an error or
 * server auth code from the returned intent and passes the code to the sync view model. As a task
 * continuation it logs whether a Crashlytics report was enqueued and deletes the local report file
 * on success. The target must match the branch used, or the cast throws.
 */
package app.callbacks

import android.app.Activity
import android.content.Intent
import android.util.Log
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.google.firebase.crashlytics.internal.Logger as CrashlyticsLogger
import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId as CrashReport
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator as CrashReportSender
import app.sync.SyncViewModel2
import app.util.showToast
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.renrerel.app.ui.auth.intro.GoogleLoginActivity
import com.renrerel.app.ui.sync.SyncPlaylistFragment
import java.util.Objects

// kind 1 handles the Google sign-in result, any other kind the sync authorization result
class ResultCallback(
    private val target: Any,
    private val kind: Int,
) : Continuation<Any, Any>, ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            1 -> {
                val host = target as GoogleLoginActivity
                val task: Task<GoogleSignInAccount> = GoogleSignIn.getSignedInAccountFromIntent(result.data)
                Objects.requireNonNull(host)
                val resultIntent = Intent()
                // The account is read only after isSuccessful is checked, because reading the
                // result of a failed task throws instead.
                if (task.isSuccessful) {
                    val signInAccount = task.result
                    if (signInAccount != null) {
                        resultIntent.putExtra("token", signInAccount.idToken)
                        // Joins the given and family names with a space; a missing part appears as
                        // the text null, since Kotlin string concatenation renders null that way.
                        resultIntent.putExtra("name", signInAccount.givenName + " " + signInAccount.familyName)
                        resultIntent.putExtra("email", signInAccount.email)
                        resultIntent.putExtra("provider", "google")
                    }
                } else {
                    resultIntent.putExtra("error", "Could not login with Google")
                }
                // RESULT_OK is set on both paths, so the caller tells failure apart only by the
                // error extra, and a null account leaves the intent with no extras at all.
                host.setResult(Activity.RESULT_OK, resultIntent)
                host.finish()
            }
            else -> {
                val host = target as SyncPlaylistFragment
                val extras = result.data
                // An error extra takes precedence: when one is present, any auth code is ignored
                // and only the toast is shown.
                val err: String? = if (extras == null) null else extras.getStringExtra("error")
                if (err == null) {
                    val extras2 = result.data
                    var token: String? = null
                    if (extras2 != null) {
                        token = extras2.getStringExtra("server_auth_code")
                    }
                    // With neither an error nor a code, nothing happens.
                    if (token != null) {
                        val viewModel = host.getViewModel() as SyncViewModel2
                        viewModel.connectPlatform(token, "youtube")
                    }
                } else {
                    host.showToast(err)
                }
            }
        }
    }

    override fun then(task: Task<Any>): Any {
        val owner = target as CrashReportSender
        Objects.requireNonNull(owner)
        var returnValue = false
        if (task.isSuccessful) {
            val value: CrashReport = task.result as CrashReport
            val log = CrashlyticsLogger.getLogger()
            log.log("Crashlytics report successfully enqueued to DataTransport: " + value.reportId())
            val localReportFile = value.reportFile()
            if (localReportFile.delete()) {
                log.log("Deleted report file: " + localReportFile.path)
            } else {
                log.error("Crashlytics could not delete report file: " + localReportFile.path)
            }
            returnValue = true
        } else {
            Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.exception)
        }
        // True means the report was enqueued, whether or not the local file could be deleted; a
        // failed task returns false after the warning.
        return returnValue
    }
}

// The Crashlytics report and logger members under the names used above.
private fun CrashReport.reportId(): String = sessionId
private fun CrashReport.reportFile(): java.io.File = getReportFile()
/**
 * These map to the logger's debug and warning levels.
 */
private fun CrashlyticsLogger.log(message: String) = d(message)
private fun CrashlyticsLogger.error(message: String) = w(message)
private fun SyncPlaylistFragment.getViewModel() = viewModel
