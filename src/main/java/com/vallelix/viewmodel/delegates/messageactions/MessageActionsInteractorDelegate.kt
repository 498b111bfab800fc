/*
 * Maps each message option action in the incoming flow to exactly one result, in flow order. It
 * applies the option through applyOption, converts the reply with toModel and stores that model in
 * the repository. It then emits Applied with the requested option or Failed with the thrown error.
 * The shape matches EventActionsInteractorDelegate; only the API call and the result types differ.
 */
package com.vallelix.viewmodel.delegates.messageactions

import com.vallelix.feature.event.detail.MessageActions
import com.vallelix.module.data.api.VallelixApi
import com.vallelix.module.data.model.domain.OptionType
import com.vallelix.storage.repository.MessageRepository
import com.vallelix.viewmodel.rx.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** Sends an option that the user picked and stores the message that the server answers. */
class MessageActionsInteractorDelegate(
    private val api: VallelixApi,
    private val messageRepository: MessageRepository
) {
    fun messageActionsProcessor(actions: Flow<MessageActions>): Flow<Result> =
        actions.map { action ->
            runCatching {
                // store runs only after both the call and the conversion succeed; a throw from any
                // of the three becomes Failed, and later actions still get handled.
                messageRepository.store(
                    api.applyOption(action.networkEid, action.messageEid, action.option).toModel()
                )
            }.fold({ MessageActionsResult.Applied(action.option) }, { MessageActionsResult.Failed(it) })
        }
}

sealed class MessageActionsResult : Result {
    /**
     * option echoes the one the action asked for.
     */
    data class Applied(val option: OptionType) : MessageActionsResult()

    data class Failed(val throwable: Throwable) : MessageActionsResult()
}
