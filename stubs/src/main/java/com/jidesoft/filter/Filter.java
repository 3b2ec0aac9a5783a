// Stand-in for the outside grid library: the filter contract used by the filterable models.
package com.jidesoft.filter;

/** Decides whether a value is filtered out (hidden). */
public interface Filter<T> {
    /** Wildcard matching switch for text filters (a resource key suffix). */
    String useWildcards = "useWildcards";
    /** Regular expression switch for text filters (a resource key suffix). */
    String useRegex = "useRegex";

    /** @return true if the value is hidden by this filter */
    boolean isValueFiltered(T value);

    String getName();

    void setName(String name);

    boolean isEnabled();

    void setEnabled(boolean enabled);
}
