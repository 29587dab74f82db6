/*
 * Static helpers for Android UI and byte grids. Two range checks scan a byte array or one column
 * of a byte matrix and report false at the first byte equal to 1. The UI helpers switch a view
 * between VISIBLE and GONE, and hide or force-toggle the soft keyboard through InputMethodManager.
 * helper and instance are two separate HelperUtils objects.
 */
package util

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment

// The Ads SDK parts merged into this class (ZXing's mask rule, Tink's key templates, the SDK's
// route and provider interfaces) are in HelperUtilsAds.kt.
class HelperUtils {

    companion object {
        @JvmField
        val helper = HelperUtils()

        @JvmField
        val instance = HelperUtils()

        @JvmStatic
        fun isRangeClear(bs: ByteArray, i: Int, i1: Int): Boolean {
            // The bounds are clamped and the end is exclusive. With i = -2, i1 = 10 and a size of
            // 4, indices 0 to 3 are checked. An empty range returns true.
            for (index in maxOf(i, 0) until minOf(i1, bs.size)) { // 确保范围有效
                if (bs[index].toInt() == 1) return false
            }
            return true // 如果没有满足条件的元素，返回 true
        }

        @JvmStatic
        fun isColumnClear(bs: Array<ByteArray>, column: Int, i1: Int, i2: Int): Boolean {
            // Rows i1 until i2 are clamped to the matrix's row count. The column index is used as
            // given.
            for (index in maxOf(i1, 0) until minOf(i2, bs.size)) { // 确保范围有效
                if (bs[index][column].toInt() == 1) return false
            }
            return true // 如果没有满足条件的元素，返回 true
        }

        @JvmStatic
        fun setVisible(view: View, visible: Boolean) {
            // GONE, not INVISIBLE, so a hidden view takes no layout space.
            view.visibility = if (visible) View.VISIBLE else View.GONE
        }

        /**
         * Returns null when the fragment has no activity. With a null view, the token comes from a
         * new View made on the activity.
         */
        @JvmStatic
        fun hideKeyboard(fragment: Fragment, view: View?): Unit? = fragment.activity?.run {
            (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
                (view ?: View(this)).windowToken, 0
            )
            Unit
        }

        /**
         * Uses SHOW_FORCED and returns null when the fragment is not attached to an activity.
         */
        @JvmStatic
        fun Fragment.toggleKeyboard(): Unit? = activity?.run {
            (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).toggleSoftInput(
                InputMethodManager.SHOW_FORCED, 0
            )
        }

    }
}
