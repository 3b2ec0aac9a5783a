/*
 * Wraps a native clock-network result set, exposing its name, node count and staleness. It lazily
 * builds a single ClockNetNode root from the native top object, which is asserted to be a Bucket.
 * BucketFolder presents one bucket as a named, counted folder.
 */
package ui.data.timing;

import ui.data.Floorplan;
import ui.data.RDISelectableType;
import ui.data.common.HFolder;
import ui.data.common.ThinWrapper;

/**
 * this class is used to store the results of clock network set up
 */
public class ClockNetworksResults extends ThinWrapper
{
	public ClockNetworksResults(long cPtr, Floorplan floorplan)
	{
		super(cPtr);
		m_floorplan = floorplan;
	}

	public String getName()
	{
		return timingi.ClockNetworksResults_getName(m_cPtr);
	}
	
    public ClockNetNode getRoot()
    {
    	// The root is built on the first call and cached, so later calls return the same node.
    	if ( m_root == null )
    	{
			long rootPtr = timingi.ClockNetworksResults_getTopObjects(m_cPtr);
			ClockNWLoadObj rootLoadObj = (rootPtr != 0) ? new ClockNWLoadObj(rootPtr) : null;
			
			assert(rootLoadObj != null && rootLoadObj.getType() == ClockNWLoadObj.Type.Bucket);
			
			m_root = new ClockNetNode(rootLoadObj.getSelectable(), rootLoadObj);
    	}
    	
		return m_root;
	}
    
    public long getNodeCount()
    {
    	return timingi.ClockNetworksResults_getNodeCount(getCPtr());
    }
    
    public boolean isStale()
    {
    	return timingi.ClockNetworksResults_isStale(getCPtr());
    }

	public static class BucketFolder extends HFolder
	{
		public BucketFolder(ClockNWLoadObj bucket)
		{
			super(RDISelectableType.CLOCK_NET_BUCKET);
			m_bucket = bucket;
			
			setName(m_bucket.getBucketName());
			setCount(m_bucket.getBucketSize());
		}

		/**
		 * Equality rests on hash codes, so two folders match whenever their buckets hash alike.
		 */
		public boolean equals(Object obj)
		{
			return (obj instanceof BucketFolder) && obj.hashCode() == hashCode();
		}
		
		public int hashCode()
		{
			return m_bucket.hashCode() + 41;
		}
		
		private ClockNWLoadObj m_bucket;
	}
    

    private Floorplan m_floorplan;
    private ClockNetNode m_root;
}
