// Stand-in for the outside graph library: a side of a node.
package com.yworks.yfiles.layout;

/** Stand-in PortSide. */
public enum PortSide {
    ANY, NORTH, EAST, SOUTH, WEST
}
