/*
 * Presenter contract for fetching an image code and requesting an SMS code for a phone.
 */
package com.tallafen.banji.base;

public interface BaseImageCodePresenter {

  void getImageCode(String phone);

  void getSmsCode(String phone, String smsCode);
}
