package com.tallafen.banji.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tallafen.banji.R;
import com.tallafen.banji.bean.SearchHistoryData;
import com.tallafen.banji.listener.SearchTagSelectListener;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

/**
 * Flow-layout tags for search history. A tap passes tagSearch back so the listener can tell which tag
 * group fired; a long press passes the tag's position.
 */
public class SearchTagAdapter extends TagAdapter<SearchHistoryData> {

    private Context mContext;
    private LayoutInflater layoutInflater;

    private int tagSearch;
    private SearchTagSelectListener searchSelectListener;

    public void setSearchSelectListener(SearchTagSelectListener searchSelectListener) {
        this.searchSelectListener = searchSelectListener;
    }

    public SearchTagAdapter(List<SearchHistoryData> datas, Context context, int tagSearch) {
        super(datas);
        this.mContext = context;
        this.tagSearch = tagSearch;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(FlowLayout parent, int position, SearchHistoryData s) {
        TextView view = (TextView) layoutInflater.inflate(R.layout.app_adapter_tag_search_layout, parent, false);
        view.setText(s.getSearch_content());
        // The listener must be set before the tags are shown, since it is called with no null
        // check. Returning true consumes the long press, so releasing it does not fire the
        // click listener.
        view.setOnLongClickListener(v -> {
            // The item is re-read with getItem at event time, rather than using the bound s.
            searchSelectListener.onLongSelector(getItem(position).getSearch_content(), v, position, getItem(position).getS_id());
            return true;
        });
        view.setOnClickListener(v -> {
            searchSelectListener.onSelector(getItem(position).getSearch_content(), v, tagSearch, getItem(position).getS_id());
        });
        return view;
    }
}
