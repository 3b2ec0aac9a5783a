/*
 * Walks the route nodes of a NetRouteTree through a native iterator built from the tree's handle;
 * getNext returns null at the end or when the native node reports itself bad.
 */
package ui.data.physdb;

import ui.data.common.Wrapper;

/** Iterator wrapper.  Iterates over the route nodes of a NetRouteTree.
 */
public class RouteTreeIterator extends Wrapper
{
  public RouteTreeIterator(long cPtr)
  {
    super(physdbi.new_RouteTreeIterator(cPtr), true);
  }

  public RouteTreeIterator(NetRouteTree nrt)
  {
    this(nrt.getCPtr());
  }

  @Override
  public void deleteCObject()
  {
    physdbi.delete_RouteTreeIterator(m_cPtr);
  }

  public RouteNode getNext()
  {
    long cptr = physdbi.RouteTreeIterator_getNext(m_cPtr);
    if (cptr == 0L)
      return null;

    RouteNode rn = new RouteNode(cptr);
    return rn.isBad() ? null : rn;
  }
}
