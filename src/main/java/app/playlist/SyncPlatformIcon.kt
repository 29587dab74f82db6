/*
 * Value pair of a Platform and its Drawable icon, with data-class equality.
 */
package app.playlist

import android.graphics.drawable.Drawable
import music.model.Platform

data class SyncPlatformIcon(
    val platform: Platform,
    val icon: Drawable
)
