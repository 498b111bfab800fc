/*
 * Stand-in for the app's server, which can't be had here: an HTTP server on this machine that
 * answers the calls of VallelixApi from what it holds in memory and keeps what those calls change.
 * Tests and the start put items into it through its own methods.
 */
package com.vallelix.stubs

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.vallelix.module.data.model.api.response.AudienceMemberResponse
import com.vallelix.module.data.model.api.response.MessageResponse
import com.vallelix.module.data.model.api.response.MessageResponse.RsvpStatus
import com.vallelix.module.data.model.api.response.NetworkResponse
import com.vallelix.module.data.model.api.response.PronounsResponse
import com.vallelix.module.data.model.domain.MessageModel
import com.vallelix.module.data.model.domain.OptionType
import com.vallelix.storage.repository.featuretoggle.FeatureToggleModel
import java.net.InetSocketAddress
import java.net.URI

class StubServer(
    /** The signed-in user, whose answers the rsvp call records. */
    private val activeUser: AudienceMemberResponse
) {
    private val gson = Gson()
    private val messages = mutableMapOf<String, MessageResponse>()
    private val audiences = mutableMapOf<String, MutableMap<String, AudienceMemberResponse>>()
    private val readMarks = mutableSetOf<String>()
    var activeNetwork = NetworkResponse("network", "Network")
    var featureToggles = FeatureToggleModel(emptyMap())
    var pronounOptions: List<PronounsResponse.Options>? = null
    private var server: HttpServer? = null

    /** Listens on localhost at the port of the app's base-URL setting. */
    fun start(baseUrl: String): StubServer {
        server = HttpServer.create(InetSocketAddress("localhost", URI(baseUrl).port), 0).apply {
            createContext("/") { exchange ->
                try {
                    answer(exchange)
                } finally {
                    exchange.close()
                }
            }
            start()
        }
        return this
    }

    fun stop() {
        server?.stop(0)
    }

    @Synchronized
    fun putMessage(message: MessageResponse) {
        messages[message.eid] = message
    }

    @Synchronized
    fun putRsvp(messageEid: String, member: AudienceMemberResponse) {
        audiences.getOrPut(messageEid) { linkedMapOf() }[member.eid] = member
    }

    @Synchronized
    fun audienceOf(messageEid: String): List<AudienceMemberResponse> =
        audiences[messageEid].orEmpty().values.toList()

    @Synchronized
    fun isRead(messageEid: String) = messageEid in readMarks

    @Synchronized
    private fun answer(exchange: HttpExchange) {
        val path = exchange.requestURI.path.trim('/').split('/')
        val query = exchange.requestURI.query.orEmpty().split('&')
            .map { it.split('=', limit = 2) }.filter { it.size == 2 }.associate { it[0] to it[1] }
        val method = exchange.requestMethod
        val body: Any? = when {
            path == listOf("networks", "active") -> activeNetwork
            path == listOf("feature-toggles") -> featureToggles
            path == listOf("pronouns") -> PronounsResponse(pronounOptions)
            path.size >= 4 && path[0] == "networks" && path[2] == "messages" ->
                messages[path[3]]?.let { message(method, it, path.drop(4), query) }
            else -> null
        }
        when (body) {
            null -> exchange.sendResponseHeaders(404, -1)
            Unit -> exchange.sendResponseHeaders(204, -1)
            Refused -> exchange.sendResponseHeaders(400, -1)
            else -> {
                val bytes = gson.toJson(body).toByteArray()
                exchange.responseHeaders.add("Content-Type", "application/json")
                exchange.sendResponseHeaders(200, bytes.size.toLong())
                exchange.responseBody.write(bytes)
            }
        }
    }

    private object Refused

    private fun message(method: String, message: MessageResponse, rest: List<String>, query: Map<String, String>): Any? =
        when {
            method == "GET" && rest.isEmpty() ->
                withAudience(message, query["audienceSize"]?.toInt() ?: Int.MAX_VALUE)
            method == "POST" && rest == listOf("read") -> Unit.also { readMarks += message.eid }
            method == "GET" && rest == listOf("audience") ->
                audienceOf(message.eid).filter { it.rsvpStatus.name == query["status"] }
            method == "PUT" && rest == listOf("rsvp") && message.type == MessageModel.Type.EVENT -> {
                putRsvp(message.eid, activeUser.copy(rsvpStatus = RsvpStatus.valueOf(query.getValue("status"))))
                withAudience(message, Int.MAX_VALUE)
            }
            method == "POST" && rest.size == 2 && rest[0] == "options" ->
                applyOption(message, OptionType.valueOf(rest[1]))?.also { putMessage(it) }
                    ?.let { withAudience(it, Int.MAX_VALUE) } ?: Refused
            else -> null
        }

    /** The message as the active user sees it, with at most audienceSize of its audience. */
    private fun withAudience(message: MessageResponse, audienceSize: Int): MessageResponse {
        val audience = audienceOf(message.eid)
        return message.copy(
            audience = audience.take(audienceSize),
            rsvpStatus = audience.firstOrNull { it.eid == activeUser.eid }?.rsvpStatus ?: RsvpStatus.UNSPECIFIED
        )
    }

    /** The options that change a message's state; the others, or one of the wrong type, are refused. */
    private fun applyOption(message: MessageResponse, option: OptionType): MessageResponse? = when (option) {
        OptionType.PIN -> message.copy(pinned = true)
        OptionType.UNPIN -> message.copy(pinned = false)
        OptionType.LOCK -> message.copy(isLocked = true)
        OptionType.UNLOCK -> message.copy(isLocked = false)
        OptionType.COMMENTABLE -> message.copy(isCommentable = true)
        OptionType.NOT_COMMENTABLE -> message.copy(isCommentable = false)
        OptionType.NOTIFICATIONS_ON -> message.copy(notificationsEnabled = true)
        OptionType.NOTIFICATIONS_OFF -> message.copy(notificationsEnabled = false)
        OptionType.DELETE -> message.copy(isDeleted = true)
        OptionType.CANCEL_EVENT -> message.copy(isCancelled = true).takeIf { message.type == MessageModel.Type.EVENT }
        OptionType.REINSTATE_EVENT -> message.copy(isCancelled = false).takeIf { message.type == MessageModel.Type.EVENT }
        OptionType.END_POLL -> message.copy(isEnded = true).takeIf { message.type == MessageModel.Type.POLL }
        OptionType.UN_VOTE -> message.copy(hasUserVoted = false).takeIf { message.type == MessageModel.Type.POLL }
        else -> null
    }
}
