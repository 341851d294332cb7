/*
 * Lists what a view offers to other code: its host activity, activity navigation, progress display
 * with a paired add and decrement count, tracking and disposing of RxJava Disposables, toasts, a
 * city ad code, and applying a typeface to a TextView.
 */
package com.tallafen.banji.base;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import io.reactivex.disposables.Disposable;

public interface Viewable {

    Activity getTargetActivity();

    void startActivity(Class clazz);

    void startActivity(Class clazz, Bundle bundle);

    void startActivityForResult(Class clazz, int requestCode);

    void singleLogin();

    void showProgress(String msg);

    void hideProgress();

    void lessRequestCount();

    void addRequestCount();

    void closeActivity();

    void addDisposable(Disposable disposable);

    void dispose(Disposable disposable);

    void showToast(String msg);

    void showToast(int type,String msg);

    String getCityAdCode();

    void setTypeFace(TextView mTextView);
}
