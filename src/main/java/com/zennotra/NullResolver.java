/*
 * A resolver whose findEntry returns null for every name.
 */
package com.zennotra;

public class NullResolver extends BaseResolver
{

    @Override
    public Entry findEntry(String name)
    {
        return null;
    }
}
