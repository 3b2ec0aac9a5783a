package ui.dlg.common.selectablepanel;

import com.jidesoft.grid.QuickFilterField;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import ui.dlg.common.Filterable;
import ui.frmwork.resource.HResource;
import ui.frmwork.resource.iResourceComponent;
import ui.frmwork.str.HSTRUtils;
import ui.frmwork.str.robot.HRobotUtils;
import ui.resource.RDIResource;
import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HEmptyBorder;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.toolbar.HToolBar;

/**
 * A {@link HPanel} that can display a Search Panel above or below its content.
 */
public abstract class AbstractSearchablePanel extends HPanel implements iResourceComponent {
    /**
     * Only NORTH or SOUTH; setSearchPanelLayoutConstraint falls back to NORTH for anything else.
     */
    private String m_searchPanelLayoutConstraint = BorderLayout.NORTH;
    private JComponent m_searchPanel;
    protected JLabel m_rowCountLabel = new HLabel();
    private PropertyChangeListener m_filterListener;
    // Property placed on search button Action to keep track of each panel
    // and their listener.
    private static final String SEARCH_PANEL_MAP = "SearchPanelHashMap";

    /**
     * Visibility asked for before the search panel exists; createSearchPanel applies it to the new
     * panel.
     */
    private boolean m_showAtStart = false;

    private boolean m_isStrModified;
    private KeyEvent m_lastStrKeyEvent;
    private HResource m_resource;

    // Search text kept while the search panel is hidden
    private String m_hiddenSearchString = "";

    /**
     * Convenience method for creating the show search button on the
     * given toolbar and registering the given panel with it, so that the
     * panel's search panel visibility is kept in sync with the button.
     *
     * @return The show search button
     */
    public static HToggleButton createSearchButton(final AbstractSearchablePanel panel, HToolBar toolBar,
                                                   JComponent shortcutTargetComponent, String targetSuffix) {
        // Starts with the search panel hidden.
        return createSearchButton(panel, toolBar, shortcutTargetComponent, targetSuffix, false);
    }

    public static HToggleButton createSearchButton(final AbstractSearchablePanel panel, HToolBar toolBar,
                                                   JComponent shortcutTargetComponent, String targetSuffix,
                                                   boolean defaultShow) {
        // The panel is registered and set to match defaultShow, so the button and the panel start
        // in sync.
        HToggleButton button = createSearchButton(toolBar, shortcutTargetComponent, targetSuffix, defaultShow);
        registerSearchPanel(button, panel);
        panel.setSearchPanelShowing(defaultShow);
        return button;
    }

    /**
     * Convenience method for creating the show search button on the
     * given toolbar.  Panels who want to use this will need to
     * use {@link #registerSearchPanel} to associate their search panel with
     * the button.
     *
     * @return The show search button
     */
    public static HToggleButton createSearchButton(HToolBar toolBar,
                                                   JComponent shortcutTargetComponent, String targetSuffix) {
        return createSearchButton(toolBar, shortcutTargetComponent, targetSuffix, false);
    }

    public static HToggleButton createSearchButton(HToolBar toolBar,
                                                   JComponent shortcutTargetComponent, String targetSuffix, boolean selected) {
        return createSearchButton(toolBar, shortcutTargetComponent, targetSuffix, selected, null);
    }

    /**
     * @param check Check to determine if the search button can be activated.
     */
    public static HToggleButton createSearchButton(HToolBar toolBar,
                                                   JComponent shortcutTargetComponent, String targetSuffix, boolean selected,
                                                   final AbstractSearchablePanel.PreSearchCheck check) {
        // The listener has to exist before the button is built, but its body needs the button, so
        // the runnable is set afterwards.
        MutableActionListener actionToPerform = new MutableActionListener();

        final String tip = "Show Search";
        final HToggleButton button = toolBar.createShortcutBooleanButton(
                "search", "Search", RDIResource.AbstractSearchablePanel_SHOW_SEARCH, selected,
                shortcutTargetComponent, actionToPerform, targetSuffix);

        actionToPerform.setRunnable(new ActionRunner() {
            @Override
            public void run() {
                try {
                    // With no check given, the button can always turn the search panel on.
                    boolean canRun = (null == check) || check.canRun();

                    if (canRun) {
                        Action action = button.getAction();
                        // The registration map lives on the button Action, so every panel sharing
                        // that Action is toggled together.
                        @SuppressWarnings("unchecked") WeakHashMap<AbstractSearchablePanel, SearchablePanelListener> panelAndListenerMap =
                                (WeakHashMap<AbstractSearchablePanel, SearchablePanelListener>) action.getValue(SEARCH_PANEL_MAP);

                        if (panelAndListenerMap != null) {
                            for (AbstractSearchablePanel panel : panelAndListenerMap.keySet()) {
                                // If a panel is no longer in the visual hierarchy, then don't change its visibility.
                                if (panel != null && panel.isShowing()) {
                                    panel.setSearchPanelShowing(button.isSelected());
                                }
                            }
                        }
                    } else {
                        // When the check fails, the button is reset so it does not look active.
                        button.setSelected(false);
                    }
                } catch (ClassCastException e) {
                }
            }
        });
        return button;
    }

    /**
     * Registers a Search Panel to receive notifications from the given button
     * so the panel's visibility can be kept in sync with the button.
     */
    @SuppressWarnings("unchecked") public static void registerSearchPanel(AbstractButton button,
                                                                          AbstractSearchablePanel panel) {
        // A null panel is rejected only when assertions are on.
        assert null != panel;

        try {
            Action action = button.getAction();
            WeakHashMap<AbstractSearchablePanel, SearchablePanelListener> panelAndListenerMap =
                    (WeakHashMap<AbstractSearchablePanel, SearchablePanelListener>)
                            action.getValue(SEARCH_PANEL_MAP);
            if (null == panelAndListenerMap) {
                // Weak keys keep this map from holding on to panels that are no longer used.
                panelAndListenerMap = new WeakHashMap<>();
                action.putValue(SEARCH_PANEL_MAP, panelAndListenerMap);
            }

            SearchablePanelListener panelListener = new SearchablePanelListener(button);
            panel.addComponentListener(panelListener);
            // Registering the same panel again replaces its map entry, but the earlier listener
            // stays attached to the panel.
            panelAndListenerMap.put(panel, panelListener);
        } catch (ClassCastException e) {
        }
    }

    /**
     * Constructs a new AbstractSearchablePanel with a BorderLayout.
     */
    public AbstractSearchablePanel(HResource resource) {
        // Goes through super because setLayout here is a final no-op.
        super.setLayout(new BorderLayout());
        setOpaque(false);
        m_resource = resource;
    }

    public abstract Filterable getFilterable();

    /**
     * @return The search panel
     */
    public JComponent getSearchPanel() {
        return m_searchPanel;
    }

    /**
     * @return whether the search panel is in the visual hierarchy.
     */
    public boolean isSearchShowing() {
        return (null != m_searchPanel && m_searchPanel.isShowing());
    }

    /**
     * Toggle the visibility of the Search Panel
     */
    public void setSearchPanelShowing(boolean show) {
        // If the Search Panel has been created then set its visibility.  Otherwise the visibility 
        // will be set when created.
        if (null != m_searchPanel) {
            // The stored hidden search text is restored below in either case, and filters follow
            // show.
            m_searchPanel.setVisible(show);
        } else {
            m_showAtStart = show;
        }
        assert getFilterable() != null;
        // Restore the search text that was stored when the panel was hidden
        if (show && m_hiddenSearchString.length() > 0) {
            // Restore before enabling filters so the saved pattern is applied straight away.
            getFilterField().getTextField().setText(m_hiddenSearchString);
            m_hiddenSearchString = "";
        }
        getFilterable().setFiltersApplied(show);

        if (show) {
            getFilterField().getTextField().requestFocusInWindow();
        } else {
            //Store the current search field value here and reset STR component value
            m_hiddenSearchString = getFilterField().getTextField().getText();
            getFilterField().getTextField().setText("");
        }
    }

    /**
     * Set the search panel used for this panel. It will be added with the layout
     * constraints specified in setSearchPanelLayoutConstraint.
     */
    public void setSearchPanel(JComponent searchPanel) {
        // A null argument leaves the current panel in place, so this method cannot remove the
        // search panel.
        if (searchPanel != m_searchPanel) {
            if (null != m_searchPanel) {
                this.remove(m_searchPanel);
            }

            if (null != searchPanel) {
                m_searchPanel = searchPanel;
                this.add(m_searchPanel, m_searchPanelLayoutConstraint);
            }
        }
    }

    // updates the row count label with the number of matches
    public void updateRowCountLabel() {
        StringBuilder stringBuilder = new StringBuilder();
        String pattern = getFilterField().getTextField().getText();
        if (Strings.isValid(pattern)) {
            stringBuilder.append("(");
            int rowCount = getFilterable().getMatchCount();
            stringBuilder.append(rowCount);
            stringBuilder.append(" match");
            // For example, 1 gives "(1 match) " and 0 or 3 give "(0 matches) " and "(3 matches) ";
            // with an empty pattern the label is blank.
            if (rowCount != 1) {
                stringBuilder.append("es");
            }
            stringBuilder.append(") ");
        }

        m_rowCountLabel.setText(stringBuilder.toString());
    }

    public int getMatchCount() {
        return getFilterable().getMatchCount();
    }

    /**
     * The Row Count label used to show how many matches have been found
     * for the filter.  This can be put wherever you want for this panel.
     *
     * @return The row count label
     */
    public JLabel getRowCountLabel() {
        return m_rowCountLabel;
    }

    /**
     * The search panel will be added with the layoutConstraint set here.
     */
    public void setSearchPanelLayoutConstraint(String layoutConstraint) {
        // Any value other than NORTH or SOUTH, including null, becomes NORTH.
        if (!BorderLayout.NORTH.equals(layoutConstraint) &&
                !BorderLayout.SOUTH.equals(layoutConstraint)) {
            layoutConstraint = BorderLayout.NORTH;
        }

        if (!layoutConstraint.equals(m_searchPanelLayoutConstraint)) {
            m_searchPanelLayoutConstraint = layoutConstraint;
            if (null != m_searchPanel) {
                LayoutManager layout = this.getLayout();
                assert layout instanceof BorderLayout;
                BorderLayout borderLayout = (BorderLayout) layout;
                // Moves an already added panel within the BorderLayout without removing it from
                // the container.
                borderLayout.removeLayoutComponent(m_searchPanel);
                borderLayout.addLayoutComponent(m_searchPanel, m_searchPanelLayoutConstraint);
            }
        }
    }

    @Override
    public void addNotify() {
        super.addNotify();
        // Lazily create the searchPanel.
        if (null == m_searchPanel) {
            // The search panel is built on first addNotify, when subclasses can supply the filter
            // field.
            setSearchPanel(createSearchPanel());
        }

        // Runs on every addNotify, so a new property listener is created each time the panel joins
        // the hierarchy.
        installListeners();
    }

    @Override
    public void removeNotify() {
        uninstallListeners();
        super.removeNotify();
    }

    // The layout is fixed to the BorderLayout set in the constructor
    @Override
    public final void setLayout(LayoutManager mgr) {
    }

    /**
     * Creates and returns a search panel. Clients can override to customize the panel.
     * By default calls createSearchPanel(true) to create and return a search panel.
     *
     * @return a search panel.
     */
    protected JComponent createSearchPanel() {
        return createSearchPanel(true);
    }

    /**
     * Creates and returns a search panel. Clients can override to customize the panel.
     *
     * @param isShowSearchLabel If true there will be a "Search" label before the search text box.
     *                          If false the label will be omitted
     * @return a search panel.
     */
    protected JComponent createSearchPanel(boolean isShowSearchLabel) {
        QuickFilterField filterField = getFilterField();
        // Caps the width so the horizontal Box does not stretch the field.
        filterField.setMaximumSize(filterField.getPreferredSize());

        HLabel label = new HLabel("Search:");
        label.setLabelFor(filterField);
        label.setDisplayedMnemonic('S');

        if (filterField.getTextField() != null) {
            String name = null;

            // If we have a Resource, use the following naming translation for
            // the textfield:
            //
            //      enumName + "_SEARCH_FIELD"
            //
            // If we do not have one but we have a name, use the following naming
            // translation:
            //
            //      name + "_SEARCH_FIELD"
            if (m_resource != null)
                name = m_resource.getEnumName() + "_SEARCH_FIELD";
            else if (Strings.isValid(getName())) name = getName() + "_SEARCH_FIELD";
            else name = "Search Field";

            filterField.getTextField().setName(name);
        }

        m_rowCountLabel.setBorder(new HEmptyBorder(0, 5, 0, 0));

        Box box = Box.createHorizontalBox();

        // Border of panel.
        box.setBorder(new HEmptyBorder(4, 5, 4, 0));

        if (isShowSearchLabel) box.add(label);

        box.add(Box.createRigidArea(new Dimension(5, 0)));

        box.add(createFilterContainer(filterField));

        box.add(m_rowCountLabel);

        // Set the visibility of the search panel to match the requested start state.
        box.setVisible(m_showAtStart);

        return box;
    }

    protected void installListeners() {
        QuickFilterField filterField = getFilterField();
        // Without a Filterable or filter field there is nothing to listen to.
        if (null == filterField) {
            return;
        }

        m_filterListener = new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // Every filter option change reapplies the search and refreshes the match count.
                AbstractSearchablePanel.this.getFilterable().searchTextChanged(evt);
                AbstractSearchablePanel.this.updateRowCountLabel();
            }
        };

        filterField.addPropertyChangeListener("searchText", m_filterListener);
        filterField.addPropertyChangeListener("caseSensitive", m_filterListener);
        filterField.addPropertyChangeListener("fromStart", m_filterListener);
        filterField.addPropertyChangeListener("fromEnd", m_filterListener);
        filterField.addPropertyChangeListener("wildcardEnabled", m_filterListener);
        filterField.addPropertyChangeListener("regexEnabled", m_filterListener);
        filterField.addPropertyChangeListener("hideEmptyParentNode", m_filterListener);
        filterField.addPropertyChangeListener("matchesLeafNodeOnly", m_filterListener);
        filterField.addPropertyChangeListener("keepAllChildren", m_filterListener);

        if (filterField.getTextField() != null)
            SwingUtilities.invokeLater(() -> _initSTRComponentListener(filterField));
    }

    protected void uninstallListeners() {
        QuickFilterField filterField = getFilterField();
        if (null != filterField) {
            // Only the searchText registration is removed here; the other property listeners stay
            // on the field.
            filterField.removePropertyChangeListener("searchText", m_filterListener);
        }
    }

    public QuickFilterField getFilterField() {
        // Returns null when no Filterable is set.
        return (getFilterable() != null) ? getFilterable().getFilterField() : null;
    }

    /**
     * Creates a container for the given quick filter field and returns it. By default the filter field
     * is used thus returned as the filter container.
     * The client can override to specify a wrapper container and place the original filter field into
     * the wrapper.
     *
     * @param filter Newly created filter field
     * @return An AWT component that is the filter or a parent of the filter, depending on subclasses needs.
     */
    protected Component createFilterContainer(QuickFilterField filter) {
        return filter;
    }

    /**
     * Lets one runnable be driven either directly or from an ActionEvent.
     */
    private static abstract class ActionRunner implements Runnable {
        public void run(ActionEvent e) {
            run();
        }
    }

    private static class MutableActionListener implements ActionListener {
        private ActionRunner m_runnable;

        @SuppressWarnings("unused") public void setRunnable(ActionRunner runnable) {
            m_runnable = runnable;
        }

        @SuppressWarnings("unused") public ActionRunner getRunnable() {
            return m_runnable;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // Throws NullPointerException if no runnable has been set.
            m_runnable.run(e);
        }
    }

    private static class SearchablePanelListener extends ComponentAdapter {
        /**
         * Held weakly so a panel listener does not keep its toolbar button alive.
         */
        private WeakReference<AbstractButton> m_showSearchButton;

        public SearchablePanelListener(AbstractButton button) {
            m_showSearchButton = new WeakReference<>(button);
        }

        public void componentShown(ComponentEvent e) {
            Object panel = e.getSource();
            if (panel instanceof AbstractSearchablePanel) {
                AbstractSearchablePanel searchablePanel = (AbstractSearchablePanel) panel;

                // Selected the button to keep the button in sync with the 
                // panel's visibility.
                AbstractButton showSearchButton = m_showSearchButton.get();
                // When the panel becomes visible, the button's selected state is flipped to match
                // whether the search panel is showing.
                if (null != showSearchButton &&
                        searchablePanel.isSearchShowing() != showSearchButton.isSelected()) {
                    showSearchButton.setSelected(!showSearchButton.isSelected());
                }
                QuickFilterField filterField = searchablePanel.getFilterField();
                // Assumes the filter field always has a text field.
                if (filterField != null) filterField.getTextField().requestFocusInWindow();
            }
        }
    }

    /**
     * Interface for checking if the search panel can be activated.
     * If this check returns true, then the panel will be allowed to
     * activate.
     */
    public interface PreSearchCheck {
        boolean canRun();
    }

    public void setResource(HResource resource) {
        m_resource = resource;

        // A resource only supplies the name when no valid name has been set yet.
        if (m_resource != null && !Strings.isValid(getName()))
            setName(resource.getEnumName());
    }

    @Override
    public HResource getResource() {
        return m_resource;
    }

    private void _initSTRComponentListener(QuickFilterField filterField) {
        filterField.getTextField().addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                // Enter logs a pending edit; any other key marks the text as changed, and the last
                // key event is always cleared afterwards.
                if (SwingUtils.isEnterKeyEvent(e)) {
                    if (m_isStrModified) {
                        m_lastStrKeyEvent = e;
                        processSTRModified();
                    }
                } else m_isStrModified = true;
                m_lastStrKeyEvent = null;
            }
        });
        filterField.getTextField().addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                // Leaving the field logs a pending edit as a set-text command without Enter.
                if (m_isStrModified) {
                    m_lastStrKeyEvent = null;
                    processSTRModified();
                }
            }
        });

    }

    public void processSTRModified() {
        // The modified flag is cleared before logging, so each edit is logged at most once.
        if (m_isStrModified && getFilterField() != null && getFilterField().getTextField() != null) {
            m_isStrModified = false;

            // Record the enter key press in the script only if the last key event was an enter key
            // and this component does not ignore enter key events.
            if (!SwingUtils.isEnterKeyEvent(m_lastStrKeyEvent) || HRobotUtils.isIgnoreEnterKeyEvent(AbstractSearchablePanel.this)) {
                HSTRUtils.log(HRobotUtils.construct(HRobotUtils.generateSetTextCommand
                        (getFilterField().getTextField(), false), null));
            } else {
                HSTRUtils.log(HRobotUtils.construct(HRobotUtils.generateSetTextCommand
                        (getFilterField().getTextField(), true), null));
            }
        }
    }

}
