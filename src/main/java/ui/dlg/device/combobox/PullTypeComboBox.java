/*
 * Fills a Swing combo box with pull-type choices for a set of signals and hands the chosen value
 * back as a PullType. resetFilter drives everything. It first checks that the signals support the
 * PULLTYPE attribute, then builds m_displayObjects from every PullType value. addNonPullItems
 * replaces the package default with a Default wrapper and may prepend a "(Multiple)" or
 * signal-specific entry. The list is then copied into the box and a selection is picked from the
 * signals' values. getSelectedItem turns the Default wrapper back into its PullType, so
 * getPullType reports the default as a plain value.
 */
package ui.dlg.device.combobox;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import ui.data.Floorplan;
import ui.data.device.PullType;
import ui.data.device.io.IOSignalType;
import ui.data.device.io.IOStandard;
import ui.data.device.pkge.DevicePackage;
import ui.data.device.pkge.PackagePin;
import ui.data.signal.Signal;
import ui.data.signal.SignalTree;
import ui.resource.PAResourceOtoP;
import ui.utils.swing.combobox.HComboBox;

/**
 * Combo box for Pull Types.
 */

public class PullTypeComboBox
    extends
        HComboBox
{

    /**
     * Gives access to the netlist signal tree and the device package; it must be set before
     * Default is built.
     */
    private Floorplan m_floorplan;
    /**
     * Signals last passed to resetFilter; null or empty means there is no signal context, so only
     * the plain list is shown.
     */
    private Collection<Signal> m_ports;
    /**
     * Item list rebuilt on each resetFilter call and then copied into the box.
     */
    private List m_displayObjects = new ArrayList();
    /**
     * Entry shown for the package default pull type; it is compared by identity because Default
     * does not override equals.
     */
    private Default m_default;

    public PullTypeComboBox(Floorplan floorplan)
    {
        super
            (
                "PullType",
                PAResourceOtoP.PullTypeComboBox_CHOOSE_PULL_TYPE
            );
        // Assigned before Default is constructed, because the Default constructor reads
        // m_floorplan to find the package default.
        m_floorplan = floorplan;
        m_default = new Default();
        String tip = "Choose a pull type";
    }

    /**
     * Returns selected pull type.
     */
    public PullType getPullType()
    {
        Object pull = getSelectedItem();
        return (pull instanceof PullType) ? (PullType) pull : null;
    }

    /**
     * Filter the ports allowed in combo box.
     */
    public void resetFilter(Collection<Signal> ports)
    {
        m_ports = ports;
        removeAllItems();

        // Unsupported signals leave the box empty and disabled, and no selection is restored.
        if (hasUnsupportedPull())
        {
            setEnabled(false);
            return;
        }

        // A fresh list on each call, so the insertions and removal in addNonPullItems never touch
        // the enum's own array.
        m_displayObjects = getAllPullTypes();

        // For example, with PullType values P, Q, R and default Q, the list becomes [Q (default),
        // P, R]; signals with differing values give [(Multiple), Q (default), P, R].
        addNonPullItems();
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
                signalTree.getDefinedValues(m_floorplan, m_ports, Signal.AttributeType.PULLTYPE);
            boolean isCommon =
                signalTree.isHomogeneous(m_floorplan, m_ports, Signal.AttributeType.PULLTYPE);
            boolean isInferred =
                !signalTree.isDefined(m_floorplan, m_ports, Signal.AttributeType.PULLTYPE);
            // No defined value selects the Default wrapper; one shared value selects that value;
            // differing values select "(Multiple)", which addNonPullItems has already put first.
            Object selection =
                isInferred ?
                    m_default :
                    (isCommon ?
                        (values.iterator().next()) :
                        "(Multiple)");
            // A null choice falls back to the first item, which is the Default wrapper or the
            // prepended entry.
            setSelectedItem((selection != null) ? selection : getItemAt(0));
        }
        // The enabled state follows the pins' read-only status, and it is checked even when ports
        // is null.
        setEnabled(!PackagePin.isReadOnly(m_floorplan, m_ports));
    }

    public void resetFilter()
    {
        resetFilter(null);
    }

    /**
     * Return selected item.
     */
    @Override
    public Object getSelectedItem()
    {
        Object o = super.getSelectedItem();
        // The null check covers any call made before the constructor assigns m_default.
        return (m_default != null && m_default.equals(o)) ? m_default.getDefaultPull() : o;
    }

    /**
     * Is the combo box to be disabled by multiply or unsupported selected
     * signals, i.e. does the signal NOT support the PULLTYPE property.
     */
    private boolean hasUnsupportedPull()
    {
        boolean hasUnsupportedPull;
        if  (
                m_ports == null
                || m_ports.isEmpty()
            )
        {
            hasUnsupportedPull = false;
        }
        else
        {
            SignalTree signalTree = m_floorplan.getNetlist().getSignalTree();
            hasUnsupportedPull =
                !signalTree.isSupported(m_floorplan, m_ports, Signal.AttributeType.PULLTYPE);
        }
        return hasUnsupportedPull;
    }

    /**
     * Adds non-pull items to the combo box.
     */
    private void addNonPullItems()
    {
        // Default item first.
        m_displayObjects.add(0, m_default) ;

        // If default in the combo box, remove it.
        m_displayObjects.remove(m_default.getDefaultPull());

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
            if (!signalTree.isHomogeneous(m_floorplan, m_ports, Signal.AttributeType.PULLTYPE))
            {
                // Insert as first item.
                m_displayObjects.add(0, "(Multiple)");
            }
            else
            {
                // Homogeneous means all signals share one value, so the first signal stands for
                // the whole set.
                Signal samplePort = (Signal) m_ports.iterator().next();
                Object value =
                    signalTree
                        .getDisplayValue(m_floorplan, samplePort, Signal.AttributeType.PULLTYPE);
                // The value is added only when it is neither listed already nor the default, so
                // each choice appears once.
                if  (
                        !m_displayObjects.contains(value)
                        && !m_default.getDefaultPull().equals(value)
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
        // Clears the box again so it holds exactly m_displayObjects, in list order.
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
     * An instance of this class represents the default pull of the
     * current floorplan.
     */
    private class Default
    {

        private PullType m_defaultPullType;

        Default()
        {
            // The default pull type is the default pull type of the default
            // single-ended IOStandard of the package.
            DevicePackage pkg = m_floorplan.getDevicePackage();
            IOStandard ioStd = pkg.getDefaultIOStandard(IOSignalType.SINGLE);
            m_defaultPullType = ioStd.getDefaultPullType();
        }

        @Override
        public String toString()
        {
            return m_defaultPullType + " (default)";
        }

        public PullType getDefaultPull()
        {
            return m_defaultPullType;
        }
    }

    /**
     * Returns all pull types.
     */
    private List<PullType> getAllPullTypes()
    {
        // Copies PullType.values() into a mutable list, because addNonPullItems inserts and
        // removes elements.
        List<PullType> pullTypes = new ArrayList<PullType>();
        Collections.addAll(pullTypes, PullType.values());
        return pullTypes;
    }
}
