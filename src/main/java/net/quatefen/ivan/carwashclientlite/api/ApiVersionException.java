/*
 * Checked IOException subtype built from a message alone, with no cause.
 */
package net.quatefen.ivan.carwashclientlite.api;

import java.io.IOException;

public class ApiVersionException extends IOException {
    public ApiVersionException(String msg) {
        super(msg);
    }
}
