/*
 * Binds a playlist settings screen to two observed objects: a PlaylistSettingsFragment in slot 0
 * for title-edit state and platform clicks, and a PlaylistDetailViewModel in slot 1 for list,
 * filter, loading and sync data. Each property change sets one bit in mDirtyFlags, and
 * executeBindings uses bit masks to read only the changed inputs and update only the views that
 * depend on them. Some derived values add branch bits during the pass, which then allow reading
 * values that matter only in one branch. Lists are bound through LayoutCallback instances, and
 * getLayoutId picks an item layout from the callback's source id. Taps on sync platforms go to
 * PlatformClickHandler, which connects, syncs or unsyncs YouTube and Spotify.
 */
package app.databinding

import com.renrerel.app.binding.ViewBindingAdapters
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.appcompat.content.res.AppCompatResources
import com.renrerel.app.ui.adapter.BindingRecyclerAdapter
import com.renrerel.app.ui.adapter.ItemClickListener
import android.content.Intent
import android.graphics.drawable.Drawable
import android.util.SparseIntArray
import android.view.View
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.renrerel.app.callback.LayoutCallback
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.card.MaterialCardView
import com.google.android.material.switchmaterial.SwitchMaterial
import com.muzal.app.R
import com.renrerel.app.ui.auth.sync.SpotifyConnectActivity
import com.renrerel.app.ui.auth.sync.YouTubeConnectActivity
import app.dialog.showGeneralDialog
import music.model.Platform
import net.zenvevik.progresslayouts.ProgressScrollView
import net.zenvevik.ui.views.ExEditText
import app.playlist.PlaylistDetailViewModel
import app.playlist.PlaylistGenreItem
import app.playlist.SwitchServiceLambda
import app.playlist.SyncPlatformSettingsViewModel
import app.ui.genres.PlaylistSettingsFragment
import app.ui.genres.SpotifyInstallAction
import app.ui.genres.SpotifyInstallCancelAction
import com.renrerel.app.binding.RecyclerBindingAdapters
import app.util2.ByteBufferEncoder

/**
 * The superclass gets 2 observable slots, used by updateRegistration ids 0 (fragment) and 1
 * (detail view model). As a LayoutCallback.Listener, this binding answers getLayoutId for its
 * three lists.
 */
open class PlaylistSettingsBinding private constructor(
    component: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : SearchBinding(
    component, root, 2,
    bindings[17] as FrameLayout, bindings[19] as FrameLayout, bindings[18] as FrameLayout,
    bindings[3] as ConstraintLayout,
    bindings[4] as ExEditText,
    bindings[9] as FlexboxLayout,
    bindings[8] as FlexboxLayout,
    bindings[5] as ImageView,
    bindings[6] as ImageView,
    bindings[13] as RecyclerView,
    bindings[14] as AppCompatSpinner,
    bindings[11] as SwitchMaterial,
    bindings[16] as Toolbar,
    bindings[7] as TextView,
    bindings[2] as TextView
), LayoutCallback.Listener {

    /**
     * mapBindings fills 20 slots; the ids in sIncludedViews go to slots 16 to 19.
     */
    constructor(component: DataBindingComponent?, root: View) : this(
        component, root, ViewDataBinding.mapBindings(component, root, 20, null, sIncludedViews)
    )

    /**
     * Created on first use in executeBindings and then reused, with only its fragment reassigned
     * on later passes.
     */
    var mPlatformClickHandler: PlatformClickHandler? = null
    var mDirtyFlags = -1L
    /**
     * Views without a property in the superclass are kept here, taken from the bindings array by
     * index.
     */
    val mProgressScrollView: ProgressScrollView
    val mSyncCard: MaterialCardView
    val mFooterText: TextView
    val mTitleText: TextView
    val projectGenreRefreshCallback: BindingRecyclerAdapter
    val mPlatformCallback: BindingRecyclerAdapter
    val mFilterCallback: BindingRecyclerAdapter

    init {
        rootLayout.tag = null
        etTitle.tag = null
        chipsLayout.tag = null
        filterChipsLayout.tag = null
        clearIcon.tag = null
        searchIcon.tag = null
        (bindings[0] as LinearLayout).tag = null
        // Slot 0 is the root LinearLayout, and slot 1 is the scroll view whose loading state is
        // set in executeBindings.
        mProgressScrollView = bindings[1] as ProgressScrollView
        mProgressScrollView.tag = null
        mSyncCard = bindings[10] as MaterialCardView
        mSyncCard.tag = null
        mFooterText = bindings[12] as TextView
        mFooterText.tag = null
        mTitleText = bindings[15] as TextView
        mTitleText.tag = null
        resultsList.tag = null
        sortSpinner.tag = null
        toggle.tag = null
        titleText.tag = null
        emptyText.tag = null
        root.setTag(R.id.dataBinding, this)
        // The ids 1, 2 and 3 are the sourceIds in getLayoutId: genres, filters and sync
        // platforms. The callbacks are passed to the list of the same id.
        projectGenreRefreshCallback = LayoutCallback(this, 1)
        mPlatformCallback = LayoutCallback(this, 3)
        mFilterCallback = LayoutCallback(this, 2)
        invalidateAll()
    }

    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> return onChangeViewModel(`object` as PlaylistSettingsFragment?, fieldId)
            1 -> return onChangeListViewModel(`object` as PlaylistDetailViewModel?, fieldId)
        }
        return false
    }

    private fun onChangeViewModel(`object`: PlaylistSettingsFragment?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
            }
            return true
        } else if (fieldId == 17) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x4L
            }
            return true
        } else if (fieldId == 20) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x8L
            }
            return true
        }
        return false
    }

    private fun onChangeListViewModel(`object`: PlaylistDetailViewModel?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x2L
            }
            return true
        } else if (fieldId == 37) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x10L
            }
            return true
        } else if (fieldId == 25) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x20L
            }
            return true
        } else if (fieldId == 68) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x40L
            }
            return true
        } else if (fieldId == 47) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x80L
            }
            return true
        } else if (fieldId == 46) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x100L
            }
            return true
        } else if (fieldId == 54) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x200L
            }
            return true
        } else if (fieldId == 56) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x400L
            }
            return true
        } else if (fieldId == 71) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x800L
            }
            return true
        } else if (fieldId == 63) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1000L
            }
            return true
        } else if (fieldId == 2) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x2000L
            }
            return true
        } else if (fieldId == 52) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x4000L
            }
            return true
        } else if (fieldId == 78) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x8000L
            }
            return true
        }
        return false
    }

    /**
     * Bits 0x1 and 0x2 mean the fragment or the detail model was set, and 0x4 to 0x8000 are single
     * property changes. 0x10000 is a full invalidate and is included in every mask. Bits from
     * 0x20000 upward are added during this pass to record which branch a boolean took. For
     * example, 0x10082 is invalidate, a detail model change or field 47, and it guards the title.
     */
    public override fun executeBindings() {
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0x0L
        }
        val viewModel = this.mViewModel
        val listViewModel = this.mListViewModel

        var editTitleActive = false
        var notEditingTitle = false
        var titleBackground: Drawable? = null
        var platformClickHandler: PlatformClickHandler? = null
        // 0x1100f includes the sync-platform bit 0x1000 as well as all fragment bits, because the
        // click handler block below uses 0x11003.
        if (dirtyFlags and 0x1100fL != 0L) {
            if (dirtyFlags and 0x1000dL != 0L) {
                if (viewModel != null) {
                    editTitleActive = viewModel.editTitleActive
                }
                // 0x100000 marks that title editing is active, which later allows reading
                // enabledSaveButton; 0x80000 marks the inactive branch.
                dirtyFlags = if (editTitleActive) dirtyFlags or 0x100000L else dirtyFlags or 0x80000L
                if (dirtyFlags and 0x10005L != 0L) {
                    dirtyFlags = if (editTitleActive) dirtyFlags or 0x400000L else dirtyFlags or 0x200000L
                }
                // 0x10005 leaves out fragment bit 0x8, so a change to field 20 alone updates the
                // save button but not the background or icons.
                if (dirtyFlags and 0x10005L != 0L) {
                    notEditingTitle = !editTitleActive
                    titleBackground = if (editTitleActive) {
                        AppCompatResources.getDrawable(rootLayout.context, R.drawable.et_underline_selected)
                    } else {
                        AppCompatResources.getDrawable(rootLayout.context, R.drawable.et_underline_unselected)
                    }
                }
            }
            // The handler is only built when a fragment is bound, so it always has a fragment;
            // with no fragment, a null listener is passed to the sync list.
            if (dirtyFlags and 0x11003L != 0L && viewModel != null) {
                platformClickHandler = mPlatformClickHandler
                if (platformClickHandler == null) {
                    platformClickHandler = PlatformClickHandler()
                    mPlatformClickHandler = platformClickHandler
                }
                platformClickHandler.fragment = viewModel
            }
        }

        var appendOptions: Array<String>? = null
        var selectedAppendOptionIndex = 0
        var timestamp: String? = null
        var title: String? = null
        var loggedIn = false
        var isLoading = false
        var youtubeSorted = false
        var notYoutubeSorted = false
        var softSuggestions = false
        var syncPlatforms: List<SyncPlatformSettingsViewModel>? = null
        var selectedFilters: List<*>? = null
        var hasFilters = false
        var showFiltersCard = false
        var playlistGenres: List<PlaylistGenreItem>? = null
        var hasGenres = false
        // 0x1fff3 is any detail-model bit, a fragment-set bit or invalidate. Each inner block
        // reads only the property tied to its own bit.
        if (dirtyFlags and 0x1fff3L != 0L) {
            if (dirtyFlags and 0x16002L != 0L && listViewModel != null) {
                appendOptions = listViewModel.appendOptions
                selectedAppendOptionIndex = listViewModel.selectedAppendOptionIndex
            }
            if (dirtyFlags and 0x10042L != 0L && listViewModel != null) {
                timestamp = listViewModel.timestamp
            }
            if (dirtyFlags and 0x10082L != 0L && listViewModel != null) {
                title = listViewModel.playlistTitle
            }
            if (dirtyFlags and 0x11802L != 0L) {
                if (listViewModel != null) {
                    loggedIn = listViewModel.isLoggedIn
                }
                // 0x4000000 marks logged in, which allows reading syncAvailable; 0x2000000 marks
                // logged out.
                dirtyFlags = if (loggedIn) dirtyFlags or 0x4000000L else dirtyFlags or 0x2000000L
            }
            if (dirtyFlags and 0x10032L != 0L) {
                if (listViewModel != null) {
                    isLoading = listViewModel.isLoading
                }
                // 0x20000 marks not loading, which allows reading filtersLoading; 0x40000 marks
                // loading.
                dirtyFlags = if (isLoading) dirtyFlags or 0x40000L else dirtyFlags or 0x20000L
            }
            if (dirtyFlags and 0x18002L != 0L) {
                if (listViewModel != null) {
                    youtubeSorted = listViewModel.youtubeSorted
                }
                notYoutubeSorted = !youtubeSorted
            }
            if (dirtyFlags and 0x10402L != 0L && listViewModel != null) {
                softSuggestions = listViewModel.softSuggestions
            }
            if (dirtyFlags and 0x11003L != 0L && listViewModel != null) {
                syncPlatforms = listViewModel.syncPlatforms
            }
            if (dirtyFlags and 0x10202L != 0L) {
                if (listViewModel != null) {
                    selectedFilters = listViewModel.selectedFilters
                }
                // With a null list, hasFilters is false but showFiltersCard is true. With an empty
                // list, both are false, and with items, both are true.
                hasFilters = (selectedFilters?.size ?: 0) > 0
                showFiltersCard = !(selectedFilters?.isEmpty() ?: false)
            }
            if (dirtyFlags and 0x10102L != 0L) {
                if (listViewModel != null) {
                    playlistGenres = listViewModel.playlistGenres
                }
                hasGenres = (playlistGenres?.size ?: 0) > 0
            }
        }

        var enabledSaveButton = false
        if (dirtyFlags and 0x100000L != 0L && viewModel != null) {
            enabledSaveButton = viewModel.enabledSaveButton
        }
        // Read only on the not-loading branch, so an overall loading flag also covers
        // filtersLoading.
        var showLoading = if (dirtyFlags and 0x20000L != 0L && listViewModel != null) listViewModel.filtersLoading else false
        var syncAvailable = if (dirtyFlags and 0x4000000L != 0L && listViewModel != null) listViewModel.syncAvailable else false
        // Gives showLoading = isLoading or filtersLoading. For example, isLoading false and
        // filtersLoading true gives true, and isLoading true gives true without reading
        // filtersLoading.
        if (dirtyFlags and 0x10032L != 0L) {
            if (isLoading) {
                showLoading = true
            }
        } else {
            showLoading = false
        }
        // The save button shows only when editing is active and the fragment enables it. Both
        // values come from the fragment, so a missing fragment gives false.
        val showSaveButton = if (dirtyFlags and 0x1000dL != 0L && editTitleActive) enabledSaveButton else false
        // syncAvailable becomes loggedIn and syncAvailable. 0x1000000 records the true result, and
        // 0x800000 the false one.
        if (dirtyFlags and 0x11802L != 0L) {
            if (!loggedIn) {
                syncAvailable = false
            }
            dirtyFlags = if (syncAvailable) dirtyFlags or 0x1000000L else dirtyFlags or 0x800000L
        } else {
            syncAvailable = false
        }
        // The sync list is only shown when sync is available and there are platforms to list
        var showSyncList = true
        // On the available branch, the platforms are read again so that an empty or null list
        // hides the sync list.
        if (dirtyFlags and 0x1000000L != 0L) {
            if (listViewModel != null) {
                syncPlatforms = listViewModel.syncPlatforms
            }
            if ((syncPlatforms?.size ?: 0) <= 0) {
                showSyncList = false
            }
        } else {
            showSyncList = false
        }
        // Kept in a local because the same mask guards the visibility update below.
        val syncListFlags = dirtyFlags and 0x11802L
        if (syncListFlags != 0L) {
            if (!syncAvailable) {
                showSyncList = false
            }
        } else {
            showSyncList = false
        }

        if (dirtyFlags and 0x10005L != 0L) {
            rootLayout.background = titleBackground
            ViewBindingAdapters.setVisible(clearIcon, editTitleActive)
            ViewBindingAdapters.setVisible(searchIcon, notEditingTitle)
        }
        if (dirtyFlags and 0x10082L != 0L) {
            TextViewBindingAdapter.setText(etTitle, title)
        }
        if (dirtyFlags and 0x10202L != 0L) {
            ViewBindingAdapters.setVisible(chipsLayout, hasFilters)
            // Filters use mFilterCallback, so each chip is built from item_filter_tag_settings.
            RecyclerBindingAdapters.setChildren(chipsLayout, selectedFilters, mFilterCallback, null, null)
            ViewBindingAdapters.setVisible(mSyncCard, showFiltersCard)
        }
        if (dirtyFlags and 0x10102L != 0L) {
            ViewBindingAdapters.setVisible(filterChipsLayout, hasGenres)
            // Uses the source-1 callback, matching item_playlist_genre in getLayoutId.
            RecyclerBindingAdapters.setChildren(filterChipsLayout, playlistGenres, projectGenreRefreshCallback, null, null)
        }
        if (dirtyFlags and 0x10032L != 0L) {
            // Runs only when a loading input changed, so showLoading is never forced false here by
            // an unrelated change.
            mProgressScrollView.setLoading(showLoading)
        }
        if (dirtyFlags and 0x10802L != 0L) {
            ViewBindingAdapters.setVisible(mFooterText, syncAvailable)
        }
        if (dirtyFlags and 0x18002L != 0L) {
            ViewBindingAdapters.setVisible(mTitleText, youtubeSorted)
            ViewBindingAdapters.setVisible(sortSpinner, notYoutubeSorted)
        }
        if (syncListFlags != 0L) {
            ViewBindingAdapters.setVisible(resultsList, showSyncList)
        }
        if (dirtyFlags and 0x11003L != 0L) {
            // Rebinds the sync platform list with mPlatformCallback, so each row is built from
            // item_sync_platform_settings. A tap on a row goes to platformClickHandler.
            RecyclerBindingAdapters.setItems(
                resultsList, syncPlatforms, mPlatformCallback, platformClickHandler,
                null, null, 0, null, 0, true
            )
        }
        if (dirtyFlags and 0x10000L != 0L) {
            // Only bit 0x10000 triggers this, so the spinner background is cleared only on a full
            // invalidate.
            sortSpinner.background = null
        }
        if (dirtyFlags and 0x16002L != 0L) {
            val spinner = sortSpinner
            // A new adapter is built whenever the options or the selected index change. Null
            // options give an empty spinner, and the selection is then set to the model's index.
            val adapter = ArrayAdapter(
                spinner.context,
                R.layout.item_spinner,
                android.R.id.text1,
                appendOptions ?: arrayOf()
            )
            adapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item)
            spinner.adapter = adapter
            spinner.setSelection(selectedAppendOptionIndex)
        }
        if (dirtyFlags and 0x10402L != 0L) {
            // Assigning only when the value differs keeps the switch's change listeners from
            // firing for a value it already shows.
            if (toggle.isChecked != softSuggestions) {
                toggle.isChecked = softSuggestions
            }
        }
        if (dirtyFlags and 0x1000dL != 0L) {
            ViewBindingAdapters.setVisible(titleText, showSaveButton)
        }
        if (dirtyFlags and 0x10042L != 0L) {
            TextViewBindingAdapter.setText(emptyText, timestamp)
        }
    }

    /**
     * Sets only 0x10000, which every mask includes, so the next pass reads all inputs and updates
     * every view.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x10000L
        }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        // Id 31 is the fragment and id 72 the detail model. Each is registered for observation,
        // stored, marked dirty and announced before a rebind; any other id returns false.
        if (31 == variableId) {
            val fragment = variable as PlaylistSettingsFragment?
            updateRegistration(0, fragment)
            mViewModel = fragment
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
            }
            notifyPropertyChanged(31)
            requestRebind()
        } else if (72 == variableId) {
            val detailViewModel = variable as PlaylistDetailViewModel?
            updateRegistration(1, detailViewModel)
            mListViewModel = detailViewModel
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x2L
            }
            notifyPropertyChanged(72)
            requestRebind()
        } else {
            variableSet = false
        }
        return variableSet
    }

    /**
     * For each platform, the tap does nothing until playlistDetails is loaded. Connected and
     * synced starts an unsync through launchCounted, connected but not synced enables sync, and
     * not connected starts that platform's connect activity. Each branch logs its own analytics
     * event. Items that are not sync platform view models and other platforms are ignored.
     */
    class PlatformClickHandler : ItemClickListener {

        override fun onClick(view: View, item: Any?, position: Int) {
            // executeBindings assigns fragment right after creating the handler, so it is set
            // before any row receives this listener.
            val fragment = fragment!!
            if (item is SyncPlatformSettingsViewModel) {
                when (item.platformType) {
                    Platform.YOUTUBE -> if (fragment.listViewModel.playlistDetails != null) {
                        if (fragment.listViewModel.youtubeConnected) {
                            if (fragment.listViewModel.youtubeSynced) {
                                fragment.analytics.logEvent("PlaylistSettings_YouTubeUnsync")
                                val listViewModel = fragment.listViewModel
                                val swd = SwitchServiceLambda(listViewModel, Platform.YOUTUBE, null)
                                listViewModel.launchCounted(block = swd)
                            } else {
                                fragment.analytics.logEvent("PlaylistSettings_YouTubeSync")
                                fragment.listViewModel.enablePlatformSync(Platform.YOUTUBE)
                            }
                        } else {
                            fragment.analytics.logEvent("PlaylistSettings_YouTubeConnect")
                            val ye = Intent(fragment.requireActivity(),
                                YouTubeConnectActivity::class.java)
                            fragment.activityResultLauncher
                                .launch(ye, null)
                        }
                    }
                    Platform.SPOTIFY -> if (fragment.listViewModel.playlistDetails != null) {
                        if (fragment.listViewModel.spotifyConnected) {
                            if (fragment.listViewModel.spotifySynced) {
                                fragment.analytics.logEvent("PlaylistSettings_SpotifyUnsync")
                                val listViewModel = fragment.listViewModel
                                listViewModel.launchCounted(
                                    block = SwitchServiceLambda(listViewModel, Platform.SPOTIFY, null))
                            } else {
                                fragment.analytics.logEvent("PlaylistSettings_SpotifySync")
                                fragment.listViewModel
                                    .enablePlatformSync(Platform.SPOTIFY)
                            }
                        } else {
                            fragment.analytics.logEvent("PlaylistSettings_SpotifyConnect")
                            // The Spotify connect flow starts only if the Spotify app package is
                            // installed; otherwise an install dialog is shown with cancel and
                            // install actions bound to the fragment.
                            if (ByteBufferEncoder.isPackageInstalled(fragment
                                    .requireContext().packageManager,
                                    "com.spotify.music")) {
                                val spotify = Intent(fragment.requireActivity(),
                                    SpotifyConnectActivity::class.java)
                                fragment.secondActivityResultLauncher
                                    .launch(spotify, null)
                            } else {
                                fragment.analytics.logEvent("InstallSpotifyDialog_Show")
                                fragment.requireContext().showGeneralDialog(
                                    AppCompatResources.getDrawable(fragment
                                        .requireContext(), R.drawable.illustration_spotify),
                                    fragment.getString(R.string.dialog_install_spotify_title),
                                    fragment.getString(R.string.dialog_install_spotify_message),
                                    fragment
                                        .getString(R.string.dialog_install_spotify_positive),
                                    fragment
                                        .getString(R.string.dialog_install_spotify_negative),
                                    null,
                                    null,
                                    false,
                                    SpotifyInstallCancelAction(fragment),
                                    SpotifyInstallAction(fragment)
                                )
                            }
                        }
                    }
                    else -> {}
                }
            }
        }

        var fragment: PlaylistSettingsFragment? = null
    }

    // Item layouts for the genre, filter and sync platform lists
    final override fun getLayoutId(sourceId: Int, item: Any?): Int {
        // Source ids 1 to 3 are the ones the LayoutCallback fields are built with; any other id
        // returns 0.
        return when (sourceId) {
            1 -> R.layout.item_playlist_genre
            2 -> R.layout.item_filter_tag_settings
            3 -> R.layout.item_sync_platform_settings
            else -> 0
        }
    }

    companion object {
        @JvmField
        val sIncludedViews = SparseIntArray()

        init {
            // Places the toolbar and the three containers at slots 16 to 19, which the superclass
            // constructor reads as its Toolbar and FrameLayout arguments.
            sIncludedViews.put(R.id.toolbar, 16)
            sIncludedViews.put(R.id.container_edit, 17)
            sIncludedViews.put(R.id.container_genres, 18)
            sIncludedViews.put(R.id.container_filters, 19)
        }
    }

}

/** The binding reads the login state as a property. */
private val PlaylistDetailViewModel.isLoggedIn: Boolean get() = isLoggedIn()
