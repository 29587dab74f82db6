package dragdrop

import androidx.recyclerview.widget.RecyclerView
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager

/** Drag to reorder the rows of a list, on advrecyclerview's drag-and-drop manager. */
class DragSortManager {
    private val manager = RecyclerViewDragDropManager()

    /** The edge auto-scroll while dragging. */
    val scroller = Scroller()

    inner class Scroller {
        var speedFactor: Float
            get() = manager.dragEdgeScrollSpeed
            set(value) { manager.dragEdgeScrollSpeed = value }
    }

    fun createWrappedAdapter(adapter: RecyclerView.Adapter<*>): RecyclerView.Adapter<*> = manager.createWrappedAdapter(adapter)

    fun setLongPressDragEnabled(enabled: Boolean) = manager.setInitiateOnLongPress(enabled)

    fun setDragEnabled(enabled: Boolean) = manager.setInitiateOnMove(enabled)

    /** Rows are deleted with their own button, so swiping has nothing to start. */
    fun setSwipeEnabled(enabled: Boolean) {}

    fun attachRecyclerView(recyclerView: RecyclerView) = manager.attachRecyclerView(recyclerView)
}
