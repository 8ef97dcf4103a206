package app.velrario.me.child;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.velrario.me.R;

import com.rentalor.appformwork.base.BaseTitleSelfFragment;

/**
 * The Child tab: a titled page.
 */
public class ChildFragment extends BaseTitleSelfFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the view to container itself.
		return inflater.inflate(R.layout.child_fragment, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setupNavigationBar(R.id.navigation_bar);
		setTitle(R.string.home_tab_child);
	}
}
