// Stand-in for the outside graph library: a row or column of a table.
package com.yworks.yfiles.graph;

import com.yworks.yfiles.geometry.InsetsD;
import com.yworks.yfiles.graph.styles.AbstractJComponentStripeStyle;

/** Stand-in IStripe. */
public interface IStripe extends IModelItem {
    double getSize();

    InsetsD getInsets();

    AbstractJComponentStripeStyle getStyle();

    /** Offset of this stripe from the table's origin along its direction. */
    double getOffset();
}
