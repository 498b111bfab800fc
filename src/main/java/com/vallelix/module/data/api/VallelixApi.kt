/*
 * Each suspend method makes one HTTP call on a path under the base URL given to create. Network
 * and message eids are path segments, and filters are query parameters. Gson turns the JSON bodies
 * into the response classes. Retrofit sends enum arguments by their toString, which for these
 * enums is the constant name, and a suspend call throws when the server answers with an error
 * status. The methods that return MessageResponse let callers store the server's updated copy
 * right after a change.
 */
package com.vallelix.module.data.api

import com.vallelix.module.data.model.api.response.AudienceMemberResponse
import com.vallelix.module.data.model.api.response.MessageResponse
import com.vallelix.module.data.model.api.response.NetworkResponse
import com.vallelix.module.data.model.api.response.PronounsResponse
import com.vallelix.module.data.model.domain.MessageModel
import com.vallelix.module.data.model.domain.OptionType
import com.vallelix.storage.repository.featuretoggle.FeatureToggleModel
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/** The app's server. */
interface VallelixApi {

    /** The message, with at most audienceSize of its audience members. */
    @GET("networks/{networkEid}/messages/{messageEid}")
    suspend fun getMessage(
        @Path("networkEid") networkEid: String,
        @Path("messageEid") messageEid: String,
        @Query("audienceSize") audienceSize: Int
    ): MessageResponse

    /**
     * The message type is sent as a query parameter, and the call returns no body.
     */
    @POST("networks/{networkEid}/messages/{messageEid}/read")
    suspend fun markMessageRead(
        @Path("networkEid") networkEid: String,
        @Path("messageEid") messageEid: String,
        @Query("type") type: MessageModel.Type
    )

    /**
     * Only members whose answer equals status come back; UserListFragment shows their names.
     */
    @GET("networks/{networkEid}/messages/{messageEid}/audience")
    suspend fun getAudienceMembers(
        @Path("networkEid") networkEid: String,
        @Path("messageEid") messageEid: String,
        @Query("status") status: MessageResponse.RsvpStatus
    ): List<AudienceMemberResponse>

    /** Sends the signed-in user's answer to an event; the server answers the updated event. */
    @PUT("networks/{networkEid}/messages/{messageEid}/rsvp")
    suspend fun answerEvent(
        @Path("networkEid") networkEid: String,
        @Path("messageEid") messageEid: String,
        @Query("status") status: MessageResponse.RsvpStatus
    ): MessageResponse

    /** Applies an option to a message; the server answers the updated message. */
    @POST("networks/{networkEid}/messages/{messageEid}/options/{option}")
    suspend fun applyOption(
        @Path("networkEid") networkEid: String,
        @Path("messageEid") messageEid: String,
        @Path("option") option: OptionType
    ): MessageResponse

    /**
     * This call takes no network eid, because the server decides which network is active.
     */
    @GET("networks/active")
    suspend fun getActiveNetwork(): NetworkResponse

    @GET("feature-toggles")
    suspend fun getFeatureToggles(): FeatureToggleModel

    /** The pronouns of the given network, or of the active one for null. */
    @GET("pronouns")
    suspend fun getPronouns(@Query("networkEid") networkEid: String?): PronounsResponse

    companion object {
        /**
         * Each call builds a new client, so callers keep one instance. Retrofit rejects a base URL
         * whose path does not end in a slash.
         */
        fun create(baseUrl: String): VallelixApi = Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(VallelixApi::class.java)
    }
}
