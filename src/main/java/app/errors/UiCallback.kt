/*
 * Host hooks for showing an error or a fragment; fragment defaults to null.
 */
package app.errors

import androidx.fragment.app.Fragment

interface UiCallback {
    fun showError(errorCode: Long, title: String, message: String)
    fun showFragment(fragment: Fragment? = null)
}
