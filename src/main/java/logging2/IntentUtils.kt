package logging2

import android.content.Intent
import androidx.core.os.bundleOf

object IntentUtils {
    /**
     * Puts every (key, value) pair into the intent's extras.
     */
    @JvmStatic
    fun fillIntentArguments(intent: Intent, params: Array<out Pair<String, Any?>>) {
        if (params.isNotEmpty()) intent.putExtras(bundleOf(*params))
    }
}
