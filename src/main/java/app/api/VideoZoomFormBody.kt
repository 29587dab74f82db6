/*
 * Sends a name/value pair naming is_video_zoomed, with the flag encoded as 1 or 0.
 */
package app.api

import app.http.FormBodyBuilder

class VideoZoomFormBody(
    val zoomed: Boolean,
) : (FormBodyBuilder) -> Unit {
    override fun invoke(builder: FormBodyBuilder) {
        builder.add("name", "is_video_zoomed")
        builder.add("value", if (zoomed) 1 else 0)
    }
}
