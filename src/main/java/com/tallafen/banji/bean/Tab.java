/*
 * Describes one tab with two ints, Image and Text, and a Fragment class. The constructor takes
 * image before text, the opposite of the field order, so the argument order matters.
 */
package com.tallafen.banji.bean;

public class Tab {

    private int Text;
    private int Image;
    private Class Fragment;

    public Tab(int image, int text, Class fragment) {
        Image = image;
        Text = text;
        Fragment = fragment;
    }

    public int getImage() {
        return Image;
    }

    public void setImage(int image) {
        Image = image;
    }

    public int getText() {
        return Text;
    }

    public void setText(int text) {
        Text = text;
    }

    public Class getFragment() {
        return Fragment;
    }

    public void setFragment(Class fragment) {
        Fragment = fragment;
    }
}
