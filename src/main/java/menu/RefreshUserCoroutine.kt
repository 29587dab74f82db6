package menu

import dd.b0_2

internal class RefreshUserCoroutine(
    private val safe: MenuViewModel,
) : suspend b0_2.() -> Unit {


    override suspend fun invoke(v: b0_2) {
        safe.userService.resendActivationEmail()
        // The event is posted on the main handler only after the resend returns.
        safe.mainHandler.post(app.binding.ListenerNotifier(EmptyMenuItem))
    }

}
