/*
 * Base class for a properties view's set of panels: subclasses build and fill the panels for a
 * Selectable, and this class adds a statistics panel and a deferred loader. The statistics panel
 * is built once by createStatsPanel, then refilled by initStatsPanel, which walks an XMLElement
 * tree and stacks one titled, sortable, copyable table per non-empty table element. initLater
 * keeps the latest construct and finish runnables, shows a delayed progress overlay, and waits on
 * a timer while commands, long tasks or critical workers are busy. It then runs the construct
 * runnable on an HSwingWorker and afterwards the finish runnable. The constructor registers the
 * instance as a global event listener, and cleanup unregisters it.
 */
package ui.dlg.common;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Objects;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.TableModel;

import ui.PlanAhead;
import ui.data.Floorplan;
import ui.data.Selectable;
import ui.data.common.XMLElement;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.frmwork.HSwingWorker;
import ui.frmwork.cmd.RDICommands;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.resource.HResource;
import ui.menu.HMenuItem;
import ui.menu.HPopupMenu;
import ui.resource.RDIResource;
import ui.toplevel.MainDockableBarHolder;
import ui.utils.HSystem;
import ui.utils.callback.HCallBackInterface;
import ui.utils.jide.HDefaultOverlayable;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.HTableUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HBorderUtils;
import ui.utils.swing.button.HButton;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.tabbedpane.HTabbedPane;
import ui.utils.swing.toolbar.HToolBar;
import ui.utils.time.HSwingTimer;
import ui.views.BaseTab;
import ui.views.PropertiesView;
import ui.views.StaleAction;
import ui.views.StaleBanner;

/**
 * Besides the abstract panel contract, the class holds shared state for the loader (timer, worker
 * and pending runnables) that clear, cleanup and killAllThreads reset.
 */
public abstract class PropertyPanels implements ActionListener, HEventListener {

    protected MainDockableBarHolder m_mainWindow;
    /**
     * Used only by doApply, which forwards the apply when this is a PropertiesView.
     */
    protected Component m_parent;

    // The base tab class associated with view
    protected BaseTab m_baseTab;

    /**
     * Set through setToolBar; updateStatsToolbar dereferences it, so it must be set before that
     * call.
     */
    protected HToolBar m_propertiesViewToolbar;
    // The statistics panel
    protected JPanel m_statsPanel;

    /**
     * Grid row where the next statistics table goes; initStatsPanel resets it to 0 and each added
     * table increments it.
     */
    protected int m_gridy;

    // The tabbed properties panel
    protected HTabbedPane m_tabbedPane;

    /**
     * Guard that makes createPanels run createPropertyPanels only once.
     */
    private boolean m_panelsCreated;

    private GridPanel m_statsGridPanel;

    private ScrollableGridPanel m_statsScrollablePanel;

    private Selectable m_sel;

    /**
     * Non-null only while initLater is waiting for busy tasks to end; displayProgress also reads
     * it to choose the overlay text.
     */
    private HSwingTimer m_initLaterTimer;

    /**
     * Latest work requested through initLater; null means the request was cleared, and the worker
     * compares it by identity to detect replacement.
     */
    private Runnable m_constructRunnable;

    private Runnable m_finishRunnable;

    /**
     * Set when a worker starts and reset to null only in that worker's finished, so it stays
     * non-null after an interrupt until the worker ends.
     */
    private HSwingWorker m_initLaterThread;

    /**
     * Label of the progress overlay; the wait timer switches its text once the background work
     * really starts.
     */
    private JLabel m_delayLabel;

    /**
     * Set by handleEvent and consumed by updateUI.
     */
    private boolean m_updateUI;

    /**
     * PropertyPanels constructor
     *
     * @param tab
     */
    public PropertyPanels(BaseTab tab, Component parent) {
        m_mainWindow = tab.getMainWindow();
        m_parent = parent;
        m_baseTab = tab;
        // The listener stays registered until cleanup is called.
        PlanAhead.sharedInstance().addEventListener(this);
    }

    /**
     * create all the property panels. This may be overriden by the user.
     */

    protected abstract void createPropertyPanels();

    /**
     * Idempotent; the flag is set only after createPropertyPanels returns, so if that throws, the
     * next call tries again.
     */
    public void createPanels() {
        if (m_panelsCreated) {
            // No action
            return;
        }
        createPropertyPanels();
        m_panelsCreated = true;
    }

    public void initPanels(Selectable sel) {
        // Stored before the subclass init runs, so getSelectable already returns sel inside
        // initPropertyPanels.
        m_sel = sel;
        initPropertyPanels(sel);
    }

    public void updatePanelValues(Selectable s) {

    }

    public Selectable getSelectable() {
        return m_sel;
    }

    protected abstract void initPropertyPanels(Selectable sel);

    public void initPanels() {
    }

    /**
     * Index based contract: getPanel, getPanelTitle, getPanelResource and isModified are called
     * with indexes 0 to getNumOfPanels() - 1.
     */
    public abstract int getNumOfPanels();

    public abstract JPanel getPanel(int panelIndex);

    public abstract String getPanelTitle(int panelIndex);

    public abstract HResource getPanelResource(int panelIndex);

    /**
     * Hook called after an object has been added. Does nothing by default.
     */
    public void updateAfterAdd() {
    }

    public boolean createObject() {
        return false;
    }

    public boolean createObject(HCallBackInterface callBackInterface) {
        return false;
    }

    public boolean isModified(int panelIdx) {
        // NOP
        return false;
    }

    /**
     * True as soon as any panel reports a change; with zero panels the loop does not run and the
     * result is false.
     */
    public boolean isModified() {
        for (int i = 0; i < getNumOfPanels(); i++) {
            if (isModified(i)) {
                return (true);
            }
        }
        return false;
    }

    public void setToolBar(HToolBar toolBar) {
        m_propertiesViewToolbar = toolBar;
    }
    
    /**
     * Method to process apply operation
     * 
     * @param panel
     */
    public void onApply(int panel) {
    }
    
    /**
     * Applies only when the given panel is modified, delegating to the no-argument doApply.
     */
    protected void doApply(int panel) {
        if (isModified(panel)) {
            doApply();
        }
    }
    public void onCancel(int panel) {

    }
    
    public void updateToolbar(int i) {
        
    }
    
    /**
     * Drops the pending init runnables, stops the wait timer and interrupts
     * the background init thread.
     */
    public void clear() {
        // Unlike cleanup, this keeps the event listener registered. Nulling the construct runnable
        // makes a waiting timer stop itself on its next tick and makes a running worker skip the
        // finish runnable when it ends.
        m_constructRunnable = null;
        m_finishRunnable = null;
        if (m_initLaterTimer != null) {
            m_initLaterTimer.stop();
            m_initLaterTimer = null;
        }
        if (m_initLaterThread != null) {
            m_initLaterThread.interrupt(false, 10);
        }
    }

    /**
     * Must run before initStatsPanel, which dereferences the panels created here.
     */
    protected void createStatsPanel() {
        // create the stats panel
        m_statsPanel = new JPanel(new BorderLayout());
        m_statsPanel.setName("Statistics");
        m_statsScrollablePanel = new ScrollableGridPanel();
        m_statsGridPanel = m_statsScrollablePanel.getGridPanel();

        m_statsPanel.add(m_statsScrollablePanel, BorderLayout.CENTER);

    }
    
    /**
     * Refreshes the look and feel of the panels if a change was flagged in handleEvent.
     */
    public void updateUI() {
        // Only does work after handleEvent set the flag, then clears it; null panels are skipped.
        if (m_updateUI) {
            int count = getNumOfPanels();
            for (int i = 0; i < count; i++) {
                JPanel p = getPanel(i);
                if (p != null) {
                    SwingUtilities.updateComponentTreeUI(p);
                }
            }
            m_updateUI = false;
        }
    }

    /**
     * Walks the children through getFirstChild and getNextSibling. Type 1 children are recursed
     * into and type 2 children are read as tables, so nesting is flattened into one column.
     * Example: a group holding tables with 3 and 0 rows, followed by a table with 2 rows, adds two
     * panels, at rows m_gridy and m_gridy + 1.
     */
    private void fillStatsPanel(XMLElement element) {
        Objects.requireNonNull(element);

        for (XMLElement child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
            int eleType = child.getType();
            if (eleType == 1) { // group
                // Groups are flattened into one serial list of tables.
                fillStatsPanel(child); // add all children
            } else if (eleType == 2) { // table
                TableModel model = child.getTable();
                if (model != null) {
                    // A non-null model must be an XMLElement.XMLTable, otherwise the cast throws.
                    ui.data.common.XMLElement.XMLTable xmltable = (ui.data.common.XMLElement.XMLTable) model;
                    xmltable.formatFloatVal();
                }
                // Tables with no rows get no panel and use no grid row.
                if (model != null && model.getRowCount() > 0) {
                    JPanel panel = createStatsTablePanel(model);
                    // Every table goes in column 0, so the tables stack vertically.
                    m_statsGridPanel.addComponent(0, m_gridy, panel, false);
                    m_gridy++;
                }
            }
        }
    }

    /**
     * Wraps the table in a panel titled with the model's toString, and attaches a right-click menu
     * with copy and export actions.
     */
    private JPanel createStatsTablePanel(TableModel model) {
        String title = model.toString();
        JPanel panel = SwingUtils.createTitledPanel(title, false);

        JPanel tablePanel = new JPanel(new BorderLayout());
        tablePanel.setBorder(HBorderUtils.createScrollPaneBorder());

        String tip = "Statistics Table";
        final HTable table = createStatsTable(model, RDIResource.PropertyPanels_STATISTICS_TABLE);

        // The table is not inside a scroll pane, which would normally show the header, so the
        // header is added above it explicitly.
        tablePanel.add(table.getTableHeader(), BorderLayout.PAGE_START);
        tablePanel.add(table, BorderLayout.CENTER);

        panel.add(tablePanel, BorderLayout.CENTER);

        // add mouse listener so we can get a context-menu
        table.addMouseListener(new MouseAdapter() {

            // The popup and its items are rebuilt on each right-button press, so the export item's
            // enabled state reflects the current row count.
            public void mousePressed(MouseEvent e) {
                if (SwingUtilities.isRightMouseButton(e)) {
                    JPopupMenu popup = new HPopupMenu();
                    JMenuItem copyMenuItem = new HMenuItem(RDICommands.COPY);
                    copyMenuItem.addActionListener(new ActionListener() {

                        public void actionPerformed(ActionEvent e) {
                            // Builds text with tab-separated cells and newline-separated rows from
                            // the selected cells only; rows with no selected cell are skipped and
                            // null values become a space. Example: if row 0 has "a" and "b"
                            // selected and row 1 has "c" and null selected, the text is "a\tb\nc\t
                            // ", and the trim below turns it into "a\tb\nc".
                            StringBuilder allSelection = new StringBuilder();
                            StringBuilder rowSelection = null;

                            int rowCount = table.getRowCount();
                            int columnCount = table.getColumnCount();
                            boolean hasSelection = false;

                            for (int i = 0; i < rowCount; i++) {
                                rowSelection = null;
                                for (int j = 0; j < columnCount; j++) {
                                    if (table.isCellSelected(i, j)) {
                                        Object value = table.getValueAt(i, j);
                                        if (rowSelection == null) {
                                            rowSelection = new StringBuilder("");
                                        } else {
                                            rowSelection.append('\t');
                                        }

                                        rowSelection.append((value != null) ? value.toString() : " ");
                                    }
                                }

                                if (rowSelection != null) {
                                    // Puts a newline only between rows, never before the first
                                    // one.
                                    if (hasSelection) {
                                        allSelection.append('\n');
                                    } else {
                                        hasSelection = true;
                                    }
                                    allSelection.append(rowSelection.toString());
                                }

                            }

                            // trim also removes a trailing space that came from a null last cell.
                            // With no selected cells an empty string is placed on the clipboard.
                            String selection = allSelection.toString().trim();
                            if (selection != null) {
                                Clipboard clipboard = table.getToolkit().getSystemClipboard();
                                StringSelection contents = new StringSelection(selection);
                                clipboard.setContents(contents, null);
                            }
                        }

                    });
                    popup.add(copyMenuItem);

                    HMenuItem exportItem = new HMenuItem("Export to Spreadsheet...",
                            RDIResource.PropertyPanels_EXPORT_TO_SPREADSHEET);
                    exportItem.addActionListener(new ActionListener() {

                        public void actionPerformed(ActionEvent e) {
                            // The dialog is owned by the tab's top-level frame and gets the whole
                            // table.
                            ExportToSpreadsheetDialog dlg = new ExportToSpreadsheetDialog(
                                    m_baseTab.getTopLevelFrame(), table);
                            dlg.showDialog();
                        }
                    });
                    exportItem.setEnabled(table.getRowCount() > 0);
                    popup.add(exportItem);

                    SwingUtils.showPopup(popup, table, e);
                }
            }
        });

        return panel;
    }

    /**
     * Cell selection together with single-interval mode on the table limits selection to one
     * rectangular block, which the copy action then writes as a grid.
     */
    protected HTable createStatsTable(TableModel model, HResource resource) {
        HTable table = new HTable(model, resource);

        table.setSortable();

        // Columns are sized before fitAllColumns is applied.
        table.sizeAllColumns();
        HTableUtils.fitAllColumns(table);

        // Add selection
        table.setCellSelectionEnabled(true);

        table.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);

        table.setDefaultHeaderRenderer();

        setStatsTableRenderer(table);

        return table;
    }

    /**
     * Overridable; the default uses the shared XMLElement table renderer.
     */
    public void setStatsTableRenderer(HTable table) {
        ui.data.common.XMLElement.setTableRenderer(table);
    }

    /**
     * The runnables are stored first, so a call made while a worker runs or the timer waits
     * replaces the work that worker or timer will pick up. Example: initLater(A) starts a worker;
     * initLater(B) interrupts it and returns; when A ends, finished sees B as current and starts a
     * new worker for B.
     */
    protected void initLater(JPanel panel, final Floorplan.Cancellable cancellable, Runnable constructRunnable,
            Runnable finishedRunnable) {
        m_constructRunnable = constructRunnable;
        m_finishRunnable = finishedRunnable;

        if (m_initLaterThread != null && m_initLaterThread.isAlive()) {
            // interrupt the running thread
            m_initLaterThread.interrupt(false, 10);
        }
        // A worker still counts here after an interrupt until its finished resets the field, so no
        // second worker is started.
        if (m_initLaterThread != null || (m_initLaterTimer != null && m_initLaterTimer.isRunning())) {
            // no need to do anything if there an initLater thread is already running
            return;
        }
        displayProgress(panel, cancellable); // display progress at this point
        // check if no tasks are running
        boolean cmdRunning = HSystem.isCommandRunning();
        // When something busy is running, the worker start is deferred to a timer with a 500 ms
        // delay instead of starting at once.
        if (cmdRunning || HSystem.isLongTaskRunning() || HSwingWorker.isCriticalThreadRunning()) {
            m_initLaterTimer = new HSwingTimer(500, true, true, "Init Later Timer") {

                public void timerActionPerformed() {
                    // A null runnable means the panel has been cleared in the meantime.
                    if (m_constructRunnable == null) {
                        m_initLaterTimer = null;
                        stop();
                        return;
                    }
                    // Same three conditions as above; only when all are clear is the timer stopped
                    // and the worker started.
                    if (!HSystem.isCommandRunning() && !HSystem.isLongTaskRunning()
                            && !HSwingWorker.isCriticalThreadRunning()) {
                        stop();
                        m_initLaterTimer = null;
                        if (m_delayLabel != null) {
                            m_delayLabel.setText("Computing statistics. Please wait...");
                        }
                        startInitLaterThread();
                    }
                }
            };
            return;
        }
        startInitLaterThread();
    }

    /**
     * The overlay is built only after a 250 ms timer, and only if initLater is then still waiting
     * or its worker is present and not interrupted. This keeps short loads from flashing a
     * progress bar.
     */
    private void displayProgress(final JPanel panel, final Floorplan.Cancellable cancellable) {
        // This is just to add a minor delay before adding the progress bar panel
        // to make it look like smooth transition instead of abrupt progress bar popping up on the screen.
        new HSwingTimer(250, new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // If in those 250 ms, if initLater thread stopped, then we don't need to add a progress bar at all!
                if ((m_initLaterTimer != null && m_initLaterTimer.isRunning())
                        || (m_initLaterThread != null && !m_initLaterThread.isInterrupted())) {
                    // Replaces everything in the target panel with the overlay; initStatsPanel
                    // later restores the statistics content.
                    panel.removeAll();
                    JPanel opanel = new JPanel();
                    HDefaultOverlayable overlay = new HDefaultOverlayable(opanel, false);
                    overlay.setBackground(HColorUtils.getDefaultPanelBackground());
                    String tip = "No content";

                    JPanel progPanel = new JPanel();
                    progPanel.setBackground(HColorUtils.getDefaultPanelBackground());
                    BoxLayout layout = new BoxLayout(progPanel, BoxLayout.Y_AXIS);
                    progPanel.setLayout(layout);
                    final JProgressBar progressBar = new JProgressBar();
                    progressBar.setIndeterminate(true);
                    m_delayLabel = new JLabel("Computing statistics. Please wait...");
                    // The text says whether the wait is for other tasks or for the computation
                    // itself; the wait timer changes it later.
                    if (m_initLaterTimer != null && m_initLaterTimer.isRunning()) {
                        m_delayLabel.setText("Waiting for background task to complete...");
                    }
                    m_delayLabel.setHorizontalAlignment(SwingConstants.CENTER);
                    m_delayLabel.setForeground(Color.gray);
                    // Sizes go through scaleSize so the 60 by 8 bar and the 4-unit gaps follow
                    // display scaling.
                    progressBar.setPreferredSize(new Dimension(SwingUtils.scaleSize(60.0F), SwingUtils.scaleSize(8.0F)));
                    progressBar.setBorderPainted(false);

                    // Add all elements, and set their alignments.
                    progPanel.add(m_delayLabel);
                    progPanel.add(Box.createVerticalStrut(SwingUtils.scaleSize(4.0F)));
                    progPanel.add(progressBar);
                    progPanel.add(Box.createVerticalStrut(SwingUtils.scaleSize(4.0F)));

                    Action cancel = new AbstractAction() {

                        {
                            putValue(NAME, "Cancel");
                        }

                        // Only asks the given Cancellable to cancel; it neither interrupts the
                        // worker nor removes the overlay, and a null cancellable makes the button
                        // do nothing.
                        public void actionPerformed(ActionEvent e) {
                            if (cancellable != null) {
                                cancellable.cancel();
                            }
                        }
                    };

                    HButton cancelButton = new HButton(cancel, RDIResource.PropertyPanels_CANCEL); //$NON-NLS-1$
                    // Capping the maximum size at the preferred size stops the vertical BoxLayout
                    // from stretching the button.
                    cancelButton.setMaximumSize(cancelButton.getPreferredSize());
                    cancelButton.setAlignmentX(Component.CENTER_ALIGNMENT);
                    JPanel centerPanel = new JPanel(new FlowLayout());
                    centerPanel.add(cancelButton);
                    progPanel.add(centerPanel);
                    // Set positions!
                    overlay.addOverlayComponent(progPanel);
                    overlay.setOverlayVisible(true);

                    panel.add(overlay);
                    panel.revalidate();
                    panel.repaint();
                }
            }
        }, true, false, "PropertyPanels Timer");
    }

    // Runs the current construct runnable in the background; if the runnable was
    // replaced while running, the thread is started again for the new one.
    private void startInitLaterThread() {
        // construct reads the current runnable once and returns it as the worker value so finished
        // can tell whether it was replaced while running.
        m_initLaterThread = new HSwingWorker("Init Property Panels") {

            public Object construct() {
                Runnable toRun = m_constructRunnable;
                if (toRun != null) {
                    toRun.run();
                }
                return toRun;
            }

            public void finished() {
                // Cleared first so a restart below and later initLater calls see no running
                // worker.
                m_initLaterThread = null;
                Object val = getValue();
                // ensure that the runnable is the current runnable, if not, then just return and call the thread
                if (val == null || m_constructRunnable == null || val != m_constructRunnable) {
                    if (m_constructRunnable != null) // if there's a runnable to run, then run it again
                    {
                        startInitLaterThread();
                    }
                    return;
                }
                // The request is marked done before the finish runnable runs; an interrupted
                // worker skips the finish runnable.
                m_constructRunnable = null;
                // check if the report has been interrupted or not.
                if (m_finishRunnable != null && !isInterrupted()) {
                    m_finishRunnable.run();
                }
                m_delayLabel = null; // cleanup everything
            }

            @Override
            protected boolean isCritical() {
                return true;
            }

        };
        m_initLaterThread.start();
    }

    /**
     * Clears earlier tables and re-adds the scrollable panel, so it comes back even after
     * displayProgress emptied the stats panel for an overlay; the grid row starts again at 0.
     */
    protected void initStatsPanel(XMLElement element) {
        m_statsScrollablePanel.clearAll();
        m_statsPanel.removeAll();
        m_statsPanel.add(m_statsScrollablePanel, BorderLayout.CENTER);
        m_gridy = 0;

        fillStatsPanel(element);
    }

    // Enables or disables the save button of the toolbar
    protected void updateStatsToolbar() {
        // The toolbar button is looked up by the key "save", and its state follows canSaveStats.
        m_propertiesViewToolbar.enableButton("save", canSaveStats());
    }

    // Subclasses may override to prevent saving the statistics.
    protected boolean canSaveStats() {
        return true;
    }

    public HTabbedPane getTabbedPane() {
        return m_tabbedPane;
    }

    /**
     * Each call adds another change listener to the given pane, so calling it twice on the same
     * pane notifies processTabSelected twice; a null pane is stored without a listener.
     */
    public void setTabbedPane(HTabbedPane tabbedPane) {
        m_tabbedPane = tabbedPane;

        if (m_tabbedPane == null) {
            return;
        }
        // listen for pane changes
        m_tabbedPane.addChangeListener(new ChangeListener() {

            public void stateChanged(ChangeEvent e) {
                // The selected index is read later on the event thread, after the current change
                // handling has ended.
                SwingUtilities.invokeLater(() -> {
                    processTabSelected(m_tabbedPane.getSelectedIndex());
                });
            }
        });
    }

    public void actionPerformed(ActionEvent e) {
        // do nothing here
    }

    /**
     * Only event type 247 matters here, and it only sets the flag; the panels are refreshed when
     * updateUI is called.
     */
    public void handleEvent(HEvent event) {
        if (event.getType() == 247) {
            m_updateUI = true;

        }
    }

    /**
     * Full teardown: drops pending work and the overlay label, stops the timer, unregisters the
     * event listener and interrupts the worker.
     */
    public void cleanup() {
        // cleanup references and kill all threads
        m_delayLabel = null;
        m_constructRunnable = null;
        m_finishRunnable = null;
        if (m_initLaterTimer != null) {
            m_initLaterTimer.stop();
            m_initLaterTimer = null;
        }
        PlanAhead.sharedInstance().removeEventListener(this);
        killAllThreads();
    }

    /**
     * Does nothing unless the parent component is a PropertiesView.
     */
    public void doApply() {
        if (m_parent instanceof PropertiesView) {
            ((PropertiesView) m_parent).doApply();
        }
    }

    public abstract boolean canApplyChanges();
    
    // callback for when the property panel is complete
    public void initialized() {
        // NOP
    }

    /**
     * A new empty list is returned on each call, so callers may modify it.
     */
    public ArrayList<StaleAction> getStaleActions() {
        return new ArrayList<StaleAction>();
    }

    public StaleBanner.BannerType getStaleBannerType() {
        return StaleBanner.BannerType.INFO;
    }

    public String[] getSelectedProperties() {
        return null;
    }

    /**
     * Interrupts the worker through the no-argument interrupt, unlike clear; the worker field
     * stays set until that worker's finished runs.
     */
    public void killAllThreads() {
        if (m_initLaterTimer != null) {
            m_initLaterTimer.stop();
            m_initLaterTimer = null;
        }
        if (m_initLaterThread != null) {
            m_initLaterThread.interrupt();
        }
    }

    /**
     * Hook run on the event thread after each tab selection change of the pane given to
     * setTabbedPane; it does nothing by default.
     */
    protected void processTabSelected(int tabIndex) {

    }

}
