/*
 * Shows and edits a NoC widget's address remaps as a three-level tree: slave interface rows,
 * master interface rows under them, and remap rows (incoming address, outgoing address, range)
 * under each master. While the model is empty, updateRemapTable builds the tree by parsing each
 * slave interface's REMAPS bus parameter with a brace-aware tokenizer. Once the model has rows, it
 * prunes rows whose slave or master no longer exists or is no longer connected. Cell edits, the
 * Add Remap dialog and the Remove button each check changes through RSBAddrRemap. They then write
 * the affected slave's subtree back to its REMAPS parameter in the form "master {{logical physical
 * range} ...}", so reading and writing use the same text format.
 */
package ui.data.coregen.xpegua.ipwidgets.noc;

import com.jidesoft.grid.TableModelWrapperUtils;
import com.jidesoft.grid.TableUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.Stack;
import java.util.Vector;
import java.util.stream.Collectors;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import ui.data.systembuilder.RSBAddrRemap;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.icon.HIcon;
import ui.resource.PAResourceAtoD;
import ui.utils.Strings;
import ui.utils.grid.ColumnInfo;
import ui.utils.grid.ColumnInfoMgr;
import ui.utils.jide.table.HTableUtils;
import ui.utils.jide.table.HTreeTable;
import ui.utils.jide.table.HTreeTableModel;
import ui.utils.jide.table.HTreeTableRow;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.HToolTipUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HToolBarButton;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.text.HTextField;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.ProjectTab;
import ui.views.propeditor.CellHelpers;

@SuppressWarnings("serial")
public class AxiNocRemapPanel extends HPanel implements ActionListener {
    private ProjectTab m_projTab;
    /**
     * Supplies the slave and master interfaces, their connections and categories, and receives
     * every REMAPS parameter write.
     */
    private AxiNocWidget m_nocWidget;

    private HToolBarButton m_addRemap;
    private HToolBarButton m_removeRemap;

    /**
     * Shared by the table, the selection listener, actionPerformed, the row classes and
     * AddRemapDialog; every add or remove goes through this model.
     */
    private RemapTreeTableModel m_treeTableModel;
    private HTreeTable m_treeTable;
    /**
     * Bus parameter on each slave interface that holds that slave's remaps as serialized text.
     */
    public static final String REMAPS_PARAM = "REMAPS";


    public AxiNocRemapPanel(ProjectTab projectTab, AxiNocWidget nocWidget) {
        super(new BorderLayout());
        m_projTab = projectTab;
        m_nocWidget = nocWidget;

        add(createRemapsTablePanel());
    }


    /**
     * Builds the model, the customised tree table, the selection listener and the toolbar, and
     * returns them combined into one component; m_removeRemap is assigned here, after the listener
     * that uses it is registered but before any selection can fire.
     */
    private JComponent createRemapsTablePanel() {

        /* Create the data model and tree table*/
        m_treeTableModel = new RemapTreeTableModel(new ArrayList<RemapTreeRow>());
        String tip = "Remaps Table";
        // Anonymous subclass that picks renderers, editors and tooltips per cell from the row's
        // RemapTreeRow content.
        m_treeTable = new HTreeTable(m_treeTableModel, PAResourceAtoD.AxiNocRemapPanel_REMAPS_TABLE) {
            @Override
            public TableCellRenderer getCellRenderer(int row, int column) {

                // Maps the view column to the inner model column through the wrapper chain, so the
                // comparisons below against model constants still hold if columns are moved or the
                // model is wrapped.
                int actualColumn = TableModelWrapperUtils.getActualColumnAt(m_treeTable.getModel(), m_treeTable.convertColumnIndexToModel(column),
                        m_treeTableModel);
                RemapTreeRow treeRow = (RemapTreeRow) getRowAt(row);
                if (actualColumn == RemapTreeTableModel.PHYSICAL_ADDRESS_COL || actualColumn == RemapTreeTableModel.RANGE_COL
                        || actualColumn == RemapTreeTableModel.LOGICAL_ADDRESS_COL) {
                    // Remap rows use the icon-capable string renderer in the three address
                    // columns.
                    if (treeRow.isRemapRow()) {
                        return new CellHelpers.StringRendererWithIcon();
                    } else if (!treeRow.isRemapValid()) {
                        TableCellRenderer renderer = new CellHelpers.StringRenderer() {

                            @Override
                            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row,
                                    int column) {
                                Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                                c.setForeground(Color.red);
                                return c;
                            }
                        };
                        return renderer;

                    }
                }
                return super.getCellRenderer(row, column);

            }

            @Override
            public TableCellEditor getCellEditor(int row, int column) {

                // Same view-to-model column mapping as the renderer, so the editor choice follows
                // the model column.
                int actualColumn = TableModelWrapperUtils.getActualColumnAt(m_treeTable.getModel(), m_treeTable.convertColumnIndexToModel(column),
                        m_treeTableModel);
                if (actualColumn == RemapTreeTableModel.PHYSICAL_ADDRESS_COL || actualColumn == RemapTreeTableModel.RANGE_COL
                        || actualColumn == RemapTreeTableModel.LOGICAL_ADDRESS_COL) {
                    // Address columns get an icon-capable string editor; whether a cell can be
                    // edited at all is decided by RemapTreeRow.isCellEditable, which allows only
                    // remap rows.
                    return new CellHelpers.StringEditorWithIcon();
                }

                // Other columns get the editor built for the model column index, not the view
                // index.
                return super.createTableColumnCellEditor(actualColumn);
            }

            @Override
            public String getToolTipText(MouseEvent event) {

                // Starts from the default tooltip and replaces it only for a remap row whose Remap
                // valid flag is false; slave and master rows always count as valid.
                String text = super.getToolTipText(event);
                // cell.y is used as the row index under the mouse; a null cell leaves the default
                // tooltip.
                Point cell = HTableUtils.getCellAt(this, event.getPoint());
                if (cell != null) {
                    RemapTreeRow treeTableRow = (RemapTreeRow) m_treeTable.getRowAt(cell.y);
                    if (!treeTableRow.isRemapValid()) {
                        text = HToolTipUtils.processToolTipText("This is not a valid Remap");
                    }
                }
                return text;
            }

            // Header tooltips are keyed by model index, so they stay attached to the right header
            // after column moves; the Name column and any other column get no tooltip.
            public String getTableHeaderToolTipText(int modelIndex) {
                if (modelIndex == RemapTreeTableModel.LOGICAL_ADDRESS_COL) {
                    return "<html>" + "This is the address coming into the NoC NMU from an upstream AXI master."
                        + "<br>This corresponds to the Master Base Address in the address editor (assuming no other address changes before the NoC)."
                        + "<br><br>The upper incoming address bits (above the range) are replaced to create the outgoing address"
                        + "<br>The lower address bits (within the range) are passed through the NoC unchanged.</html>";

                } else if (modelIndex == RemapTreeTableModel.RANGE_COL) {
                    // This text only describes the range rule; the actual check is done by
                    // RSBAddrRemap through isValidRemap.
                    return "<html>" + "The range must be a power of 2 with a minimum size of 64K."
                        +"<br>The range gives the size of the remapped region.</html>";

                } else if (modelIndex == RemapTreeTableModel.PHYSICAL_ADDRESS_COL) {
                    return "<html>" + "This is the address leaving the NoC NMU going to the downstream AXI slave."
                        + "<br>This corresponds to the Slave Base Address in the address editor (assuming no other address changes after the NoC)."
                        + "<br><br>The upper incoming address bits (above the range) are replaced to create the outgoing address"
                        + "<br>The lower address bits (within the range) are passed through the NoC unchanged.</html>";
                }
                return null;

            }

            @Override
            protected void processMouseEvent(MouseEvent e) {
                super.processMouseEvent(e);

            }


            @Override
            public void autoResized() {
                // Widens the incoming address column by one large icon width after each automatic
                // resize, leaving room for the icon drawn by the icon renderer and editor.
                TableColumn baseAddressColumn = m_treeTable.getColumnModel().getColumn(1); // column 1 is the  logical address column
                baseAddressColumn.setPreferredWidth(baseAddressColumn.getPreferredWidth() + HIcon.getLargeSize());
            }
        };


        // Runs on the still-empty model here; updateRemapTable expands the tree again after it
        // fills it.
        m_treeTable.expandAll();
        m_treeTable.sizeAllColumns();


        // Set the selection mode to Single selection
        m_treeTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);


        // Enables Remove only when a remap row is selected. For a slave row,
        // getParentMasterInterfaceRow returns null and the button keeps its previous state; the
        // remove action checks isRemapRow again before acting.
        m_treeTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

            @Override
            public void valueChanged(ListSelectionEvent e) {
                // Converts the selected view row to the inner model row, because the model's row
                // indexes differ from the view's once rows are collapsed or the table is wrapped.
                // -1 means nothing is selected.
                int row = HTableUtils.getInnerModelRow(m_treeTable, m_treeTable.getSelectedRow());
                if (row == -1) {
                    m_removeRemap.setEnabled(false);
                    return;
                }
                RemapTreeRow remapTreeRow = (RemapTreeRow) m_treeTableModel.getRowAt(row);
                RemapTreeRow parentInterfaceRow = remapTreeRow.getParentMasterInterfaceRow();
                if (parentInterfaceRow != null) {
                    m_removeRemap.setEnabled(remapTreeRow.isRemapRow());
                }
            }
        });


        /* Create the toolbar and buttons */
        HToolBar toolBar = new HToolBar("Remaps Panel", this, m_projTab);
        // The action command strings "collapse_all", "expand_all", "new" and "remove" must match
        // the branches in actionPerformed.
        toolBar.createShortcutButton("collapse_all", "Collapse All", PAResourceAtoD.AxiNocRemapPanel_COLLAPSE_ALL, m_treeTable, this, "_Remap_pamel");
        toolBar.addSeparator();
        toolBar.createShortcutButton("expand_all", "Expand All", PAResourceAtoD.AxiNocRemapPanel_EXPAND_ALL, m_treeTable, this, "_Remap_panel");
        toolBar.addSeparator();
        m_addRemap = toolBar.createShortcutButton("new", "Add Remap", PAResourceAtoD.AxiNocRemapPanel_ADD_REMAP, m_treeTable, this, "_Remap_panel");
        m_addRemap.setRequiresTcl(false);

        toolBar.addSeparator();
        m_removeRemap = toolBar.createShortcutButton("remove", "Remove Remap", PAResourceAtoD.AxiNocRemapPanel_REMOVE_REMAP, m_treeTable, this, "_Remap_panel");
        m_removeRemap.setRequiresTcl(false);
        // Stays disabled until the selection listener sees a remap row selected.
        m_removeRemap.setEnabled(false);


        HScrollPane scrollPane = new HScrollPane(m_treeTable);
        return SwingUtils.createPanelWithToolBar(toolBar, scrollPane);

    }


    /**
     * Has two modes, chosen by whether the model has rows. Example fill: a REMAPS value "M0 {{A P
     * R}}" is tokenized into "M0" and "{{A P R}}". That produces a master row M0 holding one remap
     * with incoming address A, outgoing address P and range R. Later calls only remove stale rows;
     * they never re-read the parameters or add rows.
     */
    public void updateRemapTable() {
        int rowCount = m_treeTableModel.getRowCount();
        if (rowCount == 0) {
            // Fills from all slave interfaces; a slave whose REMAPS value fails Strings.isValid
            // gets no row at all.
            for (NOCBusInterface busInterface : m_nocWidget.getAllSlaveInterfaces()) {
                String slaveInterface = busInterface.getName();
                String remapsValue = busInterface.getBusParameterValue(REMAPS_PARAM);
                RemapTreeRow slaveInterfaceRow = new RemapTreeRow(slaveInterface, RowType.SLAVE);
                if (Strings.isValid(remapsValue)) {
                    m_treeTableModel.addRow(slaveInterfaceRow);
                    // Top-level tokens alternate between a master name and that master's braced
                    // remap group, hence the step of 2 below.
                    String[] masterAndRemaps = parseParamValueDictWithBraces(remapsValue);
                    for (int i = 0; i < masterAndRemaps.length; i += 2) {
                        String master = masterAndRemaps[i].trim();
                        RemapTreeRow masterInterfaceRow = new RemapTreeRow(master, RowType.MASTER);
                        m_treeTableModel.addRow(slaveInterfaceRow, masterInterfaceRow);
                        // A trailing master name with no group after it still gets a master row,
                        // but with no remap children.
                        if (i + 1 < masterAndRemaps.length) {
                            String remaps = masterAndRemaps[i + 1].trim();
                            ArrayList<Remap> remapList = getRemaps(slaveInterface, master, remaps);
                            for (Remap remap : remapList) {
                                m_treeTableModel.addRow(masterInterfaceRow, new RemapTreeRow(remap, RowType.ADDRESS));
                            }
                        }
                    }
                }
            }
            // Column widths and expansion are set once after the bulk fill rather than per added
            // row.
            TableUtils.autoResizeAllColumns(m_treeTable);
            m_treeTable.expandAll();
        } else { //validate the rows

            // Interface lists and connection maps are read fresh on each call, so removing or
            // disconnecting interfaces in the widget removes the matching rows here.
            Vector<NOCBusInterface> slaveInterfaces = m_nocWidget.getAllSlaveInterfaces();
            Vector<NOCBusInterface> masterInterfaces = m_nocWidget.getAllMasterInterfaces();

            // Removals are collected first and applied after the loop so the model's row list is
            // not changed while it is being iterated.
            ArrayList<RemapTreeRow> rowsToBeRemoved = new ArrayList<>();
            for (Object row : m_treeTableModel.getRows()) {
                if (row instanceof RemapTreeRow) {
                    RemapTreeRow remapTreeRow = (RemapTreeRow) row;
                    if (remapTreeRow.getRowType().isSlave()) {
                        String slaveName = remapTreeRow.getObject().toString();
                        // A slave row survives only if a slave interface with exactly that name
                        // still exists; otherwise the whole slave row is queued for removal.
                        if (slaveInterfaces.stream().anyMatch(s -> s.getName().equals(slaveName))) {
                            List<RemapTreeRow> masterRowlist = remapTreeRow.getChildren();
                            for (RemapTreeRow masterRow : masterRowlist) {
                                String masterName = masterRow.getObject().toString();
                                // Keys of this map are the master names connected to the slave; a
                                // null map causes every master row under the slave to be removed
                                // by the check below.
                                HashMap<String, HashMap<String, String>>  connectedMastersMap = m_nocWidget.getInterfaceConnectionsForSlave(slaveName);

                                // keep the master row only if the master still exists and is connected to the slave
                                if (masterInterfaces.stream().anyMatch(m -> m.getName().equals(masterName))
                                    && connectedMastersMap != null && connectedMastersMap.keySet().contains(masterName)) {
                                    continue;
                                }
                                rowsToBeRemoved.add(masterRow);
                            }

                        } else {
                            rowsToBeRemoved.add(remapTreeRow);
                        }

                    }

                }
            }

            for(RemapTreeRow treeRow : rowsToBeRemoved) {
                m_treeTableModel.removeRow(treeRow);
            }

            // Second pass runs after the first removals so child counts are current: a slave left
            // with no master rows is removed too.
            rowsToBeRemoved.clear();
            for (Object row : m_treeTableModel.getRows()) {
                if (row instanceof RemapTreeRow) {
                    RemapTreeRow remapTreeRow = (RemapTreeRow) row;
                    if (remapTreeRow.getRowType().isSlave() && remapTreeRow.getChildren().size() == 0) {
                            rowsToBeRemoved.add(remapTreeRow);
                        } 

                }
            }

            for(RemapTreeRow treeRow : rowsToBeRemoved) {
                m_treeTableModel.removeRow(treeRow);
            }
        }
    }

    /**
     * Turns one master's group such as "{{A P R} {B Q S}}" into Remap objects. The outer braces
     * are stripped to give "{A P R} {B Q S}", that is split into two braced entries, and each
     * entry is stripped and split on single spaces. Entries that do not give exactly three fields
     * are skipped.
     */
    private ArrayList<Remap> getRemaps(String slave, String master, String remaps) {
        ArrayList<Remap> remapList = new  ArrayList<Remap>();
        remaps = removeExtraBraces(remaps);
        String[] remapArray = parseParamValueDictWithBraces(remaps);
        for(String remap: remapArray) {
            remap = removeExtraBraces(remap);
            String[] adresses = remap.split(" ");
            if(adresses.length == 3) {
                String logical_addr = adresses[0].trim();
                String physical_addr = adresses[1].trim();
                String range = adresses[2].trim();
                // The constructor takes range before physical address, while the text stores
                // incoming, outgoing, then range.
                Remap actualRemap = new Remap(slave,master,logical_addr,range,physical_addr);
                remapList.add(actualRemap);
            }
        }

        return remapList;
    }

    /**
     * Trims, then removes only one outer pair of braces: "{{x}}" becomes "{x}", and text without
     * both an opening and a closing brace is returned trimmed but otherwise unchanged.
     */
    private String removeExtraBraces(String remap) {
        remap = remap.trim();
        if(remap.startsWith("{") && remap.endsWith("}")) {
            remap = remap.substring(1, remap.length()-1);
            remap = remap.trim();
        }
        return remap;
    }

    /**
     * Splits on spaces, but keeps each braced group whole, with its braces, up to its matching
     * closing brace. Example: "M0 {{A P R}} M1 {{B Q S}}" gives ["M0", "{{A P R}}", "M1", "{{B Q
     * S}}"]. Runs of spaces produce no empty tokens.
     */
    private String[] parseParamValueDictWithBraces(String paramValuePairs) {
        ArrayList<String> paramValueList = new ArrayList<String>();
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < paramValuePairs.length(); i++) {
            char ch = paramValuePairs.charAt(i);
            if (ch == ' ') {
                if (key.length() != 0) {
                    paramValueList.add(key.toString());
                    key.setLength(0);
                }
            } else if (ch == '{') {
                int closingBraceIndex = getClosingBrace(paramValuePairs, i);
                // With no matching brace, the '{' itself is dropped and the characters after it
                // are read as plain words.
                if (closingBraceIndex != -1)  {
                    paramValueList.add(paramValuePairs.substring(i, closingBraceIndex + 1)); // get the part including braces
                    i = closingBraceIndex;                  // skip the parsed part
                }
            } else {
                key.append(ch);
            }
        }

        // Flushes the last bare word, which has no trailing space to end it.
        if (key.length() != 0) {
            paramValueList.add(key.toString());
            key.setLength(0);
        }
        return paramValueList.toArray(new String[0]);
    }

    /**
     * Finds the brace that closes the one at index by tracking nesting depth on a stack. Because
     * scanning starts on '{', the stack is never empty when a '}' is popped before this method
     * returns. Returns -1 if the braces never balance, as in "{a {b}".
     */
    private int getClosingBrace(String input, int index) {
        Stack<Integer> st = new Stack<Integer>();
        for (int i = index; i < input.length(); i++) {
            if (input.charAt(i) == '{') {
                // Only the stack depth matters; the pushed character code is never read.
                st.push((int) input.charAt(i));
            } else if (input.charAt(i) == '}') {
                st.pop();
                if (st.empty()) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Rewrites REMAPS on every slave interface; a slave with no row in the tree gets an empty
     * string.
     */
    private void updateRemapParamOnSlaves() {
        for (NOCBusInterface busInterface : m_nocWidget.getAllSlaveInterfaces()) {
            String remaps = populateRemapParamForSlave(busInterface.getName());
            m_nocWidget.updateComponentDataModel(busInterface.getName(), REMAPS_PARAM, remaps);
        }
    }

    /**
     * Rewrites only the named slave's parameter after an edit, add or remove under that slave.
     */
    private void updateRemapParamOnSlaves(String slaveName) {
        String remaps = populateRemapParamForSlave(slaveName);
        m_nocWidget.updateComponentDataModel(slaveName, REMAPS_PARAM, remaps);
    }

    /**
     * Serializes one slave's subtree in the same format the parser reads. Example: master M0 with
     * remaps (A,P,R) and (B,Q,S) gives "M0 {{A P R} {B Q S}}", and several masters are joined by
     * single spaces. A master with no remap rows gives "M0 {}". The result is empty if no slave
     * row has this name.
     */
    private String populateRemapParamForSlave(String slaveName) {
        StringBuilder sb = new StringBuilder();
        for (Object row : m_treeTableModel.getRows()) {
            if (row instanceof RemapTreeRow) {
                RemapTreeRow remapTreeRow = (RemapTreeRow) row;
                if (remapTreeRow.getRowType().isSlave() && remapTreeRow.getObject() != null && remapTreeRow.getObject().toString().equals(slaveName)) {
                    List<RemapTreeRow> masterRowlist = remapTreeRow.getChildren();
                    for (int ii = 0; ii < masterRowlist.size(); ii++) {
                        RemapTreeRow masterRow = masterRowlist.get(ii);
                        sb.append(masterRow.getObject().toString());
                        sb.append(" ");
                        sb.append("{");
                        List<RemapTreeRow> addressRowList = masterRow.getChildren();
                        for (int j = 0; j < addressRowList.size(); j++) {
                            RemapTreeRow addressRow = addressRowList.get(j);
                            if (addressRow.isRemapRow()) {
                                sb.append("{");
                                Remap remap = (Remap) addressRow.getObject();
                                // Field order is incoming, outgoing, range, which matches the
                                // order getRemaps and buildRemapsString expect.
                                sb.append(remap.getLogicalAddress());
                                sb.append(" ");
                                sb.append(remap.getPhysicalAddress());
                                sb.append(" ");
                                sb.append(remap.getRange());
                                sb.append("}");
                                if (j < addressRowList.size() - 1) {
                                    sb.append(" ");
                                }
                            }
                        }
                        sb.append("}");
                        if (ii < masterRowlist.size() - 1) {
                            sb.append(" ");
                        }
                    }
                }
            }
        }
        return sb.toString();
    }


    @Override
    public void actionPerformed(ActionEvent e) {
        String cmd = e.getActionCommand();

        if (cmd.equals("expand_all")) {
            m_treeTable.expandAll();

        } else if (cmd.equals("collapse_all")) {
            m_treeTable.collapseAll();

        } else if (cmd.equals("new")) {

            // The dialog offers slaves from getSlaveInterfacesExcludingINI, which differs from the
            // list that updateRemapTable uses (getAllSlaveInterfaces).
            ArrayList<String> slaveInterfaces = new ArrayList<String>(
                    m_nocWidget.getSlaveInterfacesExcludingINI().stream().map(NOCBusInterface::getName).collect(Collectors.toList()));
            
            ArrayList<String> masterInterfaces = new ArrayList<String>(
                    m_nocWidget.getAllMasterInterfaces().stream().map(NOCBusInterface::getName).collect(Collectors.toList()));
            
            // Preselects the dialog's combo boxes from the ancestors of the selected row. With
            // nothing selected both defaults stay "", and a selected slave row leaves the master
            // default "".
            int row = HTableUtils.getInnerModelRow(m_treeTable, m_treeTable.getSelectedRow());
            String selelectedMasterIntf = "";
            String selelectedSlaveIntf = "";
            if (row != -1) {
                RemapTreeRow treeRow = (RemapTreeRow) m_treeTableModel.getRowAt(row);
                RemapTreeRow masterIntfRow = treeRow.getParentMasterInterfaceRow();
                if (masterIntfRow != null) {
                    selelectedMasterIntf = masterIntfRow.getName();
                }
                RemapTreeRow slaveIntfRow = treeRow.getParentSlaveInterfaceRow();
                if (slaveIntfRow != null) {
                    selelectedSlaveIntf = slaveIntfRow.getName();
                }

            }
            // Row count before the dialog, so the columns are resized only when this add started
            // from an empty table.
            int prevRowCount = m_treeTableModel.getRowCount();

            AddRemapDialog dialog = new AddRemapDialog(this, slaveInterfaces, masterInterfaces, selelectedSlaveIntf,selelectedMasterIntf);
            dialog.setCheckBackgroundProgressBar(false);
            // The rows and the parameter update are added by AddRemapDialog.onOK, not here.
            dialog.showDialog();
            if(prevRowCount == 0) { // Ensure column is resized correctly on the first add
                TableUtils.autoResizeAllColumns(m_treeTable);
            }

        } else if (cmd.equals("remove")) {
            // Only remap rows can be removed; a selected slave or master row is ignored.
            int row = HTableUtils.getInnerModelRow(m_treeTable, m_treeTable.getSelectedRow());
            if (row == -1)
                return;

            RemapTreeRow remapTreeRow = (RemapTreeRow) m_treeTableModel.getRowAt(row);
            if (remapTreeRow.isRemapRow()) {
                // The slave name is read while the row is still in the tree, because the removal
                // below may also remove its master and slave rows.
                String parentSlave = remapTreeRow.getParentSlaveInterfaceRow().getObject().toString();
                removeRowAndOrphanParent(remapTreeRow);
                updateRemapParamOnSlaves(parentSlave);
            }
        }
    }

    /**
     * Removes the row, then walks upward: removing a master's last remap removes the master, and
     * removing a slave's last master removes the slave. The parent is read before removal, and the
     * walk stops at a parent that still has children or is not a RemapTreeRow.
     */
    private void removeRowAndOrphanParent(RemapTreeRow remapTreeRow) {
        RemapTreeRow parentRemapTreeRow=null;
        if(remapTreeRow.getParent() instanceof RemapTreeRow) {
            parentRemapTreeRow = (RemapTreeRow)remapTreeRow.getParent();
        }

        m_treeTableModel.removeRow(remapTreeRow);
        if(parentRemapTreeRow != null && parentRemapTreeRow.getChildrenCount() == 0) {
            removeRowAndOrphanParent(parentRemapTreeRow);
        }
    }


    /**
     * Four string columns identified by constant ids; column names and classes come from
     * m_colnInfoMgr in the order they are added in initColumnInfo.
     */
    public class RemapTreeTableModel extends HTreeTableModel {
        /**
         * These ids are also used as raw numbers elsewhere: setValueAt uses 1, 2 and 3, and
         * autoResized uses column 1.
         */
        private static final int NAME_COL = 0;
        private static final int LOGICAL_ADDRESS_COL = 1;
        final protected static int PHYSICAL_ADDRESS_COL = 2;
        private static final int RANGE_COL = 3;

        protected ColumnInfoMgr m_colnInfoMgr;

        public RemapTreeTableModel(List<RemapTreeRow> rows) {
            super(rows);
            m_colnInfoMgr = new ColumnInfoMgr();
            initColumnInfo();
        }

        protected void initColumnInfo() {
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(NAME_COL, String.class, "Name"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(LOGICAL_ADDRESS_COL, String.class, "Incoming Address"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(PHYSICAL_ADDRESS_COL, String.class, "Outgoing Address"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(RANGE_COL, String.class, "Range"));

        }


        public int getColumnId(int col) {
            return m_colnInfoMgr.getColumnId(col);
        }

        public int getColumnNumber(int columnId) {
            return m_colnInfoMgr.getColumn(columnId);
        }

        @Override
        public int getColumnCount() {
            return m_colnInfoMgr.getColumnCount();
        }

        @Override
        public String getColumnName(int col) {
            return m_colnInfoMgr.getColumnName(col);
        }

        public Class getColumnClass(int col) {
            return m_colnInfoMgr.getColumnClass(col);
        }

    }

    /**
     * Kind of a tree row; isMaster and isSlave compare the display name, so ADDRESS answers false
     * to both.
     */
    public enum RowType {
        SLAVE("Slave"), MASTER("Master"), ADDRESS("Address");

        private String m_name ;
        RowType(String name)
        {
            m_name = name;
        }


        public Boolean isMaster()
        {
            return this.m_name.equals("Master");
        }

        public Boolean isSlave()
        {
            return this.m_name.equals("Slave");
        }
    }

    /**
     * One tree node. m_object is the interface name String for slave and master rows and a Remap
     * for address rows, and most behaviour here switches on that type.
     */
    public class RemapTreeRow extends HTreeTableRow {
        private Object m_object;
        private RowType m_rowType;


        public RemapTreeRow(Object object, RowType rowType) {
            m_object = object;
            m_rowType = rowType;

        }

        @Override
        public String getName(boolean qual) {
            return m_object.toString();
        }

        /**
         * Returns itself for a master row and otherwise walks up the parents until it meets a
         * master. Returns null when the walk reaches a parent that is not a RemapTreeRow first,
         * for example from a slave row.
         */
        public RemapTreeRow getParentMasterInterfaceRow() {
            if (m_rowType.isMaster()) {
                return this;
            }
            if (this.getParent() instanceof RemapTreeRow) {
                RemapTreeRow parent = (RemapTreeRow) this.getParent();
                if (parent != null) {
                    if (!parent.getRowType().isMaster()) {
                        return parent.getParentMasterInterfaceRow();
                    } else {
                        return parent;
                    }
                }
            }
            return null;
        }

        /**
         * Same upward walk as getParentMasterInterfaceRow, but stopping at the nearest slave row,
         * or at itself for a slave row.
         */
        public RemapTreeRow getParentSlaveInterfaceRow() {
            if (m_rowType.isSlave()) {
                return this;
            }
            if (this.getParent() instanceof RemapTreeRow) {
                RemapTreeRow parent = (RemapTreeRow) this.getParent();
                if (parent != null) {
                    if (!parent.getRowType().isSlave()) {
                        return parent.getParentSlaveInterfaceRow();
                    } else {
                        return parent;
                    }
                }
            }

            return null;
        }

        /**
         * Only remap rows are editable, and only in the three address columns; slave and master
         * names cannot be edited in place.
         */
        @Override
        public boolean isCellEditable(int columnIndex) {
            if (isRemapRow() && columnIndex != RemapTreeTableModel.NAME_COL) {
                return true;
            }
            return false;
        }

        /**
         * The Name column shows the interface name for slave and master rows and is blank for
         * remap rows; the other columns show Remap fields.
         */
        @Override
        public Object getRowValueAt(int col) {

            switch (col) {
                case RemapTreeTableModel.NAME_COL:
                    if (m_object instanceof Remap) {
                        return "";
                    }
                    if (m_object != null)
                        return m_object.toString();
                    break;
                // These cases have no break. A Remap returns in its own case, so fall-through only
                // happens for slave and master rows, which reach default and get "".
                case RemapTreeTableModel.LOGICAL_ADDRESS_COL:
                    if (m_object instanceof Remap) {
                        return ((Remap) m_object).getLogicalAddress();
                    }
                case RemapTreeTableModel.RANGE_COL:
                    if (m_object instanceof Remap) {
                        return ((Remap) m_object).getRange();
                    }
                case RemapTreeTableModel.PHYSICAL_ADDRESS_COL:
                    if (m_object instanceof Remap) {
                        return ((Remap) m_object).getPhysicalAddress();
                    }
                default:
                    break;
            }
            return "";
        }

        /**
         * Checks the remap that would result from combining the new value with the other two
         * current fields. If RSBAddrRemap rejects it, an error is shown and the method returns
         * before the Remap or the parent table is touched. If accepted, the field is stored and
         * the slave's REMAPS text is rewritten.
         */
        @Override
        public void setValueAt(Object value, int columnIndex) {
            if (m_object instanceof Remap && Strings.isValid(value)) {
                String slave=getParentSlaveInterfaceRow() .getObject().toString();
                // The slave comes from the tree ancestor, but the master comes from the name
                // stored in the Remap.
                String master=((Remap)m_object).getParentMaster();
                // Literal 1, 3 and 2 are the incoming address, range and outgoing address column
                // ids.
                if (columnIndex == 1) {
                    String remaps = buildRemapsString(value.toString(),
                            ((Remap) m_object).getPhysicalAddress(),
                            ((Remap) m_object).getRange());
                    String reason = isValidRemap(
                            slave,
                            remaps,
                            master);
                    // An empty reason means the remap was accepted.
                    if(!reason.isEmpty()) {
                        HOptionPane.showMessageDialog(m_nocWidget, reason, "Invalid Incoming Address", JOptionPane.ERROR_MESSAGE);
                        return;
                    }
                    ((Remap) m_object).setLogicalAddress(value.toString());

                } else if (columnIndex == 3) {
                    String remaps = buildRemapsString(((Remap)m_object).getLogicalAddress(),
                            ((Remap) m_object).getPhysicalAddress(),
                            value.toString());
                    String reason = isValidRemap(
                            slave,
                            remaps,
                            master);
                    if(!reason.isEmpty()) {
                        HOptionPane.showMessageDialog(m_nocWidget, reason, "Invalid Range", JOptionPane.ERROR_MESSAGE);
                        return;
                    }
                    ((Remap) m_object).setRange(value.toString());

                } else if (columnIndex == 2) {
                    String remaps = buildRemapsString(((Remap)m_object).getLogicalAddress(),
                            value.toString(),(((Remap) m_object).getRange()));
                    String reason = isValidRemap(
                            slave,
                            remaps,
                            master);
                    if(!reason.isEmpty()) {
                        HOptionPane.showMessageDialog(m_nocWidget, reason, "Invalid Outgoing Address", JOptionPane.ERROR_MESSAGE);
                        return;
                    }
                    ((Remap) m_object).setPhysicalAddress(value.toString());

                }
                // Also runs for an edit in any column that has no branch above, rewriting the
                // parameter unchanged.
                updateRemapParamOnSlaves(slave);
            }
            // Reached after a successful edit, and also for values that fail Strings.isValid and
            // for non-remap rows, neither of which are checked above.
            super.setValueAt(value, columnIndex);
        }


        public boolean isRemapRow() {
            return (m_object instanceof Remap);
        }

        public boolean isRemapValid() {
            if (m_object instanceof Remap) {
                return ((Remap) m_object).isValid();
            }
            return true;
        }

        public Object getObject() {
            return m_object;
        }

        public RowType getRowType() {
            return m_rowType;
        }
    }


    /**
     * Wraps one remap as "{A P R}", the same single-entry form used by populateRemapParamForSlave,
     * for use with hasValidNocRemaps.
     */
    private String buildRemapsString(String logicalAddress, String physicalAddress, String range) {
        StringBuilder sb=new StringBuilder();
        sb.append("{");
        sb.append(logicalAddress); sb.append(" "); sb.append(physicalAddress); sb.append(" "); sb.append(range);
        sb.append("}");
        return sb.toString();
    }


    /**
     * Finds the category of the named slave and master by scanning the widget's interfaces, then
     * asks RSBAddrRemap to check the remap text against them. Callers treat an empty returned
     * string as valid and anything else as the error message. A name that is not found leaves its
     * category "".
     */
    private String  isValidRemap(String slave, String remap, String master) {
        RSBAddrRemap addrRemap = new RSBAddrRemap();
        String slaveCategory = "";
        String masterCategory = "";
        // There is no break, so if two interfaces share the name the last one's category is used.
        for (NOCBusInterface slaveBusInterface : m_nocWidget.getAllSlaveInterfaces()) {
            if (slaveBusInterface.getName().equals(slave)) {
                slaveCategory = m_nocWidget.m_si.getCategory(slaveBusInterface.getBif());
            }
        }

        for (NOCBusInterface masterBusInterface : m_nocWidget.getAllMasterInterfaces()) {
            if (masterBusInterface.getName().equals(master)) {
                masterCategory = m_nocWidget.m_miPanel.m_mi.getCategory(masterBusInterface.getBif());
            }
        }
        return addrRemap.hasValidNocRemaps(slaveCategory, remap, masterCategory);

    }

    /**
     * Holds one remap's three text fields, kept exactly as typed or parsed, plus the names of the
     * slave and master it belongs to. The valid flag starts true and is read only by the row
     * tooltip and renderer.
     */
    public class Remap {
        private String m_parentSlave;
        private String m_parentMaster;
        private String m_logicalAddress;
        private String m_range;
        private String m_physicalAddress;

        private boolean m_valid=true;

        public Remap(String parentSlave, String parentMaster, String logicalAddress, String range, String physicalAddress) {
            m_parentSlave = parentSlave;
            m_parentMaster = parentMaster;
            m_logicalAddress = logicalAddress;
            m_range = range;
            m_physicalAddress = physicalAddress;

        }

        public String getParentSlave() {
            return m_parentSlave;
        }

        public void setParentSlave(String parentSlave) {
            m_parentSlave = parentSlave;
        }

        public String getParentMaster() {
            return m_parentMaster;
        }

        public void setParentMaster(String parentMaster) {
            m_parentMaster = parentMaster;
        }

        public String getLogicalAddress() {
            return m_logicalAddress;
        }

        public void setLogicalAddress(String address) {
            this.m_logicalAddress = address;
        }

        public String getRange() {
            return m_range;
        }

        public void setRange(String m_range) {
            this.m_range = m_range;
        }

        public String getPhysicalAddress() {
            return m_physicalAddress;
        }

        public void setPhysicalAddress(String address) {
            this.m_physicalAddress = address;
        }

        public boolean isValid() {
            return m_valid;
        }

        public void setValid(boolean valid) {
            m_valid = valid;
        }
    }

    /**
     * Form for a new remap: slave and master combo boxes plus incoming address, outgoing address
     * and range fields; onOK checks the entries and inserts the rows into m_treeTableModel.
     */
    public class AddRemapDialog extends BaseMsgDialog {
        private ArrayList<String> m_slaveInterfaces;
        private ArrayList<String> m_masterInterfaces;
        private String m_defaultSlaveInterface;
        private String m_defaultMasterInterface;


        private HComboBox m_slaveIntfCombobox;
        private HComboBox m_masterIntfCombobox;

        private HTextField m_logicalAddressTF;
        private HTextField m_range;
        private HTextField m_physicalAddressTF;

        public AddRemapDialog(Component parent, ArrayList<String> slaveInterfaces, ArrayList<String> masterInterfaces, String defaultSlaveInterface, 
                String defaultMasterInterface) {
            super(parent, "Add Remap");
            m_slaveInterfaces = slaveInterfaces;
            m_masterInterfaces = masterInterfaces;
            m_defaultSlaveInterface = defaultSlaveInterface;
            m_defaultMasterInterface = defaultMasterInterface;

            init();
        }


        @Override
        protected String getInfoText() {
            return "Add a remap between slave and master interface";
        }


        @Override
        protected Component createActionContent() {
            GridPanel gp = new GridPanel();
            int y = 0;
            m_slaveIntfCombobox = gp.createComboBox(0, y++, "Incoming Slave Interface ", PAResourceAtoD.AxiNocRemapPanel_INCOMING_SLAVE_INTERFACE, m_slaveInterfaces.iterator(), false,
                    true);
            // The defaults come from the table selection and are "" when nothing relevant was
            // selected.
            m_slaveIntfCombobox.setSelectedItem(m_defaultSlaveInterface);
            m_masterIntfCombobox = gp.createComboBox(0, y++, "Outgoing Master Interface ", PAResourceAtoD.AxiNocRemapPanel_OUTGOING_MASTER_INTERFACE,
                    m_masterInterfaces.iterator(), false, true);
            m_masterIntfCombobox.setSelectedItem(m_defaultMasterInterface);

            // The address fields are hex text fields; the range field is a plain text field, and
            // its format is left to RSBAddrRemap.
            m_logicalAddressTF = gp.createHexTextField(0, y++, "Incoming Address ", "", PAResourceAtoD.AxiNocRemapPanel_INCOMING_ADDRESS,
                    true, true, true);
            m_physicalAddressTF = gp.createHexTextField(0, y++, "Outgoing Address ", "", PAResourceAtoD.AxiNocRemapPanel_OUTGOING_ADDRESS,
                    true, true, true);
            m_range = gp.createTextField(0, y++, "Range ", "", PAResourceAtoD.AxiNocRemapPanel_RANGE, true, true);



            return gp;
        }

        /**
         * The checks run in order: non-empty incoming address and range, the RSBAddrRemap check,
         * then the connection check; the first failure shows a message and keeps the dialog open.
         * On success, missing slave and master rows are created, the remap row is added, and the
         * slave's REMAPS text is rewritten.
         */
        public void onOK() {
            if (!Strings.isValid(m_logicalAddressTF.getText())) {
                HOptionPane.showMessageDialog(this, "Enter a valid value for base address", "Invalid Values", JOptionPane.ERROR_MESSAGE);
                return;
            }
            if (!Strings.isValid(m_range.getText())) {
                HOptionPane.showMessageDialog(this, "Enter a valid value for range", "Invalid Values", JOptionPane.ERROR_MESSAGE);
                return;
            }

            String slaveIntf = m_slaveIntfCombobox.getSelectedValue();
            String masterIntf = m_masterIntfCombobox.getSelectedValue();
            String remaps = buildRemapsString(m_logicalAddressTF.getText(), m_physicalAddressTF.getText() , m_range.getText());
            String reason = isValidRemap(slaveIntf, remaps, masterIntf);
            if(!reason.isEmpty()) {
                HOptionPane.showMessageDialog(this, reason, "Invalid Remap", JOptionPane.ERROR_MESSAGE);
                return;
            }


            HashMap<String, HashMap<String, String>> connectedMastersMap = m_nocWidget.getInterfaceConnectionsForSlave(slaveIntf);
            // If the widget returns no connection map for this slave, the connection check is
            // skipped.
            Set connectedMasters = connectedMastersMap != null ? connectedMastersMap.keySet() : null;
            if (connectedMasters != null && !connectedMasters.contains(masterIntf)) {
                HOptionPane.showMessageDialog(this, slaveIntf+ " interface is not connected to "+ masterIntf +
                        " interface. Make the connection in 'Connectivity' tab and add the remap.", "Connections", JOptionPane
                        .ERROR_MESSAGE);
                return;
            }

            RemapTreeRow slaveInterfaceRow = null;
            RemapTreeRow masterInterfaceRow = null;

            // Slave rows are matched by name ignoring case, and the last match wins; master rows
            // are then matched the same way only among that slave's children.
            for (Object row : m_treeTableModel.getRows()) {
                if (row instanceof RemapTreeRow)
                    if (slaveIntf.equalsIgnoreCase(((RemapTreeRow) row).getName())) {
                        slaveInterfaceRow = (RemapTreeRow) row;
                }
            }

            if (slaveInterfaceRow != null) {
                for (Object row : slaveInterfaceRow.getChildren()) {
                    if(row instanceof RemapTreeRow)
                        if (masterIntf.equalsIgnoreCase(((RemapTreeRow) row).getName())) {
                            masterInterfaceRow = (RemapTreeRow) row;
                    }
                }
            }

            String message = "Slave Interface [" + slaveIntf + "] and Master Interface [" + masterIntf
                 + "] already has a Remap. There cannot be more than one remap for a master and slave.";
            // A new remap is refused only once the matching master row already holds more than 16
            // children.
            if (masterInterfaceRow != null && masterInterfaceRow.getChildrenCount() > 16) {
                HOptionPane.showMessageDialog(this, message, "Invalid Remap", JOptionPane.ERROR_MESSAGE);
                return;
            }

            // Slave and master rows are created only when absent, so remaps for an existing pair
            // are appended under the existing master row.
            if(slaveInterfaceRow == null) {
                slaveInterfaceRow = new RemapTreeRow(slaveIntf, RowType.SLAVE);
                m_treeTableModel.addRow(slaveInterfaceRow);
            }

            if(masterInterfaceRow == null) {
                masterInterfaceRow = new RemapTreeRow(masterIntf, RowType.MASTER);
                m_treeTableModel.addRow(slaveInterfaceRow,masterInterfaceRow);
            }

            Remap remap= new Remap(slaveIntf, masterIntf, m_logicalAddressTF.getText(), m_range.getText(), m_physicalAddressTF.getText());
            RemapTreeRow addressTreeRow = new RemapTreeRow(remap, RowType.ADDRESS);
            m_treeTableModel.addRow(masterInterfaceRow, addressTreeRow);

            // The parameter is rewritten after the row is added, so the serialized text includes
            // the new remap.
            updateRemapParamOnSlaves(slaveIntf);
            m_treeTable.expandAll();
            super.onOK();
        }
    }

}
