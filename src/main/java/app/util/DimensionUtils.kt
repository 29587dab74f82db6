package app.util

import android.util.TypedValue
import androidx.fragment.app.Fragment

/**
 * dp to pixels with the fragment's display density (e.g. 96 dp at density 2 is 192 px).
 */
object DimensionUtils {
    @JvmStatic
    fun dpToPx(fragment: Fragment, dp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, fragment.resources.displayMetrics)

    @JvmStatic
    fun dpToPx(fragment: Fragment, dp: Int): Int = dpToPx(fragment, dp.toFloat()).toInt()
}

fun Fragment.dpToPx(dp: Int): Int = DimensionUtils.dpToPx(this, dp)
