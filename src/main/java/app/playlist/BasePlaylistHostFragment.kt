package app.playlist

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelStoreOwner
import app.base.BaseFragment
import com.renrerel.app.ui.playlists.PlaylistHostFragment

abstract class BasePlaylistHostFragment<T : ViewDataBinding> : BaseFragment<T, PlaylistDetailViewModel> {

    constructor(layoutId: Int) : super(layoutId)
    constructor() : super()

    /**
     * The cast throws unless the parent fragment is a PlaylistHostFragment.
     */
    val playlistHost: PlaylistHostFragment
        get() = (parentFragment as PlaylistHostFragment)

    /**
     * View models are scoped to the host, so sibling fragments share them.
     */
    override val viewModelStoreOwner: ViewModelStoreOwner get() = playlistHost
    override fun onBackPressed(): Boolean = playlistHost.onBackPressed()
    override fun showError(throwable: Throwable) {}
    /** The child's own back handling, asked first by the host; false lets the host go back. */
    open fun handleBackPressed(): Boolean = false
    /** True while the fragment has a view; events that come later are ignored. */
    val isViewActive: Boolean get() = view != null
    /** The host that swaps the child screens; the screens name it navigator. */
    val navigator: PlaylistHostFragment get() = playlistHost
    fun navigator() = playlistHost
    fun screenNavigator() = playlistHost
}

/** Closes the child screen on top of this fragment's child back stack. */
fun androidx.fragment.app.Fragment.finishFragment() {
    childFragmentManager.popBackStack()
}
