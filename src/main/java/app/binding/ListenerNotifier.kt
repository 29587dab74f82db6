package app.binding

/** Hands [value] to the view model's value listeners when run (posted to its main handler). */
class ListenerNotifier<E>(private val viewModel: BaseViewModel<E>, private val value: E) : Runnable {
    override fun run() = viewModel.notifyValue(value)
}
