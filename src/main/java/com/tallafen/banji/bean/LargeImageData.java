/*
 * Read access to an image's URL and its width and height, given as Strings.
 */
package com.tallafen.banji.bean;

/**
 * 类描述: 大图URL
 */
public interface LargeImageData {

    String getImageUrl();

    String getImageWidth();

    String getImageHeight();

}
