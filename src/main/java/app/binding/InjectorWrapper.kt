/*
 * Adapts the photon Injector to ServiceLocator, mapping resolve to instance and inject to
 * injectFields.
 */
package app.binding

import net.zenvevik.photon.Injector

class InjectorWrapper(private val injector: Injector) : ServiceLocator {
    override fun <T : Any> resolve(type: Class<T>): T {
        return injector.instance(type)
    }

    override fun inject(target: Any) {
        injector.injectFields(target)
    }
}
