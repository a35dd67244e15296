/*
 * Drives the action-bar spinner that lists a person's formatted phone numbers. The NumberModel
 * built from the person holds the history, the filter and the selected number. refreshView
 * configures the action bar and either binds a new spinner adapter or refreshes the existing one.
 * Selecting an item normalizes its number, stores it in the model and reports it to the
 * NumberSelectListener. The activity is held weakly, and refreshView does nothing once it is gone.
 */
package app.presenter;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.torvevex.android.apk.R;

import app.person.query.Messages;

import app.model.NumberModel;
import app.model.PersonInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import analytics.AnalyticsLogger2;
import analytics.KeyboardUtils;
import analytics.PhoneNumberFormatter;
import analytics.SettingsNavigator;

import app.core.PersonManager;

import wc.NumberSpinnerAdapter;

import listeners.ItemClickListener;

import items.CursorItem;

public class NumberSpinnerPresenter extends BasePresenter {


    private ActionBar actionBar;

    /**
     * Weak, so the presenter does not keep the activity alive; the constructor replaces this empty
     * initial reference.
     */
    private WeakReference<AppCompatActivity> activityRef = new WeakReference<>(null);
    private NumberSpinnerAdapter suggestAdapter;
    /**
     * No-op default, so selection code can call the listener before setListener supplies a real
     * one.
     */
    private NumberSelectListener listener = new NumberSelectListener() {
        @Override
        public void onSelected(String number, boolean isManual, boolean chatOpened) {

        }
    };

    /**
     * The filter is built from the person's number history. The closing refreshView binds the
     * spinner only if the activity already has a support action bar; otherwise initToolbar does it
     * later.
     */
    public NumberSpinnerPresenter(PersonInfo person, AppCompatActivity activity) {
        super(new NumberModel(person));

        this.activityRef = new WeakReference<>(activity);

        getPresenterModel().setFilter(
                Messages.getInstance().createFilter(getPresenterModel().getHistory())
        );
        refreshView();
    }

    private NumberModel getPresenterModel() {
        return (NumberModel) model;
    }

    /**
     * The base class clears listeners and subscriptions; dropping the adapter makes a later
     * refreshView build a new one.
     */
    @Override
    public void destroy() {
        super.destroy();
        actionBar = null;
        suggestAdapter = null;
    }

    public ArrayList<String> getNumbers() {
        return PhoneNumberFormatter.getInstance().formatAll(getPresenterModel().getHistory());
    }

    public AppCompatActivity getActivity() {
        return activityRef.get();
    }

    public Cursor getCursor() {
        return Messages.getInstance().loadCursor(getPresenterModel().getHistory());
    }

    public String getNumber() {
        return getPresenterModel().getNumber();
    }

    public boolean isEnabled() {
        return getPresenterModel().isHasCalls();
    }

    /**
     * Takes the raw entry at position from the adapter, normalizes it, logs the chat-open event,
     * stores it as the model's number and notifies the listener with both flags false. Always
     * returns true.
     */
    public boolean selectNumber(int position) {
        String phone = PhoneNumberFormatter.getInstance().normalize((String) suggestAdapter.getItems().get(position));
        AnalyticsLogger2.MessengerEvents.trackOpenChat(false);
        getPresenterModel().setNumber(phone);
        listener.onSelected(phone, false, false);
        return true;
    }

    /**
     * Installs the layout's toolbar only when no support action bar exists, then reruns
     * refreshView, which returns early without one.
     */
    public void initToolbar() {
        if (getActivity().getSupportActionBar() == null) {

            getActivity().setSupportActionBar(
                    (Toolbar) getActivity().findViewById(R.id.toolBar)
            );
            refreshView();
        }
    }

    /**
     * Immediately reports the model's current number so the new listener starts in sync. A null
     * argument keeps the existing listener.
     */
    public void setListener(NumberSelectListener listener) {
        if (listener == null) {
            return;
        }

        this.listener = listener;
        listener.onSelected(getPresenterModel().getNumber(), false, false);
    }

    public void setModel(PersonInfo person) {
        getPresenterModel().updateRecord(person);
        refreshView();
    }

    /**
     * Returns early without an activity or a support action bar. The first successful call creates
     * the adapter and wires its click and selection listeners; later calls only push the new
     * person and number list into the existing adapter.
     */
    public void refreshView() {
        AppCompatActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        ArrayList<String> numbers = getNumbers();
        if (activity.getSupportActionBar() == null) {
            return;
        }

        actionBar = activity.getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_menu_back);

        final Spinner spinner = (Spinner) activity.findViewById(R.id.numbersSpinner);

        PersonInfo person = getPresenterModel().getRecord();

        if (suggestAdapter == null) {

            suggestAdapter = new NumberSpinnerAdapter(activity, R.layout.spinner_action_bar_chat, numbers, person);
            suggestAdapter.setOnItemClickListener(new ItemClickListener() {
                @Override
                public void onItemClick(View view, CursorItem item, int position) {
                    // The avatar and call views are told apart by comparing the callback's
                    // position argument with view ids.
                    if (position == R.id.avatarView) {
                        KeyboardUtils.hide(getActivity());
                        PersonManager.getInstance().openProfileByNumber(getActivity(), getNumber(), "SMS_CHAT");

                    } else if (position == R.id.callView) {
                        SettingsNavigator.call(getActivity(), getNumber());
                    }
                }
            });

            spinner.setAdapter(suggestAdapter);
            spinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Marks the row in the adapter before selectNumber notifies the listener.
                    suggestAdapter.setSelected(position);
                    selectNumber(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    return;
                }
            });
        } else {
            suggestAdapter.setPerson(person);
            suggestAdapter.setItems(numbers);
        }

        // With one number or none there is nothing to choose, so the spinner is disabled.
        spinner.setEnabled(numbers.size() > 1 ? true : false);
    }

    public interface NumberSelectListener {
        void onSelected(String number, boolean manual, boolean forcing);
    }


}
