/*
 * Builds a sortable, filterable table from one report element of GenericReportData, with a notes
 * area beneath it and a toolbar holding a search button and a notes toggle. The constructor reads
 * the element's notes before init, because createMainComponent and createToolBar size the notes
 * panel and the toggle from showBottomArea. Table data flows from the data object through
 * createRows and initColumnInfoMgr into GenericReportTableModel, which HTable wraps for sorting
 * and filtering.
 */
package ui.views.genericreports;

import com.jidesoft.grid.CellStyle;
import com.jidesoft.grid.ColumnCellStyleProvider;
import com.jidesoft.grid.QuickTableFilterField;
import com.jidesoft.grid.SortableTableModel;
import com.jidesoft.grid.TableModelWrapperUtils;
import com.jidesoft.swing.JideBoxLayout;
import com.jidesoft.swing.JideSplitPane;
import com.jidesoft.swing.MultilineLabel;
import com.jidesoft.utils.PortingUtils;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableModel;

import ui.dlg.common.Filterable;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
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
import ui.views.PAViews;
import ui.views.ProjectTab;

public class GenericReportTablePanel extends AbstractSearchablePanel implements ActionListener
{
    // The following are set here.
    private GenericReportData               m_genericReportData;
    /**
     * Handle of the report element whose table, column names, alignments and notes are read; every
     * data call passes it back to m_genericReportData.
     */
    private long                            m_rptGuiElement;

    // This panel.
    GenericReportTableModel                 m_model;
    HTable                                  m_table;
    private HToolBar                        m_toolBar;
    protected ProjectTab                    m_projTab;
    
    // Search button
    private static final String             SHORTCUT_SUFFIX = "_generic_reports_table";                     // NON-NLS
    
    // Top panel
    protected JideSplitPane                 m_mainPanel;                    // m_mainPanel contains two panels
    private HScrollPane                      m_topScrollPane;
    
    // Bottom area for showing notes.
    private JComponent                      m_bottomPanel;
    protected JComponent                    m_notesPanel;
    private JLabel                          m_nameLabel;
    private MultilineLabel                         m_bottomArea;
    private HToggleButton                    m_showBottomPanelButton;
    
    /**
     * True only when the element has non-empty notes. It decides whether the notes panel and its
     * toggle button are visible at all.
     */
    private boolean                         m_hasNotes;
        
    public GenericReportTablePanel(ProjectTab tab, GenericReportData genericReportData, long rptGuiElement)
    {
        super(PAResourceEtoH.GenericReportTablePanel_GENERIC_REPORT_TABLE);
        String tip = "Generic Report Table";
        m_genericReportData = genericReportData;
        m_rptGuiElement = rptGuiElement;
        m_projTab = tab;
        
        String notes = genericReportData.getNotes(m_rptGuiElement);
        if (notes != null && !notes.isEmpty())
        {
            m_hasNotes = true;
        }
        setLayout(new BorderLayout());            
        init();

        // The notes text is set only after init, since m_bottomArea does not exist until
        // createBottomPanel runs.
        if (notes != null && !notes.isEmpty())
        {
            setBottomAreaText(notes);
        }
    }
        
    public void init()
    {
        // The table must exist before createMainComponent, which wraps it in a scroll pane.
        createTable();
        
        // Main panel contains the table and the notes area
        // * top    -- table
        // * bottom -- notes
        m_mainPanel = createMainComponent();
        if (m_mainPanel != null)
        {
            add(m_mainPanel, BorderLayout.CENTER);
        }
        
        createToolBar();
        // createToolBar makes the toolbar vertical, and it is switched to horizontal here once
        // built.
        m_toolBar.setOrientation(SwingConstants.HORIZONTAL);
    }

    protected JideSplitPane createMainComponent()
    {
        JideSplitPane mainPanel = new HSplitPane(SwingConstants.HORIZONTAL);
        ((JideBoxLayout) mainPanel.getLayout()).setResetWhenInvalidate(true);

        HScrollPane scrollPane = new HScrollPane(m_table);
        SwingUtils.setEmptyBorder(scrollPane);
        m_topScrollPane = scrollPane;
        // After wrapping, the table's parent is the scroll pane's viewport. Giving it the table's
        // background makes the area below the last row match the table.
        m_table.getParent().setBackground(m_table.getBackground());
        mainPanel.add(scrollPane, JideBoxLayout.VARY);
        m_bottomPanel = createBottomPanel();
        mainPanel.add(m_bottomPanel, JideBoxLayout.FLEXIBLE);
        // Without notes the bottom panel still exists but stays hidden.
        m_bottomPanel.setVisible(showBottomArea());

        return mainPanel;
    }  
  
    protected void createTable()
    {        
        m_model = new GenericReportTableModel(createRows());
        // Column info is set before HTable is built, because the model's getColumnCount reads it.
        m_model.setColumnInfoMgr(initColumnInfoMgr());
        m_table = new HTable(m_model, getResource());

        m_table.setSortable(true);

        QuickTableFilterField quickFilterField = m_table.getFilterField();
        quickFilterField.addPropertyChangeListener("searchingColumns", new PropertyChangeListener() // NON-NLS
        {
            @Override
            public void propertyChange(PropertyChangeEvent evt)
            {
                // Deferred with invokeLater, so the label update runs after the current event has
                // been handled.
                SwingUtilities.invokeLater(() -> updateRowCountLabel());
            }
        });
        // Each column gets one style, carrying only the horizontal alignment the data reports for
        // that column index.
        ColumnCellStyleProvider styleProvider = new ColumnCellStyleProvider(m_model);
        styleProvider.setCellStyles(initCellStyles());
        m_table.setCellStyleProvider(styleProvider);       

        m_table.setDefaultRenderer(String.class, new DefaultTableCellRenderer());

        m_table.setModel(m_model);
        TableModel outerModel = m_table.getModel();
        
        // The sortable layer is found by unwrapping the table's outer model. When it exists,
        // column sorting uses the comparator context provider from GenericReportView.
        TableModel sortableModel = TableModelWrapperUtils.getActualTableModel(outerModel, SortableTableModel.class);
		if (sortableModel != null) // null if you have turned off sorting
		{
			((SortableTableModel)sortableModel).setColumnComparatorContextProvider(GenericReportView.ComparatorContextProvider);
		}
        // Every column gets a plain DefaultTableCellRenderer, and then all columns are sized.
        for (int i = 0; i < m_table.getColumnCount(); i++)
        {
            HTableUtils.getTableColumn(m_table, i).setCellRenderer(new DefaultTableCellRenderer());
        }
        m_table.sizeAllColumns();         
    }

    protected ColumnInfoMgr initColumnInfoMgr()
    {
        ColumnInfoMgr columnInfoMgr = new ColumnInfoMgr();
        // Get names for columns
        int columnCount = m_genericReportData.getTableColumnCount(m_rptGuiElement);
        for (int column = 0; column < columnCount; column++)
        {
            String columnName = m_genericReportData.getTableColumnName(m_rptGuiElement, column);

            // Every column is typed String.class, so all values are handled as text. Indexes run
            // from 0 to the data's column count minus one.
            columnInfoMgr.addColumnInfo(new ColumnInfo(column, String.class, columnName));
        }
        return columnInfoMgr;
    }

    protected CellStyle[] initCellStyles()
    {
        int columnCount = m_genericReportData.getTableColumnCount(m_rptGuiElement);
        // One style per column; a column count of zero yields an empty array.
        CellStyle[] cellStyles = new CellStyle[columnCount];

        for (int column = 0; column < columnCount; column++)
        {
            CellStyle cellStyle = new CellStyle();
            cellStyle.setHorizontalAlignment(m_genericReportData.getTableColumnHorizontalAlignment(m_rptGuiElement, column));
            cellStyles[column] = cellStyle;
        }
        return cellStyles;
    }

    protected ArrayList<ArrayList<String>> createRows()
    {
        int columnCount = m_genericReportData.getTableColumnCount(m_rptGuiElement);
        int rowCount = m_genericReportData.getTableRowCount(m_rptGuiElement);

        // Rows are built row by row: a 2-row, 3-column table makes 6 getTableCellValue calls and
        // gives 2 lists of 3 strings.
        ArrayList<ArrayList<String>> rows = new ArrayList<ArrayList<String>>(rowCount);
        for (int row = 0; row < rowCount; row++)
        {
            ArrayList<String> columnData = new ArrayList<String>(columnCount);
            for (int column = 0; column < columnCount; column++)
            {
                String cellData = m_genericReportData.getTableCellValue(m_rptGuiElement, row, column);
                columnData.add(cellData);
            }
            rows.add(columnData);
        }
        return rows;
    }

    /**
     * Implements the Filterable Interface
     *
     * These methods get called when a search is initiated
     */
    @Override
    public Filterable getFilterable()
    {
        return m_table;
    }

    public HToolBar getToolBar()
    {
        return m_toolBar;
    }
    
    protected void createToolBar()
    {
        m_toolBar = new HToolBar(PAViews.GENERIC_REPORTS_RESULTS, m_projTab);
        m_toolBar.setOrientation(SwingUtilities.VERTICAL);
        AbstractSearchablePanel.createSearchButton(this, m_toolBar, this, SHORTCUT_SUFFIX);
        // Assigns the shared static HResourceUtils.ms_tipUseCaption before the toggle button is
        // created; the value stays set afterwards.
        HResourceUtils.ms_tipUseCaption = "Show notes";
        // The toggle starts selected and visible only when there are notes. Its command string is
        // the one actionPerformed checks.
        m_showBottomPanelButton = m_toolBar.createBooleanButton("showbottomgenericreportpanel", HToolBar.getIcon("toggle_description"), //NON-NLS
                "Show notes", PAResourceEtoH.GenericReportTablePanel_SHOW_NOTES, showBottomArea()); //NON-NLS
        HToolBar.addActionListener(this, m_showBottomPanelButton); 
        m_showBottomPanelButton.setVisible(showBottomArea());
        updateToolbar();
    }
    
    public void updateToolbar()
    {
        m_toolBar.updateToolbar();
    }
    
    
    @Override
    public void actionPerformed(ActionEvent event)
    {
        String cmd = event.getActionCommand();
        if (cmd.equals("showbottomgenericreportpanel")) // NON-NLS
        {
            // Flips the notes panel's visibility without reading the button's state, so each click
            // inverts whatever the panel currently shows.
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
        m_nameLabel.setFont(getFont().deriveFont(Font.BOLD));
        
        m_bottomArea = createBottomArea();

        // Both the label and the notes area are passed to PortingUtils.removeFocus before being
        // placed in the panel.
        PortingUtils.removeFocus(m_nameLabel);
        PortingUtils.removeFocus(m_bottomArea);
        return createBottomPanel(m_nameLabel, m_bottomArea);
    }

    protected JPanel createBottomPanel(JComponent nameLabel, JComponent bottomArea)
    {
        JPanel panel = new JPanel(new BorderLayout(0, 0));
        // A line border with a 1-pixel empty inset surrounds the panel. The bold name label sits
        // on top, and the notes area fills the rest inside its own scroll pane.
        panel.setBorder(BorderFactory.createCompoundBorder(HBorderUtils.createLineBorder(true), SwingUtils.createEmptyBorder(1, 1, 1, 1)));

        panel.add(nameLabel, BorderLayout.BEFORE_FIRST_LINE);

        JScrollPane pane = new JScrollPane(bottomArea);
        pane.setBorder(SwingUtils.createEmptyBorder());
        panel.add(pane, BorderLayout.CENTER);

        return panel;
    }

    protected MultilineLabel createBottomArea()
    {
        MultilineLabel bottomArea = new HMultilineLabel();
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

    protected long getRptGuiElement()
    {
        return m_rptGuiElement;
    }
}
