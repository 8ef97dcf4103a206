package com.rentalor.appformwork.fonticon;

import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns icon names written as "{ICON_NAME}" in a TextView's text into the icon's glyph.
 */
public class IconifyUtils {

	private static final Pattern ICON_NAME = Pattern.compile("\\{([A-Za-z0-9_]+)\\}");

	/**
	 * Replaces each "{NAME}" naming an IcomoonIcon with its character and sets the icon font on
	 * the views. Unknown names stay as they are.
	 */
	public static void addIcons(TypefaceManager.IconicTypeface typeface, TextView... views) {
		for (TextView view : views) {
			Matcher m = ICON_NAME.matcher(view.getText());
			StringBuffer sb = new StringBuffer();
			while (m.find()) {
				IcomoonIcon icon = IcomoonIcon.findIcon(m.group(1));
				String glyph = icon == null ? m.group() : new String(Character.toChars(icon.getIconUtfValue()));
				m.appendReplacement(sb, Matcher.quoteReplacement(glyph));
			}
			m.appendTail(sb);
			view.setTypeface(typeface.getTypeface(view.getContext()));
			view.setText(sb.toString());
		}
	}
}
