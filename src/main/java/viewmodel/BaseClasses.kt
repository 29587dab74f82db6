package viewmodel

// The base view model is in app.binding; this name stands for it.
typealias BaseViewModel<E> = app.binding.BaseViewModel<E>
