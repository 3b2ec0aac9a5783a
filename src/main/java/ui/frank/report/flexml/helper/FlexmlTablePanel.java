/*
 * Lays out a toolbar above a split pane that pairs the operator tree table with a
 * FlexmlPropertyOptionsPanel. Order matters in init: the table is created first because the
 * toolbar's search and expand buttons and the options panel all bind to it. The split pane is
 * created before the options panel, which takes it as its parent. The toolbar's settings toggle
 * opens and closes the options side.
 */
package ui.frank.report.flexml.helper;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.JPanel;

import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.frank.model.flexml.FlexmlData;
import ui.frank.util.FrankUtils;
import ui.frmwork.resource.HResource;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.layers.OptionsViewSplitPane;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.BaseTab;

/**
 * Combination panel containing the tree table and an additional toolbar. The toolbar includes several icons to search, collapse, expand and
 * select properties and types to hide from the table.
 * 
 */
public class FlexmlTablePanel extends JPanel {

    /**
     * Suffix passed to the toolbar and to each shortcut button and search button it creates.
     */
    private static final String SHORTCUT_SUFFIX = "_flexml_layer_table";

    private final FlexmlData m_data;
    private FlexmlOperatorTreeTablePanel m_layerTable;
    private OptionsViewSplitPane m_optionsSplitPane;
    private HToolBar m_toolBar;
    private HToggleButton m_optionsButton;
    private FlexmlPropertyOptionsPanel m_optionsPanel;

    public FlexmlTablePanel(FlexmlData data) {
        super(new BorderLayout());
        m_data = data;
        init();
    }

    private void init() {
        // Created before the toolbar because createToolbar binds search and expand/collapse to it.
        m_layerTable = new FlexmlOperatorTreeTablePanel(m_data);
        HToolBar toolbar = createToolbar();
        add(toolbar, BorderLayout.NORTH);

        // Opening places the divider so the options view, taken as the last child, gets its
        // preferred width at the right edge. For example, a visible width of 800 and a preferred
        // width of 250 put the divider at 550. A zero width, before layout, skips this step, and
        // calls that do not change the state return at once.
        m_optionsSplitPane = new OptionsViewSplitPane(getBaseTab()) {
            @Override
            public void setOpened(boolean opened) {
                if (isOpened() == opened)
                    return;
                super.setOpened(opened);

                Component options = getComponent(getComponentCount() - 1);
                if (opened && getVisibleRect().width > 0) {
                    setDividerLocation(getDivider(), getVisibleRect().width - options.getPreferredSize().width);
                }
            }
        };

        add(m_optionsSplitPane);
        // Takes both the split pane and the table; its constructor subscribes to the table's
        // visibility changes.
        m_optionsPanel = new FlexmlPropertyOptionsPanel(m_optionsSplitPane, m_layerTable, getBaseTab());
        m_optionsSplitPane.setOptionViewPanels(m_optionsPanel, m_layerTable);
        // The options view starts closed.
        m_optionsSplitPane.setOpened(false);
    }

    private BaseTab getBaseTab() {
        return FrankUtils.getFrankTab();
    }

    public FlexmlOperatorTreeTablePanel getTreeTable() {
        return m_layerTable;
    }

    /**
     * Create layer table toolbar. <br>
     * <ul>
     * <li>Search</li>
     * <li>Collapse All</li>
     * <li>Expand All</li>
     * <li>Options panel toggle button</li>
     * </ul>
     * 
     * @return HToolBar
     */
    private HToolBar createToolbar() {

        m_toolBar = new HToolBar(SHORTCUT_SUFFIX, null, getBaseTab());

        // AutoSearch
        AbstractSearchablePanel.createSearchButton(m_toolBar, m_layerTable, SHORTCUT_SUFFIX, false);
        // Ties the toolbar's "search" button to the table.
        AbstractSearchablePanel.registerSearchPanel(m_toolBar.getButton("search"), m_layerTable);

        // Expand/Collapse buttons
        ExpandCollapseAction expandCollapse = new ExpandCollapseAction();
        // Both buttons share one action, which tells them apart by the action command.
        m_toolBar.createShortcutButton("collapse_all", "Collapse All", (HResource) null, null, expandCollapse, SHORTCUT_SUFFIX);
        m_toolBar.createShortcutButton("expand_all", "Expand All", (HResource) null, null, expandCollapse, SHORTCUT_SUFFIX);
        m_toolBar.addSeparator();

        // Properties toggle button
        m_optionsButton = m_toolBar.createSettingsToggleButton();
        // Flips the open state. The null check matters because the toolbar is built in init before
        // m_optionsSplitPane is assigned.
        m_optionsButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (m_optionsSplitPane != null) {
					m_optionsSplitPane.setOpened(!m_optionsSplitPane.isOpened());
				}
			}
		});

        m_toolBar.updateToolbar();

        return m_toolBar;
    }

    /**
     * ExpandCollapseAction - collapses all rows and expands all rows of the data.
     * 
     */
    private class ExpandCollapseAction extends AbstractAction {
        public void actionPerformed(ActionEvent e) {
            // Any command other than "expand_all" collapses.
            if ("expand_all".equals(e.getActionCommand())) {
                m_layerTable.expandAll();
            } else
                m_layerTable.collapseAll();
        }
    }
}
