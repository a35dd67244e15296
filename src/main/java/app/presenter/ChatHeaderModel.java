package app.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.torvevex.android.ui.views.SendMessageView;

import java.util.ArrayList;

import app.core.SmsMessageManager;
import app.model.PersonInfo;

/**
 * Message input of a chat: keeps the draft and the number chosen to write to, and sends the draft
 * to that number.
 */
public class ChatHeaderModel implements SendMessageView.SendListener {
    private String phoneNumber;
    private final ArrayList<?> personIds;
    private final String initialText;
    private final boolean visible;
    private AppCompatActivity activity;
    private SendMessageView view;
    private String draft = "";

    public ChatHeaderModel(String phoneNumber, ArrayList<?> personIds, String initialText, boolean visible,
                           AppCompatActivity activity) {
        this.phoneNumber = phoneNumber;
        this.personIds = personIds;
        this.initialText = initialText;
        this.visible = visible;
        this.activity = activity;
    }

    /**
     * Starts the draft with the text the chat was opened with.
     */
    public void init() {
        draft = initialText != null ? initialText : "";
    }

    public void attachView(SendMessageView view) {
        this.view = view;
        view.setText(draft);
    }

    /**
     * Puts the draft back into the input when the chat is shown again.
     */
    public void resume() {
        if (view != null) view.setText(draft);
    }

    public void release() {
        view = null;
        activity = null;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * The person's number is used until another number is picked.
     */
    public void setPerson(PersonInfo person) {
        if (TextUtils.isEmpty(phoneNumber)) phoneNumber = person.getNumber();
    }

    /**
     * A number picked in the number spinner becomes the one written to.
     */
    public void setSelection(String number, boolean isPositive, boolean isNextTask) {
        if (!TextUtils.isEmpty(number)) phoneNumber = number;
    }

    /**
     * Nothing of the input waits for an activity result.
     */
    public void onActivityResult(FragmentActivity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onMessageTextChanged(String text) {
        draft = text;
    }

    @Override
    public void onSendFocusChanged(View view, boolean hasFocus) {
    }

    @Override
    public void sendQuickResponse() {
        if (TextUtils.isEmpty(draft) || TextUtils.isEmpty(phoneNumber) || activity == null) return;
        SmsMessageManager.getInstance().sendWithSimSelection(draft, phoneNumber, activity);
        draft = "";
        if (view != null) view.clearInput();
    }
}
