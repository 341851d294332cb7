/*
 * Click callback carrying the clicked item's position and its tel string.
 */
package com.tallafen.banji.listener;

/**
 * 联系方式点击回调
 */
public interface OnLogisticsListener {
    void onLogisticsGoods(int position, String tel);
}
