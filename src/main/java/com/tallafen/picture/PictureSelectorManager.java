/*
 * Opens the PictureSelector library's screens: the camera or gallery for images, with optional
 * crop, or the gallery for one video. Each public start method sets isCamera and isCut, and
 * sometimes maxSelectNum, then calls initPictureSelector. That method builds the request from the
 * instance's current field state. These fields persist between calls on the same instance. Every
 * request uses request code 188, so the calling activity receives the result there.
 */
package com.tallafen.picture;

import android.app.Activity;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;

public class PictureSelectorManager {
    private boolean isCompressed = true;   //是否压缩
    private boolean isCamera;              //是否使用摄像头
    private boolean isCut;                 //是否裁剪

    /*
     * 配置属性
     */
    private int maxSelectNum; //最大图片选择数量
    private int aspectRatioX; //裁剪宽比例
    private int aspectRatioY; //裁剪高比例
    private boolean cropCircular; //是否圆形裁剪

    /**
     * Leaves every setting at 0 or false, so the defaults in initPictureSelector apply: a 1:1
     * aspect ratio, up to 9 images and no circular crop.
     */
    public PictureSelectorManager() {

    }

    /**
     * The config must not be null, because its fields are read directly; the values are copied
     * once, so later changes to the config have no effect here.
     */
    public PictureSelectorManager(PictureSelectorConfig config) {
        this.maxSelectNum = config.maxSelectNum;
        this.aspectRatioX = config.aspectRatioX;
        this.aspectRatioY = config.aspectRatioY;
        this.cropCircular = config.cropCircular;
    }

    /**
     * 开启摄像拍照
     *
     * @param activity
     */
    public void startCameraPicture(Activity activity) {
        isCamera = true;
        // isCut is reset explicitly so a previous crop call on this instance does not carry over.
        isCut = false;
        initPictureSelector(activity);
    }

    /**
     * 开启摄像拍照并裁剪
     *
     * @param activity
     */
    public void startCamearPictureCrop(Activity activity) {
        isCamera = true;
        isCut = true;
        initPictureSelector(activity);
    }

    /**
     * 开启相册选择
     *
     * @param activity
     * @param maxSelectNum 最大选择数量
     */
    public void startPhotoAlbum(Activity activity, int maxSelectNum) {
        isCamera = false;
        isCut = false;
        // Replaces any count from the config, and the new value stays for later album calls on
        // this instance.
        this.maxSelectNum = maxSelectNum;
        initPictureSelector(activity);
    }

    /**
     * 开启相册选择并裁剪
     *
     * @param activity
     */
    public void startPhotoAlbumCrop(Activity activity, int maxSelectNum) {
        isCamera = false;
        isCut = true;
        this.maxSelectNum = maxSelectNum;
        initPictureSelector(activity);
    }

    public void startVideoAlbum(Activity activity){
        // Allows exactly one video, with a 30-second recording limit and quality 1. It uses
        // request code 188, the same as the image paths.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofVideo())
                .imageEngine(GlideEngine.createGlideEngine())
                .minimumCompressSize(2048)
                .maxVideoSelectNum(1)
                .minVideoSelectNum(1)
                .isPreviewVideo(true)
                .videoQuality(1)
                .recordVideoSecond(30)
                .forResult(188);
    }

    /**
     * 图片选择器初始化
     *
     * @param activity
     */
    private void initPictureSelector(Activity activity) {
        // isCamera chooses between the camera and gallery branches; compression is enabled in
        // both, and crop is enabled only when isCut is true.
        if (isCamera) {
            // A ratio side of 0 becomes 1. For example, X=16 with Y unset gives 16:1, and both
            // unset gives 1:1.
            PictureSelector.create(activity)
                    .openCamera(PictureMimeType.ofImage())   //open  type
                    .imageEngine(GlideEngine.createGlideEngine())    //图片加载引擎
                    .isCompress(true)
                    .isEnableCrop(isCut)
                    .minimumCompressSize(2048)
                    .withAspectRatio(aspectRatioX == 0 ? 1 : aspectRatioX,
                            aspectRatioY == 0 ? 1 : aspectRatioY)
                    .circleDimmedLayer(cropCircular)
                    .isGif(false)
                    .forResult(188);
        } else {
            // A maxSelectNum of 0 becomes 9, so startPhotoAlbum(activity, 0) allows up to 9
            // images. At least 1 must be chosen, and the in-gallery camera button is turned off.
            PictureSelector.create(activity)
                    .openGallery(PictureMimeType.ofImage())   //open  type
                    .imageEngine(GlideEngine.createGlideEngine())    //图片加载引擎
                    .maxSelectNum(maxSelectNum == 0 ? 9 : maxSelectNum)   //最大选择数
                    .minSelectNum(1)
                    .isCamera(false)
                    .isCompress(true)
                    .isEnableCrop(isCut)
                    .minimumCompressSize(2048)
                    .isGif(false)
                    .withAspectRatio(aspectRatioX == 0 ? 1 : aspectRatioX,
                            aspectRatioY == 0 ? 1 : aspectRatioY)
                    .isMultipleSkipCrop(false)
                    .circleDimmedLayer(cropCircular)
                    .forResult(188);
        }
    }
}
