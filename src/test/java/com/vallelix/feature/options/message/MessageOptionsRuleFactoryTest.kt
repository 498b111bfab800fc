/*
 * Plain JUnit tests of which message options MessageOptionsRuleFactory offers. offered builds a
 * rule for each candidate option and keeps the options whose rule is satisfied. A rule gets the
 * message, the network, an optional shown translation, a set of options to ignore and a tasks
 * flag. The cases cover an event's author versus others, pinning by permission, recipient and
 * type, translation by message type and state, and poll options by vote, end and lock.
 */
package com.vallelix.feature.options.message

import com.vallelix.module.data.model.api.response.MessageResponse
import com.vallelix.module.data.model.api.response.NetworkResponse
import com.vallelix.module.data.model.domain.GroupRole
import com.vallelix.module.data.model.domain.GroupType
import com.vallelix.module.data.model.domain.MessageModel.Type
import com.vallelix.module.data.model.domain.NetworkPermission
import com.vallelix.module.data.model.domain.OptionType
import com.vallelix.module.data.model.domain.RecipientModel
import com.vallelix.module.data.model.domain.TranslationModel
import org.junit.Assert.assertEquals
import org.junit.Test

class MessageOptionsRuleFactoryTest {
    /**
     * Translations are on in the base network, so each translation case fails only for the reason
     * it changes.
     */
    private val network = NetworkResponse("n", "Network", isTranslationsEnabled = true)
    /**
     * The same network plus the pin-update permission; copy keeps the translation setting.
     */
    private val pinner = network.copy(permissions = listOf(NetworkPermission.PIN_UPDATE.permission))
    /**
     * A message sent to the whole network, under which pinning needs only the permission.
     */
    private val toNetwork = listOf(RecipientModel(RecipientModel.Type.NETWORK))
    private val translation = TranslationModel("nl", "<p>Hallo</p>")

    /**
     * filter keeps candidates in the order passed, so the expected lists follow the argument order
     * or the order of OptionType values. Each option gets a new factory.
     */
    private fun offered(
        message: MessageResponse,
        vararg types: OptionType,
        network: NetworkResponse = this.network,
        translation: TranslationModel? = null,
        ignoring: Set<OptionType> = emptySet(),
        tasks: Boolean = false
    ) = types.filter {
        MessageOptionsRuleFactory()
            .provideRule(it, message.toModel(), network, translation, ignoring, tasks)
            .isSatisfied()
    }

    @Test
    fun anEventByTheUserOffersWhatItsAuthorMay() {
        // Of all OptionType values, only these seven pass for the author's own edited event, in
        // declaration order.
        val event = MessageResponse("e", Type.EVENT, isCreatedByActiveUser = true, isEdited = true)
        assertEquals(
            listOf(OptionType.NOTIFICATIONS_OFF, OptionType.EDIT, OptionType.NOT_COMMENTABLE, OptionType.LOCK,
                OptionType.DELETE, OptionType.CANCEL_EVENT, OptionType.EDIT_HISTORY),
            offered(event, *OptionType.values())
        )
        val cancelled = event.copy(isCancelled = true)
        // Once the event is cancelled, CANCEL_EVENT gives way to REINSTATE_EVENT.
        assertEquals(listOf(OptionType.REINSTATE_EVENT), offered(cancelled, OptionType.CANCEL_EVENT, OptionType.REINSTATE_EVENT))
        // A deleted event by someone else offers neither DELETE nor CANCEL_EVENT, but still
        // REPORT_MESSAGE and BLOCK_USER.
        val byOther = event.copy(isCreatedByActiveUser = false, isDeleted = true)
        assertEquals(
            listOf(OptionType.REPORT_MESSAGE, OptionType.BLOCK_USER),
            offered(byOther, OptionType.DELETE, OptionType.CANCEL_EVENT, OptionType.REPORT_MESSAGE, OptionType.BLOCK_USER)
        )
    }

    @Test
    fun pinningTakesThePermissionWithABroadRecipientOrAnAdminGroup() {
        val update = MessageResponse("u", Type.UPDATE, recipients = toNetwork)
        // With the permission and a network recipient, an unpinned update offers PIN but not
        // UNPIN; without the permission it offers nothing.
        assertEquals(listOf(OptionType.PIN), offered(update, OptionType.PIN, OptionType.UNPIN, network = pinner))
        assertEquals(emptyList<OptionType>(), offered(update, OptionType.PIN))
        val pinned = update.copy(pinned = true)
        assertEquals(listOf(OptionType.UNPIN), offered(pinned, OptionType.PIN, OptionType.UNPIN, network = pinner))
        // A local department group counts like the whole network for pinning; a plain group does
        // not.
        val department = RecipientModel(RecipientModel.Type.GROUP, GroupType.LOCAL_DEPARTMENT)
        assertEquals(1, offered(update.copy(recipients = listOf(department)), OptionType.PIN, network = pinner).size)
        val team = RecipientModel(RecipientModel.Type.GROUP)
        assertEquals(0, offered(update.copy(recipients = listOf(team)), OptionType.PIN, network = pinner).size)
        // Admin role in the group allows pinning even on the base network, which lacks the
        // permission.
        val adminGroup = team.copy(endUserMetadata = RecipientModel.EndUserMetadata(GroupRole.ADMIN))
        assertEquals(1, offered(update.copy(recipients = listOf(adminGroup)), OptionType.PIN).size)
        val poll = MessageResponse("p", Type.POLL, recipients = toNetwork)
        // A poll is refused despite the permission until the network also has the pinningPolls
        // feature.
        assertEquals(0, offered(poll, OptionType.PIN, network = pinner).size)
        val pollPinner = pinner.copy(features = NetworkResponse.Features(pinningPolls = true))
        assertEquals(1, offered(poll, OptionType.PIN, network = pollPinner).size)
    }

    @Test
    fun translationIsOfferedForItsTypesUntilOneIsShown() {
        val both = arrayOf(OptionType.TRANSLATE, OptionType.REMOVE_TRANSLATION)
        val news = MessageResponse("n", Type.NEWS)
        // A news message offers TRANSLATE while no translation is shown, and only
        // REMOVE_TRANSLATION once one is.
        assertEquals(listOf(OptionType.TRANSLATE), offered(news, *both))
        assertEquals(listOf(OptionType.REMOVE_TRANSLATION), offered(news, *both, translation = translation))
        // Ignoring REMOVE_TRANSLATION brings TRANSLATE back while a translation is shown, yet
        // REMOVE_TRANSLATION still passes. The ignore set therefore changes TRANSLATE's rule
        // rather than hiding options.
        assertEquals(
            both.toList(),
            offered(news, *both, translation = translation, ignoring = setOf(OptionType.REMOVE_TRANSLATION))
        )
        // A null translation setting offers neither option.
        assertEquals(emptyList<OptionType>(), offered(news, *both, network = network.copy(isTranslationsEnabled = null)))
        // A deleted message offers neither, even with a translation shown.
        assertEquals(emptyList<OptionType>(), offered(news.copy(isDeleted = true), *both, translation = translation))
        val task = MessageResponse("t", Type.TASK)
        // Tasks offer translation only with the tasks flag set, which also lets DUPLICATE pass.
        assertEquals(emptyList<OptionType>(), offered(task, *both))
        assertEquals(listOf(OptionType.TRANSLATE, OptionType.DUPLICATE), offered(task, *both, OptionType.DUPLICATE, tasks = true))
        // Events offer neither translation option.
        assertEquals(emptyList<OptionType>(), offered(MessageResponse("e", Type.EVENT), *both))
    }

    @Test
    fun pollOptionsFollowVotingEndingAndTheLock() {
        // The author has voted on an open, unlocked poll, so END_POLL and UN_VOTE both pass.
        val poll = MessageResponse("p", Type.POLL, isCreatedByActiveUser = true, hasUserVoted = true)
        val pollOptions = arrayOf(OptionType.END_POLL, OptionType.UN_VOTE)
        assertEquals(pollOptions.toList(), offered(poll, *pollOptions))
        // Ending or locking the poll removes both.
        assertEquals(emptyList<OptionType>(), offered(poll.copy(isEnded = true), *pollOptions))
        assertEquals(emptyList<OptionType>(), offered(poll.copy(isLocked = true), *pollOptions))
        // A locked poll offers UNLOCK, not LOCK.
        assertEquals(listOf(OptionType.UNLOCK), offered(poll.copy(isLocked = true), OptionType.LOCK, OptionType.UNLOCK))
        // Without authorship only UN_VOTE stays, so END_POLL needs the author.
        assertEquals(
            listOf(OptionType.UN_VOTE),
            offered(poll.copy(isCreatedByActiveUser = false), *pollOptions)
        )
        // Poll options do not pass for an update, even for its author.
        assertEquals(emptyList<OptionType>(), offered(MessageResponse("u", Type.UPDATE, isCreatedByActiveUser = true), *pollOptions))
    }
}
