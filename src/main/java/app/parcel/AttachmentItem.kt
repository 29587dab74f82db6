/*
 * A concrete parcelable attachment: CREATOR rebuilds items through the parcel constructor, which
 * reads the fields in the order the base class writes them.
 */
package app.parcel

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

class AttachmentItem : ParcelableAttachment<AttachmentItem, Any> {
    constructor(parcel: Parcel) : super(parcel)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AttachmentItem> = object : Parcelable.Creator<AttachmentItem> {
            override fun createFromParcel(parcel: Parcel): AttachmentItem {
                return AttachmentItem(parcel)
            }

            // Gives the framework an empty array of the requested size to fill.
            override fun newArray(size: Int): Array<AttachmentItem?> {
                return arrayOfNulls<AttachmentItem?>(size)
            }
        }
    }
}
