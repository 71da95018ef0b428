package com.zennotra;

public class Joiner {

    public static String join(String first, String second) {
        return first + second;
    }
}
