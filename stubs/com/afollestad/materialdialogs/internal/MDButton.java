// Stand-in for material-dialogs 0.9.6.0's MDButton: the served library is built on the old android.support library, which is not served.
package com.afollestad.materialdialogs.internal;

import android.content.Context;
import android.widget.Button;

/**
 * A borderless button of a MaterialDialog's button bar.
 */
public class MDButton extends Button {

    public MDButton(Context context) {
        super(context, null, android.R.attr.borderlessButtonStyle);
    }
}
