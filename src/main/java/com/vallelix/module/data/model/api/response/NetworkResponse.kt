package com.vallelix.module.data.model.api.response

/** The network that the signed-in user is active in, with what it allows them. */
data class NetworkResponse(
    val eid: String,
    val name: String,
    val permissions: List<String> = emptyList(),
    val features: Features? = null,
    val isTranslationsEnabled: Boolean? = null
) {
    fun hasPermission(permission: String): Boolean = permissions.contains(permission)

    data class Features(val pinningPolls: Boolean)
}
