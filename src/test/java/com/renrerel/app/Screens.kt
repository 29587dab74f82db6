package com.renrerel.app

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import app.api.Backend
import java.time.Duration
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf

/** Drives the app from its launcher as a person would: taps, typing, and what the screen shows. */
object Screens {
    /** Starts the backend replacement and the app from its launcher; returns the activity on screen. */
    fun start(): Activity {
        Backend.server
        return StartApp.launch()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition()) {
            idle()
            if (System.currentTimeMillis() > end) fail("timed out: $what")
            Thread.sleep(20)
        }
        idle()
    }

    fun texts(activity: Activity) = StartApp.texts(activity.window.decorView)

    /** The activity [from] started last, brought up as the system would. */
    fun next(from: Activity): Activity {
        val intent = shadowOf(from).nextStartedActivity ?: error("${from.javaClass.simpleName} started nothing")
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return org.robolectric.Robolectric.buildActivity(type, intent).setup().get().also { idle() }
    }

    /** The texts of the dialog on screen, if any. */
    fun dialogTexts(): List<String> = org.robolectric.shadows.ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        ?.let { StartApp.texts(it.window!!.decorView) }.orEmpty()

    /** The shown view whose text (or hint) is [text]. */
    fun viewWithText(activity: Activity, text: String): View? = find(activity.window.decorView) {
        it is TextView && (it.text?.toString() == text || it.hint?.toString() == text)
    }

    fun tap(activity: Activity, text: String) {
        waitFor("\"$text\" on screen") { viewWithText(activity, text) != null }
        val view = viewWithText(activity, text)!!
        var clickable: View? = view
        while (clickable != null && !clickable.hasOnClickListeners()) clickable = clickable.parent as? View
        (clickable ?: view).performClick()
        idle()
    }

    fun tap(activity: Activity, id: Int) {
        waitFor("view $id on screen") { activity.findViewById<View>(id)?.isShown == true }
        activity.findViewById<View>(id).performClick()
        idle()
    }

    fun type(activity: Activity, id: Int, text: String) {
        waitFor("field $id on screen") { activity.findViewById<View>(id)?.isShown == true }
        activity.findViewById<EditText>(id).setText(text)
        idle()
    }

    /** The fragment the main navigation host shows. */
    fun currentFragment(activity: Activity): Fragment? =
        (activity as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<NavHostFragment>()
            .firstOrNull()?.childFragmentManager?.primaryNavigationFragment

    private fun find(view: View, test: (View) -> Boolean): View? = when {
        !view.isShown -> null
        test(view) -> view
        view is android.view.ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { find(view.getChildAt(it), test) }.firstOrNull()
        else -> null
    }
}
