/*
 * A single shared BaseViewModel instance with type argument Any.
 */
package app.binding

object EmptyViewModel : BaseViewModel<Any>()
