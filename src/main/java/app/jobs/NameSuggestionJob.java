package app.jobs;

import analytics.AnalyticsLogger2;
import analytics.EmptyAction;
import analytics.TextHelper;
import app.api.ApiClient;
import app.core.DefaultSmsManager;
import app.core.EventFormatter;
import db.model.PersonStats;
import suggestions.SuggestionStore;

/**
 * Sends a name suggestion for a number, then in onAdded() records it locally and broadcasts it.
 */
public class NameSuggestionJob extends BaseJob {

    private String firstName;
    private String lastName;
    private String number;
    private boolean suggest;

    public NameSuggestionJob(String firstName, String lastName, String number, boolean suggest) {
        super("profile_name", "com.torvevex.android.managers.PersonManager.INTENT_SUGGESTION_NAME_CHANGED",
                1);
        this.firstName = firstName;
        this.lastName = lastName;
        this.number = number;
        this.suggest = suggest;
    }

    @Override
    public void onRun() throws Throwable {
        super.onRun();
        AnalyticsLogger2.ProfileEvents.trackSuggestName();
        ApiClient.getInstance().addSuggestedProfile(number, firstName, lastName).subscribe(EmptyAction.create());
    }

    @Override
    public void onAdded() {
        super.onAdded();
        // Each part is trimmed, joined with a space, and the result trimmed again. " Ann " and ""
        // give "Ann" with no trailing space.
        EventFormatter.sendEventDetailed(6, 0,
                6, number, TextHelper.trimOrEmpty(TextHelper.trimOrEmpty(firstName) + " " + TextHelper.trimOrEmpty(lastName)), "", -1);
        PersonStats stat = new PersonStats(firstName, lastName, number, false, suggest);
        SuggestionStore.getInstance().saveSuggestion(stat);
        // The stored suggestion goes out as JSON on the fixed suggestion-changed action.
        DefaultSmsManager.broadcastExtra(action, "extra_person_suggestion", stat.toJson());
        DefaultSmsManager.broadcastExtra("com.torvevex.android.ui.fragments.MainFragment.SOME_EVENT_OCCURRED", "", null);
    }
}
