/*
 * Entry point to native dashboards: looks up named or current dashboards and gadget specs by type.
 * Gadget specs are cached per type in a map, so the default parameters and property names for a
 * type come from one spec whose parameters are read once.
 */
package ui.data.dashboard;

import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import ui.data.common.ThinWrapper;

public class DashboardManager extends ThinWrapper {

	private HashMap<String, DashboardGadgetSpec> m_gadgetSpecMap;
	
	public DashboardManager(long cPtr) {
		super(cPtr);
		m_gadgetSpecMap = new HashMap<String, DashboardGadgetSpec>();
	}

	public Dashboard getDashboard(String name) {
		return new Dashboard(dashboardi.DashboardManager_getDashboard(m_cPtr, name));
	}

	/**
	 * Returns null when native code gives a zero pointer, whereas getDashboard wraps whatever
	 * pointer it receives.
	 */
	public Dashboard getCurrentDashboard() {
		long cPtr = dashboardi.DashboardManager_getCurrentDashboard(m_cPtr);
		if (cPtr != 0) {
			return new Dashboard(cPtr);
		}
		return null;
	}

	public DashboardGadgetSpec getGadgetSpec(String gadgetType) {
	    // The first request for a type stores the new spec, so repeat requests return the same
	    // object.
	    if (m_gadgetSpecMap.containsKey(gadgetType)) {
	        return m_gadgetSpecMap.get(gadgetType);
	    }
	    
	    DashboardGadgetSpec gadgetSpec = new DashboardGadgetSpec(
	                dashboardi.DashboardManager_getGadgetSpec(m_cPtr, gadgetType), gadgetType);
	    m_gadgetSpecMap.put(gadgetType, gadgetSpec);
	    
        return gadgetSpec;
    }
	
	public List<DashboardGadgetSpec.GadgetParam> getGadgetSpecDefaultParams(String gadgetType) {
	    
	    DashboardGadgetSpec spec = getGadgetSpec(gadgetType);
	    return spec.getGadgetParams();
	}
	
	public List<String> getGadgetSpecPropertyNames(String gadgetType) {
	      
        DashboardGadgetSpec spec = getGadgetSpec(gadgetType);
        // Names keep the order of the spec's parameter list, e.g. parameters a then b give [a, b].
        return spec.getGadgetParams().stream().map(DashboardGadgetSpec.GadgetParam::getParamName).collect(Collectors.toList());
    }
	
}
