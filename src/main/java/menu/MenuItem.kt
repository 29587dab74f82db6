package menu

/**
 * Events sent by [MenuViewModel].
 */
sealed class MenuItem {
}
