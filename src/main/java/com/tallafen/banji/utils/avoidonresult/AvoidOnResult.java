package com.tallafen.banji.utils.avoidonresult;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.reactivex.Observable;

/**
 * Starts an activity for a result and hands the result back as an Observable, so the caller needs
 * no onActivityResult. A headless fragment added to the activity starts the intent and receives
 * the result.
 */
public class AvoidOnResult {

  private static final String TAG = "AvoidOnResult";
  private final Activity activity;

  /**
   * May be built before the activity's onCreate; the fragment is added on the first request.
   */
  public AvoidOnResult(Activity activity) {
    this.activity = activity;
  }

  private AvoidOnResultFragment getFragment() {
    FragmentManager manager = ((FragmentActivity) activity).getSupportFragmentManager();
    AvoidOnResultFragment fragment = (AvoidOnResultFragment) manager.findFragmentByTag(TAG);
    if (fragment == null) {
      fragment = new AvoidOnResultFragment();
      manager.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
    }
    return fragment;
  }

  /**
   * Emits the result once, when the started activity finishes, then completes.
   */
  public Observable<ActivityResultInfo> startForResult(Intent intent) {
    return getFragment().startForResult(intent);
  }
}
