/*
 * Defines the results the event-detail interactor emits: load progress states, the combined screen
 * data and errors.
 */
package com.vallelix.feature.event.detail

import com.vallelix.module.data.model.api.response.NetworkResponse
import com.vallelix.module.data.model.api.response.PronounsResponse
import com.vallelix.module.data.model.domain.EventModel
import com.vallelix.storage.repository.featuretoggle.FeatureToggleModel
import com.vallelix.viewmodel.rx.Result

sealed class EventItemResult : Result {
    object LoadingStarted : EventItemResult()
    object LoadingFinished : EventItemResult()

    /**
     * LoadingFailed comes from the fetch in the load flow, while Error comes from the combined
     * data subscription, so the two can be handled separately.
     */
    data class LoadingFailed(val throwable: Throwable) : EventItemResult()
    data class LoadingSucceed(
        val event: EventModel,
        val featureToggle: FeatureToggleModel,
        val networkResponse: NetworkResponse,
        val pronounsList: List<PronounsResponse.Options>?
    ) : EventItemResult()

    data class Error(val throwable: Throwable) : EventItemResult()
}
