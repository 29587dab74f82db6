package base

// The base classes are in app.binding; these names stand for them.
typealias BaseActivity<B, VM> = app.binding.BaseActivity<B, VM>
typealias BaseFragment<B, VM> = app.binding.BindingFragment<B, VM>
typealias BaseViewModel<E> = app.binding.BaseViewModel<E>
typealias BaseViewModel2 = app.binding.EmptyViewModel
