/*
 * Base screen that subclasses build on. onCreate adds the activity to ActivityCollector and
 * optionally to EventBus, sets the content view from a layout id or a supplied view, styles the
 * status bar, binds views with ButterKnife, creates the disposable set and adds the IM listener,
 * then runs initView, initView(Bundle), initData and initListener in that order. It implements
 * BaseView so presenters can drive a shared loading dialog counted by requestCount, open screens,
 * show toasts and hand Rx disposables over for release in onDestroy. Login data is written to and
 * reset in shared preferences here, and photo-picker results are forwarded to photoResultCallback.
 */
package com.tallafen.banji.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tallafen.banji.R;
import com.tallafen.banji.activity.LoginActivity;
import com.tallafen.banji.bean.LoginUserBean;
import com.tallafen.banji.listener.PhotoResultCallback;
import com.tallafen.banji.utils.ActivityCollector;
import com.tallafen.banji.utils.ResourceUtil;
import com.tallafen.banji.utils.SharePreferencesUtil;
import com.tallafen.banji.utils.ToastUtils;
import com.tallafen.banji.utils.avoidonresult.AvoidOnResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.orhanobut.logger.Logger;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * T is the presenter type received through setPresenter; subclasses must supply getLayoutId,
 * initView and initData.
 */
public abstract class BaseActivity<T> extends AppCompatActivity implements BaseView<T> {

  /**
   * Holds the latest picker result; it is replaced, not appended to, on each CHOOSE_REQUEST
   * result.
   */
  private List<LocalMedia> selectList = new ArrayList<>();
  /**
   * Set by ButterKnife.bind in onCreate and released in onDestroy, so onDestroy relies on onCreate
   * having reached the bind step.
   */
  private Unbinder unbinder;
  /**
   * Set through setPresenter and nulled in onDestroy; this class never calls into the presenter
   * itself.
   */
  public T presenter;
  private ProgressDialog progressDialog;
  /**
   * The same object as this, assigned early in onCreate; showProgress and the toast helpers use
   * it, so they need onCreate to have run.
   */
  public Context mContext;
  private ImmersionBar mImmersionBar;
  /**
   * Created in onCreate after views are bound; addDisposable and dispose need it to exist.
   */
  private CompositeDisposable disposables;
  /**
   * The one loading dialog shared by every showProgress call; hideProgress dismisses it only when
   * requestCount falls to zero.
   */
  private Dialog dialogProgress = null;

  /**
   * Static, so one listener object is shared by every activity instance; each onCreate passes it
   * to TUIKit.addIMEventListener, and its callbacks only log.
   */
  private static IMEventListener mIMEventListener = new IMEventListener() {
    @Override
    public void onForceOffline() {
      Logger.d("BaseActivity", "您的帐号已在其它终端登录");
    }

    @Override
    public void onUserSigExpired() {
      Logger.d("BaseActivity", "帐号已过期，请重新登录");
    }
  };
  /**
   * showProgress calls not yet matched by hideProgress. Example: two requests start (count 2), the
   * first hideProgress leaves the dialog up at 1, the second dismisses it at 0.
   */
  private int requestCount = 0;
  /**
   * Built when the object is constructed, before onCreate, so it is ready for subclasses that read
   * the field directly; getAvoidOnResult rebuilds it if it was set to null.
   */
  public AvoidOnResult avoidOnResult = new AvoidOnResult(this);
  protected View parentView;
  /**
   * Receives the picker result in onActivityResult; set it through photoResultCallBack before
   * starting a CHOOSE_REQUEST pick.
   */
  public PhotoResultCallback photoResultCallback;

  /**
   * Layout resource set as content in onCreate when usesLayoutId returns true.
   */
  public abstract int getLayoutId();

  /**
   * Runs after views are bound and the disposable set exists, before initView(Bundle).
   */
  public abstract void initView();

  /**
   * Runs after both initView variants and before initListener.
   */
  public abstract void initData();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Added first so ActivityCollector.finishAll, used by singleLogin and logout, also closes this
    // screen.
    ActivityCollector.addActivity(this);
    mContext = this;
    // Registration happens before the content view is set, so events may be delivered before
    // initView has run.
    setEventBus();
    // Returning false routes to getLayoutView, which returns null at this level, so a subclass
    // returning false must also override getLayoutView.
    if (usesLayoutId()) {
      setContentView(getLayoutId());
    } else {
      setContentView(getLayoutView());
    }
    setStatusBar();
    baseTitleView();
    // Must follow setContentView, since ButterKnife looks up views in the inflated layout.
    unbinder = ButterKnife.bind(this);
    disposables = new CompositeDisposable();
    TUIKit.addIMEventListener(mIMEventListener);

    // The subclass hooks run last so their code can rely on bound views, mContext and the
    // disposable set.
    initView();
    initView(savedInstanceState);
    initData();
    initListener();
  }

  /**
   * Empty hook that runs after the status bar is styled and before views are bound.
   */
  protected void baseTitleView() {

  }

  /**
   * Receives the saved state for subclasses that restore it; runs after initView().
   */
  public void initView(Bundle savedInstanceState) {

  }

  /**
   * Last step of onCreate; empty at this level.
   */
  public void initListener() {

  }

  /**
   * Consulted only when usesLayoutId() returns false.
   */
  public View getLayoutView() {
    return null;
  }

  /**
   * 是否使用Layout 设置布局
   * 默认true 使用 getLayoutId()
   * 特殊情况使用getLayoutView()
   */
  public Boolean usesLayoutId() {
    return true;
  }

  /**
   * 设置是否注册 EventBus
   *
   * @return false 不注册
   * * true 注册
   */
  public boolean setEventBusRegister() {
    // Read both in onCreate and onDestroy, so an override must return the same value for the whole
    // life of the activity.
    return false;
  }

  /**
   * EventBus throws when a registered class has no subscriber method, so setEventBusRegister
   * should only return true in classes that declare one.
   */
  private void setEventBus() {
    if (setEventBusRegister()) {
      EventBus.getDefault().register(this);
    }
  }

  /**
   * Reused for the life of this activity. Kotlin screens read the field directly, so it is set
   * when the activity is built.
   */
  public AvoidOnResult getAvoidOnResult() {
    if (null == avoidOnResult) {
      avoidOnResult = new AvoidOnResult(this);
    }
    return avoidOnResult;
  }

  @Override
  protected void onDestroy() {
    // The isRegistered check keeps onDestroy from unregistering a screen whose registration never
    // happened.
    if (setEventBusRegister() && EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
    unbinder.unbind();
    if (null != disposables) {
      // dispose cancels every subscription added through addDisposable; anything added to the set
      // afterwards is disposed at once.
      disposables.dispose();
      disposables.clear();
    }
    if (null != presenter) {
      presenter = null;
    }
    // Dismissed here so the loading dialog does not outlive its window when the screen closes
    // during a request.
    if (dialogProgress != null && dialogProgress.isShowing()) {
      dialogProgress.dismiss();
    }
    ActivityCollector.removeActivity(this);
    super.onDestroy();
  }

  /**
   * 设置状态栏
   */
  private void setStatusBar() {
    // Black status bar colour, then made fully transparent with dark icons; keyboardEnable lets
    // input fields adjust for the soft keyboard, and init applies all settings together.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      mImmersionBar = ImmersionBar.with(this);
      mImmersionBar.statusBarColor(R.color.cl_000000);
      mImmersionBar.transparentStatusBar();
      mImmersionBar.statusBarAlpha(0);
      mImmersionBar.keyboardEnable(true);
      mImmersionBar.statusBarDarkFont(true);
      mImmersionBar.init();
    }
  }

  /**
   * 显示加载进度条
   *
   * @param msg
   */
  @Override
  public void showProgress(String msg) {
    // Counted before anything else, so each call must be matched by one hideProgress whether or
    // not a new dialog is built.
    addRequestCount();
    // A visible dialog is reused instead of stacking a second one.
    if (dialogProgress != null && dialogProgress.isShowing()) {
      dialogProgress.show();
    } else {
      // show runs first so the AlertDialog has built its default content, which setContentView on
      // the window then replaces with the progress layout.
      dialogProgress = new AlertDialog.Builder(mContext).create();
      dialogProgress.show();
      dialogProgress.setCancelable(setCanTouchDimiss());
      Window window = dialogProgress.getWindow();
      // A transparent background and zero dim leave only the spinner visible over the screen.
      window.setBackgroundDrawableResource(R.color.transparent);
      window.setDimAmount(0.0f);
      window.setContentView(R.layout.app_dialog_network_progress);
      if (dialogProgress != null) {
        // Full width with wrapped height and centre gravity place the spinner in the middle of the
        // screen.
        WindowManager.LayoutParams lpParams = window.getAttributes();
        if (lpParams != null) {
          lpParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
          lpParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
          lpParams.gravity = Gravity.CENTER;
          window.setAttributes(lpParams);
        }
      }
      ImageView loading_view = window.findViewById(R.id.iv_loading);
      // getAppType picks the animation: 0 loads the default loading drawables, any other value the
      // _sj set; the still frame serves as placeholder and error image.
      if (ResourceUtil.getAppType() == 0) {
        Glide.with(mContext)
            .load(R.drawable.loading)
            .apply(
                new RequestOptions()
                    .placeholder(R.drawable.loading0000)
                    .error(R.drawable.loading0000))
            .into(loading_view);
      } else {
        Glide.with(mContext)
            .load(R.drawable.loading_sj)
            .apply(
                new RequestOptions()
                    .placeholder(R.drawable.loading0000_sj)
                    .error(R.drawable.loading0000_sj))
            .into(loading_view);
      }
    }
  }

  /**
   * 隐藏加载进度条
   */
  @Override
  public void hideProgress() {
    // Decrements first; the dialog closes only when the count is exactly zero.
    lessRequestCount();
    if (dialogProgress != null) {
      if (requestCount == 0) {
        dialogProgress.dismiss();
      }
    }
    // An unmatched hideProgress drives the count to -1 without dismissing; it is reset to 0 so the
    // next showProgress counts from 1.
    if (requestCount < 0) {
      requestCount = 0;
    }
  }

  @Override
  public void addRequestCount() {
    requestCount++;
  }

  @Override
  public void lessRequestCount() {
    requestCount--;
  }

  @Override
  public void startActivity(Class aClass, Bundle extras) {
    // Extras are copied only when a bundle is given; null starts the screen with none.
    Intent intent = new Intent(this, aClass);
    if (extras != null) {
      intent.putExtras(extras);
    }
    startActivity(intent);
  }

  @Override
  public void startActivity(Class aClass) {
    startActivity(new Intent(this, aClass));
  }

  @Override
  public void startActivityForResult(Class aClass, int requestCode) {
    startActivityForResult(new Intent(this, aClass), requestCode);
  }

  @Override
  public void closeActivity() {
    finish();
  }

  @Override
  public void showToast(String msg) {
    ToastUtils.showCenter(mContext, msg);
  }

  @Override
  public void showToast(int type, String msg) {
    // Only Toast.LENGTH_SHORT gives the short toast; any other value, including LENGTH_LONG, shows
    // the long one.
    if (type == Toast.LENGTH_SHORT) {
      ToastUtils.showCenter(mContext, msg);
    } else {
      ToastUtils.showLongCenter(mContext, msg);
    }
  }

  @Override
  public void singleLogin() {
    // Stored session data is reset, then LoginActivity is started before finishAll; its onCreate
    // runs later, so it is not among the screens finishAll closes.
    cleanUserData(mContext);
    startActivity(LoginActivity.class);
    ActivityCollector.finishAll();
  }

  //用户注销
  public void logout() {
    // Same sequence as singleLogin, preceded by a centred toast telling the user the account is
    // gone.
    ToastUtils.showCenter(mContext, "您的账户已注销");
    cleanUserData(mContext);
    startActivity(LoginActivity.class);
    ActivityCollector.finishAll();
  }

  @Override
  public void setPresenter(T presenter) {
    this.presenter = presenter;
  }

  @Override
  public Activity getTargetActivity() {
    return this;
  }

  /**
   * 返回键按下时触发此事件
   *
   * @param keyCode 返回键的键值
   * @param event   事件
   * @return 返回true表示拦截了事件
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back finishes the screen directly, and the event still goes to super, so the default back
    // handling runs too.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      //表示按返回键时的操作
      finish();
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    // Checked only on ACTION_DOWN so the keyboard is hidden once per tap rather than on every
    // move; the event is always passed on afterwards.
    if (ev.getAction() == MotionEvent.ACTION_DOWN) {
      View v = getCurrentFocus();
      if (isShouldHideKeyboard(v, ev)) {
        hideKeyboard(v.getWindowToken());
      }
    }
    return super.dispatchTouchEvent(ev);
  }

  /**
   * 触摸点落在当前输入框之外时需要隐藏键盘
   *
   * @param v     当前获得焦点的控件
   * @param event 触摸事件
   * @return
   */
  private boolean isShouldHideKeyboard(View v, MotionEvent event) {
    // Only a focused EditText counts; any other focused view, or none, leaves the keyboard as it
    // is.
    if (v != null && (v instanceof EditText)) {
      //得到输入框在层中的位置
      int[] left_top = {0, 0};
      // Window coordinates, the same frame as the activity's touch event, so the two can be
      // compared directly.
      v.getLocationInWindow(left_top);
      int left = left_top[0], top = left_top[1], bottom = top + v.getHeight(),
          right = left + v.getWidth();
      // True when the touch is outside the open rectangle. Example: an EditText at left 100, top
      // 200, 300 wide and 50 high spans x 100–400, y 200–250; a touch at (150, 260) fails y < 250
      // and hides the keyboard, and a touch exactly on an edge such as x 100 also counts as
      // outside.
      return !(event.getX() > left) || !(event.getX() < right)
          || !(event.getY() > top) || !(event.getY() < bottom);
    }
    return false;
  }

  /**
   * 强制隐藏键盘
   *
   * @param token
   */
  private void hideKeyboard(IBinder token) {
    // A view not attached to a window has a null token; nothing is done then.
    if (token != null) {
      InputMethodManager inputManager = (InputMethodManager) getSystemService(
          Context.INPUT_METHOD_SERVICE);
      // HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED.
      inputManager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
    }
  }


  @Override
  public void dispose(Disposable disposable) {
    // Removing from a CompositeDisposable also disposes the item, so presenters use this to cancel
    // one request early.
    disposables.remove(disposable);
  }

  @Override
  public void addDisposable(Disposable disposable) {
    this.disposables.add(disposable);
  }

  /**
   * 设置是否触摸屏幕隐藏布局，默认false，true 为点击屏幕隐藏布局
   */
  public boolean setCanTouchDimiss() {
    // Read once when the loading dialog is built; it goes to setCancelable, so it also decides
    // whether back cancels the dialog.
    return false;
  }

  /**
   * Overwrites each session key instead of removing it: strings become empty, USER_ROLE becomes
   * LOGIN_NOT, the member level -1, flags and settings 0 or false. Key names must match
   * saveUserData exactly.
   */
  protected void cleanUserData(Context context) {
    SharePreferencesUtil.putString(context, "USER_TOKEN", "");
    SharePreferencesUtil.putString(context, "USER_USER_ID", "");
    SharePreferencesUtil.putString(context, "USER_ROLE", "LOGIN_NOT");
    SharePreferencesUtil.putString(context, "USER_PHONE", "");
    SharePreferencesUtil.putString(context, "USER_AVATAR", "");
    SharePreferencesUtil.putString(context, "USER_NIKE_NAME", "");
    SharePreferencesUtil.putInt(context, "USER_PAY_PSW", 0);
    SharePreferencesUtil.putString(context, "USER_STORE_ID", "");
    SharePreferencesUtil.putString(context, "USER_INVITATION_CODE", "");
    SharePreferencesUtil.putString(context, "USER_VIP_MEMBER_NAME", "");
    SharePreferencesUtil.putInt(context, "USER_VIP_MEMBER_LEVEL", -1);
    SharePreferencesUtil.putString(context, "USER_WX_OPENID", "");
    SharePreferencesUtil.putInt(context, "USER_APP_SETTING", 0);
    SharePreferencesUtil.putString(context, "USER_STORE_ROLE", "");
    SharePreferencesUtil.putString(context, "USER_ADCODE", "");
    SharePreferencesUtil.putBoolean(context, "USER_STORE_SWITCH", false);
    SharePreferencesUtil.putString(context, "IM_USER_SIG_KEY", "");
    SharePreferencesUtil.putString(context, "IM_USER_ID_KEY =", "");
  }

  /**
   * bean.getData() and its system config must be non-null. DEFAULT_PHONE_KEY is written here but
   * not touched by cleanUserData, so the last phone survives a logout.
   */
  protected void saveUserData(Context context, LoginUserBean bean) {
    SharePreferencesUtil
        .putString(context, "DEFAULT_PHONE_KEY", bean.getData().getPhone());
    SharePreferencesUtil
        .putString(context, "USER_TOKEN", bean.getData().getToken());
    SharePreferencesUtil
        .putString(context, "USER_USER_ID", bean.getData().getUser_id());
    SharePreferencesUtil
        .putString(context, "USER_ROLE", bean.getData().getRole());
    SharePreferencesUtil
        .putString(context, "USER_PHONE", bean.getData().getPhone());
    SharePreferencesUtil
        .putString(context, "USER_AVATAR", bean.getData().getAvatar());
    SharePreferencesUtil
        .putString(context, "USER_NIKE_NAME", bean.getData().getNick_name());
    SharePreferencesUtil
        .putInt(context, "USER_PAY_PSW", bean.getData().getSet_pay_pwd());
    SharePreferencesUtil
        .putString(context, "USER_WX_OPENID", bean.getData().getWeixin_app_openid());
    SharePreferencesUtil
        .putString(context, "USER_STORE_ID", bean.getData().getStore_id());
    SharePreferencesUtil
        .putString(context, "USER_INVITATION_CODE", bean.getData().getInvitation_code());
    SharePreferencesUtil
        .putString(context, "USER_VIP_MEMBER_NAME",
            bean.getData().getMember_level_name());
    SharePreferencesUtil
        .putInt(context, "USER_VIP_MEMBER_LEVEL", bean.getData().getMember_level());
    SharePreferencesUtil.putInt(context, "USER_APP_SETTING",
        bean.getData().getSystem_config().getApp_setting());
    SharePreferencesUtil.putString(context, "USER_STORE_ROLE", bean.getData().getStore_role());
    SharePreferencesUtil.putString(context, "USER_ADCODE", bean.getData().getUser_adcode());
    SharePreferencesUtil.putBoolean(context, "USER_STORE_SWITCH", bean.getData().getStore_switch());
    SharePreferencesUtil.putString(context, "IM_USER_SIG_KEY", bean.getData().getIm_sig());
    SharePreferencesUtil.putString(context, "IM_USER_ID_KEY =", bean.getData().getIm_id());
  }

  @Override
  public void setTypeFace(TextView tv) {
    if (tv == null) {
      return;
    }
    // The jdzht font is loaded on each call; ResourcesCompat.getFont works synchronously.
    Typeface typeface = ResourcesCompat.getFont(this, R.font.jdzht);
    tv.setTypeface(typeface);
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public String getCityAdCode() {
    // Returns an empty code at this level.
    return "";
  }

  /**
   * Must be set before the picker returns, since onActivityResult calls the callback directly.
   */
  public void photoResultCallBack(PhotoResultCallback callBack) {
    this.photoResultCallback = callBack;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only successful CHOOSE_REQUEST results are handled; cancels and other request codes end
    // after super.
    if (resultCode == RESULT_OK) {
      if (requestCode == PictureConfig.CHOOSE_REQUEST) {
        // 图片选择结果回调
        selectList = PictureSelector.obtainMultipleResult(data);
        // Logs each item's compression, crop, original and Android Q paths; the items are not
        // changed.
        for (LocalMedia media : selectList) {
          Logger.t("com/bmc/banji").i("是否压缩:" + media.isCompressed());
          Logger.t("com/bmc/banji").i("压缩:" + media.getCompressPath());
          Logger.t("com/bmc/banji").i("原图path===:" + media.getPath());
          Logger.t("com/bmc/banji").i("ReallyPath==:" + media.getRealPath());
          Logger.t("com/bmc/banji").i("是否裁剪:" + media.isCut());
          Logger.t("com/bmc/banji").i("裁剪:" + media.getCutPath());
          Logger.t("com/bmc/banji").i("是否开启原图:" + media.isOriginal());
          Logger.t("com/bmc/banji").i("原图路径:OriginalPath" + media.getOriginalPath());
          Logger.t("com/bmc/banji").i("Android Q 特有Path:" + media.getAndroidQToPath());
        }
        photoResultCallback.onPhotoSuccess(selectList);
      }
    }
  }
}
