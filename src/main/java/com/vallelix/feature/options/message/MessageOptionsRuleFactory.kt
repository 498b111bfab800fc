/*
 * Maps each message option type to a Rule built for one message, so callers can decide which
 * options to offer. provideRule is the single entry point. It dispatches on the OptionType to a
 * private builder, which reads flags from the message through safe casts to capability interfaces
 * such as HasPollModel or RestrictableModel and defaults each flag to false when the message lacks
 * that capability. The builder then hands the flags to the shared buildRule together with a
 * matching rule block. The factory holds no state, and only the pin, unpin, translate and
 * remove-translation builders read inputs beyond the message itself.
 */
package com.vallelix.feature.options.message

import com.vallelix.module.data.model.api.response.NetworkResponse
import com.vallelix.module.data.model.domain.DeletableModel
import com.vallelix.module.data.model.domain.EditableModel
import com.vallelix.module.data.model.domain.GroupRole
import com.vallelix.module.data.model.domain.GroupType
import com.vallelix.module.data.model.domain.HasEventModel
import com.vallelix.module.data.model.domain.HasPinModel
import com.vallelix.module.data.model.domain.HasPollModel
import com.vallelix.module.data.model.domain.HasRecipientsModel
import com.vallelix.module.data.model.domain.MessageModel
import com.vallelix.module.data.model.domain.NetworkPermission
import com.vallelix.module.data.model.domain.OptionType
import com.vallelix.module.data.model.domain.PollModel
import com.vallelix.module.data.model.domain.RecipientModel
import com.vallelix.module.data.model.domain.RestrictableModel
import com.vallelix.module.data.model.domain.TranslationModel

internal class MessageOptionsRuleFactory {

    /**
     * The when has no else branch and is used as an expression, so it must cover every OptionType
     * and fails to compile if a new one is left unmapped. network matters only to PIN, UNPIN and
     * TRANSLATE. translationModel and isTaskTranslationsEnabled matter only to TRANSLATE and
     * REMOVE_TRANSLATION, and ignoringOptions only to TRANSLATE.
     */
    fun provideRule(
        type: OptionType,
        messageModel: MessageModel,
        network: NetworkResponse,
        translationModel: TranslationModel?,
        ignoringOptions: Set<OptionType>,
        isTaskTranslationsEnabled: Boolean
    ): Rule = when (type) {
        OptionType.NOTIFICATIONS_OFF -> notificationOffRule(messageModel)
        OptionType.NOTIFICATIONS_ON -> notificationOnRule(messageModel)
        OptionType.UN_VOTE -> unVoteRule(messageModel)
        OptionType.EDIT -> editRule(messageModel)
        OptionType.NOT_COMMENTABLE -> commentOffRule(messageModel)
        OptionType.COMMENTABLE -> commentOnRule(messageModel)
        OptionType.LOCK -> lockRule(messageModel)
        OptionType.UNLOCK -> unlockRule(messageModel)
        OptionType.END_POLL -> endPollRule(messageModel)
        OptionType.DELETE -> deleteRule(messageModel)
        OptionType.PIN -> pinRule(messageModel, network)
        OptionType.UNPIN -> unpinRule(messageModel, network)
        OptionType.CANCEL_EVENT -> cancelEventRule(messageModel)
        OptionType.REINSTATE_EVENT -> reinstateEventRule(messageModel)
        OptionType.EDIT_HISTORY -> editHistoryRule(messageModel)
        OptionType.TRANSLATE -> translateRule(
            messageModel, network, translationModel, ignoringOptions,
            isTaskTranslationsEnabled
        )
        OptionType.REMOVE_TRANSLATION -> showOriginalContentRule(
            messageModel,
            translationModel,
            isTaskTranslationsEnabled
        )
        // The two report options and the two block options all resolve to the same rule, so any
        // difference between them has to come from somewhere other than this factory.
        OptionType.REPORT_MESSAGE -> reportContentOrUserRule(messageModel)
        OptionType.REPORT_USER -> reportContentOrUserRule(messageModel)
        OptionType.BLOCK_MESSAGE -> reportContentOrUserRule(messageModel)
        OptionType.BLOCK_USER -> reportContentOrUserRule(messageModel)
        OptionType.DUPLICATE -> duplicateRule(messageModel)
    }

    /**
     * deleteRuleBlock is passed as a value rather than built from message fields, so this rule
     * reads nothing from the message beyond what buildRule itself reads.
     */
    private fun deleteRule(model: MessageModel) = buildRule(model, deleteRuleBlock)

    /**
     * A message that is not a HasPollModel, or whose restrictionState is null, reports isEnded and
     * isLocked as false, so the block sees it as a running, unlocked poll.
     */
    private fun endPollRule(model: MessageModel) = buildRule(
        model,
        endPollRuleBlock(
            isEnded = (model as? HasPollModel)?.isEnded ?: false,
            isLocked = (model as? RestrictableModel)?.restrictionState?.isLocked ?: false
        )
    )

    /**
     * Unlike the flag-based builders, the lock, unlock, comment and notification blocks receive
     * the whole model and read what they need themselves.
     */
    private fun lockRule(model: MessageModel) = buildRule(model, lockRuleBlock(model))

    private fun unlockRule(model: MessageModel) = buildRule(model, unlockRuleBlock(model))

    private fun commentOnRule(model: MessageModel) = buildRule(model, commentOnRuleBlock(model))

    private fun commentOffRule(model: MessageModel) = buildRule(model, commentOffRuleBlock(model))

    private fun notificationOnRule(model: MessageModel) =
        buildRule(model, notificationOnRuleBlock(model))

    private fun notificationOffRule(model: MessageModel) =
        buildRule(model, notificationOffRuleBlock(model))

    private fun editRule(model: MessageModel) = buildRule(model, editRuleBlock)

    /**
     * Example: recipients made up of one user whose role is ADMIN and one group of type DEPARTMENT
     * give containsAdminRecipient true, containsNetworkRecipient false and
     * containsDepartmentRecipient true.
     */
    private fun pinRule(model: MessageModel, network: NetworkResponse): Rule {
        val hasPermissionToPin = network.hasPermission(NetworkPermission.PIN_UPDATE.permission)
        // A recipient with null endUserMetadata does not count as an admin, and a message with no
        // recipients capability yields false.
        val containsAdminRecipient =
            (model as? HasRecipientsModel)?.recipients?.any { it.endUserMetadata?.role == GroupRole.ADMIN }
                ?: false
        val containsNetworkRecipient =
            (model as? HasRecipientsModel)?.recipients?.map { it.type }?.contains(RecipientModel.Type.NETWORK) ?: false
        // orEmpty turns the null that comes from a message without recipients into an empty list,
        // so this flag is false instead of throwing.
        val containsDepartmentRecipient = (model as? HasRecipientsModel)?.recipients?.map {
            it.groupType
        }.orEmpty().let {
            it.contains(GroupType.BUSINESS_UNIT) || it.contains(GroupType.LOCAL_DEPARTMENT) ||
                it.contains(GroupType.DEPARTMENT)
        }
        // A message that is not a HasPinModel counts as unpinned here, so messageIsNotPinned is
        // true for it.
        val messageIsNotPinned = !((model as? HasPinModel)?.pinned ?: false)
        // Non-poll messages are always pinnable. A POLL is pinnable only when features is non-null
        // and pinningPolls is exactly true, so a null features object blocks pinning polls.
        val messageIsPinnable =
            model.type != MessageModel.Type.POLL || network.features?.pinningPolls == true
        return buildRule(
            model,
            pinRuleBlock(
                hasPermissionToPin = hasPermissionToPin,
                containsAdminRecipient = containsAdminRecipient,
                containsNetworkRecipient = containsNetworkRecipient,
                containsDepartmentRecipient = containsDepartmentRecipient,
                messageIsNotPinned = messageIsNotPinned,
                messageIsPinnable = messageIsPinnable
            )
        )
    }

    /**
     * Derives the same recipient and pinnable flags as pinRule and differs only in passing
     * messageIsPinned. Any change to those shared derivations must be made in both places.
     */
    private fun unpinRule(model: MessageModel, network: NetworkResponse): Rule {
        val hasPermissionToPin = network.hasPermission(NetworkPermission.PIN_UPDATE.permission)
        val containsAdminRecipient =
            (model as? HasRecipientsModel)?.recipients?.any { it.endUserMetadata?.role == GroupRole.ADMIN }
                ?: false
        val containsNetworkRecipient =
            (model as? HasRecipientsModel)?.recipients?.map { it.type }?.contains(RecipientModel.Type.NETWORK) ?: false
        val containsDepartmentRecipient = (model as? HasRecipientsModel)?.recipients?.map {
            it.groupType
        }.orEmpty().let {
            it.contains(GroupType.BUSINESS_UNIT) || it.contains(GroupType.LOCAL_DEPARTMENT) ||
                it.contains(GroupType.DEPARTMENT)
        }
        val messageIsPinned = (model as? HasPinModel)?.pinned ?: false
        val messageIsPinnable =
            model.type != MessageModel.Type.POLL || network.features?.pinningPolls == true
        return buildRule(
            model,
            unpinRuleBlock(
                hasPermissionToPin = hasPermissionToPin,
                containsAdminRecipient = containsAdminRecipient,
                containsNetworkRecipient = containsNetworkRecipient,
                containsDepartmentRecipient = containsDepartmentRecipient,
                messageIsPinned = messageIsPinned,
                messageIsPinnable = messageIsPinnable
            )
        )
    }

    /**
     * The arguments are positional, in the order hasUserVoted, isLocked, isEnded. Vote and ended
     * state come through a PollModel cast here, whereas endPollRule reads isEnded through
     * HasPollModel.
     */
    private fun unVoteRule(model: MessageModel): Rule {
        return buildRule(
            model,
            unVoteRuleBlock(
                (model as? PollModel)?.hasUserVoted ?: false,
                (model as? RestrictableModel)?.restrictionState?.isLocked ?: false,
                (model as? PollModel)?.isEnded ?: false
            )
        )
    }

    /**
     * The cancel and reinstate rules both receive the same isCancelled flag, and only their blocks
     * tell them apart. A non-event message passes false.
     */
    private fun cancelEventRule(model: MessageModel) =
        buildRule(model, cancelEventRuleBlock((model as? HasEventModel)?.isCancelled ?: false))

    private fun reinstateEventRule(model: MessageModel) =
        buildRule(model, reinstateEventRuleBlock((model as? HasEventModel)?.isCancelled ?: false))

    /**
     * A message that is not an EditableModel is treated as never edited.
     */
    private fun editHistoryRule(model: MessageModel) =
        buildRule(model, editHistoryRuleBlock((model as? EditableModel)?.isEdited ?: false))

    private fun translateRule(
        model: MessageModel,
        network: NetworkResponse,
        translationModel: TranslationModel?,
        ignoringOptions: Set<OptionType>,
        isTaskTranslationsEnabled: Boolean
    ): Rule {
        // This tells the custom check whether the caller suppresses the opposite option,
        // REMOVE_TRANSLATION.
        val isRemoveTranslationOptionIgnored =
            ignoringOptions.contains(OptionType.REMOVE_TRANSLATION)
        // Comparing with true makes a null isTranslationsEnabled count as disabled.
        val translationsEnabledInNetworkFeatures =
            network.isTranslationsEnabled == true
        val isModelDeleted = (model as? DeletableModel)?.isDeleted ?: false

        return buildRule(model) {
            // TASK joins the accepted types only when isTaskTranslationsEnabled is true. With the
            // flag false, a TASK message is absent from the list.
            byType {
                +MessageModel.Type.UPDATE
                +MessageModel.Type.COMMENT
                +MessageModel.Type.NEWS
                if (isTaskTranslationsEnabled) {
                    +MessageModel.Type.TASK
                }
            }
            // The deleted, network and translation state goes to translateRuleCustom alongside the
            // type list. The custom check receives no message type, so it cannot add type
            // conditions of its own.
            custom(
                translateRuleCustom(
                    isModelDeleted,
                    translationsEnabledInNetworkFeatures,
                    translationModel,
                    isRemoveTranslationOptionIgnored
                )
            )
        }
    }

    /**
     * Uses the same type list as translateRule, so both translation options apply to the same
     * message kinds. Unlike translateRule, it does not consult network settings.
     */
    private fun showOriginalContentRule(
        model: MessageModel,
        translationModel: TranslationModel?,
        isTaskTranslationsEnabled: Boolean
    ): Rule {
        val isDeleted = (model as? DeletableModel)?.isDeleted ?: false
        return buildRule(model) {
            byType {
                +MessageModel.Type.UPDATE
                +MessageModel.Type.COMMENT
                +MessageModel.Type.NEWS
                if (isTaskTranslationsEnabled) {
                    +MessageModel.Type.TASK
                }
            }
            custom(showOriginalContentCustomRule(translationModel, isDeleted))
        }
    }

    /**
     * Shared by the report and block options. Like delete, it passes a fixed block and reads no
     * message flags.
     */
    private fun reportContentOrUserRule(model: MessageModel) =
        buildRule(model, reportContentOrUserRuleBlock)

    /**
     * duplicateRuleBlock is also a fixed value, so whether a message can be duplicated depends
     * only on buildRule's handling of the model.
     */
    private fun duplicateRule(model: MessageModel) = buildRule(model, duplicateRuleBlock)
}
