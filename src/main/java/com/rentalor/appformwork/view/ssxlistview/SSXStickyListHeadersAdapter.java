package com.rentalor.appformwork.view.ssxlistview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * A ListAdapter that also supplies a header view and a header ID for each position. getHeaderView
 * gets a reusable convertView, as getView does.
 */
public interface SSXStickyListHeadersAdapter extends ListAdapter {

    /**
     * 获取到指定位置的Head View
     *
     * @param position The position of the item within the adapter's data set whose header view we want.
     * @param convertView The old view to reuse, if possible. Note: You should check that this view is non-null and of an appropriate type before using. If it is not possible to convert this view to display the correct data, this method can create a new view.
     * @param parent The parent that this view will eventually be attached to
     * @return A View corresponding to the data at the specified position.
     */
    View getHeaderView(int position, View convertView, ViewGroup parent);


    /**
     * 获取指定位置的Header ID
     *
     * @param position 条目位置
     * @return 该位置对应的Header ID
     */
    long getHeaderId(int position);

}
