/*
 * Matches a Named whose getName() equals the stored name, ignoring case; a null Named never
 * matches.
 */
package com.zennotra;

public class NameFilter
    implements NodeMatcher
{

    public String name;

    public NameFilter(String name)
    {
        this.name = name;
    }

    @Override
    public boolean matches(Named named)
    {
        if(named == null)
            return false;
        else
            return named.getName().equalsIgnoreCase(name);
    }
}
