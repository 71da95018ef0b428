/*
 * Holds a single static Settings instance, which stays null until something assigns it.
 */
package com.zennotra;

/**
 * The settings singleton that Library_Fragment makes sure exists.
 */
public class Settings {

    public static Settings instance;
}
