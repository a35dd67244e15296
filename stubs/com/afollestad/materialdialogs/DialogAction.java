// Stand-in for material-dialogs 0.9.6.0's DialogAction: the served library is built on the old android.support library, which is not served.
package com.afollestad.materialdialogs;

/**
 * The dialog button that was pressed.
 */
public enum DialogAction {
    POSITIVE, NEUTRAL, NEGATIVE
}
