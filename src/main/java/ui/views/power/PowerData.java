/*
 * Builds and holds one power tree table panel per power type for a design's results, plus one for
 * the total. The constructor loads the named results into a PowerApi and computes hierarchy power,
 * then fills a vector indexed by power type, leaving null where a type is invalid, is a
 * transceiver type on a part whose architecture is not isEverestAll, or has nothing to show.
 * updateData reloads the estimate for another part and refreshes or recreates each slot in place;
 * cleanup releases the panels and the estimate.
 */
package ui.views.power;

import java.util.Vector;

import ui.data.Netlist;
import ui.data.common.Estimate;
import ui.data.device.model.DeviceInfo;
import ui.data.power.PowerApi;
import ui.data.power.PowerDetailsView;
import ui.data.power.PowerEstimation;
import ui.data.power.PowerItem;
import ui.data.power.PowerItemVectorIter;
import ui.data.stats.NetlistEstimate;
import ui.project.Design;
import ui.views.ProjectTab;
import ui.views.power.report.PowerItemTreeTablePanel;

public class PowerData {
    private Netlist m_netlist;
    private DeviceInfo m_currentPart;
    private PowerApi m_estimate;
    private Estimate m_resources;
    private Design m_design;
    private ProjectTab m_pTab;
    /**
     * Indexed by power type number; a null entry means that type has no table.
     */
    private Vector<PowerTreeTablePanel> m_treeTableVector = new Vector<>();
    private boolean m_isRpxFromDiffDesign = false;

    public PowerData(ProjectTab pTab, String resultsName) {
	m_design = pTab.getDesign();
	m_netlist = m_design.getNetlist();
	m_pTab = pTab;
	m_currentPart = m_design.getPart();
	// initEstimate must run first, because building the tables reads the power types and views
	// from m_estimate.
	initEstimate(resultsName);
	initTreeTables();
    }

    private void initEstimate(String resultsName) {
	m_estimate = new PowerApi(m_design.getFloorplan());
	m_estimate.setResult(resultsName);

	// The netlist resource estimate feeds only the instance-based total panel.
	m_resources = new NetlistEstimate(m_netlist, m_currentPart);
	m_estimate.calculateHierarchyPower();
    }

    public boolean hasTreeTable(int resourceType) {
	return getTreeTablePanel(resourceType) != null;
    }

    /**
     * Returns null both for an index past the end and for an empty slot, so hasTreeTable treats
     * either case as no table.
     */
    public PowerTreeTablePanel getTreeTablePanel(int resourceType) {
	if (resourceType < m_treeTableVector.size()) {
	    return m_treeTableVector.get(resourceType);
	}
	return null;
    }


    private int getPropertyCount() {
	return m_estimate.getPowerTypeCount();
    }

    public PowerApi getEstimate() {
	return m_estimate;
    }

    public DeviceInfo getPart() {
	return m_currentPart;
    }

    private void initTreeTables() {
	PowerEstimation.PowerTypeValidator validator = m_estimate.getPowerTypeValidator();

	// create the non-total categories
	for (int resourceType = 0; resourceType < getPropertyCount(); ++resourceType) {
	    createTreeTable(validator, resourceType);
	}

	// create the table for the total category
	int total = validator.getTotal();
	// Vector.add(index, element) inserts at that index; the loop fills exactly indices 0 to count
	// - 1, so the total lands in place only when getTotal() is at most that count.
	createTreeTable(validator, total);
    }

    private void createTreeTable(PowerEstimation.PowerTypeValidator validator, int resourceType) {
	// Reset on each call; once rows point to objects missing from the design, the estimate is
	// flagged and nothing here clears that flag.
	m_isRpxFromDiffDesign = false;
	if (!validator.isValid(resourceType) ) {
	    m_treeTableVector.add(resourceType, null);
	} else { // The power type is valid
	    // A null architecture counts as not isEverestAll.
	    boolean isEverest = (getPart().getArch() != null) ? getPart().getArch().isEverestAll() : false;
	    // transceiver types get a table only on Everest parts
	    if (validator.isGT(resourceType) && !isEverest) {
		m_treeTableVector.add(resourceType, null);    
	    } else {		
		// a view is only available when there are results
		PowerDetailsView view = m_estimate.createView(resourceType);
		if (view != null) {
		    PowerItem item;
		    PowerItemVectorIter iter = view.getRowValues();
		    while (iter.hasNext()) {
			item = iter.next();
			// The first row whose object cannot be resolved in this design marks the results as
			// coming from another design and ends the scan.
			if (item.getObject(m_design) == null) {
			    m_isRpxFromDiffDesign = true;
			    break;
			}        	        	    
		    }
		    // record whether the results refer to objects missing from the loaded design
		    if (m_isRpxFromDiffDesign) {
			m_estimate.setIsResultFromDiffDesign(true);
		    }

		    PowerItemTreeTablePanel table = new PowerItemTreeTablePanel(m_pTab, m_estimate, view, resourceType);
		    // add the table only when there is content.
		    if (table.hasContent()) {
			m_treeTableVector.add(resourceType, table); 
		    } else {
			// A panel without content is cleaned up before its slot is set to null, since nothing
			// else keeps a reference to it.
			table.cleanup();
			m_treeTableVector.add(resourceType, null);    	        			
		    }
		} else {
		    // Use the Instance-based estimate
		    if (resourceType == validator.getTotal()) {
			m_treeTableVector.add(resourceType, new PowerInstTreeTablePanel(m_pTab, m_estimate, m_resources, resourceType));
		    } else {
			m_treeTableVector.add(resourceType, null);
		    }
		}
	    }
	}
    }

    public void updateData(DeviceInfo part) {
	m_currentPart = part;
	// Rebuilds the power estimate and the resource estimate for the new part, reusing the current
	// result name.
	initEstimate(m_estimate.getResult());
	// update the non-total categories.

	PowerEstimation.PowerTypeValidator validator = m_estimate.getPowerTypeValidator();

	for (int resourceType = 0; resourceType < getPropertyCount(); ++resourceType) {
	    updateTreeTable(validator, resourceType);
	}
	updateTreeTable(validator, validator.getTotal());
    }

    private void updateTreeTable(PowerEstimation.PowerTypeValidator validator, int resourceType) {
	// Existing panels are refreshed in place; item panels first receive a fresh view from the new
	// estimate.
	PowerTreeTablePanel panel = m_treeTableVector.get(resourceType);
	if (panel != null) {
	    if (panel instanceof PowerItemTreeTablePanel) {
		PowerDetailsView view = m_estimate.createView(resourceType);
		((PowerItemTreeTablePanel)panel).setPowerDetailsView(view);
	    }
	    panel.update(m_estimate);
	} else {
	    // drop the empty slot so the new table takes its place
	    m_treeTableVector.remove(resourceType);
	    createTreeTable(validator, resourceType);
	}
    }

    /**
     * Each non-null panel is cleaned up before the vector is emptied; the estimate and resources
     * are dropped afterwards.
     */
    public void cleanup() {
	if (m_treeTableVector != null) {
	    for (PowerTreeTablePanel powerTreeTablePanel : m_treeTableVector) {
		if (powerTreeTablePanel != null)
		    powerTreeTablePanel.cleanup();
	    }
	    m_treeTableVector.clear();
	}
	m_estimate = null;
	m_resources = null;
    }
}
