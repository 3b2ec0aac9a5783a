// Stand-in for the outside graph library: one link of an item lookup chain.
package com.yworks.yfiles.graph;

import java.util.function.BiFunction;

/** Stand-in IContextLookupChainLink: answers a lookup for an item, or null to pass it on. */
public interface IContextLookupChainLink {
    Object contextLookup(Object item, Class<?> type);

    static IContextLookupChainLink createContextLookupChainLink(BiFunction<Object, Class, Object> callback) {
        return (item, type) -> callback.apply(item, type);
    }
}
