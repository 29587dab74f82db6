/*
 * States NotifyStateRunnable stores on a player view and sends to listeners.
 */
package app.discovery

enum class PlayerState2 {
    IDLE,
    WAITING,
    READY,
    FINISHED,
    PAUSED
}
