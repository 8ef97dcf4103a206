/*
 * Describes one list row that supplies its item, a view type and a view built from convertView.
 */
package com.rentalor.appformwork.adapter.multrow;

import android.view.View;

public interface Row {
    <T> T getItem();

    int getViewType();

    View getView(View convertView);
}
