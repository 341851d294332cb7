/*
 * Prepares BaseIndexPinyinBean lists for the index bar and group titles. convert writes each
 * item's uppercase pinyin, fillInexTag takes the index letter from it, sortSourceDatas runs both
 * and then sorts in place, and getSortedIndexDatas collects the letters. Each step returns this so
 * calls can be chained, and each leaves a null list untouched.
 */
package com.frame.mymap.util;

import com.frame.mymap.bean.BaseIndexPinyinBean;
import com.frame.mymap.interfac.IIndexBarDataHelper;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.Collections;
import java.util.List;

/**
 * 汉字转拼音、取索引字母、按拼音排序。不是字母开头的数据用 "#" 做索引，排在最后。
 */
public class IndexBarDataHelperImpl implements IIndexBarDataHelper {

    private static final String OTHER_TAG = "#";

    /**
     * Uppercase, no tone marks and ü written as v, so pinyin syllables use only A–Z.
     */
    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    public IndexBarDataHelperImpl() {
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    @Override
    public IIndexBarDataHelper convert(List<? extends BaseIndexPinyinBean> datas) {
        if (datas == null) {
            return this;
        }
        for (BaseIndexPinyinBean bean : datas) {
            bean.setBaseIndexPinyin(toPinyin(bean.getTarget()));
        }
        return this;
    }

    @Override
    public IIndexBarDataHelper fillInexTag(List<? extends BaseIndexPinyinBean> datas) {
        if (datas == null) {
            return this;
        }
        for (BaseIndexPinyinBean bean : datas) {
            String pinyin = bean.getBaseIndexPinyin();
            // Anything not in A–Z becomes #, including a digit or an empty pinyin; pinyin ZHANG
            // gives Z, and 3D gives #.
            String tag = pinyin == null || pinyin.isEmpty() ? "" : pinyin.substring(0, 1).toUpperCase();
            bean.setBaseIndexTag(tag.length() == 1 && tag.charAt(0) >= 'A' && tag.charAt(0) <= 'Z' ? tag : OTHER_TAG);
        }
        return this;
    }

    @Override
    public IIndexBarDataHelper sortSourceDatas(List<? extends BaseIndexPinyinBean> datas) {
        if (datas == null || datas.isEmpty()) {
            return this;
        }
        convert(datas);
        fillInexTag(datas);
        // Items tagged # go after all lettered items, and the rest compare by pinyin String order,
        // so BAOTOU comes before BEIJING. Collections.sort is stable, so equal pinyin keep their
        // input order.
        Collections.sort(datas, (a, b) -> {
            boolean aOther = OTHER_TAG.equals(a.getBaseIndexTag());
            boolean bOther = OTHER_TAG.equals(b.getBaseIndexTag());
            if (aOther != bOther) {
                return aOther ? 1 : -1;
            }
            return a.getBaseIndexPinyin().compareTo(b.getBaseIndexPinyin());
        });
        return this;
    }

    /**
     * 把 datas 里的索引字母按出现顺序加进 hotCityTag，已有的不再加
     */
    @Override
    public IIndexBarDataHelper getSortedIndexDatas(List<? extends BaseIndexPinyinBean> datas, List<String> hotCityTag) {
        if (datas == null || hotCityTag == null) {
            return this;
        }
        // On a list sorted by sortSourceDatas the letters come out alphabetically with # last;
        // letters already in hotCityTag keep their place.
        for (BaseIndexPinyinBean bean : datas) {
            String tag = bean.getBaseIndexTag();
            if (tag != null && !hotCityTag.contains(tag)) {
                hotCityTag.add(tag);
            }
        }
        return this;
    }

    /**
     * 汉字按词转拼音(多音字按词典取读音)，其他字符原样保留，整体大写
     */
    private String toPinyin(String target) {
        if (target == null) {
            return "";
        }
        try {
            // Uppercasing the whole joined result makes the kept Latin letters match the pinyin,
            // so abc and ABC tag and sort alike.
            return PinyinHelper.toHanYuPinyinString(target, format, "", true).toUpperCase();
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            return target.toUpperCase();
        }
    }
}
