package com.renrerel.app

import android.app.Application
import android.renderscript.RenderScript

import app.binding.InjectorWrapper
import app.binding.ViewModelFactory

import app.ui.ViewModelBinding

import audio.AudioUtils

import com.google.android.gms.ads.MobileAds

import com.renrerel.app.api.ApiModule

import org.threeten.bp.zone.ZoneRulesInitializer

import tzdb.InitOnce
import tzdb.TzdbProvider

import net.zenvevik.photon.Injector

import render.RenderScriptHolder

open class App: Application() {
    override fun onCreate() {
        super.onCreate()
        // Install the bundled time-zone rules provider once per process
        if (!InitOnce.initialized.getAndSet(true)) {
            val provider = TzdbProvider(this, "org/threeten/bp/TZDB.dat")
            // This fails (IllegalStateException) if the rules were already used or any provider was
            // set first, so it must run before other code registers one.
            ZoneRulesInitializer.setInitializer(provider)
        }
        // The holder is created once, so later onCreate calls skip RenderScript creation.
        if (RenderScriptHolder.instance == null) {
            RenderScriptHolder.instance = RenderScriptHolder()
            RenderScriptHolder.instance?.renderScript = RenderScript.create(applicationContext)
        }
        // The Mobile Ads SDK sets itself up once; a second call does nothing.
        MobileAds.initialize(this)
        // The injector must exist before ViewModelBinding setup, which reads it back through
        // AudioUtils.
        val injector = Injector.with(
            com.renrerel.app.AndroidModule(this),
            com.renrerel.app.AppModule,
            ApiModule
        )
        AudioUtils.injector = injector
        val injectorWrapper = InjectorWrapper(AudioUtils.injector)
        // A second setup throws. The other fields are assigned before initialized becomes true.
        if (ViewModelBinding.initialized) {
            throw IllegalStateException("ViewModelBinding already initialized")
        }
        ViewModelBinding.injectionEnabled = false
        ViewModelBinding.injector = injectorWrapper
        ViewModelBinding.viewModelFactory = ViewModelFactory(injectorWrapper)
        ViewModelBinding.initialized = true
    }
}
