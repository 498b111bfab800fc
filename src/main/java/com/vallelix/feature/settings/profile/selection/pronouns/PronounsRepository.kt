package com.vallelix.feature.settings.profile.selection.pronouns

import com.vallelix.module.data.api.VallelixApi
import com.vallelix.module.data.model.api.response.PronounsResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class PronounsRepository(private val api: VallelixApi) {
    /** The pronouns of the given network, or of the active one for null; null where it offers none. */
    fun observePronounsList(networkEid: String?): Flow<List<PronounsResponse.Options>?> =
        flow { emit(api.getPronouns(networkEid).options) }
}
