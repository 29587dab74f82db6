package menu

/**
 * Sent after the activation email was resent.
 */
object EmptyMenuItem : MenuItem()
