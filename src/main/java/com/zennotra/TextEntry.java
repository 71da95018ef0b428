/*
 * An abstract BaseEntry that carries a text value, returned by both getText and toString.
 * Subclasses decide how update applies a key and value pair.
 */
package com.zennotra;

public abstract class TextEntry extends BaseEntry {
	
	public String text;
	
	/**
	 * @return the text
	 */
	public String getText() {
		return text;
	}
	
	public abstract void update(String key, String val);

    @Override
    public String toString() {
        return text;
    }

    public TextEntry() {
	}
	public TextEntry(String text) {
		this.text = text;
	}
}
