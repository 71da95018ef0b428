/*
 * Predicate over nodes, letting RenderContext test open tags by any rule.
 */
package com.zennotra;

/**
 * A test over parsed HTML nodes; NameFilter matches a node by its name.
 */
public interface NodeMatcher {

    boolean matches(Named named);
}
