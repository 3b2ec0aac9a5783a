/*
 * Wraps the graph of a run from the bindings. It can report whether the graph is stale or
 * updating, and can ask for an update. It implements Selectable with fixed labels, so every graph
 * shows up as "OOC Graph". Walking the graph starts at createRootNodeIter, whose nodes in turn
 * give child iterators through ExpNode.
 */
package ui.data.experiment;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.common.ThinWrapper;

public class ExpGraph extends ThinWrapper implements Selectable
{

  
  //////////////////////////////////////////////////////////////////////////////
  // ExpGraph public Interface
  //////////////////////////////////////////////////////////////////////////////
  public ExpGraph(long cPtr)
  {
    super(cPtr);
  }
  
  
  public boolean isGraphStale()
  {
    return xperimenti.ExpGraph_isGraphStale(m_cPtr);
  }

  public boolean isUpdatingGraph()
  {
    return xperimenti.ExpGraph_isUpdatingGraph(m_cPtr);    
  }
  
  
  public void updateGraph(boolean force)
  {
    // Whether force changes how the update behaves is decided by the bindings; this method only
    // passes the flag on.
    xperimenti.ExpGraph_updateGraph(m_cPtr, force);
  }
  
  
  //////////////////////////////////////////////////////////////////////////////
  // Selectable Interface
  //////////////////////////////////////////////////////////////////////////////

  public String getSelectableName(Object contextObj)
  {
    return "OOC Graph";
  }
  
  
  @Override
  public SelectableType getObjectType()
  {
    return RDISelectableType.EXP_GRAPH;
  }


  @Override
  public String getTypeName()
  {
    return "OOC Graph";
  }


  @Override
  public String getInfo(boolean html)
  {
    // The html flag is ignored and the plain type name is returned either way.
    return getTypeName();
  }


  @Override
  public String getName()
  {
    return "OOC Graph";
  }
  
  
  
  public ExpNodeIter createRootNodeIter()
  {
    long cPtr = xperimenti.ExpGraph_createRootNodeIter(m_cPtr);
    // A zero handle from the bindings means there is no root, so null is returned. Otherwise the
    // iterator is created with a null owner.
    if( cPtr == 0L )
    {
      return null;
    }
    return new ExpNodeIter(cPtr, null);
  }

}
