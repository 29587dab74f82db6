package net.zenvevik.photon

import java.lang.reflect.Constructor
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

/**
 * Reflection-based injector. A type is built by the `@Provides` method of a module that returns it
 * (keyed by return type plus `@Named`), or else from its constructor: the one marked `@Inject`, or
 * the sole public one. Parameters are resolved the same way; `@Singleton` on a provider method or
 * on a class keeps one instance per injector.
 */
class Injector private constructor(modules: Array<out Any>) {

    private data class Key(val type: Class<*>, val name: String?)

    private val providers = HashMap<Key, () -> Any?>()
    private val singletons = HashMap<Key, Any?>()

    init {
        providers[Key(Injector::class.java, null)] = { this }
        for (module in modules) {
            var type: Class<*>? = module.javaClass
            while (type != null && type != Any::class.java) {
                for (method in type.declaredMethods) {
                    if (method.isAnnotationPresent(Provides::class.java)) addProvider(module, method)
                }
                type = type.superclass
            }
        }
    }

    private fun addProvider(module: Any, method: Method) {
        val key = Key(method.returnType, method.getAnnotation(Named::class.java)?.value)
        if (providers.containsKey(key)) return
        method.isAccessible = true
        val target = if (Modifier.isStatic(method.modifiers)) null else module
        val create = { method.invoke(target, *arguments(method.parameterTypes, method.parameterAnnotations)) }
        providers[key] = if (method.isAnnotationPresent(Singleton::class.java)) single(key, create) else create
    }

    private fun single(key: Key, create: () -> Any?): () -> Any? = {
        synchronized(singletons) {
            if (singletons.containsKey(key)) singletons[key] else create().also { singletons[key] = it }
        }
    }

    private fun arguments(types: Array<Class<*>>, annotations: Array<Array<Annotation>>): Array<Any?> =
        Array(types.size) { i ->
            val name = annotations[i].filterIsInstance<Named>().firstOrNull()?.value
            provider(Key(types[i], name))()
        }

    private fun provider(key: Key): () -> Any? = synchronized(providers) {
        providers.getOrPut(key) {
            if (key.name != null) throw IllegalStateException("No provider for @Named(\"${key.name}\") ${key.type.name}")
            val constructor = constructorOf(key.type)
            constructor.isAccessible = true
            val create = { constructor.newInstance(*arguments(constructor.parameterTypes, constructor.parameterAnnotations)) }
            if (key.type.isAnnotationPresent(Singleton::class.java)) single(key, create) else create
        }
    }

    private fun constructorOf(type: Class<*>): Constructor<*> {
        val constructors = type.declaredConstructors.filter { !it.isSynthetic }
        constructors.firstOrNull { it.isAnnotationPresent(Inject::class.java) }?.let { return it }
        val public = constructors.filter { Modifier.isPublic(it.modifiers) }
        return when {
            public.size == 1 -> public[0]
            // A Kotlin class whose parameters all have defaults also gets a no-arg constructor
            public.isNotEmpty() -> public.maxByOrNull { it.parameterTypes.size }!!
            else -> throw IllegalStateException("No provider and no public constructor for ${type.name}")
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> instance(type: Class<T>): T = provider(Key(type, null))() as T

    /**
     * Sets every `@Inject` field of the target (its class and superclasses).
     */
    fun injectFields(target: Any) {
        var type: Class<*>? = target.javaClass
        while (type != null && type != Any::class.java) {
            for (field in type.declaredFields) {
                if (!field.isAnnotationPresent(Inject::class.java)) continue
                field.isAccessible = true
                field.set(target, provider(Key(field.type, field.getAnnotation(Named::class.java)?.value))())
            }
            type = type.superclass
        }
    }

    companion object {
        @JvmStatic
        fun with(vararg modules: Any): Injector = Injector(modules)
    }
}
