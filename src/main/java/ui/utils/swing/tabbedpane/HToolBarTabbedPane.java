/*
 * Shows one toolbar per tab in the tab strip's trailing area, keyed by tab title. The addTab and
 * insertTab overloads add the tab through the parent pane and then register its toolbar;
 * processTabSelected swaps the trailing component to the toolbar stored for the newly selected
 * tab's title, or clears it. The title map is the only state shared by these paths, so a tab's
 * title must stay the same between adding and removing it.
 */
package ui.utils.swing.tabbedpane;

import java.awt.Component;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JTabbedPane;

import ui.frmwork.resource.HResource;
import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HBorderUtils;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.toolbar.HToolBar;

public class HToolBarTabbedPane extends HTabbedPane {

    public HToolBarTabbedPane(HResource resource) {
        this(false, resource);
    }

    /**
     * Tabs sit on top, and the trailing component is laid out after the tab buttons. The thick
     * border is applied only when border is true.
     */
    public HToolBarTabbedPane(boolean border, HResource resource) {
        super(JTabbedPane.TOP, resource);
        setTabShape(3);
        setLayoutTrailingComponentBeforeButtons(false);
        if (border) {
            setBorder(HBorderUtils.createThickBorder());
        }
    }

    /**
     * Swing's UIManager looks up the UI delegate under this key, so a delegate must be registered
     * for it in the active look and feel.
     */
    @Override public String getUIClassID() {
        return "HToolBarTabbedPaneUI";
    }

    public void addTab(String title, Component component, HToolBar toolBar, HResource resource) {
        super.addTab(title, component, resource);
        addToolBar(title, toolBar);
    }

    public void addTab(String title, Icon icon, Component component, HToolBar toolBar, HResource resource) {
        super.addTab(title, icon, component, resource);
        addToolBar(title, toolBar);
    }

    public void insertTab(String title, Icon icon, Component component, HToolBar toolBar, int index, HResource resource) {
        super.insertTab(title, icon, component, index, resource);
        addToolBar(title, toolBar);
    }

    /**
     * The title is read before super.removeTabAt because afterwards the index may refer to another
     * tab or be out of range.
     */
    @Override public void removeTabAt(int index) {
        String title = getTitleAt(index);
        if (Strings.isValid(title)) {
            m_tabToolBars.remove(title);
        }
        super.removeTabAt(index);
    }

    /**
     * Calls with an empty title or a null toolbar are ignored. A second toolbar for the same title
     * replaces the first in the map.
     */
    public void addToolBar(String title, HToolBar toolBar) {
        if (!Strings.isValid(title) || toolBar == null) {
            return;
        }
        toolBar.setOpaque(false);
        // Outer empty insets give 20 px on the left and 5 px below; inside that, a 1 px line on
        // the left separates the toolbar from the tabs, then 13 px left and 5 px right padding.
        toolBar.setBorder(BorderFactory.createCompoundBorder(
                        SwingUtils.createEmptyBorder(0, 20, 5, 0),
                        BorderFactory.createCompoundBorder(
                        SwingUtils.createMatteBorder(0, 1, 0, 0, HColorUtils.getSyntheticaThinBorderColor()),
                        SwingUtils.createEmptyBorder(0, 13, 0, 5))));
        m_tabToolBars.put(title, toolBar);
        int index = getTabIndex(title);
        // Only the tab found at index 0 shows its toolbar at once, and only when no trailing
        // component is set. Other toolbars appear when their tab is selected.
        if (index == 0 && getTabTrailingComponent() == null) {
            setTabTrailingComponent(toolBar);
        }
    }

    /**
     * A negative index, an empty title, or a title with no toolbar leaves the trailing area empty.
     */
    @Override public void processTabSelected(int index) {
        if (index < 0) {
            setTabTrailingComponent(null);
            return;
        }
        String title = getTitleAt(index);
        if (!Strings.isValid(title)) {
            setTabTrailingComponent(null);
            return;
        }
        HToolBar toolBar = m_tabToolBars.get(title);
        setTabTrailingComponent(toolBar);
    }

    private HashMap<String, HToolBar> m_tabToolBars = new HashMap(2);

}
