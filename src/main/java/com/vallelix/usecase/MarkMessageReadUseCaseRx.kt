/*
 * Wraps the read-receipt call in a cold flow that emits Unit once, after the server accepts it;
 * nothing is sent until the flow is collected.
 */
package com.vallelix.usecase

import com.vallelix.module.data.api.VallelixApi
import com.vallelix.module.data.model.domain.MessageModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class MarkMessageReadUseCaseRx(private val api: VallelixApi) {
    /** Tells the server that the message was read. */
    fun executeCo(networkEid: String, messageEid: String, type: MessageModel.Type): Flow<Unit> =
        flow { emit(api.markMessageRead(networkEid, messageEid, type)) }
}
