package com.tallafen.banji.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Every live BaseActivity registers here in onCreate and leaves in onDestroy, so finishAll can
 * close the whole stack (logout, token expiry, environment switch).
 */
public class ActivityCollector {

  private static final List<Activity> activities = new ArrayList<>();

  public static void addActivity(Activity activity) {
    activities.add(activity);
  }

  public static void removeActivity(Activity activity) {
    activities.remove(activity);
  }

  public static void finishAll() {
    // A copy, because finishing may call back into removeActivity.
    for (Activity activity : new ArrayList<>(activities)) {
      if (!activity.isFinishing()) {
        activity.finish();
      }
    }
    activities.clear();
  }
}
