package com.vallelix.storage.repository

import com.vallelix.module.data.model.domain.MessageModel
import java.util.Optional
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

/** Holds the messages that the app has loaded, by eid. */
class MessageRepository {
    private val messages = MutableStateFlow<Map<String, MessageModel>>(emptyMap())

    fun store(message: MessageModel) = messages.update { it + (message.eid to message) }

    /** Empty until the message is stored, then the message, and again on each change. */
    fun observeByEidCo(eid: String): Flow<Optional<MessageModel>> =
        messages.map { Optional.ofNullable(it[eid]) }.distinctUntilChanged()
}
