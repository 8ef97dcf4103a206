/*
 * Feeds a ViewPager from a list of URLs through an inline PagerAdapter that builds one ImageView
 * per page and loads it with the app's BitmapLoader. A page listener keeps the position label in
 * step with the page on screen.
 */
package app.velrario.me.common;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.velrario.me.EducateApplication;
import app.velrario.me.R;

import com.rentalor.appformwork.base.BaseActivity;
import com.rentalor.appformwork.core.BitmapLoader;

import java.util.ArrayList;

/**
 * Full-screen pictures from the extra "list_media_url", swiped one by one, starting at
 * "defult_index". A tap closes it.
 */
public class PictureViewerActivity extends BaseActivity {

	private ArrayList<String> mUrls;
	private TextView mIndexText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_picture_viewer_layout);
		mUrls = getIntent().getStringArrayListExtra("list_media_url");
		if (mUrls == null) {
			// A missing list becomes empty, so the pager has no pages and the label stays blank.
			mUrls = new ArrayList<String>();
		}
		final BitmapLoader loader = EducateApplication.getBitmapLoader(this);
		mIndexText = (TextView) findViewById(R.id.picture_viewer_index_tv);
		ViewPager pager = (ViewPager) findViewById(R.id.picture_viewer_pager);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return mUrls.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Each page's key object is its ImageView, as instantiateItem returns it.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView image = new ImageView(PictureViewerActivity.this);
				image.setScaleType(ImageView.ScaleType.FIT_CENTER);
				image.setBackgroundColor(Color.BLACK);
				image.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
				// Loads through the shared loader, with app_book_default_bg passed as its default
				// image.
				loader.display(image, mUrls.get(position), R.mipmap.app_book_default_bg);
				container.addView(image);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// Pages the pager drops are removed, so only pages near the current one stay as
				// views.
				container.removeView((View) object);
			}
		});
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showIndex(position);
			}
		});
		int index = getIntent().getIntExtra("defult_index", 0);
		// An index out of range is ignored and the pager stays on the first page.
		if (index >= 0 && index < mUrls.size()) {
			pager.setCurrentItem(index);
		}
		// Labels the starting page directly, since starting on index 0 reports no page change.
		showIndex(pager.getCurrentItem());
	}

	private void showIndex(int position) {
		// Positions count from 0: position 2 of five pictures shows "3/5".
		mIndexText.setText(mUrls.isEmpty() ? "" : (position + 1) + "/" + mUrls.size());
	}
}
