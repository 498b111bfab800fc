/*
 * Robolectric tests of the event filter screen. Each test launches it from an intent built with
 * getIntent, idles the main looper, checks which radio buttons start checked, then leaves the
 * screen. Done returns RESULT_OK with the checked sorting and presence options as extras, while up
 * returns RESULT_CANCELED; both finish the activity.
 */
package com.vallelix.feature.event.filter

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.RadioGroup
import com.vallelix.feature.event.usecase.GetEventsListUseCase.PresenceOption
import com.vallelix.feature.event.usecase.GetEventsListUseCase.SortingOption
import nl.vallelix.brico.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EventFilterActivityTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * setup brings the activity up to resumed; idling the main looper then runs any posted work
     * before the test reads the buttons.
     */
    private fun launch(intent: Intent): EventFilterActivity {
        val activity = Robolectric.buildActivity(EventFilterActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /**
     * checkedRadioButtonId is -1 when nothing in the group is checked, so a missing default shows
     * as a mismatch against a button id.
     */
    private fun EventFilterActivity.checked(group: Int) = findViewById<RadioGroup>(group)!!.checkedRadioButtonId

    @Test
    fun doneReturnsTheCheckedOptions() {
        val activity = launch(
            EventFilterActivity.getIntent(context).setSortingFilter(SortingOption.PAST, PresenceOption.MAYBE).build()
        )
        // PAST and MAYBE from the intent map to these two buttons.
        assertEquals(R.id.past_events_button, activity.checked(R.id.sorting_radio_group))
        assertEquals(R.id.maybe_button, activity.checked(R.id.presence_radio_group))

        // Clicking these radio buttons checks them, moving both groups away from the intent's
        // values before Done is pressed.
        activity.findViewById<View>(R.id.upcoming_events_button)!!.performClick()
        activity.findViewById<View>(R.id.created_by_me_button)!!.performClick()
        // The Done action is found as a view and clicked directly, not through a menu call.
        activity.findViewById<View>(R.id.actionDone)!!.performClick()

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val result = shadowOf(activity).resultIntent
        // The options are read under the keys sorting_option and presence_option; enum values
        // compare equal after serialization.
        assertEquals(SortingOption.UPCOMING, result.getSerializableExtra("sorting_option"))
        assertEquals(PresenceOption.CREATED_BY_ME, result.getSerializableExtra("presence_option"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun noOptionsCheckUpcomingAndAllAndUpLeavesWithoutAResult() {
        // With no options in the intent, the screen checks Upcoming and All.
        val activity = launch(EventFilterActivity.getIntent(context).build())
        assertEquals(R.id.upcoming_events_button, activity.checked(R.id.sorting_radio_group))
        assertEquals(R.id.all_button, activity.checked(R.id.presence_radio_group))

        shadowOf(activity).clickMenuItem(android.R.id.home)

        // RESULT_CANCELED is an activity's default result code, so this holds as long as up sets
        // no result.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
    }
}
