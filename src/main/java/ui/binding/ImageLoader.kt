/*
 * Loads a URL into an ImageView with Glide, using the placeholder drawable for both the pending
 * and failed states.
 */
package ui.binding

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory

object ImageLoader {

    @JvmStatic
    fun loadImage(imageView: ImageView, url: String?, placeholder: Drawable, isThumbnail: Boolean) {
        val context = imageView.context
        val request = Glide.with(context).load(url)
            .apply(RequestOptions().placeholder(placeholder))

        if (isThumbnail) {
            // Over 300 ms the image fades in while the placeholder is not cross-faded out.
            val crossFade = DrawableTransitionOptions().transition(DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(false).build())
            request.transition(crossFade)
        }

        // A failed load keeps showing the placeholder drawable.
        request.apply(RequestOptions().error(placeholder)).into(imageView)
    }
}
