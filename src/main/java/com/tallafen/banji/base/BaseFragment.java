/*
 * Base fragment implementing BaseView. onCreateView inflates getLayoutId once and reuses rootView
 * across view recreations, or inflates anew every time when isFragmentPager is true. Each
 * inflation rebinds views, replaces the disposable set and registers with EventBus when requested;
 * onActivityCreated runs initView and initData only after a fresh inflation. Loading-dialog calls
 * go to the host BaseActivity so its request count is shared, and onDestroy clears disposables,
 * unregisters and unbinds.
 */
package com.tallafen.banji.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tallafen.banji.R;
import com.tallafen.banji.activity.LoginActivity;
import com.tallafen.banji.utils.ActivityCollector;
import com.tallafen.banji.utils.ToastUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment<T> extends Fragment implements BaseView<T> {

  /**
   * Set by setPresenter and nulled in onDestroy.
   */
  public T prsenter;
  private Unbinder unbinder;
  protected Context mContext;
  protected View rootView;
  /**
   * True forces a fresh view and a new initView/initData pass on each onCreateView; false keeps
   * the first view for the fragment's life.
   */
  protected boolean isFragmentPager = false;
  /**
   * Tells onActivityCreated whether this pass inflated a new view.
   */
  private boolean isLoadView = false;
  private ProgressDialog progressDialog;
  private AlertDialog dialogprogress = null;
  private int requestCount = 0;
  private CompositeDisposable disposables;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    if (isFragmentPager) {
      isLoadView = true;
      init(inflater, container);
    } else {
      isLoadView = false;
      if (rootView == null) {
        isLoadView = true;
        init(inflater, container);
      }
      // A reused view may still be attached to its previous container; detaching it lets the new
      // container add it without the child-already-has-a-parent error.
      ViewGroup parent = (ViewGroup) rootView.getParent();
      if (parent != null) {
        parent.removeView(rootView);
      }
    }
    return rootView;
  }

  private void init(LayoutInflater inflater, ViewGroup container) {
    initRootView(inflater, container);
  }

  /**
   * Each inflation releases the old binder and disposable set, makes new ones and registers with
   * EventBus if not already registered.
   */
  private void initRootView(LayoutInflater inflater, ViewGroup container) {
    setStatusbar();
    rootView = inflater.inflate(getLayoutId(), container, false);
    // The earlier binding is released before views are bound to the new root.
    if (null != unbinder) {
      unbinder.unbind();
    }
    unbinder = ButterKnife.bind(this, rootView);
    // mContext is the host activity.
    mContext = this.getActivity();
    if (null != disposables) {
      // Subscriptions tied to the previous view are cancelled before a new set replaces it.
      disposables.dispose();
    }
    disposables = new CompositeDisposable();
    setEventBus();
  }

  private void setStatusbar() {
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Skipped when the cached view was returned, so subclass setup runs once per inflation.
    if (isLoadView) {
      initView(rootView);
      initData();
    }
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  public boolean setEventBusRegister() {
    return false;
  }

  private void setEventBus() {
    // The isRegistered guard is needed because initRootView can run more than once.
    if (setEventBusRegister() && !EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  @Override
  public void showProgress(String message) {
    // The host must be a BaseActivity or the cast throws; an empty message is passed instead of
    // the given one.
    if (((BaseActivity) getTargetActivity()) != null) {
      ((BaseActivity) getTargetActivity()).showProgress("");
    }
  }

  @Override
  public void hideProgress() {
    if (((BaseActivity) getTargetActivity()) != null) {
      ((BaseActivity) getTargetActivity()).hideProgress();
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
    // Does nothing when the fragment is detached or its host is destroyed.
    if (getActivity() != null && !getActivity().isDestroyed()) {
      Intent intent = new Intent(getActivity(), aClass);
      if (extras != null) {
        intent.putExtras(extras);
      }
      startActivity(intent);
    }
  }

  @Override
  public void startActivity(Class aClass) {
    // Passes null extras so the same host check applies.
    startActivity(aClass, null);
  }

  @Override
  public void startActivityForResult(Class aClass, int requestCode) {
    startActivityForResult(new Intent(getActivity(), aClass), requestCode);
  }

  @Override
  public void closeActivity() {

  }

  @Override
  public Activity getTargetActivity() {
    return getActivity();
  }

  @Override
  public void showToast(String msg) {
    ToastUtils.showCenter(mContext, msg);
  }

  @Override
  public void showToast(int type, String msg) {

  }

  @Override
  public void singleLogin() {
    // Resets stored data, closes every collected activity, then opens the login screen.
    cleanUserData(mContext);
    ActivityCollector.finishAll();
    startActivity(LoginActivity.class);
  }

  @Override
  public void dispose(Disposable disposable) {
    // remove also disposes the item.
    this.disposables.remove(disposable);
  }

  @Override
  public void addDisposable(Disposable disposable) {
    this.disposables.add(disposable);
  }

  public abstract int getLayoutId();

  public abstract void initView(View view);

  public abstract void initData();

  /**
   * 设置是否触摸屏幕隐藏布局，默认false，true 为点击屏幕隐藏布局
   */
  public boolean setCanTouchDimiss() {
    return false;
  }

  @Override
  public void setTypeFace(TextView tv) {
    if (tv == null) {
      return;
    }
    Typeface typeface = ResourcesCompat.getFont(mContext, R.font.jdzht);
    tv.setTypeface(typeface);
  }

  @Override
  public String getCityAdCode() {
    return "";
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (null != prsenter) {
      prsenter = null;
    }
    if (null != disposables) {
      // clear disposes every item but leaves the set usable.
      disposables.clear();
    }
    // Unregisters whenever the flag is on; setEventBus registers at most once however many times
    // the view is inflated.
    if (setEventBusRegister()) {
      EventBus.getDefault().unregister(this);
    }
    if (null != unbinder) {
      unbinder.unbind();
    }
  }

  protected void cleanUserData(Context context) {
    if (getActivity() == null || getActivity().isDestroyed()) {
      return;
    }
  }

  @Override
  public void setPresenter(T presenter) {
    this.prsenter = presenter;
  }
}
