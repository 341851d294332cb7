package com.tallafen.banji.utils.avoidonresult;

import android.content.Intent;

/**
 * One activity result: its code and the data intent (an empty intent when the started screen set
 * none).
 */
public class ActivityResultInfo {

  private final int resultCode;
  private final Intent data;

  public ActivityResultInfo(int resultCode, Intent data) {
    this.resultCode = resultCode;
    this.data = data == null ? new Intent() : data;
  }

  public int getResultCode() {
    return resultCode;
  }

  public Intent getData() {
    return data;
  }
}
