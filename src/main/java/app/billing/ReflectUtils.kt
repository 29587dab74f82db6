/*
 * Wraps reflection lookups and calls so that a missing class, a missing public method or a failed
 * invocation yields null instead of an exception. Each method returns null while
 * CrashShieldHandler marks ReflectUtils as crashing. Any other Throwable is reported to it before
 * null is returned.
 */
package app.billing

import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

object ReflectUtils {
    @JvmStatic
    fun findClass(className: String): Class<*>? {
        if (CrashShieldHandler.isObjectCrashing(ReflectUtils::class.java)) return null
        return try {
            try {
                Class.forName(className)
            } catch (e: ClassNotFoundException) {
                null
            }
        } catch (e: Throwable) {
            CrashShieldHandler.handleThrowable(e, ReflectUtils::class.java)
            null
        }
    }

    @JvmStatic
    fun findMethod(clazz: Class<*>, name: String, vararg params: Class<*>): Method? {
        if (CrashShieldHandler.isObjectCrashing(ReflectUtils::class.java)) return null
        return try {
            try {
                // getMethod finds only public methods, inherited ones included, that match the
                // exact parameter types.
                clazz.getMethod(name, *params)
            } catch (e: NoSuchMethodException) {
                null
            }
        } catch (e: Throwable) {
            CrashShieldHandler.handleThrowable(e, ReflectUtils::class.java)
            null
        }
    }

    @JvmStatic
    fun invokeMethod(
        clazz: Class<*>,
        method: Method,
        instance: Any?,
        vararg args: Any?,
    ): Any? {
        if (CrashShieldHandler.isObjectCrashing(ReflectUtils::class.java)) return null
        return try {
            // A receiver of the wrong type makes cast throw. The outer catch then reports it to
            // the crash shield, as it does with IllegalArgumentException from invoke.
            val target = if (instance == null) null else clazz.cast(instance)
            try {
                method.invoke(target, *args)
            } catch (e: IllegalAccessException) {
                null
            } catch (e: InvocationTargetException) {
                null
            }
        } catch (e: Throwable) {
            CrashShieldHandler.handleThrowable(e, ReflectUtils::class.java)
            null
        }
    }
}
