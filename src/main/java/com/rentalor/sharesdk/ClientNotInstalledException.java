/*
 * Unchecked exception that carries only a caller-supplied detail message, with no cause.
 */
package com.rentalor.sharesdk;

public class ClientNotInstalledException extends RuntimeException {
    public ClientNotInstalledException(String detailMessage) {
        super(detailMessage);
    }
}
