/*
 * Shows the drive strengths offered by any I/O standard of the device package, sorted ascending,
 * under a default entry that displays the current default drive. For a port selection it also
 * shows a "(Multiple)" marker or the ports' shared value. resetFilter(ports) rebuilds everything:
 * it refreshes the default from the ports' default drive values, disables the box if the signal
 * tree marks drive unsupported, then fills the list and preselects an item. retain narrows the
 * items once an I/O standard is chosen and can switch the default and rebuild. getSelectedItem
 * turns the default entry back into its Integer, so getDriveStrength yields a number for either a
 * real drive or the default.
 */
package ui.dlg.device.combobox;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ui.data.Floorplan;
import ui.data.common.collection.IntIter;
import ui.data.device.io.IOSignalType;
import ui.data.device.io.IOStandard;
import ui.data.device.pkge.DevicePackage;
import ui.data.device.pkge.PackagePin;
import ui.data.signal.Signal;
import ui.data.signal.Signal.AttributeType;
import ui.data.signal.SignalTree;
import ui.resource.PAResourceAtoD;
import ui.utils.swing.combobox.HComboBox;

/**
 * Combobox for drive strengths. Analogous to {@link IOStandardComboBox}.
 */

public class DriveStrengthComboBox extends HComboBox {

    private Floorplan m_floorplan;
	private Collection<Signal> m_ports;
	/**
	 * Working list whose order becomes the display order once setDisplayObjects copies it into the
	 * combo.
	 */
	private List m_displayObjects = new ArrayList();
    private Default m_default;

	public DriveStrengthComboBox(Floorplan floorplan) {
		super("DriveStrength", PAResourceAtoD.DriveStrengthComboBox_CHOOSE_DRIVE_STRENGTH);

		m_floorplan = floorplan;
		// Default is an inner class that reads m_floorplan in its constructor, so it must be
		// created after that field is set.
		m_default = new Default();
		
        String tip = "Choose a drive strength.";
	}

    public Integer getDriveStrength() {
        Object drive = getSelectedItem();
        return (drive instanceof Integer) ? (Integer) drive : null;
    }

	public void resetFilter(Collection<Signal> ports) {
        m_ports = ports;
        // The default is refreshed first because addNonDriveItems labels and removes entries using
        // it.
        m_default.resetDefault(m_ports);
        // Clearing before the support check leaves the box empty when it returns disabled.
        removeAllItems();
        
		// unsupported drives - wipe out all values and disable
        if (hasUnsupportedDrives()) {
			setEnabled(false);
			return;
		}
        
        // Need preferred order for std combo box so use a list
        // then add to combo box
        m_displayObjects = getAllDriveStrengths();
        addNonDriveItems();
        setDisplayObjects();

        if (m_ports != null && !m_ports.isEmpty()) {
	        // Sets selected item based on selected ports
        	SignalTree signalTree = m_floorplan.getNetlist().getSignalTree();

			Collection values = signalTree.getDefinedValues(m_floorplan, m_ports, AttributeType.DRIVE);
			boolean isCommon = signalTree.isHomogeneous(m_floorplan, m_ports, AttributeType.DRIVE);
	        boolean isInferred = !signalTree.isDefined(m_floorplan, m_ports, AttributeType.DRIVE);
	        
	    	// With no defined drive the default entry is selected, a shared value is selected
	    	// directly, and mixed values select the "(Multiple)" entry that addNonDriveItems
	    	// inserted.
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
		if (attrType == AttributeType.IOSTANDARD) {
        	IOStandard iostd = null;
        	List<Integer> validDrives = new ArrayList<Integer>();
        	if (attrValue instanceof IOStandard) {
        		iostd = (IOStandard)attrValue;
        		// collect the drives valid for this standard
        		IntIter itr = iostd.createDriveStrengthIter(m_floorplan.getDevicePackage());
        		while (itr.hasNext()) {
        			validDrives.add(itr.next());
        		}
        	}
        	// A value that is not an IOStandard, null included, also ends here with the box
        	// emptied and disabled.
        	if (validDrives.isEmpty()) {
        		// nothing left if either no io standards or standards support nothing ...
        		removeAllItems();
        		setEnabled(false);
        	} else {
        		// remove any combobox entry that's not in valid drives set
	        	for (int i = getItemCount()-1; i >= 0; i--) {
	        		Object value = getItemAt(i);
	        		Integer val = null;
	        		
	        		if (value instanceof Integer) {
						val = (Integer) value;
					}
	        		else if (value instanceof Default) {
						// The default entry is judged by its drive; "(Multiple)" and other
						// non-numeric items give null and are kept.
						val = ((Default) value).getDefualtDrive();
					}
	        		if (val != null) {
						if (!validDrives.contains(val)) {
							removeItemAt(i);
						}
					}
	        	}
        	}
        
        	// Update the default when the standard defines a different one
        	Integer defaultDrive = (iostd != null) ? ((IOStandard)iostd).getDefaultDriveStrength() : null;
        	if (defaultDrive != null && m_default.getDefualtDrive() != defaultDrive) {
                assert(validDrives.contains(defaultDrive));

        		// Writing the field directly changes both the entry's label and the value
        		// getSelectedItem maps it to; the list is then rebuilt from the standard's drives.
        		m_default.m_defaultDrive = (defaultDrive);
        		m_displayObjects = new ArrayList(validDrives);
        		addNonDriveItems();
        		setDisplayObjects();
        		setSelectedItem(defaultDrive);
        	}
        }
	}

	public Object getSelectedItem() {
		Object o = super.getSelectedItem();
		// E.g. with a default of 12 showing as "12 (default)", selecting that entry returns
		// Integer 12.
		return (m_default != null && m_default.equals(o)) ? m_default.getDefualtDrive() : o;
	}
	
	private boolean hasUnsupportedDrives() {
    	if (m_ports == null || m_ports.isEmpty())
    		return false;

    	SignalTree signalTree = m_floorplan.getNetlist().getSignalTree();

        return !signalTree.isSupported(m_floorplan, m_ports, AttributeType.DRIVE);
	}

	/*
	 *  Adds the default entry and, for selected ports, either "(Multiple)"
	 *  or their common value if it is not listed yet.
	 */
    private void addNonDriveItems() {        
        m_displayObjects.add(0, m_default);
        // The argument is an Integer, so this removes by value, not by index: drives [4, 8, 12]
        // with default 8 become [8 (default), 4, 12].
        m_displayObjects.remove(m_default.getDefualtDrive());

        if (m_ports == null || m_ports.isEmpty())
        	return;
        
        SignalTree signalTree = m_floorplan.getNetlist().getSignalTree();
        if (!signalTree.isHomogeneous(m_floorplan, m_ports, AttributeType.DRIVE)) { 
            m_displayObjects.add(0, "(Multiple)");
        } else {
            Signal samplePort = (Signal)m_ports.iterator().next();
            Object value = signalTree.getDisplayValue(m_floorplan, samplePort, AttributeType.DRIVE);
            // A shared value is prepended only when it is neither listed nor the default, e.g. a
            // 16 that no package standard offers.
            if (!m_displayObjects.contains(value) && !m_default.getDefualtDrive().equals(value)) {
                m_displayObjects.add(0, value);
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

    private List<Integer> getAllDriveStrengths() {
    	DevicePackage pkg = m_floorplan.getDevicePackage();
        // The set merges drives offered by several standards, so each appears once before sorting.
        Set<Integer> drivesStrengths = new HashSet<Integer>();
        
        for(IOStandard ioStd : pkg.createIOStandardIter()) {
            for (IntIter itr=ioStd.createDriveStrengthIter(pkg); itr.hasNext();) {
            	drivesStrengths.add(itr.next());
            }
        }
             
        List<Integer> allDriveStrengths = new ArrayList(drivesStrengths);
        // sort from lowest to highest
        Collections.sort(allDriveStrengths);
                
        return allDriveStrengths;
    }
    
    private class Default {
    
    	private Integer m_defaultDrive;

        Default() {
            DevicePackage pkg = m_floorplan.getDevicePackage();
            IOStandard ioStd = pkg.getDefaultIOStandard(IOSignalType.SINGLE);
            m_defaultDrive = ioStd.getDefaultDriveStrength();
        }
        
        /** {@inheritDoc} */
        @Override
        public String toString() {
            return m_defaultDrive + " (default)";
        }
        
        public Integer getDefualtDrive() {
            return m_defaultDrive;
        }
        
        /**
         * Uses the first of the ports' default drive values; with none, it falls back to the drive
         * of the package's single-ended default standard, as the constructor does.
         */
        private void resetDefault(Collection<Signal> ports) {
        	SignalTree sigTree = m_floorplan.getNetlist().getSignalTree();
        	Collection defaults = sigTree.getDefaultValues(m_floorplan, ports, AttributeType.DRIVE);
        	if (defaults != null && !defaults.isEmpty()) {
        		m_defaultDrive  = (Integer)defaults.iterator().next();
        	}
        	else {
                DevicePackage pkg = m_floorplan.getDevicePackage();
                IOStandard ioStd = pkg.getDefaultIOStandard(IOSignalType.SINGLE);
                m_defaultDrive = ioStd.getDefaultDriveStrength();
        	}
        }
    }
}
