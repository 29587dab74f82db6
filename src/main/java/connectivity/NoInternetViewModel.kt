package connectivity

import androidx.databinding.Bindable
import app.binding.BaseViewModel
import app.errors.ErrorInfo
import com.renrerel.app.BR

/**
 * A view model whose screen shows the global / no-internet error panel while [errorInfo] is set.
 */
open class NoInternetViewModel<E> : BaseViewModel<E>() {
    @get:Bindable
    var errorInfo: ErrorInfo? = null
        set(value) {
            field = value
            notifyPropertyChanged(BR.errorInfo)
        }
}
