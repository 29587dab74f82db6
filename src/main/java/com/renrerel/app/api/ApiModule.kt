/*
 * Provides the HTTP stack as injector singletons: urlLoggerInterceptor feeds okHttpClient, and
 * that client goes with the API_URL string and the token store into apiClient, which returns an
 * ApiErrorHandler typed as HttpClient.
 */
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

import okhttp3.OkHttpClient

import net.zenvevik.photon.Provides

object ApiModule {
    @Provides
    @Singleton
    fun okHttpClient(context: Context,
        urlLoggerInterceptor: CrashlyticsInterceptor
    ): OkHttpClient {
        val builder = OkHttpClient.Builder()
        // OkHttp runs application interceptors in the order they are added, so RequestInterceptor
        // handles each request before the Crashlytics interceptor does.
        builder.addInterceptor(RequestInterceptor(context))
        builder.addInterceptor(urlLoggerInterceptor)
        // Connect and write timeouts allow 30 seconds each, while reads get 25 seconds, set
        // separately below.
        val timeoutSec = 30.toLong()
        builder.connectTimeout(timeoutSec, TimeUnit.SECONDS)
        builder.writeTimeout(timeoutSec, TimeUnit.SECONDS)
        builder.readTimeout(25L, TimeUnit.SECONDS)
        return builder.build()
    }

    @Provides
    @Singleton
    fun apiClient(
        @Named("API_URL") baseUrl: String,
        okHttpClient: OkHttpClient,
        userTokenProvider: TokenStore
    ): HttpClient {
        return ApiErrorHandler(baseUrl, userTokenProvider, okHttpClient)
    }

    @Provides
    @Singleton
    fun urlLoggerInterceptor() = CrashlyticsInterceptor()

    @Provides
    @Singleton
    @Named("API_URL")
    fun baseApiUrl(): String {
        // The trailing slash keeps relative paths under the versioned path. The system property
        // backend.url (e.g. http://127.0.0.1:8080, see README) points the app at another server.
        return System.getProperty("backend.url")?.let { "$it/v1/" } ?: "https://app.backend.example/v1/"
    }
}
