/*
 * Each block here is a set of conditions that RuleBuilder runs over one MessageModel, and the Rule
 * that buildRule makes holds only when every byType and custom condition in the block holds.
 * Blocks that read only the message are plain values that use the builder's own model. The others
 * take arguments that are captured when the block is made, so the rule sees those values as they
 * were then. A parameter named model hides the builder's model, so lockRuleBlock and the blocks
 * like it read the message passed to them, not the one given to buildRule. translateRuleCustom and
 * showOriginalContentCustomRule return bare conditions for a custom call.
 */
package com.vallelix.feature.options.message

import com.vallelix.module.data.model.domain.MessageModel
import com.vallelix.module.data.model.domain.TranslationModel

/** The conditions of each message option; the factory gathers the values that they read. */
internal typealias RuleBlock = RuleBuilder.() -> Unit

internal val deleteRuleBlock: RuleBlock = {
    custom { model.isCreatedByActiveUser && !model.isDeleted }
}

/**
 * This block does not check isDeleted, so the author of a deleted message still passes it.
 */
internal val editRuleBlock: RuleBlock = {
    custom { model.isCreatedByActiveUser }
}

/**
 * This is the exact opposite of editRuleBlock: for any message, exactly one of the two holds.
 */
internal val reportContentOrUserRuleBlock: RuleBlock = {
    custom { !model.isCreatedByActiveUser }
}

/**
 * Only the type is checked: any TASK passes whoever wrote it, and every other type fails.
 */
internal val duplicateRuleBlock: RuleBlock = {
    byType { +MessageModel.Type.TASK }
}

/**
 * The rule never reads the model; it returns the isEdited value that was captured when the block
 * was made.
 */
internal fun editHistoryRuleBlock(isEdited: Boolean): RuleBlock = { custom { isEdited } }

/**
 * A null restrictionState counts as unlocked here and in unlockRuleBlock, so for the author
 * exactly one of lock and unlock holds.
 */
internal fun lockRuleBlock(model: MessageModel): RuleBlock = {
    custom { model.isCreatedByActiveUser && model.restrictionState?.isLocked != true }
}

internal fun unlockRuleBlock(model: MessageModel): RuleBlock = {
    custom { model.isCreatedByActiveUser && model.restrictionState?.isLocked == true }
}

/** COMMENTABLE: offered to the author while comments are closed. */
internal fun commentOnRuleBlock(model: MessageModel): RuleBlock = {
    custom { model.isCreatedByActiveUser && !model.isCommentable }
}

/**
 * This is the counterpart of commentOnRuleBlock: for the author, isCommentable picks exactly one
 * of the two.
 */
internal fun commentOffRuleBlock(model: MessageModel): RuleBlock = {
    custom { model.isCreatedByActiveUser && model.isCommentable }
}

/**
 * Authorship is not checked, so any reader is offered one of the two notification options, never
 * both.
 */
internal fun notificationOnRuleBlock(model: MessageModel): RuleBlock = {
    custom { !model.notificationsEnabled }
}

internal fun notificationOffRuleBlock(model: MessageModel): RuleBlock = {
    custom { model.notificationsEnabled }
}

/**
 * isEnded and isLocked come from the arguments, not the model, so they must be current when the
 * block is built.
 */
internal fun endPollRuleBlock(isEnded: Boolean, isLocked: Boolean): RuleBlock = {
    byType { +MessageModel.Type.POLL }
    custom { model.isCreatedByActiveUser && !isEnded && !isLocked }
}

/**
 * Unlike ending a poll, withdrawing a vote is not limited to the author.
 */
internal fun unVoteRuleBlock(hasUserVoted: Boolean, isLocked: Boolean, isEnded: Boolean): RuleBlock = {
    byType { +MessageModel.Type.POLL }
    custom { hasUserVoted && !isLocked && !isEnded }
}

/**
 * PIN and UNPIN: the message is in the state that the option changes, pinnable, and the user either
 * has the pin permission with a network or department recipient, or is admin of a recipient group.
 */
private fun pinChangeRuleBlock(
    hasPermissionToPin: Boolean,
    containsAdminRecipient: Boolean,
    containsNetworkRecipient: Boolean,
    containsDepartmentRecipient: Boolean,
    isInStateToChange: Boolean,
    messageIsPinnable: Boolean
): RuleBlock = {
    custom {
        // && binds tighter than ||, so the permission needs a network or department recipient,
        // while an admin recipient is enough alone. For example, permission true with only a
        // non-admin group recipient fails.
        isInStateToChange && messageIsPinnable &&
            (hasPermissionToPin && (containsNetworkRecipient || containsDepartmentRecipient) ||
                containsAdminRecipient)
    }
}

internal fun pinRuleBlock(
    hasPermissionToPin: Boolean,
    containsAdminRecipient: Boolean,
    containsNetworkRecipient: Boolean,
    containsDepartmentRecipient: Boolean,
    messageIsNotPinned: Boolean,
    messageIsPinnable: Boolean
) = pinChangeRuleBlock(
    hasPermissionToPin, containsAdminRecipient, containsNetworkRecipient,
    containsDepartmentRecipient, messageIsNotPinned, messageIsPinnable
)

/**
 * For opposite pinned flags, at most one of pin and unpin holds, since each passes its own state
 * as isInStateToChange.
 */
internal fun unpinRuleBlock(
    hasPermissionToPin: Boolean,
    containsAdminRecipient: Boolean,
    containsNetworkRecipient: Boolean,
    containsDepartmentRecipient: Boolean,
    messageIsPinned: Boolean,
    messageIsPinnable: Boolean
) = pinChangeRuleBlock(
    hasPermissionToPin, containsAdminRecipient, containsNetworkRecipient,
    containsDepartmentRecipient, messageIsPinned, messageIsPinnable
)

internal fun cancelEventRuleBlock(isCancelled: Boolean): RuleBlock = {
    byType { +MessageModel.Type.EVENT }
    custom { model.isCreatedByActiveUser && !isCancelled }
}

/**
 * isCancelled is captured, so for the author of an EVENT exactly one of cancel and reinstate
 * holds.
 */
internal fun reinstateEventRuleBlock(isCancelled: Boolean): RuleBlock = {
    byType { +MessageModel.Type.EVENT }
    custom { model.isCreatedByActiveUser && isCancelled }
}

/** Offered while no translation is shown, or when the remove-translation option is left out. */
internal fun translateRuleCustom(
    isModelDeleted: Boolean,
    translationsEnabledInNetworkFeatures: Boolean,
    translationModel: TranslationModel?,
    isRemoveTranslationOptionIgnored: Boolean
): () -> Boolean = {
    !isModelDeleted && translationsEnabledInNetworkFeatures &&
        (translationModel == null || isRemoveTranslationOptionIgnored)
}

/**
 * When a translation is shown and the remove option is left out, both this rule and translate
 * hold.
 */
internal fun showOriginalContentCustomRule(
    translationModel: TranslationModel?,
    isDeleted: Boolean
): () -> Boolean = { !isDeleted && translationModel != null }
