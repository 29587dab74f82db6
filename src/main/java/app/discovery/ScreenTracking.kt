package app.discovery

import android.os.Bundle
import app.playlist3.AnalyticsTracker

/** The screen tracker's logEvent under the name the discovery click listeners use. */
internal fun AnalyticsTracker.ScreenTracker.track(event: String, params: Bundle?) = logEvent(event, params)
