/*
 * Fills a caller's popup menu with zoom, selection and highlight commands for the tab returned by
 * FrankUtils.getFrankTab(). Each add method appends its items to the given popup, so the order of
 * calls sets the order of the menu sections.
 */
package ui.frank.report.flexml.helper;

import java.util.Collection;

import javax.swing.JPopupMenu;

import ui.data.Selectable;
import ui.frank.util.FrankUtils;
import ui.menu.SelectMenu;
import ui.menu.ZoomMenu;

public class FlexmlViewMenu extends SelectMenu {

    public FlexmlViewMenu() {
        super(FrankUtils.getFrankTab(), null, false);
    }

    public void addViewMenu(JPopupMenu popupMenu) {
        // A new ZoomMenu is built on each call, and its items act on the same tab.
        ZoomMenu zm = new ZoomMenu(m_projTab);
        popupMenu.add(zm.getZoomin());
        popupMenu.add(zm.getZoomout());
        popupMenu.add(zm.getZoomfit());
        
        popupMenu.addSeparator();
        popupMenu.add(zm.getFitSelection());
        popupMenu.add(zm.getFitHighlight());                
    }
    
    public void addSelectionMenu(JPopupMenu popupMenu) {
        SelectMenu selectMenu = new SelectMenu(m_projTab);
        // Unselect all
        popupMenu.add(selectMenu.getUnselectAll());
        popupMenu.addSeparator();
    }
    
    public void addHighlightMenu(JPopupMenu popupMenu) {
        SelectMenu selectMenu = new SelectMenu(m_projTab);
        // The selection is read when the menu is built, so the highlight command uses the objects
        // selected at that moment.
        Collection<Selectable> obj = m_projTab.getSelection().getAllSelectedObjects(); 
        selectMenu.addHighlightCommand(popupMenu, obj);
        popupMenu.add(selectMenu.getUnhighlightSelection());
        popupMenu.add(selectMenu.getUnhighlightAll());
        popupMenu.addSeparator();        
    }
}
