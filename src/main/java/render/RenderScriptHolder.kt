package render

import android.renderscript.RenderScript

/**
 * One holder per process; App.onCreate creates it together with RenderScript.
 */
class RenderScriptHolder {
    var renderScript: RenderScript? = null

    companion object {
        @JvmStatic
        var instance: RenderScriptHolder? = null
    }
}
