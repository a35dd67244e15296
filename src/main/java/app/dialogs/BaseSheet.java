package app.dialogs;

import android.os.Bundle;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public abstract class BaseSheet extends BottomSheetDialogFragment {

    @Override
    public void o1(Bundle savedInstanceState) {
        super.o1(savedInstanceState);
        f3(STYLE_NORMAL, com.torvevex.android.apk.R.style.DialogStyle);
    }
}
