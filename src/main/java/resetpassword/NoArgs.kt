/*
 * Value with no data, emitted after a successful reset.
 */
package resetpassword

object NoArgs : BaseArgs()
