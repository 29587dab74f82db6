package activityresult

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract

/**
 * Starts the given intent (the browser step of an OAuth code flow) and hands back the redirect
 * address it returns with, or null when it comes back without one (cancelled).
 */
class IntentContract : ActivityResultContract<Intent, Uri?>() {
    override fun createIntent(context: Context, input: Intent): Intent = input

    override fun parseResult(resultCode: Int, intent: Intent?): Uri? = intent?.data
}
