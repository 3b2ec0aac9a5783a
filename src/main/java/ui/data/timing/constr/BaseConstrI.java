/*
 * Common view of a timing constraint that ConstrIter.next returns for both SDC and miscellaneous
 * constraints: its source file, line and cell scope, its type, and its internal and persistent
 * ids.
 */
package ui.data.timing.constr;

import ui.data.Selectable;
import ui.data.common.SrcInfo;

public interface BaseConstrI extends Selectable
{
	public SrcInfo getSrcInfo();
	public int getSrcType();
	public String getFileName();
	public String getScopedCellName();
	public String getCurrentCellName();
	public int getLineNo();
	public int getConstrType();
	public String getConstrTypeName();
    
	public boolean isNewConstr();
	public int getInternalId();
	public void setPersistentId(int pId);
}
