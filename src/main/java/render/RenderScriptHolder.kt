package render

/**
 * One holder per process; App.onCreate creates it together with RenderScript.
 */
class RenderScriptHolder {
    companion object {
        @JvmStatic
        var instance: RenderScriptHolder? = null
    }
}
