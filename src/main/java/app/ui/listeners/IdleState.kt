/*
 * IdleState is one shared ClickSupport instance that adds no behaviour of its own.
 */
package app.ui.listeners

object IdleState : ClickSupport()
