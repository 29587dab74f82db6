package app.retry

import gd.AbstractFlow

// Common base for the flows in this package
abstract class BaseTask<T> : AbstractFlow<T>()
