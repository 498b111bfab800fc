/*
 * Lets the user pick an event sort order and a presence filter from two radio groups, then returns
 * both choices to the caller. onCreate preselects buttons from the intent extras, falling back to
 * UPCOMING and ALL when they are absent. The done action maps the checked buttons back to options
 * and sets them as a RESULT_OK result under the same keys. The up arrow leaves without setting a
 * result. IntentBuilder writes the launch extras under those keys.
 */
package com.vallelix.feature.event.filter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.vallelix.feature.event.usecase.GetEventsListUseCase.PresenceOption;
import com.vallelix.feature.event.usecase.GetEventsListUseCase.SortingOption;
import com.vallelix.util.NetworkColorUtils;

import nl.vallelix.brico.R;

/**
 * Shows a filter screen,
 * puts back filter options and sorting options as result.
 */
public class EventFilterActivity extends AppCompatActivity {

    private RadioGroup sortingRadioGroup;
    private RadioGroup presenceRadioGroup;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_filter);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        NetworkColorUtils.updateToolbarAndStatusBarColors(this, toolbar);

        sortingRadioGroup = findViewById(R.id.sorting_radio_group);
        presenceRadioGroup = findViewById(R.id.presence_radio_group);

        // Both casts yield null when the extra is absent, which the next two lines replace with
        // defaults.
        SortingOption sortingOption = (SortingOption) getIntent().getSerializableExtra("sorting_option");
        PresenceOption presenceOption = (PresenceOption) getIntent().getSerializableExtra("presence_option");

        // Defaults keep getRelatedView(PresenceOption) away from a switch on null, which would
        // throw.
        if (sortingOption == null) sortingOption = SortingOption.UPCOMING;
        if (presenceOption == null) presenceOption = PresenceOption.ALL;

        sortingRadioGroup.check(getRelatedView(sortingOption));
        presenceRadioGroup.check(getRelatedView(presenceOption));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.check_menu, menu);
        NetworkColorUtils.setMenuIconsTint(menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.actionDone) {
            returnSelection();
            return true;
        } else if (id == android.R.id.home) {
            // Goes back without calling setResult, so the caller gets RESULT_CANCELED and no data.
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void returnSelection() {
        SortingOption sortingOption = getSelectedSorting();
        PresenceOption presenceOption = getPresenceOption();
        // Uses the same keys onCreate reads, so the caller can pass the returned values straight
        // back through IntentBuilder on the next launch.
        setResult(RESULT_OK, new Intent()
                .putExtra("sorting_option", sortingOption)
                .putExtra("presence_option", presenceOption));
        finish();
    }

    /**
     * Chooses the radio button to preselect; ALL and any other unlisted value fall to all_button.
     */
    private int getRelatedView(PresenceOption presenceOption) {
        switch (presenceOption) {
            case ATTENDING:
                return R.id.attending_button;
            case CREATED_BY_ME:
                return R.id.created_by_me_button;
            case MAYBE:
                return R.id.maybe_button;
            case DECLINED:
                return R.id.declined_button;
            case NO_RESPONSE:
                return R.id.no_response_button;
            default:
                return R.id.all_button;
        }
    }

    /**
     * Inverse of getRelatedView; when no button is checked the id is -1, which falls through to
     * ALL.
     */
    private PresenceOption getPresenceOption() {
        int checkedId = presenceRadioGroup.getCheckedRadioButtonId();
        if (checkedId == R.id.attending_button) {
            return PresenceOption.ATTENDING;
        } else if (checkedId == R.id.declined_button) {
            return PresenceOption.DECLINED;
        } else if (checkedId == R.id.maybe_button) {
            return PresenceOption.MAYBE;
        } else if (checkedId == R.id.no_response_button) {
            return PresenceOption.NO_RESPONSE;
        } else if (checkedId == R.id.created_by_me_button) {
            return PresenceOption.CREATED_BY_ME;
        } else {
            return PresenceOption.ALL;
        }
    }

    /**
     * Any value other than PAST selects the upcoming button.
     */
    private int getRelatedView(SortingOption sortingOption) {
        if (sortingOption == SortingOption.PAST)
            return R.id.past_events_button;
        else
            return R.id.upcoming_events_button;
    }

    private SortingOption getSelectedSorting() {
        int checkedId = sortingRadioGroup.getCheckedRadioButtonId();
        // With no button checked the result is UPCOMING, matching the default applied in onCreate.
        return checkedId == R.id.past_events_button ? SortingOption.PAST : SortingOption.UPCOMING;
    }

    public static IntentBuilder getIntent(Context context) {
        return new IntentBuilder(context);
    }

    public static class IntentBuilder {
        private final Context context;
        private SortingOption option;
        private PresenceOption presenceOption;

        public IntentBuilder(Context context) {
            this.context = context;
        }

        /**
         * Sets both options together; if this is never called, both extras are null and the filter
         * screen falls back to UPCOMING and ALL.
         */
        public IntentBuilder setSortingFilter(SortingOption option, PresenceOption presenceOption) {
            this.option = option;
            this.presenceOption = presenceOption;
            return this;
        }

        public Intent build() {
            return new Intent(context, EventFilterActivity.class)
                    .putExtra("sorting_option", option)
                    .putExtra("presence_option", presenceOption);
        }
    }

}
