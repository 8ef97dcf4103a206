package com.rentalor.appformwork.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import java.util.Map;
import java.util.WeakHashMap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Shows images from a URL or a local file path in views, through Universal Image Loader (which
 * create() sets up for the whole app). An ImageView gets the image as its content, any other view
 * as its background. The default image shows while loading, for an empty address and on failure.
 */
public class BitmapLoader {

	private static final Map<View, Object> sRequests = new WeakHashMap<View, Object>();

	private final Context mContext;

	private BitmapLoader(Context context) {
		mContext = context;
	}

	public static BitmapLoader create(Context context) {
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(app));
		}
		return new BitmapLoader(app);
	}

	public void display(View view, String urlOrPath, int defRes) {
		show(view, urlOrPath, mContext.getResources().getDrawable(defRes));
	}

	public void display(View view, String urlOrPath, Bitmap defBitmap) {
		show(view, urlOrPath, new BitmapDrawable(mContext.getResources(), defBitmap));
	}

	private void show(final View view, String urlOrPath, Drawable def) {
		DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(def)
				.showImageForEmptyUri(def).showImageOnFail(def).cacheInMemory(true).cacheOnDisk(true).build();
		String uri = urlOrPath != null && urlOrPath.startsWith("/") ? "file://" + urlOrPath : urlOrPath;
		if (view instanceof ImageView) {
			ImageLoader.getInstance().displayImage(uri, (ImageView) view, options);
			return;
		}
		view.setBackgroundDrawable(def);
		final Object request = new Object();
		sRequests.put(view, request);
		ImageLoader.getInstance().loadImage(uri, options, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View ignored, Bitmap loadedImage) {
				if (loadedImage != null && sRequests.get(view) == request) {
					view.setBackgroundDrawable(new BitmapDrawable(view.getResources(), loadedImage));
				}
			}
		});
	}
}
