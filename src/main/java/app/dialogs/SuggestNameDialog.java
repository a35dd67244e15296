/*
 * Offers a dialog for choosing a name for a contact. The user can pick one of up to three
 * suggested rows or type a name in an edit row. Exactly one indicator is selected at a time, and
 * focusedField points at the matching text view. On the positive button that field's text is
 * checked: the length limit, no digits, and at least 2 characters once trimmed. The name then goes
 * to the listener and is submitted as a NameSuggestionJob, split at its first space. The cancel
 * path and the negative button both call listener.onCancel. setUp runs from the constructor, so
 * the view must already be inflated.
 */
package app.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.torvevex.android.apk.R;

import dialogbase.AppDialog;

import java.util.ArrayList;

import analytics.TextHelper;

import app.jobs.NameSuggestionJob;

import app.core.ImageRequestClient;

import app.model.PersonInfo;

public class SuggestNameDialog extends AppDialog {

    /**
     * This is the inflated dialog_suggest_name layout; setUp finds all other views inside it.
     */
    View dialogView;
    View suggest1Container;
    View suggest2Container;
    View suggest3Container;
    View suggestContainer;
    ImageView suggest1Indicator;
    ImageView suggest2Indicator;
    ImageView suggest3Indicator;
    ImageView suggestIndicator;
    TextView suggest1Text;
    TextView suggest2Text;
    TextView suggest3Text;
    EditText editTextView;
    TextView charactersCount;
    /**
     * Shown in the first row only when the contact yields no suggestions.
     */
    String placeholder;
    /**
     * Supplies the suggestions and the names that are exempt from the 22-character limit in
     * onPositive.
     */
    PersonInfo contact;
    /**
     * Held per instance. onPositive reads whichever field this dialog selected last.
     */
    private TextView focusedField;

    /**
     * setUp reads dialogView and contact, so both must be assigned before it is called.
     */
    protected SuggestNameDialog(DialogBuilder builder, View view, String placeholder, PersonInfo contact) {
        super(builder);
        this.dialogView = view;
        this.placeholder = placeholder;
        this.contact = contact;
        setUp();
    }

    public interface OnNameSuggestedListener {
        void onNameSuggested(String name, boolean saveInDb);
        void onCancel();
    }

    /**
     * matches() must cover the whole string, so the leading and trailing ".*" let a digit anywhere
     * count. For example, "Anna2" gives true. This also catches digits in suggestion texts, which
     * never pass through the edit-text filter.
     */
    private static boolean containsDigits(String name) {
        return name.matches(".*\\d+.*");
    }

    /**
     * Collects names in this order: profile, suggestion, local, average. It skips empty values and
     * exact duplicates, so it can return up to four names. For example, "Anna", "Anna" and "Ann"
     * give ["Anna", "Ann"].
     */
    private ArrayList<String> buildSuggestions() {
        ArrayList<String> suggestions = new ArrayList<>();

        if (!TextUtils.isEmpty(contact.getProfileName())) { //приоритет профильное имя, если не пустое
            suggestions.add(contact.getProfileName());
        }

        if (!TextUtils.isEmpty(contact.getSuggestionName())
                && !suggestions.contains(contact.getSuggestionName())) {
            suggestions.add(contact.getSuggestionName());
        }

        if (!TextUtils.isEmpty(contact.getLocalName())
                && !suggestions.contains(contact.getLocalName())) {
            suggestions.add(contact.getLocalName());
        }

        if (!TextUtils.isEmpty(contact.getAverageName())
                && !suggestions.contains(contact.getAverageName())) {
            suggestions.add(contact.getAverageName());
        }

        return suggestions;
    }

    private void setUp() {
        suggest1Container = dialogView.findViewById(R.id.suggest1Container);
        suggest2Container = dialogView.findViewById(R.id.suggest2Container);
        suggest3Container = dialogView.findViewById(R.id.suggest3Container);
        suggestContainer = dialogView.findViewById(R.id.suggestContainer);
        suggest1Indicator = dialogView.findViewById(R.id.suggest1Indicator);
        suggest2Indicator = dialogView.findViewById(R.id.suggest2Indicator);
        suggest3Indicator = dialogView.findViewById(R.id.suggest3Indicator);
        suggestIndicator = dialogView.findViewById(R.id.suggestIndicator);
        suggest1Text = dialogView.findViewById(R.id.suggest1Text);
        suggest2Text = dialogView.findViewById(R.id.suggest2Text);
        suggest3Text = dialogView.findViewById(R.id.suggest3Text);
        editTextView = dialogView.findViewById(R.id.editTextView);
        charactersCount = dialogView.findViewById(R.id.charactersCount);

        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                // If any inserted character is a digit, the whole insertion is rejected by
                // returning "". For example, pasting "ab1" adds nothing. Returning null keeps the
                // input unchanged.
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    if (Character.isDigit(c)) {
                        return "";
                    }
                }

                return null;
            }
        };

        editTextView.setFilters(new InputFilter[]{filter});

        editTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Nothing caps the length, so the count can go below zero. For example, 25
                // characters show -3 in red, and 22 or fewer use the normal colour.
                int remainingChars = 22 - editTextView.length();
                charactersCount.setText(String.valueOf(remainingChars));

                if (remainingChars < 0) {
                    charactersCount.setTextColor(getContext().getResources().getColor(R.color.main_screen_red));
                } else {
                    charactersCount.setTextColor(getContext().getResources().getColor(R.color.dn_rating_0));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        editTextView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focusing the field selects the edit row, just as a click does. This keeps
                // focusedField in step when focus arrives without a click.
                if (hasFocus) {
                    selectIndicator(suggestIndicator);
                    focusedField = editTextView;
                }
            }
        });

        ArrayList<String> suggestions = buildSuggestions();

        // With no suggestions, only the first row gets text. Rows 2 and 3 are made visible only
        // when a suggestion fills them, and a fourth suggestion (index 3) is never shown.
        if (suggestions.size() == 0) {
            suggest1Text.setText(placeholder);
        } else {
            for (int i = 0; i < suggestions.size(); i++) {
                switch (i) {
                    case 0: {
                        suggest1Text.setText(suggestions.get(i));
                        break;
                    }
                    case 1: {
                        suggest2Container.setVisibility(View.VISIBLE);
                        suggest2Text.setText(suggestions.get(i));
                        break;
                    }
                    case 2: {
                        suggest3Container.setVisibility(View.VISIBLE);
                        suggest3Text.setText(suggestions.get(i));
                        break;
                    }
                }
            }
        }

        // Each row's id maps to its indicator and text view. A click on the edit text or on its
        // container selects the edit row.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.suggest1Container) {
                    selectIndicator(suggest1Indicator);
                    focusedField = suggest1Text;
                } else if (id == R.id.suggest2Container) {
                    selectIndicator(suggest2Indicator);
                    focusedField = suggest2Text;
                } else if (id == R.id.suggest3Container) {
                    selectIndicator(suggest3Indicator);
                    focusedField = suggest3Text;
                } else if (id == R.id.editTextView || id == R.id.suggestContainer) {
                    selectIndicator(suggestIndicator);
                    focusedField = editTextView;
                }
            }
        };

        suggest1Container.setOnClickListener(clickListener);
        suggest2Container.setOnClickListener(clickListener);
        suggest3Container.setOnClickListener(clickListener);
        suggestContainer.setOnClickListener(clickListener);
        editTextView.setOnClickListener(clickListener);

        // The first row is selected by default. Pressing OK without a tap therefore submits the
        // first suggestion, or the placeholder when there are none.
        selectIndicator(suggest1Indicator);
        focusedField = suggest1Text;
    }

    public static SuggestNameDialog create(final Activity activity, final String number,
                                           String placeholder, final PersonInfo contact, final OnNameSuggestedListener listener) {

        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_suggest_name, null, false);

        DialogBuilder builder = new DialogBuilder(activity)
                .customView(view, false)
                .backgroundColorRes(R.color.dn_primary_white_2)
                .borderColorRes(R.color.dn_small_transparent)
                .dimColorRes(R.color.dn_semi_transparent)
                .positiveTextRes(R.string.edit_name_ok)
                .negativeTextRes(android.R.string.cancel)
                .onCancel(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // The listener may be null in every callback, so each call is guarded.
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                })
                .callback(new ButtonCallback() {
                    @Override
                    public void onPositive(AppDialog dialog) {

                        // The callback gets this dialog, and the cast reaches the focusedField
                        // that the last selection set.
                        String suggestedName = ((SuggestNameDialog) dialog).focusedField.getText().toString();

                        // A name over 22 characters, measured before trimming, is dropped with no
                        // feedback. It passes only if it equals the profile name exactly or any
                        // other suggestion source ignoring case. For example, a typed 25-character
                        // name returns here.
                        if (suggestedName.length() > 22 && (!suggestedName.equals(contact.getProfileName()))
                                && !suggestedName.equalsIgnoreCase(contact.getSuggestionName())
                                && !suggestedName.equalsIgnoreCase(contact.getLocalName())
                                && !suggestedName.equalsIgnoreCase(contact.getAverageName())) {
                            return;
                        }

                        // Digits stop the save with a toast; they can only come from a suggestion
                        // or the placeholder.
                        if (containsDigits(suggestedName)) {
                            Context context = activity;
                            Toast.makeText(context, context.getString(R.string.numbers_not_allowed_suggested), Toast.LENGTH_SHORT).show();
                            return;
                        }

                        suggestedName = TextHelper.trimOrEmpty(suggestedName);

                        // A name shorter than 2 characters after trimming counts as a cancel. For
                        // example, " A " trims to "A".
                        if (suggestedName.length() < 2) {
                            if (listener != null) {
                                listener.onCancel();
                            }
                            return;
                        }

                        String[] names;
                        // Splits at the first space, which belongs to neither part. For example,
                        // "Anna Maria" gives "Anna" and "Maria"; a single word gives "" as the
                        // second part.
                        int space = suggestedName.indexOf(" ");

                        // A name with several spaces keeps the rest together. For example, "Anna
                        // Maria Lee" gives "Anna" and "Maria Lee".
                        if (space > 0) {
                            names = new String[]{suggestedName.substring(0, space), suggestedName.substring(space + 1)};
                        } else {
                            names = new String[]{suggestedName, ""};
                        }

                        if (listener != null) {
                            // The listener receives the whole trimmed name, not the split parts,
                            // with saveInDb set to true.
                            listener.onNameSuggested(suggestedName, true);
                        }

                        // The job gets both name parts, the number passed to create, and true.
                        ImageRequestClient.getInstance().submitRequest(
                                new NameSuggestionJob(names[0], names[1], number,  true));
                    }

                    @Override
                    public void onNegative(AppDialog dialog) {
                        // The base negative handling runs before the listener is told about the
                        // cancel.
                        super.onNegative(dialog);

                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                });

        return new SuggestNameDialog(builder, view, placeholder, contact);
    }

    /**
     * All four indicators are cleared before the given one is set, so exactly one stays selected.
     */
    private void selectIndicator(View indicatorView) {
        suggest1Indicator.setSelected(false);
        suggest2Indicator.setSelected(false);
        suggest3Indicator.setSelected(false);
        suggestIndicator.setSelected(false);

        indicatorView.setSelected(true);
    }
}
