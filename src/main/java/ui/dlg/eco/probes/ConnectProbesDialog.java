/*
 * Loads every non-clock probe channel of the netlist's debug cores into rows and shows them in a
 * three-column table. The user can assign nets to selected rows, and on OK the dialog issues
 * disconnect and connect commands for the changed rows. loadProbes fills m_rows once, before init,
 * and the list is not resized afterwards, so model row indexes stay valid. chooseNets and
 * revertProbes only change a row's chosen net and refresh the table. onOK is the only place that
 * changes the design.
 */
package ui.dlg.eco.probes;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;

import ui.cmd.DebugCommands;
import ui.data.Netlist;
import ui.data.Selectable;
import ui.data.ahier.AHBus;
import ui.data.ahier.AHElement;
import ui.data.ahier.AHNet;
import ui.data.chipscope.DebugChannel;
import ui.data.chipscope.DebugCore;
import ui.data.chipscope.DebugCoreIter;
import ui.data.chipscope.DebugPort;
import ui.dlg.common.BaseDialog;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.eco.ConnectNetsDialog;
import ui.resource.PAResourceAtoD;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HButton;
import ui.utils.swing.scroll.HScrollPane;
import ui.views.FloorplanTab;

/**
 * ECO dialog that lists every probe channel of the design's debug cores with the net it probes,
 * lets the user choose other nets for selected channels (a bus fills them bit by bit) and, on OK,
 * connects the changed channels to their new nets.
 */
@SuppressWarnings("serial")
public class ConnectProbesDialog extends BaseMsgDialog
{
    private static final String TITLE = "Connect Debug Probes";
    /**
     * Column order matches the switch in getValueAt: 0 is the probe name, 1 the current net, any
     * other index the new net.
     */
    private static final String[] COLUMNS = { "Probe", "Connected Net", "New Net" };

    private final FloorplanTab m_fpTab;
    private final ArrayList<ProbeRow> m_rows = new ArrayList<ProbeRow>();
    private ProbeTableModel m_model;
    private JTable m_table;

    /** One probe channel, its net when the dialog opened and the net chosen for it. */
    private static class ProbeRow
    {
        final DebugChannel m_channel;
        final String m_name;
        final String m_connectedName;
        AHNet m_newNet;
        /**
         * The hierarchical name is stored at choice time, so isChanged and the table compare names
         * rather than net objects.
         */
        String m_newName;

        ProbeRow(DebugChannel channel, String name, String connectedName)
        {
            m_channel = channel;
            m_name = name;
            m_connectedName = connectedName;
        }

        boolean isChanged()
        {
            // A row counts as changed only when a net was chosen and its name differs from the
            // original. Choosing the net it already probes leaves the New Net cell blank and makes
            // onOK skip the row.
            return m_newNet != null && !Strings.isEqual(m_newName, m_connectedName);
        }
    }

    private class ProbeTableModel extends AbstractTableModel
    {
        @Override
        public int getRowCount()
        {
            return m_rows.size();
        }

        @Override
        public int getColumnCount()
        {
            return COLUMNS.length;
        }

        @Override
        public String getColumnName(int column)
        {
            return COLUMNS[column];
        }

        @Override
        public Object getValueAt(int row, int column)
        {
            ProbeRow r = m_rows.get(row);
            switch (column)
            {
            case 0:
                return r.m_name;
            case 1:
                return r.m_connectedName;
            default:
                return r.isChanged() ? r.m_newName : "";
            }
        }
    }

    public ConnectProbesDialog(Component parent, FloorplanTab fpTab)
    {
        super(parent, TITLE, BaseDialog.OptionType.OK_CANCEL_OPTION);
        m_fpTab = fpTab;
        // The rows are loaded before init runs.
        loadProbes();
        init();
    }

    /** Reads the input probe channels of every debug core of the tab's netlist. */
    private void loadProbes()
    {
        Netlist netlist = m_fpTab.getNetlist();
        DebugCoreIter iter = m_fpTab.getProject().getDebugCoreMgr(netlist).createDebugCoreIter();
        while (iter.hasNext())
        {
            DebugCore core = iter.next();
            for (DebugPort port : core.getDebugPorts())
            {
                // Only probe ports take part, and clock ports are skipped even when they are
                // probes.
                if (!port.isProbe() || port.isClock())
                    continue;
                String portName = core.getName() + "/" + port.getName();
                for (DebugChannel channel : port.getDebugChannels())
                {
                    // A wider port names each channel by index: core u_ila_0, port probe3 of width
                    // 8, channel 5 gives "u_ila_0/probe3[5]"; a one-bit port gives just
                    // "u_ila_0/probe3".
                    String name = (port.getWidth() > 1) ? portName + "[" + channel.getIndex() + "]" : portName;
                    String connected = channel.getConnectedNetOrPinName(netlist);
                    // An unconnected channel stores "" instead of null, which onOK's isEmpty test
                    // and the name comparison in isChanged depend on.
                    m_rows.add(new ProbeRow(channel, name, connected == null ? "" : connected));
                }
            }
        }
    }

    @Override
    protected String getInfoText()
    {
        return "Select probes and choose the nets to connect to them.";
    }

    @Override
    protected Component createActionContent()
    {
        m_model = new ProbeTableModel();
        m_table = new JTable(m_model);
        m_table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        m_table.setPreferredScrollableViewportSize(SwingUtils.scaleSize(560, 300));

        String tip = "Choose the nets to connect to the selected probes";
        HButton chooseButton = new HButton("Choose Nets...", PAResourceAtoD.ConnectProbesDialog_CHOOSE_NETS);
        chooseButton.addActionListener(e -> chooseNets());
        tip = "Revert the selected probes to the nets they are connected to";
        HButton revertButton = new HButton("Revert", PAResourceAtoD.ConnectProbesDialog_REVERT_PROBES);
        revertButton.addActionListener(e -> revertProbes());

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEADING, 5, 0));
        buttons.add(chooseButton);
        buttons.add(revertButton);

        JPanel panel = new JPanel(new BorderLayout(0, 5));
        panel.add(new HScrollPane(m_table), BorderLayout.CENTER);
        panel.add(buttons, BorderLayout.SOUTH);
        return panel;
    }

    private int[] getSelectedModelRows()
    {
        // getSelectedRows gives view indexes in ascending order; each is converted in place to a
        // model index so m_rows lookups stay right if the view is sorted.
        int[] rows = m_table.getSelectedRows();
        for (int i = 0; i < rows.length; i++)
            rows[i] = m_table.convertRowIndexToModel(rows[i]);
        return rows;
    }

    /**
     * Opens the net chooser for the selected probes. A net goes to every selected probe; a bus
     * goes bit by bit, in row order, and needs one probe per bit.
     */
    private void chooseNets()
    {
        int[] rows = getSelectedModelRows();
        if (rows.length == 0)
        {
            HOptionPane.showMessageDialog(this, "Please select the probes to connect.", TITLE, JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        // The LinkedHashSet drops repeated instance terms and keeps selection order. Channels
        // without an instance term are left out, so the set can be empty.
        Set<AHElement> pins = new LinkedHashSet<AHElement>();
        for (int row : rows)
        {
            if (m_rows.get(row).m_channel.getInstTerm() != null)
                pins.add(m_rows.get(row).m_channel.getInstTerm());
        }
        ConnectNetsDialog dlg = new ConnectNetsDialog(this, m_fpTab, pins);
        dlg.showDialog();
        // Cancel gives null, and null or any selection that is neither a net nor a bus matches
        // neither branch, so only the table refresh below happens.
        Object choice = dlg.isOK() ? dlg.getSelection() : null;
        Netlist netlist = m_fpTab.getNetlist();
        if (choice instanceof AHNet)
        {
            for (int row : rows)
                setNewNet(m_rows.get(row), (AHNet) choice, netlist);
        }
        else if (choice instanceof AHBus)
        {
            AHBus bus = (AHBus) choice;
            // A bus needs exactly one selected probe per bit. With an 8-bit bus and 8 selected
            // rows, the i-th selected row in ascending order gets bit i.
            if (bus.getBitCount() != rows.length)
            {
                HOptionPane.showMessageDialog(this, "The bus has " + bus.getBitCount() + " bits but "
                        + rows.length + " probes are selected.", TITLE, JOptionPane.INFORMATION_MESSAGE);
                // On a mismatch no row is changed and the table is not refreshed.
                return;
            }
            for (int i = 0; i < rows.length; i++)
                setNewNet(m_rows.get(rows[i]), bus.getNthBit(i), netlist);
        }
        m_model.fireTableDataChanged();
    }

    private static void setNewNet(ProbeRow row, AHNet net, Netlist netlist)
    {
        row.m_newNet = net;
        // Passing null clears both fields, so isChanged turns false and the row shows its old net
        // again. The netlist is read only for a non-null net, which lets revertProbes pass null.
        row.m_newName = (net != null) ? netlist.getHierName(net) : null;
    }

    private void revertProbes()
    {
        for (int row : getSelectedModelRows())
            setNewNet(m_rows.get(row), null, null);
        m_model.fireTableDataChanged();
    }

    /** Connects each changed probe channel to its new net, then closes. */
    @Override
    public void onOK()
    {
        DebugCommands cmds = new DebugCommands();
        for (ProbeRow row : m_rows)
        {
            // Rows with no new net, or whose new net is the original one, produce no command.
            if (row.isChanged())
            {
                // The old connection is removed first, so the channel is vacant and the port is
                // not widened.
                if (!row.m_connectedName.isEmpty())
                    cmds.disconnectDebugPort(m_fpTab.getProject(), m_fpTab.getDesign(), row.m_channel);
                // The new net is passed as a one-element selection list.
                cmds.connectDebugPort(m_fpTab.getProject(), m_fpTab.getDesign(), row.m_channel,
                        Collections.<Selectable>singletonList(row.m_newNet));
            }
        }
        // The dialog closes only after every command has been issued; an exception from a command
        // skips this call.
        super.onOK();
    }
}
