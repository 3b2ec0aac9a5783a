/*
 * Popup-menu helper bound to the current FrankTab. It adds zoom entries (in, out and fit, then
 * fit-to-selection and fit-to-highlight after a separator), and highlight and unhighlight entries
 * that act on all objects selected in the project tab.
 */
package ui.frank.report.build.deviceMap.helper;

import java.util.Collection;

import javax.swing.JPopupMenu;

import ui.data.Selectable;
import ui.frank.util.FrankUtils;
import ui.frank.view.FrankTab;
import ui.menu.SelectMenu;
import ui.menu.ZoomMenu;

public class DeviceMapViewMenu extends SelectMenu {
    /**
     * <pre>
     * Constructor.
     * </pre>
     */
    public DeviceMapViewMenu() {
        // The tab comes from a static helper because no instance method can be called before
        // super.
        super(getFrankTab(), null, false);
    }

    /**
     * @return - the current <code>FrankTab</code>.
     */
    private static FrankTab getFrankTab() {
        return FrankUtils.getFrankTab();
    }

    public void addViewMenu(JPopupMenu p) {
        ZoomMenu zm = new ZoomMenu(getFrankTab());
        p.add(zm.getZoomin());
        p.add(zm.getZoomout());
        p.add(zm.getZoomfit());
        p.addSeparator();
        p.add(zm.getFitSelection());
        p.add(zm.getFitHighlight());
    }

    public void addHighlightMenu(JPopupMenu p) {
        // Ends with a separator so that callers can append further items below.
        SelectMenu        selectMenu = new SelectMenu(m_projTab);
        Collection<Selectable> obj = m_projTab.getSelection().getAllSelectedObjects();
        selectMenu.addHighlightCommand(p, obj);
        p.add(selectMenu.getUnhighlightSelection());
        p.add(selectMenu.getUnhighlightAll());
        p.addSeparator();
    }

}
