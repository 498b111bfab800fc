package com.vallelix.module.data.model.domain

import com.vallelix.module.data.model.api.response.MessageResponse

/** A message of any type, as the server sent it. */
abstract class MessageModel(response: MessageResponse) :
    DeletableModel, EditableModel, HasPinModel, HasRecipientsModel, RestrictableModel {

    val eid: String = response.eid
    val type: Type = response.type
    val htmlBody: String = response.htmlBody
    val isCreatedByActiveUser: Boolean = response.isCreatedByActiveUser
    val notificationsEnabled: Boolean = response.notificationsEnabled
    val isCommentable: Boolean = response.isCommentable
    override val isDeleted: Boolean = response.isDeleted
    override val isEdited: Boolean = response.isEdited
    override val pinned: Boolean = response.pinned
    override val recipients: List<RecipientModel> = response.recipients
    override val restrictionState = RestrictableModel.RestrictionState(response.isLocked)

    enum class Type { EVENT, POLL, UPDATE, COMMENT, NEWS, TASK }
}

/** A message of a type with no model of its own: an update, comment, news item or task. */
class PostModel(response: MessageResponse) : MessageModel(response)
