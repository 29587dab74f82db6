package com.renrerel.app

import app.playlist3.AnalyticsTracker

import viewmodel.BaseViewModel

import javax.inject.Singleton

import net.zenvevik.photon.Provides

object AppModule {
    @Provides
    @Singleton
    fun emptyViewModel() = BaseViewModel.EMPTY

    /**
     * The Singleton scope keeps this to a single ScreenTracker.
     */
    @Provides
    @Singleton
    fun tracker(analyticsService: AnalyticsTracker): AnalyticsTracker.ScreenTracker {
        return app.playlist3.ScreenTracker()
    }
}
