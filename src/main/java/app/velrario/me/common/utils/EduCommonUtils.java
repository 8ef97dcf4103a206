/*
 * Utility helpers for this app: MD5 hex hashing of passwords, a login check, parsing the server's
 * JSON result envelope, building coloured or grey tag views inside flow layouts, converting
 * drawables to bitmaps, masking phone numbers, and showing cash-desk prompt dialogs. The two cash
 * dialogs report the user's choice through ICashDialogListener codes. The three goto methods open
 * EducateHomeActivity and pass a "def_uri" extra naming a home tab. No method keeps state between
 * calls; each works only on its arguments and the resources it looks up.
 */
package app.velrario.me.common.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import app.velrario.me.EducateHomeActivity;
import app.velrario.me.R;
import app.velrario.me.base.EducateSettings;
import app.velrario.me.base.IntentAction;
import app.velrario.me.common.view.SmallFlowLayout;
import app.velrario.me.find.type.RecommendLabels;

import com.rentalor.appformwork.base.AppContext;
import com.rentalor.appformwork.base.AppMaterial;
import com.rentalor.appformwork.base.BaseTitleActvity;
import com.rentalor.appformwork.base.BaseTitleSelfFragment;
import com.rentalor.appformwork.fonticon.IcomoonIcon;
import com.rentalor.appformwork.fonticon.IconifyUtils;
import com.rentalor.appformwork.fonticon.TypefaceManager;
import com.rentalor.appformwork.utils.DeviceConfiger;
import com.rentalor.appformwork.utils.ToastUtils;
import com.rentalor.appformwork.view.FlowLayout;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工具类
 */

public class EduCommonUtils {


    /**
     * Lowercase hex alphabet indexed by a 4-bit value (0 to 15); encryptMD5ToHex uses it to turn
     * each digest byte into two characters.
     */
    static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * 获取密文
     *
     * @param password
     * @return
     */
    public static String getEncryptPassword(String password) {
        // Hashes the bytes from getBytes(), which uses the platform default charset, so the same
        // text always gives the same 32-character lowercase hex string.
        try {
            password = encryptMD5ToHex(password.getBytes());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return password;

    }

    /**
     * Each of the 16 MD5 digest bytes becomes two hex characters, high nibble first, so the result
     * is always 32 characters long.
     */
    public static String encryptMD5ToHex(byte[] data) throws NoSuchAlgorithmException {
        MessageDigest updateMd5 = MessageDigest.getInstance("MD5");
        updateMd5.update(data);
        byte[] bytes = updateMd5.digest();
        int j = bytes.length;
        char buf[] = new char[j * 2];
        int k = 0;
        for (int i = 0; i < j; i++) {
            byte byte0 = bytes[i];
            // The & 0xf is required because the byte is sign-extended before the shift. For
            // example, 0xAB (-85) becomes 0xFFFFFFAB, and >>> 4 gives 0x0FFFFFFA. Masking keeps
            // only 0xA, so the byte is written as "ab".
            buf[k++] = HEX_DIGITS[byte0 >>> 4 & 0xf];
            buf[k++] = HEX_DIGITS[byte0 & 0xf];
        }

        return new String(buf);
    }

    /**
     * 是否已经登录过
     *
     * @param baseAct
     * @return
     */
    public static boolean isHaveLogined(AppContext baseAct, EducateSettings settings) {
        // Returns false and also starts the login screen when no user code is stored. Callers
        // therefore only need to stop their own action on false.
        boolean result = true;
        if (TextUtils.isEmpty(settings.LOGIN_USER_CODE.getValue())) {
            result = false;
            baseAct.startActivityByKey(IntentAction.ACTION_LOGIN);
        }
        return result;
    }


    /**
     * Checks the server's JSON envelope. Only a "result" of exactly 99 counts as success. A
     * missing "result" reads as 0 and fails, and the "message" text (or "" if absent) is shown as
     * a toast. Unparseable JSON returns false without a toast.
     */
    public static boolean isRequestOk(BaseTitleActvity baseAct, String jsonText) {
        int resultCode = 0;
        String resultMsg = "";
        boolean isOk = false;
        try {
            JSONObject jsonObject = new JSONObject(jsonText);
            resultCode = jsonObject.optInt("result");
            resultMsg = jsonObject.optString("message");
            if (resultCode == 99) {
                isOk = true;
            } else {
                ToastUtils.showMsg(baseAct, resultMsg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return isOk;
    }

    /**
     * Same check as the activity overload, but the toast is shown on the fragment's host activity.
     */
    public static boolean isRequestOk(BaseTitleSelfFragment baseAct, String jsonText) {
        int resultCode = 0;
        String resultMsg = "";
        boolean isOk = false;
        try {
            JSONObject jsonObject = new JSONObject(jsonText);
            resultCode = jsonObject.optInt("result");
            resultMsg = jsonObject.optString("message");
            if (resultCode == 99) {
                isOk = true;
            } else {
                ToastUtils.showMsg(baseAct.getActivity(), resultMsg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return isOk;
    }


    /**
     * 评论发现书本标签处理
     *
     * @param containLayout
     * @param requireTagList
     */
    public static void addFindBookTagView(SmallFlowLayout containLayout, List<RecommendLabels> requireTagList) {
        // Clearing first makes each call replace the earlier tags rather than add to them. A null
        // list leaves the layout empty.
        containLayout.removeAllViews();
        if (requireTagList != null) {
            for (int i = 0; i < requireTagList.size(); i++) {
                RecommendLabels tag = requireTagList.get(i);
                Context context = containLayout.getContext();
                String value = tag.getText();
                String color = tag.getColor();
                TextView itemView = createFindBookTagView(context, value, color);
                containLayout.addView(itemView);
            }
        }
    }

    /**
     * Builds one tag in which the label colour is used for both the text and the background
     * drawable. Color.parseColor throws IllegalArgumentException if the colour string is not a
     * valid colour. Padding is 4dp left and right and 2dp top and bottom, and the text size comes
     * from dp2sp(10).
     */
    private static TextView createFindBookTagView(Context context, String tag, String color) {
        TextView tagView = new TextView(context);
        Drawable bgDraw = AppMaterial.BUTTON_BG_SOLID_STROKE(Color.parseColor(color));
        tagView.setBackgroundDrawable(bgDraw);
        tagView.setText(tag);
        tagView.setSingleLine(true);
        tagView.setGravity(Gravity.CENTER);
        int padding = DeviceConfiger.dp2px(2);
        int leftRigthPadding = DeviceConfiger.dp2px(4);
        tagView.setPadding(leftRigthPadding, padding, leftRigthPadding, padding);
        tagView.setTextColor(Color.parseColor(color));
        int size = DeviceConfiger.dp2sp(10);
        tagView.setTextSize(size);
        return tagView;
    }

    /**
     * Same replace-then-fill flow as addFindBookTagView, but for a generic FlowLayout and with the
     * larger tag style below.
     */
    public static void addCommonNormalTagView(FlowLayout containLayout, List<RecommendLabels> requireTagList) {
        containLayout.removeAllViews();
        if (requireTagList != null) {
            for (int i = 0; i < requireTagList.size(); i++) {
                RecommendLabels tag = requireTagList.get(i);
                Context context = containLayout.getContext();
                String value = tag.getText();
                String color = tag.getColor();
                TextView itemView = createCommonNormalTagView(context, value, color);
                containLayout.addView(itemView);
            }
        }
    }

    /**
     * Slightly larger variant of the find-book tag: 5dp horizontal and 2dp vertical padding, with
     * text from dp2sp(13).
     */
    private static TextView createCommonNormalTagView(Context context, String tag, String color) {
        TextView tagView = new TextView(context);
        Drawable bgDraw = AppMaterial.BUTTON_BG_SOLID_STROKE(Color.parseColor(color));
        tagView.setBackgroundDrawable(bgDraw);
        tagView.setText(tag);
        tagView.setSingleLine(true);
        tagView.setGravity(Gravity.CENTER);
        int paddingUD = DeviceConfiger.dp2px(2);
        int padding = DeviceConfiger.dp2px(5);
        tagView.setPadding(padding, paddingUD, padding, paddingUD);
        tagView.setTextColor(Color.parseColor(color));
        int size = DeviceConfiger.dp2sp(13);
        tagView.setTextSize(size);
        return tagView;
    }


    /**
     * Callback that receives the text of the grey tag the user tapped.
     */
    public interface IClickListeter {
        public void clickView(String tag);
    }

    /**
     * 加载灰色TAG
     *
     * @param containLayout
     * @param requireTagList
     */
    public static void addGrayTagView(FlowLayout containLayout, List<String> requireTagList, final IClickListeter listener) {
        // Clears the layout first, then adds one clickable grey tag per string. A null list leaves
        // the layout empty.
        containLayout.removeAllViews();
        if (requireTagList != null) {
            for (int i = 0; i < requireTagList.size(); i++) {
                final String tag = requireTagList.get(i);
                Context context = containLayout.getContext();

                TextView itemView = createGrayTagView(context, tag);
                // Each listener captures its own final tag string, so a tap reports the text of
                // that tag. The listener is checked for null at click time, so passing null only
                // turns taps into no-ops.
                itemView.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.clickView(tag);
                        }
                    }
                });
                containLayout.addView(itemView);
            }
        }
    }

    /**
     * 创建灰色TAG
     *
     * @param context
     * @param tag
     * @return
     */
    private static TextView createGrayTagView(Context context, String tag) {
        // Fixed grey style from a drawable resource with dark text; it does not depend on any
        // per-tag colour. Padding is 10dp horizontal and 6dp vertical, and the text size comes
        // from dp2sp(15).
        TextView tagView = new TextView(context);
        tagView.setBackgroundResource(R.drawable.gray_solid_border_bg);
        tagView.setText(tag);
        tagView.setSingleLine(true);
        tagView.setGravity(Gravity.CENTER);
        int paddingUD = DeviceConfiger.dp2px(6);
        int padding = DeviceConfiger.dp2px(10);
        tagView.setPadding(padding, paddingUD, padding, paddingUD);
        tagView.setTextColor(Color.parseColor("#333333"));
        int size = DeviceConfiger.dp2sp(15);
        tagView.setTextSize(size);
        return tagView;
    }


    /**
     * drawable转bitmap
     *
     * @param drawable
     * @return
     */
    public static Bitmap drawable2Bitmap(Drawable drawable) {
        // The intrinsic size becomes the bitmap size. Drawables with no intrinsic size report -1,
        // and Bitmap.createBitmap throws on a non-positive width or height.
        int width = drawable.getIntrinsicWidth();   // 取drawable的长宽
        int height = drawable.getIntrinsicHeight();
        // Non-opaque drawables get ARGB_8888 so their transparency is kept. Opaque ones use
        // RGB_565, which takes 2 bytes per pixel instead of 4.
        Bitmap bitmap = Bitmap.createBitmap(width, height, drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);   // 建立对应bitmap
        Canvas canvas = new Canvas(bitmap);
        // The bounds must match the bitmap before draw, or the drawable paints into whatever
        // bounds it had before.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);      // 把drawable内容画到画布中
        return bitmap;
    }

    /**
     * 显示屏蔽电话号码的电话号码
     *
     * @param phoneNum
     * @return
     */
    public static String getDisPhoneNumber(String phoneNum) {
        // 只屏蔽第4到第7位
        String disHashNum = phoneNum.substring(0, 3) + "****" + phoneNum.substring(7);
        // For example, "13812345678" becomes "138****5678". Any input shorter than 7 characters
        // throws StringIndexOutOfBoundsException from substring.
        return disHashNum;
    }


    /**
     * Result codes passed to onDialogClick. WHAT_FINISH_DONE is sent when the user backs out or
     * after a failed payment. WHAT_SUCCESS_DONE is sent only after a successful payment or
     * recharge.
     */
    public interface ICashDialogListener {
        public static final int WHAT_FINISH_DONE = 12;
        public static final int WHAT_SUCCESS_DONE = 13;

        public void onDialogClick(int what);
    }


    /**
     * 提示继续支付还是返回
     *
     * @param context
     * @param listener
     */
    public static void showCashTipDialog(Context context, final ICashDialogListener listener) {
        // The "continue" button only closes the dialog. Only the "cancel" button reports
        // WHAT_FINISH_DONE to the listener.
        final Dialog dialog = new Dialog(context, R.style.find_add_dialog_theme);
        View dialogContentView = LayoutInflater.from(context).inflate(R.layout.cash_desk_back_tip_dialog, null);
        TextView addIcon = (TextView) dialogContentView.findViewById(R.id.desk_tip_dialog_icon);
        addIcon.setText("{" + IcomoonIcon.ICON_55 + "}");
        IconifyUtils.addIcons(TypefaceManager.IconicTypeface.ICOMOON, addIcon);

        TextView continueTv = (TextView) dialogContentView.findViewById(R.id.desk_tip_continue_pay_tv);
        continueTv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        TextView cancelTv = (TextView) dialogContentView.findViewById(R.id.desk_tip_cancel_tv);
        cancelTv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onDialogClick(ICashDialogListener.WHAT_FINISH_DONE);
                }
            }
        });

        // The content view is set before the window attributes are changed. The window is then
        // pinned to the top, pushed down 150dp by lp.y, and made 300dp wide.
        dialog.setContentView(dialogContentView);
        int topMargin = DeviceConfiger.dp2px(150);
        int width = DeviceConfiger.dp2px(300);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.TOP);
        LayoutParams lp = dialogWindow.getAttributes();
        lp.y = topMargin;
        lp.width = width;
        dialogWindow.setAttributes(lp);

        // Outside touches do not close the dialog. Cancelable is left unchanged, though, so the
        // back key can still dismiss it without any callback.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    /**
     * 显示支付成功或者支付失败的提示框
     *
     * @param context
     * @param listener    回调
     * @param isSuccess   是否支付成功
     * @param isRecharge  是否是充值
     */
    public static void showCashResultTipDialog(Context context, final ICashDialogListener listener, final boolean isSuccess, final boolean isRecharge) {
        // One layout serves four cases (payment or recharge, success or failure); the branch below
        // sets the icon, texts and which buttons show.
        final Dialog dialog = new Dialog(context, R.style.find_add_dialog_theme);
        View dialogContentView = LayoutInflater.from(context).inflate(R.layout.cash_desk_result_tip_dialog, null);
        TextView addIcon = (TextView) dialogContentView.findViewById(R.id.desk_result_tip_dialog_icon);
        TextView tipTv = (TextView) dialogContentView.findViewById(R.id.desk_result_tip_dialog_tv);
        View lineView = dialogContentView.findViewById(R.id.desk_result_tip_v_line);
        final TextView continueTv = (TextView) dialogContentView.findViewById(R.id.desk_result_tip_repay_tv);
        continueTv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        TextView cancelTv = (TextView) dialogContentView.findViewById(R.id.desk_result_tip_back_tv);
        cancelTv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The same back button reports WHAT_SUCCESS_DONE or WHAT_FINISH_DONE depending on
                // isSuccess, which lets the caller tell a finished payment from a dropped one.
                dialog.dismiss();
                if (listener != null) {
                    if (isSuccess) {
                        listener.onDialogClick(ICashDialogListener.WHAT_SUCCESS_DONE);
                    } else {
                        listener.onDialogClick(ICashDialogListener.WHAT_FINISH_DONE);
                    }
                }
            }
        });

        // On success only the confirm button stays, and the divider and retry button are hidden.
        // On failure both are shown, with retry text matching recharge or payment.
        if (isSuccess) {
            addIcon.setTextColor(Color.parseColor("#32c980"));
            addIcon.setText("{" + IcomoonIcon.ICON_1 + "}");
            if (isRecharge) {
                tipTv.setText("充值成功");
            } else {
                tipTv.setText("支付成功");
            }
            cancelTv.setText("确定");
            lineView.setVisibility(View.GONE);
            continueTv.setVisibility(View.GONE);
        } else {
            addIcon.setTextColor(Color.parseColor("#fc4c24"));
            addIcon.setText("{" + IcomoonIcon.ICON_55 + "}");
            if (isRecharge) {
                tipTv.setText("充值失败");
                continueTv.setText("重新充值");
            } else {
                tipTv.setText("支付失败");
                continueTv.setText("重新支付");
            }
            lineView.setVisibility(View.VISIBLE);
            continueTv.setVisibility(View.VISIBLE);
        }

        // Runs once after either branch has set the icon text, so the icon font is applied
        // whichever icon was chosen.
        IconifyUtils.addIcons(TypefaceManager.IconicTypeface.ICOMOON, addIcon);
        dialog.setContentView(dialogContentView);
        int topMargin = DeviceConfiger.dp2px(150);
        int width = DeviceConfiger.dp2px(300);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.TOP);
        LayoutParams lp = dialogWindow.getAttributes();
        lp.y = topMargin;
        lp.width = width;
        dialogWindow.setAttributes(lp);

        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    /**
     * 跳到Find首页发现
     *
     * @param context
     */
    public static void gotoFindIndexPage(Context context) {
        // Opens the home activity with "def_uri" naming the Find tab. No new-task flag is set, so
        // the context must be one that can start activities directly, such as an Activity.
        String tag = "mod://qsg_main_Find";
        Intent intent = new Intent(context, EducateHomeActivity.class);
        Bundle bd = new Bundle();
        bd.putString("def_uri", tag);
        intent.putExtras(bd);
        context.startActivity(intent);
    }

    /**
     * 跳转到Cart里面的首页
     *
     * @param context
     */
    public static void gotoBooklistIndexPage(Context context) {
        // Same launch as gotoFindIndexPage, but "def_uri" selects the Cart tab.
        String tag = "mod://qsg_main_Cart";
        Intent intent = new Intent(context, EducateHomeActivity.class);
        Bundle bd = new Bundle();
        bd.putString("def_uri", tag);
        intent.putExtras(bd);
        context.startActivity(intent);
    }

    /**
     * 跳转到ME里面的首页
     *
     * @param context
     */
    public static void gotoMeIndexPeage(Context context) {
        // Same launch as gotoFindIndexPage, but "def_uri" selects the Me tab.
        String tag = "mod://qsg_main_Me";
        Intent intent = new Intent(context, EducateHomeActivity.class);
        Bundle bd = new Bundle();
        bd.putString("def_uri", tag);
        intent.putExtras(bd);
        context.startActivity(intent);
    }

}
