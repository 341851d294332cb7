/*
 * Shares a ShareDataConfig into a WeChat chat in two steps: startShare checks that the app is
 * installed and picks a thumbnail source, then loads it through Glide at the size for the card
 * kind. Whether the load succeeds or fails, it ends in send. send builds a mini-program or
 * web-page message, compresses the thumbnail below that kind's byte limit, and dispatches it
 * through a freshly made API handle. Between shares, no state is kept beyond the context and
 * config given at construction.
 */
package com.tallafen.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * 把 ShareDataConfig 分享给微信好友：isWeiChat 时分享小程序卡片，否则分享网页。
 * 先加载缩略图(shareImageUrl，没有或失败时用 shareImage)，再发给微信。
 */
public class ShareManager {

    private static final String WX_APP_ID = "YOUR_WX_APP_ID";

    private final Context context;
    private final ShareDataConfig config;

    public ShareManager(Context context, ShareDataConfig config) {
        this.context = context;
        this.config = config;
    }

    public void startShare() {
        if (!ShareUtil.isWeixinAvilible(context)) {
            Toast.makeText(context, "请先安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        // An empty URL counts as no URL, so the resource fallback below can apply.
        Object image = config.shareImageUrl;
        if (image instanceof String && TextUtils.isEmpty((String) image)) {
            image = null;
        }
        // A shareImage of 0 means no resource; otherwise the boxed id is loaded by Glide as a
        // drawable resource.
        if (image == null && config.shareImage != 0) {
            image = config.shareImage;
        }
        // With neither source, the message goes out without thumbData.
        if (image == null) {
            send(null);
            return;
        }
        // Mini-program cards get a 500x400 thumbnail and web pages get 150x150; the target size
        // makes Glide decode and centre-crop to it.
        int width = config.isWeiChat ? 500 : 150;
        int height = config.isWeiChat ? 400 : 150;
        // The application context ties the load to the app rather than to a screen. If the main
        // load fails, the error request loads shareImage; with no resource the error request is
        // null, and onLoadFailed sends without a thumbnail.
        Glide.with(context.getApplicationContext()).asBitmap().load(image).centerCrop()
                .error(config.shareImage != 0
                        ? Glide.with(context.getApplicationContext()).asBitmap().load(config.shareImage).centerCrop()
                        : null)
                .into(new CustomTarget<Bitmap>(width, height) {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        send(resource);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        send(null);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
    }

    private void send(Bitmap thumb) {
        WXMediaMessage message;
        int thumbLimit;
        if (config.isWeiChat) {
            WXMiniProgramObject miniProgram = new WXMiniProgramObject();
            miniProgram.webpageUrl = config.url;
            miniProgram.userName = config.miniProgramId;
            miniProgram.path = config.minPath;
            miniProgram.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
            message = new WXMediaMessage(miniProgram);
            thumbLimit = WXMediaMessage.MINI_PROGRAM__THUMB_LENGHT;
        } else {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = config.url;
            message = new WXMediaMessage(webpage);
            thumbLimit = WXMediaMessage.THUMB_LENGTH_LIMIT;
        }
        message.title = config.shareTitle;
        message.description = config.shareContent;
        if (thumb != null) {
            message.thumbData = compress(thumb, thumbLimit);
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "share" + System.currentTimeMillis();
        req.message = message;
        // 小程序卡片只能发给好友
        req.scene = SendMessageToWX.Req.WXSceneSession;

        IWXAPI api = WXAPIFactory.createWXAPI(context, WX_APP_ID, false);
        api.registerApp(WX_APP_ID);
        api.sendReq(req);
    }

    /**
     * 压成 JPEG，降质量直到不超过 limit 字节
     */
    private static byte[] compress(Bitmap bitmap, int limit) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Tries quality 90, 80, down to 10, so at most nine encodings. If the output is over the
        // limit at 90 and 80 but not at 70, the loop runs twice and the quality-70 bytes are
        // returned. If it is still over the limit at 10, the last bytes are returned anyway.
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > limit && quality > 10) {
            quality -= 10;
            // Without the reset, each encoding would append to the previous one and the size could
            // never fall.
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return out.toByteArray();
    }
}
