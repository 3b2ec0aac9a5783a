// Stand-in for the outside graph library: how nested items are ordered when painted.
package com.yworks.yfiles.view;

/** Stand-in HierarchicNestingPolicy. */
public enum HierarchicNestingPolicy {
    NONE, NODES, NODES_AND_EDGES
}
