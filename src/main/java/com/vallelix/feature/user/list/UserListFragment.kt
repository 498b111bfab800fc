/*
 * Shows the names of an event's audience members whose answer matches a given status.
 * getAudienceMembersInstance packs the network eid, event eid and status into the arguments.
 * onViewCreated reads them back, fetches the members on a main-thread coroutine through the
 * application's API client, and sets an adapter that binds one name to each TextView row. When the
 * view goes, the pending fetch is cancelled; a failed fetch is logged and shows an empty list.
 */
package com.vallelix.feature.user.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vallelix.VallelixApplication
import com.vallelix.module.data.model.api.response.AudienceMemberResponse
import com.vallelix.module.data.model.api.response.MessageResponse
import com.vallelix.util.Logger
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import nl.vallelix.brico.R

/** Lists the names of an event's audience members who gave one answer. */
class UserListFragment : Fragment(R.layout.fragment_user_list) {
    /**
     * Only this scope's children are cancelled when the view goes, so a recreated view can launch
     * in it again.
     */
    private val scope = MainScope()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The root view of fragment_user_list must be a RecyclerView, or this cast throws.
        val list = view as RecyclerView
        list.layoutManager = LinearLayoutManager(requireContext())
        val args = requireArguments()
        val api = (requireActivity().application as VallelixApplication).api
        scope.launch {
            // runCatching also catches a missing argument from !! or the cast, so that case too
            // ends as an empty list.
            val members = runCatching {
                api.getAudienceMembers(
                    args.getString(NETWORK_EID)!!,
                    args.getString(EVENT_EID)!!,
                    args.getSerializable(RSVP_STATUS) as MessageResponse.RsvpStatus
                )
            }.onFailure { Logger.debug(TAG, "Audience members not loaded: $it") }
            list.adapter = UserAdapter(members.getOrDefault(emptyList()))
        }
    }

    override fun onDestroyView() {
        // Cancelling here stops the fetch from setting an adapter on a view that no longer exists.
        scope.coroutineContext.cancelChildren()
        super.onDestroyView()
    }

    private class UserAdapter(private val members: List<AudienceMemberResponse>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * The root of item_user must be a TextView, because onBindViewHolder casts to it.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_user, parent, false)
            ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as TextView).text = members[position].name
        }

        override fun getItemCount() = members.size
    }

    companion object {
        private const val TAG = "UserListFragment"
        private const val NETWORK_EID = "network_eid"
        private const val EVENT_EID = "event_eid"
        private const val RSVP_STATUS = "rsvp_status"

        @JvmStatic
        fun getAudienceMembersInstance(
            networkEid: String,
            eventEid: String,
            status: MessageResponse.RsvpStatus
        ) = UserListFragment().apply {
            // These keys must match the ones onViewCreated reads; the status enum goes in as a
            // Serializable.
            arguments = Bundle().apply {
                putString(NETWORK_EID, networkEid)
                putString(EVENT_EID, eventEid)
                putSerializable(RSVP_STATUS, status)
            }
        }
    }
}
