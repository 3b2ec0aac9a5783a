package ui.views.systembuilder;

import java.awt.Component;
import java.util.Collections;

import javax.swing.JPopupMenu;

import ui.data.Selectable;
import ui.data.systembuilder.RSBInterfaceConnection;
import ui.dlg.device.view.floorplan.label.SelectableLabel;
import ui.views.ProjectTab;

/**
 * Common label type for use in SystemBuilder editors and dialogs.
 */
public class RSBInterfaceConnLabel extends SelectableLabel {

    RSBInterfaceConnection m_conn;

    /**
     * 
     * @param tab The Editor tab the label will live in.
     * @param parent The parent component, to be used as the parent
     * of any pop-up dialogs.
     */
    public RSBInterfaceConnLabel(ProjectTab tab, Component parent) {
        super(tab, parent);
    }
    
    /**
     * Must be called before the label is used, because getSelectableName dereferences m_conn.
     */
    public void init(RSBInterfaceConnection model) {
        m_conn = model;
        super.init(m_conn);
    }

    @Override
    protected String getSelectableName() {
        return m_conn.getName();
    }

    @Override
    protected Selectable getSelectable() {
        return m_conn;
    }

    @Override
    protected void initPopup(JPopupMenu p) {
        // The popup offers only the Properties action for this connection.
        SystemBuilderMenu menu =
            new SystemBuilderMenu((SystemTab) m_projTab,
                                  Collections.singletonList(m_conn));
        p.add(menu.getProperties());
    }
}
