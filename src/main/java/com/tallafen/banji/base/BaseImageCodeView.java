/*
 * Callbacks for image-code and SMS-code results, added to BaseView for presenter type T.
 */
package com.tallafen.banji.base;

import com.tallafen.banji.bean.ImageCodeBean;

public interface BaseImageCodeView<T> extends BaseView<T> {

  void imageCodeSuccess(ImageCodeBean data);

  void smsCodeSuccess();

  void smsCodeError();

  @Override
  void setPresenter(T presenter);
}
