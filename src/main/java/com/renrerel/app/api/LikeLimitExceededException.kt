/*
 * Data-class exception with a nullable message and LikeLimitErrorData, equal by both.
 */
package com.renrerel.app.api

import app.api.errors.LikeLimitErrorData

data class LikeLimitExceededException(
    override val message: String?,
    val info: LikeLimitErrorData
) : RuntimeException(message)
