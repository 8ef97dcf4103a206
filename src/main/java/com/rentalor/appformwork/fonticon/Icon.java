/*
 * Contract for a font icon: the typeface to draw with and the code point to draw in it.
 */
package com.rentalor.appformwork.fonticon;

import java.io.Serializable;

public interface Icon extends Serializable {
    public TypefaceManager.IconicTypeface getIconicTypeface();

    public int getIconUtfValue();
}
