/*
 * Selectable table panel that loads its rows and then fits every column to its content. The
 * constructors without the flag default implementSelection to true.
 */
package ui.dlg.common;

import java.awt.Component;
import java.util.Iterator;

import ui.frmwork.resource.HResource;
import ui.utils.jide.table.HTableUtils;
import ui.views.ProjectTab;

public abstract class PADeviceSelectableTablePanel extends PASelectableTablePanel {
    protected PADeviceSelectableTablePanel(ProjectTab tab, boolean implementSelection, HResource resource) {
        super(tab, implementSelection, resource);
    }

    protected PADeviceSelectableTablePanel(ProjectTab tab, HResource resource) {
        this(tab, true, resource);
    }

    /**
     * After the shared setup, also records the parent component.
     */
    protected PADeviceSelectableTablePanel(ProjectTab tab, Component parentComponent, HResource resource) {
        this(tab, true, resource);
        setParentComponent(parentComponent);
    }

    @Override
    public void sizeAllColumns() {
        HTableUtils.fitAllColumns(m_table);
    }

    @Override
    public void initTable(Iterator objIter) {
        // Columns are fitted only after the rows are loaded, so the widths match the actual
        // content.
        initSelectableTable(objIter);
        sizeAllColumns();
    }
}
