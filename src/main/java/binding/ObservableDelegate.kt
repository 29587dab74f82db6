package binding

import com.renrerel.app.BR
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Bindable property of a [DataBindable] owner: setting it notifies the given BR ids, or, with
 * none given, the BR id named like the property.
 */
class ObservableDelegate<T>(private var value: T, private vararg val ids: Int) : ReadWriteProperty<Any, T> {

    override fun getValue(thisRef: Any, property: KProperty<*>): T = value

    override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
        this.value = value
        val owner = thisRef as? DataBindable ?: return
        if (ids.isNotEmpty()) ids.forEach { owner.notifyPropertyChanged(it) }
        else brId(property.name)?.let { owner.notifyPropertyChanged(it) }
    }

    private fun brId(name: String): Int? =
        runCatching { BR::class.java.getField(name).getInt(null) }.getOrNull()
}
