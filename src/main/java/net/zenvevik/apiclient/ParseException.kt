/*
 * Unchecked exception that passes both its message and its cause to RuntimeException.
 */
package net.zenvevik.apiclient

class ParseException(message: String, cause: Throwable): RuntimeException(message, cause)
