package com.vallelix.feature.event.usecase

import com.vallelix.module.data.api.VallelixApi
import com.vallelix.storage.repository.MessageRepository

class LoadEventUseCase(
    private val api: VallelixApi,
    private val messageRepository: MessageRepository
) {
    /** Fetches the event with at most audienceSize audience members and stores it; throws on failure. */
    suspend fun executeCo(networkEid: String, messageEid: String, audienceSize: Int) {
        messageRepository.store(api.getMessage(networkEid, messageEid, audienceSize).toModel())
    }
}
