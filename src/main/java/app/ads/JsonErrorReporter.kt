/*
 * Wraps one payload object and reads it differently for each interface it implements: as an
 * optional error string for JSON, as a failure sink, as a value holder, or as something to stop.
 * Each method casts payload to its own type, so only the methods that match the payload's real
 * type can be called.
 */
package app.ads

import android.util.JsonWriter
import app.report.JsonReport
import app.report.JsonWritable
import com.google.android.gms.internal.ads.zzahb
import java.util.concurrent.TimeUnit
import net.concurrent.TaskScheduler
import net.route.PoolDelegate

class JsonErrorReporter(@JvmField val payload: Any?) : JsonWritable, JsonReport, AdErrorListener, ValueConsumer,
    Shutdownable, PoolOwner {

    constructor() : this(PoolDelegate(TaskScheduler.INSTANCE, 5, 5L, TimeUnit.MINUTES))


    override fun writeJson(writer: JsonWriter?) {
        val error: String? = payload as String?
        val jsonWriter = writer as JsonWriter
        // "params" is always written as an object; a null payload leaves it empty, giving
        // {"params":{}}.
        jsonWriter.name("params").beginObject()
        error?.let { jsonWriter.name("error_description").value(it) }
        jsonWriter.endObject()
    }

    override fun onFailure(error: zzahb?) {
        (payload as FailureSink).onFailure(error)
    }

    override fun applyTo(target: Any?) {
        val holder = payload as ValueHolder
        (target as ValueReceiver).accept(holder.value)
    }

    override fun shutdown() {
        (payload as Stoppable).stop()
    }
}
