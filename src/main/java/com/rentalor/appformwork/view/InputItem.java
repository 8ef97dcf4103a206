/*
 * Compound form field: it inflates a layout holding a left label, an edit text, a right arrow icon
 * and a bottom line, then configures them from XML attributes. Focus changes on the edit text
 * recolour the line through setLineFocus, and clicks on the edit text reach the listener given to
 * setOnClickListener with this view as the source. getInputText returns the trimmed text.
 */
package com.rentalor.appformwork.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentalor.appformwork.R;
import com.rentalor.appformwork.base.AppMaterial;
import com.rentalor.appformwork.fonticon.IcomoonIcon;
import com.rentalor.appformwork.utils.DeviceConfiger;

/**
 * 输入框
 */
public class InputItem extends LinearLayout implements OnClickListener, OnFocusChangeListener {
    private Context context;
    private LinearLayout line;
    private EditText etRight;
    private TextView tvLeft;
    private ImageView rightIcon;
    /**
     * Fallback length used when android:maxLength is not set in XML.
     */
    private static final int MAX_length = 30;
    OnClickListener onClickListener;

    public InputItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.item_input, this);
        line = (LinearLayout) findViewById(R.id.item_input_line);
        rightIcon = (ImageView) findViewById(R.id.item_input_arrow);
        tvLeft = (TextView) findViewById(R.id.item_input_tvLeft);
        etRight = (EditText) findViewById(R.id.item_input_tvRight);

        if (attrs != null) {

            // Read by every block below and recycled at the end of this branch, after the last
            // read.
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.InputItem);
            int str = 0;
            switch (str) {
            default:

                // -1 removes the icon, 0 shows it and hides the text cursor, 1 (the default) hides
                // it while keeping its space; any other value leaves the inflated state.
                int str1 = ta.getInt(R.styleable.InputItem_rightIcon_visible, 1);
                switch (str1) {
                case -1: // 隐藏
                    rightIcon.setVisibility(View.GONE);
                    break;
                case 0: // 可见
                    rightIcon.setVisibility(View.VISIBLE);
                    etRight.setCursorVisible(false);// 设置输入框中的光标不可见
                    break;
                case 1:// 占位
                    rightIcon.setVisibility(View.INVISIBLE);
                    break;
                default:
                    break;
                }

                // Only 0 and 1 are handled; other values keep the edit text's inflated gravity.
                int str2 = ta.getInt(R.styleable.InputItem_editTextGravity, 0);
                switch (str2) {
                case 0: // 左对齐
                    etRight.setGravity(Gravity.LEFT);
                    break;
                case 1:// 右对齐
                    etRight.setGravity(Gravity.RIGHT);
                    break;
                }

                String tvLeftStr = ta.getString(R.styleable.InputItem_leftText);
                this.tvLeft.setText(tvLeftStr);

                // Replaces any filters the edit text already had with this single length filter.
                int mAX_length = ta.getInt(R.styleable.InputItem_android_maxLength, MAX_length);// 默认30字符
                etRight.setFilters(new InputFilter[] { new InputFilter.LengthFilter(mAX_length) });

                String tvRightStr = ta.getString(R.styleable.InputItem_editText);
                etRight.setText(tvRightStr);

                String tvRightHintStr = ta.getString(R.styleable.InputItem_android_hint);
                etRight.setHint(tvRightHintStr);

                // When the attribute is absent the default 15 is passed to setInputType as it
                // stands.
                int inputType = ta.getInt(R.styleable.InputItem_android_inputType, 15);
                etRight.setInputType(inputType);

                // With false the edit text cannot take focus, so onFocusChange never runs and the
                // line is not recoloured.
                etRight.setFocusable(ta.getBoolean(R.styleable.InputItem_edit_focusable, true));

                etRight.setOnFocusChangeListener(this);
                etRight.setOnClickListener(this);

                // Both states use the same glyph and colour, so the arrow looks the same when
                // pressed; size arguments are 12 and 12.
                rightIcon.setImageDrawable((AppMaterial.getStateDrawable(IcomoonIcon.ICON_UNIE603,
                        context.getResources().getColor(R.color.gray_text_sub1), IcomoonIcon.ICON_UNIE603, context.getResources().getColor(
                                R.color.gray_text_sub1), 12, 12)));

                // 线的左边距
                LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 1);

                // getDimension already returns pixels; only the 10 dp default goes through dp2px,
                // and the cast truncates.
                int lineLeftMargin = (int) ta.getDimension(R.styleable.InputItem_line_marginLeft, DeviceConfiger.dp2px(10));
                lp.setMargins(lineLeftMargin, 0, 0, 0);
                line.setLayoutParams(lp);

                ta.recycle();
                break;
            }

        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        setLineFocus(hasFocus);

    }

    /**
     * Public, so callers can set the highlight without a real focus change.
     */
    public void setLineFocus(boolean hasFocus) {
        if (hasFocus) {
            // 获取焦点
            line.setBackgroundColor(AppMaterial.NUMBER_1_INT);
        } else {
            // 失去焦点
            line.setBackgroundColor(context.getResources().getColor(R.color.gray_line));
        }

    }

    public String getInputText() {
        String inputValue = etRight.getText().toString().trim();
        return inputValue;
    }

    public void setHintTextColor(int colorId) {
        etRight.setHintTextColor(colorId);
    }

    public void setInputText(String str) {
        etRight.setText(str);
    }

    public void setLeftText(String str) {
        tvLeft.setText(str);
    }

    /**
     * Unlike the XML attribute, this takes dp and converts it; the line is rebuilt at 1 px high.
     */
    public void setLineLeftMargins(int dp) {

        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 1);

        lp.setMargins(DeviceConfiger.dp2px(dp), 0, 0, 0);

        line.setLayoutParams(lp);

    }

    public EditText getEditText() {
        return this.etRight;
    }

    /**
     * super is not called, so the listener is only stored here and is reached through the edit
     * text's click in onClick.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        etRight.setId(this.getId());
        this.onClickListener = l;
    }

    /**
     * Receives clicks from the edit text and forwards them with this view as the source; nothing
     * happens while no listener is set.
     */
    @Override
    public void onClick(View v) {
        if (onClickListener != null) {
            onClickListener.onClick(this);
        }
    }

}
