/*
 * Lists phone numbers taken from a list of PhoneQuery rows rather than a cursor, turning each row
 * into a PhoneItem up front. Each row shows the display-formatted number in black, or in gray when
 * it is unverified; a row with an empty number shows the "add phone" text instead. Each adapter
 * creates its own PhonePresenter and attaches it to the context, which the constructor casts to
 * Activity.
 */
package ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.PhoneItemBinding;
import app.model.ParcelableRecord;
import app.person.query.PhoneQuery;
import app.presenter.RegistrationPresenter;

import analytics.ContextMenuHelper;
import analytics.PhoneNumberFormatter;

import com.torvevex.android.api.models.BaseV2Model;
import com.torvevex.android.apk.R;

import java.util.ArrayList;

import rx.Observable;

import items.CursorItem;

public class PhoneAdapter extends CursorAdapter<PhoneAdapter.PhoneItem, PhoneAdapter.PhoneViewHolder> {
    /**
     * Initialised at its declaration, so it already exists when the constructor body attaches it.
     */
    private PhonePresenter presenter = new PhonePresenter(new ParcelableRecord());

    public PhoneAdapter(Context context, ArrayList<PhoneQuery.PhoneRow> contacts) {
        super(context, toItems(contacts), R.layout.list_item_person_phone);
        // The cast requires context to be an Activity.
        presenter.attachView((Activity) context);
    }

    /**
     * A null list gives an empty result. Otherwise there is one item per row, in the same order.
     */
    private static ArrayList<PhoneAdapter.PhoneItem> toItems(ArrayList<PhoneQuery.PhoneRow> phones) {
        ArrayList<PhoneAdapter.PhoneItem> items = new ArrayList<>();
        if (phones != null) {
            for (PhoneQuery.PhoneRow phone : phones) {
                items.add(new PhoneAdapter.PhoneItem(phone.number(), phone.verified()));
            }
        }
        return items;
    }

    @Override
    protected PhoneItem createItem() {
        // The default item has an empty number and counts as verified, so it binds as the "add
        // phone" row.
        return new PhoneAdapter.PhoneItem();
    }

    @Override
    public void onBindViewHolder(PhoneViewHolder holder, final int position) {
        // TextUtils.isEmpty treats both null and "" as empty, so a null number also shows the add
        // text.
        if (TextUtils.isEmpty(items.get(position).number)) {
            holder.binding.numberText.setText(context.getString(R.string.profile_phone_add));
            // The colour is set on every branch because reused holders would otherwise keep the
            // previous row's colour.
            holder.binding.numberText.setTextColor(context.getResources().getColor(R.color.dn_primary_black));
        } else {
            PhoneItem item = items.get(position);

            holder.binding.numberText.setText(PhoneNumberFormatter.getInstance().formatForDisplay(item.number));
            // Unverified numbers are gray and verified ones are black.
            if (!(items.get(position)).verified) {
                holder.binding.numberText.setTextColor(context.getResources().getColor(R.color.dn_gray));
            } else {
                holder.binding.numberText.setTextColor(context.getResources().getColor(R.color.dn_primary_black));
            }
        }
    }

    @Override
    public PhoneViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PhoneItemBinding binding = PhoneItemBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);
        return new PhoneViewHolder(binding);
    }

    public static class PhoneViewHolder extends RecyclerView.ViewHolder {

        public PhoneItemBinding binding;

        public PhoneViewHolder(PhoneItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public static class PhoneItem extends CursorItem {
        public String number;
        public boolean verified;
        /**
         * Both constructors set it to 0.
         */
        public long id;

        public PhoneItem() {
            id = 0;
            number = "";
            verified = true;
        }

        public PhoneItem(String number, boolean verified) {
            id = 0;
            this.number = number;
            this.verified = verified;
        }

        /**
         * Items are built from PhoneRow data in toItems, so no cursor values are read here.
         */
        @Override
        public void bindCursor(Cursor cursor) {
            //NO IMPLEMENTATION
        }

        @Override
        public ContextMenuHelper.ContactMenuItem toListItem() {
            return null;
        }
    }

    /**
     * Narrows RegistrationPresenter for this adapter. sendConfirmation emits nothing, showStep and
     * returnToStart do nothing, and verifyCode defers to the parent.
     */
    public static class PhonePresenter extends RegistrationPresenter {

        public PhonePresenter(ParcelableRecord parcelableRecord) {
            super(parcelableRecord);
        }

        @Override
        public Observable<BaseV2Model<Object>> sendConfirmation(String phone, boolean force, String via) {
            // Observable.empty completes at once without emitting, so subscribers receive only
            // completion.
            return Observable.empty();
        }

        @Override
        public Observable<BaseV2Model<Object>> verifyCode(String code, int reset, String phone) {
            return super.verifyCode(code, reset, phone);
        }

        @Override
        public void showStep(int step, String phone, int error) {
            //NO IMPLEMENTATION
        }

        @Override
        public void returnToStart() {
            //NO IMPLEMENTATION
        }
    }
}
