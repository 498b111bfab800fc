/*
 * For each HTML body request, waits for the first value that the repository's observation of that
 * message id emits. It answers Loaded with that message's htmlBody, or NotStored when the value
 * holds no message.
 */
package com.vallelix.viewmodel.delegates.htmlbody

import com.vallelix.feature.event.detail.EventItemAction
import com.vallelix.storage.repository.MessageRepository
import com.vallelix.viewmodel.rx.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/** Reads a message's HTML body from the stored message. */
class HtmlBodyInteractorDelegateCo(private val messageRepository: MessageRepository) {
    /**
     * first() suspends until the observation emits, so a request waits rather than failing when
     * nothing has been emitted yet.
     */
    fun htmlBodyActionsProcessor(actions: Flow<EventItemAction.HtmlBodyAction>): Flow<Result> =
        actions.map { action ->
            messageRepository.observeByEidCo(action.messageEid).first()
                .map<Result> { HtmlBodyResult.Loaded(it.htmlBody) }
                .orElse(HtmlBodyResult.NotStored)
        }
}

sealed class HtmlBodyResult : Result {
    data class Loaded(val htmlBody: String) : HtmlBodyResult()

    /**
     * NotStored carries no data, so one object serves every miss.
     */
    object NotStored : HtmlBodyResult()
}
