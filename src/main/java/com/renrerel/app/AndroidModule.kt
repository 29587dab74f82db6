/*
 * Supplies the Application it was built with as singletons, typed both as Application and as
 * Context, for injection.
 */
package com.renrerel.app

import android.app.Application
import android.content.Context

import javax.inject.Singleton

import net.zenvevik.photon.Provides

class AndroidModule(private val application: Application) {
  @Provides
  @Singleton
  fun getApplication(): Application {
    return application
  }

  @Provides
  @Singleton
  fun getContext(): Context {
    return application
  }
}
