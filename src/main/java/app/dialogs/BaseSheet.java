/*
 * Base for bottom sheets that applies the shared dialog style in onCreate, before the fragment
 * builds its dialog.
 */
package app.dialogs;

import android.os.Bundle;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public abstract class BaseSheet extends BottomSheetDialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, com.torvevex.android.apk.R.style.DialogStyle);
    }
}
