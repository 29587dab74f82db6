/*
 * A base for parcelable attachments whose fields are all read from a Parcel in init and written
 * back by writeToParcel in the same order: uri, tags, title, subtitle, category, extras. Changing
 * one order without the other shifts every later field.
 */
package app.parcel

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.facebook.share.model.ShareHashtag
import java.util.Collections

abstract class ParcelableAttachment<P: ParcelableAttachment<P, E>, E>(parcel: Parcel) : Parcelable {

    val uri: Uri?

    val tags: List<String>?

    val title: String?

    val subtitle: String?

    val category: String?

    val extras: ShareHashtag

    /**
     * No file descriptors are written, so the flags are 0.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(uri, 0)
        out.writeStringList(tags)
        out.writeString(title)
        out.writeString(subtitle)
        out.writeString(category)
        out.writeParcelable(extras, 0)
    }

    init {
        uri = parcel.readParcelable<Uri>(Uri::class.java.getClassLoader())
        val tagList: MutableList<String> = ArrayList()
        parcel.readStringList(tagList)
        // An empty list is stored as null, so null tags and empty tags both read back as null
        // after a round trip.
        tags = if (tagList.isEmpty()) null else Collections.unmodifiableList(tagList)
        title = parcel.readString()
        subtitle = parcel.readString()
        category = parcel.readString()
        // Only the hashtag of the parcelled extras survives. extras is never null, and it is built
        // empty when none was written.
        val builder: ShareHashtag.Builder = ShareHashtag.Builder()
        val which: ShareHashtag? = parcel.readParcelable<ShareHashtag>(ShareHashtag::class.java.getClassLoader())
        if (which != null) {
            builder.setHashtag(which.hashtag)
        }
        extras = builder.build()
    }
}
