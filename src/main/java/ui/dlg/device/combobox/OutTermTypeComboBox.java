package ui.dlg.device.combobox;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import ui.data.Floorplan;
import ui.data.ahier.AHTerminal;
import ui.data.device.io.IOStandard;
import ui.data.device.pkge.OutTermType;
import ui.data.device.pkge.PackagePin;
import ui.data.signal.Signal;
import ui.data.signal.SignalTree;
import ui.resource.PAResourceOtoP;
import ui.utils.swing.combobox.HComboBox;

/**
 * Combo box for selecting an output termination type.
 */

public class OutTermTypeComboBox
    extends
        HComboBox
{

    /**
     * Required non-null; every method dereferences it.
     */
    private Floorplan m_floorplan;
    /**
     * Null or empty means no signals are selected, and the current selection is then kept.
     */
    private Collection<Signal> m_ports;
    /**
     * Replaced on each resetFilter by the package's list and then changed in place.
     */
    private List m_displayObjects = new ArrayList();
    /**
     * Shown in place of NONE; getSelectedItem maps it back to NONE.
     */
    private Default m_default;

    public OutTermTypeComboBox(Floorplan floorplan)
    {
        super
            (
                "OutTermType",
                PAResourceOtoP.OutTermTypeComboBox_CHOOSE_OUTPUT_TERMINATION_TYPE
            );
        m_floorplan = floorplan;
        m_default = new Default();
        String tip = "Choose an output termination type";
    }

    /**
     * Returns the selected output termination type.
     */
    public OutTermType getOutTermType()
    {
        Object outTerm = getSelectedItem();
        return (outTerm instanceof OutTermType) ? (OutTermType) outTerm : null;
    }

    /**
     * Filter the ports allowed in combo box.
     */
    public void resetFilter(Collection<Signal> ports)
    {
        m_ports = ports;
        removeAllItems();

        // Signals lacking OUT_TERM leave the box empty and disabled.
        if (hasUnsupportedOutTerm())
        {
            setEnabled(false);
            return;
        }

        // The add and remove calls that follow act on this list object.
        m_displayObjects =
            m_floorplan.getDevicePackage().getOutTermTypes();

        if  (
                m_ports == null
                || m_ports.isEmpty()
            )
        {
            // NO-OP: retain objects as-is.
        }
        else
        {
            SignalTree signalTree = m_floorplan.getNetlist().getSignalTree();
            // The default and single-value entries may still be added after clearing.
            if (!signalTree.isSupported(m_floorplan, m_ports, Signal.AttributeType.OUT_TERM))
            {
                // If one or more the signals don't support the attribute,
                // clear combo box.

                m_displayObjects.clear();
            }
        }
        // Must run before setDisplayObjects so the default and multiple entries become items.
        addNonOutTermItems();
        setDisplayObjects();

        if  (
                m_ports == null
                || m_ports.isEmpty()
            )
        {
            // NO-OP: keep current selection.
        }
        else
        {
            SignalTree signalTree = m_floorplan.getNetlist().getSignalTree();
            Collection values =
                signalTree.getDefinedValues(m_floorplan, m_ports, Signal.AttributeType.OUT_TERM);
            boolean isCommon =
                signalTree.isHomogeneous(m_floorplan, m_ports, Signal.AttributeType.OUT_TERM);
            boolean isInferred =
                !signalTree.isDefined(m_floorplan, m_ports, Signal.AttributeType.OUT_TERM);
            // An undefined attribute selects the default entry; mixed values select the
            // "(Multiple)" entry added earlier.
            Object selection =
                isInferred ?
                    m_default :
                    (isCommon ?
                        (values.iterator().next()) :
                        "(Multiple)");
            // A null single value falls back to the first item.
            setSelectedItem((selection != null) ? selection : getItemAt(0));
        }
        // Read-only pins keep their values shown but cannot be edited.
        setEnabled(!PackagePin.isReadOnly(m_floorplan, m_ports));
    }

    public void resetFilter()
    {
        resetFilter(null);
    }

    /**
     * Retain a subset of the objects in the combo box, based on
     * the port's attribute type and value.
     */
    public void retain(Signal.AttributeType attrType, Object attrValue)
    {
        IOStandard ioStd =
            (attrType == Signal.AttributeType.IOSTANDARD)
                ? (IOStandard) attrValue
                : null;
        AHTerminal.Directions direction =
            (attrType == Signal.AttributeType.DIRECTION)
                ? (AHTerminal.Directions) attrValue
                : null;
        SignalTree sigTree = m_floorplan.getNetlist().getSignalTree();
        // Null standard or direction is passed on for the attribute not being changed.
        if (!sigTree.supportsOutTerm(m_floorplan, ioStd, direction))
        {
            removeAllItems();
        }

        setEnabled(getItemCount() > 0);
    }

    /**
     * Get selected item.
     */
    @Override
    public Object getSelectedItem()
    {
        Object o = super.getSelectedItem();
        // Callers get NONE instead of the default wrapper, so getOutTermType works for it.
        return (m_default != null && m_default.equals(o)) ? m_default.getDefaultOutTerm() : o;
    }

    /**
     * Is the combo box to be disabled by mutliply or unsupported selected
     * signals, i.e. does the signal NOT support the OUT_TERM property.
     */
    private boolean hasUnsupportedOutTerm()
    {
        boolean hasUnsupportedOutTerm;
        if  (
                m_ports == null
                || m_ports.isEmpty()
            )
        {
            hasUnsupportedOutTerm = false;
        }
        else
        {
            SignalTree signalTree = m_floorplan.getNetlist().getSignalTree();
            hasUnsupportedOutTerm =
                !signalTree.isSupported(m_floorplan, m_ports, Signal.AttributeType.OUT_TERM);
        }
        return hasUnsupportedOutTerm;
    }

    /**
     * Adds non-output-termination items to the combo box.
     */
    private void addNonOutTermItems()
    {
        SignalTree signalTree = m_floorplan.getNetlist().getSignalTree();
        // Without support for any signal, no default or multiple entry is added.
        if (!signalTree.supportsOutTerm(m_floorplan, null, null))
        {
            return;
        }

        // Default item first.
        m_displayObjects.add(0, m_default) ;

        // If default is in the combo box, remove it.
        m_displayObjects.remove(m_default.getDefaultOutTerm());

        if  (
                m_ports == null
                || m_ports.isEmpty()
            )
        {
            // Default object.
        }
        else
        {
            if (!signalTree.isHomogeneous(m_floorplan, m_ports, Signal.AttributeType.OUT_TERM))
            {
                // Insert as first item.
                m_displayObjects.add(0, "(Multiple)");
            }
            else
            {
                // The values are homogeneous, so any port represents them all.
                Signal samplePort = (Signal) m_ports.iterator().next();
                Object value =
                    signalTree
                        .getDisplayValue(m_floorplan, samplePort, Signal.AttributeType.OUT_TERM);
                // A value missing from the package list is shown so the current setting stays
                // visible.
                if  (
                        !m_displayObjects.contains(value)
                        && !m_default.getDefaultOutTerm().equals(value)
                    )
                {
                    // Insert as first item.
                    m_displayObjects.add(0, value);
                }
            }
        }
    }

    /**
     * Set the display objects as the combo box items.
     */
    private void setDisplayObjects()
    {
        removeAllItems();
        if (m_displayObjects != null)
        {
            Iterator itr = m_displayObjects.iterator();
            while (itr.hasNext())
            {
                addItem(itr.next());
            }
        }
    }

    /**
     * An instance of this class represents the default output
     * termination type.
     */
    private static class Default
    {

        private OutTermType m_defaultOutTermType;

        Default()
        {
            // The default output termination type is none.
            m_defaultOutTermType = OutTermType.NONE;
        }

        @Override
        public String toString()
        {
            return m_defaultOutTermType + " (default)";
        }

        public OutTermType getDefaultOutTerm()
        {
            return m_defaultOutTermType;
        }
    }
}
