// Stand-in for the outside graph library: a table row.
package com.yworks.yfiles.graph;

import java.util.List;

/** Stand-in IRow. */
public interface IRow extends IStripe {
    List<IRow> getChildRows();
}
