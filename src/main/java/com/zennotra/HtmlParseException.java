/*
 * Carries a reading IOException as the cause of an unchecked exception.
 */
package com.zennotra;

import java.io.IOException;

/**
 * Unchecked wrapper for a failure while HtmlParser reads its input.
 */
public class HtmlParseException extends RuntimeException {

    public HtmlParseException(IOException cause) {
        super(cause);
    }
}
