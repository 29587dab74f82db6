package com.renrerel.app

import android.app.Application
import android.os.RemoteException
import android.renderscript.RenderScript

import app.ads.AdsConfig
import app.ads.AdsInitializer
import app.ads.AdsListener
import app.ads.Flag
import app.ads.FlagStore
import app.ads.MobileAdsManager
import app.ads.SettingsWriter

import app.binding.InjectorWrapper
import app.binding.ViewModelFactory

import app.ui.ViewModelBinding

import audio.AudioUtils

import com.renrerel.app.api.ApiModule

import zone.ThreeTenInitializer

import tzdb.InitOnce
import tzdb.TzdbProvider

import logging.Logger2

import net.zenvevik.photon.Injector

import render.RenderScriptHolder

import wrapper.ValueWrapper

import java.util.Objects

class App: Application() {
    override fun onCreate() {
        super.onCreate()
        // Install the bundled time-zone rules provider once per process
        if (!InitOnce.initialized.getAndSet(true)) {
            val provider = TzdbProvider(this, "org/threeten/bp/TZDB.dat")
            if (ThreeTenInitializer.initialized.get()) {
                throw IllegalStateException("Already initialized")
            }
            // This fails if any provider was set first, so it must run before other code registers
            // one.
            if (!ThreeTenInitializer.initializer.compareAndSet(null, provider)) {
                throw IllegalStateException("Initializer was already set, possibly with a default during initialization")
            }
        }
        // The holder is created once, so later onCreate calls skip RenderScript creation.
        if (RenderScriptHolder.instance == null) {
            RenderScriptHolder.instance = RenderScriptHolder()
            RenderScript.create(applicationContext)
        }
        val adsManager = MobileAdsManager.getInstance()
        // The lock and both flags stop a second or concurrent ads setup from starting.
        synchronized(adsManager.lock) {
            if (!adsManager.initializing && !adsManager.initialized) {
                adsManager.initializing = true
                try {
                    if (AdsInitializer.instance == null) {
                        AdsInitializer.instance = AdsInitializer()
                    }
                    AdsInitializer.instance?.initialize(this, null)
                    adsManager.attach(this)
                    adsManager.service.setAdListener(AdsListener())

                    adsManager.service.start()

                    adsManager.service.initialize(
                        null,
                        ValueWrapper<Any?>(null)
                    )
                    Objects.requireNonNull(adsManager.config)
                    Objects.requireNonNull(adsManager.config)
                    AdsConfig.initialize(this)
                    val disabledFlag: Flag<Boolean> = AdsConfig.disabledFlag
                    val flag: Boolean = FlagStore.instance.store.get(disabledFlag)
                    if (!flag && !adsManager.versionString().endsWith("0")) {
                        Logger2.info("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.")
                        adsManager.settingsWriter = SettingsWriter(adsManager)
                    }
                } catch (e: RemoteException) {
                    // Only RemoteException is caught here; initializing stays true, so setup is
                    // not retried.
                    Logger2.error("MobileAdsSettingManager initialization failed", e)
                }
            }
        }
        // The injector must exist before ViewModelBinding setup, which reads it back through
        // AudioUtils.
        val injector = Injector.with(
            com.renrerel.app.AndroidModule(this),
            com.renrerel.app.AppModule,
            ApiModule
        )
        AudioUtils.setInjector(injector)
        val injectorWrapper = InjectorWrapper(AudioUtils.getInjector())
        // A second setup throws. The other fields are assigned before initialized becomes true.
        if (ViewModelBinding.initialized) {
            throw IllegalStateException("ViewModelBinding already initialized")
        }
        ViewModelBinding.strict = false
        ViewModelBinding.injector = injectorWrapper
        ViewModelBinding.factory = ViewModelFactory(injectorWrapper)
        ViewModelBinding.initialized = true
    }
}
