/*
 * Robolectric tests of the audience screen. The server, started at the app's API base URL, holds
 * one event and four RSVP answers: two yes, one maybe and one no. Each test launches the activity
 * with the future-event flag on or off. The tests check that tab titles carry counts and switch
 * tense with the flag, that the first tab lists only the yes answers, and that up finishes the
 * activity.
 */
package com.vallelix.feature.event.audience

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.vallelix.module.data.model.api.response.AudienceMemberResponse
import com.vallelix.module.data.model.api.response.MessageResponse
import com.vallelix.module.data.model.api.response.MessageResponse.RsvpStatus
import com.vallelix.module.data.model.domain.MessageModel
import com.vallelix.stubs.StubServer
import nl.vallelix.brico.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EventAudienceActivityTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * The server's own user is me with no answer; only the four names added in init carry answers.
     */
    private val server = StubServer(AudienceMemberResponse("me", "Me", RsvpStatus.UNSPECIFIED))
        .start(context.getString(R.string.api_base_url))

    init {
        server.putMessage(MessageResponse("event", MessageModel.Type.EVENT))
        listOf("Ann" to RsvpStatus.YES, "Bob" to RsvpStatus.MAYBE, "Cid" to RsvpStatus.YES, "Dan" to RsvpStatus.NO)
            .forEach { (name, status) -> server.putRsvp("event", AudienceMemberResponse(name, name, status)) }
    }

    @After
    fun stop() = server.stop()

    /**
     * The four numbers 2, 1, 1, 0 given to getIntent equal the counts the tests expect in the tab
     * titles. They also match the server's answers: Ann and Cid yes, Bob maybe, Dan no.
     */
    private fun launch(isFutureEvent: Boolean) = Robolectric.buildActivity(
        EventAudienceActivity::class.java,
        EventAudienceActivity.getIntent(context, "network", "event", 2, 1, 1, 0).setIsFutureEvent(isFutureEvent).build()
    ).setup().get()

    /**
     * Reads the tab texts in tab order; the !! makes a missing tab layout or tab fail with a
     * NullPointerException.
     */
    private fun EventAudienceActivity.tabTitles() = findViewById<TabLayout>(R.id.audience_tab_layout)!!
        .let { tabs -> (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() } }

    @Test
    fun futureEventTabsCountAndTheAttendingTabListsTheYesAnswers() {
        val activity = launch(isFutureEvent = true)
        assertEquals(
            listOf("Attending (2)", "Maybe (1)", "Not attending (1)", "No response (0)"),
            activity.tabTitles()
        )

        // The tag is the one a FragmentPagerAdapter gives the page at position 0, so this finds
        // the first tab's fragment.
        val page = activity.supportFragmentManager.findFragmentByTag("android:switcher:${R.id.audience_pager}:0")!!
        val list = page.requireView() as RecyclerView
        // Waits for the list's adapter by idling the main looper and sleeping 25 ms per round, at
        // most 200 rounds or about 5 s of sleep. return@repeat ends only the current round, so
        // once the adapter is set the remaining rounds just idle without sleeping.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (list.adapter != null) return@repeat
            Thread.sleep(25)
        }
        val adapter = list.adapter!!
        // Binds each position into a fresh holder directly, reading the adapter's rows without
        // depending on what has been laid out; the cast expects every row view to be a TextView.
        val names = (0 until adapter.itemCount).map { position ->
            val holder = adapter.createViewHolder(list, adapter.getItemViewType(position))
            adapter.bindViewHolder(holder, position)
            (holder.itemView as TextView).text.toString()
        }
        // Only the yes answers remain, in the order they were added; Bob and Dan are left out.
        assertEquals(listOf("Ann", "Cid"), names)
    }

    @Test
    fun pastEventTabsUsePastTenseAndUpFinishes() {
        val activity = launch(isFutureEvent = false)
        assertEquals(
            listOf("Attended (2)", "Maybe (1)", "Did not attend (1)", "No response (0)"),
            activity.tabTitles()
        )
        // android.R.id.home is the id the toolbar's up arrow sends, so this checks that up
        // navigation finishes the screen.
        shadowOf(activity).clickMenuItem(android.R.id.home)
        assertTrue(activity.isFinishing)
    }
}
