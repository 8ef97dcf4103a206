/*
 * Maps named icon constants to characters in the Unicode Private Use Area of the ICOMOON icon
 * font, so a view can show an icon by drawing that one character in that typeface. Each constant
 * keeps its code point as an int, which getIconUtfValue returns, and getIconicTypeface reports the
 * same font for every constant. findIcon turns a constant name held as text back into the enum
 * value.
 */
package com.rentalor.appformwork.fonticon;

public enum IcomoonIcon implements Icon {

	/**
	 * Declaration order does not follow code point order: ICON_ORIENTATIONLOCK (U+E61B) comes
	 * after ICON_30 (U+E628), and ICON_UNIE639 comes after ICON_25, so ordinal() cannot be used to
	 * work out a code point.
	 */
	ICON_UNIE600('\ue600'), ICON_UNIE601('\ue601'), ICON_UNIE602('\ue602'), ICON_UNIE603('\ue603'), ICON_UNIE604(
			'\ue604'), ICON_UNIE605('\ue605'), ICON_UNIE606('\ue606'), ICON_UNIE607(
			'\ue607'), ICON_UNIE608('\ue608'), ICON_UNIE609('\ue609'), ICON_UNIE60A(
			'\ue60a'), ICON_UNIE60B('\ue60b'), ICON_UNIE60C('\ue60c'), ICON_LEFTARROW3(
			'\ue60d'), ICON_ZAN('\ue60e'), ICON_SHAPE18('\ue60f'), ICON_48(
			'\ue610'), ICON_2('\ue611'), ICON_482('\ue612'), ICON_1('\ue613'), ICON_56(
			'\ue614'), ICON_6('\ue615'), ICON_22('\ue616'), ICON_5('\ue617'), ICON_10(
			'\ue618'), ICON_18('\ue619'), ICON_SVG('\ue61a'), ICON_28('\ue61c'), ICON_562(
			'\ue61d'), ICON_57('\ue61e'), ICON_58('\ue61f'), ICON_HIGHLIGHTER(
			'\ue620'), ICON_IPHONE('\ue621'), ICON_LOCK('\ue622'), ICON_55(
			'\ue623'), ICON_EYE('\ue624'), ICON_23('\ue625'), ICON_4('\ue626'), ICON_963(
			'\ue627'), ICON_30('\ue628'), ICON_ORIENTATIONLOCK('\ue61b'), ICON_HELP(
			'\ue629'), ICON_60('\ue62a'), ICON_602('\ue62b'), ICON_UNIE62C(
			'\ue62c'), ICON_12('\ue62d'), ICON_13('\ue62e'), ICON_563('\ue62f'), ICON_572(
			'\ue630'), ICON_SETTINGS('\ue631'), ICON_79('\ue632'), ICON_81(
			'\ue633'), ICON_82('\ue634'), ICON_UNIE635('\ue635'), ICON_UNIE636(
			'\ue636'), ICON_UNIE637('\ue637'), ICON_UNIE638('\ue638'), ICON_UNIE63A(
			'\ue63a'), ICON_UNIE63B('\ue63b'), ICON_UNIE63C('\ue63c'), ICON_UNIE63D(
			'\ue63d'), ICON_UNIE63E('\ue63e'), ICON_UNIE63F('\ue63f'), ICON_UNIE640(
			'\ue640'), ICON_26('\ue641'), ICON_UNIE642('\ue642'), ICON_UNIE643(
			'\ue643'), ICON_UNIE644('\ue644'), ICON_UNIE645('\ue645'), ICON_UNIE646(
			'\ue646'), ICON_UNIE647('\ue647'), ICON_UNIE648('\ue648'), ICON_UNIE649(
			'\ue649'), ICON_UNIE64A('\ue64a'), ICON_UNIE64B('\ue64b'), ICON_UNIE64C(
			'\ue64c'), ICON_UNIE64D('\ue64d'), ICON_UNIE64E('\ue64e'), ICON_UNIE64F(
			'\ue64f'), ICON_UNIE650('\ue650'), ICON_UNIE651('\ue651'), ICON_UNIE652(
			'\ue652'), ICON_UNIE653('\ue653'), ICON_UNIE654('\ue654'), ICON_UNIE655(
			'\ue655'), ICON_90('\ue656'), ICON_902('\ue657'), ICON_91('\ue658'), ICON_UNIE659(
			'\ue659'), ICON_UNIE65A('\ue65a'), ICON_UNIE65B('\ue65b'), ICON_24(
			'\ue65c'), ICON_UNIE65D('\ue65d'), ICON_109('\ue65e'), ICON_110(
			'\ue65f'), ICON_1102('\ue660'), ICON_11022('\ue661'), ICON_25(
			'\ue662'), ICON_UNIE639('\ue639'), ICON_8('\ue663'), ICON_UNIE664(
			'\ue664'), ICON_UNIE665('\ue665'), ICON_UNIE666('\ue666'), ICON_UNIE667(
			'\ue667'), ICON_UNIE668('\ue668'), ICON_UNIE669('\ue669'), ICON_UNIE66A(
			'\ue66a'), ICON_UNIE66B('\ue66b'), ICON_UNIE66C('\ue66c'), ICON_UNIE66D(
			'\ue66d'), ICON_UNIE66E('\ue66e'), ICON_UNIE800('\ue800'), ICON_UNIE801(
			'\ue801'),;

	@Override
	public TypefaceManager.IconicTypeface getIconicTypeface() {
		// Every constant returns the same value because every constant here is a glyph of this one
		// font.
		return TypefaceManager.IconicTypeface.ICOMOON;
	}

	/**
	 * Holds the glyph's code point. The char literal passed in is widened to int, so U+E600 is
	 * stored as 58880.
	 */
	private final int mIconUtfValue;

	private IcomoonIcon(int iconUtfValue) {
		mIconUtfValue = iconUtfValue;
	}

	@Override
	public int getIconUtfValue() {
		return mIconUtfValue;
	}

	/**
	 * Scans values() in order and matches only the exact, case-sensitive constant name.
	 * findIcon("ICON_LOCK") returns ICON_LOCK, but "icon_lock", an unknown name or null all return
	 * null, so callers must check the result.
	 */
	public static IcomoonIcon findIcon(String name) {
		for (IcomoonIcon icon : IcomoonIcon.values()) {
			if (icon.name().equals(name)) {
				return icon;
			}
		}

		return null;
	}
}
