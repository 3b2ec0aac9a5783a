/*
 * Shows one generic report table that supports cross-probing as a selectable table, with an
 * optional notes area below it; rows can map to design objects such as nets, instances, sites or
 * package pins. The constructor reads the notes first. init then builds the model from the report
 * data (rows, column info and per-column alignment), wraps the table in a split pane with the
 * notes panel, and creates a toolbar with a search button and a notes toggle. The first column
 * renders the row object with an icon, while the remaining columns use a plain renderer.
 * Right-clicking builds a context menu that matches the type of the lead selected row's object.
 */
package ui.views.genericreports;

import com.jidesoft.grid.CellStyle;
import com.jidesoft.grid.ColumnCellStyleProvider;
import com.jidesoft.grid.SortableTableModel;
import com.jidesoft.grid.TableModelWrapperUtils;
import com.jidesoft.swing.JideBoxLayout;
import com.jidesoft.swing.JideSplitPane;
import com.jidesoft.swing.MultilineLabel;
import com.jidesoft.utils.PortingUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.ahier.AHInstance;
import ui.data.ahier.AHNet;
import ui.data.device.pkge.PackagePin;
import ui.data.netlist.Net;
import ui.data.util.DataTransferUtils;
import ui.dlg.common.Filterable;
import ui.dlg.common.PASelectableTablePanel;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.menu.HMenuItem;
import ui.menu.InstanceMenu;
import ui.menu.NetMenu;
import ui.menu.PackagePinMenu;
import ui.menu.PortMenu;
import ui.resource.PAResourceEtoH;
import ui.resource.utils.HResourceUtils;
import ui.utils.grid.ColumnInfo;
import ui.utils.grid.ColumnInfoMgr;
import ui.utils.jide.HSplitPane;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.HTableUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HBorderUtils;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.label.HMultilineLabel;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.FloorplanTab;
import ui.views.PAViews;
import ui.views.ProjectTab;

public class GenericReportSelectableTablePanel extends PASelectableTablePanel 
    implements ActionListener
{
    /**
     * The report data source and the element id are passed to every query; together they identify
     * which table this panel shows.
     */
    private GenericReportData m_genericReportData;
    private long m_rptGuiElement;
    GenericReportSelectableTableModel m_model;

    private HToolBar m_toolBar;

    private static final String SHORTCUT_SUFFIX = "_generic_reports_table";
    
    protected JideSplitPane m_mainPanel;
    private HScrollPane     m_topScrollPane;
    private JComponent      m_bottomPanel;
    protected JComponent    m_notesPanel;
    private JLabel          m_nameLabel;
    private MultilineLabel  m_bottomArea;   
    private HToggleButton   m_showBottomPanelButton;
    /**
     * True only when the element has non-empty notes; it drives the initial visibility of both the
     * notes panel and its toggle button.
     */
    private boolean m_hasNotes = false;

    @SuppressWarnings("unused")
    public GenericReportSelectableTablePanel(ProjectTab tab, GenericReportData grd, long rptGuiElement)
    {
        super(tab, PAResourceEtoH.GenericReportSelectableTablePanel_GENERIC_REPORT_TABLE);
        final String tip = "Generic Report Table";
        
        m_genericReportData = grd;
        m_rptGuiElement = rptGuiElement;
        String notes = grd.getNotes(m_rptGuiElement);
        
        // This must be decided before init, because createMainComponent and createToolBar read it
        // through showBottomArea.
        if (notes != null && !notes.isEmpty()) m_hasNotes = true;
        
        this.setLayout(new BorderLayout());
        init();
        
        // The text is applied after init, because the notes label only exists once init has built
        // the bottom panel.
        if (notes != null && !notes.isEmpty()) setBottomAreaText(notes);
    }
    
    public void init()
    {
        // The model has to exist before setModel and before the main component wraps the table;
        // column sizing runs last so the widths reflect the loaded rows and installed renderers.
        createModel();
        setModel(m_model);
        m_mainPanel = createMainComponent();
        
        if (m_mainPanel != null) add(m_mainPanel, BorderLayout.CENTER);
        createToolBar();
        // createToolBar lays the bar out vertically; init switches it to horizontal afterwards.
        m_toolBar.setOrientation(SwingConstants.HORIZONTAL);
        installSharedCellRenderers();
        sizeAllColumns();
    }
    
    protected JideSplitPane createMainComponent()
    {
        final HSplitPane mainPanel = new HSplitPane(SwingConstants.HORIZONTAL);
        
        ((JideBoxLayout) mainPanel.getLayout()).setResetWhenInvalidate(true);
        final HScrollPane    scrollPane  = new HScrollPane(m_table);
        SwingUtils.setEmptyBorder(scrollPane);
        
        m_topScrollPane = scrollPane;
        // Matches the scroll viewport's background to the table, so the space below the last row
        // looks like part of the table.
        m_table.getParent().setBackground(m_table.getBackground());
        // VARY gives the table the remaining height, while the FLEXIBLE notes panel below it
        // starts hidden when there are no notes.
        mainPanel.add(scrollPane, JideBoxLayout.VARY);
        m_bottomPanel = createBottomPanel();
        
        mainPanel.add(m_bottomPanel, JideBoxLayout.FLEXIBLE);
        m_bottomPanel.setVisible(showBottomArea());
        
        return mainPanel;
    }
    
    @Override
    public Selectable getObject(int row)
    {
        // row is a model index; the result is null when that row has no Selectable target.
        return m_model.getSelectable(row);
    }
    public HToolBar getToolBar()
    {
        return m_toolBar;
    }
    
    @Override
    protected void initPopup(JPopupMenu p)
    {
        // The menu is built from the lead selected row only, mapped from view to model order; with
        // no selection no menu items are added.
        Selectable sel = getObjectFromInnerModel(m_table.getSelectedRow());

        // Instances get properties, highlight/mark, schematic and go-to-instantiation commands;
        // nets get properties, schematic, highlight/mark and, only while a floorplan is open, show
        // connectivity.
        if (sel instanceof AHInstance)
        {
            final InstanceMenu im = new InstanceMenu(m_projTab, m_projTab.getNetlist(), (AHInstance)sel);
            p.add(im.getProperties());
            p.addSeparator();
            im.addHighlightMarkCmds(p);
            p.addSeparator();
            p.add(im.getSchematic());
            p.addSeparator();
            p.add(im.getGotoInstantiation());
        }
        else if (sel instanceof Net)
        {
            final NetMenu im = new NetMenu(m_projTab, (AHNet) sel);
            p.add(im.getProperties());
            p.addSeparator();
            p.add(im.getSchematic());
            p.addSeparator();
            im.addHighlightMarkCmds(p);
            if (m_projTab.getFloorplan() != null)
            {
                p.add(im.getShowConnectivity());
            }
        }
        else if (sel instanceof PackagePin)
        {
            // Combines the selected rows' objects with any ports in the project selection, so the
            // pin and port commands act on both; nothing is added when no floorplan tab is open.
            final Collection<Selectable> pinsAndPorts = new ArrayList(this.getSelectedModelObjects());
            pinsAndPorts.addAll(getSelection().findObjects(RDISelectableType.PORT));
            FloorplanTab fpTab = m_projTab.getFloorplanTab();
            if (fpTab != null)
            {
                final PackagePinMenu ppm = new PackagePinMenu(fpTab, pinsAndPorts);
                final PortMenu pm = new PortMenu(m_projTab, pinsAndPorts);
                p.add(ppm.getProperties());
                final String tip = "Copy all content from selected rows";
                p.add(new HMenuItem(DataTransferUtils.getClipboardCopySelectedRows(getTable()), 
                                    PAResourceEtoH.GenericReportSelectableTablePanel_COPY_ALL_CONTENT_FROM_SELECTED_ROWS));
                p.addSeparator();
                pm.addHighlightMarkCmds(p);
            }
        }
    }

    @Override
    protected void initSelectableTable(Iterator objIter)
    {
        createRows();
    }

    @Override
    protected HTable createTable()
    {
            // The listener reinstalls the first-column renderer whenever the model property
            // changes, because a JTable that auto-creates columns rebuilds them on a new model and
            // drops per-column renderers.
            m_table = new HTable(m_model, getResource());
            m_table.setSortable(true);
            m_table.setDefaultRenderer(String.class, new AbstractSelectableTablePanel.CellRenderer(this));
            m_table.addPropertyChangeListener(new PropertyChangeListener()
            {
                @Override
                public void propertyChange(PropertyChangeEvent e)
                {
                    if (e.getPropertyName().equals("model"))
                    {
                        installSharedCellRenderers();
                    }
                }
            });
            setTransferHandler(createTransferHandler());

        return m_table;
    } // createTable

    protected GenericReportSelectableTableModel createModel()
    {
        // All rows are read from the report data here, and the column manager is attached right
        // away because the table queries the model's columns as soon as the model is set.
        m_model = new GenericReportSelectableTableModel(m_projTab, createRows());
        m_model.setColumnInfoMgr(initColumnInfoMgr());
        final String tip = "Generic Report Table";

        // The cell styles carry each column's horizontal alignment as reported by the report data.
        ColumnCellStyleProvider cellStyleProvider =
            new ColumnCellStyleProvider(m_model);
        cellStyleProvider.setCellStyles(initCellStyles());
        m_table.setCellStyleProvider(cellStyleProvider);

        m_table.setModel(m_model);
        
        // Find SortableTableModel within (possibly wrapped) model
        TableModel outerModel = m_table.getModel();
        TableModel sortableModel = TableModelWrapperUtils.getActualTableModel(outerModel, SortableTableModel.class);
        // When a sortable layer is found, sorting looks up comparator contexts through the view's
        // shared provider.
        if (sortableModel != null)
        {
            ((SortableTableModel) sortableModel).setColumnComparatorContextProvider(GenericReportView.ComparatorContextProvider);
        }
        
        // The loop starts at 1 so that column 0 keeps the selectable renderer with icons, while
        // every other column shows plain text.
        for (int i = 1; i < m_table.getColumnCount(); i++)
        {
            HTableUtils.getTableColumn(m_table, i).setCellRenderer(new DefaultTableCellRenderer());
        }
        return m_model;
    } // createModel

    protected ColumnInfoMgr initColumnInfoMgr()
    {
        ColumnInfoMgr columnInfoMgr = new ColumnInfoMgr();
        // Every column is declared as String, because the report data supplies every cell value as
        // a string.
        int columnCount = m_genericReportData.getTableColumnCount(m_rptGuiElement);
        
        for (int column = 0; column < columnCount; column++)
        {
            String columnName = m_genericReportData.getTableColumnName(m_rptGuiElement, column);
            columnInfoMgr.addColumnInfo(new ColumnInfo(column, String.class, columnName));
        }
        
        return columnInfoMgr;
    }

    protected CellStyle[] initCellStyles()
    {
        int columnCount = m_genericReportData.getTableColumnCount(m_rptGuiElement);
        CellStyle[] cellStyles = new CellStyle[columnCount];
        
        for (int column = 0; column < columnCount; column++)
        {
            CellStyle cellStyle = new CellStyle();
            cellStyle.setHorizontalAlignment(
                    m_genericReportData.getTableColumnHorizontalAlignment(m_rptGuiElement, column));
            cellStyles[column] = cellStyle;
        }
        
        return cellStyles;
    }

    protected ArrayList <GenericReportTableRow> createRows()
    {
        // Each row resolves its cross-probe target from its own target type; results that are not
        // Selectable leave the row without an object, so no popup items are added for it.
        int columnCount = m_genericReportData.getTableColumnCount(m_rptGuiElement);
        int rowCount = m_genericReportData.getTableRowCount(m_rptGuiElement);
        
        ArrayList <GenericReportTableRow>rows = new ArrayList(rowCount);
        for (int row = 0; row < rowCount; row++)
        {
            int targetType = m_genericReportData.getTableCrossProbeTargetType(m_rptGuiElement, row);
            Selectable sel = null;
            Object target = getTarget(targetType, row);
            
            if (target instanceof Selectable)
            {
                sel = (Selectable) target;
            }
            
            // Cells are stored in column order, so a cell's position in the row matches the column
            // index used by ColumnInfo.
            ArrayList <String> columnData = new ArrayList(columnCount);
            for (int column = 0; column < columnCount; column++)
            {
                String cellData = m_genericReportData.getTableCellValue(m_rptGuiElement, row, column);
                columnData.add(cellData);
            }
            GenericReportTableRow tableRow = new GenericReportTableRow(m_model, sel, columnData)
            {
                // Gives the row's text form: for nets, the hierarchical name resolved against the
                // floorplan's netlist; for anything else, getName(false).
                @Override
                public String toString()
                {
                    if (getSelectable() instanceof Net)
                    {
                        return ((Net) getSelectable()).getHierName(getFloorplan().getNetlist());
                    }
                    else
                    {
                        return getName(false);
                    }
                }
            };
            rows.add(tableRow);
        }
        
        return rows;
    }

    @Override
    public Filterable getFilterable()
    {
        return m_table;
    }
    
    protected Object getTarget(int targetType, int row)
    {
        // The target type codes come from the report data rather than constants, so each
        // comparison asks the data for its code; the first match returns that row's object of that
        // kind.
        if (targetType == m_genericReportData.getTargetTypeNet())
        {
            return m_genericReportData.getTableTargetNet(m_rptGuiElement, row);
        }
        else if (targetType == m_genericReportData.getTargetTypeBusNet())
        {
            return m_genericReportData.getTableTargetBusNet(m_rptGuiElement, row);
        }
        else if (targetType == m_genericReportData.getTargetTypeInstance())
        {
            return m_genericReportData.getTableTargetInstance(m_rptGuiElement, row);
        }
        else if (targetType == m_genericReportData.getTargetTypeInstTerm())
        {
            return m_genericReportData.getTableTargetInstTerm(m_rptGuiElement, row);
        }
        else if (targetType == m_genericReportData.getTargetTypeBusInstTerm())
        {
            // Bus instance terminals yield no target, so such rows carry no object.
            return null;
        }
        else if (targetType == m_genericReportData.getTargetTypeSite())
        {
            return m_genericReportData.getTableTargetSite(m_rptGuiElement, row);
        }
        else if (targetType == m_genericReportData.getTargetTypeSignal())
        {
            return m_genericReportData.getTableTargetSignal(m_rptGuiElement, row);
        }
        else if (targetType == m_genericReportData.getTargetTypeSigBus())
        {
            return m_genericReportData.getTableTargetBus(m_rptGuiElement, row);
        }
        else if (targetType == m_genericReportData.getTargetTypeFile())
        {
            return m_genericReportData.getTableTargetFile(m_rptGuiElement, row);
        }
        else if (targetType == m_genericReportData.getTargetTypePackagePin())
        {
            return m_genericReportData.getTableTargetPackagePin(m_rptGuiElement, row);
        }
        
        // Unmatched types return the unset code; createRows keeps a result only if it is a
        // Selectable.
        return m_genericReportData.getTargetTypeUnset();
    }
    protected void createToolBar()
    {
        m_toolBar = new HToolBar(PAViews.GENERIC_REPORTS_RESULTS, m_projTab);
        m_toolBar.setOrientation(SwingConstants.VERTICAL);
        AbstractSearchablePanel.createSearchButton(this, m_toolBar, this, SHORTCUT_SUFFIX);
        
        // "Show notes" button
        HResourceUtils.ms_tipUseCaption = "Show notes";
        // The action command must match the string tested in actionPerformed; the button starts
        // selected, and is only visible, when there are notes.
        m_showBottomPanelButton = m_toolBar.createBooleanButton("showbottomgenericreportpanel", // Action Command
                                                        HToolBar.getIcon("toggle_description"), 
                                                        "Show notes", 
                                                        PAResourceEtoH.GenericReportSelectableTablePanel_SHOW_NOTES,
                                                        showBottomArea());
        HToolBar.addActionListener(this, m_showBottomPanelButton);
        m_showBottomPanelButton.setVisible(showBottomArea());
                
        updateToolbar();
    }
    
    public void updateToolbar() {
        m_toolBar.updateToolbar();
        m_toolBar.updateSeparators();
    }
    
    @Override
    public void actionPerformed(ActionEvent event)
    {
       String cmd =  event.getActionCommand();
        // Flips the notes panel's visibility directly; the panel and the button stay in step
        // because both start from showBottomArea.
        if(cmd.equals("showbottomgenericreportpanel")) {
            m_bottomPanel.setVisible(!m_bottomPanel.isVisible());
        }
    }
    
    protected boolean showBottomArea()
    {
        return m_hasNotes;
    }
    
    protected JComponent createBottomPanel()
    {
        m_nameLabel = new HLabel();
        // The bold font is derived from the panel's font at creation time.
        m_nameLabel.setFont(getFont().deriveFont(Font.BOLD));
        m_bottomArea = createBottomArea();
        // Keep the notes labels out of focus handling
        PortingUtils.removeFocus(m_nameLabel);
        // The notes labels are kept out of focus handling.
        PortingUtils.removeFocus(m_bottomArea);

        return createBottomPanel(m_nameLabel, m_bottomArea);
    }
    
    protected JPanel createBottomPanel(JComponent nameLabel, JComponent bottomArea)
    {
        final JPanel panel = new JPanel(new BorderLayout(0, 0));

        // A line border with 1-pixel padding frames the notes; the bold name label sits above the
        // scrollable notes text.
        panel.setBorder(BorderFactory.createCompoundBorder(HBorderUtils.createLineBorder(true),
                        SwingUtils.createEmptyBorder(1, 1, 1, 1)));

        panel.add(nameLabel, BorderLayout.PAGE_START);
        // Notes text is scrollable
        final JScrollPane pane = new JScrollPane(bottomArea);
        pane.setBorder(SwingUtils.createEmptyBorder());
        panel.add(pane, BorderLayout.CENTER);
        return panel;
    }
    
    protected MultilineLabel createBottomArea()
    {
        final MultilineLabel bottomArea = new HMultilineLabel();
        return bottomArea;
    }
    
    protected void setBottomLabelText(String text)
    {
        m_nameLabel.setText(text);
    }
    
    protected void setBottomAreaText(String text)
    {
        m_bottomArea.setText(text);
    }
    
    protected String getBottomAreaText()
    {
        return m_bottomArea.getText();
    }

    protected GenericReportData getGenericReportData()
    {
        return m_genericReportData;
    }

    private void installSharedCellRenderers()
    {
        final TableColumnModel columnModel = m_table.getColumnModel();

        // Only column 0 gets the selectable renderer; this runs from init and again whenever the
        // table's model property changes.
        columnModel.getColumn(0).setCellRenderer
            (new SelectableCellRenderer(this));
    }

    protected class SelectableCellRenderer  
    extends AbstractSelectableTablePanel.CellRenderer
    {
        public SelectableCellRenderer(AbstractSelectableTablePanel parent)
        {
            super(parent);
        } //constructor
    
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
        {
            super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            
            // The icon is looked up from the row's Selectable; when the lookup gives null, the
            // icon set by the parent renderer is kept.
            if (value instanceof GenericReportTableRow)
            {
                final Icon icon = getIconForObject(((GenericReportTableRow) value).getSelectable());
                
                if (icon != null)
                {
                    setIcon(icon);
                }
            }
            return this;
        } //getTableCellRendererComponent
    
        @Override
        protected void customizeStyledLabel(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column)
        {
            super.customizeStyledLabel(table, value, isSelected, hasFocus, row, column);
            // After the standard styling, any text inside parentheses is shown in gray.
            SwingUtils.setTextInParensGray(this);
        }
    } // SelectableCellRenderer

    protected long getRptGuiElement() { return m_rptGuiElement; }

}
