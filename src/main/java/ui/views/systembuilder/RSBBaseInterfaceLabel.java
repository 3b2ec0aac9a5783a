/*
 * Shows one interface as a selectable label. `init` stores the interface and passes it to the
 * `SelectableLabel` base. The base then obtains the display name and the selectable through the
 * overridden hooks. The right-click popup holds only a Properties entry for that single interface.
 */
package ui.views.systembuilder;

import java.awt.Component;
import java.util.Collections;

import javax.swing.JPopupMenu;

import ui.data.Selectable;
import ui.data.systembuilder.RSBBaseInterface;
import ui.data.systembuilder.RSBBlockInterface;
import ui.data.systembuilder.RSBSystem;
import ui.dlg.device.view.floorplan.label.SelectableLabel;
import ui.views.ProjectTab;

public class RSBBaseInterfaceLabel extends SelectableLabel
{
    RSBBaseInterface m_baseInterface;

    public RSBBaseInterfaceLabel(ProjectTab tab,
                                 Component parent)
    {
        super(tab, parent);
    }

    public void init(RSBBaseInterface conn)
    {
        m_baseInterface = conn;
        super.init(conn);
    }

    protected String getSelectableName()
    {
        // Block interfaces are named relative to the system through `RSBSystem.getRelativeName`,
        // and every other interface kind shows its plain name.
        if (m_baseInterface instanceof RSBBlockInterface)
        {
            return RSBSystem.getRelativeName(m_baseInterface);
        }
        return m_baseInterface.getName();
    }

    protected Selectable getSelectable()
    {
        return m_baseInterface;
    }

    protected void initPopup(JPopupMenu popup)
    {
        // The cast requires the owning tab to be a `SystemTab`, otherwise a `ClassCastException`
        // is thrown when the popup is built.
        SystemBuilderMenu menu = new SystemBuilderMenu((SystemTab) m_projTab,
                                                       Collections.singletonList((Selectable) m_baseInterface));

        popup.add(menu.getProperties());
    }
}
