package com.renrerel.app.api

import android.content.Context

import app.api.errors.ApiErrorHandler
import app.http.HttpClient
import app.network.CrashlyticsInterceptor
import app.playlist3.TokenStore

import interceptor.RequestInterceptor

import java.util.concurrent.TimeUnit

import javax.inject.Named
import javax.inject.Singleton

import transport.NetClient

import net.zenvevik.photon.Provides

import timing.Timeouts

object ApiModule {
    @Provides
    @Singleton
    fun okHttpClient(context: Context,
        urlLoggerInterceptor: CrashlyticsInterceptor
    ): NetClient {
        val builder = NetClient.Builder()
        builder.interceptors.add(RequestInterceptor(context))
        builder.interceptors.add(urlLoggerInterceptor)
        // The helper passes a count of seconds to Timeouts.toMillis with the label "timeout".
        fun Long.timeouts():Long = Timeouts.toMillis("timeout",this,TimeUnit.SECONDS)
        val timeoutSec = 30.toLong()
        builder.connectTimeout = timeoutSec.timeouts()
        builder.writeTimeout = timeoutSec.timeouts()
        // Reads allow 25 seconds, less than the 30-second connect and write timeouts.
        builder.readTimeout = 25L.timeouts()
        return NetClient(builder)
    }

    @Provides
    @Singleton
    fun apiClient(
        @Named("API_URL") baseUrl: String,
        okHttpClient: NetClient,
        userTokenProvider: TokenStore
    ): HttpClient {
        // The error handler is the HttpClient, built from base URL, token store and network
        // client.
        return ApiErrorHandler(baseUrl, userTokenProvider, okHttpClient)
    }

    @Provides
    @Singleton
    fun urlLoggerInterceptor() = CrashlyticsInterceptor()

    @Provides
    @Singleton
    @Named("API_URL")
    fun baseApiUrl(): String {
        // The trailing slash keeps relative paths under the versioned path.
        return "https://app.backend.example/v1/"
    }
}
