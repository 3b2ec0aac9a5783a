/*
 * Presents a native debug graph to the UI as a Selectable. Root nodes come back as a
 * DebugNodeIter. Staleness, updating and suspension state are held natively and read or driven
 * through chipscopei calls. The selectable name, type name and info are fixed strings.
 */
package ui.data.chipscope;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.common.ThinWrapper;

public class DebugGraph extends ThinWrapper implements Selectable
{
  public DebugGraph(long p_cPtr)
  {
    super(p_cPtr);
  }

  public DebugNodeIter createRootNodesIter()
  {
    long cPtr = chipscopei.DebugGraph_createRootNodesIter(m_cPtr);
    // A zero pointer means there is no root iterator, so callers must handle null.
    if (cPtr == 0) {
      return null;
    }
    // No owner wrapper is passed here, unlike iterators created from a vector.
    return new DebugNodeIter(cPtr, null);
  }

  /** Whether this graph needs to be regen'ed.
   */
  public boolean isGraphStale()
  {
    return chipscopei.DebugGraph_isGraphStale(m_cPtr);
  }

  public boolean isUpdatingGraph()
  {
    return chipscopei.DebugGraph_isUpdatingGraph(m_cPtr);
  }

  public void updateGraph(boolean p_break)
  {
    // p_break goes straight to the native update, which decides its effect.
    chipscopei.DebugGraph_updateGraph(m_cPtr, p_break);
  }

  public void suspendGraphUpdates(boolean p_suspend)
  {
    chipscopei.DebugGraph_suspendGraphUpdates(m_cPtr, p_suspend);
  }

  /** Whether graph updates are suspended.
   */
  public boolean isSuspended()
  {
    return chipscopei.DebugGraph_isSuspended(m_cPtr);
  }

  public String getSelectableName(Object contextObj)
  {
    return "Debug Graph";
  }

  @Override
  public SelectableType getObjectType()
  {
    return RDISelectableType.DEBUG_GRAPH;
  }

  @Override
  public String getTypeName()
  {
    return "Debug Graph";
  }

  @Override
  public String getInfo(boolean p_hyperlink)
  {
    // The info is just the type name, so p_hyperlink makes no difference.
    return getTypeName();
  }

  @Override
  public String getName()
  {
    return "Debug Graph";
  }
}
