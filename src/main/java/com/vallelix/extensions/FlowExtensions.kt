package com.vallelix.extensions

import java.util.Optional
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map

/** Drops the empty values and unwraps the present ones. */
fun <T : Any> Flow<Optional<T>>.filterSome(): Flow<T> = filter { it.isPresent }.map { it.get() }

/** Keeps only the values of the type that the caller asks for. */
inline fun <reified T> Flow<*>.toTypedFlow(): Flow<T> = filterIsInstance<T>()
