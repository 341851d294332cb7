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
  private final AvoidOnResultFragment fragment;

  public AvoidOnResult(Activity activity) {
    FragmentManager manager = ((FragmentActivity) activity).getSupportFragmentManager();
    AvoidOnResultFragment found = (AvoidOnResultFragment) manager.findFragmentByTag(TAG);
    if (found == null) {
      found = new AvoidOnResultFragment();
      manager.beginTransaction().add(found, TAG).commitNowAllowingStateLoss();
    }
    fragment = found;
  }

  /**
   * Emits the result once, when the started activity finishes, then completes.
   */
  public Observable<ActivityResultInfo> startForResult(Intent intent) {
    return fragment.startForResult(intent);
  }
}
