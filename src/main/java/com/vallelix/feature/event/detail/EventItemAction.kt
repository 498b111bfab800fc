package com.vallelix.feature.event.detail

import com.vallelix.module.data.model.api.response.MessageResponse
import com.vallelix.viewmodel.rx.Action

sealed class EventItemAction : Action {
    data class LoadData(
        val networkEid: String,
        val messageEid: String,
        val audienceSize: Int
    ) : EventItemAction()

    /** The signed-in user's answer to the event: YES, MAYBE or NO. */
    data class EventActions(
        val networkEid: String,
        val messageEid: String,
        val status: MessageResponse.RsvpStatus
    ) : EventItemAction()

    /** Asks for the event's HTML body. */
    data class HtmlBodyAction(val messageEid: String) : EventItemAction()
}
