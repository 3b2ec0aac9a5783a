// Stand-in for the outside graph library: asks an object for a helper of a given type.
package com.yworks.yfiles.graph;

/** Stand-in ILookup. */
public interface ILookup {
    <T> T lookup(Class<T> type);

    /** A lookup that finds nothing. */
    ILookup EMPTY = new ILookup() {
        public <T> T lookup(Class<T> type) {
            return null;
        }
    };
}
