package com.torvevex.android.ui.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.torvevex.android.App;
import com.torvevex.android.ui.views.EditProfileView;

import analytics.ImagePicker;
import app.core.ImageRequestClient;
import app.core.PersonManager;
import app.jobs.AvatarUploadJob;
import app.model.ContactInfoModel;
import app.model.PersonInfo;

/**
 * Screen editing the user's own profile: avatar, branding and name, shown by EditProfileView.
 */
public class EditProfileActivity extends AppCompatActivity implements EditProfileView.EditProfileListener {
    private ContactInfoModel model;
    private PersonInfo person;
    /** One picker for both images: pick's flag tells avatar (false) from branding (true), also in its remove broadcast. */
    private final ImagePicker imagePicker = new ImagePicker.ImagePickerBuilder().setCrop(true).build();
    private final BroadcastReceiver removeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onImagePicked(intent.getBooleanExtra("ChooseImageHelper.EXTRA_REQUEST_REMOVE", false), "");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EditProfileView view = new EditProfileView(this, null);
        setContentView(view);
        view.setViewListener(this);
        person = PersonManager.getInstance().getPerson(App.getInstance().getMyNumber(), true);
        model = new ContactInfoModel(person);
        model.addListener(view);
        LocalBroadcastManager.getInstance(this).registerReceiver(removeReceiver, new IntentFilter("ChooseImageHelper.ACTION_REQUEST_REMOVE"));
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(removeReceiver);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        imagePicker.onActivityResult(this, requestCode, resultCode, data);
    }

    private void pick(boolean branding) {
        imagePicker.pick(this, branding).filter(uri -> !Uri.EMPTY.equals(uri))
                .subscribe(uri -> onImagePicked(branding, uri.toString()));
    }

    /**
     * Queues the upload (or, for "", the removal) as ProfileViewController does, and shows it.
     */
    private void onImagePicked(boolean branding, String uri) {
        if (branding) {
            PersonManager.getInstance().broadcastChange(uri, person.getNumber());
            person.setBranding(uri);
            model.setLocation(uri);
        } else {
            person.setProfileAvatar(uri);
            PersonManager.getInstance().notifyChanged(person);
            model.setCarrier(uri);
        }
    }

    @Override
    public void onAvatarClick() {
        pick(false);
    }

    @Override
    public void onBrandingClick() {
        pick(true);
    }

    @Override
    public void onNameChanged(String name) {
        // Shorter than 2 shows the view's error and is not sent (as SuggestNameDialog); split at the first space.
        String trimmed = name.trim();
        boolean tooShort = trimmed.length() < 2;
        model.setVerified(tooShort);
        if (tooShort) {
            return;
        }
        int space = trimmed.indexOf(' ');
        String firstName = space > 0 ? trimmed.substring(0, space) : trimmed;
        String lastName = space > 0 ? trimmed.substring(space + 1).trim() : "";
        ImageRequestClient.getInstance().submitRequest(new AvatarUploadJob(firstName, lastName,
                "com.torvevex.android.managers.PersonManager.INTENT_PERSON_CHANGED" + person.getNumber()));
    }
}
