/*
 * Mutable holder for an image's width and height in two public ints.
 */
package com.tallafen.banji.bean;

/**
 * @desc: 封装图片宽高信息
 */

public class DimensionVO {
    public DimensionVO() {
    }

    public int mWidth;
    public int mHeight;
}
