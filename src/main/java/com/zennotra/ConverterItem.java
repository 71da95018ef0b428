/*
 * A plain holder for one converter match, which ConverterAdapter reads for its row.
 */
package com.zennotra;

/**
 * A match of the converter: the work's chapter ch with its title and the matching part; chExact
 * when the chapter matches the verse exactly.
 */
public class ConverterItem {

    /**
     * The chapter number shown in the row and opened on tap.
     */
    public int ch;
    public String title;
    public String part;
    public boolean chExact;

    public ConverterItem(int ch, String title, String part, boolean chExact) {
        this.ch = ch;
        this.title = title;
        this.part = part;
        this.chExact = chExact;
    }
}
