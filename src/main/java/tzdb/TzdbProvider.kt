package tzdb

import android.content.Context
import org.threeten.bp.zone.TzdbZoneRulesProvider
import org.threeten.bp.zone.ZoneRulesInitializer
import org.threeten.bp.zone.ZoneRulesProvider

/**
 * Registers the time-zone rules read from [path]: an asset of the app if it has one, else the
 * resource of that name on the class path (ThreeTenBP ships org/threeten/bp/TZDB.dat).
 */
class TzdbProvider(private val context: Context, private val path: String) : ZoneRulesInitializer() {
    override fun initializeProviders() {
        val stream = try {
            context.assets.open(path)
        } catch (e: java.io.IOException) {
            TzdbProvider::class.java.classLoader!!.getResourceAsStream(path)
                ?: throw IllegalStateException("$path missing", e)
        }
        stream.use { ZoneRulesProvider.registerProvider(TzdbZoneRulesProvider(it)) }
    }
}
