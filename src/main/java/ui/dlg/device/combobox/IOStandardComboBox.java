/*
 * Lists the device package's I/O standards in natural-comparator order. For a port selection it
 * keeps only standards valid for both the ports' defined directions and their defined signal
 * types. resetFilter(ports) clears and rebuilds the items, disabling the box when the signal tree
 * marks the standard unsupported, then prepends a default entry and preselects from the ports.
 * retain drops listed standards incompatible with a newly chosen direction or signal type. The
 * default entry has no state: it chooses between the package's differential and single-ended
 * default by scanning the current items, and getSelectedItem maps it to that IOStandard.
 */
package ui.dlg.device.combobox;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import ui.data.Floorplan;
import ui.data.ahier.AHTerminal;
import ui.data.device.io.IOPlacerUtil;
import ui.data.device.io.IOSignalType;
import ui.data.device.io.IOStandard;
import ui.data.device.pkge.DevicePackage;
import ui.data.device.pkge.PackagePin;
import ui.data.signal.Signal;
import ui.data.signal.Signal.AttributeType;
import ui.data.signal.SignalTree;
import ui.resource.PAResourceItoN;
import ui.utils.Strings;
import ui.utils.swing.combobox.HComboBox;

/**
 * Combobox for IOStandards.
 */

public class IOStandardComboBox extends HComboBox {

    private Floorplan m_floorplan;
	private Collection<Signal> m_ports;
	private List m_displayObjects = new ArrayList();
    private Default m_default;

	public IOStandardComboBox(Floorplan floorplan) {
		super("IOStandard", PAResourceItoN.IOStandardComboBox_CHOOSE_IO_STANDARD);

		m_floorplan = floorplan;
		m_default = new Default();
		
        String tip = "Choose an I/O standard.";
	}

    /**
     * The default entry resolves to an IOStandard through getSelectedItem, so null results only
     * from "(Multiple)", another non-standard item or no selection.
     */
    public IOStandard getIOStandard() {
        Object ioStd = getSelectedItem();
        return (ioStd instanceof IOStandard) ? (IOStandard) ioStd : null;
    }

	public void resetFilter(Collection<Signal> ports) {
        m_ports = ports;
        // Items are cleared first, so the unsupported branch leaves the box empty as well as
        // disabled.
        removeAllItems();
        
		// unsupported io standards - wipe out all io standards and disable
        if (hasUnsupportedIOStds()) {
			setEnabled(false);
			return;
		}
                
        // Need preferred order for std combo box so use a list
        // then add to combo box
        m_displayObjects = getAllIOStandards();
        
        if (m_ports != null && !m_ports.isEmpty()) {
	        // Filter list based on selected ports
        	SignalTree signalTree = m_floorplan.getNetlist().getSignalTree();

            // Get user specified directions
            Collection directions = signalTree.getDefinedValues(m_floorplan, m_ports, AttributeType.DIRECTION);
            Collection<IOStandard> sharesDirection = signalTree.getValidIOStandardsForDirection(m_floorplan, directions);

            // Get user specified signal types (single-ended, differential)
            Collection signalTypes = new HashSet(signalTree.getDefinedValues(m_floorplan, m_ports, AttributeType.IOSignalType));
            Collection<IOStandard> sharesSigType = signalTree.getValidIOStandardsForSignalType(m_floorplan, signalTypes);

            Collection<IOStandard> allValidIOStds = new HashSet();
            
            allValidIOStds.addAll(sharesDirection);
            // The two results are intersected: a standard valid for the direction but not for the
            // signal type is dropped.
            allValidIOStds.retainAll(sharesSigType);
            
            // Keep only those values in allValidIOStds
            m_displayObjects.retainAll(allValidIOStds);
		}

        // Default and marker entries are added after filtering, so retainAll cannot remove them.
        addNonIOStdItems();
        setDisplayObjects();

        if (m_ports != null && !m_ports.isEmpty()) {
	        // Sets selected item based on selected ports
        	SignalTree signalTree = m_floorplan.getNetlist().getSignalTree();

			Collection values = signalTree.getDefinedValues(m_floorplan, m_ports, AttributeType.IOSTANDARD);
			boolean isCommon = signalTree.isHomogeneous(m_floorplan, m_ports, AttributeType.IOSTANDARD);
	        boolean isInferred = !signalTree.isDefined(m_floorplan, m_ports, AttributeType.IOSTANDARD);
	        
	    	// With no defined standard the default entry is selected, one shared standard is
	    	// selected directly, and mixed standards select the "(Multiple)" entry added above.
	    	Object selection = (isInferred) ? m_default : (isCommon) ? values.iterator().next() : "(Multiple)";
			selection = selection != null ? selection : getItemAt(0);
			setSelectedItem(selection);
		}
        
        setEnabled(!PackagePin.isReadOnly(m_floorplan, m_ports));
	}
	
	public void resetFilter() {
		resetFilter(null);
	}

	public void retain(AttributeType attrType, Object attrValue) {
		
		if (attrType == AttributeType.DIRECTION) {
			// For DIRECTION the value must be an AHTerminal.Directions, or the cast throws
			// ClassCastException.
			AHTerminal.Directions direction = (AHTerminal.Directions)attrValue;
	        // Walking from the end means each removal only shifts items already checked.
	        for (int i = getItemCount()-1; i >= 0; i--) {
	        	Object value = getItemAt(i);
	        	// Only IOStandard items are tested; the default entry and "(Multiple)" stay.
	        	if (value instanceof IOStandard && !IOPlacerUtil.isDirectionCompatible(direction, (IOStandard)value, m_floorplan)) {
					removeItemAt(i);
				}
	        }
        }
		else if (attrType == AttributeType.IOSignalType) {
			// Any value other than DIFFERENTIAL, null included, counts as single-ended.
			boolean isDifferential = attrValue == IOSignalType.DIFFERENTIAL;
	        for (int i = getItemCount()-1; i >= 0; i--) {
	        	Object value = getItemAt(i);
	        	// keep only standards matching the signal type
	        	if (value instanceof IOStandard && ((IOStandard)value).isDifferential() != isDifferential) {
					removeItemAt(i);
				}
	        }
		}
	}

	public Object getSelectedItem() {
		Object o = super.getSelectedItem();
		// Because the default standard is recomputed from the current items, the same entry can
		// map to a different standard after retain removes every differential item.
		return (m_default != null && m_default.equals(o)) ? m_default.getDefaultIOStandard() : o;
	}
	
	private boolean hasUnsupportedIOStds() {
    	if (m_ports == null || m_ports.isEmpty())
    		return false;

    	SignalTree signalTree = m_floorplan.getNetlist().getSignalTree();
        
        return !signalTree.isSupported(m_floorplan, m_ports, AttributeType.IOSTANDARD);
	}

	/*
	 *  Adds the default entry and, for selected ports, either "(Multiple)"
	 *  or their explicitly set value if it is not listed yet.
	 */
    private void addNonIOStdItems() {
        m_displayObjects.add(0, m_default);
        // The package default of the kind present is dropped so it is listed only as the default
        // entry: if any listed standard is differential, the differential default is removed,
        // otherwise the single-ended one.
        IOSignalType defaultType = IOSignalType.SINGLE;
        for (Object o : m_displayObjects) {
            if (o instanceof IOStandard && ((IOStandard)o).isDifferential()) {
                defaultType = IOSignalType.DIFFERENTIAL;
            }
        }
        m_displayObjects.remove(m_floorplan.getDevicePackage().getDefaultIOStandard(defaultType));

        if (m_ports == null || m_ports.isEmpty())
        	return;
        
        SignalTree signalTree = m_floorplan.getNetlist().getSignalTree();
        if (!signalTree.isHomogeneous(m_floorplan, m_ports, AttributeType.IOSTANDARD)) { 
            m_displayObjects.add(0, "(Multiple)");
        } else {
            Signal samplePort = (Signal)m_ports.iterator().next();
            // A shared standard is prepended only when it is set explicitly, not taken as the
            // default, and not listed yet, such as one filtered out above.
            if (signalTree.isDefined(m_floorplan, samplePort, AttributeType.IOSTANDARD) && !signalTree.isDefault(m_floorplan, samplePort, AttributeType.IOSTANDARD)) {
            	Object value = signalTree.getDisplayValue(m_floorplan, samplePort, AttributeType.IOSTANDARD);
                if (!m_displayObjects.contains(value)) {
                    m_displayObjects.add(0, value);
                }
            }
        }
    }

    private void setDisplayObjects() {
        removeAllItems();
        if (m_displayObjects != null) {
            for (Object o : m_displayObjects) {
                addItem(o);
            }
        }
    }

    private List<IOStandard> getAllIOStandards() {
        List<IOStandard> allIOStandards = new ArrayList();
        
        for(IOStandard ioStd : m_floorplan.getDevicePackage().createIOStandardIter()) {
            allIOStandards.add(ioStd);
        }
        
        Collections.sort(allIOStandards,Strings.getNaturalComparator());
        
        return allIOStandards;
    }
    
    /**
     * Both methods rescan the live combo items, so the label and value follow whatever items are
     * present at the time they are called.
     */
    private class Default {
    
        /** {@inheritDoc} */
        @Override
        public String toString() {
            DevicePackage pkg = m_floorplan.getDevicePackage();
            for (int i = 0; i < getItemCount(); ++i) {
                Object item = getItemAt(i);
                if (item instanceof IOStandard && ((IOStandard)item).isDifferential()) {
                    return pkg.getDefaultIOStandard(IOSignalType.DIFFERENTIAL) + " (default)";
                }
            }
            
            return pkg.getDefaultIOStandard(IOSignalType.SINGLE) + " (default)";
        }
        
        public IOStandard getDefaultIOStandard() {
            DevicePackage pkg = m_floorplan.getDevicePackage();
            for (int i = 0; i < getItemCount(); ++i) {
                Object item = getItemAt(i);
                if (item instanceof IOStandard && ((IOStandard)item).isDifferential()) {
                    return pkg.getDefaultIOStandard(IOSignalType.DIFFERENTIAL);
                }
            }
            
            return pkg.getDefaultIOStandard(IOSignalType.SINGLE);
        }
    }
}
