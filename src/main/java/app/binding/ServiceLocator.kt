/*
 * Resolves instances by class and fills a target object's fields.
 */
package app.binding

interface ServiceLocator {
    fun <T : Any> resolve(type: Class<T>): T
    fun inject(target: Any)
}
