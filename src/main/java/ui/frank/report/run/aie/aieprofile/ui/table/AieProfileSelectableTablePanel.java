/*
 * Wraps AieProfileTableModel in a PASelectableTablePanel tied to the frank tab and a table
 * resource. The constructor builds the model from the section panel, installs it and sizes the
 * columns. The base calls createTable, which makes an AieProfileTable and a hidden toolbar with a
 * registered search button; that table also serves as the Filterable. initSelectableTable only
 * forwards to the model's initTable, so rows come from the section panel model read at
 * construction.
 */
package ui.frank.report.run.aie.aieprofile.ui.table;

import java.util.Iterator;

import javax.swing.Icon;
import javax.swing.JScrollPane;

import ui.data.Selectable;
import ui.dlg.common.Filterable;
import ui.dlg.common.PASelectableTablePanel;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.frank.frmwork.resource.FrankResource;
import ui.frank.report.run.aie.aieprofile.model.AieProfileSelectable;
import ui.frank.report.run.aie.aieprofile.ui.AieProfileSectionPanel;
import ui.frank.util.FrankUtils;
import ui.utils.jide.table.HTable;
import ui.utils.swing.toolbar.HToolBar;

public class AieProfileSelectableTablePanel extends PASelectableTablePanel {
    private AieProfileTableModel m_model;
    
    protected JScrollPane m_scrollPane;
    private HToolBar m_toolBar;

    public AieProfileSelectableTablePanel(AieProfileSectionPanel sectionPanel, String processor) {
        super(FrankUtils.getFrankTab(), true, FrankResource.AieProfileSelectableTablePanel_TABLE);
        String tip = "Table";
        // The model must exist before setModel and sizeAllColumns, which size columns from its
        // contents.
        m_model = new AieProfileTableModel(sectionPanel, processor);
        this.setModel(m_model);
        sizeAllColumns();
    }

    /**
     * Runs from createTable, so m_toolBar stays null until the base has asked for the table.
     */
    private void createToolbar() {
        m_toolBar = new HToolBar("aie_prof_selectable_table_panel", null, m_projTab);
        AbstractSearchablePanel.createSearchButton(m_toolBar, this, "aie_proj_selectable_table_panel", false);
        AbstractSearchablePanel.registerSearchPanel(m_toolBar.getButton("search"), this);
        setSearchPanelShowing(true);
        // The search panel is switched on while the toolbar itself stays hidden.
        m_toolBar.setVisible(false);
    }

    public HToolBar getToolbar() {
        return m_toolBar;
    }

    @Override
    protected void initSelectableTable(Iterator<? extends Object> objIter) {
        m_model.initTable(objIter);
    }

    @Override
    public Selectable getObject(int row) {
        // Every in-range row yields null as its Selectable, and an index outside the row list
        // throws from get.
        AieProfileSelectable[] sel = m_model.getRowData().get(row);
        return null;
    }

    @Override
    public Icon getIconForObject(Selectable obj) {
        return null;
    }

    @Override
    protected HTable createTable() {
        m_table = new AieProfileTable(m_model, getResource());
        createToolbar();

        return m_table;
    }

    @Override
    public Filterable getFilterable() {
        // m_table is assigned in createTable, so this returns null until the table has been
        // created.
        return m_table;
    }
}
