package app.retry

class InterceptorChain(val interceptors: Set<ErrorHandler>) : RetryPolicy {
    // Passes the throwable to the first matching interceptor, rethrows it if none matches
    override suspend fun shouldRetry(throwable: Throwable) {
        // Only the first match, in set iteration order, handles it.
        interceptors.firstOrNull { it.errorFilter(throwable) }?.shouldRetry(throwable)
            ?: throw throwable
    }

    /**
     * Duplicate handlers collapse; other policy types raise AssertionError.
     */
    operator fun plus(other: RetryPolicy): RetryPolicy = when (other) {
        is ErrorHandler -> InterceptorChain(interceptors + setOf(other))
        is InterceptorChain -> InterceptorChain(interceptors + other.interceptors)
        else -> throw AssertionError()
    }
}
