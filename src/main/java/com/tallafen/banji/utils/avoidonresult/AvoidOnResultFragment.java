/*
 * Holds one PublishSubject per request code. startForResult registers a subject and launches the
 * intent when the Observable is subscribed; onActivityResult looks the code up, emits one
 * ActivityResultInfo and completes.
 */
package com.tallafen.banji.utils.avoidonresult;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * The headless fragment behind AvoidOnResult: one subject per request code.
 */
public class AvoidOnResultFragment extends Fragment {

  private final SparseArray<PublishSubject<ActivityResultInfo>> subjects = new SparseArray<>();
  private int nextRequestCode = 1;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Retained so that a configuration change keeps the subjects map and its pending requests.
    setRetainInstance(true);
  }

  Observable<ActivityResultInfo> startForResult(Intent intent) {
    PublishSubject<ActivityResultInfo> subject = PublishSubject.create();
    // Masked to 16 bits because a fragment's request code must fit there; the 65536th request
    // wraps to code 0.
    final int requestCode = nextRequestCode++ & 0xffff;
    subjects.put(requestCode, subject);
    // Each subscription launches the intent again under the same code.
    return subject.doOnSubscribe(disposable -> startActivityForResult(intent, requestCode));
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    PublishSubject<ActivityResultInfo> subject = subjects.get(requestCode);
    if (subject != null) {
      // Removed before emitting, so a later result with this code is ignored.
      subjects.remove(requestCode);
      subject.onNext(new ActivityResultInfo(resultCode, data));
      subject.onComplete();
    }
  }
}
