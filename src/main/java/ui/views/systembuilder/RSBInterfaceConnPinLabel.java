/*
 * A clickable label bound to an interface connection that shows one of the connection's two end
 * interfaces, chosen once at construction by isIntfA. init stores the connection, and
 * getSelectable resolves the chosen end on every call, so the name, popup and selection follow the
 * connection's current interfaces.
 */
package ui.views.systembuilder;

import java.awt.Component;
import java.util.Collections;

import javax.swing.JPopupMenu;

import ui.data.Selectable;
import ui.data.systembuilder.RSBBase;
import ui.data.systembuilder.RSBBaseInterface;
import ui.data.systembuilder.RSBInterfaceConnection;
import ui.data.systembuilder.RSBSystem;
import ui.dlg.device.view.floorplan.label.SelectableLabel;
import ui.views.ProjectTab;

/**
 * Common label type for use in SystemBuilder editors and dialogs.
 */
public class RSBInterfaceConnPinLabel extends SelectableLabel {
    private RSBInterfaceConnection m_net;
    private boolean m_isIntfA;
    /**
     * When true, the bare interface name is shown; otherwise the name comes from
     * RSBSystem.getRelativeName.
     */
    private boolean m_isShortName = false;

    public RSBInterfaceConnPinLabel(ProjectTab tab, Component parent, boolean isIntfA) {
        super(tab, parent);
        m_isIntfA = isIntfA;
    }
    
    @Override
    public void init(Selectable net) {
        m_net = (RSBInterfaceConnection) net;
        super.init(net);
    }

    public void setShortName(boolean isShort) {
        m_isShortName = isShort;
    }


    @Override
    protected String getSelectableName() {
        if (m_isShortName) {
            return getSelectable().getName();
        } else {
            return RSBSystem.getRelativeName((RSBBase) getSelectable());
        }
    }

    @Override
    protected Selectable getSelectable() {
        // Returns null before init or when the chosen end of the connection is unset.
        if (m_net != null) {
            RSBBaseInterface intf =
                    (m_isIntfA) ? m_net.getInterfaceA() : m_net.getInterfaceB();
            if (intf != null) {
                return intf;
            }
        }
        return null;
    }

    @Override
    protected void initPopup(JPopupMenu p) {
        SystemBuilderMenu menu =
                new SystemBuilderMenu((SystemTab) m_projTab,
                                      Collections.singletonList(getSelectable()));
        p.add(menu.getProperties());
    }
}
