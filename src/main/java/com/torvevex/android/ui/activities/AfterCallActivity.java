/*
 * Shows the after-call screen built from an AfterCallRecord passed as JSON in the launching
 * intent, and routes the user's actions to an inner controller. onCreate inflates the binding,
 * wires the comment view, then loads the record. If the intent has no extras, the activity
 * finishes before the controller becomes the view's listener. The controller's presenter model is
 * that record, whose number feeds the comment, ban and vote jobs submitted through
 * ImageRequestClient. Transitions on rootContainer switch between the after-call view, the comment
 * view and a thank-you panel, and the screen closes on a container tap, a timer or a controller
 * action.
 */
package com.torvevex.android.ui.activities;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.torvevex.android.ui.views.AfterCallView;
import com.torvevex.android.ui.views.AftercallCommentView;

import app.model.AfterCallRecord;
import app.model.ChangeNotifier;
import app.model.PersonInfo;

import app.binding.ActivityAfterCallBinding;
import app.dialogs.BanDialog;
import app.jobs.AftercallIgnoreJob;
import app.jobs.BanJob;
import app.jobs.CommentJob;
import app.jobs.PollVoteJob;
import app.presenter.PresenterWithModel;

import animation.AxisTransition;

import java.util.concurrent.TimeUnit;

import analytics.JsonMapper;
import analytics.NotificationHelper;
import analytics.SettingsNavigator;

import base.BaseActivity;

import app.core.ImageRequestClient;
import app.core.PersonManager;
import app.core.PollManager;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

import ui.adapters.PollAdapter;

import transition.DefaultTransition;
import transition.Transitions;

public class AfterCallActivity extends BaseActivity {

    private ActivityAfterCallBinding binding;
    /**
     * Starts with an empty record; loadCallFromIntent replaces the model with the intent's record
     * before the controller is attached as listener.
     */
    protected AfterCallController controller = new AfterCallController(new AfterCallRecord());

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Portrait is locked on every SDK level except O, where the requested orientation is left
        // as declared.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        binding = ActivityAfterCallBinding.inflate(getLayoutInflater());

        setupViews();

        bindCommentListener();
        if (!loadCallFromIntent()) {
            finish();
        } else {
            // The listener is attached only after a record was loaded, so controller callbacks
            // always see the intent's record as their model.
            binding.afterCallView.setViewListener(controller);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The static flag is cleared on every destroy, including the immediate finish that follows
        // an intent without extras.
        SettingsNavigator.afterCallShown = false;
    }


    @Override
    protected void setupWindow() {

    }

    private void showAfterCall() {
        // The delayed transition must begin before the visibility changes so it can animate them;
        // AxisTransition gets forComment false here and true in showCommentView.
        Transitions.beginDelayed(
                binding.rootContainer,
                createTransition(false));
        binding.commentView.setVisibility(View.GONE);
        binding.afterCallView.setVisibility(View.VISIBLE);
    }

    private PollAdapter.PollItem loadFeelAbout() {
        // Returns the FEEL_ABOUT step when PollManager has that poll, otherwise null, which
        // bindCallDetails passes on to bindPoll unchanged.
        if (PollManager.getInstance().hasPoll("FEEL_ABOUT")) {
            return PollManager.getInstance().createStep("FEEL_ABOUT", true);
        }

        return null;
    }

    private AxisTransition createTransition(boolean forComment) {
        return new AxisTransition(0, forComment);
    }

    private boolean loadCallFromIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            AfterCallRecord aCall = JsonMapper.getInstance().fromJson(
                    bundle.getString("com.torvevex.android.services.AfterCallWindow.AFTER_CALL_EXTRA"),
                    AfterCallRecord.class);


            // A record without a person, or whose person reports isEmpty2, gets one looked up by
            // its number through PersonManager, so the binding below always works from a looked-up
            // or a carried person.
            if (aCall.getPerson() == null || aCall.getPerson().isEmpty2()) {
                aCall.setPerson(PersonManager.getInstance().getPerson(
                        aCall.getNumber(),
                        true)
                );
            }

            // The model is updated before the views are bound, so every later controller callback
            // reads this record.
            controller.updateModel(aCall);

            binding.afterCallView.bindAfterCall(aCall);
            bindCallDetails(aCall.getPerson());

            return true;
        }

        return false;
    }

    protected void bindCallDetails(PersonInfo person) {
        // A person with polls gets the step for its on-call poll; a null person or one without
        // polls falls back to the FEEL_ABOUT step, which may be null.
        PollAdapter.PollItem isInCallPoll = person != null && person.getPolls() != null
                ? PollManager.getInstance().getStepFor(person.getPolls().getOnCall())
                : loadFeelAbout();

        binding.afterCallView.bindPoll(isInCallPoll);
    }

    private void bindCommentListener() {
        binding.commentView.setListener(createCommentListener());
    }

    private void setupViews() {
        setContentView(binding.getRoot());

        binding.rootContainer.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Removing the listener first makes the width fix run once, on the first layout;
                // otherwise setLayoutParams would request another layout and re-enter this
                // callback.
                binding.rootContainer.removeOnLayoutChangeListener(this);

                DisplayMetrics metrics = new DisplayMetrics();

                getWindowManager().getDefaultDisplay().getMetrics(metrics);

                int width = metrics.widthPixels;

                ViewGroup.LayoutParams params = binding.rootContainer.getLayoutParams();
                // The container is stretched to the full width of the default display in pixels.
                params.width = width;
                binding.rootContainer.setLayoutParams(params);
            }
        });

        binding.rootContainer.setOnClickListener(AfterCallActivity.this::finishOnClick);
        // A clickable afterCallView consumes its own taps, so only taps on the container outside
        // it reach finishOnClick.
        binding.afterCallView.setClickable(true);
    }

    private void finishOnClick(View v) {
        finish();
    }

    /**
     * The interval is in milliseconds: 800 after the thank-you panel and 500 for an already banned
     * person. The subscription is handed to addSubscription and observed on the main thread before
     * finishing.
     */
    public void scheduleFinish(int interval) {
        addSubscription(
                Observable.timer(interval, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                AfterCallActivity.this::finishOnTimer));
    }

    private void finishOnTimer(Long aLong) {
        finish();
    }

    private AftercallCommentView.Listener createCommentListener() {
        return new AftercallCommentView.Listener() {
            @Override
            public void onCancel() {
                // Cancel switches back to the after-call view first and then clears the comment
                // view's content.
                showAfterCall();
                binding.commentView.reset();
            }

            @Override
            public void onSubmit(String s) {
                // Marks the comment as sent on the after-call view, switches back, and submits a
                // CommentJob with the typed text and the number from the controller's model.
                binding.afterCallView.onCommentSent();
                showAfterCall();

                ImageRequestClient.getInstance().submitRequest(
                        new CommentJob(s, controller.getPresenterModel().getNumber())
                );
            }
        };
    }

    private void showCommentView() {
        Transitions.beginDelayed(
                binding.rootContainer,
                createTransition(true));
        // The reverse of showAfterCall, using the forComment transition.
        binding.afterCallView.setVisibility(View.GONE);
        binding.commentView.setVisibility(View.VISIBLE);
    }

    private void showThankYou() {
        Transitions.beginDelayed(
                binding.rootContainer,
                new DefaultTransition());

        binding.afterCallView.setVisibility(View.GONE);
        // The thank-you panel replaces the after-call view with a DefaultTransition; only
        // showThankYouAndFinish calls this.
        binding.thanksContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Receives the after-call view's callbacks; as an inner class it reaches the activity's
     * binding and methods directly.
     */
    public class AfterCallController extends PresenterWithModel implements AfterCallView.Listener {

        public AfterCallController(ChangeNotifier model) {
            super(model);
        }

        private void showThankYouAndFinish() {
            showThankYou();
            scheduleFinish(800);
        }

        private void finishActivity() {
            AfterCallActivity.this.finish();
        }

        @Override
        public void onDismiss() {
            AfterCallActivity.this.finish();
        }

        @Override
        public void onPersonClick(String number) {
            Intent intent = new Intent(AfterCallActivity.this.getApplicationContext(), PersonActivity.class);
            intent.putExtra("extra_phone_number", number);
            AfterCallActivity.this.startActivity(intent);
            AfterCallActivity.this.finish();
        }

        @Override
        public void onAddContact() {
            // A person not yet banned gets a BanJob with ban true and the person-changed action
            // string, then a ban dialog whose callback finishes the activity; an already banned
            // person only causes a finish after 500 ms.
            boolean ban = !getPresenterModel().getPerson().isBanned();
            if (ban) {
                ImageRequestClient.getInstance().submitRequest(new BanJob(
                        getPresenterModel().getPerson().getNumber(),
                        ban,
                        "com.torvevex.android.managers.PersonManager.INTENT_PERSON_CHANGED"
                ));

                BanDialog.createBanDialog(
                        AfterCallActivity.this.getActivity(),
                        this::finishActivity
                ).show();
            } else {
                AfterCallActivity.this.scheduleFinish(500);
            }
        }

        @Override
        public void onCommentRequested() {
            showCommentView();
        }

        @Override
        public void onReport(String userId) {
            ImageRequestClient.getInstance().submitRequest(new AftercallIgnoreJob(userId));
            AfterCallActivity.this.finish();
        }

        @Override
        public void onSaveNote(String text, long tag) {
            // The note text goes in as both text arguments, together with the INCOMING_CALL label
            // and the given tag.
            ImageRequestClient.getInstance().submitRequest(
                    new PollVoteJob(
                            getPresenterModel().getNumber(),
                            text,
                            text,
                            "INCOMING_CALL",
                            tag,
                            "",
                            true,
                            0L));

            // The thank-you panel appears 250 ms after the vote is submitted and the screen closes
            // 800 ms after that, about 1050 ms in all.
            binding.rootContainer.postDelayed(
                    this::showThankYouAndFinish,
                    250);
        }

        @Override
        public void onOpenPreferences() {
            Intent intent = new Intent(AfterCallActivity.this.getContext(), MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.putExtra("com.torvevex.android.managers.PreferencesFragment.OPEN_PREFS_EXTRA", true);

            // MainActivity is started by sending a one-shot PendingIntent that carries the
            // new-task and clear-top flags and the open-prefs extra; a send failure is ignored and
            // this screen finishes either way.
            PendingIntent pendingIntent = PendingIntent.getActivity(
                    AfterCallActivity.this.getContext(),
                    0,
                    intent,
                    NotificationHelper.pendingIntentFlags | PendingIntent.FLAG_ONE_SHOT);
            try {
                pendingIntent.send();
            } catch (Exception ignored) {

            }

            AfterCallActivity.this.finish();
        }
    }
}
