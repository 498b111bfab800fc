package com.vallelix.module.data.model.domain

/** A permission that a network grants the signed-in user, by the name the server uses. */
enum class NetworkPermission(val permission: String) {
    PIN_UPDATE("pin_update")
}
