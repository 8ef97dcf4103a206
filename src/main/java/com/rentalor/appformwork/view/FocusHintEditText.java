/*
 * A row made of a summary label and an input field, inflated from focus_hint_edit_text and set up
 * from FocusHintEditText styled attributes in the three-argument constructor. The field can be
 * made non-focusable. It then shows an arrow drawable and acts as a button: its clicks reach
 * onClick, which passes the whole widget to the listener stored by setOnClickListener. The setters
 * update both the cached field and the child view.
 */
package com.rentalor.appformwork.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentalor.appformwork.R;

public class FocusHintEditText extends LinearLayout  implements View.OnClickListener, View.OnFocusChangeListener {
	
	private static final int MAX_length = 50;
	/**
	 * 左边文本摘要内容
	 */
	private String summaryText;
	/**
	 * 编辑框提示内容
	 */
	private String inputHint;
	/**
	 * 编辑框默认内容
	 */
	private String inputText;
	/**
	 * 文本摘要颜色
	 */
	private int summaryColor;
	/**
	 * 编辑框文本颜色
	 */
	private int inputTextColor;
	
	/**
	 * 输入框是否可编辑
	 */
	private boolean inputFocusable;
	/**
	 * 为false时，获得焦点时显示focusImageView
	 */
	private boolean isFocusableImgGone;

	private TextView summaryTextView;
	
	private EditText inputEditText;
	
	private ImageView focusImageView;

	/**
	 * This constructor leaves the child views unset, and every setter and getter relies on them,
	 * so instances should come from the attribute constructors.
	 */
	public FocusHintEditText(Context context) {
		super(context);
	}
	
	public FocusHintEditText(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	@SuppressLint("NewApi")
	public FocusHintEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Attributes are read by raw index into the styleable, so these indices must follow the
		// order of the declared attributes. Absent values fall back to black colours, a focusable
		// field, a hidden focus image, a length limit of 50 and input type 15.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FocusHintEditText, defStyle, 0);
		summaryText = a.getString(3);
		inputHint = a.getString(5);
		inputText = a.getString(6);
		summaryColor = a.getColor(4, 0xff000000);
		inputTextColor = a.getColor(7, 0xff000000);
		inputFocusable = a.getBoolean(8, true);
		isFocusableImgGone = a.getBoolean(9, true);
		
		int maxLength = a.getInt(0, MAX_length);
		int inputType = a.getInt(2, 15);
		String inputFilter = a.getString(1);
		a.recycle();

		inflate(context, R.layout.focus_hint_edit_text, this); 
		summaryTextView = (TextView) findViewById(R.id.summary_text);
		summaryTextView.setTextColor(summaryColor);
		summaryTextView.setText(summaryText);
		
		inputEditText = (EditText) findViewById(R.id.input_text);
		// This replaces any filters set in the layout XML, leaving only the length limit.
		inputEditText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxLength)}); 
		inputEditText.setInputType(inputType);//输入类型
		// A non-empty filter string sets the only characters the key listener accepts. It comes
		// after setInputType, which would replace the key listener.
		if(!TextUtils.isEmpty(inputFilter)){
			inputEditText.setKeyListener(DigitsKeyListener.getInstance(inputFilter));
		}
		inputEditText.setTextColor(inputTextColor);
		inputEditText.setHint(inputHint);
		inputEditText.setText(inputText);
		inputEditText.setFocusable(inputFocusable);
		inputEditText.setOnClickListener(this);
		if(!inputFocusable){
			Drawable focusDrawable = getResources().getDrawable(R.drawable.focus_edit_arrow);
			// setCompoundDrawables draws with the drawable's own bounds, so they are set to its
			// minimum size first.
			focusDrawable.setBounds(0, 0, focusDrawable.getMinimumWidth(), focusDrawable.getMinimumHeight());
			inputEditText.setCompoundDrawables(null, null, focusDrawable, null);
		}
		inputEditText.setOnFocusChangeListener(this);
	}
	
	/**
	 * 输入框的提示文字
	 */
	public void setInputHint(String hint){
		inputHint = hint;
		inputEditText.setHint(inputHint);
	}
	
	public String getInputText(){
		return inputEditText.getText().toString();
	}
	
	public EditText getInputTextView(){
		return inputEditText;
	}
	
	public void setInputText(String text){
		inputText = text;
		inputEditText.setText(inputText);
	}
	
	public void setSummaryText(String text){
		summaryText = text;
		summaryTextView.setText(summaryText);
	}

	public void setSummaryColor(int color){
		summaryColor = color;
		summaryTextView.setTextColor(summaryColor);
	}
	
	public void setSummarySize(float size){
		summaryTextView.setTextSize(size);
	}
	
	public void setInputTextColor(int color){
		inputTextColor = color;
		inputEditText.setTextColor(inputTextColor);
	}
	
	public void setInputTextSize(float size){
		inputEditText.setTextSize(size);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// The layout has no focus image, so focusImageView stays null and there is nothing to show.
		if(!isFocusableImgGone && focusImageView != null){
			if (hasFocus) {
				focusImageView.setVisibility(View.VISIBLE);
			} else {
				focusImageView.setVisibility(View.INVISIBLE);
			}
		}
	}
	@Override
	public void setOnClickListener(View.OnClickListener l) {
		// The inner field takes this widget's id, so after this call findViewById(R.id.input_text)
		// no longer finds it unless the ids match. The listener is kept for onClick rather than
		// registered on the layout, so only clicks on the field reach it.
		inputEditText.setId(getId());
		onClickListener = l;
	}
	View.OnClickListener onClickListener;
	/**
	 * 	当inputFocusable是False的时候，需要监听Edittext的点击事件，并且实际点击的是FocusHintEditText整个
	 */
	@Override
	public void onClick(View v) {
		if(onClickListener != null){
			onClickListener.onClick(this);
		}
	}
	
	
}
