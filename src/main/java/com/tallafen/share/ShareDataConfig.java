/*
 * Holds the data for one share in package-visible fields, filled only through Builder and create.
 * Each Builder method sets one field and returns the builder, so calls chain. Nothing is checked,
 * so unset fields stay null, false or 0. The mini-program flag and id are set together through
 * isWeiChat, while the page path and web address are set separately.
 */
package com.tallafen.share;

/**
 * 一次分享的内容：标题、描述、缩略图、网页地址，分享小程序时再加小程序原始 id 和页面路径
 */
public class ShareDataConfig {
    String shareTitle;
    String shareContent;
    /**
     * 缩略图：网络地址(String)或资源 id(Integer)
     */
    Object shareImageUrl;
    /**
     * 缩略图资源 id，shareImageUrl 没有或加载失败时用
     */
    int shareImage;
    /**
     * Stays false unless Builder.isWeiChat sets it, and that call also sets miniProgramId.
     */
    boolean isWeiChat;
    String miniProgramId;
    String minPath;
    String url;

    /**
     * Private, so a config comes only from Builder.create. Each builder field is copied once, so
     * later builder calls don't change a config already created.
     */
    private ShareDataConfig(Builder builder) {
        shareTitle = builder.shareTitle;
        shareContent = builder.shareContent;
        shareImageUrl = builder.shareImageUrl;
        shareImage = builder.shareImage;
        isWeiChat = builder.isWeiChat;
        miniProgramId = builder.miniProgramId;
        minPath = builder.minPath;
        url = builder.url;
    }

    public static class Builder {
        private String shareTitle;
        private String shareContent;
        private Object shareImageUrl;
        private int shareImage;
        private boolean isWeiChat;
        private String miniProgramId;
        private String minPath;
        private String url;

        public Builder() {
        }

        public Builder ShareTitle(String shareTitle) {
            this.shareTitle = shareTitle;
            return this;
        }

        public Builder ShareContent(String shareContent) {
            this.shareContent = shareContent;
            return this;
        }

        public Builder mShareImageUrl(Object shareImageUrl) {
            this.shareImageUrl = shareImageUrl;
            return this;
        }

        /**
         * This overload stores the resource id, boxed as an Integer, in the same Object field that
         * holds a URL string.
         */
        public Builder mShareImageUrl(int shareImageRes) {
            this.shareImageUrl = shareImageRes;
            return this;
        }

        public Builder ShareImage(int shareImage) {
            this.shareImage = shareImage;
            return this;
        }

        /**
         * @param isWeiChat      true 时分享成微信小程序
         * @param miniProgramId  小程序原始 id
         */
        public Builder isWeiChat(boolean isWeiChat, String miniProgramId) {
            this.isWeiChat = isWeiChat;
            this.miniProgramId = miniProgramId;
            return this;
        }

        /**
         * 小程序页面路径
         */
        public Builder mMinPath(String minPath) {
            this.minPath = minPath;
            return this;
        }

        /**
         * 网页地址；分享小程序时是低版本微信打开的网页
         */
        public Builder Url(String url) {
            this.url = url;
            return this;
        }

        /**
         * Each call makes a new config from the builder's current values, so one builder can
         * produce several configs.
         */
        public ShareDataConfig create() {
            return new ShareDataConfig(this);
        }
    }
}
