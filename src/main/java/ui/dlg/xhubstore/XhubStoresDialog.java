/*
 * A Swing dialog that puts a Tcl apps tab first, then one list tab for each store that could be
 * fetched, and shows when the current tab's catalog was last downloaded. Picking a tab sets
 * m_activeStore (null on the Tcl tab). That one field decides what the Git link opens, what the
 * update label shows and which catalog the Refresh task downloads. The update label is changed in
 * three places: tab changes, after-phase catalog Tcl events, and its creation in the refresh
 * panel. The constructor fills the store list before init, registers for broker events that
 * cleanup removes, and finally selects the first tab.
 */
package ui.dlg.xhubstore;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import ui.PABaseTab;
import ui.data.PAEnvUtils;
import ui.data.tclapp.TclApp;
import ui.dlg.common.BaseDialog;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.frmwork.xhub.XHubStore;
import ui.resource.PAResourceTtoZ;
import ui.resource.utils.HResourceUtils;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.Xhub;
import ui.utils.jide.HTabColorProvider;
import ui.utils.lnf.HLookAndFeelUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HButton;
import ui.utils.swing.button.HHyperLinkButton;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.tabbedpane.HTabbedPane;
import ui.utils.toc.HFilteringTOC;
import ui.views.task.PlanAheadTab;

public class XhubStoresDialog
extends BaseMsgDialog
implements HTclEventListener {
    /**
     * Prefix that every update-label text starts with; a catalog download time is appended to it.
     */
    private static final String CATALOG_UPDATE = "Catalog was last updated on ";
    private final PABaseTab m_baseTab;
    private HLabel m_updateLabel;
    /**
     * Stores in the order addStores added them. m_storeTabs is filled in the same order, so tab
     * index i (i > 0) maps to element i - 1 of both lists.
     */
    private ArrayList<XHubStore> m_xhubStores;
    /**
     * Null while the Tcl apps tab at index 0 is selected; otherwise the store of the selected tab.
     */
    private XHubStore m_activeStore;
    private HTabbedPane m_tabbedStorePane;
    private ArrayList<XhubStoreListTab> m_storeTabs;
    private HComboBox m_revisionFilter;
    private TclAppTab m_tclAppTab;

    public XhubStoresDialog(PABaseTab baseTab) {
        super(baseTab.getMainWindow(), HSystem.getAppName() + " Store", BaseDialog.OptionType.CLOSE_OPTION);
        this.m_baseTab = baseTab;
        this.m_xhubStores = new ArrayList();
        this.m_storeTabs = new ArrayList();
        // The store list must be filled before init, because createActionContent builds one tab
        // per entry of m_xhubStores.
        this.addStores();
        this.init();
        HTclEventBroker broker = HTclEventBroker.sharedInstance();
        // Both registrations stay until cleanup removes every listener for this dialog.
        broker.addListener(RDITclEventType.TCLAPP_DOWNLOAD_CATALOG, null, this);
        broker.addListener(RDITclEventType.XHUB_XSTORE_REFRESH, null, this);
        // Starts on the Tcl apps tab, which matches m_activeStore still being null.
        this.m_tabbedStorePane.setSelectedIndex(0);
        this.addComponentListener(new ComponentListener(){

            @Override
            public void componentResized(ComponentEvent e) {
            }

            @Override
            public void componentMoved(ComponentEvent e) {
            }

            @Override
            public void componentShown(ComponentEvent e) {
                // The repaint is queued on the event thread, so it runs after the current show
                // handling has finished.
                SwingUtilities.invokeLater(() -> XhubStoresDialog.this.repaint());
            }

            @Override
            public void componentHidden(ComponentEvent e) {
            }
        });
    }

    /**
     * Fetches the board store first, then the example design store. A store that comes back null
     * is skipped, so the list can hold zero, one or two entries and the tab order follows.
     */
    private void addStores() {
        XHubStore store = Xhub.getStore(Xhub.XILINX_BOARD_STORE);
        if (store != null) {
            this.m_xhubStores.add(store);
        }
        if ((store = Xhub.getStore(Xhub.CED_STORE)) != null) {
            this.m_xhubStores.add(store);
        }
    }

    @Override
    protected String getInfoText() {
        return "Welcome to " + this.getTitle() + ". You can browse and search the available applications and install to your local drive.";
    }

    @Override
    protected Component createActionContent() {
        String tip = "Tabbed Store Pane";
        this.m_tabbedStorePane = new HTabbedPane(PAResourceTtoZ.XhubStoresDialog_TABBED_STORE_PANE);
        int shape = 3;
        this.m_tabbedStorePane.setTabShape(shape);
        // 1 is SwingConstants.TOP, which places the tabs above their content.
        this.m_tabbedStorePane.setTabPlacement(1);
        this.m_tabbedStorePane.setBoldActiveTab(HLookAndFeelUtils.isBoldActiveTab());
        this.m_tabbedStorePane.setTabColorProvider(new HTabColorProvider(this.m_tabbedStorePane));
        this.m_tabbedStorePane.setShowTabBorder(false);
        this.m_tclAppTab = new TclAppTab(this.m_baseTab);
        this.m_tabbedStorePane.addTab("Tcl Apps", this.m_tclAppTab);
        // Each store gets a list tab that is kept in m_storeTabs and titled by the store's name.
        // The board and example design names are the only ones added by addStores.
        for (XHubStore store : this.m_xhubStores) {
            XhubStoreListTab tab = new XhubStoreListTab(this.m_baseTab, store);
            this.m_storeTabs.add(tab);
            if (store.getName().equals(Xhub.XILINX_BOARD_STORE)) {
                this.m_tabbedStorePane.addTab("Boards", tab);
            }
            if (!store.getName().equals(Xhub.CED_STORE)) continue;
            this.m_tabbedStorePane.addTab("Example Designs", tab);
        }
        tip = "Revision FIlter Combo";
        this.m_revisionFilter = new HComboBox(PAResourceTtoZ.XhubStoresDialog_REVISION_FILTER_COMBO);
        this.m_revisionFilter.addActionListener(new ActionListener(){

            @Override
            public void actionPerformed(ActionEvent e) {
            }
        });
        HPanel panel1 = new HPanel(new FlowLayout());
        panel1.setOpaque(false);
        HHyperLinkButton link = new HHyperLinkButton("Go to Git", PAResourceTtoZ.XhubStoresDialog_GOTO_GIT);
        link.addActionListener(new ActionListener(){

            @Override
            public void actionPerformed(ActionEvent e) {
                // On a store tab the link opens that store's support URL; on the Tcl tab it opens
                // the Tcl store support page. If the string is not valid, nothing is opened.
                String gitPage;
                if (m_activeStore != null) {
                    gitPage = m_activeStore.getSupportUrl();
                    if (Strings.isValid(gitPage)) {
                        PAEnvUtils.sharedInstance().openHTML(XhubStoresDialog.this, gitPage);
                    }
                } else {
                    gitPage = TclApp.getTclStoreSupportPage();
                    if (Strings.isValid(gitPage)) {
                        PAEnvUtils.sharedInstance().openHTML(XhubStoresDialog.this, gitPage);
                    }
                }
            }
        });
        panel1.add(link);
        this.m_tabbedStorePane.setTabTrailingComponent(panel1);
        this.m_tabbedStorePane.getModel().addChangeListener(new ChangeListener(){

            @Override
            public void stateChanged(ChangeEvent e) {
                // Tab 0 is the Tcl app tab; the following tabs map onto m_xhubStores in order
                int index = m_tabbedStorePane.getSelectedIndex();
                // With both stores present, selecting tab 2 gives m_xhubStores.get(1), the example
                // design store. Index 0, or -1 when nothing is selected, takes the Tcl branch.
                if (index > 0) {
                    m_activeStore = m_xhubStores.get(index - 1);
                    if (m_activeStore != null) {
                        // A store whose catalog has not been refreshed gets an empty label instead
                        // of a download time.
                        if (Xhub.isRefreshed(m_activeStore.getName())) {
                            m_updateLabel.setText(CATALOG_UPDATE + Xhub.getDownloadTime(m_activeStore.getName()));
                        } else {
                            m_updateLabel.setText("");
                        }
                    }
                } else {
                    m_activeStore = null;
                    m_updateLabel.setText(CATALOG_UPDATE + TclApp.getDownloadTime());
                }
            }
        });
        return this.m_tabbedStorePane;
    }

    private String getSelectedTab() {
        int i = this.m_tabbedStorePane.getSelectedIndex();
        return this.m_tabbedStorePane.getTitleAt(i);
    }

    /**
     * Matches on a title substring and stops at the first hit. If no board tab exists, the
     * selection is left unchanged.
     */
    public void selectBoardTab() {
        for (int i = 0; i < this.m_tabbedStorePane.getTabCount(); ++i) {
            if (this.m_tabbedStorePane.getTitleAt(i).contains("Boards")) {
                this.m_tabbedStorePane.setSelectedIndex(i);
                break;
            }
        }
    }

    public void selectCEDTab() {
        for (int i = 0; i < this.m_tabbedStorePane.getTabCount(); ++i) {
            if (this.m_tabbedStorePane.getTitleAt(i).contains("Example Designs")) {
                this.m_tabbedStorePane.setSelectedIndex(i);
                break;
            }
        }
    }

    /**
     * Only the after phase of each event updates the label. A store refresh is ignored while the
     * Tcl tab is active, because there is no store to read a time from.
     */
    @Override
    public void handleTclEvent(HTclEvent event) {
        RDITclEventType eventType = (RDITclEventType)event.getType();
        if (event.isAfter()) {
            if (eventType == RDITclEventType.TCLAPP_DOWNLOAD_CATALOG) {
                this.m_updateLabel.setText(CATALOG_UPDATE + TclApp.getDownloadTime());
            }
            if (eventType == RDITclEventType.XHUB_XSTORE_REFRESH && this.m_activeStore != null) {
                this.m_updateLabel.setText(CATALOG_UPDATE + Xhub.getDownloadTime(this.m_activeStore.getName()));
            }
        }
    }

    @Override
    protected void addReplyPanelButtons(JPanel replyPanel) {
        // The refresh panel sits on the left and the Close button on the right, both inside a
        // BorderLayout.
        replyPanel.setLayout(new BorderLayout());
        replyPanel.add(this.getRefreshPanel(), "West");
        JPanel buttonPanel = new JPanel(new FlowLayout(2));
        this.configureReplyPanelLayout(buttonPanel);
        this.m_cancelButton = new HButton("Close", PAResourceTtoZ.XhubStoresDialog_CLOSE);
        this.m_cancelButton.addActionListener(new ActionListener(){

            @Override
            public void actionPerformed(ActionEvent e) {
                XhubStoresDialog.this.onCancel();
            }
        });
        buttonPanel.add(this.m_cancelButton);
        replyPanel.add(buttonPanel, "East");
        // Pressing Enter in the dialog triggers Close.
        this.getRootPane().setDefaultButton(this.m_cancelButton);
    }

    /**
     * Builds a Refresh button or a no-access notice in the first column, with the update label
     * next to it. Both choices come from m_activeStore at the moment this runs.
     */
    private Component getRefreshPanel() {
        GridPanel panel = new GridPanel(SwingUtils.createEmptyBorder(2, 0, 0, 0), new Insets(3, 3, 3, 3));
        // Shows Refresh when the active store has Git access, or when the Tcl tab is active and
        // the Tcl store has Git access. In every other case a notice label is shown instead.
        if (this.m_activeStore != null && Xhub.hasGitAccess(this.m_activeStore) || this.m_activeStore == null && TclApp.hasGitAccess()) {
            // Assigns the static caption field before the button is created.
            HResourceUtils.ms_tipUseCaption = "Download the latest catalog.";
            panel.createButton(0, 0, "Refresh", null, PAResourceTtoZ.XhubStoresDialog_REFRESH, "", new ActionListener(){

                @Override
                public void actionPerformed(ActionEvent e) {
                    // Each click creates a new RefreshCatalog and runs it through a progress
                    // dialog. That dialog's two false flags are passed to its constructor
                    // unchanged.
                    RefreshCatalog refresh = new RefreshCatalog(m_baseTab.getPlanAheadTab());
                    ProgressDialog dlg = new ProgressDialog(XhubStoresDialog.this, refresh, false, false);
                    dlg.startLongTask();
                }
            }, false);
        } else {
            String txt = "Internet access is not available.";
            HLabel label = panel.createLabel(0, 0, txt, false);
            label.setFont(HLookAndFeelUtils.deriveDefaultFont(10.0f));
            // 3 is SwingConstants.BOTTOM.
            label.setVerticalTextPosition(3);
        }
        if (this.m_activeStore != null) {
            // m_updateLabel is created here. The tab change listener and handleTclEvent both write
            // to it, so this panel must be built before either of them runs.
            this.m_updateLabel = panel.createLabel(1, 0, CATALOG_UPDATE + Xhub.getDownloadTime(this.m_activeStore.getName()), true);
        } else {
            this.m_updateLabel = panel.createLabel(1, 0, CATALOG_UPDATE + TclApp.getDownloadTime(), true);
        }
        this.m_updateLabel.setFont(HLookAndFeelUtils.deriveDefaultFont(10.0f));
        this.m_updateLabel.setVerticalTextPosition(3);
        return panel;
    }

    /**
     * Returns the filterable page in one of three ways: unwrapped from a FilterableXhubAppPanel,
     * the object itself, or the view of a JScrollPane. Any other object, or null, gives null.
     */
    public static HFilteringTOC.FilterablePage getFilterablePage(Object o) {
        if (o instanceof FilterableXhubAppPanel) {
            return ((FilterableXhubAppPanel)o).getFilterablePage();
        }
        if (o instanceof HFilteringTOC.FilterablePage) {
            return (HFilteringTOC.FilterablePage)o;
        }
        if (o instanceof JScrollPane && ((JScrollPane)o).getViewport().getView() instanceof HFilteringTOC.FilterablePage) {
            return (HFilteringTOC.FilterablePage)((JScrollPane)o).getViewport().getView();
        }
        return null;
    }

    @Override
    public Dimension getPreferredSize() {
        // 1080 by 800, scaled by SwingUtils.
        return SwingUtils.scaleSize(1080, 800);
    }

    @Override
    public void cleanup() {
        super.cleanup();
        // Removes this dialog from the broker for every event type it registered for, then cleans
        // up each store tab.
        HTclEventBroker.sharedInstance().removeAllListeners(this);
        for (XhubStoreListTab tab : this.m_storeTabs) {
            tab.cleanup();
        }
    }

    @Override
    protected void onClose() {
        super.onClose();
        // Close and cancel both fire this same event on the shared UserPreferences instance.
        HEvent event = new HEvent(296, this);
        UserPreferences.sharedInstance().fireEvent(event);
    }

    @Override
    public void onCancel() {
        super.onCancel();
        HEvent event = new HEvent(296, this);
        UserPreferences.sharedInstance().fireEvent(event);
    }

    /**
     * Long task behind the Refresh button. It downloads the catalog of whichever tab is selected
     * when it runs.
     */
    private class RefreshCatalog
    extends Xhub.XhubLongTask {
        public RefreshCatalog(PlanAheadTab tab) {
            super(tab);
        }

        @Override
        public String getTaskTitle() {
            return "Refresh Catalog";
        }

        @Override
        public String getTaskInitialMessage() {
            return "Downloading the latest version of the catalog...";
        }

        @Override
        public boolean canCancelTask() {
            return true;
        }

        @Override
        public void runTask() throws CommandFailedException {
            super.runTask();
            // On the Tcl tab, the app lists are cleared before the Tcl catalog is downloaded, so
            // the old entries do not stay alongside the new ones.
            if (XhubStoresDialog.this.m_activeStore == null) {
                XhubStoresDialog.this.m_tclAppTab.clearAppLists();
                TclApp.downloadCatalog();
            } else if (XhubStoresDialog.this.m_activeStore != null) {
                // Selected tab 1 maps to m_storeTabs.get(0). That tab's lists are cleared, then
                // the active store's catalog is downloaded by name.
                XhubStoreListTab tab = XhubStoresDialog.this.m_storeTabs.get(XhubStoresDialog.this.m_tabbedStorePane.getSelectedIndex() - 1);
                tab.clearAppLists();
                Xhub.downloadCatalog(XhubStoresDialog.this.m_activeStore.getName());
            }
        }

        @Override
        public void endTask(int status) {
        }

        @Override
        public boolean isIndeterminate() {
            return true;
        }

        @Override
        public boolean showProgressBarImmediately() {
            return false;
        }
    }
}
