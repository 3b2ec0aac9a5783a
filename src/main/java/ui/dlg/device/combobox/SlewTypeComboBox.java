package ui.dlg.device.combobox;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import ui.data.Floorplan;
import ui.data.device.SlewType;
import ui.data.device.io.IOSignalType;
import ui.data.device.io.IOStandard;
import ui.data.device.pkge.DevicePackage;
import ui.data.device.pkge.PackagePin;
import ui.data.signal.Signal;
import ui.data.signal.SignalTree;
import ui.resource.PAResourceQtoS;
import ui.utils.swing.combobox.HComboBox;

/**
 * Combo box for Slew Types.
 */

public class SlewTypeComboBox
    extends
        HComboBox
{

    private Floorplan m_floorplan;
    private Collection<Signal> m_ports;
    /**
     * Rebuilt from all slew types on each resetFilter.
     */
    private List m_displayObjects = new ArrayList();
    /**
     * Shown in place of the package's default slew; getSelectedItem maps it back.
     */
    private Default m_default;

    public SlewTypeComboBox(Floorplan floorplan)
    {
        super
            (
                "SlewType",
                PAResourceQtoS.SlewTypeComboBox_CHOOSE_SLEW_TYPE
            );
        m_floorplan = floorplan;
        m_default = new Default();
        String tip = "Choose a slew type";
    }

    /**
     * Return selected slew Type.
     */
    public SlewType getSlewType()
    {
        Object slew = getSelectedItem();
        return (slew instanceof SlewType) ? (SlewType) slew : null;
    }

    /**
     * Filter the ports allowed in combo box.
     */
    public void resetFilter(Collection<Signal> ports)
    {
        m_ports = ports;
        removeAllItems();

        if (hasUnsupportedSlew())
        {
            setEnabled(false);
            return;
        }

        m_displayObjects = getAllSlewTypes();

        addNonSlewItems();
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
                signalTree.getDefinedValues(m_floorplan, m_ports, Signal.AttributeType.SLEW);
            boolean isCommon =
                signalTree.isHomogeneous(m_floorplan, m_ports, Signal.AttributeType.SLEW);
            boolean isInferred =
                !signalTree.isDefined(m_floorplan, m_ports, Signal.AttributeType.SLEW);
            // Used only when no value is defined, to prefer a single shared default.
            Collection defvalues =
                signalTree.getDefaultValues(m_floorplan, m_ports, Signal.AttributeType.SLEW);

            // Exactly one default among the signals selects it directly; several defaults fall
            // back to the package default entry.
            Object selection =
                isInferred ?
                    ((defvalues.size() == 1) ? defvalues.iterator().next() : m_default) :
                    (isCommon ?
                        (values.iterator().next()) :
                        "(Multiple)");
            // A null single value falls back to the first item.
            setSelectedItem((selection != null) ? selection : getItemAt(0));
        }
        setEnabled(!PackagePin.isReadOnly(m_floorplan, m_ports));
    }

    public void resetFilter()
    {
        resetFilter(null);
    }

    /**
     * If the specified attribute of a signal is changed, this method allows
     * the signal's combo box to reset its objects based on the attribute
     * values of the signal. 'IOStandard' is currently the only attribute used
     * for this purpose.
     */
    public void retain(Signal.AttributeType attrType, Object attrValue)
    {
        // Other attribute types leave the items unchanged.
        if (attrType == Signal.AttributeType.IOSTANDARD)
        {
            List<SlewType> validSlewTypes = new ArrayList<SlewType>();

            if (attrValue instanceof IOStandard)
            {
                SlewType.Iterator itr =
                    ((IOStandard) attrValue).createSlewTypeIter();
                while (itr.hasNext())
                {
                    validSlewTypes.add(itr.next());
                }
            }

            // A non-IOStandard value or a standard without slew types empties and disables the
            // box.
            if (validSlewTypes.isEmpty())
            {
                // Signal can't support any slew type choices.
                removeAllItems();
                setEnabled(false);
            }
            else
            {
                // Remove existing combo objects that are not valid for
                // this iostandard.

                for (int i = getItemCount() - 1; i >= 0; i--)
                {
                    // Walking backwards keeps the remaining indices valid while items are removed.
                    Object value = getItemAt(i);
                    // Non-SlewType entries such as the default wrapper and "(Multiple)" are always
                    // kept.
                    if (value instanceof SlewType && !validSlewTypes.contains(value))
                    {
                        removeItemAt(i);
                    }
                }
            }
        }
    }

    @Override
    public Object getSelectedItem()
    {
        Object o = super.getSelectedItem();
        // Callers receive the real SlewType, so getSlewType treats the default entry as its value.
        return (m_default != null && m_default.equals(o)) ? m_default.getDefaultSlew() : o;
    }

    /**
     * Is the combo box to be disabled by multiply or unsupported selected
     * signals, i.e. does the signal NOT support the SLEW property.
     */
    private boolean hasUnsupportedSlew()
    {
        boolean hasUnsupportedSlew;
        if  (
                m_ports == null
                || m_ports.isEmpty()
            )
        {
            hasUnsupportedSlew = false;
        }
        else
        {
            SignalTree signalTree = m_floorplan.getNetlist().getSignalTree();
            hasUnsupportedSlew =
                !signalTree.isSupported(m_floorplan, m_ports, Signal.AttributeType.SLEW);
        }
        return hasUnsupportedSlew;
    }

    /**
     * Adds non-slew items to the combo box.
     */
    private void addNonSlewItems()
    {
        // Default item first.
        m_displayObjects.add(0, m_default) ;

        // If default in the combo box, remove it.
        m_displayObjects.remove(m_default.getDefaultSlew());

        if  (
                m_ports == null
                || m_ports.isEmpty()
            )
        {
            // Default object.
        }
        else
        {
            SignalTree signalTree = m_floorplan.getNetlist().getSignalTree();
            if (!signalTree.isHomogeneous(m_floorplan, m_ports, Signal.AttributeType.SLEW))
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
                        .getDisplayValue(m_floorplan, samplePort, Signal.AttributeType.SLEW);
                if  (
                        !m_displayObjects.contains(value)
                        && !m_default.getDefaultSlew().equals(value)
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
     * An instance of this class represents the default slew type of the
     * package.
     */
    private class Default
    {

        private SlewType m_defaultSlewType;

        Default()
        {
            // The default slew type is the default slew type of the default
            // single-ended IOStandard of the package.
            DevicePackage pkg = m_floorplan.getDevicePackage();
            // Requires the package to have a single-ended default standard; the inner class needs
            // m_floorplan already set.
            IOStandard ioStd =
                pkg.getDefaultIOStandard(IOSignalType.SINGLE);
            m_defaultSlewType = ioStd.getDefaultSlewType();
        }

        @Override
        public String toString()
        {
            return m_defaultSlewType + " (default)";
        }

        public SlewType getDefaultSlew()
        {
            return m_defaultSlewType;
        }
    }

    /**
     * Returns all slew types.
     */
    private List<SlewType> getAllSlewTypes()
    {
        DevicePackage pkg = m_floorplan.getDevicePackage();
        pkg.getDefaultIOStandard(IOSignalType.SINGLE);
        List<SlewType> slewTypes = new ArrayList<SlewType>();
        // Every enum value is offered; retain later narrows the list by IO standard.
        Collections.addAll(slewTypes, SlewType.values());
        return slewTypes;
    }
}
