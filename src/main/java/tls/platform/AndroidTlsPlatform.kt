/*
 * Adapts OkHttp's platform hooks to Android. A socket adapter list, filtered once at construction,
 * handles per-socket TLS setup. Certificate chain cleaning uses the system trust manager
 * extensions when they accept the trust manager. Cleartext checks follow the OS network security
 * policy where the API level provides one.
 */
package tls.platform

import android.annotation.SuppressLint
import android.net.http.X509TrustManagerExtensions
import android.os.Build
import android.security.NetworkSecurityPolicy
import okhttp3.Protocol
import javax.net.ssl.SSLSocket
import javax.net.ssl.X509TrustManager
import okhttp3.internal.platform.Platform
import okhttp3.internal.platform.android.Android10SocketAdapter
import okhttp3.internal.platform.android.AndroidCertificateChainCleaner
import okhttp3.internal.platform.android.AndroidSocketAdapter
import okhttp3.internal.platform.android.BouncyCastleSocketAdapter
import okhttp3.internal.platform.android.ConscryptSocketAdapter
import okhttp3.internal.platform.android.DeferredSocketAdapter
import okhttp3.internal.platform.android.SocketAdapter
import okhttp3.internal.tls.CertificateChainCleaner

/**
 * TLS platform that delegates socket configuration to the first matching socket adapter.
 */
class AndroidTlsPlatform : Platform() {
    /**
     * Order sets priority: on Dalvik at API 29+ the built-in Android 10 adapter comes before the
     * deferred Play provider, Conscrypt and BouncyCastle adapters. listOfNotNull drops the empty
     * slot elsewhere, and filter removes unsupported adapters.
     */
    val socketAdapters: List<SocketAdapter> =
        listOfNotNull<SocketAdapter>(
            if ("Dalvik" == System.getProperty("java.vm.name") && Build.VERSION.SDK_INT >= 29)
                Android10SocketAdapter()
            else
                null,
            DeferredSocketAdapter(AndroidSocketAdapter.playProviderFactory),
            DeferredSocketAdapter(ConscryptSocketAdapter.factory),
            DeferredSocketAdapter(BouncyCastleSocketAdapter.factory),
        ).filter { it.isSupported() }

    override fun buildCertificateChainCleaner(trustManager: X509TrustManager): CertificateChainCleaner {
        // X509TrustManagerExtensions throws IllegalArgumentException for trust managers it cannot
        // wrap; that case falls back to the base cleaner instead of failing.
        val extensions = try {
            X509TrustManagerExtensions(trustManager)
        } catch (e: IllegalArgumentException) {
            null
        }
        return if (extensions != null) AndroidCertificateChainCleaner(trustManager, extensions)
        else super.buildCertificateChainCleaner(trustManager)
    }

    override fun configureTlsExtensions(
        sslSocket: SSLSocket,
        hostname: String?,
        protocols: List<Protocol>
    ) {
        // If no adapter matches, the socket is left unconfigured and getSelectedProtocol returns null.
        socketAdapters.firstOrNull { it.matchesSocket(sslSocket) }?.configureTlsExtensions(sslSocket, hostname, protocols)
    }

    /**
     * Uses the same first-match lookup as configureTlsExtensions, so the protocol is read through
     * the adapter that configured the socket.
     */
    override fun getSelectedProtocol(sslSocket: SSLSocket): String? =
        socketAdapters.firstOrNull { it.matchesSocket(sslSocket) }?.getSelectedProtocol(sslSocket)

    @SuppressLint("NewApi")
    override fun isCleartextTrafficPermitted(hostname: String): Boolean {
        // API 24+ checks per host; API 23 only exposes a global flag, so hostname is ignored
        // there; older versions use the base behaviour.
        return when {
            Build.VERSION.SDK_INT >= 24 -> NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(hostname)
            Build.VERSION.SDK_INT >= 23 -> NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted
            else -> super.isCleartextTrafficPermitted(hostname)
        }
    }

    companion object {
        /**
         * True only on Android at API 29 or later, whichever adapter is chosen.
         */
        @JvmField val supportsAlpn = Platform.isAndroid && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
    }
}
