/*
 * Groups small payload classes as static nested types, each meant to be sent as a message between
 * screens. Most classes carry one or two values given to the constructor. Some allow changes
 * through setters; SortCateModel and the message-string classes only expose getters. ShopOpenModel
 * has no fields, so only its type can carry any meaning.
 */
package com.tallafen.banji.bean;

public class EventBusModel {

    /**
     * 修改头像
     */

    public static class AvatarUrlModel {
        /**
         * This can be replaced through setAvatarUrl after construction, unlike the read-only
         * message classes further down.
         */
        private String avatarUrl;

        public AvatarUrlModel(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }
    }

    /**
     * 刷新微信页面
     */

    public static class WXLoginCodeModel {
        /**
         * The code is stored as given with no checks, so a null or empty value passes through to
         * whoever reads it.
         */
        private String wx_code;

        public WXLoginCodeModel(String wx_code) {
            this.wx_code = wx_code;
        }

        public String getWx_code() {
            return wx_code;
        }

        public void setWx_code(String wx_code) {
            this.wx_code = wx_code;
        }
    }

    /**
     * Same shape as AvatarUrlModel: one String set by the constructor, with a getter and a setter.
     */
    public static class NikeNameModel {
        private String nikeName;

        public NikeNameModel(String nikeName) {
            this.nikeName = nikeName;
        }

        public String getNikeName() {
            return nikeName;
        }

        public void setNikeName(String nikeName) {
            this.nikeName = nikeName;
        }
    }

    public static class AdCodeModel {
        private String adCode;
        private String adCodeName;

        /**
         * Both values are stored independently, and nothing here keeps adCode and adCodeName
         * consistent, so the sender must pass a matching pair.
         */
        public AdCodeModel(String adCode, String adCodeName) {
            this.adCode = adCode;
            this.adCodeName = adCodeName;
        }

        public String getAdCode() {
            return adCode;
        }

        public void setAdCode(String adCode) {
            this.adCode = adCode;
        }

        public String getAdCodeName() {
            return adCodeName;
        }

        public void setAdCodeName(String adCodeName) {
            this.adCodeName = adCodeName;
        }
    }

    /**
     * 主界面搜索栏
     */

    public static class SearchManagerModel {
        private String searchName;
        private String searchType;
        /**
         * searchId is an int and s_id is a String; the class keeps both and does no conversion
         * between them.
         */
        private int searchId;
        private String s_id; //ID

        public SearchManagerModel(String searchName, String searchType, int searchId, String s_id) {
            this.searchName = searchName;
            this.searchType = searchType;
            this.searchId = searchId;
            this.s_id = s_id;
        }

        public String getSearchName() {
            return searchName;
        }

        public void setSearchName(String searchName) {
            this.searchName = searchName;
        }

        public String getSearchType() {
            return searchType;
        }

        public void setSearchType(String searchType) {
            this.searchType = searchType;
        }

        public int getSearchId() {
            return searchId;
        }

        public void setSearchId(int searchId) {
            this.searchId = searchId;
        }

        public String getS_id() {
            return s_id;
        }

        public void setS_id(String s_id) {
            this.s_id = s_id;
        }
    }

    /**
     * 排序
     */

    public static class SortCateModel {
        /**
         * Both fields have only getters, so an instance cannot change after construction; cateId
         * and cateLevel are stored without range checks.
         */
        private int cateId;
        private int cateLevel;

        public SortCateModel(int cateId, int cateLevel) {
            this.cateId = cateId;
            this.cateLevel = cateLevel;
        }

        public int getCateId() {
            return cateId;
        }

        public int getCateLevel() {
            return cateLevel;
        }
    }


    /**
     * 云家选择消息
     */

    public static class CommMsgModel {
        /**
         * The message is fixed at construction, with a getter and no setter.
         */
        private String msg;

        public CommMsgModel(String msg) {
            this.msg = msg;
        }

        public String getMsg() {
            return msg;
        }
    }

    /**
     * 分享消息
     */

    public static class MinModel {
        /**
         * This has the same single-String shape as CommMsgModel, so only the class type separates
         * the two kinds of message.
         */
        private String msg;

        public MinModel(String msg) {
            this.msg = msg;
        }

        public String getMsg() {
            return msg;
        }
    }

    /**
     * 云家显示返回按钮的
     */

    public static class ShopOpenModel {

    }

    /**
     * 设置云家金额
     */

    public static class CloudHomeModel {
        /**
         * A read-only String payload like CommMsgModel, so the class type is what identifies the
         * event.
         */
        private String msg;

        public CloudHomeModel(String msg) {
            this.msg = msg;
        }

        public String getMsg() {
            return msg;
        }
    }

    /**
     * 设置云家预约详情消息
     */

    public static class CloudHomeReserveDetailsModel {
        /**
         * Another read-only String payload, identified only by its class type.
         */
        private String msg;

        public CloudHomeReserveDetailsModel(String msg) {
            this.msg = msg;
        }

        public String getMsg() {
            return msg;
        }
    }
}
