/*
 * Abstract base for list rows that are sorted and grouped by pinyin. Subclasses supply the text to
 * convert. The index helper writes the pinyin and index-letter fields, and the sort, the group
 * titles and the index bar then read them.
 */
package com.frame.mymap.bean;

/**
 * 按拼音排序、建索引的数据
 * </br>
 * getTarget 给出要转拼音的文字，baseIndexPinyin 是它的拼音(大写)，baseIndexTag 是索引字母(A-Z 或 #)。
 */
public abstract class BaseIndexPinyinBean {
    private String baseIndexPinyin;
    private String baseIndexTag;

    public BaseIndexPinyinBean() {
    }

    /**
     * 要转成拼音的文字
     */
    public abstract String getTarget();

    /**
     * 点击时回传的 id，没有 id 的数据返回空字符串
     */
    public String getTargetId() {
        return "";
    }

    public String getBaseIndexPinyin() {
        return baseIndexPinyin;
    }

    public void setBaseIndexPinyin(String baseIndexPinyin) {
        this.baseIndexPinyin = baseIndexPinyin;
    }

    public String getBaseIndexTag() {
        return baseIndexTag;
    }

    public void setBaseIndexTag(String baseIndexTag) {
        this.baseIndexTag = baseIndexTag;
    }
}
