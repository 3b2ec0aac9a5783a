/*
 * Shows a floorplan's package pins in a filterable JIDE table and handles editing, the context
 * menu and drag-and-drop for them. The constructor installs a PackageTableModel built from the
 * FloorplanTab. loadAll feeds an iterator through initTable and initSelectableTable to the inner
 * PackageTable, which hands it to the unwrapped model. Cell edits go through
 * PackageTable.setValueAt, which prepares, confirms or rejects ports, prohibit and IO-standard
 * values before the base table writes them. Failures appear as a timed error balloon under the
 * cell. Drop handling and the user-column menu item are delegated to the tab's package pins view,
 * and m_fpTab is the shared state that every part reads.
 */
package ui.views.device;

import com.google.common.primitives.Ints;
import com.jidesoft.grid.NumberCellRenderer;
import com.jidesoft.grid.TableModelWrapperUtils;
import com.jidesoft.grid.TableUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.dnd.DropTargetEvent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.Timer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import ui.cmd.CommandsProcessor;
import ui.cmd.floorplan.PortSwigCommands;
import ui.data.Floorplan;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.device.pkge.PackagePin;
import ui.data.signal.Signal;
import ui.data.signal.SignalTree;
import ui.data.util.DataTransferUtils;
import ui.dlg.common.PASelectableTablePanel;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.dlg.signal.DirectionEditor;
import ui.dlg.signal.IOStandardRenderer;
import ui.frmwork.PACommandNames;
import ui.frmwork.resource.HResource;
import ui.menu.HMenuItem;
import ui.menu.PackagePinMenu;
import ui.menu.PortMenu;
import ui.resource.PAResourceOtoP;
import ui.utils.Strings;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.HTableQuickFilterField;
import ui.utils.jide.table.HTableUtils;
import ui.utils.jide.table.renderer.HTableCellRendererWrappers;
import ui.utils.jide.tip.HBalloonTip;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.panel.HMultilinePanel;
import ui.utils.swing.renderer.FloatRenderer;
import ui.views.FloorplanTab;
import ui.views.IMutableContext;
import ui.views.propeditor.CellHelpers;
import ui.views.signal.SignalCellHelpers;

/**
 * Ties the package pin table to one FloorplanTab. The inner PackageTable reads the outer m_fpTab
 * in its hidden-column, renderer, editor and edit logic.
 */
public class PackageTablePanel extends PASelectableTablePanel
{
    /**
     * Assigned only after the superclass constructor returns, so getDefaultHiddenColumns guards
     * against it still being null.
     */
    private transient FloorplanTab m_fpTab;

    public PackageTablePanel(FloorplanTab fpTab)
    {
        super(fpTab, PAResourceOtoP.PackageTablePanel_PACKAGE_TABLE);

        String tip = "Package Table";

        // A tab without a floorplan is rejected up front, because the model, hidden columns and
        // edit handling all dereference the floorplan.
        if(fpTab.getFloorplan() == null)
        {
            throw new IllegalStateException("PackageTablePanel needs a Floorplan");
        }

        m_fpTab = fpTab;

        // The model is built only after m_fpTab is set. Columns are sized here, once the model has
        // defined them.
        setModel(new PackageTableModel(m_fpTab));
        setDropEnabled(true);
        setSpreadsheetExportMenuItemDisplayed(false);
        HTableUtils.sizeAllColumns(m_table);
    }

    /**
     * Replaces the table contents with the given pins. The collection's iterator travels through
     * initTable to PackageTable.init.
     */
    public void loadAll(Collection<PackagePin> col)
    {
        initTable(col.iterator());
    }

    /**
     * rowIndex is an index into the unwrapped PackageTableModel, not a view row; setValueAt
     * converts view rows before calling this. Returns null when no inner model is found.
     */
    @Override
    public Selectable getObject(int rowIndex)
    {
        return ((PackageTable)m_table).getPackagePin(rowIndex);
    }

    @Override
    protected void initSelectableTable(Iterator objIter)
    {
        ((PackageTable)m_table).init(objIter);
    }

    /**
     * Rebuilds the model's columns while keeping the user's saved column layout (see
     * PackageTable.resetColumns).
     */
    public void updateColumns()
    {
        ((PackageTable)m_table).resetColumns();
    }

    /**
     * Assigns m_table as well as returning it, so the PackageTable casts elsewhere in this class
     * hold. The quick filter field is told to ignore boolean columns when filtering.
     */
    @Override
    protected HTable createTable()
    {
        return (m_table = new PackageTable()
        {
            @Override
            protected HTableQuickFilterField createFilterField()
            {
                return new HTableQuickFilterField(this, new DefaultTableModel())
                {
                    @Override
                    public boolean ignoreBooleanColumnForFiltering()
                    {
                        return true;
                    }
                };
            }
        });
    }

    @Override
    protected void addExportMenuItems(JPopupMenu p)
    {
        HMenuItem exportMI;
        // Building the export item can throw IllegalStateException; in that case the popup simply
        // gets no export entry.
        try
        {
            exportMI = new HMenuItem(PACommandNames.EXPORT_PINOUT, m_fpTab);
        }
        catch(IllegalStateException e)
        {
            exportMI = null;
        }

        if(exportMI != null)
        {
            p.add(exportMI);
            // The item is added in every case but shown only when the tab is a project.
            exportMI.setVisible(m_projTab.isProject());
        }
    }

    @Override
    protected void initPopup(JPopupMenu p)
    {
        // Built fresh each time the popup opens. The pins of the selected rows are combined with
        // any ports in the current selection, so both menus act on the same mixed collection.
        Collection<Selectable> pinsAndPorts = new ArrayList<Selectable>(getSelectedModelObjects());
        pinsAndPorts.addAll(getSelection().findObjects(RDISelectableType.PORT));

        // Both menus are built from the same collection. Their items are then added in groups
        // separated by separators: properties and copy, placement, prohibit and user columns, port
        // configuration and DCI cascade, and finally highlight/mark commands.
        PackagePinMenu ppm = new PackagePinMenu(m_fpTab, pinsAndPorts);
        PortMenu pm = new PortMenu(m_fpTab, pinsAndPorts);
        p.add(ppm.getProperties());

        String tip = "Copy all content from selected rows";

        p.add(new HMenuItem(DataTransferUtils.getClipboardCopySelectedRows(getTable()),
                            PAResourceOtoP.PackageTablePanel_COPY_ALL_CONTENT_FROM_SELECTED_ROWS));
        p.addSeparator();
        p.add(ppm.getUnplace());
        p.add(ppm.getSwapLocations());
        p.addSeparator();
        p.add(ppm.getSetProhibitPackagePin(pinsAndPorts));
        p.add(ppm.getClearProhibit(pinsAndPorts));
        p.add(m_fpTab.getPackagePinsView().createEditUserColumnsMenuItem(m_fpTab));
        p.addSeparator();
        p.add(pm.getConfigure());
        p.add(pm.getCreateDciCascade());
        p.add(pm.getRemoveDciCascadeBanks());
        p.addSeparator();
        pm.addHighlightMarkCmds(p);
    }

    @Override
    public void dragExit(DropTargetEvent dte)
    {
        // The pins view is notified before the base class finishes its own drag-exit handling.
        m_fpTab.getPackagePinsView().dragExit(dte);
        super.dragExit(dte);
    }

    @Override
    protected void drop(Selectable dropTarget, Collection<Selectable> dropSource)
    {
        // Dropping and choosing which dragged items may land on a target are both decided by the
        // package pins view, keeping table and view behaviour the same.
        m_fpTab.getPackagePinsView().drop(dropTarget, dropSource);
    }

    @Override
    protected Collection<Selectable> getDroppableItems(Selectable dropTarget)
    {
        return m_fpTab.getPackagePinsView().getDropSource(dropTarget);
    }

    @Override
    public String getName()
    {
        return "Package Pins";
    }

    /**
     * A table that hides by default the columns the device package does not
     * support, such as the low capacitance column.
     */
    private class PackageTable extends HTable
    {
        /**
         * Uses the same resource key as the panel.
         */
        public PackageTable()
        {
            super(PAResourceOtoP.PackageTablePanel_PACKAGE_TABLE);
        }

        public void init(Iterator objItr)
        {
            // Does nothing when the actual model cannot be found, so callers need no null check.
            if(getInnerModel() != null)
            {
                getInnerModel().init(objItr);
            }
        }

        private void resetColumns()
        {
            // Saves the preference string for column order, width and visibility before the model
            // rebuilds its columns, then restores it so the user's layout survives the reset.
            String pref = TableUtils.getTablePreferenceByName(this);
            if(getInnerModel() != null)
            {
                getInnerModel().resetColumns();
            }
            TableUtils.setTablePreferenceByName(this, pref);
        }

        /**
         * Expects an inner-model row index; returns null when there is no inner model.
         */
        private PackagePin getPackagePin(int innerModelRowIndex)
        {
            return getInnerModel() != null ? getInnerModel().getPackagePin(
                    innerModelRowIndex) : null;
        }

        private PackageTableModel getInnerModel()
        {
            // Strips JIDE sorting and filtering wrappers to reach the real model. The cast fails
            // if the actual model is not a PackageTableModel.
            return (PackageTableModel)TableModelWrapperUtils.getActualTableModel(getModel());
        }

        @Override
        public String getTableColumnPreferenceKey()
        {
            return "PACKAGE_FLAT_TABLE_COLUMNS";
        }

        @Override
        public int[] getDefaultHiddenColumns()
        {
            // This can be called before the outer constructor has assigned m_fpTab; returning null
            // there means nothing is hidden yet.
            if(m_fpTab == null)
            {
                return null;
            }
            List<Integer> hidden = new ArrayList<Integer>();
            // Example: a device package whose hasLowCap() is false gets the low-cap column hidden
            // by default, while one that has it shows the column.
            if(!m_fpTab.getFloorplan().getDevicePackage().hasLowCap())
            {
                hidden.add(getModelIndexOfColumn(PackageTableModel.COLUMNS.LOWCAP_COL));
            }
            // An empty list becomes null rather than an empty array.
            return hidden.isEmpty() ? null : Ints.toArray(hidden);
        }

        /**
         * Looks the column up by the enum's title, comparing titles as nulls or by equals, and
         * converts the matching index to a model index. Returns -1 when no title matches.
         * User-defined columns are excluded by the assertion.
         */
        private int getModelIndexOfColumn(PackageTableModel.COLUMNS c)
        {
            assert(c != PackageTableModel.COLUMNS.USER_DEF_COL);
            String name = c.getTitle();
            for(int i = 0; i < getColumnCount(); ++i)
            {
                String cname = getModel().getColumnName(i);
                if(name != null ? name.equals(cname) : cname == null)
                {
                    return convertColumnIndexToModel(i);
                }
            }
            return -1;
        }

        @Override
        public TableCellRenderer createTableColumnCellRenderer(int column)
        {
            // Renderers are chosen by column title through COLUMNS.columnOf, not by position, so
            // they follow columns the user has moved.
            String colName = getColumnName(column);
            PackageTableModel.COLUMNS c = PackageTableModel.COLUMNS.columnOf(colName);
            switch(c)
            {
                case AVAILABLE_COL:
                case CHIP_COL:
                case BANK_COL:
                    // right justify numbers
                    NumberCellRenderer renderer = new NumberCellRenderer();
                    renderer.setHorizontalAlignment(JLabel.TRAILING);
                    return renderer;
                case PORTS_COL:
                    return new CellHelpers.ComboRenderer();
                case PROHIBIT_COL:
                    return new CellHelpers.BooleanRenderer();
                case LOWCAP_COL:
                case DDRMC_ACCESSIBLE_COL:
                    // Both flag columns use the panel's shared boolean renderer, while the
                    // prohibit column uses the editable-style CellHelpers renderer.
                    return new AbstractSelectableTablePanel.BooleanCellRenderer(PackageTablePanel.this);
                case IO_STD_COL:
                    {
                        IOStandardRenderer r = new IOStandardRenderer(PackageTablePanel.this,
                                m_fpTab.getFloorplan());
                        // The IO standard renderer gets the floorplan and is wrapped as a styled
                        // combo box to match its combo editor.
                        return new HTableCellRendererWrappers.StyledComboBox(r);
                    }
                case MIN_TRACE_DELAY_COL:
                case MAX_TRACE_DELAY_COL:
                {
                    // Trace delays show at least one integer digit and at most two fraction
                    // digits. For example, 0.456 renders as "0.46" and .5 as "0.5".
                    NumberFormat format = new DecimalFormat();
                    format.setMinimumIntegerDigits(1);
                    format.setMaximumFractionDigits(2);
                    format.setMaximumFractionDigits(2);
                    return new FloatRenderer(PackageTablePanel.this, format);
                }
                case VCCO_COL:
                {
                    // color dependant voltages
                    return new AbstractSelectableTablePanel.CellRenderer(PackageTablePanel.this)
                    {
                        @Override
                        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
                        {
                            super.getTableCellRendererComponent(table,
                                                                value,
                                                                isSelected,
                                                                hasFocus,
                                                                row,
                                                                column);

                            // voltage conflict, mark it red
                            boolean invalid = (value != null) && value.toString().contains(",");
                            // Example: "1.8,3.3" is drawn red while a single "1.8" uses the normal
                            // or selection foreground. The colour is reset on every call because
                            // renderer components are reused between cells.
                            setForeground(invalid ? Color.red : isSelected ? table.getSelectionForeground() : table.getForeground());
                            return this;
                        }
                    };
                }
                default:
                    return new AbstractSelectableTablePanel.CellRenderer(PackageTablePanel.this)
                    {
                        @Override
                        protected boolean isIconColumn(int column)
                        {
                            // Only the name column draws the object's icon; c is captured from the
                            // enclosing call.
                            return c == PackageTableModel.COLUMNS.NAME_COL;
                        }
                    };
            }
        }

        @Override
        public TableCellEditor createTableColumnCellEditor(int column)
        {
            String colName = getColumnName(column);
            PackageTableModel.COLUMNS c = PackageTableModel.COLUMNS.columnOf(colName);
            // Only the ports, prohibit, IO standard and direction columns get dedicated editors.
            // For any other column, null leaves the choice to the base table.
            switch(c)
            {
                case PORTS_COL:
                {
                    return new PackageCellHelpers.PortsIntelliHintsEditor(m_fpTab);
                }
                case PROHIBIT_COL:
                {
                    return new CellHelpers.BooleanEditor();
                }
                case IO_STD_COL:
                {
                    return new SignalCellHelpers.IOStdEditor(m_fpTab);
                }
                case DIR_COL:
                {
                    return new DirectionEditor();
                }
            }
            return null;
        }

        @Override
        public TableCellEditor getCellEditor(int rowIndex, int columnIndex)
        {
            // Editors that implement a mutable-context interface are given this row's object and
            // the tab each time editing starts, so a reused editor instance always acts on the
            // current row.
            TableCellEditor cellEditor = super.getCellEditor(rowIndex, columnIndex);
            if(cellEditor instanceof IMutableContext.Signals)
            {
                Selectable signal = getObjectFromInnerModel(rowIndex);
                assert signal instanceof Signal;
                ((IMutableContext.Signals)cellEditor).setContext(Arrays.asList((Signal)signal),
                        m_fpTab);
            }
            else if(cellEditor instanceof IMutableContext.PackagePins)
            {
                Selectable pin = getObjectFromInnerModel(rowIndex);
                assert pin instanceof PackagePin;
                ((IMutableContext.PackagePins)cellEditor).setContext(Arrays.asList((PackagePin)pin),
                        m_fpTab);
            }
            return cellEditor;
        }

        @Override
        public void setValueAt(Object aValue, int row, int column)
        {
            String colName = getColumnName(column);
            PackageTableModel.COLUMNS c = PackageTableModel.COLUMNS.columnOf(colName);
            // Two conversions are needed: view-to-sorted row first, then through the remaining
            // wrappers down to the inner model row that getObject expects.
            int modelRowIndex = convertRowIndexToModel(row);
            modelRowIndex = TableModelWrapperUtils.getActualRowAt(getModel(),
                                                                  modelRowIndex);
            
            Object devLoc = PackageTablePanel.this.getObject(modelRowIndex);
            Floorplan fp = m_fpTab.getFloorplan();

            String tip = "Exception message";

            // For the ports column, the typed value is turned into a placement-ready value against
            // this pin location. An IllegalStateException aborts the edit without writing
            // anything; a balloon is shown only when the exception carries a non-empty message.
            if(c == PackageTableModel.COLUMNS.PORTS_COL)
            {
                try
                {
                    aValue = PackageCellHelpers.prepForPlacement(getEditorComponent(), fp, aValue, devLoc);
                }
                catch(IllegalStateException e)
                {
                    if(Strings.isValid(e.getMessage()))
                    {
                        showBalloon(row, column, e.getMessage(), PAResourceOtoP.PackageTreePanel_EXCEPTION_MESSAGE);
                    }
                    requestFocusInWindow();
                    return;
                }
            }
            else if(c == PackageTableModel.COLUMNS.PROHIBIT_COL)
            {
                // Only turning prohibit on needs checking; clearing it is written directly below.
                if(aValue == Boolean.TRUE)
                {
                    SignalTree sigTree = fp.getNetlist().getSignalTree();
                    Collection<Signal> placedPorts = sigTree.getSignals(fp, devLoc);

                    // if ports are placed on the location, ask the user
                    // before unplacing them
                    if(!placedPorts.isEmpty())
                    {
                        String title = "Prohibiting " + devLoc;

                        String msg = Strings.createStringList(placedPorts);

                        String is_msg = " is ";

                        String are_msg = " are ";

                        msg += (placedPorts.size() == 1 ? is_msg : are_msg);

                        String will_be_unplaced_msg = " already placed and will be unplaced first. Would you like to continue?";

                        msg += will_be_unplaced_msg;

                        // Any answer other than Yes, including closing the dialog, leaves the
                        // value unchanged. On Yes the ports are unplaced before the prohibit flag
                        // is written below.
                        int rc = HOptionPane.showConfirmDialog(this, msg, title, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                        requestFocusInWindow();

                        if(rc != JOptionPane.YES_OPTION)
                        {
                            return;
                        }

                        new PortSwigCommands().unplacePorts(fp, placedPorts);
                    }
                }
            }
            else if(c == PackageTableModel.COLUMNS.IO_STD_COL)
            {
                // look up the package's own IO standard of this name
                Object std = fp.getDevicePackage().getIOStandard(aValue.toString());

                // only set if it has changed
                Object currIOStd = getValueAt(row, column);
                if(std == null ? currIOStd == null : std.equals(currIOStd))
                {
                    return;
                }
                aValue = std;
            }

            // Errors from the model write are shown as a balloon instead of propagating out of the
            // editor.
            try
            {
                super.setValueAt(aValue, row, column);
            }
            catch(Exception e)
            {
                showBalloon(row, column, e.getMessage(), PAResourceOtoP.PackageTreePanel_EXCEPTION_MESSAGE);
            }
            finally // finish group if one was started
            {
                // Closes a command group left open during this edit, including when the write
                // threw.
                if(CommandsProcessor.sharedInstance().isStartGroupPending())
                {
                    CommandsProcessor.sharedInstance().finishCommandGroup();
                }
            }

            // Returns focus to the table after the dialog or balloon, so keyboard navigation
            // continues.
            requestFocusInWindow();
        }

        private void showBalloon(int row, int column, String msg, HResource resource)
        {
            // Any active edit is cancelled first, so the balloon is not shown over an open editor.
            if(isEditing())
            {
                cellEditor.cancelCellEditing();
            }

            Rectangle editRect = getCellRect(row, column, false);
            // Shown only when the cell is at least partly visible; otherwise the message is
            // dropped.
            if(getVisibleRect().intersects(editRect))
            {
                final HMultilinePanel label = new HMultilinePanel(msg);
                label.setSize(new Dimension(600, 100));
                label.setText(msg);
                final HBalloonTip tip = new HBalloonTip(label);
                tip.setType(HBalloonTip.Type.ERROR);
                // The tip closes either on a click on its panel or when the timer fires; each path
                // removes the click listener.
                MouseListener tipHider = new MouseAdapter()
                {
                    @Override
                    public void mousePressed(MouseEvent e)
                    {
                        tip.hide();
                        label.removeMouseListener(this);
                    }
                };
                label.addMouseListener(tipHider);
                // Anchored at the horizontal centre of the cell's bottom edge, so it points just
                // below the edited cell.
                tip.show(this, (int)editRect.getCenterX(), ((int)editRect.getY() + ((int)editRect.getHeight())));
                Timer hideTimer = new Timer(4000, new ActionListener()
                {
                    @Override
                    public void actionPerformed(ActionEvent e)
                    {
                        tip.hide();
                        label.removeMouseListener(tipHider);
                    }
                });
                // A single-shot timer closes the tip 4000 ms (four seconds) after it appears.
                hideTimer.setRepeats(false);
                hideTimer.start();
            }
        }
    }
}
