/*
 * Both options start on; HtmlParser reads them through name and addText.
 */
package com.zennotra;

/**
 * How HtmlParser reads a document: tag and attribute names in lower case, and runs of white space
 * in text shown as one space, as a browser shows them.
 */
public class ParserOptions {
    public boolean lowerCaseNames = true;
    public boolean collapseWhitespace = true;
}
