/*
 * Shows a web page for the link passed in the VR_LINK extra. intentActivity packs the link into a
 * bundle and starts this screen through the Viewable. initView reads the link back, keeps
 * navigation inside the X5 WebView and loads the page, or shows a toast when the link is empty or
 * missing. Back steps through page history before closing, and onDestroy clears the view's cache
 * and history before destroying it.
 */
package com.tallafen.banji.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.tallafen.banji.R;
import com.tallafen.banji.base.BaseActivity;
import com.tallafen.banji.base.Viewable;
import com.tallafen.banji.utils.ToastUtils;
import com.frame.mywebview.webview.X5WebView;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class ComWebActivity extends BaseActivity implements View.OnClickListener {
    private X5WebView wv;
    private String url, titles;
    private long timeStamp;
    private ImageView vr_back;

    /**
     * @param view
     * @param vrlink   跳转网页具体链接
     */
    public static void intentActivity(Viewable view,String vrlink) {

        Bundle bundle = new Bundle();
        bundle.putString("VR_LINK",vrlink);
        view.startActivity(ComWebActivity.class,bundle);
    }



    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        timeStamp = System.currentTimeMillis();
        url = getIntent().getStringExtra("VR_LINK");

        wv = (X5WebView) findViewById(R.id.com_web);
        vr_back = (ImageView) findViewById(R.id.vr_back);
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Both overloads return false, so request-based and string-based callbacks alike
                // keep the link inside this view.
                return false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                //链接交由WebView自身加载
                return false;
            }
        });
        // Runs after the client is set, so the first load already uses it.
        loading();
        vr_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void loading() {
        // isEmpty covers both a missing extra (null) and an empty string.
        if (!TextUtils.isEmpty(url)) {
            System.out.println("==============="+url);
            wv.loadUrl(url);
        } else {
            ToastUtils.showCenter(this,"VR全景图开小差啦～");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_com_web_layout;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onBackPressed() {
        if (wv != null && wv.canGoBack()) {
            wv.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The null check covers a teardown that happens before initView has assigned the view.
        if (wv != null) {
            wv.clearCache(true);
            wv.clearHistory();
            wv.destroy();
        }
        super.onDestroy();
    }
}
