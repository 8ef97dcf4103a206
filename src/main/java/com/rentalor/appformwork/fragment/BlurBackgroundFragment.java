package com.rentalor.appformwork.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rentalor.appformwork.view.BlurDialog;

/**
 * A dialog over a blurred picture of the screen behind it; the subclass supplies the content.
 */
public abstract class BlurBackgroundFragment extends DialogFragment {

	protected abstract View createContentView(LayoutInflater inflater, ViewGroup container);

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new BlurDialog(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return createContentView(inflater, container);
	}
}
