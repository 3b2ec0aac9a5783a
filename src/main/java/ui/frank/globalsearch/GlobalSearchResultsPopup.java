/*
 * Shows global search results as a tree inside a popup, with a search field, option checkboxes, a
 * collapse/expand toolbar and an indexing progress bar. Typing, clearing the field, picking a
 * recent search or toggling an option each queue updateSearchResults on the event thread. That
 * method asks GlobalSearchUtils for matches, skips the redraw when the matches are unchanged, and
 * otherwise rebuilds the tree and restores the expansion and selection. The toolbar actions and
 * updateSearchResults share a fully-collapsed preference that decides whether a rebuilt tree
 * starts collapsed or expanded. Construction records this popup in GlobalSearchUtils.ms_popup, and
 * cleanup turns the launcher's text field back on.
 */
package ui.frank.globalsearch;

import com.jidesoft.swing.JidePopupMenu;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import ui.frank.frmwork.FrankUserPreference;
import ui.frank.frmwork.resource.FrankResource;
import ui.frank.globalsearch.helper.GlobalSearchResultsItem;
import ui.frank.globalsearch.helper.GlobalSearchUtils;
import ui.frank.util.FrankUserPreferenceUtils;
import ui.frank.util.FrankUtils;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.menu.HMenuItem;
import ui.utils.Strings;
import ui.utils.collection.HCollectionUtils;
import ui.utils.jide.popup.HJidePopup;
import ui.utils.jide.popup.HPopup;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HBorderUtils;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.layout.VerticalFlowLayout;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.panel.scroll.HScrollablePanel;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.text.HSearchTextField;
import ui.utils.swing.toolbar.HToolBar;
import ui.utils.swing.tree.HTreeUtils;
import ui.utils.time.HSwingTimer;

/**
 * Results popup for the global search launcher component.
 */
public class GlobalSearchResultsPopup extends HPopup implements ActionListener {

    /**
     * Launcher component that owns this popup; cleanup re-enables its text field.
     */
    private GlobalSearchLauncherComponent m_parent;
    private _SearchField m_searchField;
    private HPanel m_contentsPanel;
    /**
     * Results currently on screen, or null when nothing is shown; updateSearchResults compares new
     * results against it, item by item, to decide whether to rebuild the tree.
     */
    private List<GlobalSearchResultsItem> m_findResultsList;
    private HPanel m_rootPanel;
    private HCheckBox m_matchCaseCB;
    private HCheckBox m_matchWordsCB;
    private HCheckBox m_matchRegexCB;
    private HCheckBox m_matchOnlyOpenReportsCB;
    private HCheckBox m_matchIncludeLogReportsCB;
    private HPanel m_progressPanel;
    /**
     * Stays null until the first search that finds matches; each rebuild replaces it with a new
     * tree.
     */
    private GlobalSearchResultsTree m_tree;

    private static final String TITLE = "Search Results";
    private static final String TITLE_NO_MATCHES = "No Matches";

    /**
     * Base sizes of 650 and 1000 are passed through SwingUtils.scaleSize before they are applied
     * to the root panel in _init.
     */
    private static final int PREFERRED_HEIGHT =  SwingUtils.scaleSize(650.0F);
    private static final int PREFERRED_WIDTH =  SwingUtils.scaleSize(1000.0F);

    /**
     * Creates a new <code>GlobalSearchResultsPopup</code> instance, given the associated component.
     */
    public GlobalSearchResultsPopup(GlobalSearchLauncherComponent parent) {
        // The BorderLayout panel passed here is the content that _init reads back with getContent
        // and fills with its north, center and south areas.
        super(TITLE, parent, new HPanel(new BorderLayout()), true);
        m_parent = parent;
        // Runs after the super constructor so that getContent already returns the panel passed
        // above.
        _init();
    }

    /**
     * ActionListener callback method.
     */
    public void actionPerformed(ActionEvent e) {
        // No results tree exists until a search has produced matches
        if (m_tree == null) {
            return;
        }
        String cmd = e.getActionCommand();
        switch (cmd) {
        case "collapse_all":
            // The preference is set to true only when this step leaves the tree fully collapsed,
            // so a partial collapse leaves the stored value as it was.
            m_tree.collapseNext();
            if (HTreeUtils.isFullyCollapsed(m_tree)) {
                FrankUserPreference.sharedInstance().setPreference("FRANK_GLOBAL_SEARCH_TREE_FULLY_COLLAPSED_PREFERENCE", true);
            }
            break;
        case "expand_all":
            m_tree.expandNext();
            // Any expand clears the preference at once, so the next rebuilt tree opens expanded.
            FrankUserPreference.sharedInstance().setPreference("FRANK_GLOBAL_SEARCH_TREE_FULLY_COLLAPSED_PREFERENCE", false);
            break;
        }
    }

    /**
     * Cleanup method for this <code>GlobalSearchResultsPopup</code> instance.
     */
    public void cleanup() {
        super.cleanup();
        if (m_parent != null) {
            // The launcher's field is switched back on every time the popup is cleaned up.
            m_parent.getTextField().setEnabled(true);
        }
    }

    /**
     * Overrides method in HPopup
     */
    @Override
    protected HJidePopup createJidePopup() {
        HJidePopup popup = super.createJidePopup();
        return (popup);
    }

    /**
     * Returns the search text field used by this popup.
     */
    public JTextField getSearchTextField() {
        return m_searchField.getTextField();
    }

    /**
     * Returns the search text field component used by this popup.
     */
    public HSearchTextField getSearchTextFieldComponent() {
        return m_searchField;
    }

    /**
     * Empties the contents panel.
     */
    public void processClearButtonActionEvent(ActionEvent evt) {
        // Guard for calls made before _init has built the panels.
        if (m_rootPanel == null) {
            return;
        }
        m_contentsPanel.removeAll();
        m_contentsPanel.revalidate();
    }

    /**
     * Overrides base class methd
     */
    @Override
    protected void processPinToggleButtonSelectionEvent(MouseEvent e) {
        // The pin state is saved through GlobalSearchUtils, and auto-hide is turned off while
        // pinned, so a pinned popup stays open when the user clicks elsewhere.
        GlobalSearchUtils.setPinResultsPopup(getPinToggleButton().isSelected());
        getJidePopup().setAutoHide(!getPinToggleButton().isSelected());
    }

    /**
     * Updates the current search results with the specified search text.  Results that are the same are not processed.
     *
     * @return True if the search results have been updated.
     */
    public boolean updateSearchResults() {
        // The selection is saved before the tree is replaced, so the deferred step below can
        // select the matching path in the new tree.
        TreePath selPath = m_tree != null ? m_tree.getSelectionPath() : null;
        // If the user has expanded any part of the tree, the collapsed preference is cleared
        // before rebuilding, so the new tree opens expanded.
        if (m_tree != null && !HTreeUtils.isFullyCollapsed(m_tree)) {
            FrankUserPreference.sharedInstance().setPreference("FRANK_GLOBAL_SEARCH_TREE_FULLY_COLLAPSED_PREFERENCE", false);
        }

        String txt = m_searchField.getText();
        // On empty text the title is reset, the placeholder label is shown, and the cached results
        // are dropped, so the next non-empty search always rebuilds.
        if (!Strings.isValid(txt)) {
            setTitle(TITLE);
            _clearContentsPanel(true);
            m_findResultsList = null;
            return false;
        }

        boolean isMatchWords = GlobalSearchUtils.isMatchWords();
         List<GlobalSearchResultsItem> resultsList = GlobalSearchUtils.findMatches(txt, isMatchWords);
        // Fallback: when word matching is off, a quoted query that finds nothing is retried on the
        // text from Strings.stripAllQuotes with word matching forced on.
        if (!HCollectionUtils.isValid(resultsList) && !isMatchWords) {
            if (Strings.isQuoted(txt)) {
                String str = Strings.stripAllQuotes(txt);
                resultsList = GlobalSearchUtils.findMatches(str, true);
            }
        }
        // Reached when both the first search and any quoted retry come back empty.
        if (!HCollectionUtils.isValid(resultsList)) {
            setTitle(TITLE_NO_MATCHES);
            _clearContentsPanel(true);
            m_findResultsList = null;
            return false;
        }
        else {
            //
            // We have valid find results.
            // But, have the results changed?
            //
            boolean isIdentical = true;
            // Results count as identical only if both lists have the same size and each position
            // holds an equal component with the same match count. For example, a previous [A:3,
            // B:1] against a new [A:3, B:2] differs at index 1 and triggers a rebuild; with no
            // previous results the tree is always rebuilt.
            if (HCollectionUtils.isValid(m_findResultsList) && m_findResultsList.size() == resultsList.size()) {
                for (int ii = 0; ii < resultsList.size(); ii++) {
                    if (!resultsList.get(ii).getComponent().equals(m_findResultsList.get(ii).getComponent())) {
                        isIdentical = false;
                        break;
                    }
                    if (resultsList.get(ii).getNumMatches() != m_findResultsList.get(ii).getNumMatches()) {
                        isIdentical = false;
                        break;
                    }
                }
            }
            else {
                isIdentical = false;
            }
            if (isIdentical) {
                //
                // The results haven't changed.  Don't bother updating the UI.
                //
                return false;
            }
            // The new list is cached only once a rebuild has been decided, so the next call
            // compares against what is about to be shown.
            m_findResultsList = resultsList;
        }

        // Cleared without the placeholder label because the scroll pane is added right after.
        _clearContentsPanel(false);
        HScrollablePanel resultsPanel = new HScrollablePanel(new VerticalFlowLayout(0, 7));
        // Computed here so the deferred step below can read it.
        int numMatches = GlobalSearchUtils.getNumMatches(resultsList);
        // Replaces m_tree before it is added to the panel; the deferred step below also works on
        // this new tree.
        _createTree(resultsList);
        resultsPanel.add(m_tree);
        resultsPanel.revalidate();
        HScrollPane scrollPane = new HScrollPane(resultsPanel);
        SwingUtils.setEmptyBorder(scrollPane);
        m_contentsPanel.add(scrollPane, BorderLayout.CENTER);

        // Restore the tree expansion state and the previous selection once the contents are in place.
        SwingUtilities.invokeLater(() -> {
            // The tree starts collapsed only when there are more than 10 matches and the
            // preference is true; for example, 8 matches always expand, whatever the preference
            // says.
            if (numMatches > 10 && FrankUserPreference.sharedInstance().getBoolPreference("FRANK_GLOBAL_SEARCH_TREE_FULLY_COLLAPSED_PREFERENCE", false)) {
                HTreeUtils.collapseAll(m_tree);
            }
            else {
                HTreeUtils.expandAll(m_tree, true);
            }
            if (selPath != null) {
                TreePath path = HTreeUtils.findSimilarTreePath(m_tree, selPath);
                if (path != null) {
                    // The ignore flag brackets the programmatic selection and is reset right
                    // after, so the tree can tell this restore apart from a user selection.
                    m_tree.setIgnoreTreeSelectionEvent(true);
                    m_tree.setSelectionPath(path);
                    HTreeUtils.scrollPathToVisible(m_tree, path, true);
                    m_tree.setIgnoreTreeSelectionEvent(false);
                }
            }
        });
        
        // True only on this path, where the tree was actually rebuilt.
        return true;
    }

    /** Clears the contents panel. */
    private void _clearContentsPanel(boolean isAddNothinToShowLabel) {
        m_contentsPanel.removeAll();
        m_contentsPanel.revalidate();
        if (!isAddNothinToShowLabel) {
            return;
        }
        HLabel label = new HLabel("Nothing to show");
        label.centerLabel();
        label.setForeground(Color.GRAY);
        m_contentsPanel.add(label, BorderLayout.CENTER);
        m_contentsPanel.revalidate();
    }

    /**
     * Creates the UI progress panel widget. This panel is displayed/hidden based on whether reports are being indexed.
     *
     * @return The newly-created indexing progress panel.
     */
    private HPanel _createProgressPanel() {
        HPanel panel = new HPanel(new BorderLayout());
        JProgressBar progressBar = new JProgressBar(0, 100);
        // Indeterminate mode, so the 0 to 100 range is never used to show progress; only the text
        // is meaningful.
        progressBar.setIndeterminate(true);
        progressBar.setStringPainted(true);
        progressBar.setString("Indexing reports. Search results may be incomplete...");
        panel.add(progressBar, BorderLayout.CENTER);
        panel.setPreferredHeight(20);
        // The initial visibility follows the current loading state; the timer below keeps it up to
        // date afterwards.
        panel.setVisible(GlobalSearchUtils.isLoading());

        // Polls every 3000 ms to show or hide the progress bar as indexing starts and stops.
        new HSwingTimer(3000, true, true, "Has Open Report Threads Timer") {

            @Override
            public void timerActionPerformed() {
                // Stopping the timer still lets this tick finish its checks below.
                if (GlobalSearchUtils.isDead()) {
                    stop();
                }
                // The timer is created before m_progressPanel is assigned, so the null check
                // covers that window as well as ticks while the popup is hidden.
                if (!GlobalSearchResultsPopup.this.isVisible() || m_progressPanel == null) {
                    return;
                }
                final boolean isLoading = GlobalSearchUtils.isLoading();
                // Nothing is done when the visibility already matches the loading state, so no
                // relayout happens on every tick.
                if (isLoading == m_progressPanel.isVisible()) {
                    return;
                }
                // The root panel is revalidated after the change so the south area grows or
                // shrinks to fit.
                SwingUtilities.invokeLater(() -> {
                    m_progressPanel.setVisible(isLoading);
                    m_rootPanel.revalidate();
                });
            }
        };

        return panel;
    }

    /** Creates the search results tree. */
    private void _createTree(List<GlobalSearchResultsItem> resultsList) {
        // The tree is given the current field text along with the results.
        m_tree = new GlobalSearchResultsTree(this, m_searchField.getText(), resultsList);
    }

    /** Creates the UI widgets for this <code>GlobalSearchResultsPopup</code> instance. */
    private void _init() {
        // Override default popup panel
        m_rootPanel = (HPanel)getContent();
        m_rootPanel.setPreferredWidth(PREFERRED_WIDTH);
        m_rootPanel.setPreferredHeight(PREFERRED_HEIGHT);

        // Create toolbar
        HToolBar toolBar = new HToolBar("Search", this, FrankUtils.getFrankTab());
        toolBar.setOrientation(HToolBar.HORIZONTAL);
        toolBar.createButton("collapse_all", HIcon.COLLAPSE, "Collapse All", FrankResource.GlobalSearchResultsPopup_COLLAPSE_ALL);
        toolBar.addSeparator();
        toolBar.createButton("expand_all", HIcon.EXPAND, "Expand All", FrankResource.GlobalSearchResultsPopup_EXPAND_ALL);
        toolBar.setBorder(BorderFactory.createEmptyBorder());
        toolBar.setOpaque(false);

        // Top panel
        HPanel topPanel = new HPanel(new BorderLayout(0, 3));
        // The field is assigned inline because getSearchTextField on the next line reads
        // m_searchField.
        topPanel.add(m_searchField = new _SearchField(), BorderLayout.NORTH);
        setDefaultFocusComponent(getSearchTextField());

        // Checkboxes panel
        HPanel optionsPanel = new HPanel(new FlowLayout(FlowLayout.LEFT, 10, 5));
        // Each checkbox is tied to a preference key with a default value; only Include Log Reports
        // defaults to true.
        m_matchCaseCB = new HCheckBox("Match Case",
                "FRANK_GLOBAL_SEARCH_MATCH_CASE_PREFERENCE",
                false,
                FrankResource.GlobalSearchResultsPopup_MATCH_CASE);
        m_matchWordsCB = new HCheckBox("Words",
                "FRANK_GLOBAL_SEARCH_MATCH_WORDS_PREFERENCE",
                false,
                FrankResource.GlobalSearchResultsPopup_WORDS);
        m_matchRegexCB = new HCheckBox("Regex",
                "FRANK_GLOBAL_SEARCH_MATCH_REGEX_PREFERENCE",
                false,
                FrankResource.GlobalSearchResultsPopup_REGEX);
        m_matchOnlyOpenReportsCB = new HCheckBox("Only Open Reports",
                "FRANK_GLOBAL_SEARCH_MATCH_ONLY_OPEN_REPORTS_PREFERENCE",
                false,
                FrankResource.GlobalSearchResultsPopup_ONLY_OPEN_REPORTS);
        m_matchIncludeLogReportsCB = new HCheckBox("Include Log Reports",
                "FRANK_GLOBAL_SEARCH_MATCH_INCLUDE_LOG_REPORTS_PREFERENCE",
                true,
                FrankResource.GlobalSearchResultsPopup_INCLUDE_LOG_REPORTS);

        // Shared by all five checkboxes. On the event queue it first stores the preferences and
        // then runs the search again with the current text.
        ActionListener actionListener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                SwingUtilities.invokeLater(() -> {
                    FrankUserPreferenceUtils.store(false);
                    updateSearchResults();
                });
            }
        };
        m_matchCaseCB.addActionListener(actionListener);
        m_matchWordsCB.addActionListener(actionListener);
        m_matchRegexCB.addActionListener(actionListener);
        m_matchOnlyOpenReportsCB.addActionListener(actionListener);
        m_matchIncludeLogReportsCB.addActionListener(actionListener);
        optionsPanel.add(m_matchCaseCB);
        optionsPanel.add(m_matchWordsCB);
        optionsPanel.add(m_matchRegexCB);
        optionsPanel.add(m_matchOnlyOpenReportsCB);
        optionsPanel.add(m_matchIncludeLogReportsCB);
        topPanel.add(optionsPanel, BorderLayout.WEST);

        topPanel.add(toolBar, BorderLayout.EAST);
        topPanel.setBorder(HBorderUtils.createThickBorder(false, false, true, false));
        m_rootPanel.add(topPanel, BorderLayout.NORTH);

        // Contents panel
        m_contentsPanel = new HPanel(new BorderLayout());

        // Progress panel
        m_progressPanel = _createProgressPanel();

        // Contents fill the center and the progress bar sits in the south, under the top panel
        // added above.
        m_rootPanel.add(m_contentsPanel, BorderLayout.CENTER);
        m_rootPanel.add(m_progressPanel, BorderLayout.SOUTH);
        setFocusable(true);

        // Store the active popup
        GlobalSearchUtils.ms_popup = this;
    }

    /** Search text field shown at the top of the popup. */
    private class _SearchField extends HSearchTextField {

        private static final String FIELD_INACTIVE_STR = "Search Vitis Analyzer";

        private _SearchField() {
            super(FIELD_INACTIVE_STR, false, FrankResource.GlobalSearchResultsPopup_SEARCH_VITIS_ANALYZER_FIELD);
            String tip = "Search Vitis Analyzer Field";
            _init();
        }

        /** Sets the size and focus behaviour of the field. */
        private void _init() {
            // Sizes are scaled the same way as the popup's base width and height.
            setPreferredWidth(SwingUtils.scaleSize(250.0F));
            setPreferredHeight(SwingUtils.scaleSize(35.0F));
            getTextField().setFocusable(true);
            getTextField().setRequestFocusEnabled(true);
        }

        /**
         * Override method in base class
         */
        @Override
        protected JidePopupMenu createOverrideContextMenu() {
            // The context menu lists recent searches; when there are none, an empty menu is
            // returned instead of null.
            List<String> recentSearches = GlobalSearchUtils.getRecentSearchesList();
            if (!HCollectionUtils.isValid(recentSearches)) {
                return (new JidePopupMenu());
            }
            JidePopupMenu menu = new JidePopupMenu();
            for (String recentSearch : recentSearches) {
                // Choosing an item sets the field text and calls processKeyListenerEvent with
                // null, which takes the same update path as typing; the null event skips the
                // Escape check.
                menu.add(new HMenuItem(recentSearch, (HResource)null) {
                    @Override
                    public void processActionPerformed(ActionEvent e) {
                        super.processActionPerformed(e);
                        SwingUtilities.invokeLater(() -> {
                            HMenuItem mi = (HMenuItem)e.getSource();
                            _SearchField.this.setText(mi.getText());
                            _SearchField.this.processKeyListenerEvent(null);
                        });
                    }
                });
            }
            return (menu);
        }

        /** Refreshes the search results after the text has been cleared. */
        @Override
        public void processClearButtonActionEvent(ActionEvent evt) {
            // Skips the refresh when no popup object exists.
            if (GlobalSearchResultsPopup.this.m_jidePopup == null) {
                return;
            }
            SwingUtilities.invokeLater(() -> {
                updateSearchResults();
            });
        }

        /**
         * HSearchTextField overrides method
         */
        @Override
        public void processKeyListenerEvent(KeyEvent ke) {
            // Key events that arrive while there is no popup object are ignored.
            if (GlobalSearchResultsPopup.this.m_jidePopup == null) {
                return;
            }
            // Escape closes the popup instead of running a search.
            if (ke != null && ke.getKeyCode() == KeyEvent.VK_ESCAPE) {
                GlobalSearchResultsPopup.this.close();
                return;
            }
            // Any other key queues a refresh, so updateSearchResults reads the text after the key
            // has been applied.
            SwingUtilities.invokeLater(() -> {
                updateSearchResults();
            });
        }
    }
}
