/*
 * Default ResultListener base that shows the loading dialog and toasts; subclasses supply success
 * and may override isLoading or isToast.
 */
package com.tallafen.banji.netService;

import com.tallafen.banji.base.Viewable;
import com.orhanobut.logger.Logger;

public abstract class ComResultListener<T> implements ShowToastLoadingRes<T> {

    private Viewable viewable;

    public ComResultListener(Viewable viewable){
        this.viewable = viewable;
    }

    @Override
    public boolean isLoading() {
        return true;
    }

    @Override
    public boolean isToast() {
        return true;
    }

    @Override
    public void error(int errorCode, String errorMsg) {
        // A null or empty message, or the literal text "null", is dropped without a toast.
        if (errorMsg == null || errorMsg.length() == 0 || "null".equals(errorMsg)) {
            return;
        }
        if (isToast()) {
            viewable.showToast(errorMsg);
        }
    }

    @Override
    public void errorHandle(Throwable e) throws Exception {
        e.printStackTrace();
        Logger.t("com/bmc/banji").i("----网络请求异常-----" + e.toString()+"----异常原因----"+e.getMessage());
        // The dialog is hidden here and again when toasting, so either flag alone is enough to
        // hide it.
        if (isLoading()) {
            viewable.hideProgress();
        }
        if (isToast()) {
            viewable.showToast("攻城狮正在加速处理，请稍后再试");
            viewable.hideProgress();
        }
    }

}
