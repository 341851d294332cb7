package com.tallafen.banji.listener;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard opens or closes, from the height of the window's visible area.
 */
public class KeyboardChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {

  public interface KeyboardListener {
    void onKeyboardChange(boolean isShow, int keyboardHeight);
  }

  private final View contentView;
  private KeyboardListener keyboardListener;
  private boolean isShow = false;

  public KeyboardChangeListener(Activity activity) {
    contentView = activity.findViewById(android.R.id.content);
    contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
  }

  public void setKeyboardListener(KeyboardListener keyboardListener) {
    this.keyboardListener = keyboardListener;
  }

  public void destroy() {
    contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
  }

  @Override
  public void onGlobalLayout() {
    Rect visible = new Rect();
    contentView.getWindowVisibleDisplayFrame(visible);
    int rootHeight = contentView.getRootView().getHeight();
    int keyboardHeight = rootHeight - visible.bottom;
    // More than a quarter of the screen hidden counts as the keyboard being open.
    boolean show = keyboardHeight > rootHeight / 4;
    if (show != isShow) {
      isShow = show;
      if (keyboardListener != null) {
        keyboardListener.onKeyboardChange(show, show ? keyboardHeight : 0);
      }
    }
  }
}
