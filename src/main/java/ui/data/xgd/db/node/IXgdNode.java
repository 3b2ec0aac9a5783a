/*
 * Contract for node identity: a numeric id, an XGD type and a delimiter type.
 */
package ui.data.xgd.db.node;

import ui.data.xgd.protobuf.HDGD;
import ui.data.xgd.protobuf.HXGD;

public interface IXgdNode
{
    public abstract int getId();

    public abstract HXGD.TYPE getXgdType();

    public abstract HDGD.DELIMITER.TYPE getDelimiterType();
}
