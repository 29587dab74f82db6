/*
 * Sealed type of values the reset-password controller emits.
 */
package resetpassword

sealed class BaseArgs
