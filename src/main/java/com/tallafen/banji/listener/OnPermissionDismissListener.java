/*
 * Single no-argument callback, named for a permission dismissal event.
 */
package com.tallafen.banji.listener;

public interface OnPermissionDismissListener {
    void onPermissionDismiss();
}
