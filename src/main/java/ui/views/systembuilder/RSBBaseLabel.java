/*
 * Label for any `RSBBase` element. `init` casts the given selectable and hands it to the
 * `SelectableLabel` base. `setShortName` chooses between the plain name and the system-relative
 * name. The popup offers only Properties for that one element.
 */
package ui.views.systembuilder;

import java.awt.Component;
import java.util.Collections;

import javax.swing.JPopupMenu;

import ui.data.Selectable;
import ui.data.systembuilder.RSBBase;
import ui.data.systembuilder.RSBSystem;
import ui.dlg.device.view.floorplan.label.SelectableLabel;
import ui.views.ProjectTab;

public class RSBBaseLabel extends SelectableLabel
{
    RSBBase m_base;
    private boolean m_isShortName =  false;
    public RSBBaseLabel(ProjectTab tab,
                         Component parent)
    {
        super(tab, parent);
    }

    public void init(Selectable blk)
    {
        // A non-null argument that is not an `RSBBase` throws `ClassCastException` here; null
        // passes the cast.
        m_base = (RSBBase) blk;

        super.init((Selectable) m_base);
    }
    public void setShortName(boolean isShort) {
    	m_isShortName = isShort;
    }

    protected String getSelectableName()
    {
    	// `m_isShortName` starts false, so the relative name is shown unless `setShortName(true)`
    	// was called first; the property panels set it for the clock pin label.
    	if (m_isShortName)
    		return m_base.getName();
    	else
    		return RSBSystem.getRelativeName(m_base);
    }

    protected Selectable getSelectable()
    {
        return (Selectable) m_base;
    }

    protected void initPopup(JPopupMenu popup)
    {
        SystemBuilderMenu menu = new SystemBuilderMenu((SystemTab) m_projTab,
                                                       Collections.singletonList((Selectable) m_base));

        popup.add(menu.getProperties());
    }
}
