/*
 * A BaseAbstractEvent subclass that declares no state of its own.
 */
package app.playlist

class EmptyEffect : BaseAbstractEvent() {
    companion object {
        init {
            EmptyEffect()
        }
    }
}
