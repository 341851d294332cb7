// Stand-in for FlowLayout (com.hyman:flowlayout-lib, app's modified copy with onTagLongClick in
// OnTagClickListener and setOnTagClickMaxListener; not served by any registry here): shows an adapter's tags
// in rows, toggles selection on tap (attribute max_select: -1 any number, 1 single choice, n at most n) and
// reports clicks, long clicks, the selected set and taps beyond the maximum.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Selected positions are not kept in onSaveInstanceState here, so they are lost when the view is
 * recreated; the library's TagFlowLayout saves and restores them.
 */
public class TagFlowLayout extends FlowLayout {
    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);

        boolean onTagLongClick(View view, int position, FlowLayout parent);
    }

    public interface OnTagClickMaxListener {
        void onTagClickMax();
    }

    private TagAdapter mTagAdapter;
    private int mSelectedMax = -1;
    private final Set<Integer> mSelectedView = new LinkedHashSet<>();
    private OnSelectListener mOnSelectListener;
    private OnTagClickListener mOnTagClickListener;
    private OnTagClickMaxListener mOnTagClickMaxListener;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("max_select".equals(attrs.getAttributeName(i))) mSelectedMax = attrs.getAttributeIntValue(i, -1);
            }
        }
    }

    public void setMaxSelectCount(int count) {
        mSelectedMax = count;
    }

    public void setOnSelectListener(OnSelectListener l) {
        mOnSelectListener = l;
    }

    public void setOnTagClickListener(OnTagClickListener l) {
        mOnTagClickListener = l;
    }

    public void setOnTagClickMaxListener(OnTagClickMaxListener l) {
        mOnTagClickMaxListener = l;
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        adapter.onChanged = () -> {
            mSelectedView.clear();
            changeAdapter();
        };
        mSelectedView.clear();
        changeAdapter();
    }

    public TagAdapter getAdapter() {
        return mTagAdapter;
    }

    public Set<Integer> getSelectedList() {
        return new HashSet<>(mSelectedView);
    }

    /**
     * A tag view set to GONE leaves its frame visible here, so it still takes a slot; the
     * library's TagFlowLayout hides the frame as well when it measures.
     */
    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        removeAllViews();
        TagAdapter adapter = mTagAdapter;
        Set<Integer> preChecked = adapter.getPreCheckedList();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tag = adapter.getView(this, i, adapter.getItem(i));
            TagView frame = new TagView(getContext());
            tag.setDuplicateParentStateEnabled(true);
            if (tag.getLayoutParams() != null) {
                frame.setLayoutParams(generateLayoutParams(tag.getLayoutParams()));
            } else {
                MarginLayoutParams lp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                int m = (int) (5 * getResources().getDisplayMetrics().density);
                lp.setMargins(m, m, m, m);
                frame.setLayoutParams(lp);
            }
            tag.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            frame.addView(tag);
            addView(frame);
            if (preChecked.contains(i) || adapter.setSelected(i, adapter.getItem(i))) setChildChecked(i, frame);
            final int position = i;
            frame.setOnClickListener(v -> {
                if (mOnTagClickListener != null && mOnTagClickListener.onTagClick(frame, position, this)) return;
                doSelect(frame, position);
            });
            frame.setOnLongClickListener(v -> mOnTagClickListener != null && mOnTagClickListener.onTagLongClick(frame, position, this));
        }
        mSelectedView.addAll(preChecked);
    }

    private void setChildChecked(int position, TagView view) {
        view.setChecked(true);
        mTagAdapter.onSelected(position, view.getTagView());
    }

    private void setChildUnChecked(int position, TagView view) {
        view.setChecked(false);
        mTagAdapter.unSelected(position, view.getTagView());
    }

    private void doSelect(TagView child, int position) {
        if (!child.isChecked()) {
            if (mSelectedMax == 1 && mSelectedView.size() == 1) {
                Integer pre = mSelectedView.iterator().next();
                setChildUnChecked(pre, (TagView) getChildAt(pre));
                mSelectedView.remove(pre);
            } else if (mSelectedMax > 0 && mSelectedView.size() >= mSelectedMax) {
                if (mOnTagClickMaxListener != null) mOnTagClickMaxListener.onTagClickMax();
                return;
            }
            setChildChecked(position, child);
            mSelectedView.add(position);
        } else {
            setChildUnChecked(position, child);
            mSelectedView.remove(position);
        }
        if (mOnSelectListener != null) mOnSelectListener.onSelected(new HashSet<>(mSelectedView));
    }
}
