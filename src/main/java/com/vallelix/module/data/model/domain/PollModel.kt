/*
 * Adds the vote and end state of a poll, copied once from the response, to the common message
 * fields.
 */
package com.vallelix.module.data.model.domain

import com.vallelix.module.data.model.api.response.MessageResponse

/** A poll message. */
class PollModel(response: MessageResponse) : MessageModel(response), HasPollModel {
    val hasUserVoted: Boolean = response.hasUserVoted
    override val isEnded: Boolean = response.isEnded
}
