/*
 * Holds the request code MessagePlatform uses when it opens the SMS app.
 */
package com.rentalor.sharesdk.message;

import com.rentalor.sharesdk.core.Config;

public class MessagerConfig extends Config{

    public static final int REQUEST_CODE_MESSAGE = 4098;
}
