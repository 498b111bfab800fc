package com.vallelix.module.data.model.domain

import com.vallelix.module.data.model.api.response.AudienceMemberResponse
import com.vallelix.module.data.model.api.response.MessageResponse

/** An event: the signed-in user's answer and the audience members that came with it. */
class EventModel(response: MessageResponse) : MessageModel(response), HasEventModel {
    override val isCancelled: Boolean = response.isCancelled
    val rsvpStatus: MessageResponse.RsvpStatus = response.rsvpStatus
    val audience: List<AudienceMemberResponse> = response.audience
}
