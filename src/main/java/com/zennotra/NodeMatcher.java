package com.zennotra;

/**
 * A test over parsed HTML nodes; NameFilter matches a node by its name.
 */
public interface Matcher2 {

    boolean matches(Named named);
}
