/*
 * Iterates native cluster configurations through a handle. It wraps each non-zero element handle
 * in an ExpClusterConfig and returns null for a zero one, and deleteCObject hands the iterator
 * handle to delete_ClusterConfIter.
 */
package ui.data.experiment;

import java.util.Iterator;

import ui.data.common.Wrapper;
import ui.data.common.clusterconfi;

public class ExpClusterConfigIter extends Wrapper implements Iterator
{
  public ExpClusterConfigIter(long cPtr)
  {
    super(cPtr, true);
  }

  @Override
  public boolean hasNext()
  {
    return clusterconfi.ClusterConfIter_hasNext(m_cPtr);
  }

  @Override
  public ExpClusterConfig next()
  {
    long cPtr = clusterconfi.ClusterConfIter_next(m_cPtr);
    if (cPtr == 0) {
      return null;
    }
    return new ExpClusterConfig(cPtr);
  }

  @Override
  public void deleteCObject()
  {
    clusterconfi.delete_ClusterConfIter(m_cPtr);
  }

}
