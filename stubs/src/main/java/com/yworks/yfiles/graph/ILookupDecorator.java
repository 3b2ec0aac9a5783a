// Stand-in for the outside graph library: lets callers add lookups for graph items.
package com.yworks.yfiles.graph;

/** Stand-in ILookupDecorator. */
public interface ILookupDecorator {
    /** Adds a link consulted for items of the given type (newest first). */
    <T> void addLookup(Class<T> itemType, IContextLookupChainLink link);
}
