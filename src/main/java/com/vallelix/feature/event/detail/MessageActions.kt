package com.vallelix.feature.event.detail

import com.vallelix.module.data.model.domain.OptionType
import com.vallelix.viewmodel.rx.Action

/** An option that the user picked for a message. */
data class MessageActions(
    val networkEid: String,
    val messageEid: String,
    val option: OptionType
) : Action
