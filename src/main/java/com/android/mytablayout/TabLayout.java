/*
 * Subclasses Material's TabLayout so that its tab and listener types are the nested ones declared
 * here. createTabFromPool builds the local Tab, which lets newTab and getTabAt downcast what the
 * superclass returns. The fluent setters keep the local type through chains, and the listener
 * overload passes the local interface on as a raw base listener.
 */
package com.android.mytablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Material 的 TabLayout，带本包自己的 Tab 和 OnTabSelectedListener 类型，
 * 这样调用方写 TabLayout.Tab / TabLayout.OnTabSelectedListener 就是这个包的类型。
 * 这里建的 Tab 都是本包的 Tab。
 */
public class TabLayout extends com.google.android.material.tabs.TabLayout {

    public TabLayout(@NonNull Context context) {
        super(context);
    }

    public TabLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TabLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Overrides the two setters only to narrow their return type, so chained calls stay typed as
     * this Tab.
     */
    public static class Tab extends com.google.android.material.tabs.TabLayout.Tab {

        @NonNull
        @Override
        public Tab setText(@Nullable CharSequence text) {
            super.setText(text);
            return this;
        }

        @NonNull
        @Override
        public Tab setCustomView(@Nullable View view) {
            super.setCustomView(view);
            return this;
        }
    }

    public interface OnTabSelectedListener extends BaseOnTabSelectedListener<Tab> {
        @Override
        void onTabSelected(Tab tab);

        @Override
        void onTabUnselected(Tab tab);

        @Override
        void onTabReselected(Tab tab);
    }

    /**
     * newTab gets its tabs from this factory, and the downcasts in newTab and getTabAt rely on
     * every tab having been built here.
     */
    @Override
    protected com.google.android.material.tabs.TabLayout.Tab createTabFromPool() {
        return new Tab();
    }

    @NonNull
    @Override
    public Tab newTab() {
        return (Tab) super.newTab();
    }

    @Nullable
    @Override
    public Tab getTabAt(int index) {
        return (Tab) super.getTabAt(index);
    }

    /**
     * The raw cast lets a listener typed for the local Tab go to the base method, which is
     * declared for base listeners.
     */
    @SuppressWarnings("unchecked")
    public void addOnTabSelectedListener(@NonNull OnTabSelectedListener listener) {
        super.addOnTabSelectedListener((BaseOnTabSelectedListener) listener);
    }
}
