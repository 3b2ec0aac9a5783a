/*
 * Shows processor-system parameters in a JIDE tree table whose rows each wrap either a Folder or
 * an AbstractData, and draws each data cell with that data's live editor component. Subclasses
 * fill the table through createRows, which initTreeTable calls while column-preference tracking is
 * paused; updateView clears the rows and rebuilds them in either tree or flat form. getParameter
 * looks a parameter up by its upper-cased id and builds its components against the model's GUI
 * param. Values recorded with backupOrigData can be written back to the model in one batch by
 * resetAllParamValue. The search row and an optional local panel are built by createSearchPanel
 * and then moved into the container that setSearchPanel receives.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system7.ps7_v1_4;

import com.jidesoft.grid.QuickFilterField;
import com.jidesoft.grid.Row;
import com.jidesoft.plaf.UIDefaultsLookup;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import ui.customizerjni.HACGCGuiParam;
import ui.customizerjni.HACGCJModel;
import ui.customizerjni.HACGCPairStrStr;
import ui.customizerjni.HACGCVectorPairStrStr;
import ui.data.Selectable;
import ui.data.SelectionMgr;
import ui.data.coregen.xpegua.HACGCJUtils;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.dlg.common.selectablepanel.SelectableTreeTablePanel;
import ui.frmwork.resource.HResource;
import ui.utils.jide.table.HTableColumnPreferenceKeeper;
import ui.utils.jide.table.HTableUtils;
import ui.utils.jide.table.HTreeTable;
import ui.utils.jide.table.HTreeTableRow;
import ui.utils.jide.table.helper.ITableColumnPreferenceCompatible;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HEmptyBorder;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.radiobutton.HRadioButton;

public class ZynqTreeTablePanel extends SelectableTreeTablePanel{

    /**
     * When false, initSelection swaps in a fresh SelectionMgr before the superclass sets selection
     * up.
     */
    protected boolean m_implementSelection;
    protected HACGCJModel m_model;
    /**
     * getParameter upper-cases the id before the lookup, so an entry is reachable through it only
     * under an upper-case key.
     */
    protected HashMap<String, Parameter> paramMap ;

    protected HashMap<String, ZynqTreeTableRow> dataMap ;
    /**
     * Filled by addListener.
     */
    protected  ArrayList<ZynqModelListener> listeners = new ArrayList<>();
    protected boolean m_backup;
    private boolean m_showFlatView;

    /////////////////////////////////////RESET_PARAM/////////////////////
    private class DataPair {
        public String id;
        public String value;
    }
    /**
     * Kept in insertion order and not de-duplicated; resetAllParamValue replays it in that order
     * and never clears it, so a reset can be repeated.
     */
    private Vector<DataPair>  backup;


    private JComponent m_localPanel;
    private JComponent m_searchPanel;
    private JComponent m_topPanel;

    public ZynqTreeTablePanel(HACGCJModel model, boolean implementSelection,HResource resource)
    {
        super(null, resource) ;
        m_model = model;
        m_implementSelection = implementSelection;
        dataMap = new HashMap<>();
        backup = new Vector<>();
        m_backup = true;
        m_selection = new SelectionMgr();
        m_showFlatView = false;
        paramMap = ParamData.getParamData(model).getParamMap();
        // Sorting is turned off here only if the superclass constructor has already created
        // m_treeTable.
        setDefaultTabelProperty();
    }

    @Override
    protected void initSelection(){
        if(!m_implementSelection) {
            m_selection = new SelectionMgr();
        }
        super.initSelection();
    }

    @Override
    public Icon getIconForObject(Selectable obj) {
        // An ImageIcon with no image, so objects get no visible icon.
        return new ImageIcon();
    }

    @Override
    protected void initPopup(JPopupMenu p)
    {
    }
    
    @Override
    protected void addExportMenuItems(JPopupMenu p)
   {
   }

    protected void createRows() {
       //Subclasses should override this method to create new rows
   }
    /**
     * Maps the mouse point to a cell and returns the AbstractData tooltip of that row. It returns
     * null for folder rows and for points outside any cell, which makes
     * ZynqTreeTable.getToolTipText fall back to a tooltip built from the cell text.
     */
    protected java.lang.String getToolTip(ui.utils.jide.table.HTreeTable table,java.awt.event.MouseEvent event) {
        Point cell = HTableUtils.getCellAt(table, event.getPoint());
        if (cell == null)
            return null;
        Row row = table.getRowAt((int) cell.getY());

        assert(row instanceof  ZynqTreeTableRow);
        ZynqTreeTableRow obj = (ZynqTreeTableRow) row;
        Selectable sel = obj.getSelectable();
        if (sel instanceof AbstractData) {
            return ((AbstractData) sel).getToolTip();
        }
        return null;
    }

    protected void initTreeTable()
   {
        // Pausing the keeper stops the column changes made while rows are rebuilt from being
        // recorded as user preferences. Any saved preference is applied afterwards, so it wins
        // over the rebuild.
        HTableColumnPreferenceKeeper keeper = m_treeTable.getTableColumnPreferenceKeeper();
        if( keeper != null) {
            keeper.ignoreColumnChanges(true);
        }
        createRows();
        sizeColumns();
        if( keeper != null) {
            keeper.ignoreColumnChanges(false);
        }

        if (m_treeTable instanceof ITableColumnPreferenceCompatible && m_treeTable.hasTableColumnPreference())
            m_treeTable.loadTableColumnPreference();


   }

    private void setDefaultTabelProperty()
    {
        if (null != m_treeTable)
        {
            m_treeTable.setSortingEnabled(false);
        }
    }

    public void updateView(boolean switchedFlat) {
        // The test is true when switchedFlat equals m_showFlatView. For example, with the tree
        // view showing and switchedFlat false, the expansion is saved; with the flat view showing
        // and switchedFlat false, it is not.
        if (switchedFlat && m_showFlatView || !switchedFlat && !m_showFlatView) {
            saveExpandedState();
        }

        //Expansion not necessary if viewing flat
        m_treeTable.setShowsRootHandles(!m_showFlatView);


        clearTable();

        initTreeTable();

    }

    @Override
    public void clearTable() {
        // An empty model is left alone. Otherwise the expanded rows are recorded in the model
        // before the rows and the object map are cleared.
        if (m_treeTableModel.getRowCount() > 0) {
            m_treeTableModel.saveExpandedRows();
            m_treeTableModel.clear();
            clearObjectMap();
        }
    }
    public void setDefaultHeaderRenderer( JTable table )
    {
        // The header's existing renderer is wrapped, and its component is cast to JLabel, so the
        // header renderer must return a JLabel.
        final javax.swing.table.TableCellRenderer origHeaderRenderer =
         table.getTableHeader().getDefaultRenderer();
        table.getTableHeader().setDefaultRenderer( new javax.swing.table.TableCellRenderer() {
            public Component getTableCellRendererComponent(final JTable table,
             final Object value, final boolean isSelected, final boolean hasFocus,
             final int row, final int column ) {

              final JLabel lb = (JLabel)origHeaderRenderer.getTableCellRendererComponent(
               table, value, isSelected, hasFocus, row, column );

                lb.setVerticalAlignment( SwingConstants.TOP );
              return lb;
             }
           } );
    }

    /**
     * Only ever widens a column. A column already at least minWidth wide is left unchanged, and
     * nothing happens unless getTableColumn yields a column, which needs an override.
     */
    protected void sizeColumn(int column, int minWidth) {
        TableColumn col = getTableColumn(column);
        if (col != null) {
            if (col.getPreferredWidth() < minWidth) {
                col.setPreferredWidth(minWidth);
            }
        }
    }
    protected void alignColumn(int column, int minWidth) {
        TableColumn col = getTableColumn(column);
        if (col != null) {
            if (col.getPreferredWidth() < minWidth) {
                col.setPreferredWidth(minWidth);
            }

        }
    }
    protected javax.swing.table.TableColumn getTableColumn(int column) {
        return (javax.swing.table.TableColumn) null;
   }
    /**
     * A null id is ignored. Backing up the same id twice stores two entries, and a reset sends
     * both of them.
     */
    protected void backupOrigData(String _id) {
        if (_id == null)
            return;

        DataPair el = new DataPair();
        el.id = _id;
        el.value = m_model.getParamValue(_id);
        this.backup.add(el);

    }

    public void resetAllParamValue() {
        this.setCursor(SwingUtils.WAIT_CURSOR);
        // All backed-up pairs go to the model in a single setParamValues call rather than one call
        // per parameter.
        HACGCVectorPairStrStr paramValues = new  HACGCVectorPairStrStr();
        for(int i =0; i< this.backup.size(); i++) {
           HACGCPairStrStr kv =  new HACGCPairStrStr();
           kv.setFirst(this.backup.get(i).id);
            kv.setSecond(this.backup.get(i).value);
            paramValues.push_back(kv);
        }
        m_model.setParamValues(paramValues, true);
        this.setCursor(SwingUtils.DEFAULT_CURSOR);
    }
    private void sizeColumns()
   {
    }

    /**
     * Every column of this table is drawn by ZynqTableCellRenderer.
     */
    protected class ZynqTreeTable extends HTreeTable
   {

       public ZynqTreeTable(HResource resource) {
           super(resource);
       }

       public TableCellRenderer createTableColumnCellRenderer(int column)
       {
           return new ZynqTableCellRenderer(ZynqTreeTablePanel.this);
       }
       protected IOEditor getIOEditor(JComponent comp) {

           // A disabled component gets no editor. Combo boxes are made non-opaque so that the cell
           // background shows through.
           if(comp != null && !comp.isEnabled()) {
               return null;
           }
           if( comp instanceof HComboBox) {
               comp.setOpaque(false);
           }
               return new IOEditor(comp);
       }

       protected IOEditor getEmptyButtonBox(final AbstractButton comp) {
           if(comp != null && !comp.isEnabled()) {
               return null;
           }
           return new IOEditor(comp);
       }

       public void searchTextChanged(java.beans.PropertyChangeEvent e) {
           super.searchTextChanged(e);
           // When the filter leaves exactly one row, that row is selected.
           if(ZynqTreeTablePanel.this.m_treeTable.getRowCount() == 1) {
            ZynqTreeTablePanel.this.m_treeTable.setSelectedRow(ZynqTreeTablePanel.this.m_treeTable.getRowAt(0));
           }
       }

        @Override
        public String getToolTipText(MouseEvent event) {
            // The row data's own tooltip is preferred. Only when that is null or empty is a
            // tooltip built from the cell text, and that text is wrapped in html through
            // formatedStr.
            String tip = ZynqTreeTablePanel.this.getToolTip(this, event);
            if( tip == null || tip.isEmpty() )
            {
                tip = getToolTipText(this, event);
                if( tip != null ) {
                    tip =  "<html> " + HACGCJUtils.formatedStr( new HLabel(), tip ) + " </html>";
                }
            }

            return tip;
        }

       private String getToolTipText(JTable table, MouseEvent event) {
           java.awt.Point point = HTableUtils.getCellAt(table, event.getPoint());
           boolean isCellAbbreviated = HTableUtils.isCellAbbreviated(table, event);
           // A tooltip is given only when the cell's text is cut off or the cell is not fully
           // visible. A JLabel renderer supplies the raw cell value when the text is abbreviated
           // (the value is cast to String) and its label text otherwise; any other renderer
           // supplies the value's toString.
           if (point != null && (needToolTip(table, point.y, point.x) || isCellAbbreviated)) {
               TableCellRenderer cellRenderer = table.getCellRenderer(point.y, point.x);
               Component c = table.prepareRenderer(cellRenderer, point.y, point.x);
               String tip = null;
               if (c instanceof JLabel) {
                   if (isCellAbbreviated) {
                       tip = (String) table.getValueAt(point.y, point.x);
                   }
                   else {
                       tip = ((JLabel) (c)).getText();
                   }
               } else {
                   Object val = table.getValueAt(point.y, point.x);
                   if (val != null) {
                       tip = val.toString();
                   }
               }
               return tip;
           }
           return null;
       }
       private boolean needToolTip(JTable table, int row, int column) {
           Rectangle cellRect = table.getCellRect(row, column, true);
           int availWidth = cellRect.width;
           int neededWidth = HTableUtils.calculateCellWidth(table, row, column, false);
           // Example: a cell 80 px wide whose content needs 120 px returns true at once.
           if (neededWidth > availWidth) {
               return true;
           }

           JViewport vp = SwingUtils.getViewportAncestor(table);
           if (vp == null) {
               return false;
           }

           Rectangle vpRect = vp.getViewRect();
           // The cell also needs a tip when it is partly scrolled out of view. For example, with
           // the view at x 0 and width 350, a cell at x 300 and width 100 ends at 400, past 350,
           // so the result is true.
           return (vpRect.x > cellRect.x) || (vpRect.x + vpRect.width < cellRect.x + cellRect.width);
       }
   }

    /**
     * For AbstractData rows, the row's enabled editor component itself is returned as the
     * renderer; disabled or missing editors fall back to the default renderer.
     */
    protected class ZynqTableCellRenderer extends AbstractSelectableTablePanel.CellRenderer
    {
        /**
         * Read once, when the renderer is created.
         */
        Color selectionColor = UIDefaultsLookup.getColor("Table.selectionBackground");

        public ZynqTableCellRenderer(AbstractSelectableTablePanel parent) {
            super(parent);
        }
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
        {

            Component orig_renderer =  super.getTableCellRendererComponent( table, value,
                    isSelected,  hasFocus, row, column);
            Row rowItem = ((HTreeTable)table).getRowAt(row);

            assert(rowItem instanceof  ZynqTreeTableRow);
            ZynqTreeTableRow obj = (ZynqTreeTableRow) rowItem;
            Selectable sel = obj.getSelectable();
            if (sel instanceof AbstractData) {
                JComponent editor  = obj.getEditor(column);
                JComponent renderer = getRendererComponent(editor);
                if( renderer == null) {
                    return orig_renderer;
                }
                if ( isSelected) {
                    // An opaque copy of the table's selection colour marks selected rows;
                    // unselected rows get a fully transparent background.
                    setEditorBackground(renderer, new Color(selectionColor.getRGB()));
                }
                else {
                    setEditorBackground(renderer, new Color(0,0,0,0));
                }
                // These calls change the editor component itself, because it is the same object
                // that is returned as the renderer.
                if ( renderer instanceof HCheckBox ) {
                    ((HCheckBox)renderer).setText("");
                    ((HCheckBox)renderer).setHorizontalAlignment(SwingConstants.CENTER);
                }
                renderer.setForeground(editor.getForeground());

                return renderer;
            }
                return orig_renderer;
        }

        /**
         * Returns null for a null or disabled editor, so the caller falls back to the default
         * rendering.
         */
        protected JComponent getRendererComponent(JComponent editor)
        {
            if( editor == null )
                return null;
            if(editor.isEnabled()) {
                return  editor;
            }
            return null;
        }

        private  void setEditorBackground(JComponent editor, Color clr)
        {
           if( editor == null)
                return;
            editor.setBackground(clr);
        }

    }
    public boolean isShowFlatView()
    {
        return m_showFlatView;
    }
    public void setShowFlatView(boolean enable)
    {
        // Sorting is allowed only in the flat view, and any current sort is removed first.
        // updateView reads the flag to set the root handles, so call it after changing the view.
        m_treeTable.setSortingEnabled(enable);
        m_treeTable.unsort();

        m_showFlatView = enable;
    }
    public Parameter getParameter(String paramId) {
        // A null id throws NullPointerException here. When both the Parameter and its GUI param
        // exist, components are rebuilt on every call; the result may be null.
        paramId = paramId.toUpperCase();
        Parameter param = paramMap.get(paramId);
        HACGCGuiParam _uiparam = getXPGGuiparam(paramId);
        if( _uiparam != null && param != null)
            param.createComponents( m_model, _uiparam );
        return param;
    }
    private HACGCGuiParam getXPGGuiparam(String paramName) {
        return   (HACGCGuiParam)HACGCJModel.HACGPGuiParam_downcast(m_model.getCustomizer().getIpView().getGuiParam(paramName, false));
    }

    public void addListener(ZynqModelListener listener) {
        this.listeners.add(listener);
    }
    public  void setLocalPanelVisible(boolean show) {
        // Requires createSearchPanel to have run and createLocalPanel to have returned a
        // component.
        m_localPanel.setVisible(show);
    }

    @Override
    protected JComponent createSearchPanel() {
        // Builds the search row (label, spacer, filter field, row count) into m_searchPanel and
        // creates the local panel; the box returned stays empty, and setSearchPanel later moves
        // both pieces to their place.
        QuickFilterField filterField = getFilterField();
        filterField.setMaximumSize(filterField.getPreferredSize());
        HLabel label = new HLabel("Search:");         //$NON-NLS-1$$
        label.setLabelFor(filterField);
        // Because of setLabelFor, the S mnemonic moves focus to the filter field.
        label.setDisplayedMnemonic('S');
        m_rowCountLabel.setBorder(new HEmptyBorder(0, 5, 0, 0));
        m_searchPanel = Box.createHorizontalBox();
        m_searchPanel.setBorder(new HEmptyBorder(3, 5, 3, 0));

        m_searchPanel.add(label);
        m_searchPanel.add(Box.createRigidArea(new Dimension(5, 0)));
        m_searchPanel.add(filterField);
        m_searchPanel.add(m_rowCountLabel);
        Box mainBox = Box.createHorizontalBox();
        mainBox.setBorder(new HEmptyBorder(0, 5, 0, 0));
        m_localPanel = createLocalPanel();
        mainBox.setVisible(true);
        return  mainBox;
    }
    /**
     * Subclasses override this to add controls beside the search row; null means there are none.
     */
    protected  JComponent createLocalPanel() {
        return null;
    }
    @Override
    public void setSearchPanel(JComponent searchPanel) {
        // If m_searchPanel exists, it and any local panel are moved from this panel into the given
        // container, and that container replaces the previous top panel at NORTH.
        super.setSearchPanel(m_searchPanel);
        if (m_searchPanel != null) {
            remove(m_searchPanel);
            searchPanel.add(m_searchPanel);
            if (m_localPanel != null) {
                searchPanel.add(m_localPanel);
            }
            m_searchPanel.setVisible(true);
            if (searchPanel != m_topPanel) {
                if (m_topPanel != null) {
                    remove(m_topPanel);
                }
                if (searchPanel != null) {
                    m_topPanel = searchPanel;
                    add(searchPanel, BorderLayout.NORTH);
                }
            }
            return;
        }
    }

    /**
     * Paints a new HCheckBox or HRadioButton that mirrors the selected and enabled state of the
     * row's Zynq_CheckBox or Zynq_RadioButton editor, labelled with the row's toString. Any other
     * value is drawn as the plain label.
     */
    protected class AbstractButtonRenderer extends AbstractSelectableTablePanel.CellRenderer{

        public AbstractButtonRenderer(AbstractSelectableTablePanel parent){
            super(parent);
        }

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            if (!(value instanceof ZynqTreeTableRow))
                return this;

            ZynqTreeTableRow obj = (ZynqTreeTableRow) value;

            if (obj.isData() && obj.getEditor(column) instanceof AbstractButton) {
                JComponent chk = obj.getEditor(column);
                AbstractButton button = null;
                if (chk instanceof Zynq_CheckBox) {
                    button = getComponent(((Zynq_CheckBox) chk).isSelected(), chk.isEnabled(), false);
                } else if (chk instanceof Zynq_RadioButton){
                    button = getComponent(((Zynq_RadioButton) chk).isSelected(), chk.isEnabled(), true);
                }

                if (button != null) {
                    button.setText(value.toString());
                    return button;
                }
            }
            return this;
        }
        /**
         * Creates a new button on each call. It is made non-opaque so that the cell background
         * shows behind it.
         */
        public AbstractButton getComponent( boolean check, boolean enable,  boolean isRadioButton ) {

            AbstractButton button;

            if(isRadioButton) {
                button = new HRadioButton((HResource) null);
            }

            else {
                button = new HCheckBox((HResource) null);
            }
            button.setSize(button.getPreferredSize());

            button.setOpaque(false);
            button.setEnabled(enable);
            if( check ) {
                button.setSelected(true);
            }
            else {
                button.setSelected(false);
            }
            return button;
        }
        protected void customizeStyledLabel(JTable table, Object value,
                                            boolean isSelected, boolean hasFocus, int row, int column) {
            // Values that are not rows get no label styling.
            if (!(value instanceof ZynqTreeTableRow))
                return;

            super.customizeStyledLabel(table, value, isSelected, hasFocus, row, column);

        }
    }
    public void expandNode(String id) {
        // Collapses everything, then expands and selects the first row whose name equals id
        // exactly (case-sensitive). If no row matches, everything stays collapsed.
        List<Row> allRows = m_treeTableModel.getRows(true);
        Iterator<Row> itr = allRows.iterator();
        m_treeTable.collapseAll();
        while( itr.hasNext()) {
            Row r = itr.next();
            if (r instanceof ZynqTreeTableRow) {
                String nodeName = ((ZynqTreeTableRow) r).getName(true);
                if( nodeName.equals(id )) {
                    m_treeTable.expandRow((HTreeTableRow)r);
                    m_treeTable.setSelectedRow((HTreeTableRow)r);
                    return;
                }
            }
        }
    }


}
