// Stand-in for the outside graph library: a table column.
package com.yworks.yfiles.graph;

import java.util.List;

/** Stand-in IColumn. */
public interface IColumn extends IStripe {
    List<IColumn> getChildColumns();
}
