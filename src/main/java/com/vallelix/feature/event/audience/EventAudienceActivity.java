/*
 * Shows an event's audience as four swipeable tabs, one per RSVP answer, each holding a user list
 * for that answer. onCreate reads the ids, per-answer counts and future/past flag from intent
 * extras, then hands itself to a ViewPagerAdapter as the delegate. The adapter asks it for the
 * page count, the fragment for each position and each tab's name. Tab titles use the counts passed
 * in, not the lists' loaded sizes. IntentBuilder writes the same extra keys that onCreate reads,
 * so the two must change together.
 */
package com.vallelix.feature.event.audience;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.vallelix.feature.user.list.UserListFragment;
import com.vallelix.module.data.model.api.response.MessageResponse;
import com.vallelix.ui.fragments.ViewPagerAdapter;
import com.vallelix.util.NetworkColorUtils;

import nl.vallelix.brico.R;

/**
 * Shows event audience members.
 * We iterate through 4 possible presence options, showing each as separated tab:
 * attending     ->  MessageResponse.RsvpStatus.YES
 * maybe         ->  MessageResponse.RsvpStatus.MAYBE
 * declined      ->  MessageResponse.RsvpStatus.NO
 * not responded ->  MessageResponse.RsvpStatus.UNSPECIFIED
 */
public class EventAudienceActivity extends AppCompatActivity implements ViewPagerAdapter.ViewPagerDelegate {

    /**
     * Reported to the adapter by getCount. Positions run 0 to 3, and position 3 has no named
     * constant: it reaches the default branches of createFragment and getName, which map it to the
     * not-responded tab.
     */
    private static final int PAGE_COUNT = 4;
    private static final int ATTENDING_PAGE = 0;
    private static final int MAYBE_PAGE = 1;
    private static final int DECLINED_PAGE = 2;

    private String networkEid;
    private String eventEid;

    /**
     * Taken only from intent extras, defaulting to 0 when absent, and used only to format tab
     * titles.
     */
    private int attendingCount;
    private int maybeCount;
    private int declinedCount;
    private int notRespondedCount;

    private ViewPagerAdapter adapter;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * Picks future or past wording for the attending and declined tab titles; false when the extra
     * is missing.
     */
    private boolean isFutureEvent;

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keys must match IntentBuilder.build, where "MESSAGE_EID" carries the event id. A missing
        // string extra yields null, which is passed unchanged to every page's fragment.
        networkEid = getIntent().getStringExtra("NETWORK_EID");
        eventEid = getIntent().getStringExtra("MESSAGE_EID");
        attendingCount = getIntent().getIntExtra("attending_count", 0);
        maybeCount = getIntent().getIntExtra("maybe_count", 0);
        declinedCount = getIntent().getIntExtra("declined_count", 0);
        notRespondedCount = getIntent().getIntExtra("not_responded_count", 0);
        isFutureEvent = getIntent().getBooleanExtra("is_future_event", false);

        setContentView(R.layout.activity_event_audience);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Must follow setSupportActionBar, because the support action bar comes from the toolbar
        // set there.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        NetworkColorUtils.updateToolbarAndStatusBarColors(this, toolbar);

        tabLayout = findViewById(R.id.audience_tab_layout);
        viewPager = findViewById(R.id.audience_pager);

        NetworkColorUtils.updateTabLayoutColors(tabLayout);

        // The activity is the delegate, so every field read by getCount, createFragment and
        // getName must be set before this point.
        adapter = new ViewPagerAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(adapter);

        // TabLayout builds one tab per adapter page from the adapter's page titles; true keeps the
        // tabs in sync when the adapter's data changes.
        tabLayout.setupWithViewPager(viewPager, true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow simply finishes this activity instead of navigating to a parent screen.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public Fragment createFragment(int position) {
        MessageResponse.RsvpStatus rsvpStatus;
        switch (position) {
            case ATTENDING_PAGE:
                rsvpStatus = MessageResponse.RsvpStatus.YES;
                break;
            case MAYBE_PAGE:
                rsvpStatus = MessageResponse.RsvpStatus.MAYBE;
                break;
            case DECLINED_PAGE:
                rsvpStatus = MessageResponse.RsvpStatus.NO;
                break;
            default:
                rsvpStatus = MessageResponse.RsvpStatus.UNSPECIFIED;
                break;
        }
        return UserListFragment.getAudienceMembersInstance(networkEid, eventEid, rsvpStatus);
    }

    @Override
    public String getName(int position) {
        switch (position) {
            case ATTENDING_PAGE:
                return getString(R.string.TITLE_WITH_COUNT, getString(isFutureEvent ? R.string.EVENT_ATTENDING_STATUS_FUTURE : R.string.EVENT_ATTENDING_STATUS_PAST), attendingCount);
            case MAYBE_PAGE:
                return getString(R.string.TITLE_WITH_COUNT, getString(R.string.EVENT_FILTER_PRESENCE_MAYBE), maybeCount);
            case DECLINED_PAGE:
                return getString(R.string.TITLE_WITH_COUNT, getString(isFutureEvent ? R.string.EVENT_DECLINED_STATUS_FUTURE : R.string.EVENT_DECLINED_STATUS_PAST), declinedCount);
            default:
                return getString(R.string.TITLE_WITH_COUNT, getString(R.string.EVENT_FILTER_PRESENCE_NO_RESPONSE), notRespondedCount);

        }
    }

    /**
     * Overloads Activity.getIntent() with different parameters, so the no-argument calls in
     * onCreate still return the launching intent.
     */
    public static IntentBuilder getIntent(Context context, String networkEid, String messageEid, int attendingCount, int maybeCount, int declinedCount, int notRespondedCount) {
        return new IntentBuilder(context, networkEid, messageEid, attendingCount, maybeCount, declinedCount, notRespondedCount);
    }

    /**
     * Holds the launch values until build(); isFutureEvent stays false unless setIsFutureEvent is
     * called.
     */
    public static class IntentBuilder {
        private final Context context;
        private final String networkEid;
        private final String eventEid;
        private final int attending;
        private final int maybe;
        private final int declined;
        private final int notResponded;
        private boolean isFutureEvent;

        public IntentBuilder(Context context, String networkEid, String eventEid, int attending, int maybe, int declined, int notResponded) {
            this.context = context;
            this.networkEid = networkEid;
            this.eventEid = eventEid;
            this.attending = attending;
            this.maybe = maybe;
            this.declined = declined;
            this.notResponded = notResponded;
        }

        /**
         * Returns this for chaining, e.g. getIntent(...).setIsFutureEvent(true).build().
         */
        public IntentBuilder setIsFutureEvent(boolean isFutureEvent) {
            this.isFutureEvent = isFutureEvent;
            return this;
        }

        public Intent build() {
            return new Intent(context, EventAudienceActivity.class)
                    .putExtra("NETWORK_EID", networkEid)
                    .putExtra("MESSAGE_EID", eventEid)
                    .putExtra("attending_count", attending)
                    .putExtra("maybe_count", maybe)
                    .putExtra("declined_count", declined)
                    .putExtra("not_responded_count", notResponded)
                    .putExtra("is_future_event", isFutureEvent);
        }
    }
}
