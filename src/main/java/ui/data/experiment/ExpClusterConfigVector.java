/*
 * Wraps a cluster-configuration vector held by the clusterconfi bindings, whose handle is m_cPtr.
 * The constructor creates the vector and deleteCObject deletes it. Each other call forwards m_cPtr
 * to the matching clusterconfi function.
 */
package ui.data.experiment;

import ui.data.common.Wrapper;
import ui.data.common.clusterconfi;

public class ExpClusterConfigVector extends Wrapper 
{

  
  //////////////////////////////////////////////////////////////////////////////
  // ClusterConfVec public Interface
  //////////////////////////////////////////////////////////////////////////////
  public ExpClusterConfigVector() 
  {
    super(clusterconfi.new_ClusterConfVec());
  }

  
  public void deleteCObject()
  {
    clusterconfi.delete_ClusterConfVec(m_cPtr);
  }
  
  
  public int size()
  {
    return clusterconfi.ClusterConfVec_size(m_cPtr);
  }
  
  
  public void pushBack(ExpClusterConfig clusterConfig)
  {
    // Only the config's handle is passed, so the Java ExpClusterConfig object itself is not kept
    // by this vector.
    clusterconfi.ClusterConfVec_push_back(m_cPtr, clusterConfig.getCPtr());
  }
  
  
  public void clear()
  {
    clusterconfi.ClusterConfVec_clear(m_cPtr);
  }
}
