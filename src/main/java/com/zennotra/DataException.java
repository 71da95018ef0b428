/*
 * A checked exception that only carries a message.
 */
package com.zennotra;

/**
 * A converter answer that is not what ConverterData and ConverterNode expect.
 */
public class DataException extends Exception {

    public DataException(String message) {
        super(message);
    }
}
