/*
 * A ListView with a fixed header and footer that run pull-to-refresh and load-more. A touch
 * over-scroll at the top starts a refresh, and one at the bottom or a footer tap starts a
 * load-more. Each start shows a busy state, sets a flag that blocks repeats and calls the
 * IXListViewListener. The owner ends it with stopRefresh or stopLoadMore, which clears the flag
 * and restores the header or footer.
 */
package com.rentalor.appformwork.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.rentalor.appformwork.R;

/**
 * ListView with one refresh header row (always row 0, so item positions start at 1) and a
 * "load more" footer. Pulling down at the top refreshes; tapping the footer, or pulling up at
 * the bottom, loads more. Each runs until stopRefresh / stopLoadMore.
 */
public class XListView extends ListView {

	private View mHeaderContent;
	private TextView mHeaderHint;
	private View mFooterContent;
	private View mFooterProgress;
	private TextView mFooterHint;

	private IXListViewListener mListViewListener;
	private boolean mEnablePullRefresh = true;
	private boolean mEnablePullLoad;
	private boolean mRefreshing;
	private boolean mLoading;

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.listViewStyle);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater inflater = LayoutInflater.from(context);
		View header = inflater.inflate(R.layout.xlistview_header, this, false);
		mHeaderContent = header.findViewById(R.id.xlistview_header_content);
		mHeaderHint = (TextView) header.findViewById(R.id.xlistview_header_hint_textview);
		// Added as a non-selectable header, so it takes adapter position 0 and data items start at
		// position 1.
		addHeaderView(header, null, false);

		View footer = inflater.inflate(R.layout.xlistview_footer, this, false);
		mFooterContent = footer.findViewById(R.id.xlistview_footer_content);
		mFooterProgress = footer.findViewById(R.id.xlistview_footer_progressbar);
		mFooterHint = (TextView) footer.findViewById(R.id.xlistview_footer_hint_textview);
		mFooterContent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(footer, null, false);
		// Over-scroll is kept on because both pull triggers are read in overScrollBy.
		setOverScrollMode(OVER_SCROLL_ALWAYS);
		// Load-more starts off, with the footer content hidden until setPullLoadEnable(true).
		setPullLoadEnable(false);
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListViewListener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		if (!enable) {
			mHeaderContent.setVisibility(View.GONE);
		}
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		mFooterContent.setVisibility(enable ? View.VISIBLE : View.GONE);
		// The footer text is reset only when no load is running, so re-enabling mid-load keeps the
		// busy state.
		if (enable && !mLoading) {
			showFooterNormal();
		}
	}

	public void stopRefresh() {
		mRefreshing = false;
		mHeaderContent.setVisibility(View.GONE);
	}

	public void stopLoadMore() {
		mLoading = false;
		showFooterNormal();
	}

	@Override
	protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
			int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
		if (isTouchEvent) {
			// A negative deltaY is a drag down past the top; it counts only while row 0, the
			// header, is visible.
			if (deltaY < 0 && getFirstVisiblePosition() == 0) {
				startRefresh();
			} else if (deltaY > 0 && getLastVisiblePosition() == getCount() - 1) {
				startLoadMore();
			}
		}
		return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX,
				maxOverScrollY, isTouchEvent);
	}

	private void startRefresh() {
		// Ignored while disabled or already running, so the many over-scroll events of one drag
		// call onRefresh once.
		if (!mEnablePullRefresh || mRefreshing) {
			return;
		}
		mRefreshing = true;
		mHeaderHint.setText(R.string.xlistview_header_hint_loading);
		mHeaderContent.setVisibility(View.VISIBLE);
		if (mListViewListener != null) {
			mListViewListener.onRefresh();
		}
	}

	private void startLoadMore() {
		if (!mEnablePullLoad || mLoading) {
			return;
		}
		mLoading = true;
		mFooterProgress.setVisibility(View.VISIBLE);
		mFooterHint.setText(R.string.xlistview_header_hint_loading);
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	private void showFooterNormal() {
		mFooterProgress.setVisibility(View.GONE);
		mFooterHint.setText(R.string.xlistview_footer_hint_normal);
	}

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}
}
