package com.torvevex.android.ui.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.torvevex.android.App;
import com.torvevex.android.ui.views.EditProfileView;

import app.core.PersonManager;
import app.model.ContactInfoModel;

/**
 * Screen editing the user's own profile: avatar, branding and name, shown by EditProfileView.
 */
public class EditProfileActivity extends AppCompatActivity implements EditProfileView.EditProfileListener {
    private ContactInfoModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EditProfileView view = new EditProfileView(this, null);
        setContentView(view);
        view.setViewListener(this);
        model = new ContactInfoModel(PersonManager.getInstance().getPerson(App.getInstance().getMyNumber(), true));
        model.addListener(view);
    }

    @Override
    public void onAvatarClick() {
    }

    @Override
    public void onBrandingClick() {
    }

    @Override
    public void onNameChanged(String name) {
    }
}
