package com.zennotra;

/**
 * What a ClassResolver tells of a class.
 */
public interface ClassInfo {
}
