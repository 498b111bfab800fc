/*
 * Wraps the active-network fetch in a cold flow: each collector makes a new request, gets one
 * value, and sees any failure thrown.
 */
package com.vallelix.storage.repository.network

import com.vallelix.module.data.api.VallelixApi
import com.vallelix.module.data.model.api.response.NetworkResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class NetworkRepositoryCo(private val api: VallelixApi) {
    fun observeActiveNetwork(): Flow<NetworkResponse> = flow { emit(api.getActiveNetwork()) }
}
