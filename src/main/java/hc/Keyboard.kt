package hc

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment

/** Calls [onChange] with whether the soft keyboard is shown, each time that changes over the fragment's view. */
fun observeKeyboard(fragment: Fragment, onChange: (Boolean) -> Unit) {
    var shown: Boolean? = null
    ViewCompat.setOnApplyWindowInsetsListener(fragment.requireView()) { _, insets ->
        val now = insets.isVisible(WindowInsetsCompat.Type.ime())
        if (now != shown) { shown = now; onChange(now) }
        insets
    }
}
