/*
 * Lists CfgCommonType items by name only, using BaseListAdapter's split between making a row view
 * and filling it. createConvertView inflates jobs_list_item and stores a ViewHolder as its tag.
 * freshConvertView reads that holder back, sets the name, and hides the checkbox and arrow. The
 * count view is left as the layout defines it.
 */
package com.rentalor.appformwork.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentalor.appformwork.R;
import com.rentalor.appformwork.base.BaseActivity;
import com.rentalor.appformwork.type.CfgCommonType;

import java.util.List;

public class CityOfProvinceAdapter extends BaseListAdapter<CfgCommonType>{

    private List<CfgCommonType> jobListsSelect;
    private String type;

    public CityOfProvinceAdapter(BaseActivity context) {
        super(context);
    }

    public void setType(String type){
        this.type = type;
    }
    @SuppressLint("InflateParams")
    @Override
    protected View createConvertView(int position, ViewGroup parent) {

        // Each call inflates a new view. The holder stored in its tag is what freshConvertView
        // casts and reads, so a view without that tag fails there.
        View view;
        ViewHolder holder = null;

        view = LayoutInflater.from(getContext()).inflate(R.layout.jobs_list_item, null);
        holder = new ViewHolder();

        holder.tvName = (TextView) view.findViewById(R.id.item_tv);

        holder.tvCount = (TextView) view.findViewById(R.id.itemCount);
        holder.ivArrow = (ImageView) view.findViewById(R.id.itemArrow);
        holder.cbStatus = (CheckBox) view.findViewById(R.id.item_cb);

        view.setTag(holder);
        return view;
    }

    @Override
    protected void freshConvertView(int position, View convertView, ViewGroup parent) {
        final CfgCommonType cct = getItem(position);

        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.tvName.setText(cct.getName());
        // Both controls are hidden on every row, so these rows show no selection state.
        holder.cbStatus.setVisibility(View.INVISIBLE);
        holder.ivArrow.setVisibility(View.INVISIBLE);
    }
    public class ViewHolder {
        public TextView tvName;
        public TextView tvCount;
        public ImageView ivArrow;
        public CheckBox cbStatus;
    }

}
