/*
 * Collects image-picker settings: maximum selection count, crop aspect ratio and circular crop.
 * Settings are chained on the Builder, then create() copies them into a new config instance. The
 * config fields are package-private, so PictureSelectorManager in the same package reads them
 * directly. Any value never set stays 0 or false.
 */
package com.tallafen.picture;

public class PictureSelectorConfig{
    /*
     * 配置属性
     */
    int maxSelectNum;
    /**
     * Package-private so PictureSelectorManager can read them without getters.
     */
    int aspectRatioX;
    int aspectRatioY;
    boolean cropCircular;

    /**
     * Private, so outside code can obtain a config only through Builder.create.
     */
    private PictureSelectorConfig() {

    }

     public static class Builder{
         /*
          * 配置属性
          */
         private int maxSelectNum; //最大图片选择数量
         private int aspectRatioX; //裁剪宽比例
         private int aspectRatioY; //裁剪高比例
         private boolean cropCircular; //是否圆形裁剪


         public Builder() {

         }

         /**
          * Sets all four values at once; the setters below can still change them before create().
          */
         public Builder(int maxSelectNum, int aspectRatioX, int aspectRatioY, boolean cropCircular) {
             this.maxSelectNum = maxSelectNum;
             this.aspectRatioX = aspectRatioX;
             this.aspectRatioY = aspectRatioY;
             this.cropCircular = cropCircular;
         }

         /**
          * Each setter returns this so calls can be chained.
          */
         public Builder setMaxSelectNum(int maxSelectNum) {
             this.maxSelectNum = maxSelectNum;
             return this;
         }

         public Builder setAspectRatioX(int aspectRatioX) {
             this.aspectRatioX = aspectRatioX;
             return this;
         }

         public Builder setAspectRatioY(int aspectRatioY) {
             this.aspectRatioY = aspectRatioY;
             return this;
         }

         public Builder setCropCircular(boolean cropCircular) {
             this.cropCircular = cropCircular;
             return this;
         }

         /**
          * Overwrites all four fields of the given config with the builder's current values and
          * returns that same object.
          */
         PictureSelectorConfig applyConfig(PictureSelectorConfig config){
             config.maxSelectNum = maxSelectNum;
             config.aspectRatioX = aspectRatioX;
             config.aspectRatioY = aspectRatioY;
             config.cropCircular = cropCircular;
             return config;
         }

         /**
          * Each call makes a new config, so changing the builder afterwards does not affect
          * configs already created.
          */
         public PictureSelectorConfig create() {
             return applyConfig(new PictureSelectorConfig());
         }
     }
}
