/*
 * Supplies keyword suggestions to an auto-complete field. The Filter sends the typed text to the
 * suggestion URL as the key parameter and parses the JSON reply with Gson into
 * BookSearchThinkData. publishResults then refills mResultList, after keywordHighlight has
 * coloured the typed text inside each suggestion's key. getView renders each entry's showKeyword
 * beside an icon glyph. getCount, getItem and getView read mResultList instead of ArrayAdapter's
 * own storage, so the super constructor is given no items. Android runs performFiltering on a
 * worker thread and publishResults on the UI thread, which keeps the blocking getSync call off the
 * UI thread.
 */
package app.velrario.me.find.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import app.velrario.me.R;
import app.velrario.me.common.utils.EduUrls;
import app.velrario.me.find.type.BookSearchThinkData;
import app.velrario.me.find.type.SearchThinkData;

import com.rentalor.appformwork.base.AppMaterial;
import com.rentalor.appformwork.core.FinalHttp;
import com.rentalor.appformwork.fonticon.IcomoonIcon;
import com.rentalor.appformwork.fonticon.IconifyUtils;
import com.rentalor.appformwork.fonticon.TypefaceManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 联想搜索提示
 */
public class SearchThinkAutoResultsAdapter extends
		ArrayAdapter<SearchThinkData> implements Filterable {

	/**
	 * This is the backing list for the dropdown. Within this class only publishResults changes it,
	 * clearing and refilling it on each publish.
	 */
	public List<SearchThinkData> mResultList = new ArrayList<SearchThinkData>();

	private final LayoutInflater mInflater;
	private final FinalHttp mHttp;

	public SearchThinkAutoResultsAdapter(Context context, FinalHttp finalHttp) {
		super(context, 0);
		mInflater = (LayoutInflater) this.getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		this.mHttp = finalHttp;
	}

	@Override
	public int getCount() {
		return mResultList.size();
	}

	@Override
	public SearchThinkData getItem(int index) {
		SearchThinkData obj = getKeywordResultObject(index);
		return obj == null ? null : obj;
	}

	public SearchThinkData getKeywordResultObject(int index) {
		return mResultList.get(index);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		ViewHolder holder = null;

		if (v == null) {
			// A recycled view brings its holder back through the tag, so the two TextViews are
			// looked up only when a row is first inflated.
			v = mInflater.inflate(R.layout.book_search_think_item, null);
			holder = new ViewHolder();
			holder.thinkIcon = (TextView) v.findViewById(R.id.think_tag_icon);
			holder.thinkTagTv = (TextView) v.findViewById(R.id.think_tag_name);
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}

		SearchThinkData result = this.getKeywordResultObject(position);
		if (result != null) {
			setItemData(holder, result);
		}

		return v;
	}

	private void setItemData(ViewHolder holder, SearchThinkData result) {
		// The text is the spanned showKeyword set by keywordHighlight, not the raw key. The icon
		// view gets a brace-wrapped icon name that IconifyUtils.addIcons then processes with the
		// ICOMOON typeface.
		holder.thinkTagTv.setText(result.getShowKeyword());
		holder.thinkIcon.setText("{" + IcomoonIcon.ICON_UNIE60B + "}");
		IconifyUtils.addIcons(TypefaceManager.IconicTypeface.ICOMOON, holder.thinkIcon);
	}

	@Override
	public Filter getFilter() {
		Filter webFilter = new Filter() {
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				FilterResults results = new FilterResults();
				ArrayList<SearchThinkData> newResults = new ArrayList<SearchThinkData>();

				// A null constraint skips the request and returns zero results, so publishResults
				// never calls toString on a null constraint. A null parse result or an empty data
				// list also yields zero results.
				if (constraint != null) {
					String resultJson = (String) mHttp
							.getSync(this.getKeywordCompleteUrl(constraint
									.toString()));
					Type type = new TypeToken<BookSearchThinkData>() {
					}.getType();

					Gson gson = new Gson();
					BookSearchThinkData reslut = gson.fromJson(resultJson, type);

					if (reslut != null && reslut.getData() != null
							&& !reslut.getData().isEmpty()) {
						// Suggestions are copied in the server's order into a fresh list, which
						// becomes both the values and the count.
						for (int i = 0; i < reslut.getData().size(); i++) {
							newResults.add(reslut.getData().get(i));
						}
					}
				}

				results.values = newResults;
				results.count = newResults.size();
				return results;
			}

			private String getKeywordCompleteUrl(String words) {
				return EduUrls.getUrlAppendPath(
						EduUrls.BOOK_SEARCH_THINK_URL, (NameValuePair) new BasicNameValuePair(
								"key", words));
			}

			@Override
			protected void publishResults(CharSequence constraint,
					FilterResults results) {
				// Cleared on every publish, and the list is told even when zero results empty it.
				mResultList.clear();

				if (results != null && results.count > 0) {
					ArrayList<SearchThinkData> newResults = (ArrayList<SearchThinkData>) results.values;
					// The typed text is highlighted in each suggestion, using
					// AppMaterial.NUMBER_1_INT as the span colour.
					keywordHighlight(newResults, constraint.toString(),
							AppMaterial.NUMBER_1_INT);
					mResultList.addAll(newResults);
				}
				notifyDataSetChanged();

			}
		};
		return webFilter;
	}

	/**
	 * Highlight the first occurrence of word in the Suggestion
	 * 
	 * @param suggestions
	 *            cached Suggestion
	 * @param word
	 *            trying to search keyword
	 * @param highlightColor
	 *            HighLight color of the Keyword
	 */
	public static void keywordHighlight(List<SearchThinkData> suggestions,
			String word, int highlightColor) {
		// A null list is ignored, and each suggestion is highlighted on its own by the private
		// overload.
		if (suggestions == null) {
			return;
		}
		for (int i = 0; i < suggestions.size(); i++) {
			SearchThinkData suggestion = suggestions.get(i);
			keywordHighlight(suggestion, word, highlightColor);
		}
	}

	/** Highlight the first occurrence of word in the Suggestion */
	private static void keywordHighlight(SearchThinkData suggestion,
			String word, int highlightColor) {
		String keyword = suggestion.getKey();
		// A suggestion with an empty key keeps whatever showKeyword it already had.
		if (TextUtils.isEmpty(keyword)) {
			return;
		}
		// indexOf is case-sensitive and finds only the first match. For example, key "harry
		// potter" with word "pot" gives begin 6 and end 9, and only "pot" is coloured. With no
		// match, the plain key becomes showKeyword.
		int begin = keyword.indexOf(word);
		if (begin > -1) {
			int end = begin + word.length();
			SpannableStringBuilder showKeyword = new SpannableStringBuilder(
					keyword);
			showKeyword.setSpan(
					new ForegroundColorSpan(highlightColor), begin, end,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			suggestion.setShowKeyword(showKeyword);
		} else {
			suggestion.setShowKeyword(keyword);
		}

	}

	class ViewHolder {
		TextView thinkIcon;
		TextView thinkTagTv;
	}

}
