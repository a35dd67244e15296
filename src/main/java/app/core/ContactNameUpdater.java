/*
 * Looks up a local name through ContactChecker and sets it on the model only when it is non-empty;
 * otherwise the model is left unchanged.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import com.torvevex.android.api.models.PersonModel;

public class ContactNameUpdater {
    public static void applyLocalName(Context context, PersonModel model, String contactName) {
        String localName = ContactChecker.getContactName(context, contactName);
        if (!TextUtils.isEmpty(localName)) {
            model.setLocalName(localName);
        }
    }
}
