package com.vallelix.module.data.model.domain

/** Who a message is sent to: the whole network or a group. */
data class RecipientModel(
    val type: Type,
    val groupType: GroupType? = null,
    val endUserMetadata: EndUserMetadata? = null
) {
    enum class Type { NETWORK, GROUP }

    /** The signed-in user's place in the recipient group. */
    data class EndUserMetadata(val role: GroupRole)
}

enum class GroupRole { ADMIN }

enum class GroupType { BUSINESS_UNIT, LOCAL_DEPARTMENT, DEPARTMENT }
