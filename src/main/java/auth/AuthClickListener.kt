package auth

import android.view.View
import app.playlist3.NetworkErrors
import com.renrerel.app.ui.auth.AuthActivity

/**
 * A tap on the auth screen's error panel: both retry policies start over and the panel closes, as
 * on the main screen (ClickHandler type 0).
 */
class AuthClickListener(private val activity: AuthActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        NetworkErrors.networkRetryPolicy.reset()
        NetworkErrors.defaultRetryPolicy.reset()
        activity.viewModel.errorInfo = null
    }
}
