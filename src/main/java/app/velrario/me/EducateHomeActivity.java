/*
 * Keeps one fragment per tab in the support fragment manager, tagged with the tab's key, and
 * switches tabs by showing one and hiding the rest in a single transaction. TAB_KEYS and TAB_IDS
 * are parallel arrays, so index i is both a fragment key and a tab view id, and mCurrentTab holds
 * the index on screen. The tab comes from the start intent, from a new intent, or from a click on
 * a tab view.
 */
package app.velrario.me;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import app.velrario.me.base.IntentAction;
import app.velrario.me.find.type.FindData;

import com.rentalor.appformwork.base.BaseTitleActvity;

/**
 * The home screen: five tabs (Child, Find, Share, Cart, Me), each a fragment of IntentAction's main
 * keys. The extra "def_uri" (a main key) chooses the tab, also when home is opened again; the
 * extra "key_data" is the find page's data loaded before.
 */
public class EducateHomeActivity extends BaseTitleActvity implements View.OnClickListener {

	/**
	 * Same order as TAB_IDS; a tab's index is its position in both arrays.
	 */
	private static final String[] TAB_KEYS = { IntentAction.ACTION_MAIN_CHILD, IntentAction.ACTION_MAIN_FIND,
			IntentAction.ACTION_MAIN_SWAP, IntentAction.ACTION_MAIN_BOOKLIST, IntentAction.ACTION_MAIN_ME };
	private static final int[] TAB_IDS = { R.id.home_tab_child, R.id.home_tab_find, R.id.home_tab_swap,
			R.id.home_tab_booklist, R.id.home_tab_me };
	/**
	 * Index 1, the Find tab, used when the start intent names no known tab.
	 */
	private static final int DEFAULT_TAB = 1;

	/**
	 * Null when the start intent has no "key_data".
	 */
	public FindData mFromFrontFindData;

	/**
	 * Starts at -1, so the first showTab never returns early.
	 */
	private int mCurrentTab = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mFromFrontFindData = getIntent().getParcelableExtra("key_data");
		setContentView(R.layout.activity_educate_home_layout);
		for (int id : TAB_IDS) {
			findViewById(id).setOnClickListener(this);
		}
		int tab = tabOf(getIntent().getStringExtra("def_uri"));
		// tabOf gives -1 for a missing or unknown key, which falls back to the default tab.
		showTab(tab < 0 ? DEFAULT_TAB : tab);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Keeps getIntent() returning the newest intent for later reads.
		setIntent(intent);
		int tab = tabOf(intent.getStringExtra("def_uri"));
		// An unknown or missing def_uri leaves the current tab, unlike onCreate, which falls back
		// to the default.
		if (tab >= 0) {
			showTab(tab);
		}
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < TAB_IDS.length; i++) {
			if (TAB_IDS[i] == v.getId()) {
				showTab(i);
			}
		}
	}

	private static int tabOf(String uri) {
		// The null check in the loop condition makes a null uri return -1 at once.
		for (int i = 0; uri != null && i < TAB_KEYS.length; i++) {
			if (TAB_KEYS[i].equals(uri)) {
				return i;
			}
		}
		return -1;
	}

	/** Shows the tab's fragment (made on first use) and hides the others. */
	private void showTab(int index) {
		// Picking the tab already shown does nothing: no transaction and no recolouring.
		if (index == mCurrentTab) {
			return;
		}
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction ft = manager.beginTransaction();
		for (int i = 0; i < TAB_KEYS.length; i++) {
			// Looked up by tag each time, so fragments the manager already holds, including ones
			// it restored, are shown or hidden rather than added again.
			Fragment fragment = manager.findFragmentByTag(TAB_KEYS[i]);
			if (i == index) {
				if (fragment == null) {
					fragment = createFragment(TAB_KEYS[i]);
					ft.add(R.id.home_tab_contain, fragment, TAB_KEYS[i]);
				} else {
					ft.show(fragment);
				}
			} else if (fragment != null) {
				ft.hide(fragment);
			}
			TextView tabView = (TextView) findViewById(TAB_IDS[i]);
			tabView.setSelected(i == index);
			// The chosen tab turns green and every other tab grey.
			tabView.setTextColor(i == index ? Color.parseColor("#32c980") : Color.parseColor("#999999"));
		}
		// Allowing state loss lets a switch go through even after the activity's state has been
		// saved, as onNewIntent may run then.
		ft.commitAllowingStateLoss();
		mCurrentTab = index;
	}

	private Fragment createFragment(String key) {
		try {
			// A key with no class gives null here, and the call on null is caught too, so every
			// failure surfaces as IllegalStateException.
			return (Fragment) ((EducateApplication) getApplication()).getClassByKey(key).newInstance();
		} catch (Exception e) {
			throw new IllegalStateException("no fragment for " + key, e);
		}
	}
}
