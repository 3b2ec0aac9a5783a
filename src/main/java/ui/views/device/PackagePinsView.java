/*
 * Shows a device's package pins in a Swing internal frame. A CardLayout switches between a tree
 * table grouped by I/O bank and a flat table, and both are filled from the same pin list. The
 * constructor builds both panels, the banner and the toolbar, then registers the view with the
 * project, floorplan, selection, highlight and the Tcl event broker; cleanup undoes those
 * registrations. Toolbar actions and incoming events run through actionPerformed, handleEvent and
 * handleTclEvent, which repaint, reload or recompute columns on both panels together, while a
 * read_xdc flag holds back per-constraint repaints until the read ends. The drag-and-drop helpers
 * ask the placement API which selected ports fit the target pins, then place them through port
 * commands.
 */
package ui.views.device;

import com.jidesoft.grid.TableColumnChooser;
import com.jidesoft.swing.JideButton;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.dnd.DropTargetEvent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

import ui.cmd.floorplan.PortSwigCommands;
import ui.cmd.floorplan.SiteSwigCommands;
import ui.data.Floorplan;
import ui.data.Selectable;
import ui.data.SelectionMgr;
import ui.data.common.AbstractFolder;
import ui.data.common.ParamMgr;
import ui.data.device.collection.PackagePinVector;
import ui.data.device.collection.PlaceLocVector;
import ui.data.device.pkge.MultiFunctionPackagePinCategory;
import ui.data.device.pkge.PackagePin;
import ui.data.device.site.Site;
import ui.data.netlist.Terminal;
import ui.data.netlist.collection.InstanceVector;
import ui.data.netlist.collection.TerminalVector;
import ui.data.place.TermPlaceApi;
import ui.data.place.TermPlaceParams;
import ui.data.signal.Signal;
import ui.data.signal.SignalTree;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.dlg.mig.MigIOPlanningTask;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.menu.HMenuItem;
import ui.resource.PAResourceOtoP;
import ui.resource.utils.HResourceUtils;
import ui.utils.Strings;
import ui.utils.jide.HDefaultOverlayable;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.HTreeTable;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HHyperLinkButton;
import ui.utils.swing.button.HJideButton;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HMultilinePanel;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.FloorplanTab;
import ui.views.HInternalFrame;
import ui.views.PAViews;
import ui.views.StaleAction;
import ui.views.StaleBanner;

/**
 * This view shows all package pins.
 */
public class PackagePinsView extends HInternalFrame
implements HEventListener, HTclEventListener, ActionListener
{
    /**
     * cardLayout table name.
     */
    private static String TABLE = "table";

    /**
     * cardLayout treetable name.
     */
    private static String TREE_TABLE = "treetable";

    /** Floorplan tab */
    private transient FloorplanTab m_fpTab;

    /**
     * Switches m_mainPanel between the two cards registered under TREE_TABLE and TABLE;
     * showTreeView and showTableView are the only places that flip it.
     */
    private CardLayout m_cardLayout;
    private JPanel m_mainPanel;
    /**
     * The tree panel is the source of the pin list: the flat table is always loaded from its
     * getPackagePins, so the tree must be loaded before the table, both at construction and after
     * a signals update.
     */
    private PackageTreePanel m_treeTablePanel;
    private PackageTablePanel m_tablePanel;
    /**
     * True if read_xdc is in progress.
     */
    private boolean m_readXdc = false;
    /**
     * Filled by updateStaleBanner with a single info action and shown or hidden there.
     */
    protected StaleBanner m_messageBanner;

    /**
     * Built by createBannerComponent. It is hidden by updateOverlay(false) when no memory
     * controller is detected, or by its own close button.
     */
    private HDefaultOverlayable m_overlay;

    /**
     * Toggle behind the settings check box. Its selected state drives auto-expand and
     * scroll-to-selection on both panels in actionPerformed.
     */
    private SwingUtils.AutoscrollAction m_autoScroll;
    
    /**
     * Constructor.
     * @param fpTab floorplan
     */
    public PackagePinsView(FloorplanTab fpTab)
    {
        // The view id and the tab go to the base frame first, so fields such as m_baseTab are
        // available to the setup below.
        super(PAViews.PACKAGE_PINS, fpTab);

        // Every later step reads the floorplan, so a missing one fails here, before any panel is
        // built or any listener is registered with the tab's models or the broker.
        if (fpTab.getFloorplan() == null)
        {
            throw new IllegalStateException("PackagePinsView needs a Floorplan");
        }

        m_fpTab = fpTab;
        setLayout(new BorderLayout());

        // cardLayout panel
        m_cardLayout = new CardLayout();
        m_mainPanel = new JPanel(m_cardLayout);
        add(m_mainPanel, BorderLayout.CENTER);

        // Order matters here. The panels must exist before they are added as cards and before
        // createToolbar binds the search button to them. createBannerComponent must run before
        // createToolbar, because the toolbar code may call updateOverlay(false), which uses
        // m_overlay.
        createPanels();
        createBannerComponent();
        m_mainPanel.add(m_treeTablePanel, TREE_TABLE);
        m_mainPanel.add(m_tablePanel, TABLE);
        // The view starts on the grouped tree card, which matches the group-by toggle being
        // created in the selected state.
        m_cardLayout.show(m_mainPanel, TREE_TABLE);

        // createToolbar sets a vertical orientation after adding its buttons; this sets it back to
        // horizontal so it fits the NORTH slot.
        HToolBar bar = createToolbar();
        bar.setOrientation(SwingConstants.HORIZONTAL);
        add(bar, BorderLayout.NORTH);

        // These four registrations feed handleEvent, and cleanup removes exactly these four.
        m_fpTab.getProject().addEventListener(this);
        m_fpTab.getFloorplan().addEventListener(this);
        m_fpTab.getSelection().addEventListener(this);
        m_fpTab.getHighlight().addEventListener(this);

        // These broker registrations feed handleTclEvent and are all removed together by
        // removeAllListeners in cleanup. CONFIG_MODES_CHANGE is the only one registered with a
        // null source instead of the design, floorplan or project.
        HTclEventBroker broker = HTclEventBroker.sharedInstance();
        broker.addListener(RDITclEventType.SIGNAL_MODIFY, m_fpTab.getDesign(), this);
        broker.addListener(RDITclEventType.LOC_CONSTRAINT_ADD, m_fpTab.getFloorplan(), this);
        broker.addListener(RDITclEventType.LOC_CONSTRAINT_REMOVE, m_fpTab.getFloorplan(), this);
        broker.addListener(RDITclEventType.LOC_CONSTRAINT_MODIFY, m_fpTab.getFloorplan(), this);
        broker.addListener(RDITclEventType.NETLIST_UPDATE, m_fpTab.getProject(), this);
        broker.addListener(RDITclEventType.SIGNALS_UPDATE, m_fpTab.getDesign(), this);
        broker.addListener(RDITclEventType.CONFIG_MODES_CHANGE, null, this);
        broker.addListener(RDITclEventType.USER_COLS_CHANGE, m_fpTab.getFloorplan(), this);
        broker.addListener(RDITclEventType.PACKAGE_PIN_MODIFIED, m_fpTab.getFloorplan(), this);
        broker.addListener(RDITclEventType.READ_XDC_FILE_START, m_fpTab.getFloorplan(), this);
        broker.addListener(RDITclEventType.READ_XDC_FILE_END, m_fpTab.getFloorplan(), this);
    }
    
    /**
     * Only switches the visible card. The group-by toggle is not updated here, so callers that
     * care keep it in step themselves.
     */
    public void showTableView()
    {
    	m_cardLayout.show(m_mainPanel, TABLE);
    }
    
    public void showTreeView()
    {
    	m_cardLayout.show(m_mainPanel, TREE_TABLE);
    }
    
    public void sortConfigPins()
    {
    	// Sorts the flat table on its Config column and scrolls back to the first row so the
    	// sorted pins are visible. It then clears the group-by toggle; setSelected changes only
    	// the button state and does not itself send an ActionEvent to actionPerformed.
    	m_tablePanel.getTable().sortColumn("Config", false, false);
    	m_tablePanel.getTable().scrollRowToVisible(0);
    	AbstractButton button = m_toolBar.getButton("groupbytype");
    	assert(button != null);
    	button.setSelected(false);
    }

    /**
     * Walks every pin key of the package's pin info map and keeps the pins that have a valid
     * CONFIG value, are not already prohibited and can be prohibited. Each kept pin's site is
     * resolved to its floorplan selectable and collected, so all of them are prohibited by a
     * single command instead of one per pin.
     */
    public void prohibitConfigPins()
    {
        Floorplan fp = m_fpTab.getFloorplan();
        ArrayList<Site> sitesToProhibit = new ArrayList<>();
    	SignalTree signalTree = fp.getNetlist().getSignalTree();
    	for (PackagePin pin : fp.getDevicePackage().getPinInfoMap().keySet())
        {
            String s = MultiFunctionPackagePinCategory.CONFIG.getValueStr(pin, fp);
            if (Strings.isValid(s))
            {
                if (!signalTree.isProhibit(fp, pin) && signalTree.canProhibit(fp, pin))
                {
                    // TODO Might need to unplace if a signal is placed on an prohibit site
                    Site site = (Site) fp.getOneTrueSelectable(pin.getSite());
                    sitesToProhibit.add(site);
                }
            }
        }
        
        // Nothing is issued when no pin qualified, so an empty list never reaches the site
        // command.
        if (!sitesToProhibit.isEmpty())
        {
        	SiteSwigCommands.setProhibited(fp, true, sitesToProhibit);
        }
    }

    /**
     * Returns the bank-less pins folder only when name equals that folder's name. Any other name,
     * including an unknown one, gets the all-pins folder. A null name fails on the equals call.
     */
    public AbstractFolder getPackagePinsFolder(String name)
    {
        AbstractFolder folder = m_treeTablePanel.getBankLessPinsFolder();
        if (name.equals(folder.getName()))
        {
            return folder;
        }
        else
        {
            return m_treeTablePanel.getAllPinsFolder();
        }
    }

    /**
     * Initializes the panels for the view.
     */
    private void createPanels()
    {
        // Create and populate the tree view of the floorplan
        m_treeTablePanel = new PackageTreePanel(m_fpTab, this);
        // Whether a saved column preference exists is read before loading. Without one, the
        // table's default hidden columns are hidden; with one, the saved layout is reapplied after
        // the rows are in.
        HTreeTable treeTable = m_treeTablePanel.getTreeTable();
        boolean treeHasPref = treeTable.hasTableColumnPreference();
        
        m_treeTablePanel.loadAll();
        m_treeTablePanel.setAutoExpand(true);
        
        if (!treeHasPref)
        {
            // Hide default columns in tree table.
        	TableColumnChooser.hideColumns(treeTable, treeTable.getDefaultHiddenColumns());
        }
        else
        {
        	treeTable.getTableColumnPreferenceKeeper().loadTableColumnPreference();
        }

        // Populate the table view using all the package pins from the tree
        m_tablePanel = new PackageTablePanel(m_fpTab);
        HTable table = m_tablePanel.getTable();
        boolean tableHasPref = table.hasTableColumnPreference();
        // Takes its rows from the tree panel loaded just above, so both views show the same pins.
        m_tablePanel.loadAll(m_treeTablePanel.getPackagePins());
        
        if (!tableHasPref)
        {
            // Hide default columns in table.
        	TableColumnChooser.hideColumns(table, table.getDefaultHiddenColumns());
        }
        else
        {
        	table.getTableColumnPreferenceKeeper().loadTableColumnPreference();
        }
    }

    /**
     * Creates the tool bar.
     * @return HToolBar tool bar
     */
    private HToolBar createToolbar()
    {
        // m_toolBar is created here and read later by updateToolbar and actionPerformed, so those
        // must not run before this method.
        m_toolBar = new HToolBar(PAViews.PACKAGE_PINS, this, m_baseTab);
        JideButton searchButton = AbstractSearchablePanel.createSearchButton(m_treeTablePanel, m_toolBar, this, "_package_pins");
        // A single search button is created for the tree panel and also registered for the flat
        // table, so one search control serves both cards.
        AbstractSearchablePanel.registerSearchPanel(searchButton, m_tablePanel);
        m_toolBar.createCollapseAllButtonWithCustomAction(this, this, "_package_pins");
        m_toolBar.createExpandAllButtonWithCustomAction(this, this, "_package_pins");
        // The group-by toggle starts selected (true), matching the tree card shown first. Its
        // action command "groupbytype" is the key used by actionPerformed, updateToolbar and
        // sortConfigPins.
        m_toolBar.createShortcutBooleanButton("groupbytype",
                                              "Group by I/O Bank",
                                              PAResourceOtoP.PackagePinsView_GROUP_BY_IO_BANK,
                                              true, this, this, "_package_pins");
        m_toolBar.createShortcutAutoscrollBooleanButton(true, this, this, "_package_pins");
        m_toolBar.setOrientation(SwingConstants.VERTICAL);
        // The memory-controller label and planner link are added only when the design is detected
        // as a memory-interface design and the mig.disablePhyDetection parameter does not turn
        // that detection off; otherwise the overlay is hidden.
        if (PortSwigCommands.isMigDesign(m_fpTab.getFloorplan()) 
                && !ParamMgr.sharedInstance().getValueAsBool("mig.disablePhyDetection"))
        {
            // create a label
            JPanel container = new JPanel()
            {
            };
            container.setLayout(new FlowLayout(FlowLayout.LEADING, 0, 0));

            // This one architecture check picks both wording sets: the advanced I/O planner text
            // and resource when it is true, the byte planner ones when it is false.
            boolean isNibblePlanner = m_fpTab.getFloorplan().getDeviceInfo().getArch().isEverestAll();

            String tip = "This design has memory controller/advanced io wizard instances.";
            tip = "This design has memory controller instances.";
            String msg = (isNibblePlanner)? 
                         "This design has memory controller/advanced io wizard instances." :
                         "This design has memory controller instances.";
            HLabel label = new HLabel(msg);
            container.add(label);

            // create a button to launch mig i/o editor
            tip = "Open Advanced I/O Planner";
            tip = "Open Byte Planner";
            msg = (isNibblePlanner)? 
                  "Open Advanced I/O Planner" :
                  "Open Byte Planner";
            
            HResource resource = (isNibblePlanner)? 
                                 PAResourceOtoP.PackagePinsView_OPEN_ADVANCED_IO_PLANNER :
                                 PAResourceOtoP.PackagePinsView_OPEN_BYTE_PLANNER;
            
            HHyperLinkButton button4 = new HHyperLinkButton(msg, 
                                                            new MigPinPlanningButtonAction(),
                                                            resource);

            container.add(button4);

            // The label and link sit together in one flow container on the toolbar's first command
            // bar, so they stay next to each other.
            m_toolBar.getFirstCommandBar().add(container);
        }
        else
        {
            // hide the overlay banner
            updateOverlay(false);
        }
        
        // Routes the check box's events into this view's actionPerformed, where the autoscroll
        // case reads m_autoScroll's selected state.
        m_autoScroll = new SwingUtils.AutoscrollAction()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                PackagePinsView.this.actionPerformed(e);
            }
        };
        // The toolbar's own autoscroll button is hidden; the check box in the settings popup built
        // below takes its place.
        m_toolBar.getButton("autoscroll_to_selection").setVisible(false);
        ArrayList<HCheckBox> checkBoxes = new ArrayList<>();
        
        String tip = "Check box";
        checkBoxes.add(new HCheckBox(m_autoScroll, PAResourceOtoP.PackagePinsView_CHECK_BOX));
        m_toolBar.createSettingsToggleButtonWithPopup(checkBoxes);

        return m_toolBar;
    }

    /**
     * Updates the toolbar actions based on the changes to Floorplan object.
     */
    @Override
    public void updateToolbar()
    {
        // Expand-all and collapse-all are enabled only while grouping is on, since only the tree
        // card has folders to open or close.
        AbstractButton b = m_toolBar.getButton("groupbytype");
        boolean selected = b.isSelected();
        m_toolBar.enableButton("expand_all", selected);
        m_toolBar.enableButton("collapse_all", selected);
        m_toolBar.updateToolbar();

        // The base toolbar update runs after the view's own button states are set.
        super.updateToolbar();
    }

    /**
     * Performs actions associated with the buttons.
     *
     * @see java.awt.event.ActionListener#actionPerformed(ActionEvent)
     * @param e event
     */
    @Override
    public void actionPerformed(ActionEvent e)
    {
        String cmd = e.getActionCommand();
        switch (cmd)
        {
        // Opens every folder of the tree panel; the flat table has no folders.
        case "expand_all":
            m_treeTablePanel.expandAll();
            break;
        case "collapse_all":
            // After collapsing everything, the first level is expanded again so the top-level
            // folders stay visible rather than leaving only the root.
            m_treeTablePanel.collapseAll();
            m_treeTablePanel.expandFirstLevel();
            break;
        case "groupbytype":
            // The toggle has already changed when this runs, so its new state picks the card:
            // selected shows the tree, cleared shows the flat table. The toolbar is then refreshed
            // so expand and collapse follow the change.
            AbstractButton b = m_toolBar.getButton("groupbytype");
            boolean selected = b.isSelected();
            if (selected)
                showTreeView();
            else
                showTableView();

            updateToolbar();
            break;
        case "autoscroll_to_selection":
            boolean shouldAutoScroll = m_autoScroll.isSelected();
            
            // Both panels follow the check box. Turning it on also scrolls both to the current
            // selection right away, instead of waiting for the next selection change.
            m_treeTablePanel.setAutoExpand(shouldAutoScroll);
            m_tablePanel.setAutoExpand(shouldAutoScroll);
            
            if (shouldAutoScroll)
            {
                SelectionMgr selection = m_fpTab.getSelection();
                m_treeTablePanel.scrollToSelection(selection);
                m_tablePanel.scrollToSelection(selection);
            }
            break;
        default:
            break;
        }
    }

    /**
     * Handles an H event received.
     *
     * @param event H event received
     * @see ui.frmwork.event.HEventListener#handleEvent(HEvent)
     */
    @Override
    public void handleEvent(HEvent event)
    {
        // Only two numeric event types are acted on. Type 7 refreshes the toolbar and repaints
        // both panels, type 85 repaints the whole frame, and every other type is ignored.
        int type = event.getType();
        switch (type)
        {
        case 7:
            updateToolbar();
            m_tablePanel.repaint();
            m_treeTablePanel.repaint();
            break;
        case 85:
            repaint();
            break;
        default:
            break;
        }
    }

    /**
     * Handles an tcl event received and dispatches it to the event handler.
     * @param event TCL event received
     * @see ui.frmwork.event.HTclEventListener#handleTclEvent(HTclEvent)
     */
    @Override
    public void handleTclEvent(HTclEvent event)
    {
        RDITclEventType eventType = (RDITclEventType)event.getType();
        // The start and end of a constraint file read bracket a batch. While m_readXdc is true,
        // the constraint, signal-modify and pin-modified branches below do nothing. At the end,
        // one toolbar refresh, a repaint of both panels and a GUI update catch up for everything
        // skipped.
        if (eventType == RDITclEventType.READ_XDC_FILE_START)
        {
            m_readXdc = true;
        }
        else if (eventType == RDITclEventType.READ_XDC_FILE_END)
        {
            m_readXdc = false;
            updateToolbar();
            m_tablePanel.repaint();
            m_treeTablePanel.repaint();
            m_fpTab.getMainWindow().updateGUI();
        }

        // This chain is checked separately from the read start/end test above. Constraint and
        // signal-modify events repaint the frame only when no file read is in progress.
        if (((eventType == RDITclEventType.LOC_CONSTRAINT_ADD) ||
             (eventType == RDITclEventType.LOC_CONSTRAINT_REMOVE) ||
             (eventType == RDITclEventType.LOC_CONSTRAINT_MODIFY) ||
             (eventType == RDITclEventType.SIGNAL_MODIFY)) && !m_readXdc)
        {
            repaint();
        }
        else if (eventType == RDITclEventType.NETLIST_UPDATE)
        {
            // Update both the views to reflect the changes
            m_tablePanel.repaint();
            m_treeTablePanel.repaint();
        }
        else if (eventType == RDITclEventType.SIGNALS_UPDATE)
        {
            // A signals update comes in a before and an after phase. Before, both panels are
            // cleared. After, the tree is reloaded first, then the table from the tree's pins,
            // then columns and the toolbar are refreshed.
            if (event.isBefore())
            {
                m_treeTablePanel.clearTable();
                m_tablePanel.clearTable();
            }
            else
            {
                m_treeTablePanel.loadAll();
                m_tablePanel.loadAll(m_treeTablePanel.getPackagePins());
                updateColumns();
                updateToolbar();
                m_tablePanel.repaint();
                m_treeTablePanel.repaint();
            }
        }
        else if (eventType == RDITclEventType.CONFIG_MODES_CHANGE)
        {
            // Config mode changes can alter which columns apply, so columns are recomputed before
            // the toolbar and the repaint.
            updateColumns();
            updateToolbar();
            m_tablePanel.repaint();
            m_treeTablePanel.repaint();
        }
        else if (eventType == RDITclEventType.USER_COLS_CHANGE)
        {
            updateColumns();
            updateToolbar();
            m_tablePanel.repaint();
            m_treeTablePanel.repaint();
            m_fpTab.getMainWindow().updateGUI();
        }
        else if ((eventType == RDITclEventType.PACKAGE_PIN_MODIFIED) && !m_readXdc)
        {
            updateToolbar();
            m_tablePanel.repaint();
            m_treeTablePanel.repaint();
            m_fpTab.getMainWindow().updateGUI();
        }
    }

    /**
     * Clears the status when a drag leaves the view.
     * @param dte drop target event.
     */
    public void dragExit(DropTargetEvent dte)
    {
        // Clears whatever status getDropSource showed while the drag was over the view.
        m_fpTab.getMainWindow().clearStatus();
    }

    public void drop(Selectable dropTarget, Collection<? extends Selectable> dropSource)
    {
        // Resolves the dragged objects to signals and the target to its package pins, then runs
        // the placement check with the same flag as getDropSource. This fills
        // suggestedPortSolution with terminals and sitesToLoc with locations. The signals are
        // gathered in the order of the suggested terminals, so both lists go to placePorts in the
        // order the placement API produced them.
        Floorplan fp = m_fpTab.getFloorplan();
        SignalTree sigTree = fp.getNetlist().getSignalTree();
        Collection<Signal> portsToDrop = sigTree.getSignals(fp, dropSource);
        Collection<PackagePin> pkgPins = fp.getPackagePins(dropTarget);
        
        StringBuilder msg = new StringBuilder();
        PlaceLocVector sitesToLoc = new PlaceLocVector();
        TerminalVector suggestedPortSolution = new TerminalVector();
        new TermPlaceApi(fp).canPlaceArea(new TerminalVector(portsToDrop), 
                                          new PackagePinVector(pkgPins), 
                                          new InstanceVector(), 
                                          new PlaceLocVector(), 
                                          suggestedPortSolution,
                                          sitesToLoc, new TermPlaceParams(),
                                          true, msg);
        Collection<Signal> orderedSignals = new ArrayList<Signal>(portsToDrop.size());
        for (Terminal term : suggestedPortSolution.getAllTerminals())
        {
            orderedSignals.add(term.getSignal(fp.getNetlist()));
        }
        
        PortSwigCommands.placePorts(fp, orderedSignals, sitesToLoc.getAllSites(fp.getDeviceInfo()));
    }

    public Collection<Selectable> getDropSource(Selectable dropTarget)
    {
        // Computes the placeable subset of the current selection for a drop on dropTarget and
        // shows a status message as a side effect.
        Floorplan fp = m_fpTab.getFloorplan();
        SignalTree sigTree = fp.getNetlist().getSignalTree();
        SelectionMgr selection = fp.getSelection();
        Collection<Signal> portsToDrop = sigTree.getSignals(fp, selection.getAllSelectedObjects());
        Collection<PackagePin> pkgPins = fp.getPackagePins(dropTarget);
        
        // When there are no selected signals or the target has no package pins, the status is
        // cleared and the method falls through to return null, not an empty collection.
        if (portsToDrop.isEmpty() || pkgPins.isEmpty())
        {
            m_fpTab.getMainWindow().clearStatus();
        }
        else
        {
            TerminalVector placableTerms = new TerminalVector();
            StringBuilder msg = new StringBuilder();
            boolean canPlace = new TermPlaceApi(fp).canPlaceArea(new TerminalVector(portsToDrop), 
                                                                 new PackagePinVector(pkgPins), 
                                                                 new InstanceVector(), 
                                                                 new PlaceLocVector(), 
                                                                 placableTerms, 
                                                                 new PlaceLocVector(), new TermPlaceParams(),
                                                                 true, msg);
            // On success the status reads "Will place" followed by the count pluralized by
            // Strings.pluralize from, for example, "3 port". On failure it shows the reason the
            // placement API wrote into msg.
            String s = canPlace ? "Will place " + Strings.pluralize(placableTerms.size() + " port") : msg.toString(); 
            m_fpTab.getMainWindow().displayStatus(s);
            // The cast goes through Collection<?> because a terminal collection cannot be cast
            // straight to Collection<Selectable>. A failed check returns an empty set, not null.
            return canPlace ? (Collection<Selectable>)(Collection<?>)placableTerms.getAllTerminals() : Collections.<Selectable>emptySet();
        }
        return null;
    }

    /**
     * Is the design empty ?
     *
     * @return true or false
     */
    @Override
    public boolean isEmpty()
    {
        // Emptiness is judged only from the tree panel, which also supplies the flat table's rows.
        return m_treeTablePanel.isEmpty();
    }

    /**
     * Clean up the views and panels.
     * @see ui.views.HInternalFrame#cleanup()
     */
    @Override
    public void cleanup()
    {
        // Removes every broker registration in one call, then the four model listeners added in
        // the constructor, then the panels' own cleanup; the base class runs last.
        HTclEventBroker.sharedInstance().removeAllListeners(this);
        m_fpTab.getProject().removeEventListener(this);
        m_fpTab.getFloorplan().removeEventListener(this);
        m_fpTab.getSelection().removeEventListener(this);
        m_fpTab.getHighlight().removeEventListener(this);

        m_treeTablePanel.cleanup();
        m_tablePanel.cleanup();
        super.cleanup();
    }

    /**
     * Updates the Columns for the panels.
     */
    private void updateColumns()
    {
        m_treeTablePanel.updateColumns();
        m_tablePanel.updateColumns();
    }

    /**
     * Creates a menu to edit user columns.
     * @param fpTab plan tab
     * @return HMenuItem a menu item
     */
    HMenuItem createEditUserColumnsMenuItem(final FloorplanTab fpTab)
    {
        // Builds the item that edits user column values on the selected pins.
        HMenuItem menuItem = new HMenuItem("Set User Column Values...",
			                  PAResourceOtoP.PackagePinsView_SET_USER_COLUMN_VALUES);
        menuItem.addActionListener(new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent e)
            {
                // A stale design stops the edit before the dialog opens, following the tab's own
                // stale check.
                if (!fpTab.checkStaleDesign())
                {
                    return;
                }
                EditUserColumnsDialog dlg = new EditUserColumnsDialog(fpTab);
                dlg.showDialog();
                // The value is written to the floorplan only when the dialog ends with OK;
                // cancelling changes nothing.
                if (dlg.isOK())
                {
                    EditUserColumnsDialog.setUserColumnValue(fpTab.getFloorplan(), dlg.getSelectedColumnName(), dlg.getValue());
                }
            }
        });
        // Enabled once, when the item is built, from the pins selected at that moment; a later
        // change in selection does not update it.
        menuItem.setEnabled(!EditUserColumnsDialog.getSelectedPins(fpTab.getFloorplan()).isEmpty());
        return menuItem;
    }

    /**
     * Sets up the message banner to display the stale message and actions
     * @param enable boolean
     */
    private void updateStaleBanner(boolean enable)
    {
        // Enabling replaces the banner's actions with one memory-controller info action, marks the
        // banner as INFO and shows it; disabling only hides it.
        if (enable)
        {
        	ArrayList<StaleAction> staleActions = new ArrayList<StaleAction>();
        	String actionName = "This design has Memory Controller Instances. Use button on the left to do bank/byte planning.";
        	StaleAction invokeMigPlanningAction = new StaleAction(actionName,
        	        PAResourceOtoP.PackagePinsView_THIS_DESIGN_HAS_MEMORY_CONTROLLER_INSTANCES);
        	staleActions.add(invokeMigPlanningAction);
        	m_messageBanner.update(staleActions);
        	m_messageBanner.setType(StaleBanner.BannerType.INFO);
        	m_messageBanner.setVisible(true);
        }
        else
        {
            m_messageBanner.setVisible(false);
        }
    }

    /**
     * Shows or hides the overlay banner.
     * @param enable true to show, false to hide
     */
    private void updateOverlay(boolean enable)
    {
        // Shows or hides the whole overlay, and with it the close button and the planner button it
        // holds.
        if (enable) 
        {
            m_overlay.setVisible(true);

        } 
        else
        {
            m_overlay.setVisible(false);
        }
    }

    /**
     * Creates the banner component to be shown in the view
     */
    private void createBannerComponent()
    {
        // The overlay wraps an empty panel, and its inset border adds 5 pixels on the left only.
        m_overlay = new HDefaultOverlayable(new JPanel()) {
            @Override
            protected Border getInsetBorder()
            {
                return SwingUtils.createEmptyBorder(0, 5, 0, 0);
            }
        };
        JPanel container1 = new JPanel(new BorderLayout());
        container1.setOpaque(false);

        // create a close button
        String tip = "Close notification";
        HJideButton closeButton = 
            new HJideButton(HIcon.getCloseIcon(),
                            null, PAResourceOtoP.PackagePinsView_CLOSE_NOTIFICATION);
        // The close button only hides the overlay; nothing here shows it again.
        closeButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                m_overlay.setVisible(false);
            }});
        JPanel container = HDefaultOverlayable.createContainer();
        
        tip = "This design has memory controller instances. Use memory byte planner to do bank/byte planning.";
        
        // The sentence is split across an HTML label, the planner button and a trailing colored
        // label, so the button sits inline within the text.
        String htmlText = "<font color=\"black\">This design has memory instances. Press the </font>";
        HMultilinePanel label = new HMultilinePanel("<html>" + htmlText + "</html>");
        label.setAllowPreferredSize(true);
        label.setForeground(HColorUtils.getLabelForegroundColor(Color.BLACK));
        container.add(label);

        // create a mig planner port edit button
        tip = "Edit I/O placement for memory controllers.";
        container.add(HDefaultOverlayable.createButton(HIcon.BYTE_GROUP_PARTIALLY_PLACED,
                                                       "Memory Byte Planner",
                                                       PAResourceOtoP.PackagePinsView_EDIT_IO_PLACEMENT_FOR_MEMORY_CONTROLLERS,
                                                       new MigPinPlanningButtonAction()));

        // create a mig planning link
        container.add(HDefaultOverlayable.createColoredLabel(" button to do bank/byte planning.",
                                                             PAResourceOtoP.PackagePinsView_BUTTON_TO_DO_BANK_BYTE_PLANNING,
                                                             Color.BLACK));

        container1.add(container, BorderLayout.CENTER);
        
        // Existing overlay components are removed first so only this container is attached, at the
        // west side.
        m_overlay.removeAllOverlayComponents();
        m_overlay.addOverlayComponent(container1, SwingConstants.WEST, -1);
        
        // The height is fixed at the large icon size plus 10 pixels, leaving room for the planner
        // button's icon.
        SwingUtils.setPreferredHeight(m_overlay, HIcon.getLargeSize() + 10);
    }

    /**
     * Opens memory I/O planning. A new instance backs both the toolbar hyperlink and the overlay's
     * planner button, so both paths run the same task.
     */
    private class MigPinPlanningButtonAction extends AbstractAction
    {
        private MigPinPlanningButtonAction()
        {
            String tip = "Edit I/O placement for memory controllers.";

            // Its action command is not one of the cases in the view's actionPerformed switch;
            // clicks run this class's own actionPerformed instead.
            putValue(AbstractAction.ACTION_COMMAND_KEY, "Memory Byte Planner");
            putValue(AbstractAction.SHORT_DESCRIPTION, "Memory Byte Planner");
            putValue(AbstractAction.LONG_DESCRIPTION, HResourceUtils.getDescription(PAResourceOtoP.PackagePinsView_EDIT_IO_PLACEMENT_FOR_MEMORY_CONTROLLERS));
            putValue(AbstractAction.LARGE_ICON_KEY, HIcon.BYTE_GROUP_PARTIALLY_PLACED.getIcon());
        }

        @Override
        public void actionPerformed(ActionEvent e)
        {
            // The planning task runs under a progress dialog owned by this view, with
            // startLongTask driving it.
            MigIOPlanningTask task = new MigIOPlanningTask(PackagePinsView.this, m_fpTab);
            ProgressDialog dlg = new ProgressDialog(PackagePinsView.this, task);
            dlg.startLongTask();
        }
    }
}
