/*
 * Resends the activation email through the account manager, then passes EmptyMenuItem to
 * notifyValue once that call returns.
 */
package menu

import kotlinx.coroutines.CoroutineScope

internal class RefreshUserCoroutine(
    private val safe: MenuViewModel,
) : suspend CoroutineScope.() -> Unit {


    override suspend fun invoke(v: CoroutineScope) {
        safe.userService.resendActivationEmail()
        safe.notifyValue(EmptyMenuItem)
    }

}
