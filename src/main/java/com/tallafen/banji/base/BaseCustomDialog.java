/*
 * Base for app dialogs using the corners_dialog style. The constructor sets the layout from
 * getDialogLayout and sizes the window; onCreate applies cancelability, binds views and calls
 * initView; show opens the dialog in full-screen immersive mode. Width is 80% of the screen unless
 * setWindowWidth returns non-zero or isCustomWidth returns false.
 */
package com.tallafen.banji.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.tallafen.banji.R;

public abstract class BaseCustomDialog extends Dialog {

  protected Context mContext;

  /**
   * Set only by the Viewable constructor; null when built from a plain Context.
   */
  protected Viewable viewable;

  public BaseCustomDialog(Context context) {
    super(context, R.style.corners_dialog);
    this.mContext = context;
    // Runs inside the constructor, so subclass fields still hold default values when
    // getDialogLayout and the width hooks are called.
    initDialog();
  }

  public BaseCustomDialog(Viewable viewable) {
    super(viewable.getTargetActivity(), R.style.corners_dialog);
    mContext = viewable.getTargetActivity();
    this.viewable = viewable;
    initDialog();
  }

  public void initDialog() {
    //设置布局
    setContentView(getDialogLayout());

    Window window = this.getWindow();
    WindowManager.LayoutParams lpWindow = window.getAttributes();
    // 设置 dialog 弹出时的宽准确配置
    if (isCustomWidth()) {
      // Zero means not overridden, so a subclass cannot ask for a width of 0 pixels.
      if (setWindowWidth() == 0) {//如果 setWindowWidth 没有被重写，则默认窗口为屏幕宽度的0.8
        lpWindow.width = getWindowWidth();//设置窗口为屏幕宽度的0.8
      } else {
        lpWindow.width = setWindowWidth();//设置窗口为 setWindowWidth 的宽度
      }
    }
    lpWindow.gravity = Gravity.CENTER;
    window.setAttributes(lpWindow);
    window.setWindowAnimations(R.style.AnimCenter);
  }

  // 默认Dialog的宽根据屏幕像素来
  protected int getWindowWidth() {
    // 获取当前屏幕的大小
    DisplayMetrics dm = new DisplayMetrics();
    // The cast truncates: a 1080-pixel screen gives 864, a 1081-pixel one 864.8, cut to 864.
    Display display = getWindow().getWindowManager().getDefaultDisplay();
    display.getMetrics(dm);
    // 设置DialogW为屏幕的80%
    return (int) (dm.widthPixels * 0.8);
  }

  // 设置 dialog 的宽
  protected int setWindowWidth() {
    return 0;
  }

  /**
   * Returning false keeps the window width given by the theme.
   */
  protected Boolean isCustomWidth() {
    return true;
  }

  // 设置 dialog 的Cancelable
  protected boolean setDialogCancelable() {
    //默认 true
    return true;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Back-key cancel and outside-touch cancel follow the same flag.
    setCancelable(setDialogCancelable());
    setCanceledOnTouchOutside(setDialogCancelable());

    ButterKnife.bind(this);
    initView();
  }

  @Override
  public void show() {
    // The window stays non-focusable while shown so the system bars do not reappear, the immersive
    // flags go on the decor view, and focus is restored afterwards so input works.
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    super.show();
    fullScreenImmersive(getWindow().getDecorView());
    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
  }

  private void fullScreenImmersive(View view) {
    int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        | View.SYSTEM_UI_FLAG_FULLSCREEN
        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      view.setSystemUiVisibility(uiOptions);
    }
  }


  /**
   * 得到对话框布局文件ID
   */
  protected abstract int getDialogLayout();

  protected abstract void initView();
}
