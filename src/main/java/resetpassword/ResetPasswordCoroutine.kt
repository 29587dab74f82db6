/*
 * Submits the reset code and new password, then emits NoArgs after that call returns.
 */
package resetpassword

suspend fun ResetPasswordController.resetPassword(
    resetCode: String,
    newPassword: String
) {
    userService.resetPassword(
        resetCode,
        newPassword
    )
    notifyValue(NoArgs)
}
