/*
 * Builds the navigation directions used from the menu screen. The companion's factory methods are
 * the entry points: three return action-only directions with no arguments. The other two wrap
 * their argument in a nested class that reports the action id and packs the argument into a Bundle
 * under a fixed key. The nested classes compare by their single argument, so two directions with
 * the same value are equal.
 */
package menu

import android.os.Bundle
import com.muzal.app.R
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class MenuFragmentDirections() {
    companion object {
        /**
         * Navigate between menu and playlist.
         */
        fun actionMenuToPlaylist(isSearchActive: Boolean = false): NavDirections =
            ActionMenuToPlaylist(isSearchActive)

        /**
         * Navigate between menu and web view.
         */
        fun actionMenuToWebView(
            url: String,
        ): NavDirections = ActionMenuToWebView(url)

        /**
         * Navigate between menu and account.
         */
        fun actionMenuToAccount(): NavDirections = ActionOnlyNavDirections(R.id.action_menu_to_account)

        /**
         * Navigate between menu and email update.
         */
        fun actionMenuToUpdateEmail(): NavDirections = ActionOnlyNavDirections(R.id.action_menu_to_update_email)

        /**
         * Navigate between menu and feedback.
         */
        fun actionMenuToFeedback(): NavDirections = ActionOnlyNavDirections(R.id.action_menu_to_feedback)
    }

    class ActionMenuToPlaylist(
        private val isSearchActive: Boolean = false,
    ) : NavDirections {
        override
        fun getActionId(): Int = R.id.action_menu_to_playlist

        /** @return A bundle containing all instance arguments. */
        override
        fun getArguments(): Bundle = Bundle().apply {
            // The key string is the name under which the destination must look up the flag.
            putBoolean("isSearchActive", this@ActionMenuToPlaylist.isSearchActive)
        }

        override
        fun equals(other: Any?): Boolean {
            return when {
                this === other -> true
                other !is ActionMenuToPlaylist -> false
                isSearchActive != other.isSearchActive -> false
                else -> true
            }
        }

        override fun hashCode(): Int {
            // The hash is 1 for true and 0 for false, which matches equals, since equals compares
            // only this flag.
            var result = if (isSearchActive) 1 else 0
            return result
        }

        override
        fun toString(): String = "ActionMenuToPlaylist(isSearchActive=$isSearchActive)"
    }

    class ActionMenuToWebView(
        private val url: String,
    ) : NavDirections {
        override
        fun getActionId(): Int = R.id.action_menu_to_webView

        /** @return A bundle containing all instance arguments. */
        override
        fun getArguments(): Bundle = Bundle().apply {
            // A fresh Bundle is built on each call, and it holds only the url.
            putString("url", this@ActionMenuToWebView.url)
        }

        override
        fun equals(other: Any?): Boolean {
            return when {
                this === other -> true
                other !is ActionMenuToWebView -> false
                url != other.url -> false
                else -> true
            }
        }

        override fun hashCode(): Int {
            // Uses the url's hash, so equal urls, which equals treats as equal directions, hash
            // alike.
            var result = url.hashCode()
            return result
        }

        override
        fun toString(): String = "ActionMenuToWebView(url=$url)"
    }
}
