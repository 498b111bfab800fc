/*
 * Wraps one feature-toggle fetch in a cold flow: each collection calls the server again and emits
 * one value.
 */
package com.vallelix.storage.repository.featuretoggle

import com.vallelix.module.data.api.VallelixApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class FeatureToggleRepositoryCo(private val api: VallelixApi) {
    fun observeCombinedToggles(): Flow<FeatureToggleModel> = flow { emit(api.getFeatureToggles()) }
}
