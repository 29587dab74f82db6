package com.renrerel.app.ui.sync

import androidx.appcompat.content.res.AppCompatResources

/** AppCompatResources under the short name the sync screens' dialog icons use (b = getDrawable). */
internal object e_2 {
    fun b(context: android.content.Context, id: Int) = AppCompatResources.getDrawable(context, id)
}
