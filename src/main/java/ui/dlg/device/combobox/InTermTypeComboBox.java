/*
 * Lists the device package's input termination types under a default entry fixed at
 * InTermType.NONE. For a port selection it adds a "(Multiple)" marker or the ports' shared value.
 * resetFilter(ports) clears and rebuilds the items, disabling the box when the signal tree marks
 * termination unsupported for the ports, and preselects from their IN_TERM values. retain empties
 * the box when the signal tree reports no termination support for a chosen I/O standard or
 * direction, and enables the box only while items remain.
 */
package ui.dlg.device.combobox;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ui.data.Floorplan;
import ui.data.ahier.AHTerminal;
import ui.data.device.InTermType;
import ui.data.device.io.IOStandard;
import ui.data.device.pkge.PackagePin;
import ui.data.signal.Signal;
import ui.data.signal.Signal.AttributeType;
import ui.data.signal.SignalTree;
import ui.resource.PAResourceItoN;
import ui.utils.swing.combobox.HComboBox;

/**
 * Combo box for InTermType. Analogous to {@link IOStandardComboBox}.
 */
public class InTermTypeComboBox extends HComboBox {
    private Floorplan m_floorplan;
	private Collection<Signal> m_ports;
	private List m_displayObjects = new ArrayList();
	/**
	 * Holds the fixed value InTermType.NONE; nothing in this class reassigns it.
	 */
	private Default m_default;
	
    public InTermTypeComboBox(Floorplan floorplan) {
		super("InTermType", PAResourceItoN.InTermTypeComboBox_CHOOSE_INPUT_TERMINATION_TYPE);

		m_floorplan = floorplan;
		m_default = new Default();
		
        String tip = "Choose an input termination type";
    }
    
    public InTermType getInTermType() {
        Object inTerm = getSelectedItem();
        return (inTerm instanceof InTermType) ? (InTermType)inTerm : null;
    }
    
    public void resetFilter(Collection<Signal> ports) {
        m_ports = ports;
        removeAllItems();
        
		// unsupported input termination - wipe out all values and disable
        if (hasUnsupportedInTerm()) {
            setEnabled(false);
			return;
		}

        m_displayObjects = m_floorplan.getDevicePackage().getInTermTypes();
        
        if (m_ports != null && !m_ports.isEmpty()) {
	        // no values if the selected ports don't support input termination
        	SignalTree signalTree = m_floorplan.getNetlist().getSignalTree();

        	if (!signalTree.isSupported(m_floorplan, m_ports, AttributeType.IN_TERM))
            	m_displayObjects.clear();
        }
        
        addNonInTermItems();
        setDisplayObjects();

        if (m_ports != null && !m_ports.isEmpty()) {
	    	// Sets selected item based on selected ports
        	SignalTree signalTree = m_floorplan.getNetlist().getSignalTree();

			Collection values = signalTree.getDefinedValues(m_floorplan, m_ports, AttributeType.IN_TERM);
			boolean isCommon = signalTree.isHomogeneous(m_floorplan, m_ports, AttributeType.IN_TERM);
	        boolean isInferred = !signalTree.isDefined(m_floorplan, m_ports, AttributeType.IN_TERM);
	        
	    	// With no defined termination the default entry is selected, a shared one is selected
	    	// directly, and mixed values select the "(Multiple)" entry.
	    	Object selection = (isInferred) ? m_default : (isCommon) ? values.iterator().next() : "(Multiple)";
			// A null value falls back to the topmost item.
			selection = selection != null ? selection : getItemAt(0);
			setSelectedItem(selection);
	        
		}
        
        setEnabled(!PackagePin.isReadOnly(m_floorplan, m_ports));
    }
    
    public void resetFilter() {
    	resetFilter(null);
    }
    
    public void retain(AttributeType attrType, Object attrValue) {
    	// Only the argument matching attrType is set; for any other attribute both stay null and
    	// the support check runs with neither.
    	IOStandard ioStd = (attrType == AttributeType.IOSTANDARD) ? (IOStandard)attrValue : null;
    	AHTerminal.Directions direction = (attrType == AttributeType.DIRECTION) ? (AHTerminal.Directions)attrValue : null;
    	
        SignalTree sigTree = m_floorplan.getNetlist().getSignalTree();
        // Support is all or nothing: items are either all removed or left untouched, with no
        // per-item filtering.
        if (!sigTree.supportsInTerm(m_floorplan, ioStd, direction)) {
        	removeAllItems();
        }
        
        // The box is enabled exactly when at least one item remains.
        setEnabled(getItemCount() > 0);
    }
    
    public Object getSelectedItem() {
		Object o = super.getSelectedItem();
		// The default entry resolves to InTermType.NONE, so getInTermType returns NONE when it is
		// selected.
		return (m_default != null && m_default.equals(o)) ? m_default.getDefaultInTerm() : o;
	}
    
    private static class Default {
        
        private InTermType m_defaultInTermType = InTermType.NONE;
        
        /** {@inheritDoc} */
        @Override
        public String toString() {
            return m_defaultInTermType + " (default)";
        }
        
        public InTermType getDefaultInTerm() {
            return m_defaultInTermType;
        }
    }
    
	private boolean hasUnsupportedInTerm() {
    	if (m_ports == null || m_ports.isEmpty())
    		return false;

    	SignalTree signalTree = m_floorplan.getNetlist().getSignalTree();

        return !signalTree.isSupported(m_floorplan, m_ports, AttributeType.IN_TERM);
	}
    
	/*
	 *  Adds the default entry and, for selected ports, either "(Multiple)"
	 *  or their common value if it is not listed yet.
	 */
    private void addNonInTermItems() {
        SignalTree signalTree = m_floorplan.getNetlist().getSignalTree();
        // When termination is unsupported with no standard or direction given, nothing is
        // prepended, so the list may have no default entry at all.
        if (!signalTree.supportsInTerm(m_floorplan, null, null))
            return;
        
        m_displayObjects.add(0, m_default);
        // NONE is removed from the plain values so it appears only as the default entry.
        m_displayObjects.remove(m_default.getDefaultInTerm());

        if (m_ports == null || m_ports.isEmpty())
        	return;
        
        if (!signalTree.isHomogeneous(m_floorplan, m_ports, AttributeType.IN_TERM)) { 
            m_displayObjects.add(0, "(Multiple)");
        } else {
            Signal samplePort = (Signal)m_ports.iterator().next();
            Object value = signalTree.getDisplayValue(m_floorplan, samplePort, AttributeType.IN_TERM);
            // A shared value is prepended only when it is neither listed nor NONE.
            if (!m_displayObjects.contains(value) && !m_default.getDefaultInTerm().equals(value)) {
                m_displayObjects.add(0, value);
            }
        }
    }
    
    private void setDisplayObjects() {
        // Clears again before copying, so the combo mirrors m_displayObjects in order.
        removeAllItems();
        if (m_displayObjects != null) {
            for (Object o : m_displayObjects) {
                addItem(o);
            }
        }
    }
}
