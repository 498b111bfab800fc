package com.vallelix.module.data.model.api.response

/** A member of an event's audience and the answer that they gave. */
data class AudienceMemberResponse(
    val eid: String,
    val name: String,
    val rsvpStatus: MessageResponse.RsvpStatus
)
