/*
 * Contract for preparing city beans for an alphabetical index bar. Every step takes the bean list
 * and returns a helper, so the calls can be chained, and the last step also receives the hot-city
 * tags.
 */
package com.frame.mymap.interfac;

import com.frame.mymap.bean.BaseIndexPinyinBean;

import java.util.List;

public interface IIndexBarDataHelper {

    /**
     * 转换成拼音
     */
    IIndexBarDataHelper convert(List<? extends BaseIndexPinyinBean> datas);

    /**
     * 字母排序
     */
    IIndexBarDataHelper sortSourceDatas(List<? extends BaseIndexPinyinBean> datas);


    /**
     * 获取索引数据
     */
    IIndexBarDataHelper fillInexTag(List<? extends BaseIndexPinyinBean> datas);

    /**
     * 去除重复
     */
    IIndexBarDataHelper getSortedIndexDatas(List<? extends BaseIndexPinyinBean> datas, List<String> hotCityTag);


}
