package hc

// The base classes are in app.binding; these names stand for them.
typealias BaseFragment<B, VM> = app.binding.BindingFragment<B, VM>
typealias BaseViewModel<E> = app.binding.BaseViewModel<E>
