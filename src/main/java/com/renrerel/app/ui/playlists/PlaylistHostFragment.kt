/*
 * Hosts a child back stack of playlist screens inside a navigation destination, driven by its
 * playlistId, popTo and navigationAction arguments. On view creation it asks the view model to
 * load the playlist, opens the child screen the action names, and fetches the next song page only
 * for logged-in users. Every change to the children runs in a coroutine that waits for the resumed
 * state before using childFragmentManager. The change either pushes onto the child back stack with
 * slide animations or empties that stack first. Back presses are routed by the child currently in
 * the container.
 */
package com.renrerel.app.ui.playlists

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.whenResumed
import com.muzal.app.R
import hc.BaseFragment
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.NavArgsLazy
import kotlinx.coroutines.launch
import app.playlist.PlaylistDetailViewModel
import app.playlist.PlaylistHostFragmentArgs
import app.playlist2.PlaylistDetailsFragment
import app.databinding.BaseFragmentHostBinding
import app.discover.DiscoverFragment
import app.errors.UiCallback

class PlaylistHostFragment : BaseFragment<BaseFragmentHostBinding, PlaylistDetailViewModel>(R.layout.fragment_playlist_host) {

    private val viewCache = mutableMapOf<Int, View>()

    override fun clearViewCache() {
        viewCache.clear()
    }

    override fun showError(e: Throwable) {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.loadPlaylist(navArgs.playlistId, null)
        processNavAction(navArgs.navigationAction)
        if (viewModel.isLoggedIn()) {
            viewModel.fetchNextSongPage(navArgs.playlistId)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    /**
     * Only DETAILS and DISCOVER open a screen, and any other action leaves the container as it is.
     * For DISCOVER, the activity gets showFragment(null) first, but only if it implements
     * UiCallback.
     */
    private fun processNavAction(navigationAction: NavigationAction) {
        when (navigationAction) {
            NavigationAction.DETAILS -> replaceWithAnimation(fragment = PlaylistDetailsFragment.newInstance(navArgs.popTo, navArgs.playlistId))
            NavigationAction.DISCOVER -> {
                (activity as? UiCallback)?.showFragment(null)
                replaceWithAnimation(fragment = DiscoverFragment.newInstance(navArgs.popTo, navArgs.playlistId))
            }
            else -> {}
        }
    }

    /**
     * whenResumed suspends until the lifecycle is at least resumed, so a call made from
     * onViewCreated commits only after the host reaches onResume. The four animations are enter,
     * exit, pop-enter and pop-exit: a push slides in from the right and a pop reverses it. The
     * class's simple name serves as both the tag and the back stack entry name, so two pushes of
     * the same class share a name.
     */
    fun replaceWithAnimation(fragment: Fragment) {
        launch {
            whenResumed {
                childFragmentManager.beginTransaction().setCustomAnimations(
                    R.anim.slide_in_right,
                    R.anim.slide_out_left,
                    R.anim.slide_in_left,
                    R.anim.slide_out_right
                )
                    .replace(R.id.fragment_container, fragment, fragment::class.simpleName)
                    .addToBackStack(fragment::class.simpleName)
                    .commit()
            }
        }
    }

    /** Opens a child screen on top, as replaceWithAnimation does. */
    fun openFragment(fragment: Fragment) = replaceWithAnimation(fragment)
    // The child screens' verbs: push a screen, swap the current one, start over from one, go back.
    fun navigate(fragment: Fragment) = replaceWithAnimation(fragment)
    fun navigateTo(fragment: Fragment) = replaceWithAnimation(fragment)
    fun navigateToGenres(fragment: Fragment) = replaceWithAnimation(fragment)
    fun replaceWith(fragment: Fragment) = popAndReplace(fragment)
    fun replaceWithPlaylist(fragment: Fragment) = popAndReplace(fragment)
    fun navigateToPlaylist(fragment: Fragment) = clearAndReplace(fragment)
    fun goBack() = childFragmentManager.popBackStack()

    /**
     * Both the pop and the commit are queued and run in that order, so the stack is emptied before
     * the new child is placed. The replacement is not added to the back stack, so it becomes the
     * bottom screen with no entry beneath it.
     */
    fun clearAndReplace(fragment: Fragment) {
        launch {
            whenResumed {
                childFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                childFragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, fragment, null)
                    .commit()
            }
        }
    }

    fun popAndReplace(fragment: Fragment) {
        launch {
            whenResumed {
                // Clears the back stack synchronously before the replacement is committed
                childFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                childFragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, fragment, null)
                    .commit()
            }
        }
    }

    override fun onBackPressed(): Boolean {
        val currentFragment = childFragmentManager.findFragmentById(R.id.fragment_container)
        when (currentFragment) {
            is DiscoverFragment -> {
                // The discover screen handles back first (its own handler: onBackPressed would ask
                // this host again). If it declines, the whole child stack is dropped and details are
                // shown instead. True is returned either way, so super is never reached from here.
                if (!currentFragment.handleBackPressed()) {
                    childFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                    replaceWithAnimation(fragment = PlaylistDetailsFragment.newInstance(navArgs.popTo, navArgs.playlistId))
                }
                return true
            }
            is PlaylistDetailsFragment -> {
                // Pops the outer navigation graph back to the popTo destination and keeps that
                // destination, since inclusive is false. True is returned whatever that pop finds.
                NavHostFragment.findNavController(this).popBackStack(navArgs.popTo, false)
                return true
            }
            else -> {
                // For example, with two pushed entries one back press leaves one. With zero
                // entries the press falls through to the base class.
                if (childFragmentManager.backStackEntryCount != 0) {
                    childFragmentManager.popBackStack()
                    return true
                }
            }
        }
        return super.onBackPressed()
    }

    /**
     * The arguments bundle is parsed into PlaylistHostFragmentArgs on first access and then
     * reused. Reading navArgs while the fragment has no arguments throws IllegalStateException.
     */
    private val navArgsLazy by NavArgsLazy<PlaylistHostFragmentArgs>(PlaylistHostFragmentArgs::class) {
        arguments ?: throw IllegalStateException("Fragment $this has null arguments")
    }

    private val navArgs: PlaylistHostFragmentArgs
        get() = navArgsLazy

}
