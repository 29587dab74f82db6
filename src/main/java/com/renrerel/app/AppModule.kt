package com.renrerel.app

import app.playlist3.AnalyticsTracker
import app.playlist3.UserPreferences
import app.prefs.PrefStore

import app.binding.EmptyViewModel

import javax.inject.Singleton

import net.zenvevik.photon.Provides

object AppModule {
    @Provides
    @Singleton
    fun emptyViewModel() = EmptyViewModel

    /**
     * The Singleton scope keeps this to a single ScreenTracker.
     */
    @Provides
    @Singleton
    fun tracker(analyticsService: AnalyticsTracker): AnalyticsTracker.ScreenTracker {
        return analyticsService.ScreenTracker()
    }

    /** The app's one preference store, for the classes that ask for the base type. */
    @Provides
    @Singleton
    fun prefStore(preferences: UserPreferences): PrefStore = preferences
}
