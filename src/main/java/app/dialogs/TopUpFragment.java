/*
 * Shows a sheet that adds a fixed amount to a contact's balance through a BalancePresenter. The
 * presenter is attached with a fresh view callback in onResume and detached in onDestroy. That
 * callback redraws the balance, switches the view to a success state, or forwards errors and
 * cancellations to the caller's TopUpListener. The four amount buttons change behaviour with the
 * balance: above zero they call addCommentUp with the contact id and 1, 3, 5 or 10, and at zero or
 * below each only reports cancel. Callers set the contact and listener on the instance through
 * setters before they are needed.
 */
package app.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.torvevex.android.App;
import com.torvevex.android.apk.R;

import analytics.DateFormatter;

import app.api.ApiClient;
import app.binding.FragmentTopUpBinding;
import app.core.BalancePresenter;
import items.ContactInfo;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TopUpFragment extends BaseSheet {

    /**
     * Built per fragment from the shared ApiClient instance, the RxJava io scheduler and the
     * Android main-thread scheduler.
     */
    private final BalancePresenter presenter = new BalancePresenter(
        ApiClient.getInstance(),
        Schedulers.io(),
        AndroidSchedulers.mainThread()
    );

    /**
     * onTopUpSuccess receives the value delivered to onCommentAdded, not the amount of the button
     * that was pressed.
     */
    public interface TopUpListener {
        void onTopUpSuccess(int amount);
        void onError(String errorMessage);
        void onCancel();
    }

    private FragmentTopUpBinding binding;
    private ContactInfo contact;
    private TopUpListener listener;

    public TopUpFragment() {}

    public static TopUpFragment newInstance() {
        TopUpFragment fragment = new TopUpFragment();
        // The arguments bundle stays empty; the contact and listener arrive only through the
        // setters.
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public void setContact(final ContactInfo contact) {
        this.contact = contact;
    }

    public void setListener(final TopUpListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        binding = FragmentTopUpBinding.inflate(inflater, container, false);
        // The success-state controls start hidden, and showSuccessState reveals them later.
        binding.successImage.setVisibility(View.GONE);
        binding.closeButton.setVisibility(View.GONE);
        binding.showOptionsButton.setVisibility(View.GONE);

        setQuickAmountLabels();
        bindClicks();
        // The amount buttons get no click handler until this first showBalance call attaches one.
        showBalance(App.getInstance().getBalance());

        return binding.getRoot();
    }

    private void bindClicks() {
        binding.backButton.setOnClickListener(this::onBackClick);
        binding.closeButton.setOnClickListener(this::onCloseClick);
        binding.showOptionsButton.setOnClickListener(this::onShowOptionsClick);
        binding.cancelButton.setOnClickListener(this::onCancelTopUpClick);
    }

    private void setQuickAmountLabels() {
        binding.amountOneText.setText(String.valueOf(1));
        binding.amountThreeText.setText(String.valueOf(3));
        binding.amountFiveText.setText(String.valueOf(5));
        binding.amountTenText.setText(String.valueOf(10));
    }

    /**
     * A balance of 0 or below, e.g. -2, paints the text red, restyles the cancel button and makes
     * the amount buttons report cancel. A balance of 5 paints it black and makes them top up.
     * Every call replaces the earlier handlers, so a balance change also swaps button behaviour.
     */
    private void showBalance(final int balance) {
        binding.balanceText.setText(String.valueOf(balance));
        if (balance <= 0) {
            binding.balanceText.setTextColor(ContextCompat.getColor(getContext(), R.color.main_screen_red));
            binding.cancelButton.setBackgroundResource(R.drawable.ripple_blue_azure_30dp);
            binding.cancelButton.setTextColor(ContextCompat.getColor(getContext(), R.color.dialer_common_text_color_dark));
            setRedBalanceClicks();
        } else {
            binding.balanceText.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
            binding.cancelButton.setBackgroundResource(R.drawable.bg_btn_ripple_gray_30_2);
            binding.cancelButton.setTextColor(ContextCompat.getColor(getContext(), R.color.black_woodsmoke_60));
            setBlackBalanceClicks();
        }
    }

    private void setBlackBalanceClicks() {
        binding.amountOneButton.setOnClickListener(this::onTopUp1Click);
        binding.amountThreeButton.setOnClickListener(this::onTopUp3Click);
        binding.amountFiveButton.setOnClickListener(this::onTopUp5Click);
        binding.amountTenButton.setOnClickListener(this::onTopUp10Click);
    }

    private void setRedBalanceClicks() {
        binding.amountOneButton.setOnClickListener(this::onFirstCancelClick);
        binding.amountThreeButton.setOnClickListener(this::onSecondCancelClick);
        binding.amountFiveButton.setOnClickListener(this::onThirdCancelClick);
        binding.amountTenButton.setOnClickListener(this::onFourthCancelClick);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with detach() in onDestroy(). The callback is created fresh on each attach.
        presenter.attach(createTopUpCallback());
        // Runs on every resume, so a contact set after the view was created still appears once the
        // fragment resumes.
        bindContact();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detach();
        // After this, any callback path that checks the listener finds none and skips forwarding.
        listener = null;
    }

    private void onBackClick(final View view) {
        dismiss();
    }

    private void onCloseClick(final View view) {
        dismiss();
    }

    private void onShowOptionsClick(final View view) {
        showPaymentOptions();
    }

    private void onCancelTopUpClick(final View view) {
        cancelTopUp();
    }

    private void onTopUp1Click(final View view) {
        // Does nothing if setContact was never called.
        if (contact != null) presenter.addCommentUp(contact.getId(), 1);
    }

    private void onTopUp3Click(final View view) {
        if (contact != null) presenter.addCommentUp(contact.getId(), 3);
    }

    private void onTopUp5Click(final View view) {
        if (contact != null) presenter.addCommentUp(contact.getId(), 5);
    }

    private void onTopUp10Click(final View view) {
        if (contact != null) presenter.addCommentUp(contact.getId(), 10);
    }

    /**
     * All four cancel handlers behave identically; they exist so each amount button has its own
     * reference.
     */
    private void onFirstCancelClick(final View view) {
        if (listener != null) listener.onCancel();
    }

    private void onSecondCancelClick(final View view) {
        if (listener != null) listener.onCancel();
    }

    private void onThirdCancelClick(final View view) {
        if (listener != null) listener.onCancel();
    }

    private void onFourthCancelClick(final View view) {
        if (listener != null) listener.onCancel();
    }

    /**
     * Without a listener this does nothing at all, and dismiss() is not called either.
     */
    private void cancelTopUp() {
        if (listener != null) {
            listener.onCancel();
            dismiss();
        }
    }

    /**
     * Receives presenter results; every method updates this fragment's views or the caller's
     * listener.
     */
    private BalancePresenter.ViewCallback createTopUpCallback() {
        return new BalancePresenter.ViewCallback() {
            @Override
            public void onError(final String errorMessage) {
                // With no listener the error is dropped and dismiss() is skipped.
                if (listener != null) {
                    listener.onError(errorMessage);
                    dismiss();
                }
            }

            @Override
            public void onCommentAdded(final int sharedBalance) {
                // The success view is shown even when no listener is set.
                showSuccessState();
                if (listener != null) {
                    listener.onTopUpSuccess(sharedBalance);
                }
            }

            @Override
            public void onBalanceChanged(final int newBalance) {
                // Redraws the balance and re-routes the amount buttons to match its sign.
                showBalance(newBalance);
            }

            @Override
            public void onSessionExpired() {
                // Expiry is treated as a cancel: with a listener it reports onCancel and
                // dismisses, and without one nothing happens.
                cancelTopUp();
            }
        };
    }

    private void bindContact() {
        if (contact != null) {
            String avatarUrl = contact.getAvatarUrl();
            // Passes the avatar URL, 5f and "PERSON" to loadLetters unchanged.
            binding.avatarView.loadLetters(avatarUrl, 5f, "PERSON");

            binding.nameText.setText(contact.getName());
            binding.descriptionText.setText(contact.getDescription());

            // The stored time is in seconds
            String lastTime = DateFormatter.format(contact.getTime() * 1000L, "dd MMM yyyy, HH:mm");
            // The 1000L factor makes the product a long, so 1,700,000,000 seconds becomes
            // 1,700,000,000,000 ms without int overflow.
            binding.dateText.setText(lastTime);
        }
    }

    /**
     * Hides the amount buttons and the balance block, shows the success image, text, close and
     * options buttons, and sets the success title.
     */
    private void showSuccessState() {
        binding.amountOneButton.setVisibility(View.GONE);
        binding.amountThreeButton.setVisibility(View.GONE);
        binding.amountFiveButton.setVisibility(View.GONE);
        binding.amountTenButton.setVisibility(View.GONE);
        binding.successImage.setVisibility(View.VISIBLE);
        binding.closeButton.setVisibility(View.VISIBLE);
        binding.showOptionsButton.setVisibility(View.VISIBLE);
        binding.successText.setVisibility(View.VISIBLE);
        binding.balanceLayout.setVisibility(View.GONE);
        binding.titleText.setText(R.string.title_successfully);
    }

    /**
     * Brings the amount buttons back and hides the success controls. The balance block stays
     * hidden and the title keeps the success text.
     */
    private void showPaymentOptions() {
        binding.amountOneButton.setVisibility(View.VISIBLE);
        binding.amountThreeButton.setVisibility(View.VISIBLE);
        binding.amountFiveButton.setVisibility(View.VISIBLE);
        binding.amountTenButton.setVisibility(View.VISIBLE);
        binding.successImage.setVisibility(View.GONE);
        binding.closeButton.setVisibility(View.GONE);
        binding.showOptionsButton.setVisibility(View.GONE);
        binding.successText.setVisibility(View.GONE);
    }
}
