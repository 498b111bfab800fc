/*
 * Maps each RSVP action in the incoming flow to exactly one result, handling actions in flow
 * order. For each action it calls answerEvent, converts the reply with toModel and stores that
 * model in MessageRepository. It then emits Answered carrying the status from the action, or
 * Failed carrying whatever was thrown.
 */
package com.vallelix.viewmodel.delegates.event

import com.vallelix.feature.event.detail.EventItemAction
import com.vallelix.module.data.api.VallelixApi
import com.vallelix.module.data.model.api.response.MessageResponse
import com.vallelix.storage.repository.MessageRepository
import com.vallelix.viewmodel.rx.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** Sends the user's answer to an event and stores the event that the server answers. */
class EventActionsInteractorDelegate(
    private val api: VallelixApi,
    private val messageRepository: MessageRepository
) {
    fun eventActionsProcessor(actions: Flow<EventItemAction.EventActions>): Flow<Result> =
        actions.map { action ->
            runCatching {
                // An exception from the call, from toModel or from store becomes Failed instead of
                // ending the flow, so later actions are still handled; if the call throws, nothing
                // is stored.
                messageRepository.store(
                    api.answerEvent(action.networkEid, action.messageEid, action.status).toModel()
                )
            }.fold({ EventActionsResult.Answered(action.status) }, { EventActionsResult.Failed(it) })
        }
}

sealed class EventActionsResult : Result {
    /**
     * status is copied from the action, not read from the server's reply.
     */
    data class Answered(val status: MessageResponse.RsvpStatus) : EventActionsResult()

    data class Failed(val throwable: Throwable) : EventActionsResult()
}
