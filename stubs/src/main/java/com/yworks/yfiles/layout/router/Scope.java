// Stand-in for the outside graph library: which edges an edge router routes.
package com.yworks.yfiles.layout.router;

/** Stand-in Scope. */
public enum Scope {
    ROUTE_ALL_EDGES, ROUTE_AFFECTED_EDGES
}
