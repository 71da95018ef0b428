/*
 * Checked exception that carries only a message.
 */
package com.zennotra;

/**
 * An error with a message.
 */
public class BaseException extends Exception {
    public BaseException(String message) {
        super(message);
    }
}
