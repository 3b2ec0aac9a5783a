// Stand-in for the outside graph library: how tightly group content is packed.
package com.yworks.yfiles.layout.hierarchic;

/** Stand-in GroupCompactionPolicy. */
public enum GroupCompactionPolicy {
    NONE, MAXIMAL
}
