package com.google.gson.stream;

import java.io.IOException;

/**
 * Thrown when an invalid JSON stream is encountered.
 */
@SuppressWarnings("serial")
public final class MalformedJsonException extends IOException {
    public MalformedJsonException(String msg) {
        super(msg);
    }
}
