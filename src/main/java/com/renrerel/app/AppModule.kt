package com.renrerel.app

import app.playlist3.AnalyticsTracker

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
}
