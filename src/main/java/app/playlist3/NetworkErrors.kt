package app.playlist3

import app.retry.ErrorHandler
import com.renrerel.app.api.InvalidTokenException
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.SSLProtocolException

/**
 * object NetworkErrors:
 * Defines common error handlers used throughout the app,
 * especially for dealing with network-related failures.
 */
internal object NetworkErrors {

    /**
     * Retries only errors where isNetworkError holds: unknown host, timeout, socket or SSL
     * failures, including their subclasses.
     */
    val networkRetryPolicy = ErrorHandler { it.isNetworkError }

    /**
     * Unlike the other two policies, it is given no predicate and relies on ErrorHandler's default
     * behaviour.
     */
    val defaultRetryPolicy = ErrorHandler()

    /**
     * variable tokenRetryPolicy:
     * Matches invalid token errors.
     */
    val tokenRetryPolicy = ErrorHandler { it is InvalidTokenException }

    /**
     * Extension property for Throwable:
     * Checks if an error is likely related to a network failure.
     */
    val Throwable.isNetworkError: Boolean
        get() =
            this is UnknownHostException ||
                    this is SocketTimeoutException ||
                    this is ConnectException ||
                    this is SocketException ||
                    this is SSLException ||
                    this is SSLHandshakeException ||
                    this is SSLProtocolException
}
