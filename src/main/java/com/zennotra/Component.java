/*
 * Interface for startup components that build a value from a Context and list the components they
 * depend on.
 */
package com.zennotra;

import android.content.Context;

import java.util.List;

/**
 * A part made once at start by ComponentRegistry, after the components it depends on.
 */
public interface Component<T> {
    T create(Context context);

    List<Class<? extends Component<?>>> dependencies();
}
