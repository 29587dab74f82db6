/*
 * An observable entry holding a PlatformInfo's name and code plus a selected flag, which starts
 * false and is observed through ObservableDelegate; its text form is the name.
 */
package app.ui.actions2

import app.binding.ObservableBase
import app.delegates.ObservableDelegate
import music.model.PlatformInfo

class CountryItem(

    country: PlatformInfo

) : ObservableBase() {

    val name = country.name

    val code = country.code

    var selected: Boolean by ObservableDelegate(false)

    override fun toString(): String {

        return name

    }

}
