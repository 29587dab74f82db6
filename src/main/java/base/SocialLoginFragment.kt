package base

import androidx.databinding.ViewDataBinding
import app.binding.BaseViewModel
import app.binding.BindingFragment

/**
 * Base of the sign-in screens: a binding fragment whose back press goes to handlePopBack.
 */
abstract class SocialLoginFragment<B : ViewDataBinding, VM : BaseViewModel<*>>(layoutId: Int) :
    BindingFragment<B, VM>(layoutId) {

    /** True when the screen handled the back press itself. */
    open fun handlePopBack(): Boolean = false

    override fun onBackPressed(): Boolean = handlePopBack()
}
