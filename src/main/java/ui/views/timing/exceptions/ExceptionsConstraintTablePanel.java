/*
 * Shows a table of timing exception constraints and links each row to the constraint editor and to
 * design objects. The constructor builds an ExceptionsConstraintTableModel, and the overridden
 * table picks a renderer and editor for each cell by the model's column id. For column ids 3, 4,
 * 5, 16 and 17, when the model marks the cell as an engine value, it shows a hyperlink button that
 * selects the named objects. Column ids 10 and 14 use one shared StatusCellRenderer, which turns
 * each run of digits into a clickable link that opens the matched constraint. Changes to row
 * selection are also pushed into an XDC editor if one is already open.
 */
package ui.views.timing.exceptions;

import com.jidesoft.grid.HyperlinkTableCellEditorRenderer;
import com.jidesoft.grid.RolloverTableUtils;
import com.jidesoft.grid.TableModelWrapperUtils;
import com.jidesoft.swing.StyleRange;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import ui.data.Selectable;
import ui.data.ahier.AHElement;
import ui.data.timing.ExceptionsResults;
import ui.data.timing.constr.sdc.SdcConstrI;
import ui.data.timing.constr.sdc.SdcFromThruToConstr;
import ui.dlg.common.PASelectableTablePanel;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.resource.HResource;
import ui.menu.HMenuItem;
import ui.resource.PAResourceEtoH;
import ui.sdc.SdcCommands;
import ui.utils.HConstant;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.HTableUtils;
import ui.utils.jide.table.HTreeTable;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HHyperLinkButton;
import ui.views.FloorplanTab;
import ui.views.constr.xdc.XdcEditorView;
import ui.views.drc.DescriptionRenderer;
import ui.views.timing.PathTargets.Specifier.TargetSpecifier;

/**
 * Table listing timing exception constraints
 */
public class ExceptionsConstraintTablePanel extends PASelectableTablePanel implements ListSelectionListener {
    
    /**
     * Created in the constructor and read lazily by the table overrides, so rendering and mouse
     * handling depend on setModel having been called.
     */
    private ExceptionsConstraintTableModel m_tableModel;
    private FloorplanTab m_fpTab;
    private ExceptionsResults m_exceptionsResults;
    private ExceptionsResults.ExceptionType m_exceptionType;
    private boolean m_isIgnoredObjects;
    /**
     * One instance serves every cell in column ids 10 and 14, both for painting and for
     * hit-testing links. It therefore holds the state of whichever cell it rendered last.
     */
    private StatusCellRenderer m_statusCellRenderer;
            
    protected ExceptionsConstraintTablePanel(FloorplanTab tab,
                                          ExceptionsResults exceptionsResults,
                                          ExceptionsResults.ExceptionType exceptionType,
                                          boolean isIgnoredObjects,
                                          HResource resource) {
        super(tab, true, resource);

        m_fpTab = tab;
        m_exceptionsResults = exceptionsResults;
        m_exceptionType = exceptionType;
        m_isIgnoredObjects = isIgnoredObjects;
        
        // The model gets everything this panel was given and owns loading the rows, which is why
        // initSelectableTable does nothing.
        m_tableModel = new ExceptionsConstraintTableModel(tab, exceptionsResults, exceptionType, isIgnoredObjects);
        setModel(m_tableModel);
        // This installs on m_table, so the table must already exist by this point; the listener is
        // added last, after the model is in place.
        RolloverTableUtils.install(m_table);
        sizeAllColumns();
        getSelectionModel().addListSelectionListener(this);
        
    }
           
    @Override
    protected HTable createTable() {
        // Built before the table because the getCellRenderer override returns this instance and
        // setLineWrapEnabled below configures it.
        m_statusCellRenderer = new StatusCellRenderer(this);
        
        m_table = new HTable(getResource()) {
            @Override
            public TableCellRenderer getCellRenderer(int row, int column) {
                // Maps the view column to its model index and then to a stable column id, so the
                // switch still holds when columns are reordered or hidden. The row is converted to
                // the inner model before the engine-value check.
                ExceptionsConstraintTableModel constraintTableModel = m_tableModel;
                int modelColumn = this.getColumnModel().getColumn(column).getModelIndex();
                int columnId = constraintTableModel.getColumnId(modelColumn);
                boolean isEngineValue = constraintTableModel.isEngineValue(convertRowToInnerModel(row), modelColumn);
                // A new plain renderer is made on every call, and the elide style is read from
                // preferences each time, with "Middle" as the default. A change made through the
                // popup's elide menu therefore shows up on the next repaint.
                AbstractSelectableTablePanel.CellRenderer cellRenderer = new AbstractSelectableTablePanel.CellRenderer(ExceptionsConstraintTablePanel.this);
                HConstant.ELIDE_STYLE elideStyle = Strings.getElideStyle(
                    UserPreferences.sharedInstance().getPreference("REPORT_EXCEPTION_TABLE_ELIDE_SETTING",
                    "Middle"));
                cellRenderer.setElideStyle(elideStyle);
                
                switch (columnId) {
                    // Link columns fall through to the break when the cell is not an engine value.
                    // For example, a non-engine value in column id 4 ends up with the plain
                    // renderer and two significant digits.
                    case 3:
                    case 4:
                    case 5:    
                    case 16:
                    case 17:
                        if (isEngineValue) {
                            return new ExceptionsHyperlinkEditorRenderer(); 
                        }
                        break;
                    // Column ids 7, 8 and 9 skip the default branch only so that they reach the
                    // two-significant-digit setting below.
                    case 7:
                    case 8:
                    case 9:
                        break;
                    // Both status columns return the same shared renderer, so the mouse handlers
                    // below can cast it to StatusCellRenderer.
                    case 10:                                        
                        return m_statusCellRenderer;
                    case 14:
                        return m_statusCellRenderer;
                    default:
                        return cellRenderer;
                }
                
                cellRenderer.setNumOfSignificantDigits(2);
                return cellRenderer;
            }
            
            @Override
            public TableCellEditor getCellEditor(int row, int column) {
                // Mirrors getCellRenderer so that an engine-value link cell is edited by a
                // hyperlink button, which lets a click reach actionPerformed. Every other cell
                // falls through the switch to the column's default editor.
                ExceptionsConstraintTableModel constraintTableModel = m_tableModel;
                int modelColumn = this.getColumnModel().getColumn(column).getModelIndex();
                int columnId = constraintTableModel.getColumnId(modelColumn);
                boolean isEngineValue = constraintTableModel.isEngineValue(convertRowToInnerModel(row), modelColumn);
                
                switch (columnId) {
                    case 3:
                    case 4:
                    case 5:
                    case 16:
                    case 17:
                        if (isEngineValue) {
                            return new ExceptionsHyperlinkEditorRenderer();
                        }
                }
                return super.createTableColumnCellEditor(column);
            }
            
            @Override
            protected void processMouseEvent(MouseEvent e) {
                // Left clicks on digit links in a status cell are consumed here. Any other event,
                // or a click that finds no matched constraint, is passed on to the normal table
                // handling.
                boolean onHyperlink = false;
                
                if (SwingUtilities.isLeftMouseButton(e)) {
                    // get the cell
                    int row = rowAtPoint(e.getPoint());
                    int column = columnAtPoint(e.getPoint());
                    // The view column is resolved through any wrapping models to the actual column
                    // and then to its column id, and only the status columns 10 and 14 are
                    // examined.
                    int modelCol = TableModelWrapperUtils.getActualColumnAt(m_tableModel, convertColumnIndexToModel(column));
                    modelCol = m_tableModel.getColumnId(modelCol);
                    if (row > -1 && column > -1 && 
                        (modelCol == 10 
                        || modelCol == 14)) {
                    
                        // get the cell renderer
                        StatusCellRenderer renderer = (StatusCellRenderer) getCellRenderer(row, column);
                        if (renderer == null) {
                            setCursor(Cursor.getDefaultCursor());
                            return;
                        }

                        // get the cell value
                        Object valueAt = getValueAt(row, column);

                        // convert the mouse point into the cell renderer space
                        renderer.getTableCellRendererComponent(this, valueAt, false, false, row, column);
                        Point p1 = e.getPoint();
                        Rectangle rowBounds = getCellRect(row, column, false);
                        Point p2 = rowBounds.getLocation();
                        // Makes the point relative to the cell. For example, a click at (250, 40)
                        // in a cell whose rectangle starts at (200, 32) becomes (50, 8).
                        Point point = new Point(p1.x - p2.x, p1.y - p2.y);
                        int linkIndex = renderer.getLinkIndex(point);
                        if (linkIndex > -1) {
                            // The digit text at the link index is parsed as an int and used to
                            // look up the constraint in the model.
                            String text = renderer.getConstraint(linkIndex);
                            if (text != null) {
                                Selectable s = m_tableModel.getMatchedConstraint(m_fpTab, Integer.parseInt(text));
                                if (s != null) {
                                    openTimingConstraintEditor(m_fpTab, s);
                                    onHyperlink = true;
                                } else if ((m_fpTab != null)  && (m_fpTab.getFloorplan() != null) && 
                                           (m_fpTab.getFloorplan().getXdcConstrRegister() != null) &&
                                           (m_fpTab.getFloorplan().getXdcConstrRegister().getConstraintsTooLarge())) {
                                    // display message when constraints are too large
                                    String msg = "Timing constraints are too large in this design, unable to open constraints editor.";
                                    HOptionPane.showMessageDialog( msg, "Constraints", JOptionPane.INFORMATION_MESSAGE);
                                } else {
                                    HSystem.throwException("Can't find hyperlink object with index " + linkIndex);
                                }
                            }
                        } 
                    }
                }
                if (!onHyperlink) {
                    super.processMouseEvent(e);
                }
            }

            @Override
                protected void processMouseMotionEvent(MouseEvent e) {
                // Hovering over a digit link in a status cell shows the hand cursor. Motion events
                // in those columns are not passed to the table's own motion handling.
                int row = rowAtPoint(e.getPoint());
                int column = columnAtPoint(e.getPoint());
                int modelCol = TableModelWrapperUtils.getActualColumnAt(m_tableModel, convertColumnIndexToModel(column));
                modelCol = m_tableModel.getColumnId(modelCol);
                if (row > -1 && column > -1 && 
                    (modelCol == 10
                    || modelCol == 14)) {
                    
                    // get the cell renderer
                    DescriptionRenderer renderer = (DescriptionRenderer) getCellRenderer(row, column);
                    if (renderer == null) {
                        setCursor(Cursor.getDefaultCursor());
                        return;
                    }
                    
                    // get the cell value
                    Object valueAt = getValueAt(row, column);
                    
                    // convert the mouse point into the cell renderer space
                    renderer.getTableCellRendererComponent(this, valueAt, false, false, row, column);
                    Point p1 = e.getPoint();
                    Rectangle rowBounds = getCellRect(row, column, false);
                    Point p2 = rowBounds.getLocation();
                    Point point = new Point(p1.x - p2.x, p1.y - p2.y);                    
                    boolean onLink = renderer.isOverLink(point);
                    if (onLink) {
                        setCursor(SwingUtils.HAND_CURSOR);
                    } else {
                        setCursor(Cursor.getDefaultCursor());
                    }
                } else {
                    super.processMouseMotionEvent(e);
                }
            }
        };
        
        setTransferHandler(createTransferHandler());
        // Turns off line wrapping for the status renderer only; all other renderers keep the
        // table's default.
        m_table.setLineWrapEnabled(m_statusCellRenderer, false, false);    
        return m_table;
    }
    
    @Override
    protected void initSelectableTable(Iterator objIter) {
        // this is done by the table model.
    }
          
    @Override
    public Selectable getObject(int row) {
        // The row is passed straight to the model. The hyperlink renderer calls this with a row
        // that it has already converted to an actual model row.
        return m_tableModel.getConstraint(row);
    }
    
    @Override
    protected void tableDoubleClicked(MouseEvent e) {
        super.tableDoubleClicked(e);
        // The parent's double-click handling runs first, and then the selected constraint opens in
        // the editor.
        openTimingConstraintEditor(m_fpTab, getSelectedObject());
    }
          
    @Override
    protected void initPopup(JPopupMenu popup) {
        HMenuItem item = new HMenuItem("View Constraint", PAResourceEtoH.ExceptionsConstraintTablePanel_VIEW_CONSTRAINT);
        item.addActionListener(new ActionListener() {           
            @Override
            public void actionPerformed(ActionEvent e) {
                openTimingConstraintEditor(m_fpTab, getSelectedObject());
            }
        });
        popup.add(item);
        // The elide menu writes the same preference key that getCellRenderer and getElidedText
        // read, so both plain and hyperlink cells follow the user's choice.
        popup.add((m_table.new HTableElideMenu("REPORT_EXCEPTION_TABLE_ELIDE_SETTING")));    
    }
    
    private void openTimingConstraintEditor(FloorplanTab fpTab, Selectable selectable) {
        // An XDC editor view is added before the type check, so the editor view is added even when
        // the selection is not an SdcConstrI; only SdcConstrI objects are then shown in it.
        XdcEditorView editorView = fpTab.getWorkspace().addXdcEditorView();
        
        if (selectable instanceof SdcConstrI) {
            editorView.showConstr((SdcConstrI)selectable, true);
        }
    }
    
    @Override
    public void valueChanged(ListSelectionEvent e) {
        // Unlike a double click, this only updates an editor that is already open and never
        // creates one. A null editor view or a non-SDC selection makes it do nothing.
        XdcEditorView editorView = m_fpTab.getWorkspace().getXdcEditorView();                 
        if (editorView != null) {
            Selectable sel = getSelectedObject();
            if (sel instanceof SdcConstrI) {
                editorView.showConstr((SdcConstrI)sel, true);
            }
        }
    }
    
    /**
     * A new instance is created on every getCellRenderer or getCellEditor call for a link cell.
     * Its fields describe the cell it was last configured for, and actionPerformed reads them
     * later.
     */
    protected class ExceptionsHyperlinkEditorRenderer extends HyperlinkTableCellEditorRenderer 
                                                         implements ActionListener {
        
        private ExceptionsHyperLinkCellButton m_hyperLinkCellButton;
        private String m_tclCommand;
        private String m_currentInstace;
        /**
         * Holds the single netlist element shown in the cell. It is used only when no Tcl command
         * was built for the cell.
         */
        private ArrayList<Selectable> m_selectables;
         
        //  implement hyper link button action
        @Override
        public void actionPerformed(final ActionEvent e) {

            // Selection runs later on the event thread, after the current event has finished, and
            // reads the fields as they stand at that time.
            SwingUtilities.invokeLater(() -> selectObjects());        
        }

        private void selectObjects() {
            // Does nothing while a long task is running.
            if (HSystem.checkLongTaskRunning(ExceptionsConstraintTablePanel.this)) {
                return;
            }

            // A Tcl target text takes priority over the stored selectables. For example, a from
            // cell whose target text is T runs "select_objects T".
            if (Strings.isValid(m_tclCommand)) {
                try {
                    String selectObjects = "select_objects " + m_tclCommand;
                    if (Strings.isValid(m_currentInstace)) {
                        // The current scope is saved in old_scope and restored afterwards, so the
                        // selection runs under the constraint's instance and the user's scope is
                        // left unchanged, also when a command in between fails.
                        SdcCommands.executeCommandWithoutEchoScoped("set old_scope [current_instance .]");
                        try {
                            SdcCommands.executeCommandWithoutEchoScoped("current_instance " + m_currentInstace);
                            SdcCommands.executeCommandWithoutEchoScoped(selectObjects);
                        } finally {
                            SdcCommands.executeCommandWithoutEchoScoped("current_instance $old_scope");
                        }
                    } else {
                        SdcCommands.executeCommandWithoutEcho(selectObjects);
                    }
                } catch (CommandFailedException ex) {
                    // A failed command shows an error dialog titled with the button's text; the
                    // exception is not rethrown.
                    HOptionPane.showMessageDialog(m_fpTab.getTopLevelFrame(),
                            "Error selecting " + m_hyperLinkCellButton.getText(),
                            m_hyperLinkCellButton.getText(), JOptionPane.ERROR_MESSAGE);
                }
            } else if (m_selectables != null && m_selectables.size() > 0) {
                // Clearing first makes the cell's element replace the current selection instead of
                // adding to it, and this panel is passed as the source of the change.
                m_fpTab.getSelection().clearSelections(ExceptionsConstraintTablePanel.this);
                m_fpTab.getSelection().addAll(m_selectables, ExceptionsConstraintTablePanel.this);            
            }
        } 
                  
        @Override
         public Component createTableCellEditorRendererComponent(JTable table, int row, int column) {
            // A new button is built on every call with the cell's raw text, and this renderer
            // listens for its clicks. A tooltip is registered only when the value is valid.
            Object value = table.getValueAt(row, column);
            String stringValue = (value != null) ? value.toString() : "";
            String tip = "Hyper Link Cell Button";
            m_hyperLinkCellButton = new ExceptionsHyperLinkCellButton(stringValue, PAResourceEtoH.ExceptionsConstraintTablePanel_HYPER_LINK_CELL_BUTTON);
            if (Strings.isValid(value)) {
                ToolTipManager.sharedInstance().registerComponent(m_hyperLinkCellButton);
            }
            m_hyperLinkCellButton.addActionListener(this);
            return m_hyperLinkCellButton;
        }

        // Update button text, action command and colors for the cell
        @Override
        public void configureTableCellEditorRendererComponent(JTable table, Component editorRendererComponent, 
                                                        boolean forRenderer, Object value, boolean isSelected,
                                                        boolean hasFocus, int row, int column) {
            super.configureTableCellEditorRendererComponent(table, editorRendererComponent, forRenderer, value,
                                                            isSelected, hasFocus, row, column);
            // The view row and column are resolved through the table's wrapping models down to
            // m_tableModel. The checks below compare against that actual column index, not against
            // the column id.
            int actualRow = TableModelWrapperUtils.getActualRowAt(m_table.getModel(), m_table.convertRowIndexToModel(row), m_tableModel);
            int actualColumn = TableModelWrapperUtils.getActualColumnAt(m_table.getModel(), m_table.convertColumnIndexToModel(column), m_tableModel);
            Selectable selectable = getObject(actualRow);
            // Reset on every configure so that a cell which yields no target text does not reuse
            // the previous cell's command.
            m_tclCommand = "";
            if (selectable instanceof SdcFromThruToConstr) {
                if (actualColumn == 3) {
                    m_tclCommand = ((SdcFromThruToConstr) selectable).getFromAsString();
                } else if (actualColumn == 4) {
                    // Several thru targets are joined into a Tcl concat expression. For example,
                    // targets a and b give "[concat a b ]", a single target a gives " a", and no
                    // targets leave it empty.
                    TargetSpecifier[] specifiers = ((SdcFromThruToConstr) selectable).getThruTargetSpecifiers();
                    if (specifiers.length > 1) {
                        m_tclCommand = "[concat";
                    }
                    for (TargetSpecifier specifier : specifiers) {
                        m_tclCommand += " " + specifier.getTarget();
                    }
                    if ( specifiers.length > 1) {
                        m_tclCommand += " ]";
                    }
                } else if ( actualColumn== 5) {
                    m_tclCommand = ((SdcFromThruToConstr) selectable).getToAsString();
                }
                // Records the constraint's cell name so that selectObjects can run the selection
                // with that instance as the current instance.
                m_currentInstace = ((SdcFromThruToConstr) selectable).getCurrentCellName();
                
            }
            String hierName = "";
            // For a netlist element, the button shows its hierarchical name, elided to fit the
            // cell, and the element becomes the sole selectable.
            if (value != null && (value instanceof AHElement && value instanceof Selectable)) {
                hierName = m_fpTab.getNetlist().getHierName((AHElement) value);
                String elidedHierName = getElidedText(hierName, table, row, column);
                m_hyperLinkCellButton.setText(elidedHierName);
                m_selectables = new ArrayList(Arrays.asList((Selectable)value));
            }
            if (m_hyperLinkCellButton != null) {
                // The full hierarchical name is preferred over the Tcl text as the action command.
                // Because the tooltip returns the action command, hovering shows the unelided
                // text.
                String actionCommand = Strings.isValid(hierName) ? hierName : (Strings.isValid(m_tclCommand) ? m_tclCommand : "");
                if (Strings.isValid(actionCommand)) {
                    m_hyperLinkCellButton.setActionCommand(actionCommand);
                    m_hyperLinkCellButton.setRolloverEnabled(true);       
                }
            }
            // The colors follow the row's selection state so that the button blends into the table
            // row.
            editorRendererComponent.setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
            editorRendererComponent.setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
        }

        // Implements TableCellRenderer interface
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                                                       int row, int column) {
            // Builds and configures a fresh button on every paint, which also refreshes the
            // command fields from this cell.
            Component rendererComponent = createTableCellEditorRendererComponent(table, row, column);
            configureTableCellEditorRendererComponent(table, rendererComponent, true, value, isSelected, hasFocus, row,
                                                      column);
            return rendererComponent;
        }
        
        private String getElidedText(String hierName, JTable table, int row, int column) {
            HConstant.ELIDE_STYLE elideStyle = Strings.getElideStyle(
                    UserPreferences.sharedInstance().getPreference(
                            "REPORT_EXCEPTION_TABLE_ELIDE_SETTING",
                            "Middle"));
            Rectangle colRect = null;
            // Under the DEFAULT or RIGHT style, or with no table, the name is returned unchanged.
            // For other styles it is shortened to fit the cell's rectangle, using the same
            // one-pixel insets as the button's border.
            if ((elideStyle != HConstant.ELIDE_STYLE.DEFAULT) && (elideStyle != HConstant.ELIDE_STYLE.RIGHT) && table != null) {
                colRect = table.getCellRect(row, column, false);
            }
            
            if ((elideStyle != HConstant.ELIDE_STYLE.DEFAULT) && (elideStyle != HConstant.ELIDE_STYLE.RIGHT) && table != null) {
                String elidedStr =  HTableUtils.getAbbreviatedString(table, 
                                                    hierName, 
                                                    colRect, 
                                                    new Insets(1, 1, 1, 1), 
                                                    elideStyle);
                return elidedStr;
            }
            return hierName;
        }
    }
    
    /**
     * The hyperlink button displayed in the cell
     */
    private class ExceptionsHyperLinkCellButton extends HHyperLinkButton {
        
        /**
         * The content area is not filled but the button is opaque, so the background set in
         * configure paints the whole cell. Focus requests are off so that the table keeps focus.
         */
        private ExceptionsHyperLinkCellButton(String text, HResource resource) {
            super(text, resource);
            setHorizontalAlignment(SwingConstants.LEADING);
            setContentAreaFilled(false);
            setOpaque(true);
            setRequestFocusEnabled(false);
            setBorder(SwingUtils.createEmptyBorder(1,1,1,1));
            setRecordable(false);
            setForegroundOfState(2, getForeground());
            setForegroundOfState(1, getForeground());
            
            addMouseListener(new MouseAdapter() {
                @Override
                public void mousePressed(MouseEvent me) {
                    // A press is forwarded to the table only when the button sits directly inside
                    // an HTreeTable; the event is first converted into the table's coordinates.
                    Object obj = me.getSource();
                    if (!(obj instanceof ExceptionsHyperLinkCellButton)) {
                        return;
                    }
                    ExceptionsHyperLinkCellButton btn = (ExceptionsHyperLinkCellButton) obj;
                    if ( !( btn.getParent() instanceof HTreeTable ) ) {
                        return;
                    }
                    HTreeTable tt = (HTreeTable) btn.getParent();
                    MouseEvent newME = SwingUtilities.convertMouseEvent(btn, me, tt);
                    ((HTreeTable) btn.getParent()).processMousePressedEvent(newME);
                }
            });
        }
        
        @Override
        public boolean checkBackgroundProgressBar() {
            // Always returns false.
            return false;
        }
        
        @Override
        public String getToolTipText() {
            // Returns the action command set in configure: the full hierarchical name or the Tcl
            // target text.
            return this.getActionCommand();
        }
    }
    
    private class StatusCellRenderer extends DescriptionRenderer {
       
        /**
         * Digit runs from the cell last customized, in text order, so a link index from
         * getLinkIndex selects the matching number.
         */
        private ArrayList<String> m_constraints = new ArrayList<>();

        public StatusCellRenderer(AbstractSelectableTablePanel parent) {
            super(parent);
        }
        
        @Override
        protected void customizeStyledLabel(JTable table, Object value, boolean isSelected, 
                                        boolean hasFocus, int row, int column) {
            super.customizeStyledLabel(table, value, isSelected, hasFocus, row, column);
            // The parent styles the label first. The list is then rebuilt, and every digit run
            // becomes a blue style range. For example, "Overridden by 12, 7" records "12" and "7"
            // with ranges starting at offsets 14 and 18.
            m_constraints.clear();
            String status = value.toString();
            Matcher matcher = Pattern.compile("\\d+").matcher(status);
            while(matcher.find()) {
                String match = matcher.group();
                m_constraints.add(match);
                StyleRange styleRange = new StyleRange(matcher.start(), match.length(), 0, Color.blue, 8);
                addStyleRange(styleRange);
            }
            setText(status);
        } 

        /**
         * Returns null for an index past the recorded runs; processMouseEvent checks for null and
         * does nothing in that case.
         */
        public String getConstraint(int linkIndex) {
            if (linkIndex < m_constraints.size())
                return m_constraints.get(linkIndex);
            return null;
        }
    } 
   

}
