package app.delegates

import binding.DataBindable
import com.renrerel.app.BR
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Observable property of a bindable object: stores the value and, on every set, notifies the BR id
 * named like the property (when BR has one) and the extra ids given.
 */
class ObservableDelegate<T>(private var value: T, private vararg val ids: Int) : ReadWriteProperty<DataBindable, T> {

    override fun getValue(thisRef: DataBindable, property: KProperty<*>): T = value

    override fun setValue(thisRef: DataBindable, property: KProperty<*>, value: T) {
        this.value = value
        val id = try { BR::class.java.getField(property.name).getInt(null) } catch (e: NoSuchFieldException) { -1 }
        if (id > 0) thisRef.notifyPropertyChanged(id)
        ids.forEach { thisRef.notifyPropertyChanged(it) }
    }
}
