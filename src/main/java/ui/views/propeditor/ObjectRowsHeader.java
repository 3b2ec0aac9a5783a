/*
 * Shows one row per row of an ObjectRowsTable, rendering each row's object as a header-styled cell
 * with its name and icon. Row count, row height, scrolling and selection are tied to that main
 * table. Selection goes through an ObjectRowsHeaderSelectionModel registered as a listener on the
 * tab's SelectionMgr. propertyChange moves that registration whenever the selection model is
 * replaced, and cleanup drops it. The renderer reports labels wider than the column through the
 * WIDTH property, and the STR methods record mouse and key events that getRobotCommand turns into
 * robot commands.
 */
package ui.views.propeditor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.HeadlessException;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import ui.data.Selectable;
import ui.data.SelectionMgr;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.frmwork.resource.HResource;
import ui.frmwork.resource.iResourceComponent;
import ui.frmwork.str.HSTRUtils;
import ui.frmwork.str.iSTRComponent;
import ui.frmwork.str.robot.HRobotUtils;
import ui.resource.RDIResource;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.jide.table.HTableUtils;
import ui.utils.swing.SwingUtils;
import ui.views.BaseTab;

/**
 * A JTable used in the JScrollPane row header to mimick the table that we are maintaining
 * on the right side of the row header.
 */
class ObjectRowsHeader extends JTable implements PropertyChangeListener, iResourceComponent, iSTRComponent {
    /** Property for the width of the table. */
    public static final String WIDTH = "rowHeaderWidth";

    /**
     * Supplies the row count, row objects and row height, and receives forwarded scroll requests.
     */
    ObjectRowsTable m_mainTable; // The main table.
    private BaseTab m_baseTab; // The main view.

    private HResource m_resource;
    /**
     * The last recorded STR events. getRobotCommand builds a command from them and then clears
     * both.
     */
    private MouseEvent m_lastStrMouseEvent;
    private KeyEvent m_lastStrKeyEvent;

    /**
     * Constructor.
     * @param mainTable the main table being used to display the data.
     * @param baseTab the main view.
     */
    public ObjectRowsHeader(ObjectRowsTable mainTable, BaseTab baseTab) {
        m_mainTable = mainTable;
        m_baseTab = baseTab;

        // Copied once, so a later change of the main table's row height is not followed here.
        setRowHeight(m_mainTable.getRowHeight());
        setBackground(m_mainTable.getTableHeader().getBackground());

        setIntercellSpacing(new Dimension(0, 0));
        setShowGrid(false);

        // The listener must be added before setSelectionModel below, so that the resulting
        // selectionModel property change registers the new model with the SelectionMgr.
        addPropertyChangeListener(this);
        setSelectionModel(new ObjectRowsHeaderSelectionModel(this, m_baseTab.getSelection()));

        setDefaultRenderer(Object.class, new HeaderRenderer());
        setResource(RDIResource.PropertyEditor_ROW_HEADER);

        // Register the component.
        HSTRUtils.registerComponent(this);

        // Keep the row count in step with the main table.
        m_mainTable.getModel().addTableModelListener(new TableModelListener() {
            // A structure change makes this table re-query its model, whose row count is read from
            // the main table.
            @Override
            public void tableChanged(TableModelEvent e) {
                ((AbstractTableModel)getModel()).fireTableStructureChanged();
            }
        });

        // One column whose value for each row is the main table's object at the same index, so
        // both tables share row order and count.
        setModel(new AbstractTableModel() {
            @Override
            public int getRowCount() {
                return m_mainTable.getRowCount();
            }
            @Override
            public int getColumnCount() {
                return 1;
            }
            @Override
            public Object getValueAt(int rowIndex, int columnIndex) {
                return m_mainTable.getObject(rowIndex);
            }
        });
    }

    @Override
    public void scrollRectToVisible(Rectangle aRect) {
        // Scrolling this table also scrolls the main table to the same rectangle, keeping rows
        // vertically aligned.
        super.scrollRectToVisible(aRect);
        m_mainTable.scrollRectToVisible(aRect);
    }

    @Override
    public void tableChanged(TableModelEvent e) {
        // JTable.tableChanged may clear the selection while handling the event, so the header's
        // own model is swapped out meanwhile and that clearing does not reach the shared
        // selection. Each swap fires a selectionModel change, so propertyChange unregisters the
        // model from the SelectionMgr and then re-registers it.
        ListSelectionModel sm = getSelectionModel();
        setSelectionModel(HTableUtils.IMMUTABLE_SELECTION_MODEL);
        super.tableChanged(e);
        setSelectionModel(sm);

        // selectionModel is the JTable field, already restored to sm here. The row selection is
        // then rebuilt from the shared selection.
        if (selectionModel instanceof ObjectRowsHeaderSelectionModel) {
            ((ObjectRowsHeaderSelectionModel)selectionModel).syncTableWithSelection();
        }
    }

    @Override
    public void propertyChange(PropertyChangeEvent event) {
        // Only selection-model swaps matter: the old model stops listening to the SelectionMgr and
        // the new one starts. Nothing happens while the tab has no SelectionMgr.
        if ("selectionModel" == event.getPropertyName()) {
            SelectionMgr selection = m_baseTab.getSelection();
            if (selection != null) {
                Object oldModel = event.getOldValue();
                if (oldModel instanceof ObjectRowsHeaderSelectionModel) {
                    selection.removeEventListener((ObjectRowsHeaderSelectionModel)oldModel);
                }
                Object newModel = event.getNewValue();
                if (newModel instanceof ObjectRowsHeaderSelectionModel) {
                    selection.addEventListener((ObjectRowsHeaderSelectionModel)newModel);
                }
            }
        }
    }

    // Delegate for the main table.
    public Object getObject(int rowIndex) {
        return m_mainTable.getObject(rowIndex);
    }
    public boolean contains(Object o) {
        return m_mainTable.contains(o);
    }

    /**
     * Must be called when the header is discarded, otherwise its selection model stays registered
     * with the tab's SelectionMgr.
     */
    void cleanup() {
        ListSelectionModel sm = getSelectionModel();
        if (sm instanceof ObjectRowsHeaderSelectionModel) {
            SelectionMgr selection = m_baseTab.getSelection();
            selection.removeEventListener((ObjectRowsHeaderSelectionModel)sm);
        }
    }

    @Override
    protected void processMouseEvent(MouseEvent e) {
        // The renderer decides hover from the mouse position at paint time, so each mouse and
        // motion event triggers a repaint to move the highlight.
        super.processMouseEvent(e);
        repaint();
    }

    @Override
    protected void processMouseMotionEvent(MouseEvent e) {
        super.processMouseMotionEvent(e);
        repaint();
    }

    // Renders each row as a table header cell of a dummy one-column table, so the header look
    // (including the hover highlight) is reused, and paints the label and icon on top of it.
    private class HeaderRenderer implements TableCellRenderer {
        /**
         * A dummy one-column table whose header component is returned as the renderer for every
         * row.
         */
        private JTable m_table;
        private JLabel m_label;
        private Color m_selectionColor;

        HeaderRenderer() {
            // Applies to the enclosing ObjectRowsHeader, since HeaderRenderer is not itself a
            // component.
            setLayout(new BorderLayout());

            m_label = new JLabel();
            m_label.setBorder(SwingUtils.createEmptyBorder(0, 3, 0, 3));
            m_label.setOpaque(false);

            m_table = new JTable(0, 1) {
                @Override
                protected JTableHeader createDefaultTableHeader() {
                    return new JTableHeader(columnModel) {
                        @Override
                        public void paint(Graphics g) {
                            // The header paints with no title, and the label is then painted over
                            // its whole area.
                            super.paint(g);
                            m_label.setBounds(0, 0, getWidth(), getHeight());
                            m_label.paint(g);
                        }
                    };
                }
            };
            // Keeps the shared tooltip manager from tracking the dummy header, which is used only
            // to paint cells.
            ToolTipManager.sharedInstance().unregisterComponent(m_table.getTableHeader());

            Color c = getSelectionBackground();
            // Same colour as the row selection but with alpha 100 of 255, so the header look shows
            // through a selected row.
            m_selectionColor = new Color(c.getRed(), c.getGreen(), c.getBlue(), 100);
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus, int row, int column) {

            // The dummy header and column are resized to this table on every call, so the header
            // look fills the full cell width.
            TableColumn tableColumn = m_table.getColumnModel().getColumn(0);
            JTableHeader header = m_table.getTableHeader();
            header.setSize(table.getSize());
            tableColumn.setWidth(table.getWidth());
            tableColumn.setHeaderValue(null);

            // Selectable objects show their name and tab icon. Other values show toString with no
            // icon, and null shows an empty label.
            String name = (value instanceof Selectable) ? ((Selectable)value).getName() :
                ((value != null) ? value.toString() : null);
            m_label.setText(name);
            m_label.setIcon((value instanceof Selectable) ?
                    m_baseTab.getIconForObject((Selectable)value, true) : null);
            // Opaque only when selected, so unselected rows show just the header background.
            m_label.setOpaque(isSelected);
            m_label.setBackground(isSelected ? m_selectionColor : null);

            // Update the row header width.
            int cellWidth  = m_table.getCellRect(row, column, false).width;
            // The 2 pixels are padding. Example: a column 100 wide and a label preferring 118
            // gives 120 > 100, so WIDTH fires with 100 and 120. A label of 90 fires nothing, so
            // the width only ever grows here.
            int labelWidth = m_label.getPreferredSize().width + 2;
            if (labelWidth > cellWidth) {
                table.firePropertyChange(WIDTH, cellWidth, labelWidth);
            }

            Rectangle cellRect = table.getCellRect(row, column, true);
            Point mousePos;
            try {
                // getMousePosition gives null when the pointer is not over the table.
                mousePos = table.getMousePosition();
            } 
            catch (NullPointerException | HeadlessException e) {
                // Treat a failed lookup as no mouse position.
                mousePos = null;
            }
            boolean mouseOver  = (mousePos != null) ? cellRect.contains(mousePos) : false;
            int id = mouseOver ? MouseEvent.MOUSE_ENTERED : MouseEvent.MOUSE_EXITED;
            // Synthetic enter or exit events let the dummy header's UI switch its rollover look
            // for this row on or off, since real mouse events never reach it.
            header.dispatchEvent(new MouseEvent(header, id, 0L, 0, 0, 0, 0, false));

            return header;
        }
    }

    public void setResource(HResource resource) {
        m_resource = resource;
        // The resource's enum name becomes the component name only when no valid name was set
        // before.
        if (resource != null && !Strings.isValid(getName())) {
                setName(resource.getEnumName());
        }
    }

    /**
     * @see iResourceComponent#getResource()
     */
    @Override
    public HResource getResource() {
        return m_resource;
    }

    private void _clearSTRVariables() {
        m_lastStrMouseEvent = null;
        m_lastStrKeyEvent = null;
    }

    /**
     * @see iSTRComponent#initSTRComponentListener(java.lang.Runnable)
     */
    @Override
    public void initSTRComponentListener(Runnable r) {
        // Presses and releases are recorded on release under Linux and on press under Windows. On
        // any other system only double-clicks, via mouseClicked, are recorded.
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent e) {
                if (HSystem.isLinux()) {
                    processSTRMouseEvent(r, e);
                }
            }
            @Override
            public void mousePressed(MouseEvent e) {
                if (HSystem.isWindows()) {
                    processSTRMouseEvent(r, e);
                }
            }
            @Override
            public void mouseClicked(MouseEvent e) {
                // Double-clicks on a row are recorded here, and processSTRMouseEvent ignores them,
                // so each double-click is processed once.
                if (!SwingUtils.isDoubleClick(e)) {
                    return;
                }
                int row = rowAtPoint(e.getPoint());
                if (row == -1) {
                    return;
                }
                m_lastStrMouseEvent = e;
                HSTRUtils.processSTREvent(r, false);
            }
        });

        addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(final KeyEvent e) {
                // Only Enter, Escape, Up and Down are recorded; any other key is ignored.
                if (!SwingUtils.isEnterKeyEvent(e) &&
                        !SwingUtils.isEscapeKeyEvent(e) &&
                        !SwingUtils.isUpOrDownKeyEvent(e)) {
                    return;
                }
                // Clear previous value since the below will process focus owner.
                m_lastStrMouseEvent = null;
                m_lastStrKeyEvent = null;
                HSTRUtils.processFocusOwner();

                String cmd = null;
                // Enter and Escape are logged directly as robot commands. Up and Down are
                // processed later, so the row selection has already moved when the event is
                // recorded.
                if (SwingUtils.isEnterKeyEvent(e)) {
                    cmd = HRobotUtils.generateApplyEnterCommand(ObjectRowsHeader.this, true);
                } else if (SwingUtils.isEscapeKeyEvent(e)) {
                    cmd = HRobotUtils.generateApplyEscapeCommand(ObjectRowsHeader.this, true);
                } else {
                    // Wait for the change to be processed.
                    SwingUtilities.invokeLater(() -> {
                        m_lastStrMouseEvent = null;
                        m_lastStrKeyEvent = e;
                        HSTRUtils.processSTREvent(r, false);
                    });
                }
                if (Strings.isValid(cmd))
                    HSTRUtils.log(HRobotUtils.construct(cmd, null));
            }
        });
    }

    private void processSTRMouseEvent(Runnable r, MouseEvent me) {
        _clearSTRVariables();
        // Ensure we process all popup triggers.
        if (SwingUtils.isPopupTrigger(me)) {
            // A popup trigger inside a selectable table panel that has its own popup records
            // nothing here.
            if (AbstractSelectableTablePanel.hasAbstractSelectableTableParent((Component)me.getSource())) {
                AbstractSelectableTablePanel table = AbstractSelectableTablePanel.getAbstractSelectableTableParent((Component)me.getSource());
                if (table != null && table.hasPopup()) {
                    return;
                }
            }
            // Wait for the change to be processed.
            SwingUtilities.invokeLater(() -> {
                m_lastStrMouseEvent = me;
                HSTRUtils.processSTREvent(r, false);
            });
            return;
        }
        int row = rowAtPoint(me.getPoint());
        if (row == -1) {
            return;
        }
        if (SwingUtils.isDoubleClick(me)) {
            _clearSTRVariables();
            return;
        }
        m_lastStrMouseEvent = me;
        HSTRUtils.processSTREvent(r, false);
    }

    /**
     * @see iSTRComponent#getRobotCommand()
     */
    @Override
    public String getRobotCommand() {
        // Builds the command from whichever events were recorded, then clears both so the same
        // event never yields a second command.
        String cmd = HRobotUtils.generateSelectTableCommand(this, m_lastStrMouseEvent, m_lastStrKeyEvent);
        _clearSTRVariables();
        return cmd;
    }
}
