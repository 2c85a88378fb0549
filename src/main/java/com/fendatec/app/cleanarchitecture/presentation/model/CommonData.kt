/*
 * Wraps a result flag, a nullable message and a nullable payload; it is covariant in T.
 */
package com.fendatec.app.cleanarchitecture.presentation.model

data class CommonData<out T>(val result: Boolean,
                             val description: String?,
                             val data: T?)
