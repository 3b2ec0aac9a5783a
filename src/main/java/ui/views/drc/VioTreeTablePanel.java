/*
 * Shows violation results as a tree table. A root "All Violations" folder holds nested category
 * folders built from each rule's category strings, one row per distinct rule (VioSpec), and a leaf
 * row per violation. loadResults rebuilds the whole tree from a VioResults iterator, then fills
 * folder counts bottom-up, sorts, expands and sizes the columns. The nested VioTreeTable treats
 * model column 2 as description cells that hold links: mouse moves, left clicks and tooltips each
 * re-render the cell and hit-test the point against its links, and a click selects the linked
 * object. Waived state, wrap state, waiver commands and reloads all come from the owning results
 * tab, and waived violations are drawn disabled unless that tab shows waived results.
 */
package ui.views.drc;

import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.TableModelWrapperUtils;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.SelectionMgr;
import ui.data.ahier.AHElement;
import ui.data.common.HFolder;
import ui.data.common.TaskStatus;
import ui.data.common.collection.StringIter;
import ui.data.drc.Vio;
import ui.data.drc.VioResults;
import ui.data.drc.VioSpec;
import ui.dlg.common.PASelectableTreeTablePanel;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.dlg.waiver.CreateWaiverDialog;
import ui.dlg.waiver.WaiverCommand;
import ui.frmwork.LongTask;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventQueueMonitor;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.menu.HCheckBoxMenuItem;
import ui.menu.HMenuItem;
import ui.menu.SelectMenu;
import ui.resource.PAResourceTtoZ;
import ui.resource.utils.HResourceUtils;
import ui.utils.HSystem;
import ui.utils.collection.HIntArrayList;
import ui.utils.jide.table.HTableUtils;
import ui.utils.jide.table.HTreeTable;
import ui.utils.jide.table.HTreeTableRow;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.renderer.namecolumn.NameColumnRenderer;
import ui.views.ProjectTab;

public class VioTreeTablePanel extends PASelectableTreeTablePanel
    implements VioAutoSelectMarkCapable {
    /**
     * Owning results tab; every waived check, the wrap-line action and state, waiver commands and
     * result reloads go through it.
     */
    private final VioResultsTab m_resultsTab;
    /**
     * Root "All Violations" folder row, replaced on each loadResults; addRuleRow and setCounts
     * start from it, so it must be set before any violation is added.
     */
    private VioTreeTableRow m_rootRow;

	/**
	 * Starts with an empty model; rows arrive only through loadResults. The wrap state is copied
	 * from the results tab, but it has an effect only once the description renderer exists,
	 * because VioTreeTable.setWrapLines ignores the call while that renderer is null.
	 */
	public VioTreeTablePanel(ProjectTab projTab, VioResultsTab resultsTab) {
		super(projTab, true, PAResourceTtoZ.VioTreeTablePanel_VIO_TREE_TABLE);
        String tip = "Vio tree table";

        m_resultsTab = resultsTab;
		ArrayList<VioTreeTableRow> rows = new ArrayList<VioTreeTableRow>();
		m_treeTableModel = new VioTreeTableModel(rows);
		setModel(m_treeTableModel);

        setWrapLines(resultsTab.isWrapLine());
	}

	@Override
	protected SortableTable createTable() {
		// Column 0 carries the tree expand handles, so it is made the expandable column and pinned
		// so it cannot be moved from the first position.
		m_treeTable = new VioTreeTable(getResource());
		m_treeTable.setExpandableColumn(0);
        m_treeTable.setAllowFirstColumnToMove(false);
		return m_treeTable;
	}

    @Override
    protected void initPopup(JPopupMenu popup) {
        CopyMessageAction copyMsgAction = new CopyMessageAction();
        HMenuItem copyMsgMI = new HMenuItem(copyMsgAction,
            PAResourceTtoZ.VioTreeTablePanel_COPY_DRC_INFORMATION);
        popup.add(copyMsgMI);

        popup.addSeparator();
        SelectionMgr selection = m_projTab.getSelection();
        // Only Vio and VioSpec objects in the current selection feed the properties submenu;
        // selected folders are left out.
        ArrayList<Selectable> objs = new ArrayList<Selectable>();
        SelectableType[] types = {RDISelectableType.VIO, RDISelectableType.VIOSPEC};
        objs.addAll(selection.findObjects(types));

		SelectMenu sm = new SelectMenu(m_projTab, objs);
        popup.add(sm.getProperties());

        VioAutoSelectMarkSupport.addAutoSelectMarkMenuItem(popup);

		popup.addSeparator();

        String tip = "Wrap lines";
        // Wrap lines command
        HCheckBoxMenuItem wrapCB = new HCheckBoxMenuItem(
            m_resultsTab.getWrapAction(),
            PAResourceTtoZ.VioTreeTablePanel_WRAP_LINES);
        // The check state is read from the results tab when the menu is built, so it matches the
        // current wrap setting.
        wrapCB.setSelected(m_resultsTab.isWrapLine());
		popup.add(wrapCB);

        addCreateWaiverMenu(popup);
    }

    /**
     * Enabled state is worked out once, when the popup is built, while the click handler collects
     * the violations again from the selection at click time.
     */
    private void addCreateWaiverMenu(JPopupMenu popup) {
        String tip = "Create Waiver...";
        HMenuItem createWaiver = new HMenuItem(tip,
            PAResourceTtoZ.VioTreeTablePanel_CREATE_WAIVER);

        // enable 'Create Waiver...' option if at least one un-waived
        // violation is selected
        boolean enable = false;
        // A selected Vio enables the item if it is not waived; a selected rule or folder enables
        // it if any violation leaf under its row is not waived. For example, a folder holding
        // three violations with two waived enables the item.
        for (Selectable obj : getAllSelectedObjects()) {
            if (obj instanceof VioSpec || obj instanceof HFolder) {
                // A null index means the object has no row in this table, and it is skipped. The
                // view index is mapped to the model row because the table may be sorted.
                Integer rowIndex = getRowIndex(obj);
                if (rowIndex != null) {
                    int actualRow =
                        getTable().getActualRowAt(rowIndex);
                    HTreeTableRow row = m_treeTableModel.getRowAt(actualRow);
                    ArrayList<Vio> vioList = new ArrayList<Vio>();
                    getAllVioChild(row, vioList);
                    for (Vio vio : vioList) {
                        if (!m_resultsTab.isVioWaived(vio)) {
                            enable = true;
                            // The break leaves only the inner loop; the outer loop still visits
                            // the remaining selected objects.
                            break;
                        }
                    }
                }
            }
            else if (obj instanceof Vio) {
                if (!m_resultsTab.isVioWaived((Vio) obj)) {
                    enable = true;
                }
            }
        }
        createWaiver.setEnabled(enable);
        createWaiver.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Collection<? extends Selectable> selectables =
                    getAllSelectedObjects();
                // Keyed by violation so each gets one command: selecting a rule row with two
                // unwaived violations plus one of them directly yields two commands, not three.
                HashMap<Vio, WaiverCommand> waiverCommands =
                    new HashMap<Vio, WaiverCommand>();
                for (Selectable selectable : selectables) {
                    if (selectable instanceof Vio) {
                        if (!m_resultsTab.isVioWaived((Vio) selectable)) {
                            Vio vio = (Vio) selectable;
                            if (!waiverCommands.containsKey(vio)) {
                                waiverCommands.put(vio,
                                    m_resultsTab.getWaiverCommand(vio));
                            }
                        }
                    }
                    else if (selectable instanceof VioSpec ||
                             selectable instanceof HFolder) {
                        Integer rowIndex = getRowIndex(selectable);
                        if (rowIndex != null) {
                            int actualRow =
                                getTable().getActualRowAt(rowIndex);
                            HTreeTableRow row =
                                m_treeTableModel.getRowAt(actualRow);
                            ArrayList<Vio> vioList = new ArrayList<Vio>();
                            getAllVioChild(row, vioList);
                            for (Vio vio : vioList) {
                                if (!m_resultsTab.isVioWaived(vio)) {
                                    if (!waiverCommands.containsKey(vio)) {
                                        waiverCommands.put(vio,
                                            m_resultsTab.getWaiverCommand(vio));
                                    }
                                }
                            }
                        }
                    }
                }
                // Commands reach the dialog in the map's iteration order, not in selection order.
                createWaiver(new ArrayList<WaiverCommand>
                    (waiverCommands.values()));
            }
        });
        popup.add(createWaiver);
    }

    /**
     * Opens the waiver dialog with a waiver type derived from the tab's report type. Only a DONE
     * end state triggers work; any other end state leaves the table as it is.
     */
    public void createWaiver(ArrayList<WaiverCommand> waiverCommands) {
        // create waiver
        LongTask.TaskListener taskListener = new LongTask.TaskListener() {
                public void taskEnded(int state) {
                    if (state == TaskStatus.DONE) {
                        // when the create waiver task is done,
                        // reload the results
                        m_resultsTab.loadResults();
                        // Reloading rebuilds every row, so scrolling to the selection afterwards
                        // brings the selected objects back into view.
                        scrollToSelection(m_projTab.getSelection());
                    }
                }
            };

        CreateWaiverDialog waiverDialog = new CreateWaiverDialog(m_projTab,
            WaiverCommand.WaiverType.getWaiverType(m_resultsTab.getReportType()),
            waiverCommands, taskListener);
        waiverDialog.showDialog();
    }

    /**
     * Depth-first walk that appends to vioList the Vio of every childless descendant and recurses
     * into any child that has children. The row passed in is not itself checked, and childless
     * folders or rules add nothing.
     */
    private void getAllVioChild(HTreeTableRow row, ArrayList<Vio> vioList) {
        if (row.hasChildren()) {
            // Raw cast: the children collection is used as a List of tree rows.
            List<HTreeTableRow> children = (List) row.getChildren();
            for (HTreeTableRow child : children) {
                if (!child.hasChildren()) {
                    if (child.getSelectable() instanceof Vio) {
                        vioList.add((Vio) child.getSelectable());
                    }
                }
                else {
                    getAllVioChild(child, vioList);
                }
            }
        }
    }

	void setWrapLines(boolean enable) {
		((VioTreeTable) m_treeTable).setWrapLines(enable);
	}

	/**
	 * Stops event-queue monitoring for the bulk insert and restarts it before counting. The order
	 * matters: clear, root, every violation, counts, sort, expand, size.
	 */
	public void loadResults(VioResults results, boolean isDRC) {
		HEventQueueMonitor.setStopMonitoring(true);
		// Clearing first drops every row of the previous load, including the old root.
		m_treeTableModel.clear();

        HFolder f = new HFolder(
			RDISelectableType.VIOSPEC_CATEGORY, "All Violations");
        m_rootRow = new VioTreeTableRow(f, m_treeTableModel);
		// A null parent adds the root as a top-level row.
		addRow(null, m_rootRow, true);

		Iterator<Vio> it = results.createVioIter();
		while (it.hasNext()) {
            Vio v = it.next();
			addVio(v, isDRC);
		}

		HEventQueueMonitor.setStopMonitoring(false);
        // Counts are set only after all rows exist, because each folder's count sums the violation
        // leaves beneath it.
        setCounts();

		// The column at index 1 is looked up and, when found, sorted by its model index; if it is
		// not found, no sort happens.
		TableColumn tc =
            HTableUtils.getTableColumn(m_treeTable, 1);
		if (tc != null) {
			int index = tc.getModelIndex();
			m_treeTable.sortColumn(index, true, true);
		}

		// Expanding every row makes every violation visible right after a load.
		expandAll();
		sizeAllColumns();
	}

    private void setCounts() {
        setCount(m_rootRow);
    }

    /**
     * Post-order count: a violation row returns 1 and any other row returns the sum of its
     * children, with folders storing that sum. A root over category A with rule R1 (2 violations)
     * and R2 (1) gives A and the root 3 each; a folder with no children stores 0. Rule rows return
     * their sum but store nothing.
     */
    private int setCount(VioTreeTableRow vioRow) {
        if (vioRow.isVio()) {
            return 1;
        }
        else {
            int count = 0;
            if (vioRow.getChildrenCount() > 0) {
                for (Object child : vioRow.getChildren()) {
                    VioTreeTableRow childRow = (VioTreeTableRow) child;
                    count += setCount(childRow);
                }
            }

            if (vioRow.isFolder()) {
                vioRow.getFolder().setCount(count);
            }
            return count;
        }
    }

	@Override
	public void sizeAllColumns() {
		super.sizeAllColumns();
		// After the base sizing, column 0 is stretched to take up the remaining width.
		HTableUtils.stretchToFitColumn(getTable(), 0);
	}

    // NOTE: probably don't need this
	private void sizeNameColumn() {
        TableColumn tc = HTableUtils.getTableColumn(m_treeTable,
            0);

		if (tc != null) {
			int width = HTableUtils.calculateColumnCellWidth(getTable(),
                0);
			// Width is at least 300 pixels: content measuring 180 gives 300, while content
			// measuring 420 keeps 420.
			tc.setPreferredWidth(Math.max(300, width));
		}
	}

    /**
     * Sets the DRC flag on the rule object itself, so every violation of that rule writes to the
     * same VioSpec; within one load every call passes the same flag.
     */
    private void addVio(Vio v, boolean isDRC) {
		VioSpec rule = v.getVioSpec();
        rule.setIsDRC(isDRC);
		// The rule row is found or created under its category path, and the violation becomes a
		// leaf beneath it.
		VioTreeTableRow ruleRow = addRuleRow(rule);
        VioTreeTableRow vioRow = new VioTreeTableRow(m_projTab, v,
            m_treeTableModel);
        addRow(ruleRow, vioRow, true);
	}

	/**
	 * Walks the rule's category strings, each step finding or creating a folder under the previous
	 * one; categories "A" then "B" give root/A/B/rule. With no categories the rule row sits
	 * directly under the root.
	 */
	private VioTreeTableRow addRuleRow(VioSpec rule) {
		// first find the category
		StringIter iter = rule.createCategoryStrIter();
		VioTreeTableRow parentRow = m_rootRow;
		while (iter.hasNext()) {
            String categoryStr = iter.next();
            // A new folder object is built at each step but is discarded when a folder with the
            // same name already exists there.
            HFolder f = new HFolder(
				RDISelectableType.VIOSPEC_CATEGORY, categoryStr);
			parentRow = addCategoryRow(parentRow, f);
		}

		// now parentRow points to the category
		for (Object obj : parentRow.getChildren()) {
            VioTreeTableRow row = (VioTreeTableRow) obj;
			if (row.isRule()) {
				if (row.getRule().equals(rule)) {
					return row;
				}
			}
		}

		// the rule row was not found
        VioTreeTableRow row = new VioTreeTableRow(rule, m_treeTableModel);
        addRow(parentRow, row, true);
		return row;
	}

	/**
	 * Matches by folder name among direct children only, with case-sensitive String.equals; rule
	 * and violation rows among the children are skipped.
	 */
	private VioTreeTableRow addCategoryRow(
			VioTreeTableRow parentRow, HFolder f) {
		for (Object obj : parentRow.getChildren()) {
            VioTreeTableRow row = (VioTreeTableRow) obj;
			if (row.isFolder()) {
				if (row.getFolder().getName().equals(f.getName())) {
					return row;
				}
			}
		}

		// the category folder was not found
        VioTreeTableRow row = new VioTreeTableRow(f, m_treeTableModel);
        addRow(parentRow, row, true);
		return row;
	}

	public void clearTable() {
    }

    /**
     * Replaces the system clipboard contents with plain text; the null owner means no notice is
     * sent when another program takes the clipboard.
     */
    private void copyMessage(String message) {
        Clipboard clipboard =
                getToolkit().getSystemClipboard();

        // create a transferable object from string
        StringSelection contents =
            new StringSelection(message);

        // set transferable object to the clipboard
        clipboard.setContents(contents, null);
    }

    /**
     * After base handling, forwards the event to the DRC view, flagging whether its source is an
     * auto-select-mark-capable component such as this panel or its table.
     */
    public void handleEvent(HEvent ev) {
        super.handleEvent(ev);
        m_projTab.getDRCView().handleAutoSelectMarkEvent(ev,
            ev.getSource() instanceof VioAutoSelectMarkCapable);
    }

	// local classes

    public class VioTreeTable extends HTreeTable
        implements VioAutoSelectMarkCapable {
        /**
         * Description renderer, created lazily and shared by every column above 1; while it is
         * null, setWrapLines does nothing.
         */
        private DescriptionRenderer m_descCellRenderer;

        public VioTreeTable(HResource resource) {
            super(resource);

            addMouseMotionListener(new MouseAdapter() {
                public void mouseMoved(MouseEvent e) {
                    int row = rowAtPoint(e.getPoint());
                    int column = columnAtPoint(e.getPoint());
                    // Maps the view column to the model, then through the model wrappers to the
                    // underlying column; 2 there is the description column.
                    int modelCol =
                        TableModelWrapperUtils.getActualColumnAt(
                            m_treeTableModel,
                            convertColumnIndexToModel(column));

                    // rowAtPoint and columnAtPoint return -1 outside the cells, and those cases
                    // fall through to the default cursor.
                    if (row > -1 && column > -1 && modelCol == 2) {
                        TableCellRenderer cellRenderer =
                            getCellRenderer(row, column);
                        if (cellRenderer == null ||
                            !(cellRenderer instanceof DescriptionRenderer)) {
                            setCursor(Cursor.getDefaultCursor());
                            return;
                        }

                        DescriptionRenderer renderer =
                            (DescriptionRenderer) cellRenderer;

                        Object valueAt = getValueAt(row, column);
                        // The renderer is set up for this exact cell first, because the link test
                        // uses its layout for this value; otherwise it would test whatever cell
                        // was rendered last.
                        renderer.getTableCellRendererComponent(
                            VioTreeTable.this, valueAt, false, false,
                            row, column);

                        Point p1 = e.getPoint();
                        Rectangle rowBounds = getCellRect(row, column, false);
                        Point p2 = rowBounds.getLocation();

                        // Makes the point relative to the cell origin: a mouse at (350, 122) over
                        // a cell starting at (300, 110) is tested at (50, 12).
                        Point point = new Point(p1.x - p2.x, p1.y - p2.y);

                        boolean onLink = renderer.isOverLink(point);
                        if (onLink) {
                            setCursor(SwingUtils.HAND_CURSOR);
                        }
                        else {
                            setCursor(Cursor.getDefaultCursor());
                        }
                    }
                    else {
                        setCursor(Cursor.getDefaultCursor());
                    }
                }
            });
        }

        /**
         * A left click on a description link selects the linked object, replacing the current
         * selection unless Ctrl is held. When a link is followed, base processing is skipped so
         * the click does not also change row selection; other buttons and clicks off links go to
         * the base handler.
         */
        protected void processMouseEvent(MouseEvent e) {
            boolean onHyperlink = false;

            if (SwingUtilities.isLeftMouseButton(e)) {
                Point point = e.getPoint();
                int row = rowAtPoint(point);
                int column = columnAtPoint(point);
                int modelCol =
                    TableModelWrapperUtils.getActualColumnAt(m_treeTableModel,
                        convertColumnIndexToModel(column));

                if (row > -1 && column > -1 && modelCol == 2) {
                    TableCellRenderer cellRenderer =
                        getCellRenderer(row, column);
                    if (cellRenderer == null ||
                        !(cellRenderer instanceof DescriptionRenderer)) {
                        setCursor(Cursor.getDefaultCursor());
                        return;
                    }

                    DescriptionRenderer renderer =
                        (DescriptionRenderer) getCellRenderer(row, column);
                    Object valueAt = getValueAt(row, column);
                    renderer.getTableCellRendererComponent(
                        VioTreeTable.this, valueAt, false, false, row, column);
                    Rectangle rowBounds = getCellRect(row, column, false);
                    Point p2 = rowBounds.getLocation();
                    Point newPoint = new Point(point.x - p2.x, point.y - p2.y);
                    int linkIndex = renderer.getLinkIndex(newPoint);
                    // getLinkIndex returns -1 when the point is not over a link.
                    if (linkIndex > -1) { // point is over a link
                        // Get VioExt here
                        VioTreeTableRow vioTreeTableRow =
                            (VioTreeTableRow) getRowAt(row);
                        if (vioTreeTableRow.isVio()) {
                            VioExt vioExt = vioTreeTableRow.getVioExt();
                            // The link index is resolved through the row's violation extension; an
                            // index with no object is reported through HSystem.throwException.
                            Selectable s = vioExt.getHTMLLinkObject(linkIndex);
                            if (s != null) {
                                boolean controlDown = e.isControlDown();
                                if (!controlDown) {
                                    m_projTab.getSelection().removeAll(this);
                                }
                                m_projTab.getSelection().add(s, this);

                                onHyperlink = true;
                            }
                            else {
                                HSystem.throwException(
                                    "Can't find hyperlink object with index " +
                                    linkIndex, true);
                            }
                        }
                    }

                }
            }

            if (!onHyperlink) {
                super.processMouseEvent(e);
            }
        }

        public String getToolTipText(MouseEvent event) {
            // Tooltips are turned off entirely in robot mode.
            if (HSystem.isRobotMode()) {
                return null;
            }

            Point point = event.getPoint();
            int row = rowAtPoint(point);
            int column = columnAtPoint(point);
            int modelCol =
                TableModelWrapperUtils.getActualColumnAt(m_treeTableModel,
                    convertColumnIndexToModel(column));


            if (row > -1 && column > -1 && modelCol == 2) {
                TableCellRenderer cellRenderer =
                    getCellRenderer(row, column);
                if (cellRenderer == null ||
                    !(cellRenderer instanceof DescriptionRenderer)) {
                    setCursor(Cursor.getDefaultCursor());
                    return "";
                }

                DescriptionRenderer renderer =
                    (DescriptionRenderer) getCellRenderer(row, column);
                Object valueAt = getValueAt(row, column);
                renderer.getTableCellRendererComponent(
                    VioTreeTable.this, valueAt, false, false, row, column);
                Rectangle rowBounds = getCellRect(row, column, false);
                Point p2 = rowBounds.getLocation();
                Point newPoint = new Point(point.x - p2.x, point.y - p2.y);
                int linkIndex = renderer.getLinkIndex(newPoint);
                if (linkIndex > -1) {
                    VioTreeTableRow vioTreeTableRow =
                        (VioTreeTableRow) getRowAt(row);
                    if (vioTreeTableRow.isVio()) {
                        VioExt vioExt = vioTreeTableRow.getVioExt();
                        Selectable s = vioExt.getHTMLLinkObject(linkIndex);
                        // Over a link the tooltip names its target: the netlist's hierarchical
                        // name for an AHElement, the plain name otherwise. Points off links get
                        // the base tooltip.
                        if (s != null) {
                            String name =
                                (s instanceof AHElement)
                            ? m_projTab.getNetlist().getHierName(
                                (AHElement) s)
                            : s.getName();
                            return "Select '" + name + "'";
                        }
                    }
                }
            }

            return super.getToolTipText(event);
        }

        /**
         * Column 1 (the severity column) is hidden by default.
         */
        public int[] getDefaultHiddenColumns() {
            HIntArrayList hiddenColumns = new HIntArrayList();
            hiddenColumns.add(1);
            return hiddenColumns.toArray();
        }

        public String getTableColumnPreferenceKey() {
            // Key under which this table's column layout preferences are stored.
            return "VIO_TREE_COLUMNS";
        }

        /**
         * Column 0 gets the name renderer and column 1 the severity renderer, and every other
         * column shares the single description renderer.
         */
        public TableCellRenderer createTableColumnCellRenderer(int column) {
            if (column == 0) {
                return new VioNameRenderer(VioTreeTablePanel.this);
            }
            else if (column == 1) {
                return new SeverityRenderer(VioTreeTablePanel.this);
            }
            else {
                if (m_descCellRenderer == null) {
                    m_descCellRenderer =
                        new DescriptionRenderer(VioTreeTablePanel.this);
                }
                return m_descCellRenderer;
            }
        }

        public void setWrapLines(boolean b) {
            if (m_descCellRenderer != null)
                setLineWrapEnabled(m_descCellRenderer, b, false);
        }

        /**
         * Greys out waived violations unless the tab shows waived results. Other rows are set back
         * to enabled because Swing reuses renderer components, so a disabled state would otherwise
         * carry over to the next cell painted.
         */
        public Component prepareRenderer(TableCellRenderer renderer,
                int row, int column) {
            Component component = super.prepareRenderer(renderer, row, column);
            Selectable sel = VioTreeTablePanel.this.getSelectableAt(row);
            if (sel instanceof Vio &&
                m_resultsTab.isVioWaived((Vio) sel) &&
                !m_resultsTab.isWaivedResult()) {
                component.setEnabled(false);
            }
            else {
                component.setEnabled(true);
            }
            return component;
        }

        /**
         * Subtracts each column's preferred width from the parent width in order; the first column
         * that no longer fits is set to the remaining width and the walk stops. With a parent of
         * 500 and columns of 200, 250 and 100, the third column becomes 50 and later columns are
         * left as they are.
         */
        public void autoResized() {
            Container parent = getParent();
            if (parent != null) {
                int width = parent.getWidth();
                Enumeration<TableColumn> cols = columnModel.getColumns();
                while (cols.hasMoreElements()) {
                    TableColumn column = cols.nextElement();
                    if ((width - ((int) column.getPreferredWidth())) < 0) {
                        column.setPreferredWidth(width);
                        return;
                    }
                    else {
                        width -= (int) column.getPreferredWidth();
                    }
                }
            }
        }
    }

	/**
	 * Popup action named "Copy", with its long description taken from the resource text.
	 */
	private class CopyMessageAction extends AbstractAction {
		private CopyMessageAction() {
			putValue(Action.NAME, "Copy");
            String tip = "Copy DRC information";
			putValue(Action.SHORT_DESCRIPTION, "Copy");

			putValue(Action.LONG_DESCRIPTION,
				HResourceUtils.getDescription(
                    PAResourceTtoZ.VioTreeTablePanel_COPY_DRC_INFORMATION));

			putValue(Action.SMALL_ICON, HIcon.COPY.getMenuIcon());
		}

		/**
		 * For each selected row, joins every column value with trailing spaces, with rows
		 * separated by the system line separator and no separator after the last row. Null values
		 * are skipped.
		 */
		public void actionPerformed(ActionEvent e) {
			String lf = System.lineSeparator();
			StringBuilder msg = new StringBuilder("");
			int[] rows = m_treeTable.getSelectedRows();
			for (int ii = 0; ii < rows.length; ii++) {
				int row = rows[ii];
				for (int column = 0;
						column < m_treeTable.getColumnCount();
						column++) {
					// Here 2 is compared with the table's column index directly; for rows with a
					// violation extension, the full violation description is copied instead of the
					// cell value.
					if (column == 2) {
						VioTreeTableRow rowObj =
                            (VioTreeTableRow) m_treeTable.getRowAt(row);
						VioExt vioExt = rowObj.getVioExt();
						if (vioExt != null) {
                            msg.append(vioExt.getVioDescription()).append(" ");
							continue;
						}
					}
					Object obj = m_treeTable.getValueAt(row, column);
					if (obj != null) {
						msg.append(obj.toString()).append(" ");
					}
				}
				if (ii < rows.length - 1) {
					msg.append(lf);
				}
			}
			copyMessage(msg.toString());
		}
	}

	/**
	 * Renders the name column, adding counts and severity or waiver icons on top of the base name
	 * rendering.
	 */
	protected class VioNameRenderer extends NameColumnRenderer {

		public VioNameRenderer(AbstractSelectableTablePanel parent) {
			super(parent);
		}

		public Component getTableCellRendererComponent(
				JTable table,
                Object value,
                boolean isSelected,
                boolean hasFocus,
                int row,
                int column) {
			// The base renderer sets the text and icon first; the branches below then adjust them.
			super.getTableCellRendererComponent(
				table, value, isSelected, hasFocus, row, column);
            int modelCol =
                TableModelWrapperUtils.getActualColumnAt(m_treeTableModel,
                    m_treeTable.convertColumnIndexToModel(column));
			if (modelCol == 0) {
                VioTreeTableRow vioTreeTableRow =
                    (VioTreeTableRow) m_treeTable.getRowAt(row);
                // A rule row with children gets its child count appended in grey, as in "R1 (3)".
                // Its icon uses the waived variant only when no violation child is unwaived, so a
                // rule whose three violations are all waived shows the waived icon.
                if (vioTreeTableRow.isRule() && vioTreeTableRow.hasChildren()) {
                    setText(getText() + " (" +
                        vioTreeTableRow.getChildrenCount() + ")");
                    SwingUtils.setTextInParensGray(this);
                    Vio.Severity severity = vioTreeTableRow.getSeverity();
                    HIcon icon = null;
                    boolean waived = true;
                    for (Object child : vioTreeTableRow.getChildren()) {
                        if (child instanceof VioTreeTableRow) {
                            VioTreeTableRow childRow = (VioTreeTableRow) child;
                            if (childRow.isVio()) {
                                Vio vio = childRow.getVio();
                                if (vio != null &&
                                    !m_resultsTab.isVioWaived(vio)) {
                                    waived = false;
                                    break;
                                }
                            }
                        }
                    }
                    if (waived) {
                        // The icon variable passed in is null; the helper's return value is the
                        // icon that is used.
                        icon = ProjectTab.getVioSeverityWaivedIcon(icon,
                            severity);
                    }
                    else {
                        icon = ProjectTab.getVioSeverityIcon(icon, severity);
                    }
                    setIcon(icon.getSmallIcon());
                    return this;
                }

                // Folder icons follow severity: with no severity, open or closed by expansion
                // state; fatal or error, critical warning and warning each use an open group icon
                // whatever the expansion state; any other severity uses the opened folder.
                if (vioTreeTableRow.isFolder()) {
					Vio.Severity severity = vioTreeTableRow.getSeverity();
                    boolean expanded = vioTreeTableRow.isExpanded();
					HIcon icon;
                    if (severity == null) {
						icon = expanded ? HIcon.OPENED_FOLDER :
                            HIcon.CLOSED_FOLDER;
					}
					else if (severity == Vio.Severity.FATAL ||
                            severity == Vio.Severity.ERROR) {
						icon = HIcon.PROGRAM_GROUP_ERROR_OPEN;
					}
                    else if (severity == Vio.Severity.CRITICAL_WARNING) {
						icon = HIcon.PROGRAM_GROUP_CRITICAL_WARNING_OPEN;
					}
					else if (severity == Vio.Severity.WARNING) {
						icon = HIcon.PROGRAM_GROUP_WARNING_OPEN;
					}
					else {
						icon = HIcon.OPENED_FOLDER;
					}
					setIcon(icon.getSmallIcon());
                }
                else if (vioTreeTableRow.isVio()) {
					Vio.Severity severity = vioTreeTableRow.getSeverity();
                    Vio vio = vioTreeTableRow.getVio();
                    HIcon icon = null;
                    if (m_resultsTab.isVioWaived(vio)) {
                        icon = ProjectTab.getVioSeverityWaivedIcon(icon,
                            severity);
                    }
                    else {
                        icon = ProjectTab.getVioSeverityIcon(icon, severity);
                    }
                    setIcon(icon.getSmallIcon());
                }
            }
			return this;
		}
	}

}
