/*
 * Sealed base joining a main-thread coroutine dispatcher with delay support.
 */
package handlers

import kotlinx.coroutines.Delay
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.MainCoroutineDispatcher

@OptIn(InternalCoroutinesApi::class)
sealed class AbstractHandlerBase : MainCoroutineDispatcher(), Delay
