package ui.data.stats;

import ui.data.Instance;
import ui.data.Netlist;
import ui.data.common.Estimate;
import ui.data.common.Wrapper;
import ui.data.device.model.DeviceInfo;
import ui.views.floorplan.netutilsi;

/**
 * A class that wraps the HAnUResourceAccessor, providing several access methods
 * to get information about the estimate. The supply of the netlist is the number
 * as compared to the given device.
 * 
 * The netlist accessor might not necessarily contain data, which can be checked with
 * {@link NetlistEstimate#isValidData()}.
 * 
 *
 */
public class NetlistEstimate extends Wrapper implements Estimate {

	/**
	 * Construct accessor with the given netlist and device.
	 * @param netlist the netlist
	 * @param device the device
	 */
	public NetlistEstimate(Netlist netlist, DeviceInfo device) {
		// The second argument passed to Wrapper is true, as in the other Wrapper subclasses here;
		// deleteCObject frees the object made here.
		super(statsi.new_NetlistSiteEstimate(netlist.getCPtr(), device.getCPtr()), true);
	}
	
	/**
	 * @see ui.data.common.Wrapper#deleteCObject()
	 */
	@Override
	public void deleteCObject() {
		statsi.delete_NetlistSiteEstimate(m_cPtr);
	}
	
	/**
	 * @see ui.data.common.Estimate#getTypeValidator()
	 */
	@Override
	public Estimate.TypeValidator getTypeValidator() {
		return null;
	}
	
	/**
	 * @see ui.data.common.Estimate#isNetlist()
	 */
	@Override
	public boolean isNetlist() {
		return true;
	}
	
	/**
	 * @see ui.data.common.Estimate#isImpl()
	 */
	@Override
	public boolean isImpl() {
		return false;
	}
	
	/**
	 * @see ui.data.common.Estimate#getResourceTypeCount()
	 */
	@Override
	public int getResourceTypeCount() {
		// Every resource query delegates to netutilsi using the pointer created by statsi, so both
		// must agree on the native object type.
		return netutilsi.HANUResourceAccessor_getResourceTypeCount(m_cPtr);
	}

	/**
	 * @see ui.data.common.Estimate#getResourceName(int)
	 */
	@Override
	public String getResourceName(int resourceType) {
		return netutilsi.HANUResourceAccessor_getResourceName(m_cPtr, resourceType);
	}
	
	/**
	 * @see ui.data.common.Estimate#getResourceID(java.lang.String)
	 */
	public int getResourceID(String resourceName) {
		// Linear search that makes one native call per type; returns -1 when no name matches, and
		// a null name throws NullPointerException.
		for (int i = 0; i < getResourceTypeCount(); i++) {
			if(resourceName.equals(getResourceName(i))) {
				return i;
			}
		}
		
		return -1;
	}
	
	/**
	 * @see ui.data.common.Estimate#getResourceUnits(int)
	 */
	@Override
	public String getResourceUnits(int resourceType) {
		return netutilsi.HANUResourceAccessor_getResourceUnits(m_cPtr, resourceType);
	}

	/**
	 * @see ui.data.common.Estimate#getInstanceEstimate(ui.data.Instance, int)
	 */
	@Override
	public int getInstanceEstimate(Instance instance, int resourceType) {
		return netutilsi.HANUResourceAccessor_getInstanceEstimate(
				m_cPtr, instance.getCPtr(), resourceType);
	}
	
	/**
	 * @see ui.data.common.Estimate#getTopEstimate(int)
	 */
	@Override
	public int getTopEstimate(int resourceType) {
		return netutilsi.HANUResourceAccessor_getTopEstimate(m_cPtr, resourceType);
	}
	
	/**
	 * Gets the resource estiamte for a given instance.
	 * @param instance the instance to get the resource estimate
	 * @param resourceType the resource of the instance
	 * @return the float valued resource estimate
	 */
	public float getInstanceEstimateFloat(Instance instance, int resourceType) {
		return netutilsi.HANUResourceAccessor_getInstanceEstimateF(
				m_cPtr, instance.getCPtr(), resourceType);
	}

	/**
	 * Gets the resource estimate for the top level instance. 
	 * @param resourceType the resource of the instance
	 * @return the float valued resource estimate
	 */
	public float getTopEstimateFloat(int resourceType) {
		return netutilsi.HANUResourceAccessor_getTopEstimateF(m_cPtr, resourceType);
	}
	
	/**
	 * @see ui.data.common.Estimate#getTotalResources(ui.data.device.model.DeviceInfo, int)
	 */
	@Override
	public int getTotalResources(DeviceInfo device, int resourceType) {
		// The device argument is ignored; the supply comes from the device given at construction.
		return netutilsi.HANUResourceAccessor_getTopSupply(m_cPtr, resourceType);
	}

	/**
	 * @see ui.data.common.Estimate#isValidData()
	 */
	public boolean isValidData() {
		return true;
	}
	
	/**
	 * @see ui.data.common.Estimate#getConfidenceName(int)
	 */
	public String getConfidenceName(int confidenceType) {
		return null;
	}

	/**
	 * @see ui.data.common.Estimate#getConfidenceLevel(int)
	 */
	public String getConfidenceLevel(int confidenceType) {
		return null;
	}

	/**
	 * @see ui.data.common.Estimate#getConfidenceDetail(int)
	 */
	public String getConfidenceDetail(int confidenceType) {
		return null;
	}

	/**
	 * @see ui.data.common.Estimate#getDescription(ui.data.device.model.DeviceInfo)
	 */
	@Override
	public String getDescription(DeviceInfo device) {
		// Unlike the run-based estimates, this needs a non-null device to build the description.
		return "Estimated resources are compared with " +  
		device.getName() + ".";
	}
}
