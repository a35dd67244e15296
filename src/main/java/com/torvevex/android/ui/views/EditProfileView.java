/*
 * Shows the user's own profile for editing and reports user actions to a listener: avatar taps,
 * branding taps and typed name changes. It also redraws itself when a ContactInfoModel change
 * notification arrives. The bare onChange binds the avatar, branding and name field together,
 * while the flagged onChange redraws only the part named by the flag. The updatingNames flag is
 * raised while the name field is filled from code, so the field's TextWatcher does not echo that
 * text back as a user edit. The listener is held weakly, so callbacks stop once nothing else keeps
 * it alive.
 */
package com.torvevex.android.ui.views;

import android.content.Context;
import android.os.Looper;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvevex.android.apk.R;
import com.torvevex.android.ui.widgets.AvatarView;

import ui.adapters.CursorAdapter;
import app.binding.EditProfileBinding;
import app.core.PersonManager;
import listeners.ImageLoadInfo;
import app.model.ChangeNotifier;
import app.model.ContactInfoModel;
import analytics.AvatarUtils;
import analytics.ViewUtils;

import java.lang.ref.WeakReference;

public class EditProfileView extends FrameLayout implements ChangeNotifier.ChangeListener {
    /**
     * True only while setNames writes into the name field; onTextChanged checks it to tell
     * code-driven text from typing.
     */
    protected boolean updatingNames;
    public EditProfileBinding binding;
    /**
     * Starts as an empty reference so the click and text callbacks can test get() for null without
     * a separate null check on the field.
     */
    private WeakReference<EditProfileListener> viewListener = new WeakReference<>(null);

    public EditProfileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.binding = EditProfileBinding.inflate(LayoutInflater.from(context), this, true);
        // Rejects any input that contains digits
        InputFilter digitFilter = (source, start, end, dest, dstart, dend) -> {
            for (int i = start; i < end; i++) {
                if (Character.isDigit(source.charAt(i))) {
                    // Returning an empty string drops the whole inserted chunk, not just its
                    // digits, so typing or pasting "Ann2" in one step inserts nothing.
                    return "";
                }
            }
            // Null tells the framework to keep the source text unchanged.
            return null;
        };

        // setFilters replaces the whole filter array, so this digit filter is the only one on the
        // field after init.
        binding.nameInput.setFilters(new InputFilter[]{digitFilter});
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no live listener, taps are ignored rather than queued.
                EditProfileListener listener = viewListener.get();
                if(listener == null)
                    return;
                int id = v.getId();
                if (id == R.id.avatarView) {
                    listener.onAvatarClick();
                } else if (id == R.id.branding) {
                    listener.onBrandingClick();
                }
            }
        };
        binding.avatarView.setOnClickListener(listener);
        binding.branding.setOnClickListener(listener);
        binding.nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                EditProfileListener listener = viewListener.get();
                // Skips notifications while setNames is writing, so only user edits reach
                // onNameChanged.
                if (!updatingNames&&listener!=null) {
                    listener.onNameChanged(charSequence.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
    }
    /**
     * An empty or null carrier string shows the bundled placeholder drawable; otherwise the avatar
     * is tied to the own person from PersonManager before the URI load starts.
     */
    public void bindAvatar(ContactInfoModel model){
        String avatar = model.getCarrier();
        if(TextUtils.isEmpty(avatar)){
            binding.avatarView.setImageDrawable(getResources().getDrawable(R.drawable.n2_edit_profile_avatar));
        } else {
            binding.avatarView.setPerson(PersonManager.getInstance().getOwnPerson());
            binding.avatarView.loadUri(avatar);
        }
    }



    private void setNames(ContactInfoModel contactInfoModel){
        updatingNames = true;
        // The label, when present, is appended to the name with a space and written back to the
        // model; for example name "Ann" and label "Lee" give "Ann Lee" both in the model and in
        // the field.
        String name = contactInfoModel.getName();
        if(!TextUtils.isEmpty(contactInfoModel.getLabel())){
            name += ' '+contactInfoModel.getLabel();
            contactInfoModel.setName(name.trim());
        }
        binding.nameInput.setText(name.trim());
        // Moves the caret to the end of the filled text so further typing appends.
        binding.nameInput.setSelection(binding.nameInput.getText().length());
        updatingNames = false;
    }

    public void bindBranding(ContactInfoModel model){
        String branding = model.getLocation();
        final float rating = model.getRating();
        // An empty location means there is no image to load, so the rating color is used at once;
        // a failed image load below falls back to the same color.
        if(TextUtils.isEmpty(branding)){
            setDefaultBranding(rating);
        } else {
            AvatarView.loadImageInto(branding, binding.branding, new AvatarView.ImageLoadingAdapter() {
                @Override
                public void onLoadingFailed(String imageUri, View view, ImageLoadInfo loadedImage) {
                    setDefaultBranding(rating);
                }
            });
        }
    }

    /**
     * Clears any loaded image with resource 0 so the background color is what shows.
     */
    private void setDefaultBranding(float rating){
        binding.branding.setImageResource(0);
        // Ratings fall into whole-number buckets by upper bound: 3.5 takes the n2_rating_4 color,
        // anything at or below 1 (including 0 and negatives) takes n2_rating_1, and above 10 no
        // color is set.
        if(rating<=1){
            binding.branding.setBackgroundColor(getResources().getColor(R.color.n2_rating_1));
        } else if(rating<=2){
            binding.branding.setBackgroundColor(getResources().getColor(R.color.n2_rating_2));
        } else if(rating<=3){
            binding.branding.setBackgroundColor(getResources().getColor(R.color.n2_rating_3));
        } else if(rating<=4){
            binding.branding.setBackgroundColor(getResources().getColor(R.color.n2_rating_4));
        } else if(rating<=5){
            binding.branding.setBackgroundColor(getResources().getColor(R.color.n2_rating_5));
        } else if(rating<=6){
            binding.branding.setBackgroundColor(getResources().getColor(R.color.n2_rating_6));
        } else if(rating<=7){
            binding.branding.setBackgroundColor(getResources().getColor(R.color.n2_rating_7));
        } else if(rating<=8){
            binding.branding.setBackgroundColor(getResources().getColor(R.color.n2_rating_8));
        } else if(rating<=9){
            binding.branding.setBackgroundColor(getResources().getColor(R.color.n2_rating_9));
        } else if(rating<=10){
            binding.branding.setBackgroundColor(getResources().getColor(R.color.n2_rating_10));
        }
    }

    public boolean hasDigits(){
        // Checks the current field text for at least one digit anywhere.
        return binding.nameInput.getText().toString().matches(".*\\d+.*");
    }

    public void updateBrandingLayout(int width, boolean isBottom) {
        // Height is a fraction of the given width: with width 1000, the bottom placement gives 80
        // px and the top placement gives 280 px.
        double widthK = isBottom?0.08:0.28;
        MarginLayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (width*widthK));
        // Only the top placement is pulled up by 10 dp; both placements extend 10 dp past the end
        // edge through the negative end margin.
        params.setMargins(0, isBottom?0:-Math.round(ViewUtils.dpToPx(10)), 0, 0);
        params.setMarginStart(0);
        params.setMarginEnd(-Math.round(ViewUtils.dpToPx(10)));
        binding.branding.setLayoutParams(params);
    }

    public void setAdapter(CursorAdapter pollAdapter, CursorAdapter resAdapter) {
        // The list shows only resAdapter; pollAdapter is accepted but not attached.
        binding.recyclerView.setAdapter(resAdapter);
    }

    @Override
    public void onChange(Object obj) {
        if (obj==null) {
            return;
        }
        if (!(obj instanceof ContactInfoModel)) {
            return;
        }
        ContactInfoModel contactInfoModel = (ContactInfoModel) obj;
        // Notifications from other threads are dropped, not posted to the main thread, because the
        // bindings touch views.
        if(Looper.myLooper() != Looper.getMainLooper()) {
            return;
        }

        bindProfile(contactInfoModel);
        // Branding and avatar are bound before the name so the name write happens last under the
        // updatingNames guard.
        setNames(contactInfoModel);
    }


    public void setViewListener(EditProfileListener listener) {
        // Replacing the reference drops the previous listener; passing null stops all callbacks.
        viewListener = new WeakReference<>(listener);
    }

    @Override
    public void onChange(Object obj, int flag) {
        if (obj==null) {
            return;
        }
        if (!(obj instanceof ContactInfoModel)) {
            return;
        }
        ContactInfoModel contactInfoModel = (ContactInfoModel) obj;
        if(Looper.myLooper() != Looper.getMainLooper()) {
            return;
        }
        // 1: avatar changed, 2: branding changed, 4: name validation changed
        switch (flag){
            // The flag is matched by equality, so a combined value such as 3 matches no case and
            // changes nothing.
            case 1:
                bindAvatar(contactInfoModel);
                bindBranding(contactInfoModel);
                break;
            case 2:
                bindBranding(contactInfoModel);
                break;
            case 4:
                showNameError(contactInfoModel);
                break;
        }
    }

    private void bindProfile(ContactInfoModel model) {
        bindAvatar(model);
        bindBranding(model);
    }

    private void showNameError(ContactInfoModel model) {
        if (model.isVerified()) {
            binding.nameInput.setError(getContext().getString(R.string.error_name_is_short));
        } else {
            binding.nameInput.setError(null);
        }
    }

    /**
     * Callbacks fire on the main thread from view clicks and from text changes the user types.
     */
    public interface EditProfileListener {
        void onAvatarClick();

        void onBrandingClick();

        void onNameChanged(String name);
    }
}
