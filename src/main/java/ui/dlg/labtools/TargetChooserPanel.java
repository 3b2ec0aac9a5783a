/*
 * Builds a panel with a table of the targets on a hardware server above a device chooser for the
 * selected target. Selecting a row notifies registered change listeners, and the first listener,
 * added in init, passes the selected target to the device chooser. The third column edits the JTAG
 * clock frequency through a combo of descriptions taken from the target's parameter set.
 * Committing a different value closes the target, sends a frequency command and refreshes the
 * device chooser. The add button asks for a virtual cable host and port, runs a long task under a
 * progress dialog, and reloads the table from the current server when the task ends.
 */
package ui.dlg.labtools;

import com.jidesoft.grid.CellChangeEvent;
import com.jidesoft.grid.JideCellEditorListener;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.DefaultComboBoxModel;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import ui.cmd.LabtoolsCommands;
import ui.data.SelectableType;
import ui.data.common.AttrSpec;
import ui.data.common.EnumRange;
import ui.data.common.OptGroup;
import ui.data.common.TaskStatus;
import ui.data.labtools.HardwareManager;
import ui.data.labtools.HardwareServer;
import ui.data.labtools.HardwareTarget;
import ui.data.labtools.HardwareTargetIter;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.LongTask;
import ui.frmwork.PACommandNames;
import ui.frmwork.UserPreferences;
import ui.icon.HIcon;
import ui.resource.PAResourceTtoZ;
import ui.utils.HSystem;
import ui.utils.collection.couples.Pair;
import ui.utils.html.HtmlUtils;
import ui.utils.jide.HDefaultOverlayable;
import ui.utils.jide.table.HTable;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HButton;
import ui.utils.swing.label.HStyledLabel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.propeditor.CellHelpers;

/**
 * Panel for choosing a hardware target and a device on that target
 */

public class TargetChooserPanel extends JPanel implements JideCellEditorListener {

    /**
     * Shared by the table, the frequency editor and editingStopped, which all index its rows with
     * the row numbers the table reports.
     */
    private TargetChooserTableModel m_tableModel = new TargetChooserTableModel();
    private HTable m_table;
    private JPanel m_tablePanel = new JPanel();
    /**
     * A copy-on-write list lets a listener be added while an event is being delivered without
     * breaking the iteration.
     */
    private CopyOnWriteArrayList<ChangeListener> listeners = new CopyOnWriteArrayList<ChangeListener>();
    /**
     * Created here rather than in init so that getDeviceCountAt, getDeviceParams and releaseServer
     * always have a chooser to call.
     */
    private HardwareDeviceChooserPanel m_deviceChooserPanel = new HardwareDeviceChooserPanel();
    private HToolBar m_toolbar;
    /**
     * Stays null until initTargetTablePanel runs, so updateOverlay checks for null before touching
     * it.
     */
    private HDefaultOverlayable m_overlayTarget;

    public TargetChooserPanel() {

        // Passing true asks JPanel for double buffering.
        super(true);
        init();
    }

    /**
     * Rebuilds the rows and selects the first one, if any. Through the selection listener, that
     * selection reaches the device chooser and any other registered listeners before the columns
     * are resized to the new content.
     */
    public void setServer(HardwareServer server) {

        m_tableModel.setServer(server);

        if (m_table.getModel().getRowCount() > 0) {
            m_table.setRowSelectionInterval(0, 0);
        }

        m_table.sizeAllColumns();
    }

    /**
     * The device chooser lets go of its target before the rows are cleared. Passing null to the
     * model leaves the table empty, which also shows the overlay.
     */
    public void releaseServer() {

        m_deviceChooserPanel.releaseTarget();
        m_tableModel.setServer(null);
    }

    public void addTargetSelectionChangedListener(ChangeListener listener) {

        listeners.add(listener);
    }

    /**
     * Each listener gets its own event, and this panel is always the source.
     */
    private void fireTargetSelectionChanged() {

        for (ChangeListener listener : listeners) {
            ChangeEvent e = new ChangeEvent(this);

            listener.stateChanged(e);
        }
    }

    /**
     * A non-null name selects the first row whose target name matches exactly, since compareTo
     * returns 0 only for equal strings. With no match, the selection is left as it was. A null
     * name selects the first row when there is one.
     */
    public void setSelectedTarget(String targetName) {

        if (targetName != null) {
            int num_rows = m_tableModel.getRowCount();

            for (int i = 0; i < num_rows; i++) {
                HardwareTarget target = m_tableModel.getTargetForRow(i);

                if (target.getName().compareTo(targetName) == 0) {
                    m_table.setRowSelectionInterval(i, i);
                    return;
                }
            }
        } else {

            if (m_table.getModel().getRowCount() > 0) {
                m_table.setRowSelectionInterval(0, 0);
            }
        }
    }

    /**
     * Get the currently selected target
     *
     * @return selected hardware target object or null if no target selected
     */

    public HardwareTarget getSelectedTarget() {

        HardwareTarget target = null;

        // With no selection, getSelectedRow returns -1, so rows.get throws and the catch turns
        // that into a null result.
        try {
            int row = m_table.getSelectedRow();
            target = m_tableModel.getTargetForRow(row);
        }
        catch (Exception ex) {
            target = null;
        }

        return target;
    }

    /**
     * Get the number of devices on the chosen target
     *
     * @param target hardware target to query
     * @return number of devices, or 0 if the target is null
     */

    public int getDeviceCountAt(HardwareTarget target) {

        if (target == null) {
            return 0;
        }

        // Guards against the chooser being absent before the count is asked for.
        if (m_deviceChooserPanel == null) {
            return 0;
        }

        return m_deviceChooserPanel.getDeviceCount(target);
    }

    public ArrayList<Pair<String, String>> getDeviceParams() {

        return m_deviceChooserPanel.getDeviceParams();
    }

    /**
     * Underlines the first occurrence of the mnemonic in the formatted text. The search is
     * case-sensitive, so for 'D' in the device label the lowercase d in "Hardware" is skipped. If
     * the character is absent, the text is unchanged, but the mnemonic is still set.
     */
    private HStyledLabel createLabel(String name, char mnemonic) {

        String s = HtmlUtils.formatStringWithParentheses(name);
        int mnemonicIndex = s.indexOf(mnemonic);

        if (mnemonicIndex >= 0) {
            s = s.substring(0, mnemonicIndex) + "<u>" + mnemonic + "</u>" + s.substring(mnemonicIndex + 1);
        }

        HStyledLabel label = new HStyledLabel(s);
        label.setDisplayedMnemonic(mnemonic);

        return label;
    }

    //--------------------------------------------------------------

    private JPanel initTargetTablePanel() {

        //Label
        String txt = "Hardware Targets";
        HStyledLabel label = createLabel(txt, 'T');

        // Add target table panel
        JPanel tablePanel = new JPanel(new BorderLayout(0, 7));
        label.setFont(label.getFont().deriveFont(Font.BOLD));
        tablePanel.setBorder(SwingUtils.createEmptyBorder(0, 0, 15, 0)); // N, W, S, E
        tablePanel.add(label, BorderLayout.NORTH);
        String tip = "Target Chooser Table";
        // The anonymous table subclass swaps in the combo renderer and editor for column 2 and
        // adds row icons to column 0.
        m_table = new HTable(PAResourceTtoZ.TargetChooserPanel_TARGET_CHOOSER_TABLE) {

            @Override
            public TableCellRenderer createTableColumnCellRenderer(int column) {

                TableCellRenderer renderer = super.createTableColumnCellRenderer(column);

                // Column 2 is the frequency column, matching FREQ_COL, so its values are drawn in
                // combo style to show they can be edited.
                if (column == 2) {
                    renderer = new CellHelpers.ComboRenderer();
                }

                return renderer;
            }

            @Override
            public TableCellEditor createTableColumnCellEditor(int column) {

                if (column == 2) {

                    // A new frequency editor is built for the column, and it fills its choices
                    // from the row's target each time editing starts.
                    return new FrequencyCellEditor();
                }

                return super.createTableColumnCellEditor(column);
            }

            @Override
            public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {

                Component component = super.prepareRenderer(renderer, row, column);

                // Renderer components are reused across cells, so any column other than 0 must
                // clear its icon or it would keep the icon from the last type cell drawn.
                if (component instanceof JLabel) {
                    ((JLabel) component).setIcon(column == 0 ? m_tableModel.getIcon(row) : null);
                }

                return component;
            }

            @Override
            public void tableChanged(TableModelEvent e) {

                // Any model change, including setServer's data-changed event, can empty or fill
                // the table, so the overlay is updated after the table has processed the event.
                super.tableChanged(e);
                updateOverlay();
            }
        };
        label.setLabelFor(m_table);
        m_table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Lets editingStopped see a committed frequency edit and apply it to the target.
        m_table.addCellEditorListener(this);
        m_table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

            public void valueChanged(ListSelectionEvent e) {

                // Ignore selection changes while a long task is running
                if (HSystem.checkLongTaskRunning(TargetChooserPanel.this)) {
                    return;
                }

                // Listeners run in the order they were added, so the device chooser is updated
                // before any external listener asks for device data.
                fireTargetSelectionChanged();
            }
        });

        m_table.setRowSelectionAllowed(true);
        m_table.setModel(m_tableModel);
        HScrollPane scrollPane = new HScrollPane(m_table);
        scrollPane.setPreferredSize(SwingUtils.scaleSize(100, 150));

        UserPreferences prefs = UserPreferences.sharedInstance();
        // The viewport background is set from the preferences only when the upgraded look and feel
        // is not in use.
        if (!HSystem.upgradeLookAndFeel()) {
            scrollPane.getViewport().setBackground(prefs.getGeneralColor(UserPreferences.Type.WINDOW_BACKGROUND));
        }
        m_table.sizeAllColumns();

        m_overlayTarget = new HDefaultOverlayable(scrollPane, false);
        m_overlayTarget.setOverlayText("No target. Use \"Add Xilinx Virtual Cable (XVC)\" or \"Back\" button to obtain a target.");
        // Called once here because the model starts empty and no table event has fired yet to show
        // the overlay.
        updateOverlay();
        tablePanel.add(m_overlayTarget, BorderLayout.CENTER);
        tablePanel.add(createSouthButtonPanel(), BorderLayout.SOUTH);

        return tablePanel;
    }

    private void updateOverlay() {

        if (m_overlayTarget != null && m_tableModel != null) {
            m_overlayTarget.setOverlayVisible(m_tableModel.getRowCount() < 1);
        }
    }

    private JPanel initDeviceTablePanel() {

        String txt = "Hardware Devices (for unknown devices, specify the Instruction Register (IR) length)";
        HStyledLabel label = createLabel(txt, 'D');
        label.setFont(label.getFont().deriveFont(Font.BOLD));

        JPanel deviceTablePanel = new JPanel(new BorderLayout(0, 7));
        deviceTablePanel.add(label, BorderLayout.NORTH);
        deviceTablePanel.add(m_deviceChooserPanel);
        m_deviceChooserPanel.setLabelFor(label);

        return deviceTablePanel;
    }

    private void init() {

        // Add target table panel
        JPanel targetTablePanel = initTargetTablePanel();
        // Registered before anyone else can add a listener, so it is always the first notified on
        // a selection change.
        addTargetSelectionChangedListener(new ChangeListener() {

            public void stateChanged(ChangeEvent e) {

                m_deviceChooserPanel.setTarget(getSelectedTarget());
            }
        });
        m_tablePanel.setLayout(new BorderLayout());
        m_tablePanel.add(targetTablePanel, BorderLayout.CENTER);

        // Add device table panel
        JPanel deviceTablePanel = initDeviceTablePanel();

        setLayout(new BorderLayout());
        add(m_tablePanel, BorderLayout.NORTH);
        add(deviceTablePanel, BorderLayout.CENTER);
    }

    private JPanel createSouthButtonPanel() {

        JPanel panel = new HPanel(new FlowLayout(FlowLayout.CENTER));
        String tip = "Add a Xilinx Virtual Cable as a hardware target";
        HButton button = new HButton(PACommandNames.ADD_XVC_TARGET.getCaption().replace("...", ""),
                PAResourceTtoZ.TargetChooserPanel_ADD_XILINX_VIRTUAL_CABLE_AS_HARDWARE);
        button.addActionListener(new ButtonsListener());
        // ButtonsListener's switch recognises only this command string.
        button.setActionCommand("new");
        panel.add(button);

        return panel;
    }

    // ---------------------------------------------------------------------
    //
    // JideCellEditorListener methods
    //
    // ---------------------------------------------------------------------

    public boolean editingStarting(ChangeEvent e) {

        // Editing is never vetoed, whether it is starting or stopping.
        return true;
    }

    public boolean editingStopping(ChangeEvent e) {

        return true;
    }

    public void editingStarted(ChangeEvent e) {

    }

    /**
     * Only a CellChangeEvent from a table cell editor is handled, and the cast goes through Object
     * because the parameter is typed as ChangeEvent. The combo returns a description, which
     * getFrequencyEnumVal maps back to the target's value. Nothing happens if that value equals
     * the current frequency. Otherwise the target is closed and the command is sent using its
     * relative name. The device chooser is then refreshed directly and again through the first
     * selection listener.
     */
    public void editingStopped(ChangeEvent e) {

        if ((Object) e instanceof CellChangeEvent) {
            CellChangeEvent ce = (CellChangeEvent) (Object) e;
            Object source = ce.getSource();

            if (source instanceof TableCellEditor) {
                HardwareTarget target = m_tableModel.getTargetForRow(ce.getRow());

                String frequency = target.getFrequencyEnumVal(((TableCellEditor) source).getCellEditorValue().toString());

                if (!frequency.equals(target.getFrequency())) {
                    target.close();
                    LabtoolsCommands.setTargetFrequency(frequency, target.getRelativeName());
                    m_deviceChooserPanel.setTarget(getSelectedTarget());
                    this.fireTargetSelectionChanged();
                }
            }
        }
    }

    // ---------------------------------------------------------------------

    public void editingCanceled(ChangeEvent e) {

    }

    /**
     * The server is taken from the first row's target, so it is null whenever the table has no
     * rows.
     */
    public HardwareServer getServer() {

        return m_tableModel.getServer();
    }

    //=======================================================================

    private static class TargetChooserTableModel extends AbstractTableModel {

        /**
         * One row per target, in the order the server's iterator returned them.
         */
        private Vector<TargetTableRow> rows = new Vector<TargetTableRow>();
        /**
         * Ordered to match TYPE_COL, NAME_COL and FREQ_COL.
         */
        final String[] columnNames = {"Type", "Name", "JTAG Clock Frequency"};

        public int getRowCount() {

            return rows.size();
        }

        @Override
        public String getColumnName(int col) {

            if (col >= 0 && col < getColumnCount()) {
                return columnNames[col];
            }
            else {
                throw new IndexOutOfBoundsException("TargetChooserTableModel: Column index " + col + " out of bounds");
            }
        }

        public Class<?> getColumnClass(int column) {

            switch (column) {
                default:
                    return String.class;
            }
        }

        public int getColumnCount() {

            return TargetTableRow.NUM_COLS;
        }

        // this should match the FREQ_COL value in the TargetTableRow class
        public boolean isCellEditable(int rowIdx, int colIdx) {

            return colIdx == 2;
        }

        /**
         * Rows are bounds-checked here, and the column is checked in
         * TargetTableRow.getValueForCol.
         */
        public Object getValueAt(int rowIndex, int columnIndex) throws IndexOutOfBoundsException {

            if (rowIndex >= 0 && rowIndex < getRowCount()) {
                TargetTableRow row = rows.get(rowIndex);

                return row.getValueForCol(columnIndex);
            }
            else {
                throw new IndexOutOfBoundsException("TargetChooserTableModel: Table index " + rowIndex + " out of bounds");
            }
        }

        /**
         * There is no bounds check, so an out-of-range index throws from Vector.get.
         */
        public Icon getIcon(int rowIndex) {

            return rows.get(rowIndex).getIcon();
        }

        /**
         * Always clears the rows first, so a null server leaves the model empty. The data-changed
         * event it fires refreshes both the table and the overlay.
         */
        public void setServer(HardwareServer server) {

            rows.clear();

            if (server != null) {
                HardwareTargetIter itr = server.createTargetIter();

                while (itr.hasNext()) {
                    HardwareTarget target = itr.next();
                    addTarget(target);
                }
            }

            fireTableDataChanged();
        }

        public HardwareServer getServer() {

            if ((rows != null) && (rows.size() > 0)) {
                HardwareTarget target = rows.get(0).getTarget();

                if (target != null) {
                    return target.getServer();
                }
            }

            return null;
        }

        /**
         * Used by the renderer, editor and selection code with the row numbers the table reports.
         * An index outside the row range throws.
         */
        public HardwareTarget getTargetForRow(int row) {

            TargetTableRow tableRow = rows.get(row);

            return tableRow.getTarget();
        }

        private void addTarget(HardwareTarget target) {

            TargetTableRow row = new TargetTableRow(target);
            rows.add(row);
        }


    }

    /**
     * Wraps one target and maps column indexes to its properties. The "Name" column shows getEsn,
     * not getName.
     */
    private static class TargetTableRow {

        static final int TYPE_COL = 0;
        static final int NAME_COL = 1;
        static final int FREQ_COL = 2;
        static final int NUM_COLS = 3;

        private HardwareTarget m_target;

        public TargetTableRow(HardwareTarget target) {

            m_target = target;
        }

        public Object getValueForCol(int col) throws IndexOutOfBoundsException {

            switch (col) {
                case TYPE_COL:
                    return m_target.getType();
                case NAME_COL:
                    return m_target.getEsn();
                case FREQ_COL:
                    return m_target.getFrequency();
                default:
                    throw new IndexOutOfBoundsException("TargetTableRow: column index " + col + " out of bounds");
            }
        }

        public HardwareTarget getTarget() {

            return m_target;
        }

        public Icon getIcon() {

            SelectableType selType = m_target.getObjectType();

            // Returns null when the target has no object type or that type has no icon. Otherwise
            // it uses the small variant of the HIcon.
            return (selType == null || selType.getIcon() == null) ? null : ((HIcon) selType.getIcon()).getSmallIcon();
        }
    }

    /**
     * Rebuilds its combo model every time editing starts, so the choices always come from the
     * edited row's target.
     */
    private class FrequencyCellEditor extends CellHelpers.ComboEditor {

        @Override
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {

            JComboBox combo = (JComboBox) editorComponent;

            Vector<String> choices = new Vector<String>();
            HardwareTarget target = m_tableModel.getTargetForRow(row);
            String frequency = target.getFrequency();
            int selectedIndex = -1;

            // The single parameter set is wrapped in a one-element list only so it can be walked
            // with the same loop shape.
            for (OptGroup opt : Collections.singletonList(target.getParamSet())) {

                for (AttrSpec spec : opt.getAttrSpecs()) {

                    // Only the attribute with this name supplies choices. Descriptions are shown,
                    // while values are compared with the current frequency. For example, if the
                    // current value matches the second of three ranges, selectedIndex ends as 1.
                    if (spec.getName().equals("PARAM.FREQUENCY")) {
                        Iterator<EnumRange> erIter = spec.createEnumRangeIter();

                        while (erIter.hasNext()) {
                            EnumRange eRange = erIter.next();
                            choices.add(eRange.getDescription());

                            if (eRange.getVal().equals(frequency)) {
                                selectedIndex = choices.size() - 1;
                            }
                        }
                    }
                }
            }

            // Without frequency choices, no editor component is returned for the cell.
            if (choices.isEmpty()) {
                return null;
            }
            else {
                combo.setModel(new DefaultComboBoxModel(choices.toArray()));

                // When the current frequency matches no value, the combo keeps its default
                // selection.
                if (selectedIndex >= 0) {
                    combo.setSelectedIndex(selectedIndex);
                }

                return super.getTableCellEditorComponent(table, value, isSelected, row, column);
            }
        }
    }

    private class ButtonsListener implements ActionListener {

        public void actionPerformed(ActionEvent event) {

            String action = event.getActionCommand();

            switch (action) {
                case "new":
                    {

                        // The host and port are read after showDialog returns, but they are used
                        // only when the dialog reports OK.
                        AddVirtualCableDialog dlg = new AddVirtualCableDialog(HSystem.getActiveTopLevelWindow(), null);
                        dlg.showDialog();
                        String hostName = dlg.getHost();
                        String portNum = dlg.getPort();

                        if (dlg.isOK()) {
                            // Runs when the long task ends and receives the task's final state.
                            LongTask.EndTask after = new LongTask.EndTask() {

                                public void endTask(int state) {

                                    HardwareServer server = HardwareManager.getCurrentServer();

                                    boolean bLoad = true;

                                    // After a failure, the table is reloaded only if a current
                                    // server exists and its native pointer is positive. Any other
                                    // end state always reloads it.
                                    if (state == TaskStatus.FAILED) {
                                        // check whether or not server has been loaded
                                        bLoad = (server != null) && (server.getCPtr() > 0);
                                    }

                                    if (bLoad) {
                                        m_tableModel.setServer(server);

                                        if (server != null) {
                                            HardwareTargetIter itr = server.createTargetIter();

                                            while (itr.hasNext()) {
                                                HardwareTarget target = itr.next();

                                                // Each opened target is closed through its handle
                                                // and then selected by name. If several were opened,
                                                // the last one in iteration order remains selected.
                                                if (target.isOpened()) {
                                                    LabtoolsCommands.closeTarget(target.getHandle());
                                                    setSelectedTarget(target.getName());
                                                }
                                            }
                                        }
                                    }
                                }
                            };

                            OpenXvcTargetTask task = new OpenXvcTargetTask(hostName, portNum, after, false);
                            ProgressDialog pDlg = new ProgressDialog(task);
                            // Starts the task under the progress dialog, and the EndTask above
                            // runs once it finishes.
                            pDlg.startLongTask();
                        }

                        break;
                    }
            }
        }
    }
}
