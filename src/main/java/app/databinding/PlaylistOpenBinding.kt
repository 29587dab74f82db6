/*
 * Binds a list item with one image button to a SyncPlatformIcon item model and a
 * PlaylistDetailsFragment. setVariable and onChangeDetailModel set dirty bits, and executeBindings
 * applies the icon and the click listener only for the bits that changed. A tap comes back through
 * ViewCallbackListener to onClick. onClick reads the item's platform and uses the fragment's view
 * model to open the playlist in Spotify, show an install dialog, or open the YouTube playlist
 * link, logging an analytics event on each path.
 */
package app.databinding

import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.appcompat.content.res.AppCompatResources
import app.callback.ViewCallbackListener
import app.dialog.showGeneralDialog
import app.playlist.SyncPlatformIcon
import app.playlist2.PlaylistDetailsFragment
import app.util2.ByteBufferEncoder
import com.muzal.app.R
import music.model.Platform

/**
 * Built over a single mapped view. The parent is given one observable slot, which holds the detail
 * model.
 */
class PlaylistOpenBinding private constructor(
    bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>
) : ListItemBinding(bindingComponent, root, 1), ViewCallbackListener.Listener {

    val openButton: ImageView

    /**
     * Built with id 1 and this binding as its listener. It forwards taps to onClick.
     */
    val mCallback26: View.OnClickListener

    /**
     * Bit meanings: 0x1 detail model, 0x2 item model, 0x4 full rebind.
     */
    var mDirtyFlags = -1L

    /**
     * mapBindings collects a single slot, with no includes and no lookups by id.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) :
            this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null)
            )

    init {
        this.openButton = bindings[0] as ImageView
        this.openButton.tag = null
        root.setTag(R.id.dataBinding, this)
        mCallback26 = ViewCallbackListener(this, 1)
        invalidateAll()
    }

    /**
     * Setting only the full-rebind bit is enough, because both masks tested in executeBindings (6
     * and 4) contain 0x4.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L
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

    /**
     * Id 36 stores the item model without observing it, so its later changes are not seen until it
     * is set again. Id 12 stores the fragment and registers it in observable slot 0. Any other id
     * returns false.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        when (variableId) {
            36 -> {
                this.mItemModel = variable as SyncPlatformIcon?
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x2L
                }
                notifyPropertyChanged(36)
                super.requestRebind()
            }
            12 -> {
                val detailModel = variable as PlaylistDetailsFragment?
                updateRegistration(0, detailModel)
                this.mDetailModel = detailModel
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x1L
                }
                notifyPropertyChanged(12)
                super.requestRebind()
            }
            else -> variableSet = false
        }
        return variableSet
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                return onChangeDetailModel(`object`, fieldId)
            }
        }
        return false
    }

    /**
     * Only a change of the whole object sets 0x1. No mask in executeBindings contains 0x1, so this
     * only marks the binding as pending.
     */
    private fun onChangeDetailModel(detailModel: Any?, fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x1L
                }
                return true
            }
        }
        return false
    }

    /**
     * Example: setting the item model gives 0x2, which passes mask 6, so the icon is read again
     * and applied. It fails mask 4, so the listener is not set again. A full rebind (0x4) does
     * both. A null item model clears the image.
     */
    override fun executeBindings() {
        var drawable: Drawable? = null
        var dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val itemModel = this.mItemModel
        if (java.lang.Long.compare(dirtyFlags and 6, 0L) != 0) {
            if (itemModel != null) {
                drawable = itemModel.icon
            }
        }
        if (java.lang.Long.compare(dirtyFlags and 4, 0L) != 0) {
            this.openButton.setOnClickListener(mCallback26)
        }
        if (java.lang.Long.compare(dirtyFlags and 6, 0L) != 0) {
            this.openButton.setImageDrawable(drawable)
        }
    }

    /**
     * Nothing happens without a fragment. Both branches look up the sync-platform entry matching
     * the tapped platform in the current playlist details, and they stop without any message if
     * the entry or its id is missing.
     */
    override fun onClick(index: Int, index1: View) {
        val m = mItemModel
        val fragment = mDetailModel
        if (fragment != null) {
            // Platform ordinal 1 opens Spotify, 0 opens YouTube
            when (m!!.platform.ordinal) {
                1 -> {
                    val context = fragment.requireContext()
                    val packageManager = context.packageManager
                    // Spotify is opened only when its app is installed. Otherwise a dialog is
                    // shown, with a fragment callback for each button.
                    if (ByteBufferEncoder.isPackageInstalled(packageManager, "com.spotify.music")) {
                        val playlistDetails = fragment.viewModel.playlistDetails
                        val spotifyId = playlistDetails?.playlist?.syncPlatforms?.firstOrNull { d -> d.name == Platform.SPOTIFY }?.id
                        if (spotifyId != null) {
                            fragment.analytics.logEvent("PlaylistDetails_OpenSpotify")
                            val intent = Intent(Intent.ACTION_VIEW)
                            // Pinning the intent to the Spotify package keeps the spotify: URI
                            // from being resolved by other apps.
                            intent.data = Uri.parse("spotify:playlist:$spotifyId")
                            intent.setPackage("com.spotify.music")
                            fragment.startActivity(intent)
                        }
                    } else {
                        fragment.analytics.logEvent("InstallSpotifyDialog_Show")
                        val icon = AppCompatResources.getDrawable(context, R.drawable.illustration_spotify)
                        context.showGeneralDialog(icon, fragment.getString(R.string.dialog_install_spotify_title), fragment.getString(R.string.dialog_install_spotify_message), fragment.getString(R.string.dialog_install_spotify_positive), fragment.getString(R.string.dialog_install_spotify_negative), null, null, false, { fragment.onSpotifyPositive() }, { fragment.onSpotifyNegative() })
                    }
                }
                0 -> {
                    val playlistDetails = fragment.viewModel.playlistDetails
                    val youtubeId = playlistDetails?.playlist?.syncPlatforms?.firstOrNull { it.name == Platform.YOUTUBE }?.id
                    if (youtubeId != null) {
                        fragment.analytics.logEvent("PlaylistDetails_OpenYouTube")
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse("http://www.youtube.com/playlist?list=$youtubeId")
                        val pm = fragment.requireContext().packageManager
                        // Without the YouTube app the intent has no package, so any app that
                        // handles the web link may open it.
                        if (ByteBufferEncoder.isPackageInstalled(pm, "com.google.android.youtube")) {
                            intent.setPackage("com.google.android.youtube")
                        }
                        fragment.startActivity(intent)
                    }
                }
            }
        }
    }
}
