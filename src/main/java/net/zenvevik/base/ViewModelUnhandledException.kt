/*
 * Extends Exception rather than RuntimeException, so Java callers see it as checked.
 */
package net.zenvevik.base

class ViewModelUnhandledException(message: String, cause: Throwable): kotlin.Exception(message, cause)
