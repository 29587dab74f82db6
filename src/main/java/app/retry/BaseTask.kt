package app.retry

import kotlinx.coroutines.flow.AbstractFlow

// Common base for the flows in this package
abstract class BaseTask<T> : AbstractFlow<T>()
