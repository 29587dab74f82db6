package net.zenvevik.photon

/**
 * Marks a module method whose return value the [Injector] provides for its return type (and
 * `@Named` qualifier, if any).
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class Provides
