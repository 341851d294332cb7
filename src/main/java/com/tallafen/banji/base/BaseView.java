/*
 * Extends Viewable with a way to hand the view a presenter of type T.
 */
package com.tallafen.banji.base;

public interface BaseView<T> extends Viewable {
    /**
     * 设置presenter
     *
     * @param presenter
     */
    void setPresenter(T presenter);


}
