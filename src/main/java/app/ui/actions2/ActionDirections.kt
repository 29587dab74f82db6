/*
 * Holds the navigation action from RegisterBirthdayFragment to a web view, which passes the page
 * address as a "url" string argument. The outer class cannot be created from outside because its
 * constructor is private.
 */
package app.ui.actions2

import android.os.Bundle
import androidx.navigation.NavDirections
import com.muzal.app.R

class ActionDirections private constructor() {
    data class ActionRegisterBirthdayToWebView(val url: String) : NavDirections {
        private val actionId: Int
        
        init {
            this.actionId = R.id.action_registerBirthday_to_webView
        }
        
        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putString("url", this.url)
            return result
        }

        override fun getActionId(): Int = this.actionId
    }

    companion object
}
