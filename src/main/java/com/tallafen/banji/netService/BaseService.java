/*
 * Supplies presenters with the shared API object and an Rx observer that routes each response to a
 * ResultListener. The observer stops early when offline and reads the JSON code field to choose
 * between success, forced re-login, silence and error. It also drives the loading dialog, the
 * toasts and, for IPullRefreshable screens, the end of a pull refresh.
 */
package com.tallafen.banji.netService;

import com.tallafen.banji.base.BaseApi;
import com.tallafen.banji.base.Viewable;
import com.tallafen.banji.utils.NetWorkUtil;
import com.google.gson.Gson;

import io.reactivex.observers.DisposableObserver;

import java.io.IOException;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseService {

    public BaseApi baseApi;

    public Viewable viewable;

    private static final String MSG = "error_msg";

    private static final String CODE = "code";

    public BaseService(Viewable viewable) {
        this.viewable = viewable;
        // The API object comes from BuilderNetService's shared instance, so every service built
        // here uses the same one.
        baseApi = BuilderNetService.getInstnce().baseApi;
    }

    public class DefultDisposableObserver<T> extends DisposableObserver<T> {

        private Viewable viewable;
        private ResultListener<T> resultLisener;

        public DefultDisposableObserver(Viewable viewable,ResultListener<T> resultLisener) {
            this.viewable = viewable;
            this.resultLisener = resultLisener;
        }

        @Override
        protected void onStart() {
            super.onStart();
            viewable.addDisposable(this);
            // When offline it shows a toast, ends any pull refresh as failed and disposes so no
            // request is made. It returns before the loading dialog would be shown.
            if (!NetWorkUtil.isNetWorkEnable(viewable.getTargetActivity())) {
                viewable.showToast("请连接网络");
                if(isPullRefresh()){
                    refreshHandle(true,false);
                }
                this.dispose();
                return;
            }
            if (resultLisener instanceof ShowToastLoadingRes && ((ShowToastLoadingRes) resultLisener).isLoading()) {
                viewable.showProgress("");
            }
        }

        @Override
        public void onNext(T res) {
            // A raw OkHttp Response skips code parsing; peekBody reads the body without consuming
            // it, and a read failure goes to onError.
            if(res instanceof Response){
                try {
                    ((Response) res).peekBody(Long.MAX_VALUE).string();
                    resultLisener.success(res);//处理非json格式传输
                } catch (IOException e) {
                    e.printStackTrace();
                    onError(e);
                }
                return;
            }
            // Any other result is serialized back to JSON with Gson so its code and error_msg
            // fields can be read generically.
            String result = new Gson().toJson(res);
            JSONObject jsonObject;
            int code;
            try {
                jsonObject = new JSONObject(result);
                if (jsonObject.has(CODE)) {
                    code = jsonObject.getInt(CODE);
                    // Any nonzero code ends a pull refresh as failed before the branch below; code
                    // 0 ends it as successful only when an activity is present.
                    if (code != 0 && isPullRefresh()) {
                        refreshHandle(true,false);
                    }
                    //获取activity对象
                    if (code == 0 && viewable.getTargetActivity() != null) {
                        if(isPullRefresh()){
                            refreshHandle(true,true);
                        }
                        resultLisener.success(res);
                    } else if(code == -3){
                        viewable.singleLogin();
                    } else if(code != 101) {
                        String msg = null;
                        if (jsonObject.has(MSG)) {
                            msg = jsonObject.getString(MSG);
                        }
                        resultLisener.error(code, msg);//处理错误的json信息
                        // 重写toast
                        if (resultLisener instanceof ShowToastLoadingRes && ((ShowToastLoadingRes) resultLisener).isToast()) {
                            if (msg != null && msg.contains(":")) {
                                // The toast keeps only the text after the first colon, so "E12:Out
                                // of stock" becomes "Out of stock".
                                msg = msg.substring(msg.indexOf(":") + 1, msg.length());
                            }
                            viewable.showToast(msg);
                        }
                    }
                } else if (isPullRefresh()) {
                    // Reached when the JSON has no code field: no listener method runs, and only a
                    // pull refresh is ended as failed.
                    refreshHandle(true,false);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                onError(e);
            }
        }

        @Override
        public void onError(Throwable e) {
            viewable.dispose(this);
            // If errorHandle throws, the exception is printed and the dialog hide and refresh end
            // below are skipped.
            try {
                resultLisener.errorHandle(e);
                if (resultLisener instanceof ShowToastLoadingRes && ((ShowToastLoadingRes) resultLisener).isLoading()) {
                    viewable.hideProgress();
                }
                if(isPullRefresh()){
                    refreshHandle(true,false);
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

        @Override
        public void onComplete() {
            if (resultLisener instanceof ShowToastLoadingRes && ((ShowToastLoadingRes) resultLisener).isLoading()) {
                viewable.hideProgress();
            }
        }

    }

    /**
     * These helpers check the BaseService's own viewable, not the one passed to the observer, so
     * the outer viewable decides pull-refresh handling.
     */
    private boolean isPullRefresh(){
        if(viewable instanceof IPullRefreshable){
            return true;
        }
        return false;
    }

    private void refreshHandle(boolean isFinish,boolean isSuccess) {
        ((IPullRefreshable)viewable).refreshEnd(isFinish,isSuccess);
    }


}
