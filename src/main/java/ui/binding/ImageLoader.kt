package ui.binding

import a4.g_2
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide

object ImageLoader {

    @JvmStatic
    fun loadImage(imageView: ImageView, url: String?, placeholder: Drawable, isThumbnail: Boolean) {
        val context = imageView.context
        // A null url is passed to Glide as is.
        val request = Glide.with(context).load(url)
            .apply(g_2().e(placeholder))

        // Only thumbnails get the extra transition; other loads keep the default.
        if (isThumbnail) {
            val crossFade = t3.c_2().transition(c4.a_2(300, false))
            request.transition(crossFade)
        }

        request.apply(g_2().j(placeholder)).into(imageView)
    }
}
