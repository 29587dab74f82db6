package com.renrerel.app

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import stubs.server.BackendServer

/**
 * The start command (README): `mvn -o test -Dtest=StartApp`. Starts the backend replacement on
 * 127.0.0.1 (stubs.server.BackendServer, the app pointed at it by backend.url), launches the app
 * from its launcher activity as the host does (the Application and providers named in the manifest first), follows
 * the activities it hands over to (for example onboarding on a first run), writes the screen it
 * shows to target/start-screen.png and prints the texts on it. Not a test: `mvn test` skips it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val server = BackendServer.start(0)
        System.setProperty("backend.url", server.url)
        println("Backend replacement: ${server.url}")
        try {
            show(launch())
        } finally {
            server.stop()
        }
    }

    private fun show(screen: Activity) {
        val root = screen.window.decorView.rootView
        val png = File("target/start-screen.png")
        png.outputStream().use { capture(root).compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen: ${screen.javaClass.name} -> ${png.absolutePath}")
        texts(root).forEach { println("  text: $it") }
    }

    companion object {
        /** Starts the launcher activity and returns the one left on screen. */
        fun launch(): Activity {
            val context = RuntimeEnvironment.getApplication()
            val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.packageName)
            val info = context.packageManager.resolveActivity(launcher, 0) ?: error("no launcher activity in the manifest")
            var intent = launcher.setClassName(context, info.activityInfo.name)
            repeat(5) {
                @Suppress("UNCHECKED_CAST")
                val type = Class.forName(intent.component!!.className) as Class<Activity>
                val activity = Robolectric.buildActivity(type, intent).setup().get()
                ShadowLooper.idleMainLooper()
                val next = shadowOf(activity).nextStartedActivity
                if (!activity.isFinishing || next == null) return activity
                intent = next
            }
            error("the app keeps handing over to another activity")
        }

        fun capture(root: View): Bitmap {
            val bitmap = Bitmap.createBitmap(maxOf(root.width, 1), maxOf(root.height, 1), Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            return bitmap
        }

        /** The texts of the shown TextViews (buttons and inputs included), in layout order. */
        fun texts(view: View): List<String> = when {
            !view.isShown -> emptyList()
            view is TextView -> listOfNotNull((view.text?.toString() ?: "").ifBlank { view.hint?.toString() }?.takeIf { it.isNotBlank() })
            view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
    }
}
