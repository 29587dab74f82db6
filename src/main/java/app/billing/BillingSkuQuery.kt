/*
 * Builds a SKU-details params object by calling reflected builder methods for a given type and SKU
 * list. The companion keeps one shared instance slot and an AtomicBoolean flag, each read through
 * a getter. Every entry point returns null while CrashShieldHandler marks its target as crashing.
 * A caught Throwable is reported to the handler before null is returned.
 */
package app.billing

import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import java.lang.reflect.Method
import java.util.concurrent.atomic.AtomicBoolean

class BillingSkuQuery(
    @JvmField val skuDetailsParamsClass: Class<*>,
    @JvmField val builderClass: Class<*>,
    @JvmField val newBuilderMethod: Method,
    @JvmField val setTypeMethod: Method,
    @JvmField val setSkusListMethod: Method,
    @JvmField val buildMethod: Method,
) {

    /** Builds the params object reflectively: new builder, set type, set SKU list, build. */
    fun queryDetails(type: String, skuList: List<String>): Any? {
        // While the crash shield blocks this instance, nothing is invoked and null is returned.
        if (CrashShieldHandler.isObjectCrashing(this)) return null
        // The order matters. newBuilder is invoked with a null receiver, then setType, setSkusList
        // and build each run on the previous call's return value.
        return try {
            var result: Any? = null
            val params = ReflectUtils.invokeMethod(skuDetailsParamsClass, newBuilderMethod, null)
            if (params != null) {
                // A null from setType returns at once. A null from newBuilder or setSkusList
                // leaves result null, so the caller sees the same outcome.
                val withType = ReflectUtils.invokeMethod(builderClass, setTypeMethod, params, type) ?: return null
                val withSkus = ReflectUtils.invokeMethod(builderClass, setSkusListMethod, withType, skuList)
                if (withSkus != null) {
                    result = ReflectUtils.invokeMethod(builderClass, buildMethod, withSkus)
                }
            }
            result
        } catch (e: Throwable) {
            CrashShieldHandler.handleThrowable(e, this)
            null
        }
    }

    /**
     * instance starts as placeholder, which is null, so getInstance returns null until instance is
     * assigned.
     */
    companion object {
        @JvmField
        val placeholder: BillingSkuQuery? = null

        @JvmField
        var instance: BillingSkuQuery? = placeholder

        @JvmField
        val initFlag = AtomicBoolean(false)

        /**
         * Returns the shared flag, or null while the crash shield blocks the class.
         */
        @JvmStatic
        fun getInitFlag(): AtomicBoolean? {
            if (CrashShieldHandler.isObjectCrashing(BillingSkuQuery::class.java)) return null
            return try {
                initFlag
            } catch (e: Throwable) {
                CrashShieldHandler.handleThrowable(e, BillingSkuQuery::class.java)
                null
            }
        }

        @JvmStatic
        fun getInstance(): BillingSkuQuery? {
            if (CrashShieldHandler.isObjectCrashing(BillingSkuQuery::class.java)) return null
            return try {
                instance
            } catch (e: Throwable) {
                CrashShieldHandler.handleThrowable(e, BillingSkuQuery::class.java)
                null
            }
        }
    }
}
