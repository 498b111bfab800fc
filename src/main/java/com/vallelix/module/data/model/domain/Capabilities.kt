package com.vallelix.module.data.model.domain

/** A message that can be deleted. */
interface DeletableModel {
    val isDeleted: Boolean
}

/** A message that can be edited. */
interface EditableModel {
    val isEdited: Boolean
}

/** A message that plans an event. */
interface HasEventModel {
    val isCancelled: Boolean
}

/** A message that can be pinned. */
interface HasPinModel {
    val pinned: Boolean
}

/** A message that holds a poll. */
interface HasPollModel {
    val isEnded: Boolean
}

/** A message sent to recipients. */
interface HasRecipientsModel {
    val recipients: List<RecipientModel>
}

/** A message whose comments can be locked. */
interface RestrictableModel {
    val restrictionState: RestrictionState?

    data class RestrictionState(val isLocked: Boolean)
}
