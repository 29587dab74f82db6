/*
 * Feeds a RecyclerView that shows a playlist header at position 0, followed by draggable song
 * rows. Each row's data-binding layout is bound to the host fragment, the view model and the row's
 * item. Dragging is limited to positions 1 and up, and rows are not moved while a drag is in
 * progress. Once a drop completes, the adapter rewrites the view model's loadedTracks and
 * displayedSongs, refreshes the header thumbnail and emits a song event. Row taps, the popup menu,
 * and the delete and header buttons all call back into the host fragment or the view model, which
 * hold the shared state.
 */
package app.playlist

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.PopupMenu
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemPlaylistHeaderBinding
import app.databinding.SwipeItemBinding
import app.playlist2.PlaylistDetailsFragment
import app.util.Durations
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange
import com.renrerel.app.BR
import com.muzal.app.R
import com.renrerel.app.ui.MainActivity
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder

class PlaylistDetailsAdapter(
    val host: PlaylistDetailsFragment,
    private val viewModel: PlaylistDetailViewModel
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), DraggableItemAdapter<RecyclerView.ViewHolder> {
    /**
     * Left empty: the data is moved only once, in onItemDragFinished, after the drop.
     */
    override fun onMoveItem(fromPosition: Int, toPosition: Int) {
    }

    override fun onCheckCanDrop(fromPosition: Int, toPosition: Int): Boolean {
        // Refuses any drop on position 0, so the header always stays first.
        return toPosition > 0
    }

    override fun onItemDragStarted(position: Int) {
    }

    override fun onGetItemDraggableRange(viewHolder: RecyclerView.ViewHolder, position: Int): ItemDraggableRange {
        // The range starts at 1 to exclude the header; with 5 items, songs can be dragged among
        // positions 1 to 4.
        return ItemDraggableRange(1, itemCount - 1)
    }

    override fun onCheckCanStartDrag(viewHolder: RecyclerView.ViewHolder, position: Int, x: Int, y: Int): Boolean {
        // Only song rows can start a drag; header holders are always refused.
        return viewHolder !is HeaderViewHolder && viewHolder is SongViewHolder
    }

    override fun onItemDragFinished(fromPosition: Int, toPosition: Int, dropped: Boolean) {
        // A cancelled drag (dropped is false) changes nothing.
        if (dropped) {
            // Positions include the header, so displayedSongs is indexed directly, while
            // loadedTracks is indexed one lower because it has no header slot.
            val song = viewModel.displayedSongs[fromPosition] as PlaylistSongItemViewModel
            viewModel.apply {
                lastRequestedPage = fromPosition
                lastSelectedIndex = toPosition
                // This is read before the lists change. It is the songId of the entry at
                // toPosition in the pre-move list, or null when toPosition is that list's last
                // index. For example, with 6 entries a drop at 5 gives null, and a drop at 2 gives
                // the id of the song that was at 2.
                selectedPlaylistId =
                    if (toPosition == displayedSongs.size - 1) null
                    else (displayedSongs[toPosition] as PlaylistSongItemViewModel).songId.toLong()
                selectedSong = song
                // Example: moving from 3 to 1 removes loadedTracks[2] and inserts it at 0, then
                // removes displayedSongs[3] and inserts it at 1.
                loadedTracks.removeAt(fromPosition - 1)
                loadedTracks.add(toPosition - 1, song)
                displayedSongs.removeAt(fromPosition)
                displayedSongs.add(toPosition, song)
                // The reorder may change which song comes first, so every header's thumbnail is
                // recomputed from the new first song.
                val firstSong = displayedSongs.filterIsInstance<PlaylistSongItemViewModel>().firstOrNull()
                displayedSongs.filterIsInstance<PlaylistHeaderItemViewModel>()
                    .forEach { item ->
                        item.thumbnail = Durations.format(firstSong?.thumbnail)
                    }
                notifyValue(RetryEvent)
            }
            viewModel.apply {
                // The event is sent only when playlistDetails is set, carrying its playlistId, the
                // moved song and the id computed above.
                playlistDetails?.let {
                    if (viewModel.isLoggedIn()) emitSongEvent(it.playlistId, song, selectedPlaylistId)
                    else emitSongEvent(it.playlistId, song, selectedPlaylistId)
                }
            }
        }
    }

    /**
     * These are the rows this adapter counts and binds; replaceItems swaps in a whole new list.
     */
    var items: MutableList<BasePlaylistItem> = ArrayList()

    init {
        // getItemId supplies playlist or song ids, so RecyclerView keeps each row's identity
        // across reorders and full refreshes.
        setHasStableIds(true)
    }

    /**
     * Named replaceItems for Java so it does not clash with the setter generated for the items
     * property; it always triggers a full refresh.
     */
    @JvmName("replaceItems")
    fun setItems(items: MutableList<BasePlaylistItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The view type only separates the header (type 0) from everything else, which gets the
        // song layout.
        return when (viewType) {
            VIEW_TYPE_HEADER -> {
                val binding: ItemPlaylistHeaderBinding = DataBindingUtil.bind(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_playlist_header, parent, false)
                )!!
                HeaderViewHolder(binding)
            }
            else -> {
                val binding: SwipeItemBinding = DataBindingUtil.bind(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_playlist_song, parent, false)
                )!!
                SongViewHolder(binding)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HeaderViewHolder -> {
                val item = items[position] as PlaylistHeaderItemViewModel
                // Identity check: variables and listeners are set only when the holder receives a
                // different item object, not on every rebind.
                if (holder.header !== item) {
                    holder.header = item
                    val binding = holder.binding
                    // setVariable returns false when the layout declares no such variable; a
                    // warning is logged and binding continues.
                    if (!binding.setVariable(BR.host, host)) {
                        Log.w("Autobind", "BR.host variable not found in binding (${binding.javaClass.simpleName})")
                    }
                    if (!binding.setVariable(BR.viewModel, viewModel)) {
                        Log.w("Autobind", "BR.viewModel variable not found in binding (${binding.javaClass.simpleName})")
                    }
                    if (!binding.setVariable(BR.item, item)) {
                        Log.w("Autobind", "BR.item variable not found in binding (${binding.javaClass.simpleName})")
                    }
                    // Binding variable 12 also receives the fragment
                    if (!binding.setVariable(12, host)) {
                        Log.w("Autobind", "BR.item variable not found in binding (${binding.javaClass.simpleName})")
                    }
                    binding.playAllButton.setOnClickListener {
                        // Steps currentPage down by one, never below 1, then signals RetryEvent.
                        if (viewModel.currentPage > 1) {
                            viewModel.apply {
                                currentPage--
                                notifyValue(RetryEvent)
                            }
                        }
                    }
                    binding.card.setOnClickListener {
                        // Clears requestNestedScroll, then dispatches only when playlist details
                        // and their playlistId are both present.
                        viewModel.apply {
                            requestNestedScroll = false
                            playlistDetails?.playlistId
                                ?.let { dispatchItemClick(it) }
                        }
                    }
                }
                // Runs on every bind, so pending binding changes are applied at once rather than
                // on the next frame.
                holder.binding.executePendingBindings()
            }
            is SongViewHolder -> {
                val song = items[position] as PlaylistSongItemViewModel
                // Same identity check as the header, so the variables, click handling and edit
                // menu are wired once per song object.
                if (holder.song !== song) {
                    holder.song = song
                    val binding = holder.binding
                    if (!binding.setVariable(BR.host, host)) {
                        Log.w("Autobind", "BR.host variable not found in binding (${binding.javaClass.simpleName})")
                    }
                    if (!binding.setVariable(BR.viewModel, viewModel)) {
                        Log.w("Autobind", "BR.viewModel variable not found in binding (${binding.javaClass.simpleName})")
                    }
                    if (!binding.setVariable(BR.item, song)) {
                        Log.w("Autobind", "BR.item variable not found in binding (${binding.javaClass.simpleName})")
                    }
                    // Binding variable 39 takes the click listener; without it the root view handles clicks
                    if (!binding.setVariable(39, holder)) {
                        binding.root.setOnClickListener(holder)
                    }
                    binding.editButton.setOnClickListener {
                        // The popup is anchored on the edit button; the MenuBuilder cast shows
                        // item icons only when the menu is of that type.
                        PopupMenu(host.requireContext(), it).apply {
                            menuInflater.inflate(R.menu.menu_playlist_song, menu)
                            (menu as? androidx.appcompat.view.menu.MenuBuilder)?.setOptionalIconsVisible(true)
                            setOnMenuItemClickListener {
                                // Both actions use the song converted to a tagged media record;
                                // true consumes the click, and false lets unknown items pass.
                                val record = song.song.toTaggedMediaRecord()
                                when (it.itemId) {
                                    R.id.action_share -> {
                                        shareToRandomApp(host.requireActivity(), record)
                                        true
                                    }
                                    R.id.action_view_on_youtube -> {
                                        // The permalink template comes from string resources;
                                        // messages come back through the callback and are shown as
                                        // a host toast.
                                        viewOnExternalSite(
                                            record,
                                            host.getString(R.string.youtube_video_permalink)
                                        ) { message, state ->
                                            host.toastMessage(message, state)
                                        }
                                        true
                                    }
                                    else -> false
                                }
                            }
                        }.show()
                    }
                }
                // Set outside the identity check, so every bind attaches a listener that captures
                // the current song.
                holder.binding.deleteButton.setOnClickListener {
                    viewModel.apply {
                        // The id is stored on the view model before the host starts the undoable
                        // delete.
                        deleteSongId = song.songId.toLong()
                        host.deleteSongWithUndo(song)
                    }
                }
                holder.binding.executePendingBindings()
            }
        }
    }

    override fun getItemCount() = items.size

    /**
     * Header rows use the playlist id and song rows the song id as their stable ids.
     */
    override fun getItemId(position: Int) = when (val item = items[position]) {
        is PlaylistHeaderItemViewModel -> item.playlist.id
        is PlaylistSongItemViewModel -> item.song.songId
    }

    override fun getItemViewType(position: Int) = when (position) {
        // Only position 0 is a header; every other position maps to type 1 and the song layout.
        0 -> VIEW_TYPE_HEADER
        else -> 1
    }

    inner class HeaderViewHolder(
        val binding: ItemPlaylistHeaderBinding
    ) : AbstractDraggableItemViewHolder(binding.root) {
        /**
         * The item last bound to this holder, compared by identity in onBindViewHolder.
         */
        var header: PlaylistHeaderItemViewModel? = null
    }

    inner class SongViewHolder(
        val binding: SwipeItemBinding
    ) : AbstractDraggableItemViewHolder(binding.root), View.OnClickListener {
        /**
         * Null until the first bind; while it is null, a click does nothing.
         */
        var song: PlaylistSongItemViewModel? = null

        override fun onClick(view: View) {
            // Needs both a bound song and loaded playlist details. It logs the event, then passes
            // the playlist id, name and the song's videoId to showError if mainActivity is not
            // null.
            song?.let { item ->
                host.viewModel.playlistDetails?.run {
                    host.screenTracker.logEvent("PlaylistDetails_PlaySong")
                    val activity: MainActivity? = host.mainActivity
                    activity?.showError(playlistId, name, item.song.videoId)
                }
            }
        }
    }

    /** The header's owner as the Spotify banner's click listeners read it. */
    class HeaderViewHolder2(val placeHolder: PlaylistDetailsFragment)

    /** The unavailable-songs banner: opens the playlist in Spotify, or offers to install it. */
    private fun dispatchItemClick(playlistId: Long) =
        app.ui.handlers.ActionClickListener(HeaderViewHolder2(host), 1).onClick(null)

    companion object {
        const val VIEW_TYPE_HEADER = 0
    }
}
