/*
 * A bottom sheet that lists phone numbers so the user can pick one to reach by call, SMS,
 * WhatsApp, Telegram or Viber. newInstance passes the numbers, the preferred number and the
 * channel through a private constructor into plain fields. setupRecycler fills the adapter from
 * buildItems and addItem, which move the preferred number to the top and mark the first and last
 * rows. A tap goes to dispatchAction, which opens the channel and closes the sheet. The sheet
 * opens expanded with no peek height, and collapsing it dismisses it.
 */
package app.dialogs;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import analytics.PhoneNumberFormatter;
import analytics.SettingsNavigator;

import app.binding.RecipientSheetBinding;
import app.model.ContactItem;
import app.model.ListEntry;

import ui.decorations.SpacingItemDecoration;

import ui.adapters.NumberAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;
import com.google.android.gms.common.util.CollectionUtils;

public class RecipientSheet extends BottomSheetDialogFragment {

    public enum ChannelType {CALL, SMS, WHATSAPP, TELEGRAM, VIBER}

    /**
     * This is the caller's list, and buildItems reorders it in place, so it must be modifiable
     * whenever selectedNumber is non-empty and present.
     */
    private List<String> numbers;

    /**
     * The number to show first; it is ignored when empty or absent from the list.
     */
    private String selectedNumber;

    private ChannelType channel;

    private NumberAdapter adapter;
    private RecipientSheetBinding binding;

    /**
     * No-arg constructor used when the framework recreates the fragment; it leaves every field
     * null.
     */
    public RecipientSheet() {
    }

    public static RecipientSheet newInstance(String number, List<String> numbers, ChannelType channel) {
        return new RecipientSheet(number, numbers, channel);
    }

    private RecipientSheet(String number, List<String> numbers, ChannelType channel) {
        this.selectedNumber = number;
        this.numbers = numbers;
        this.channel = channel;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, com.torvevex.android.apk.R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = RecipientSheetBinding.inflate(inflater, container, false);
        final View root = binding.getRoot();
        // A sheet recreated by the framework has no numbers or channel, so it closes.
        if (numbers == null) {
            dismissAllowingStateLoss();
            return root;
        }

        setupRecycler();

        LayoutTransition transition = binding.getRoot().getLayoutTransition();
        if (transition != null) {
            // 150 ms for layout-change animations, applied only when the root layout declares a
            // transition.
            transition.setDuration(150);
        }

        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                root.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                View bottomSheet = ((BottomSheetDialog) getDialog())
                        .findViewById(com.torvevex.android.apk.R.id.design_bottom_sheet);
                BottomSheetBehavior behavior = BottomSheetBehavior.from((FrameLayout) bottomSheet);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                // With a peek height of 0, a collapse hides the sheet completely, and the callback
                // below then dismisses it.
                behavior.setPeekHeight(0);
                behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                    @Override
                    public void onSlide(View bottomSheet, float slideOffset) {
                    }

                    @Override
                    public void onStateChanged(View bottomSheet, int newState) {
                        // The list is shown only while the sheet is fully expanded, so it is
                        // hidden during dragging and settling.
                        binding.recyclerView.setVisibility(newState == BottomSheetBehavior.STATE_EXPANDED
                                ? View.VISIBLE : View.INVISIBLE);
                        if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                            dismiss();
                        }
                    }
                });
            }
        });
        return root;
    }

    private void setupRecycler() {
        // Only the count of usable numbers is needed, to decide on item spacing
        List<String> overlayNumbers = new ArrayList<>();
        // SMS keeps every number and the other channels keep only those PhoneNumberFormatter
        // accepts; the adapter still receives every number through buildItems.
        for (String phoneNumber : numbers) {
            if (channel == ChannelType.SMS) {
                overlayNumbers.add(PhoneNumberFormatter.getInstance().formatForDisplay(phoneNumber));
            } else {
                if (PhoneNumberFormatter.isPhoneNumber(phoneNumber)) {
                    overlayNumbers.add(PhoneNumberFormatter.getInstance().formatForDisplay(phoneNumber));
                }
            }
        }

        adapter = new NumberAdapter(getContext(), false);
        adapter.setPassNumberListener(createSelectionListener());
        adapter.submitList(buildItems());

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(adapter);

        binding.recyclerView.setClipToOutline(true);

        // Spacing needs two or more usable numbers. The cast truncates density before doubling, so
        // a density of 2.75 gives 2, then 4 px.
        if (overlayNumbers.size() > 1 && getContext() != null) {
            int space = (int) getContext().getResources().getDisplayMetrics().density * 2;
            binding.recyclerView.addItemDecoration(new SpacingItemDecoration(space));
        }
    }

    private NumberAdapter.PassNumberListener createSelectionListener() {
        return number -> {
            dispatchAction(number);
        };
    }

    private List<ListEntry> buildItems() {
        List<ListEntry> entries = new ArrayList<>();
        // An empty list yields no entries.
        if (CollectionUtils.isEmpty(numbers)) {
            return entries;
        }

        // The selected number goes first
        if (!TextUtils.isEmpty(selectedNumber) && numbers.contains(selectedNumber)) {
            // remove(Object) drops only the first equal entry, so a duplicate of the selected
            // number stays where it was.
            numbers.remove(selectedNumber);
            numbers.add(0, selectedNumber);
        }

        // Entries follow the reordered list: [A, B, C] with B selected becomes B, A, C, with B
        // flagged first and C flagged last.
        IntStream.range(0, numbers.size())
                .forEach(position -> addItem(entries, position));

        return entries;
    }

    private void dispatchAction(String number) {
        // Every channel except Telegram casts the context to Activity, so the sheet must be hosted
        // by an Activity.
        switch (channel) {
            case SMS:
                SettingsNavigator.openSms((Activity) getContext(), number);
                break;
            case CALL:
                SettingsNavigator.call((Activity) getContext(), number);
                break;
            case WHATSAPP:
                SettingsNavigator.openWhatsApp((Activity) getContext(), number);
                break;
            case TELEGRAM:
                SettingsNavigator.openTelegram(number);
                break;
            case VIBER:
                SettingsNavigator.openViber((Activity) getContext(), number);
                break;
        }
        // The sheet closes after each pick, whichever channel was opened.
        dismiss();
    }

    private void addItem(List<ListEntry> entries, int index) {
        // The id is the string's hashCode, so equal numbers share an id; each item carries the
        // masked form, the raw number, its position and its first and last flags.
        ContactItem item = new ContactItem(
                numbers.get(index).hashCode(),
                PhoneNumberFormatter.getInstance().maskNumber(numbers.get(index)),
                numbers.get(index),
                index,
                index == 0,
                index == numbers.size() - 1
        );
        entries.add(item);
    }
}
