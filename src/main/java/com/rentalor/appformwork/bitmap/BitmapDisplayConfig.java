package com.rentalor.appformwork.bitmap;

/**
 * How a loaded image is shown; a Displayer receives it with the image.
 */
public class BitmapDisplayConfig {
}
