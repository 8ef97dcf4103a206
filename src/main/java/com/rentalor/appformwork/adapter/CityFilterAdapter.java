/*
 * Backs a list of CfgCommonType rows grouped under letter headers that can be narrowed by text
 * search. The constructor resets the shared selection map with one false entry per row. When given
 * a map, it also records where each letter starts. getView shows a header and divider only on a
 * row whose letter differs from the row above, and hides the checkbox and arrow for single-select
 * rows. The filter matches name or spell text ignoring case, and publishResults swaps datas, so
 * getCount, getItem and getView then read the filtered list.
 */
package com.rentalor.appformwork.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentalor.appformwork.R;
import com.rentalor.appformwork.type.CfgCommonType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

@SuppressLint("UseSparseArrays")
public class CityFilterAdapter extends BaseAdapter implements Filterable {
    /**
     * Value of getSelectType() that makes getView hide a row's checkbox and arrow.
     */
    public static final int TYPE_SINGLE = 1;
    public static final int TYPE_MULTI = 2;
    private Context context;
    private List<CfgCommonType> datas;

    // 选中了的item，标示为true
    private static HashMap<Integer, Boolean> selectMap;
    /**
     * Created lazily by getFilter and kept for the adapter's life, so it holds the list that datas
     * pointed to when the filter was first requested.
     */
    private CityFilter cityFilter;

    @SuppressLint("InflateParams")
    public CityFilterAdapter(Context context, List<CfgCommonType> datas, HashMap<String, Integer> alphaIndexer) {
        this.context = context;
        this.datas = datas;
        // selectMap is static, so building a new adapter replaces the map every caller sees
        // through getSelectMap. initData must run after this assignment because it writes through
        // getSelectMap.
        selectMap = new HashMap<Integer, Boolean>();
        initData();
        // alphaIndexer is filled in place; passing null skips building the letter index.
        if (alphaIndexer != null)
            initAdapter(alphaIndexer);
    }

    /**
     * 初始化Adapter
     *
     * @param alphaIndexer
     */
    private void initAdapter(HashMap<String, Integer> alphaIndexer) {
        // Records, for each letter, the position where a run of that letter starts: alphas A, A, B
        // give A=0 and B=2. If a letter reappears later, as in A, B, A, the later start overwrites
        // it, giving A=2. Row 0 is compared against a single space, so it starts a run unless its
        // alpha is a space.
        for (int i = 0; i < datas.size(); i++) {
            // 当前item字母
            String currentAlpha = datas.get(i).getAlpha();
            String previewAlpha = i - 1 >= 0 ? datas.get(i - 1).getAlpha() : " ";
            if (!previewAlpha.equals(currentAlpha)) {
                String alpha = datas.get(i).getAlpha();
                alphaIndexer.put(alpha, i);
            }
        }
    }

    private void initData() {
        // Keys are positions 0 to size-1 of the list given to the constructor, each starting
        // unselected; filtering does not rebuild them.
        for (int i = 0; i < datas.size(); i++) {
            getSelectMap().put(i, false);
        }
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public CfgCommonType getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position in the current list, so after filtering the same id can refer to
        // a different item.
        return position;
    }


    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder mHolder;

        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.city_filter_item, null);

            mHolder.tv = (TextView) convertView.findViewById(R.id.item_tv);
            mHolder.count = (TextView) convertView.findViewById(R.id.itemCount);
            mHolder.cb = (CheckBox) convertView.findViewById(R.id.item_cb);
            mHolder.iv = (ImageView) convertView.findViewById(R.id.itemArrow);
            mHolder.alpha = (TextView) convertView.findViewById(R.id.itemLableTv);
            mHolder.line = convertView.findViewById(R.id.viewLine);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        // A recycled view with no tag yields null here, so a fresh row is inflated and used in its
        // place.
        if (mHolder == null) {
            mHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.city_filter_item, null);

            mHolder.tv = (TextView) convertView.findViewById(R.id.item_tv);
            mHolder.count = (TextView) convertView.findViewById(R.id.itemCount);
            mHolder.cb = (CheckBox) convertView.findViewById(R.id.item_cb);
            mHolder.iv = (ImageView) convertView.findViewById(R.id.itemArrow);
            mHolder.alpha = (TextView) convertView.findViewById(R.id.itemLableTv);
            mHolder.line = convertView.findViewById(R.id.viewLine);
            convertView.setTag(mHolder);
        }

        mHolder.tv.setText(datas.get(position).getName());
        // The row's CfgCommonType is stored as the name view's tag, where code holding only that
        // view can read it back.
        mHolder.tv.setTag(datas.get(position));

        // Only TYPE_SINGLE hides the checkbox and arrow; other types show them.
        if (datas.get(position).getSelectType() == TYPE_SINGLE) {
            mHolder.cb.setVisibility(View.INVISIBLE);
            mHolder.iv.setVisibility(View.INVISIBLE);
        } else {
            mHolder.cb.setVisibility(View.VISIBLE);
            mHolder.iv.setVisibility(View.VISIBLE);
        }

        // 当前item字母
        String currentAlpha = datas.get(position).getAlpha();
        // Same rule as initAdapter: the header and line appear only on the first row of each
        // letter run. With A, A, B, rows 0 and 2 show A and B, and row 1 hides both; GONE also
        // removes their space.
        String previewAlpha = position - 1 >= 0 ? datas.get(position - 1).getAlpha() : " ";

        if (!previewAlpha.equals(currentAlpha)) {
            mHolder.alpha.setVisibility(View.VISIBLE);
            mHolder.line.setVisibility(View.VISIBLE);
            mHolder.alpha.setText(currentAlpha);
        } else {
            mHolder.alpha.setVisibility(View.GONE);
            mHolder.line.setVisibility(View.GONE);
        }

        return convertView;
    }

    public class ViewHolder {
        public TextView tv;
        public TextView count;
        public ImageView iv;
        public CheckBox cb;
        public TextView alpha;
        public View line;
    }

    /**
     * Returns the map created by the most recently constructed adapter.
     */
    public static HashMap<Integer, Boolean> getSelectMap() {
        return selectMap;
    }

    @Override
    public Filter getFilter() {
        if (cityFilter == null) {
            cityFilter = new CityFilter(datas);
        }
        return cityFilter;
    }

    private class CityFilter extends Filter {
        private List<CfgCommonType> filterDatas;

        public CityFilter(List<CfgCommonType> datas) {
            filterDatas = datas;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // An empty or null constraint restores the whole list the filter captured.
            if (TextUtils.isEmpty(constraint)) {
                results.values = filterDatas;
                results.count = filterDatas.size();
            } else {
                List<CfgCommonType> lists = new ArrayList<CfgCommonType>();
                for (CfgCommonType data : filterDatas) {
                    // Both sides are lower-cased with Locale.CHINA, so the query "Ab" matches a
                    // name or spell containing "ab".
                    String keyWord = constraint.toString().toLowerCase(Locale.CHINA);
                    String name = data.getName().toLowerCase(Locale.CHINA);
                    String spell = data.getSpell().toLowerCase(Locale.CHINA);
                    if (name.contains(keyWord) || spell.contains(keyWord)) {

                        // Rows whose alpha begins with the hot or current-city label strings are
                        // left out of search results, so only rows under ordinary letter headers
                        // are returned.
                        String hot = context.getString(R.string.city_select_hot);
                        String curr = context.getString(R.string.city_select_curr);
                        if (data.getAlpha().startsWith(hot) || data.getAlpha().startsWith(curr)) {
                        } else {
                            lists.add(data);
                        }
                    }
                }
                results.values = lists;
                results.count = lists.size();
            }
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Replacing datas changes what getCount, getItem and getView read. The filter's own
            // list stays as captured, so the next query again searches the full list. selectMap
            // keys are not remapped to the new positions.
            datas = (List<CfgCommonType>) results.values;
            notifyDataSetChanged();
        }

    }

}
