/*
 * Shows CfgCommonType rows; when type is "0", each row also gets an arrow and a count of selected
 * items. initMaps reduces the selected list to counts per pid, and both the constructor and
 * setSelect rebuild them. freshConvertView looks up each row's own id in those counts, so a row
 * shows how many selected items name it as their parent. Any other type hides the checkbox, arrow
 * and count.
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

import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("UseSparseArrays")
public class JobsFilterAdapter extends BaseListAdapter<CfgCommonType> {

    private ArrayList<CfgCommonType> jobListsSelect;
    /**
     * Maps a parent id to how many entries of jobListsSelect carry it; initMaps rebuilds it
     * wholesale.
     */
    private HashMap<String, Integer> jobMapsSelect = new HashMap<String, Integer>();
    private String type;

    public JobsFilterAdapter(BaseActivity context, String type,
            ArrayList<CfgCommonType> list) {
        super(context);
        this.type = type;
        this.jobListsSelect = list;
        initMaps();
    }
    /**
     * This method recounts the map but does not refresh the list itself; rows change when they are
     * next bound.
     */
    public void setSelect(ArrayList<CfgCommonType> list) {
        this.jobListsSelect =list;
        initMaps();
    }

    private void initMaps() {
        // Cleared first so the counts reflect only the current list: pids 5, 5, 7 give {5=2, 7=1}.
        // The list must be non-null because it is iterated directly.
        jobMapsSelect.clear();
        for (CfgCommonType cc : jobListsSelect) {
            if (jobMapsSelect.containsKey(cc.getPid())) {
                jobMapsSelect.put(cc.getPid(), jobMapsSelect.get(cc.getPid())
                        + 1);
            } else {
                jobMapsSelect.put(cc.getPid(), 1);
            }
        }
    }

    /**
     * A new type takes effect only when rows are next bound.
     */
    public void setType(String type) {
        this.type = type;
    }
    
    @SuppressLint("InflateParams")
    @Override
    protected View createConvertView(int position, ViewGroup parent) {

        View view;
        ViewHolder holder = null;

        view = LayoutInflater.from(getContext()).inflate(
                R.layout.jobs_list_item, null);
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

        // type must be non-null here. With the counts above, the row with id 5 shows the
        // select_count string formatted with 2, and a row with no selected children hides its
        // count.
        if (type.equals("0")) {
            holder.cbStatus.setVisibility(View.INVISIBLE);
            holder.ivArrow.setVisibility(View.VISIBLE);
            if (jobMapsSelect.containsKey(cct.getId())) {
                holder.tvCount.setVisibility(View.VISIBLE);
                if (jobMapsSelect.get(cct.getId()) == 0) {
                    holder.tvCount.setVisibility(View.INVISIBLE);
                } else {
                    String text = getContext().getString(R.string.select_count,jobMapsSelect.get(cct.getId()));
                    holder.tvCount.setText(text);
                }
            } else {
                holder.tvCount.setVisibility(View.INVISIBLE);
            }

        } else {
            holder.cbStatus.setVisibility(View.INVISIBLE);
            holder.ivArrow.setVisibility(View.INVISIBLE);
            holder.tvCount.setVisibility(View.INVISIBLE);
        }

    }

    public class ViewHolder {
        public TextView tvName;
        public TextView tvCount;
        public ImageView ivArrow;
        public CheckBox cbStatus;
    }

}
