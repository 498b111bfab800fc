/*
 * Gson fills this class for a message of any type. toModel picks the domain class by type, so the
 * event fields are read only by EventModel and the poll fields only by PollModel. Every other type
 * keeps just the common fields.
 */
package com.vallelix.module.data.model.api.response

import com.vallelix.module.data.model.domain.EventModel
import com.vallelix.module.data.model.domain.MessageModel
import com.vallelix.module.data.model.domain.PollModel
import com.vallelix.module.data.model.domain.PostModel
import com.vallelix.module.data.model.domain.RecipientModel

/** The server's answer for a message; the fields of the other types are left at their defaults. */
data class MessageResponse(
    val eid: String,
    val type: MessageModel.Type,
    val htmlBody: String = "",
    val isCreatedByActiveUser: Boolean = false,
    val notificationsEnabled: Boolean = true,
    val isCommentable: Boolean = true,
    val isDeleted: Boolean = false,
    val isEdited: Boolean = false,
    val pinned: Boolean = false,
    val isLocked: Boolean = false,
    val recipients: List<RecipientModel> = emptyList(),
    val isCancelled: Boolean = false,
    val rsvpStatus: RsvpStatus = RsvpStatus.UNSPECIFIED,
    val audience: List<AudienceMemberResponse> = emptyList(),
    val hasUserVoted: Boolean = false,
    val isEnded: Boolean = false
) {
    enum class RsvpStatus { YES, MAYBE, NO, UNSPECIFIED }

    /**
     * UPDATE, COMMENT, NEWS and TASK all become PostModel; a new type with a model of its own
     * needs a branch here.
     */
    fun toModel(): MessageModel = when (type) {
        MessageModel.Type.EVENT -> EventModel(this)
        MessageModel.Type.POLL -> PollModel(this)
        else -> PostModel(this)
    }
}
