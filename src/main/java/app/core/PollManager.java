/*
 * Builds the steps of a poll questionnaire from a poll scheme stored as JSON in the app
 * preferences, and lays out their answer buttons and emoji chips in horizontal rows. The scheme is
 * read lazily into a map keyed by question type, and each question model becomes a
 * PollAdapter.PollItem whose options get colours, drawables and numbers from applyTagStyle.
 * resolveStep and buildStepsFromAnswers follow the variants' next-step links to decide which
 * question comes after the answers already given, ending with a locked final step. The static
 * layout helpers clear a container, fill its rows with views bound to the options, and later start
 * their animations or deselect options that no longer match. One shared instance comes from
 * getInstance, and its refreshing and pollsLoaded flags decide whether refreshPolls asks ApiClient
 * for the scheme.
 */
package app.core;

import static android.util.TypedValue.COMPLEX_UNIT_SP;
import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;

import com.torvevex.android.App;
import com.torvevex.android.api.models.InitialDataModel;
import com.torvevex.android.api.models.PersonV11Model;
import com.torvevex.android.api.models.PollQuestionModel;
import com.torvevex.android.apk.R;
import com.torvevex.android.ui.views.EmojiView;
import com.torvevex.android.ui.views.PollOptionView;
import com.torvevex.android.ui.views.PollView;

import app.api.ApiClient;
import app.person.query.CommentGroupData;

import analytics.EmptyAction;
import analytics.NetworkUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

import analytics.JsonMapper;

import ui.adapters.PollAdapter;

import com.google.gson.reflect.TypeToken;

public class PollManager {

    /**
     * Marked volatile for the double-checked locking in getInstance, so a thread that sees a
     * non-null reference also sees the fields set by the constructor.
     */
    private static volatile PollManager instance = null;

    /**
     * Used only for string lookups in getQuestionTitle, createFeelAboutStep and createFinalStep.
     */
    private final Context context;

    /**
     * True once a non-null scheme map has been read; refreshPolls and reset set it and isLoaded
     * reads it.
     */
    private boolean pollsLoaded;
    /**
     * Set from outside through setRefreshing; while it is true refreshPolls sends no scheme
     * request, and reset clears it.
     */
    private boolean refreshing;
    /**
     * Scheme map keyed by question type such as "CALLER_TYPE"; filled on first getPollsCache call
     * and replaced by reset.
     */
    private HashMap<String, PollQuestionModel> pollsCache;

    /**
     * Starts with both flags false and no cache; nothing is read from preferences until
     * getPollsCache is first called.
     */
    PollManager(Context context){
        this.context = context;

        pollsLoaded = false;
        refreshing = false;
    }

    /**
     * Makes an option button with width 0 and layout weight 1, so the buttons in one row share its
     * width equally; bind is given 0 as the width, and the view itself is built on the context
     * from DefaultSmsManager rather than the one passed in.
     */
    private static PollOptionView createStepView(final Context context, final String key,
                                                 PollAdapter.PollItem.PollOption option,
                                                 PollOptionView.OnPollActionListener listener,
                                                 int storedRowWidth, float marginSmall) {
        PollOptionView btn = new PollOptionView(DefaultSmsManager.getInstance().getContext(), listener);
        btn.setPollStep(key);
        LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(0, WRAP_CONTENT, 1);
        btn.setLayoutParams(layoutParams);
        btn.bind(context, option, 0, marginSmall);
        return btn;
    }

    /**
     * Appends an empty horizontal row spanning the full width, with the div_horz_8 drawable
     * between its children. Callers address rows by child index, so each call adds the row that
     * the next value of their row counter points to.
     */
    private static void addRow(LinearLayoutCompat layout) {
        LinearLayoutCompat linearLayout = new LinearLayoutCompat(layout.getContext());
        linearLayout.setLayoutParams(new LinearLayoutCompat.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
        linearLayout.setOrientation(LinearLayoutCompat.HORIZONTAL);
        linearLayout.setShowDividers(LinearLayoutCompat.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(layout.getContext(), R.drawable.div_horz_8));
        layout.addView(linearLayout);
    }

    /**
     * Returns null for a null option. Callers cast the result and measure it or add it to a row
     * without a null check, so they must pass non-null options.
     */
    public static EmojiView createEmojiView(Context context, final String key,
                                                 PollAdapter.PollItem.PollOption option,
                                                 EmojiView.EmojiListener listener) {
        if(option == null) return null;
        EmojiView btn = new EmojiView(DefaultSmsManager.getInstance().getContext(), listener);
        btn.setPollStep(key);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        btn.setLayoutParams(layoutParams);
        btn.bind(context, option);
        return btn;
    }

    /**
     * Unlike createStepView, gives the button a fixed width of storedRowWidth pixels and passes
     * the same width to bind; layoutGrid uses it to fill rows that already exist.
     */
    private static PollOptionView createWideStepView(final Context context, final String key,
                                                     PollAdapter.PollItem.PollOption option,
                                                     PollOptionView.OnPollActionListener listener,
                                                     int storedRowWidth, float marginSmall) {
        PollOptionView btn = new PollOptionView(DefaultSmsManager.getInstance().getContext(), listener);
        btn.setPollStep(key);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(storedRowWidth, WRAP_CONTENT);
        btn.setLayoutParams(layoutParams);
        btn.bind(context, option, storedRowWidth, marginSmall);
        return btn;
    }

    /**
     * Builds one answer group for key and adds it to result, even when pollAnswers is empty. Each
     * answer goes into the item's answer list and into a summary string of step:value pairs, so
     * steps 3 and 4 with values 7 and 9 give "3:7;4:9;".
     */
    private void collectAnswers(String key, List<PersonV11Model.Polls.PollAnswer> pollAnswers,
                                ArrayList<CommentGroupData.CommentGroupItem> result, String phoneNumber) {
        CommentGroupData.CommentGroupItem model = new CommentGroupData.CommentGroupItem();
        model.setKey(key);
        model.setPhoneNumber(phoneNumber);

        StringBuilder ans = new StringBuilder();
        for (int i = 0; i < pollAnswers.size(); i++) {
            PersonV11Model.Polls.PollAnswer answer = pollAnswers.get(i);
            model.addAnswer(answer.getStep(), answer.getValueId());
            ans.append(answer.getStep()).append(":").append(answer.getValueId()).append(";");
        }
        model.setAnswers(ans.toString());
        result.add(model);
    }

    /**
     * Case-insensitive linear search that returns the first item whose key matches name, or null
     * for a null or empty list or no match.
     */
    public static CommentGroupData.CommentGroupItem findAnswerByName(ArrayList<CommentGroupData.CommentGroupItem> commentAnswers, String name) {
        if (commentAnswers == null || commentAnswers.size() == 0) {
            return null;
        }

        for (CommentGroupData.CommentGroupItem answer : commentAnswers) {
            if (answer.getKey().equalsIgnoreCase(name)) {
                return answer;
            }
        }

        return null;
    }

    /**
     * Makes a full-width text button with weight 1, so two buttons share one row. A positive
     * button is tinted green and a negative one red, and a click reports choiceId through
     * dispatchClick.
     */
    private static AppCompatTextView createButton(Context context, final boolean isPositive,
                                                  String buttonText, final long choiceId, final PollView.ActionListener listener) {
        AppCompatTextView btn = new AppCompatTextView(context);

        LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(MATCH_PARENT, WRAP_CONTENT, 1);
        // Converts 16dp to pixels with the screen density, so density 2.0 gives 32px of padding on
        // each side.
        int padding = (int) (16 * btn.getResources().getDisplayMetrics().density);

        btn.setTextSize(COMPLEX_UNIT_SP, 14);
        btn.setTextColor(ContextCompat.getColor(context, R.color.white));
        btn.setPadding(padding, padding, padding, padding);
        btn.setGravity(Gravity.CENTER);
        btn.setBackgroundResource(R.drawable.bg_aftercall_poll_button);
        btn.setText(buttonText);
        btn.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(context, isPositive ? R.color.expire_numcy_green : R.color.slider_red)));
        btn.setLayoutParams(layoutParams);

        // The lambda captures the final isPositive and choiceId values, so each button keeps
        // reporting the choice it was built with.
        btn.setOnClickListener(v -> {
            dispatchClick(isPositive, listener, choiceId, v);
        });
        return btn;
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check under the lock stops two threads that both saw null from each creating one.
     */
    public static PollManager getInstance() {
        if (instance == null) {
            synchronized (PollManager.class) {
                if (instance == null) {
                    // The instance holds the context from DefaultSmsManager, so that context has
                    // to be available on the first call.
                    instance = new PollManager(DefaultSmsManager.getInstance().getContext());
                }
            }
        }
        return instance;
    }

    /**
     * Reads the scheme JSON from preferences and deserializes it on every call, without caching;
     * callers treat a null result as no scheme loaded.
     */
    public static HashMap<String, PollQuestionModel> loadPollQuestions() {
        AppPrefs app = App.getPrefs();
        String json = app.getPollScheme();
        // The anonymous TypeToken subclass keeps the full generic type of the map, which type
        // erasure would otherwise lose, so values come back as PollQuestionModel.
        Type type = new TypeToken<HashMap<String, PollQuestionModel>>() {}.getType();
        JsonMapper jsonMapper = new JsonMapper();
        return (HashMap<String, PollQuestionModel>) jsonMapper.fromJson(json, type);
    }

    /**
     * Returns the next step of the variant whose id equals choice, or null when no variant has
     * that id; buildStepsFromAnswers treats null as the end of the poll.
     */
    private PollQuestionModel findNextStep(PollQuestionModel model, int choice) {
        for (PollQuestionModel.QuestionVariant variant : model.getVariants()) {
            if (variant.getId() == choice) {
                return variant.getNextStep();
            }
        }
        return null;
    }

    /**
     * Walks the children from the last one back and returns the first that is not GONE, or null
     * when the row is empty or every child is GONE. Each child is cast to EmojiView, so the row
     * must hold only EmojiViews.
     */
    private static EmojiView getLastChildView(LinearLayout homesContainer) {
        int index = homesContainer.getChildCount();
        if (index <= 0) return null;
        while (index > 0) {
            if (index - 1 < 0) break;
            EmojiView childAt = ((EmojiView) homesContainer.getChildAt(index - 1));
            if (childAt.getVisibility() != View.GONE) {
                return childAt;
            }
            index--;
        }
        return null;
    }

    /**
     * Chooses the question title by model type. SUBCATEGORY uses the given value as its title,
     * EMOTAG, FIVE_STEPS_EMOTAG and FEEL_ABOUT share one string, and any other type gets an empty
     * title.
     */
    private String getQuestionTitle(PollQuestionModel model, String value) {
        switch (model.getType()) {
            case "CATEGORY":
                return context.getString(R.string.text_what_do);
            case "SUBCATEGORY":
                return value;
            case "CALLER_TYPE":
                return context.getString(R.string.text_who_is_it);
            case "EMOTAG":
                return context.getString(R.string.text_how_you_rate_number);
            case "CALL_REASON":
                return context.getString(R.string.text_why_did_they_call);
            case "FIVE_STEPS_EMOTAG":
                return context.getString(R.string.text_how_you_rate_number);
            case "FEEL_ABOUT":
                return context.getString(R.string.text_how_you_rate_number);
        }
        return "";
    }

    /**
     * Sums the measured width plus 8dp for each child that is not GONE; INVISIBLE children still
     * count. At density 2, two visible 100px chips give 100+16+100+16 = 232.
     */
    public static int totalChildWidth(LinearLayout layout) {
        int totalWidth = 0;
        int index = layout.getChildCount();
        if (index <= 0) {
            return totalWidth;
        }
        while (index > 0) {
            if (index - 1 < 0) {
                break;
            }
            EmojiView child = ((EmojiView) layout.getChildAt(index - 1));
            if (child.getVisibility() != View.GONE) {
                totalWidth += measureViewWidth(child) + dpToPx(8);
            }
            index--;
        }
        return totalWidth;
    }

    /**
     * Counts children that are not GONE, so INVISIBLE ones are included; fitsInRow uses this count
     * to limit a row to three chips.
     */
    public static int countVisibleChildren(LinearLayout layout) {
        int count = 0;
        int index = layout.getChildCount();
        if (index <= 0) {
            return count;
        }
        while (index > 0) {
            if (index - 1 < 0) {
                break;
            }
            EmojiView child = ((EmojiView) layout.getChildAt(index - 1));
            if (child.getVisibility() != View.GONE) {
                count++;
            }
            index--;
        }
        return count;
    }

    /**
     * Does nothing for an empty list. Otherwise it passes the last step's value to resolveStep as
     * the category, which becomes the title of a SUBCATEGORY question, and appends either the
     * resolved step or the final step when resolveStep returns null.
     */
    private void appendNextStep(ArrayList<PollAdapter.PollItem> pollItems, String key) {
        if (pollItems.size() == 0) {
            return;
        }
        PollAdapter.PollItem previousStep = pollItems.get(pollItems.size() - 1);
        String value = previousStep.getValue();

        PollAdapter.PollItem step = resolveStep(pollItems, key, value);
        if (step == null) {
            pollItems.add(createFinalStep());
        } else {
            pollItems.add(step);
        }
    }

    /**
     * Returns true only when the incoming hash map is non-empty, a scheme JSON is stored, and the
     * incoming hashes serialized to JSON equal the stored string exactly. The comparison depends
     * on savePollsScheme having stored the hashes with the same mapper.
     */
    public static boolean isPollsSchemeUnchanged(InitialDataModel notEmptyDataModel) {
        if (notEmptyDataModel.getPollsSchemeHash() == null || notEmptyDataModel.getPollsSchemeHash().size() == 0) {
            return false;
        }

        AppPrefs app = App.getPrefs();
        if(TextUtils.isEmpty(app.getPollScheme())){
            return false;
        }

        JsonMapper jsonMapper = new JsonMapper();
        String incomingHashes = jsonMapper.toJson(notEmptyDataModel.getPollsSchemeHash());
        return incomingHashes != null && !incomingHashes.isEmpty() && incomingHashes.equals(app.getPollSchemeHashes());
    }

    /**
     * Routes a button click to onPositive or onNegative of the listener, passing the option id the
     * button was built with.
     */
    private static void dispatchClick(boolean isPositive, PollView.ActionListener listener, long choiceId, View v) {
        if (isPositive) {
            listener.onPositive(choiceId);
        } else {
            listener.onNegative(choiceId);
        }
    }

    /**
     * Runs on the io scheduler through loadPolls. It loads the cache if needed and records whether
     * a scheme exists. It requests the scheme from ApiClient only when no refresh is in progress,
     * nothing is cached and the device is online, then completes at once without waiting for that
     * request.
     */
    private void refreshPolls(Subscriber subscriber) {
        HashMap<String, PollQuestionModel> questions = getPollsCache();
        pollsLoaded = questions != null;

        if (!refreshing && !pollsLoaded && NetworkUtils.isOnline()) {
            ApiClient.getInstance().getPollScheme().subscribe(EmptyAction.create());
        }
        subscriber.onCompleted();
    }

    /**
     * Measures the view against the screen size and returns its measured width. A plain pixel
     * count carries mode UNSPECIFIED in the top bits of a MeasureSpec, so the view reports the
     * width it prefers.
     */
    public static int measureViewWidth(View view) {
        Display display = ((WindowManager) DefaultSmsManager.getInstance().getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point screenSize = new Point();
        display.getSize(screenSize);

        view.measure(screenSize.x, screenSize.y);
        return view.getMeasuredWidth();
    }

    /**
     * Rows other than tag1Row give the new chip an 8dp top margin. Before adding, the last visible
     * chip gets an 8dp end margin, so spacing appears only between chips. The chip's layout params
     * must be MarginLayoutParams, which the LinearLayout.LayoutParams from createEmojiView are.
     */
    public static void addEmojiToRow(LinearLayout currentRow, EmojiView emojiView) {
        int childCount = currentRow.getChildCount();
        if(currentRow.getId() != R.id.tag1Row) {
            ((ViewGroup.MarginLayoutParams) emojiView.getLayoutParams()).topMargin = dpToPx(8);
        }
        if (childCount > 0) {
            View view = getLastChildView(currentRow);
            if(view != null) ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMarginEnd(dpToPx(8));
        }
        currentRow.addView(emojiView);
    }

    /**
     * Rebuilds the container as rows of five weighted option buttons. With 12 options, indexes 4
     * and 9 each close a row and open a new one, so rows 0 and 1 hold five buttons each and row 2
     * holds two. With exactly 10 options, a third empty row is left at the end.
     */
    public static void layoutRows(LinearLayoutCompat homesContainer, PollAdapter.PollItem pollItem,
                                  PollOptionView.OnPollActionListener listener) {
        homesContainer.removeAllViews();

        addRow(homesContainer);

        // The display density, that is pixels per dp; at 3.0 the 48dp standard width becomes
        // 144px.
        float marginSmall = homesContainer.getContext().getResources().getDisplayMetrics().density;
        float standardButtonWidth = 48.0f * marginSmall;

        int standardButtonsPerRow = 5;

        // The container width is read directly, so the computed button width depends on the
        // container having been laid out already.
        int rowWidth = homesContainer.getWidth();

        float storedRowWidth = computeWidth(standardButtonWidth, rowWidth, standardButtonsPerRow);

        int currentRowIndex = 0;

        for (int optionIndex = 0; optionIndex < pollItem.getOptions().size(); optionIndex++) {
            PollOptionView btn = createStepView(homesContainer.getContext(),
                    pollItem.getKey(),
                    pollItem.getOptions().get(optionIndex),
                    listener, (int) storedRowWidth, marginSmall);
            // Every fifth option closes the current row and opens the next before the loop moves
            // on.
            if ((optionIndex + 1) % standardButtonsPerRow == 0) {
                ((ViewGroup) homesContainer.getChildAt(currentRowIndex)).addView(btn);
                currentRowIndex++;
                addRow(homesContainer);
            }
            else {
                ((ViewGroup) homesContainer.getChildAt(currentRowIndex)).addView(btn);
            }
        }

        // Turns dividers off on every row after filling, overriding the SHOW_DIVIDER_MIDDLE that
        // addRow set, so the weighted buttons sit with no divider between them.
        for(int j=0; j<homesContainer.getChildCount(); j++) {
            View child = homesContainer.getChildAt(j);
            if(child instanceof LinearLayoutCompat) ((LinearLayoutCompat) child).setShowDividers(LinearLayoutCompat.SHOW_DIVIDER_NONE);
        }
    }

    /**
     * Subscribes to ApiClient's initial-data observable and discards what it emits; any effect
     * comes from the observable itself.
     */
    public static void preloadPolls(){
        ApiClient.getInstance().getInitialDataObservable().subscribe(EmptyAction.create());
    }

    /**
     * Expects at least two options: the first becomes the green positive button and the second the
     * red negative button, both in a single row.
     */
    public static void layoutTwoButtons(LinearLayoutCompat homesContainer, PollView.ActionListener listener, PollAdapter.PollItem pollItem) {
        homesContainer.removeAllViews();

        String positiveAnswerTitle = pollItem.getOptions().get(0).getLabel();
        final long positiveChoice = pollItem.getOptions().get(0).getOptionId();

        String negativeAnswerTitle = pollItem.getOptions().get(1).getLabel();
        final long negativeChoice = pollItem.getOptions().get(1).getOptionId();

        addRow(homesContainer);

        AppCompatTextView yes = createButton(homesContainer.getContext(), true, positiveAnswerTitle, positiveChoice, listener);

        AppCompatTextView no = createButton(homesContainer.getContext(), false, negativeAnswerTitle, negativeChoice, listener);

        ((LinearLayoutCompat) homesContainer.getChildAt(0)).addView(yes);
        ((LinearLayoutCompat) homesContainer.getChildAt(0)).addView(no);
    }

    /**
     * Fills an option's resource fields: defaults first, then overrides chosen by option id.
     * replyWorkflow picks white rather than the primary text colour and the aftercall backgrounds.
     * An id that no case matches keeps the defaults with weight 0.
     */
    private void applyTagStyle(PollAdapter.PollItem.PollOption pollOption, boolean replyWorkflow) {
        pollOption.setIconRes(replyWorkflow ? R.color.white : R.color.dn_primary_text);
        pollOption.setColorRes(R.color.white);
        pollOption.setMinValue(replyWorkflow ? R.drawable.bg_aftercall_tag_16 : R.drawable.bg_question_tag_item_edit_text);
        pollOption.setMaxValue(R.drawable.bg_question_tag_item_selected);
        pollOption.setWeight(0);
        pollOption.setRank(12);
        pollOption.setVotes(6);

        // Ids 10, 11 and 12 get their own colour, selected background and the values 16 and 8; the
        // 11xx ids, 123 and 10045 only set a drawable through setWeight, several sharing one such
        // as 1103 and 1151. The 2000xx ids change both backgrounds and set an animation drawable
        // through setBonus.
        switch (pollOption.getOptionId()) {
            case 10:
                pollOption.setIconRes(R.color.bg_tag_human);
                pollOption.setMaxValue(R.drawable.bg_question_tag_item_human);
                pollOption.setRank(16);
                pollOption.setVotes(8);
                break;
            case 11:
                pollOption.setIconRes(R.color.bg_tag_company);
                pollOption.setMaxValue(R.drawable.bg_question_tag_item_company);
                pollOption.setRank(16);
                pollOption.setVotes(8);
                break;
            case 12:
                pollOption.setIconRes(R.color.bg_tag_robot);
                pollOption.setMaxValue(R.drawable.bg_question_tag_item_robot);
                pollOption.setRank(16);
                pollOption.setVotes(8);
                break;
            case 1101: pollOption.setWeight(R.drawable.emoji_beloved); break;
            case 1102: pollOption.setWeight(R.drawable.emoji_car_service); break;
            case 1103: case 1151: pollOption.setWeight(R.drawable.emoji_businesman); break;
            case 1104: pollOption.setWeight(R.drawable.emoji_blogger); break;
            case 1105: pollOption.setWeight(R.drawable.emoji_beauty); break;
            case 1106: pollOption.setWeight(R.drawable.doctor); break;
            case 1107: pollOption.setWeight(R.drawable.guide); break;
            case 1108: pollOption.setWeight(R.drawable.emoji_design); break;
            case 1109: pollOption.setWeight(R.drawable.emoji_journalist); break;
            case 1110: pollOption.setWeight(R.drawable.comp_master); break;
            case 1111: pollOption.setWeight(R.drawable.emoji_courier); break;
            case 1112: pollOption.setWeight(R.drawable.masseur); break;
            case 1113: pollOption.setWeight(R.drawable.nanny); break;
            case 1114: pollOption.setWeight(R.drawable.public_figure); break;
            case 1115: case 1135: pollOption.setWeight(R.drawable.emoji_education); break;
            case 1116: pollOption.setWeight(R.drawable.priest); break;
            case 1117: case 1149: pollOption.setWeight(R.drawable.emoji_com_insurance); break;
            case 1118: case 1142: pollOption.setWeight(R.drawable.emoji_repair); break;
            case 1119: case 1129: pollOption.setWeight(R.drawable.auto_red); break;
            case 1120: pollOption.setWeight(R.drawable.emoji_sport); break;
            case 1121: pollOption.setWeight(R.drawable.emoji_politician); break;
            case 1122: pollOption.setWeight(R.drawable.farmer); break;
            case 1123: pollOption.setWeight(R.drawable.emoji_lawyer); break;
            case 1124: case 1150: pollOption.setWeight(R.drawable.emoji_com_investments); break;
            case 1125: case 1148: pollOption.setWeight(R.drawable.emoji_bailiff); break;
            case 1126: pollOption.setWeight(R.drawable.emoji_swindler); break;
            case 1127: pollOption.setWeight(R.drawable.police); break;
            case 1128: pollOption.setWeight(R.drawable.emoji_com_sales); break;
            case 1130: pollOption.setWeight(R.drawable.emoji_public_agency); break;
            case 1131: pollOption.setWeight(R.drawable.emoji_com_delivery); break;
            case 1132: pollOption.setWeight(R.drawable.emoji_pet); break;
            case 1133: pollOption.setWeight(R.drawable.emoji_com_medical); break;
            case 1134: pollOption.setWeight(R.drawable.emoji_holidays); break;
            case 1136: pollOption.setWeight(R.drawable.emoji_travels); break;
            case 1137: pollOption.setWeight(R.drawable.shopping); break;
            case 1138: pollOption.setWeight(R.drawable.emoji_factory); break;
            case 1139: pollOption.setWeight(R.drawable.network); break;
            case 1140: pollOption.setWeight(R.drawable.emoji_com_massmedia); break;
            case 1141: pollOption.setWeight(R.drawable.emoji_sport); break;
            case 1143: pollOption.setWeight(R.drawable.emoji_com_services); break;
            case 1144: pollOption.setWeight(R.drawable.emoji_com_expensive); break;
            case 1145: pollOption.setWeight(R.drawable.taxi); break;
            case 1146: pollOption.setWeight(R.drawable.emoji_com_bank); break;
            case 1147: pollOption.setWeight(R.drawable.emoji_jewelry); break;
            case 1153: pollOption.setWeight(R.drawable.ic_tag_callcenter); break;
            case 10045: pollOption.setWeight(R.drawable.car_rent); break;

            case 123: pollOption.setWeight(R.drawable.ic_tag_artist); break;

            case 200000: pollOption.setMinValue(replyWorkflow ? R.drawable.bg_aftercall_tag_oval : R.drawable.bg_question_item_emotag);
                pollOption.setMaxValue(R.drawable.bg_question_item_emotag_selected); pollOption.setBonus(R.drawable.anim_emoji_like); break;
            case 200001: pollOption.setMinValue(replyWorkflow ? R.drawable.bg_aftercall_tag_oval : R.drawable.bg_question_item_emotag);
                pollOption.setMaxValue(R.drawable.bg_question_item_emotag_selected); pollOption.setBonus(R.drawable.anim_emoji_fun); break;
            case 200002: pollOption.setMinValue(replyWorkflow ? R.drawable.bg_aftercall_tag_oval : R.drawable.bg_question_item_emotag);
                pollOption.setMaxValue(R.drawable.bg_question_item_emotag_selected); pollOption.setBonus(R.drawable.anim_emoji_good); break;
            case 200003: pollOption.setMinValue(replyWorkflow ? R.drawable.bg_aftercall_tag_oval : R.drawable.bg_question_item_emotag);
                pollOption.setMaxValue(R.drawable.bg_question_item_emotag_selected); pollOption.setBonus(R.drawable.anim_emoji_safety); break;
            case 200004: pollOption.setMinValue(replyWorkflow ? R.drawable.bg_aftercall_tag_oval : R.drawable.bg_question_item_emotag);
                pollOption.setMaxValue(R.drawable.bg_question_item_emotag_selected); pollOption.setBonus(R.drawable.anim_emoji_crystal); break;
            case 200005: pollOption.setMinValue(replyWorkflow ? R.drawable.bg_aftercall_tag_oval : R.drawable.bg_question_item_emotag);
                pollOption.setMaxValue(R.drawable.bg_question_item_emotag_selected); pollOption.setBonus(R.drawable.anim_emoji_enrage); break;
            case 200006: pollOption.setMinValue(replyWorkflow ? R.drawable.bg_aftercall_tag_oval : R.drawable.bg_question_item_emotag);
                pollOption.setMaxValue(R.drawable.bg_question_item_emotag_selected); pollOption.setBonus(R.drawable.anim_emoji_boring); break;
            case 200007: pollOption.setMinValue(replyWorkflow ? R.drawable.bg_aftercall_tag_oval : R.drawable.bg_question_item_emotag);
                pollOption.setMaxValue(R.drawable.bg_question_item_emotag_selected); pollOption.setBonus(R.drawable.anim_emoji_aggressive); break;
            case 200008: pollOption.setMinValue(replyWorkflow ? R.drawable.bg_aftercall_tag_oval : R.drawable.bg_question_item_emotag);
                pollOption.setMaxValue(R.drawable.bg_question_item_emotag_selected); pollOption.setBonus(R.drawable.anim_emoji_ninja); break;
            case 200009: pollOption.setMinValue(replyWorkflow ? R.drawable.bg_aftercall_tag_oval : R.drawable.bg_question_item_emotag);
                pollOption.setMaxValue(R.drawable.bg_question_item_emotag_selected); pollOption.setBonus(R.drawable.anim_emoji_cross); break;
        }
    }

    /**
     * Flow layout: each chip is measured with no constraint and stays in the current row while its
     * used width plus an 8dp margin fits; otherwise a new row is opened. rowHeight holds the used
     * width. With rowWidth 300, margin 16 and 120px chips, it becomes 136 and then 272, the third
     * chip needs 408, so a new row starts at 120.
     */
    public static void layoutEmojiFlow(LinearLayoutCompat homesContainer, PollAdapter.PollItem pollItem, EmojiView.EmojiListener listener) {
        homesContainer.removeAllViews();

        addRow(homesContainer);

        int currentRowIndex = 0;
        int rowWidth = homesContainer.getWidth();
        int rowHeight = 0;
        int emojiMargin = (int)(8 * homesContainer.getContext().getResources().getDisplayMetrics().density);
        for (int optionIndex = 0; optionIndex < pollItem.getOptions().size(); optionIndex++) {
            EmojiView emojiView = (EmojiView) createEmojiView(homesContainer.getContext(),
                    pollItem.getKey(),
                    pollItem.getOptions().get(optionIndex),
                    listener);
            // measure(0,0) passes UNSPECIFIED in both directions, so getMeasuredWidth is the
            // chip's natural width.
            emojiView.measure(0,0);

            // Wrap to a new row once the used width would exceed the container
            if(rowHeight + emojiView.getMeasuredWidth() + emojiMargin <= rowWidth){
               rowHeight += emojiView.getMeasuredWidth() + emojiMargin;
            } else {
                // The new row is added first and the row just finished is centred before
                // currentRowIndex moves to the new one.
                addRow(homesContainer);
                ((LinearLayoutCompat) homesContainer.getChildAt(currentRowIndex)).setGravity(Gravity.CENTER);
                currentRowIndex++;
                rowHeight = emojiView.getMeasuredWidth();
            }
            ((LinearLayoutCompat) homesContainer.getChildAt(currentRowIndex)).addView(emojiView);
        }
        ((LinearLayoutCompat) homesContainer.getChildAt(currentRowIndex)).setGravity(Gravity.CENTER);
    }

    /**
     * While set to true, refreshPolls sends no scheme request; reset clears it again.
     */
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    /**
     * Builds an answered step: marked selected, kind set to the chosen variant id, and that option
     * checked. Value and label come from the variant with that id and stay unset if none matches;
     * for SUBCATEGORY the label is the variant name.
     */
    private PollAdapter.PollItem buildStep(PollQuestionModel model, int variantId) {
        PollAdapter.PollItem stepData = new PollAdapter.PollItem();
        stepData.setKey(model.getType());
        stepData.setSelected(true);
        stepData.setKind(variantId);
        stepData.setOptions(buildVariants(model.getVariants(), variantId));

        for (PollQuestionModel.QuestionVariant variant : model.getVariants()) {
            if (variant.getId() == variantId) {
                stepData.setValue(variant.getName());
                stepData.setLabel(getQuestionTitle(model, variant.getName()));
                break;
            }
        }

        return stepData;
    }

    /**
     * Starts the animation of each PollOptionView that sits directly inside a LinearLayout row,
     * skipping views without an animation or with one already running. Only two levels are
     * searched, container and row.
     */
    public static void startEmojiAnimations(LinearLayout homesContainer) {
        for (int i = 0; i < homesContainer.getChildCount(); i++) {
            if (homesContainer.getChildAt(i) instanceof LinearLayout) {
                for (int j = 0; j < ((LinearLayout) homesContainer.getChildAt(i)).getChildCount(); j++) {
                    if(((ViewGroup) homesContainer.getChildAt(i)).getChildAt(j) instanceof PollOptionView){
                        PollOptionView emojiView = (PollOptionView) ((ViewGroup)homesContainer.getChildAt(i)).getChildAt(j);
                        if(emojiView.getAnim() != null && !emojiView.getAnim().isRunning()) emojiView.getAnim().start();
                    }
                }
            }
        }
    }

    /**
     * Does the same for LinearLayoutCompat rows, the row type that addRow creates for layoutRows
     * and layoutTwoButtons. LinearLayoutCompat does not extend LinearLayout, so
     * startEmojiAnimations would skip these rows.
     */
    public static void startRowAnimations(LinearLayoutCompat homesContainer) {
        for (int i = 0; i < homesContainer.getChildCount(); i++) {
            if (homesContainer.getChildAt(i) instanceof LinearLayoutCompat) {
                for (int j = 0; j < ((LinearLayoutCompat) homesContainer.getChildAt(i)).getChildCount(); j++) {
                    if(((ViewGroup) homesContainer.getChildAt(i)).getChildAt(j) instanceof PollOptionView){
                        PollOptionView emojiView = (PollOptionView) ((ViewGroup)homesContainer.getChildAt(i)).getChildAt(j);
                        if(emojiView.getAnim() != null && !emojiView.getAnim().isRunning()) emojiView.getAnim().start();
                    }
                }
            }
        }
    }

    /**
     * Fills rows that already exist in parentContainers after emptying them. Each chip goes into
     * the current row if fitsInRow allows it; otherwise it goes into the next row without a fit
     * check. When no next row exists the loop stops and the remaining options are dropped. Each
     * row used is made VISIBLE and centred, and unused rows keep their earlier visibility.
     */
    public static void fillEmojiRows(String key,
                                     LinearLayout parentContainers,
                                     LinearLayout currentRow,
                                     ArrayList<PollAdapter.PollItem.PollOption> options,
                                     EmojiView.EmojiListener listener,
                                     int width) {
        clearNonEmojiChildren(parentContainers);

        int rowIndex = 0;
        for (int optionIndex = 0; optionIndex < options.size(); optionIndex++) {
            EmojiView emoji = ((EmojiView) createEmojiView(parentContainers.getContext(), key, options.get(optionIndex),
                    listener));

            LinearLayout currentRow_ = ((LinearLayout) parentContainers.getChildAt(rowIndex));
            if(fitsInRow(currentRow_, emoji, width)){
                addEmojiToRow(currentRow_, emoji);
                parentContainers.getChildAt(rowIndex).setVisibility(View.VISIBLE);
                centerContent(parentContainers.getChildAt(rowIndex));
            } else {
                rowIndex++;
                if(parentContainers.getChildAt(rowIndex) == null) break;
                addEmojiToRow((LinearLayout) parentContainers.getChildAt(rowIndex), emoji);
                parentContainers.getChildAt(rowIndex).setVisibility(View.VISIBLE);
                centerContent(parentContainers.getChildAt(rowIndex));
            }
        }
    }

    /**
     * Stores only the JSON of the incoming scheme hashes, which isPollsSchemeUnchanged later
     * compares with new hashes.
     */
    public static void savePollsScheme(InitialDataModel initialDataModel) {
        AppPrefs app = App.getPrefs();
        JsonMapper jsonMapper = new JsonMapper();
        app.setPollSchemeHashes(jsonMapper.toJson(initialDataModel.getPollsSchemeHash()));
    }

    /**
     * Uses the rows already in homesContainer, so it must hold at least one ViewGroup row for
     * every five options. The rows are emptied, then filled with five fixed-width buttons each;
     * all but the fifth button in a row get the end margin from computeSpacing.
     */
    public static void layoutGrid(String key, LinearLayout homesContainer, ArrayList<PollAdapter.PollItem.PollOption> options,
                                  PollOptionView.OnPollActionListener listener, int width) {
        clearRowChildren(homesContainer);

        float marginSmall = homesContainer.getContext().getResources().getDisplayMetrics().density;
        float standardButtonWidth = 48.0f * marginSmall;

        int standardButtonsPerRow = 5;

        int rowWidth = width;

        // At density 2 and width 600 the standard width is 96px, and 96*5 = 480 fits, so buttons
        // stay 96px.
        float storedRowWidth = computeWidth(standardButtonWidth, rowWidth, standardButtonsPerRow);

        // For the same numbers computeSpacing returns 15px; see the example there.
        float margin = computeSpacing(marginSmall, storedRowWidth, standardButtonsPerRow, rowWidth);

        int rowIndex = 0;
        for (int optionIndex = 0; optionIndex < options.size(); optionIndex++) {
            View btn = createWideStepView(homesContainer.getContext(), key, options.get(optionIndex), listener, (int) storedRowWidth, marginSmall);
            if ((optionIndex + 1) % standardButtonsPerRow == 0) {
                ((ViewGroup) homesContainer.getChildAt(rowIndex)).addView(btn);
                rowIndex++;
            } else {
                ((ViewGroup.MarginLayoutParams) btn.getLayoutParams()).setMarginEnd((int) margin);
                ((ViewGroup) homesContainer.getChildAt(rowIndex)).addView(btn);
            }
        }
    }

    // Shrinks the button width when the standard width does not fit into the row
    private static float computeWidth(float standardButtonWidth, int rowWidth, int standardButtonsPerRow) {
        // Example at density 3: the standard width is 144 and 144*5 = 720. For rowWidth 700 that
        // does not fit, so the width becomes (700-8)/5 with integer division, that is 138. The
        // subtracted 8 is 2px for each of the four gaps.
        return standardButtonWidth * standardButtonsPerRow < rowWidth? standardButtonWidth : (rowWidth - (standardButtonsPerRow - 1)*2) / standardButtonsPerRow;
    }

    /**
     * A row holds at most three visible chips and an empty row always fits. With one or two chips
     * the new chip must fit in what is left. At density 2 with width 600 and two 100px chips, the
     * left side is 600-232-16 = 352 and the right side is w+16*3+1, so a chip fits only if it is
     * narrower than 303px.
     */
    public static boolean fitsInRow(LinearLayout parentContainers, EmojiView emoji, int width) {
        int count = countVisibleChildren(parentContainers);

        if(count > 0 && count < 3){
            int total = totalChildWidth(parentContainers);
            int width_ = measureViewWidth(emoji);
            return (width - total - dpToPx(8)) > width_ + dpToPx(8) * (count + 1) + 1;
        } else return count < 3;
    }

    /**
     * Centres a row's children horizontally; views that are not LinearLayouts are left unchanged.
     */
    private static void centerContent(View parentContainer) {
        if(parentContainer instanceof LinearLayout) ((LinearLayout) parentContainer).setGravity(Gravity.CENTER_HORIZONTAL);
    }

    /**
     * Returns true as soon as any variant's id equals optionId, and false for an empty variant
     * array.
     */
    private boolean hasVariant(PollQuestionModel model, int optionId) {
        PollQuestionModel.QuestionVariant[] variants = model.getVariants();
        boolean hasVariant = false;
        for (PollQuestionModel.QuestionVariant variant : variants) {
            if (variant.getId() == optionId) {
                hasVariant = true;
                break;
            }
        }
        return hasVariant;
    }

    /**
     * Empties every child of the container, keeping the rows themselves; each child must be a
     * ViewGroup.
     */
    private static void clearRowChildren(LinearLayout homesContainer) {
        for (int i = 0; i < homesContainer.getChildCount(); i++) {
            View homeView = homesContainer.getChildAt(i);
            ((ViewGroup) homeView).removeAllViews();
        }
    }

    /**
     * Empties every child that is not an EmojiView, casting it to LinearLayout. EmojiViews placed
     * directly in the container stay where they are.
     */
    private static void clearNonEmojiChildren(LinearLayout parentContainers) {
        for(int i=0; i<parentContainers.getChildCount(); i++){
            if(!(parentContainers.getChildAt(i) instanceof EmojiView)){
                removeAllChildren(((LinearLayout) parentContainers.getChildAt(i)));
            }
        }
    }

    /**
     * Calls toggle on every selected option view in the compat rows whose id does not match
     * stepId, so the matching option keeps its state while other selected options are toggled.
     */
    public static void stopExpiredStepAnimations(long stepId, LinearLayoutCompat homesContainer) {
        for (int i = 0; i < homesContainer.getChildCount(); i++) {
            View row = homesContainer.getChildAt(i);
            if (row instanceof LinearLayoutCompat) {
                for (int j = 0; j < ((LinearLayoutCompat) row).getChildCount(); j++) {
                    View child = ((LinearLayoutCompat) row).getChildAt(j);
                    if (child instanceof PollOptionView) {
                        PollOptionView emojiView = (PollOptionView) child;
                        if (emojiView.isOptionSelected()) {
                            if(!emojiView.matchesId(stepId)) {
                                emojiView.toggle();
                            }
                        }
                    }
                }
            }
        }
    }

    // Removes the first child until the row is empty
    public static void removeAllChildren(LinearLayout rowLayout) {
        // index is never changed, so the loop ends only when getChildAt(0) returns null once the
        // row is empty. Each child is cast to EmojiView, so the row must hold only EmojiViews.
        int index = rowLayout.getChildCount();
        while(index > 0) {
            EmojiView btnEmoji = (EmojiView) rowLayout.getChildAt(0);
            if(btnEmoji == null){
                break;
            } else {
                rowLayout.removeViewAt(0);
            }
        }
    }

    /**
     * Calls toggleSelection on every selected EmojiView in the compat rows whose id does not match
     * stepId, leaving the matching chip as it is.
     */
    public static void stopExpiredEmojiAnimations(long stepId, LinearLayoutCompat homesContainer) {
        for (int i = 0; i < homesContainer.getChildCount(); i++) {
            View row = homesContainer.getChildAt(i);
            if (row instanceof LinearLayoutCompat) {
                for (int j = 0; j < ((LinearLayoutCompat) row).getChildCount(); j++) {
                    View child = ((LinearLayoutCompat) row).getChildAt(j);
                    if (child instanceof EmojiView) {
                        EmojiView emojiView = (EmojiView) child;
                        if (emojiView.isEmojiSelected()) {
                            if(!emojiView.isEmojiId(stepId)) {
                                emojiView.toggleSelection();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Multiplies by the density and truncates, so at density 2.625 1dp becomes 2px and 8dp becomes
     * 21px.
     */
    public static int dpToPx(int dp) {
        float density = DefaultSmsManager.getInstance().getContext().getResources().getDisplayMetrics().density;
        return (int) ((float) dp * density);
    }

    /**
     * Makes one option per variant with the variant id cast to int and the default, non-reply
     * styling. Only the option whose id equals stepId is checked.
     */
    private ArrayList<PollAdapter.PollItem.PollOption> buildVariants(PollQuestionModel.QuestionVariant[] questionVariants, int stepId) {
        ArrayList<PollAdapter.PollItem.PollOption> options = new ArrayList<>(questionVariants.length);
        for (PollQuestionModel.QuestionVariant questionVariant : questionVariants) {
            PollAdapter.PollItem.PollOption option = new PollAdapter.PollItem.PollOption();
            option.setOptionId((int) questionVariant.getId());
            option.setLabel(questionVariant.getName());
            applyTagStyle(option, false);
            if (questionVariant.getId() == stepId) {
                option.setChecked(true);
            }
            options.add(option);
        }
        return options;
    }

    /**
     * Builds an unanswered, unlocked step whose options are all unchecked. caller becomes the
     * title only when the model type is SUBCATEGORY.
     */
    private PollAdapter.PollItem buildStepFromModel(PollQuestionModel next, String caller, boolean replyWorkflow) {
        PollAdapter.PollItem stepData = new PollAdapter.PollItem();
        stepData.setLocked(false);
        stepData.setSelected(false);
        stepData.setKey(next.getType());
        stepData.setLabel(getQuestionTitle(next, caller));

        stepData.setOptions(new ArrayList<>(next.getVariants().length));
        for (PollQuestionModel.QuestionVariant variant : next.getVariants()) {
            PollAdapter.PollItem.PollOption option = new PollAdapter.PollItem.PollOption();
            option.setOptionId((int) variant.getId());
            option.setLabel(variant.getName());
            applyTagStyle(option, replyWorkflow);
            stepData.getOptions().add(option);
        }
        return stepData;
    }

    /**
     * Builds a two-option rating step that does not come from the scheme. Ids 1 and 2 match no
     * case in applyTagStyle, so both options get the reply-style defaults.
     */
    public PollAdapter.PollItem createFeelAboutStep() {
        PollAdapter.PollItem pollItem = new PollAdapter.PollItem();
        pollItem.setLocked(false);
        pollItem.setSelected(false);
        pollItem.setKey("FEEL_ABOUT");
        pollItem.setLabel(context.getString(R.string.text_how_you_rate_number));
        pollItem.setOptions(new ArrayList<>());

        PollAdapter.PollItem.PollOption step1 = new PollAdapter.PollItem.PollOption();
        step1.setOptionId(1);
        step1.setLabel(context.getString(R.string.btn_rate_good_useful));
        applyTagStyle(step1, true);
        pollItem.getOptions().add(step1);

        PollAdapter.PollItem.PollOption step2 = new PollAdapter.PollItem.PollOption();
        step2.setOptionId(2);
        step2.setLabel(context.getString(R.string.btn_rate_bad_useless));
        applyTagStyle(step2, true);
        pollItem.getOptions().add(step2);

        return pollItem;
    }

    /**
     * Returns null when no scheme is cached. The category name is matched without case to
     * CALLER_TYPE, EMOTAG or CALL_REASON, and anything else, including empty, falls back to
     * FEEL_ABOUT. createStep returns null when the scheme lacks that type, so "emotag" gives the
     * EMOTAG step only if the scheme has it.
     */
    public PollAdapter.PollItem getStepFor(String categoryName) {
        HashMap<String, PollQuestionModel> model = getPollsCache();
        if (model == null || model.isEmpty()) {
            return null;
        }

        String step = "FEEL_ABOUT";
        if (!TextUtils.isEmpty(categoryName)) {
            if (categoryName.equalsIgnoreCase("CALLER_TYPE")) {
                step = "CALLER_TYPE";
            } else if (categoryName.equalsIgnoreCase("EMOTAG")) {
                step = "EMOTAG";
            } else if (categoryName.equalsIgnoreCase("CALL_REASON")) {
                step = "CALL_REASON";
            }
        }
        return createStep(step, true);
    }

    /**
     * Loads on first use; if loadPollQuestions returns null the field stays null and the next call
     * tries again.
     */
    public HashMap<String, PollQuestionModel> getPollsCache() {
        if(pollsCache == null){
            pollsCache = loadPollQuestions();
        }

        return pollsCache;
    }

    /**
     * A locked step with key INTERNAL_FINAL and no options, appended once no further question
     * follows.
     */
    public PollAdapter.PollItem createFinalStep() {
        PollAdapter.PollItem pollItem = new PollAdapter.PollItem();
        pollItem.setLocked(true);
        pollItem.setKey("INTERNAL_FINAL");
        pollItem.setLabel(context.getString(R.string.text_replies_saved));
        return pollItem;
    }

    /**
     * Returns null when the scheme has no entry for step; otherwise it builds the step from the
     * model's getCopy() rather than the cached object.
     */
    public PollAdapter.PollItem createStep(String step, boolean replyWorkflow) {
        if (getPollsCache().containsKey(step)) {
            return buildStepFromModel(getPollsCache().get(step).getCopy(), "", replyWorkflow);
        } else {
            return null;
        }
    }

    /**
     * Returns getCopy() of the cached model for step, or null when the scheme has no such type.
     */
    public PollQuestionModel getModelCopy(String step) {
        return getPollsCache().containsKey(step) ? getPollsCache().get(step).getCopy() : null;
    }

    /**
     * Starts at the model for step and scans the answered items once, in order. When an item's key
     * equals the current model's type, it follows the chosen variant's next step, or returns null
     * if that variant is missing or has no next step. Answers must therefore come in question
     * order. The model reached at the end becomes an unanswered step, with category as the title
     * for SUBCATEGORY.
     */
    public PollAdapter.PollItem resolveStep(ArrayList<PollAdapter.PollItem> alreadySelected, String step, String category) {
        PollQuestionModel model = getModelCopy(step);

        for (int i = 0; i < alreadySelected.size(); i++) {
            if (alreadySelected.get(i).getKey().equalsIgnoreCase(model.getType())) {
                boolean found = false;
                int answerId = alreadySelected.get(i).getKind();
                for (PollQuestionModel.QuestionVariant variant : model.getVariants()) {
                    if (variant.getId() == answerId) {
                        if (variant.hasNextStep()) {
                            found = true;
                            model = variant.getNextStep();
                        }
                        break;
                    }
                }
                if (!found) {
                    return null;
                }
            }
        }

        return buildStepFromModel(model, category, false);
    }

    /**
     * Runs refreshPolls on the io scheduler and ignores its completion, so the call returns at
     * once.
     */
    public void loadPolls() {
        Observable.create(subscriber -> refreshPolls(subscriber))
                    .subscribeOn(Schedulers.io())
                    .subscribe(EmptyAction.create());
    }

    /**
     * When the flag is false it reads preferences again without storing the result, so it can
     * report true while pollsCache is still empty.
     */
    public boolean isLoaded() {
        return pollsLoaded || loadPollQuestions() != null;
    }

    /**
     * Clears the refreshing flag and rereads the scheme from preferences, replacing the cached
     * map, so later steps use the scheme stored there.
     */
    public void reset() {
        refreshing = false;
        pollsCache = loadPollQuestions();
        pollsLoaded = pollsCache != null;
    }

    /**
     * Replays stored answers from the model for the group's key. Each answer whose step id is a
     * variant of the current model adds an answered step and moves to that variant's next model;
     * if the chosen variant has no next model, the final step is added and the list returned. An
     * id the model does not know appends the next unanswered question and stops.
     */
    public ArrayList<PollAdapter.PollItem> buildStepsFromAnswers(CommentGroupData.CommentGroupItem answers) {
        ArrayList<PollAdapter.PollItem> steps = new ArrayList<>(3);
        String stepName = answers.getKey();
        PollQuestionModel model = getModelCopy(stepName);
        String questionType = "";
        for (CommentGroupData.CommentGroupAnswer step : answers.getAnswers()) {
            // The step string is parsed as an integer, so a non-numeric step throws
            // NumberFormatException.
            int questionId = Integer.valueOf(step.getStep());
            questionType = step.getType();
            if (!hasVariant(model, questionId)) {
                appendNextStep(steps, stepName);
                return steps;
            }

            steps.add(buildStep(model, questionId));
            model = findNextStep(model, questionId);
            if (model == null) {
                steps.add(createFinalStep());
                return steps;
            }
        }

        // After all answers are replayed, the next question is appended only when the current
        // model's type differs from the type of the last answer.
        if (!model.getType().equalsIgnoreCase(questionType)) {
            appendNextStep(steps, stepName);
        }

        return steps;
    }

    /**
     * False for an empty tag or an empty or missing scheme; otherwise true when the scheme has an
     * entry for tagPoll.
     */
    public boolean hasPoll(String tagPoll) {
        if (TextUtils.isEmpty(tagPoll)) {
            return false;
        }
        HashMap<String, PollQuestionModel> model = getPollsCache();
        return model != null && model.size() > 0 && model.containsKey(tagPoll);
    }

    /**
     * Collects the chosen variant id of each selected step under that step's key; steps that are
     * not selected, such as the final step, are left out.
     */
    public CommentGroupData.CommentGroupItem buildAnswerModel(String key, String phoneNumber, ArrayList<PollAdapter.PollItem> answers) {
        CommentGroupData.CommentGroupItem answerModel = new CommentGroupData.CommentGroupItem();
        answerModel.setKey(key);
        answerModel.setPhoneNumber(phoneNumber);
        for (PollAdapter.PollItem item : answers) {
            if (item.isSelected()) {
                answerModel.addAnswer(item.getKey(), item.getKind());
            }
        }
        return answerModel;
    }

    /**
     * Builds one answer group for each key in userPolls; the order follows HashMap iteration and
     * is not stable.
     */
    public ArrayList<CommentGroupData.CommentGroupItem> buildAnswers(String phoneNumber,
                                                                     HashMap<String, List<PersonV11Model.Polls.PollAnswer>> userPolls) {
        ArrayList<CommentGroupData.CommentGroupItem> answers = new ArrayList<>(3);
        for (String key : userPolls.keySet()) {
            collectAnswers(key, userPolls.get(key), answers, phoneNumber);
        }
        return answers;
    }

    /**
     * Uses the 20dp standard margin when five buttons and four margins fit; otherwise it splits
     * the free width over the four gaps and halves it. At density 2 and width 600, 480+160 = 640
     * exceeds 600, so the result is (600-480)/4/2 = 15.
     */
    private static float computeSpacing(float marginSmall, float storedRowWidth, int standardButtonsPerRow, int rowWidth) {
        float standardMargin = 20.0f * marginSmall;

        float totalButtonsInRow = storedRowWidth * standardButtonsPerRow + standardMargin * (standardButtonsPerRow - 1);

        return (int) totalButtonsInRow > rowWidth? (rowWidth - standardButtonsPerRow * storedRowWidth) / (standardButtonsPerRow - 1)/2 : standardMargin;
    }
}
