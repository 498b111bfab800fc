package com.vallelix.module.data.model.domain

/** The options that a message can offer its reader. */
enum class OptionType {
    NOTIFICATIONS_OFF,
    NOTIFICATIONS_ON,
    UN_VOTE,
    EDIT,
    NOT_COMMENTABLE,
    COMMENTABLE,
    LOCK,
    UNLOCK,
    END_POLL,
    DELETE,
    PIN,
    UNPIN,
    CANCEL_EVENT,
    REINSTATE_EVENT,
    EDIT_HISTORY,
    TRANSLATE,
    REMOVE_TRANSLATION,
    REPORT_MESSAGE,
    REPORT_USER,
    BLOCK_MESSAGE,
    BLOCK_USER,
    DUPLICATE
}
