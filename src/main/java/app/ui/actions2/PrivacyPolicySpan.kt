/*
 * A clickable text span on RegisterBirthdayFragment that opens the privacy-policy page in the web
 * view through the ActionRegisterBirthdayToWebView navigation action.
 */
package app.ui.actions2

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import com.muzal.app.R
import com.renrerel.app.ui.auth.register.RegisterBirthdayFragment
import navigation.navigateSafe

class PrivacyPolicySpan(private val fragment: RegisterBirthdayFragment) : ClickableSpan() {
    override fun onClick(widget: View) {
        fragment.findNavController().navigateSafe(
            ActionDirections.ActionRegisterBirthdayToWebView("https://www.musicapp.example/legal/#privacy-policy")
        )
    }

    /**
     * Because super is not called, ClickableSpan's default link styling is skipped, so the text
     * takes the primary colour but is not underlined.
     */
    override fun updateDrawState(ds: TextPaint) {
        ds.color = ContextCompat.getColor(fragment.requireContext(), R.color.primary)
    }
}
