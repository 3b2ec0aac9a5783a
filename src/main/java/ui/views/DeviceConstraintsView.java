/*
 * An internal frame for editing two kinds of device constraint on I/O banks by drag and drop:
 * internal VREF voltages and DCI cascades. A combo box of ConstraintUI items picks the active
 * type, and actionPerformed swaps that item's help splitter and the shared toolbar into the frame.
 * Floorplan, selection, highlight, project, preference and Tcl events are passed to every
 * ConstraintUI through update, so hidden types stay current too. Each ConstraintUI builds its
 * panel lazily in getView, and getHelpSplitter wraps that panel, so getView has to run first; init
 * does this when it registers the search panels. Drops become DciCascadeMgr or PconstSwigCommands
 * calls, and the Tcl events those produce make the models refresh.
 */
package ui.views;

import com.jidesoft.grid.Expandable;
import com.jidesoft.grid.Row;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.JideSplitPane;
import com.jidesoft.swing.MultilineLabel;
import com.jidesoft.tree.AbstractTreeModel;
import com.jidesoft.tree.TreeUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DropMode;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;
import javax.swing.border.BevelBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import ui.PABaseTab;
import ui.cmd.floorplan.PconstSwigCommands;
import ui.data.Floorplan;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectionMgr;
import ui.data.common.collection.StringVector;
import ui.data.device.config.ConfigMode;
import ui.data.device.io.IOBank;
import ui.data.device.model.DeviceInfo;
import ui.data.device.pkge.DevicePackage;
import ui.data.device.pkge.PackagePin;
import ui.data.iconstr.DciCascadeMgr;
import ui.data.iconstr.IOConstrMgr;
import ui.data.signal.Signal;
import ui.data.signal.SignalTree;
import ui.data.signal.SignalVector;
import ui.data.util.DataTransferUtils;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.Filterable;
import ui.dlg.common.PASelectableTreeTablePanel;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.UserPreferences;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.menu.HCheckBoxMenuItem;
import ui.menu.HMenuItem;
import ui.menu.HPopupMenu;
import ui.menu.PackagePinMenu;
import ui.menu.SelectMenu;
import ui.resource.PAResourceAtoD;
import ui.resource.utils.HResourceUtils;
import ui.utils.jide.HSplitPane;
import ui.utils.jide.table.HTableUtils;
import ui.utils.jide.table.HTreeTable;
import ui.utils.jide.table.HTreeTableModel;
import ui.utils.jide.table.HTreeTableRow;
import ui.utils.jide.table.renderer.HTableCellRenderer;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.button.HToolBarButton;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.radiobutton.HRadioButton;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.toolbar.HToolBar;
import ui.utils.swing.tree.HTree;
import ui.utils.swing.tree.HTreeUtils;
import ui.views.cmdhandler.device.CreateDciCascade;
import ui.views.cmdhandler.device.RemoveDciCascadeBanks;

/**
 * Serves as ActionListener for the combo box and toolbar buttons, as HEventListener for
 * floorplan-side events and as HTclEventListener for Tcl notifications; each entry point hands
 * work to the selected ConstraintUI or to all of them.
 */
public class DeviceConstraintsView extends HInternalFrame implements ActionListener, HEventListener, HTclEventListener
{
    /**
     * Preference key for help visibility and action command of the help toggle; handleEvent also
     * matches it against an event's object to know when to resync help panes.
     */
    private static final String SHOW_HELP = "DeviceConstraintsView.showHelp";
    /**
     * Action commands of the Add and Remove toolbar buttons; ConstraintUI.getAction is queried
     * with these same strings both to decide button visibility and to dispatch clicks.
     */
    private static final String ADD = "DeviceConstraintsView.add";
    private static final String REMOVE = "DeviceConstraintsView.remove";
    /**
     * Placeholders whose contents are replaced on every combo selection: the toolbar area gets the
     * selected item's toolbar, the view area its help splitter plus the combo box.
     */
    private Container m_toolBarArea;
    private Container m_viewArea;
    /**
     * Holds the ConstraintUI instances as items, so it is both the type selector and the registry
     * that handleEvent, handleTclEvent and uninstallListeners iterate over.
     */
    private HComboBox m_constrCB;

    public DeviceConstraintsView(FloorplanTab vt)
    {
        super(PAViews.DEVICE_CONSTRAINTS, vt);
        // All building happens in init; it is the only step the constructor adds to the base frame
        // setup.
        init();
    }

    private void init()
    {
        // Runs before anything is built; at construction m_constrCB is still null, so only the
        // Tcl, floorplan, tab and preference listeners are detached.
        uninstallListeners();
        removeAll();
        setLayout(new BorderLayout());
        add(m_toolBarArea = new JPanel(new BorderLayout()), BorderLayout.NORTH);
        add(m_viewArea = new JPanel(new BorderLayout()), BorderLayout.CENTER);
        // Array order is combo order, so Internal VREF is index 0 and is the type shown by the
        // setSelectedIndex call at the end of init.
        ConstraintUI[] uiList = new ConstraintUI[] {new InternalVrefUI(), new DciCascadeUI()};
        createConstraintSelector(uiList);
        // A single toolbar serves both constraint types; syncAddRemoveButtons shows or hides
        // buttons per selected item instead of building a toolbar per type.
        m_toolBar = new HToolBar(getViewType(), getFloorplanTab());
        JideButton searchButton = AbstractSearchablePanel.createSearchButton(m_toolBar, null,
                "_deviceConstraintsView");
        // the views' tree selection listeners read the autoscroll action, which must be there first
        Action autoscrollAction = new SwingUtils.AutoscrollAction()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                DeviceConstraintsView.this.actionPerformed(e);
            }
        };
        // Both autoScrollEnsuresSelectionIsVisible methods read SELECTED_KEY from this entry; it
        // is registered before getView builds the trees so their selection listeners never find it
        // missing.
        getActionMap().put("autoscroll_to_selection", autoscrollAction);
        // Calling getView here builds each panel now, which getHelpSplitter later relies on
        // because it wraps the already built m_view.
        for (ConstraintUI ui : uiList)
            AbstractSearchablePanel.registerSearchPanel(searchButton, ui.getView());
        // create toolbar
        m_toolBar.createCollapseAllButtonWithCustomAction(this, this, "_deviceConstraintsView");
        m_toolBar.createExpandAllButtonWithCustomAction(this, this, "_deviceConstraintsView");
        m_toolBar.createShortcutAutoscrollBooleanButton(true, this, this, "_deviceConstraintsView");
        // Clicks on Add and Remove come back to this view's actionPerformed, which passes them to
        // the selected ConstraintUI; that item's getAction supplies the action that does the work.
        m_toolBar.createButton(new Add(), null).addActionListener(this);
        m_toolBar.createButton(new Remove(), PAResourceAtoD.DeviceConstraintsView_REMOVE_CONSTRAINT)
                .addActionListener(this);
        m_toolBar.getButton("autoscroll_to_selection").setVisible(false); // default is autoscroll on

        // create settings button and popup
        ArrayList<HCheckBox> checkBoxList = new ArrayList<HCheckBox>();
        String tip = "Checkbox";
        // The settings checkbox is bound to the same autoscroll action, so the checkbox and the
        // SELECTED_KEY value read by the autoscroll helpers share one state.
        checkBoxList.add(new HCheckBox(autoscrollAction, PAResourceAtoD.DeviceConstraintsView_CHECKBOX));
        m_toolBar.createSettingsToggleButtonWithPopup(checkBoxList);
        // Listeners go on only after every component exists, because handleEvent and
        // handleTclEvent walk the combo box items as soon as they are called.
        installListeners();
        // This must follow installListeners, since the combo box's action listener registered
        // there is what reacts to the selection.
        m_constrCB.setSelectedIndex(0); // fires actionPerformed to show the first constraint UI
    }

    @Override
    public void cleanup()
    {
        // Detaches every listener and lets each ConstraintUI release its own resources before the
        // frame's own cleanup.
        uninstallListeners();
        super.cleanup();
    }

    private void installListeners()
    {
        // Each registration here has a matching removal in uninstallListeners; adding one without
        // the other would keep this view referenced by the floorplan or preferences after cleanup.
        m_constrCB.addActionListener(this);
        getFloorplan().addEventListener(this);
        getFloorplan().getSelection().addEventListener(this);
        getFloorplanTab().getHighlight().addEventListener(this);
        getFloorplanTab().getProject().addEventListener(this);
        UserPreferences.sharedInstance().addEventListener(this);
        // TCL Events
        HTclEventBroker tclmgr = HTclEventBroker.sharedInstance();
        // Tcl notifications are scoped to this floorplan; the DCI cascade events drive
        // DciCascadeUI refreshes and PROPERTY_SET drives InternalVrefUI refreshes.
        tclmgr.addListener(RDITclEventType.CONFIG_MODES_CHANGE, getFloorplan(), this);
        tclmgr.addListener(RDITclEventType.LOC_CONSTRAINT_ADD, getFloorplan(), this);
        tclmgr.addListener(RDITclEventType.LOC_CONSTRAINT_MODIFY, getFloorplan(), this);
        tclmgr.addListener(RDITclEventType.LOC_CONSTRAINT_REMOVE, getFloorplan(), this);
        tclmgr.addListener(RDITclEventType.DCI_CASCADE_EDIT, getFloorplan(), this);
        tclmgr.addListener(RDITclEventType.DCI_CASCADE_NEW, getFloorplan(), this);
        tclmgr.addListener(RDITclEventType.DCI_CASCADE_DELETE, getFloorplan(), this);
        tclmgr.addListener(RDITclEventType.PROPERTY_SET, getFloorplan(), this);
    }

    private void uninstallListeners()
    {
        // clean up
        if (m_constrCB != null)
            for (int i = 0; i < m_constrCB.getItemCount(); i++)
                ((ConstraintUI)m_constrCB.getItemAt(i)).cleanup();
        // tcl listeners
        HTclEventBroker.sharedInstance().removeAllListeners(this);

        if (m_constrCB != null)
            m_constrCB.removeActionListener(this);
        // Each source is null-checked so teardown also works when the floorplan, its selection or
        // the tab is absent.
        Floorplan fp = getFloorplan();
        if (fp != null)
        {
            fp.removeEventListener(this);
            if (fp.getSelection() != null)
                fp.getSelection().removeEventListener(this);
        }
        FloorplanTab ft = getFloorplanTab();
        if (ft != null)
        {
            ft.getHighlight().removeEventListener(this);
            ft.getProject().removeEventListener(this);
        }
        UserPreferences.sharedInstance().removeEventListener(this);
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        // Read before the source test because both branches use the selected item, as command
        // target or as the UI to display.
        ConstraintUI item = (ConstraintUI)m_constrCB.getSelectedItem();
        // Toolbar buttons, toggle buttons and checkbox menu items count as commands for the
        // current type; any other source is treated as a change of constraint type.
        if (e.getSource() instanceof HToolBarButton //
                || e.getSource() instanceof HToggleButton //
                || e.getSource() instanceof HCheckBoxMenuItem)
        {
            item.actionPerformed(e);
        }
        else
        { // user selects new constraint item in combo box
            // Both areas are emptied first; the splitter goes into the CENTER slot and the combo
            // box is placed at NORTH above it.
            m_toolBarArea.removeAll();
            m_toolBarArea.add(item.getToolBar());
            m_viewArea.removeAll();
            m_viewArea.add(item.getHelpSplitter());
            m_viewArea.add(m_constrCB, BorderLayout.NORTH);

            // Help visibility is one global preference, so the newly shown item's help pane is
            // brought in line with it on every switch.
            syncHelpButton(item);
            // A button is hidden when the item has no action for its command; InternalVrefUI
            // supplies only REMOVE, so Add disappears while it is shown.
            syncAddRemoveButtons(item);
            validate(); // need to redisplay window, otherwise, toolbar and table doesn't showup
        }
    }

    @Override
    public void handleEvent(HEvent e)
    {
        // Every item receives the event, not only the visible one, so a hidden panel is already
        // current when the user switches to it.
        for (int i = 0; i < m_constrCB.getItemCount(); i++)
            ((ConstraintUI)m_constrCB.getItemAt(i)).update(e);
        // The listed types only need a repaint; in the remaining handled case the event object is
        // compared with SHOW_HELP before help panes are resynced.
        switch (e.getType())
        {
            case 7:
            case 85:
            case 100:
            case 101:
            case 102:
                repaint();
                break;
            case 245:
                if (SHOW_HELP.equals(e.getObject()))
                {
                    for (int i = 0; i < m_constrCB.getItemCount(); i++)
                    {
                        ConstraintUI ui = ((ConstraintUI)m_constrCB.getItemAt(i));
                        // Items whose splitter is hidden are skipped; actionPerformed syncs an
                        // item again whenever it is selected.
                        if (ui.getHelpSplitter().isVisible())
                            syncHelpButton((ConstraintUI)m_constrCB.getItemAt(i));
                    }
                }
                break;
            default:
        }
    }

    @Override
    public void handleTclEvent(HTclEvent e)
    {
        // Tcl events also go to every item; each update override filters by event type itself.
        for (int i = 0; i < m_constrCB.getItemCount(); i++)
            ((ConstraintUI)m_constrCB.getItemAt(i)).update(e);
    }

    private Floorplan getFloorplan()
    {
        return getFloorplanTab().getFloorplan();
    }

    private FloorplanTab getFloorplanTab()
    {
        // Assumes the base tab is a FloorplanTab; the cast throws otherwise, and getFloorplan
        // depends on it.
        return (FloorplanTab)getBaseTab();
    }


    private void createConstraintSelector(ConstraintUI[] constraintUiList)
    {
        // constraint combo box
        String tip = "Select type of device constraint";
        // The ConstraintUI array becomes the item list; each item's toString returns its name,
        // which is what the box displays.
        m_constrCB = new HComboBox(null, constraintUiList,
                PAResourceAtoD.DeviceConstraintsView_SELECT_TYPE_OF_DEVICE_CONSTRAINT);
        m_constrCB.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        m_constrCB.setOpaque(false);
        // set preferred and max size of combo box so it doesn't keep getting bigger if the table is enlarged
        FontMetrics fm = m_constrCB.getFontMetrics(m_constrCB.getFont());
        int maxStrWidth = 0;
        for (ConstraintUI constraintUi : constraintUiList)
            maxStrWidth = Math.max(SwingUtilities.computeStringWidth(fm, constraintUi.getName()), maxStrWidth);
        int delta = maxStrWidth
                - SwingUtilities.computeStringWidth(fm, m_constrCB.getSelectedItem().toString());
        Dimension dim = m_constrCB.getPreferredSize();
        int w = dim.width + (delta > 0 ? delta : 0) + 3; // a few extra pixels for border
        m_constrCB.setPreferredSize(new Dimension(w, dim.height));
        // Pinning the maximum to the preferred size stops layouts from stretching the box when the
        // view is enlarged.
        m_constrCB.setMaximumSize(m_constrCB.getPreferredSize());
    }

    //
    // constraint ui logic
    //
    private static abstract class ConstraintUI
    {
        /**
         * The name is shown in the combo box and used for its width; the help message fills the
         * lower pane of the help splitter.
         */
        private String m_name;
        private String m_helpMsg;

        ConstraintUI(String name, String helpMsg)
        {
            m_name = name;
            m_helpMsg = helpMsg;
        }

        String getName()
        {
            return m_name;
        }

        String getHelpMessage()
        {
            return m_helpMsg;
        }

        @Override
        public String toString()
        {
            return getName();
        }

        /**
         * Lazily built panel; init calls it for every item to register search, and it must run
         * before getHelpSplitter.
         */
        abstract AbstractSearchablePanel getView();

        /**
         * Split pane with the view on top and help below; actionPerformed places it in the view
         * area and syncHelpButton toggles its pane 1.
         */
        abstract JideSplitPane getHelpSplitter();

        /**
         * Returns an action for ADD or REMOVE, or null when the type lacks it; null hides the
         * matching toolbar button.
         */
        abstract Action getAction(String actionCmd);

        abstract HToolBar getToolBar();

        /**
         * Hooks with empty defaults: the outer view calls all of them unconditionally and
         * subclasses override only those they need.
         */
        void actionPerformed(ActionEvent e)
        {
        }

        void update(HEvent e)
        {
        }

        void update(HTclEvent e)
        {
        }

        void cleanup()
        {
        }

    }

    //
    // the shared context menu for all constraint types
    //
    private void _initPopup(JPopupMenu p, Component[] inserts)
    {
        // Builds the context menu both types share: properties for the active selection, prohibit
        // commands for pins, the caller's inserts, then highlight, mark and find commands.
        SelectionMgr selection = getFloorplanTab().getSelection();
        if (selection.hasSelection())
        {
            // Properties cover the active selection plus all other selected objects of the same
            // type.
            Collection<Selectable> activeSelection = selection.getActiveSelectionAndAllOfItsType();
            SelectMenu sm = new SelectMenu(getFloorplanTab(), activeSelection);
            p.add(sm.getProperties());
            p.addSeparator();
        }

        // set/clear package pin prohibits
        Collection<Selectable> pins = new HashSet<Selectable>();
        // we need both the selected pins, pins from selected banks
        pins.addAll(selection.findObjects(PackagePin.class));
        // Pins of every selected bank join the directly selected pins in one HashSet, so a pin
        // selected both ways appears once.
        for (IOBank bank : selection.findObjects(IOBank.class))
            pins.addAll(bank.getPackagePins());
        // Prohibit set and clear items appear only when at least one pin was collected.
        if (!pins.isEmpty())
        {
            PackagePinMenu ppm = new PackagePinMenu(getFloorplanTab(), pins);
            p.add(ppm.getSetProhibitPackagePin(pins));
            p.add(ppm.getClearProhibit(pins));
        }

        // allow for custom menu items to be inserted before the highlight/mark commands
        if (inserts != null)
            for (Component item : inserts)
                p.add(item);

        // This SelectMenu covers the whole selection, unlike the active-type subset used for the
        // properties entry.
        SelectMenu sm = new SelectMenu(getFloorplanTab(), selection.getAllSelectedObjects());
        // A separator is added only when something precedes it, so the menu never opens with one.
        if (p.getComponentCount() > 0)
            p.addSeparator();
        sm.addHighlightMarkCmds(p);
        p.add(sm.getFindDialogMenuItem());
    }


    //
    // Helper functions to get/set/toggle the SHOW_HELP user pref
    //
    private static boolean isHelpVisible()
    {
        UserPreferences pref = UserPreferences.sharedInstance();
        // Defaults to true when the preference was never set, so help shows on first use.
        return pref.getPreference(SHOW_HELP, true);
    }

    private static boolean setHelpVisible(boolean visible)
    {
        UserPreferences pref = UserPreferences.sharedInstance();
        pref.setPreference(SHOW_HELP, visible);
        // Returns its argument so a caller can store and use the value in one expression.
        return visible;
    }

    //
    // Syncs the selected state of the help toggle button and the visibility of the help pane
    // with the SHOW_HELP user preference.
    //
    private void syncHelpButton(ConstraintUI ui)
    {
        // sync show hide help button and pref
        AbstractButton helpButton = m_toolBar.getButton(SHOW_HELP);
        // The button lookup may return null; then only the pane visibility is synced.
        if (helpButton != null && helpButton.isSelected() != isHelpVisible())
            helpButton.setSelected(isHelpVisible());
        // sync true visibility of the help text frame
        Component helpContainer = ui.getHelpSplitter().getPaneAt(1);
        if (helpContainer != null && helpContainer.isVisible() != isHelpVisible())
            helpContainer.setVisible(isHelpVisible());
    }

    private void syncAddRemoveButtons(ConstraintUI ui)
    {
        AbstractButton addButton = m_toolBar.getButton(ADD);

        if (addButton != null)
        {
            addButton.setVisible(ui.getAction(ADD) != null);
        }

        AbstractButton removeButton = m_toolBar.getButton(REMOVE);
        if (removeButton != null)
        {
            removeButton.setVisible(ui.getAction(REMOVE) != null);
        }

        updateToolbar();
    }

    /**
     * Toolbar action that carries only command, tooltips and icon; clicks reach the selected
     * ConstraintUI through the outer actionPerformed, which looks up the working action by the ADD
     * command.
     */
    private static class Add extends AbstractAction
    {
        private Add()
        {
            putValue(ACTION_COMMAND_KEY, ADD);
            putValue(SHORT_DESCRIPTION, "Add Constraint");
            putValue(LONG_DESCRIPTION,
                    HResourceUtils.getDescription(PAResourceAtoD.DeviceConstraintsView_ADD_CONSTRAINT));
            putValue(SMALL_ICON, HIcon.ADD.getIcon());
        }

        public void actionPerformed(ActionEvent e)
        {
            // NYI
        }
    }

    /**
     * Counterpart of Add for the REMOVE command; the selected ConstraintUI's getAction(REMOVE)
     * supplies the behavior through the outer actionPerformed.
     */
    private static class Remove extends AbstractAction
    {
        private Remove()
        {
            putValue(ACTION_COMMAND_KEY, REMOVE);
            putValue(SHORT_DESCRIPTION, "Remove Constraint");
            putValue(LONG_DESCRIPTION,
                    HResourceUtils.getDescription(PAResourceAtoD.DeviceConstraintsView_REMOVE_CONSTRAINT));
            putValue(SMALL_ICON, HIcon.REMOVE_ROW.getIcon());
        }

        public void actionPerformed(ActionEvent e)
        {
            // NYI
        }
    }

    //
    // Toggles the showHelp preference. The actual visibility of the help split panel is NOT
    // modified here, that is done by syncHelpButton above.
    private static class ToggleHelp extends AbstractAction
    {
        private ToggleHelp()
        {
            putValue(ACTION_COMMAND_KEY, SHOW_HELP);
            putValue(SHORT_DESCRIPTION, "Show Help");
            putValue(LONG_DESCRIPTION,
                    HResourceUtils.getDescription(PAResourceAtoD.DeviceConstraintsView_SHOW_HELP));
            putValue(SMALL_ICON, HIcon.INFORMATION.getIcon());
        }

        public void actionPerformed(ActionEvent e)
        {
            // Flips the stored preference only; handleEvent resyncs the panes when an event
            // carrying SHOW_HELP as its object arrives.
            setHelpVisible(!isHelpVisible());
        }
    }

    /**
     * Vertical split with the constraint view on top as the varying pane and the scrolled help
     * label below; DciCascadeUI rewrites the label during drags.
     */
    private static class HelpFrame extends HSplitPane
    {
        MultilineLabel m_label;

        HelpFrame(AbstractSearchablePanel view, String helpMsg)
        {
            super(HSplitPane.VERTICAL_SPLIT);
            m_label = new MultilineLabel(helpMsg)
            {
                @Override
                protected void paintComponent(Graphics g)
                {
                    // When opaque, it paints a yellow-to-white vertical gradient itself, then
                    // briefly marks the label transparent so the superclass draws only the text
                    // over it, then restores opacity.
                    if (isOpaque())
                    {
                        Graphics2D g2d = (Graphics2D)g;
                        GradientPaint gp = new GradientPaint(0f, 0f, Color.yellow, 0f, getHeight(),
                                Color.WHITE);
                        g2d.setPaint(gp);
                        g2d.fillRect(0, 0, getWidth(), getHeight());
                        setOpaque(false);
                        super.paintComponent(g);
                        setOpaque(true);
                    }
                    else
                        super.paintComponent(g);
                }
            };
            m_label.setBorder(SwingUtils.createEmptyBorder(3, 3, 3, 3));
            // Five text rows by default; InternalVrefUI lowers this to two.
            m_label.setRows(5);

            add(view, "vary");
            add(new JScrollPane(m_label), "flexible");
        }

        MultilineLabel getLabel()
        {
            return m_label;
        }
    }

    public boolean forceHide()
    {
        // True only when the base tab is a PABaseTab whose isProject is false; a null tab or any
        // other tab type gives false.
        return (getBaseTab() != null && getBaseTab() instanceof PABaseTab && !((PABaseTab)getBaseTab())
                .isProject());
    }

    /**
     * DCI cascade editor: a tree table listing each master bank with its slaves, then an Unused
     * folder of free banks; dragging banks between rows creates cascades, adds slaves or detaches
     * banks.
     */
    private class DciCascadeUI extends ConstraintUI
    {
        private static final String NAME = "DCI Cascade";
        private static final String HELP = "Drop I/O banks onto a new master I/O bank, "
                + "into an existing DCI cascade, or onto \"Unused\" to detach them from a DCI cascade. "
                + "DCI cascades must have a master and at least one slave I/O bank.";
        private static final String tip = "Edit DCI Cascades";
        private AbstractSearchablePanel m_view;
        /**
         * Kept as HelpFrame rather than JideSplitPane so the transfer handler can reach its label
         * for drag feedback.
         */
        private HelpFrame m_splitter;

        DciCascadeUI()
        {
            super(NAME, HELP);
        }

        @Override
        public AbstractSearchablePanel getView()
        {
            if (m_view == null)
                m_view = new DciPanel();
            return m_view;
        }

        @Override
        JideSplitPane getHelpSplitter()
        {
            // Wraps m_view, which is set only once getView has run; init keeps that order.
            if (m_splitter == null)
                m_splitter = new HelpFrame(m_view, getHelpMessage());
            return m_splitter;
        }

        @Override
        Action getAction(String actionCmd)
        {
            // Builds a fresh action each call; RemoveBanksFromSelection computes its enabled state
            // in its constructor, so each lookup reflects the selection at that moment.
            switch (actionCmd)
            {
                case ADD:
                    return new AddCascadeFromSelection();

                case REMOVE:
                    return new RemoveBanksFromSelection();

                default:
                    return null;
            }
        }

        @Override
        HToolBar getToolBar()
        {
            return DeviceConstraintsView.this.getToolbar();
        }

        @Override
        public void actionPerformed(ActionEvent e)
        {
            // Commands are matched by action command string: expand and collapse act on the tree
            // table, autoscroll rechecks visibility, and ADD or REMOVE run only when
            // checkBackgroundProgressBar returns false.
            if ("expand_all".equals(e.getActionCommand()))
                ((DciPanel)m_view).getTreeTable().expandAll();
            else if ("collapse_all".equals(e.getActionCommand()))
                ((DciPanel)m_view).getTreeTable().collapseAll();
            else if ("autoscroll_to_selection".equals(e.getActionCommand()))
                autoScrollEnsuresSelectionIsVisible();
            else if ((ADD.equals(e.getActionCommand()) || REMOVE.equals(e.getActionCommand()))
                    && !m_baseTab.checkBackgroundProgressBar())
                getAction(e.getActionCommand()).actionPerformed(e);
        }

        private void autoScrollEnsuresSelectionIsVisible()
        {
            // Reads the autoscroll toggle from the shared action; a null value counts as off.
            boolean isSelected = Boolean.TRUE
                    == getActionMap().get("autoscroll_to_selection").getValue(
                            Action.SELECTED_KEY);
            if (isSelected)
            {
                DciPanel panel = (DciPanel)m_view;
                DciTreeTable table = (DciTreeTable)panel.getTreeTable();
                // When ensureVisibleSelection returns false, the row of the first selected object
                // is located, its ancestors expanded, and the scroll tried once more.
                if (!HTableUtils.ensureVisibleSelection(table))
                {
                    Selectable obj = getFloorplanTab().getSelection().getFirstObject();
                    Object row = panel.forceFindRow(obj);
                    // If forceFindRow yields no Expandable row, nothing more is done.
                    if (row instanceof Expandable)
                    {
                        table.expandToRoot((Expandable)row);
                        HTableUtils.ensureVisibleSelection(table);
                    }
                }
            }
        }

        @Override
        public void update(HEvent event)
        {
            if (event.getType() == 7)
                autoScrollEnsuresSelectionIsVisible();

        }

        @Override
        public void update(HTclEvent e)
        {
            HTclEvent.Type type = e.getType();
            // Only cascade edits, creations and deletions rebuild the model; other Tcl events are
            // ignored here.
            if (type == RDITclEventType.DCI_CASCADE_EDIT //
                    || type == RDITclEventType.DCI_CASCADE_NEW //
                    || type == RDITclEventType.DCI_CASCADE_DELETE)
            {
                DciPanel viewPanel = (DciPanel)m_view;
                HTreeTable treeTable = viewPanel.getTreeTable();
                // Expanded rows are captured before the rebuild and restored after; this works
                // because addRow reattaches the same row objects, so the saved rows still exist in
                // the new tree.
                Enumeration<Expandable> expandState = treeTable.getExpandedRows();
                viewPanel.refresh();
                treeTable.setExpandedRows(expandState);
                // The event's data pointer is wrapped as an IOBank, and that bank's row is
                // expanded if present.
                expandMasterBank(new IOBank(e.getDataCPtr()));
            }
        }

        private void expandMasterBank(IOBank master)
        {
            DciPanel viewPanel = (DciPanel)m_view;
            HTreeTable treeTable = viewPanel.getTreeTable();
            // Scans rows in display order and stops at the first whose bank equals master,
            // widening column 0 to fit; when no row matches, nothing changes.
            for (int rowIndex = 0; rowIndex < treeTable.getRowCount(); rowIndex++)
            {
                @SuppressWarnings("unchecked")
                BaseRow row = (BaseRow)treeTable.getRowAt(rowIndex);
                if (row.m_bank != null && row.m_bank.equals(master))
                {
                    treeTable.expandRow(row);
                    HTableUtils.stretchToFitColumn(treeTable, 0);
                    return;
                }
            }
        }

        //
        // views
        //
        private class DciPanel extends PASelectableTreeTablePanel
        {
            DciPanel()
            {
                super(DeviceConstraintsView.this.getFloorplanTab(), true,
                        PAResourceAtoD.DeviceConstraintsView_DCI_CASCADE_IO_BANK_TREE);
            }

            /**
             * Does nothing; the rows are regrouped by refresh instead.
             */
            @Override
            public void clearTable()
            {
                // NA
            }

            @Override
            protected void initPopup(JPopupMenu p)
            {
                // Places the two cascade actions ahead of the shared highlight and mark commands.
                HMenuItem[] menuItems = new HMenuItem[]
                { new HMenuItem(new AddCascadeFromSelection(),
                        PAResourceAtoD.DeviceConstraintsView_ADD_DCI_CASCADE),
                        new HMenuItem(new RemoveBanksFromSelection(),
                                PAResourceAtoD.DeviceConstraintsView_REMOVE_IO_BANKS) };
                _initPopup(p, menuItems);
            }

            @Override
            protected SortableTable createTable()
            {
                // The same DciTreeTable is stored as both the sortable table and the tree table of
                // the base panel; the model is set, fully expanded and column widths sized before
                // it is returned.
                m_sortableTable = m_treeTable = new DciTreeTable();
                setModel(new DciTreeModel());
                m_treeTable.expandAll();
                HTableUtils.sizeAllColumns(m_treeTable, false);
                return m_treeTable;
            }

            private void refresh()
            {
                // Delegates to DciTreeModel.refresh, which regroups the banks while reusing
                // existing row objects.
                m_treeTableModel.refresh();
            }
        }

        private class DciTreeTable extends HTreeTable
        {
            private DciTreeTable()
            {
                super(PAResourceAtoD.DeviceConstraintsView_DCI_CASCADE_IO_BANK_TREE);
                String tip = "DCI Cascade I/O Bank Tree";
                setDefaultCellRenderer(new DciCellRenderer());
                setDragEnabled(true);
                // Lets a drop land either on a row (create a cascade, add as first slave, detach
                // to Unused) or between rows (insert at a position within a cascade).
                setDropMode(DropMode.ON_OR_INSERT_ROWS);
                setTransferHandler(new DciTransferHandler());
            }
        }

        /**
         * Reads a drag of I/O banks over the tree table as one of three gestures, tested in order:
         * create cascade, remove banks, add slaves. canImport runs the chosen operation in preview
         * and shows its messages in the help label; importData runs it for real.
         */
        private class DciTransferHandler extends DataTransferUtils.SelectableTransferHandler
        {
            @Override
            public int getSourceActions(JComponent c)
            {
                // Both copy and move are offered as source actions.
                return COPY_OR_MOVE;
            }

            /**
             * A non-null list turns the help label into a message panel with gradient background,
             * blue text and one line per string; null restores the normal help text and look.
             */
            void setLabelMessage(java.util.List<String> strList)
            {
                if (strList != null)
                {
                    // Setting it opaque is what makes HelpFrame paint its gradient behind the
                    // text.
                    m_splitter.getLabel().setOpaque(true);
                    m_splitter.getLabel().setForeground(Color.blue);
                    StringBuilder s = new StringBuilder();
                    for (String line : strList)
                        s.append(line).append("\n");
                    m_splitter.getLabel().setText(s.toString());
                }
                else
                {
                    m_splitter.getLabel().setOpaque(false);
                    m_splitter.getLabel().setForeground(null);
                    m_splitter.getLabel().setText(getHelpMessage());
                }
            }

            @Override
            protected void exportDone(JComponent source, Transferable data, int action)
            {
                // After any drag ends, with or without a drop, the label goes back to the help
                // text.
                super.exportDone(source, data, action);
                setLabelMessage(null);
            }

            @SuppressWarnings("unchecked")
            @Override
            public boolean canImport(TransferSupport support)
            {
                // Every hover re-runs the gesture checks with preview true, so the label tracks
                // the current target; a rejected target resets the label to the help text.
                java.util.List<String> results = new ArrayList<String>();
                boolean retval = importDataImpl(support, results, true);
                setLabelMessage(retval ? results : null);
                return retval;
            }

            @SuppressWarnings("unchecked")
            @Override
            public boolean importData(TransferSupport support)
            {
                // No drop is performed while checkBackgroundProgressBar returns true.
                if (m_baseTab.checkBackgroundProgressBar())
                    return false;
                // Passes null results, so importDataImpl allocates a list whose messages are
                // discarded.
                return importDataImpl(support, null, false);
            }

            public boolean importDataImpl(TransferSupport support, java.util.List<String> results,
                    boolean preview)
            {
                // Clears messages left from an earlier canImport call so they don't pile up across
                // hovers.
                if (results == null)
                    results = new ArrayList<String>();
                else
                    results.clear();

                // getBanks returns null when the transfer holds no banks; every gesture check
                // rejects null, so such a drop returns false.
                java.util.List<IOBank> banksToMove = getBanks(support.getTransferable());
                JTable.DropLocation info = (JTable.DropLocation)support.getDropLocation();
                HTreeTable treeTable = ((DciPanel)m_view).getTreeTable();
                @SuppressWarnings("unchecked")
                BaseRow row = (BaseRow)treeTable.getRowAt(info.getRow());
                if (isCreateCascadeGesture(banksToMove, support))
                {
                    // The dropped-on free bank becomes master and leaves the moved list, so
                    // dragging banks 1, 2 and 3 onto bank 2 makes 2 the master with slaves 1 and
                    // 3.
                    IOBank masterBank = (IOBank)row.m_bank;
                    banksToMove.remove(masterBank);
                    // The preview flag is passed straight through: canImport passes true and
                    // importData false.
                    results.addAll(DciCascadeMgr.createCascade(getFloorplan(), masterBank, banksToMove, preview));
                }
                else if (isRemoveBanksGesture(banksToMove, support))
                {
                    results.addAll(DciCascadeMgr.removeBanks(getFloorplan(), banksToMove, preview));
                }
                else if (isAddBanksGesture(banksToMove, support))
                {
                    IOBank master = null;
                    int index = -1;
                    if (info.isInsertRow())
                    {
                        // Inserting just above a master or the Unused folder appends to the end of
                        // the cascade above it, which shows a slave row last, or only its master
                        // row when collapsed.
                        if (row instanceof MasterRow || row instanceof UnusedRow)
                        {
                            // append to the end of the preceding cascade
                            BaseRow previous = (BaseRow)treeTable.getRowAt(info.getRow() - 1);
                            assert (previous instanceof SlaveRow || previous instanceof MasterRow);
                            // A preceding master row is used directly, a preceding slave row leads
                            // to its parent master; the index equals that cascade's slave count,
                            // so with three slaves the banks go in at index 3, after them.
                            master = previous instanceof MasterRow ? previous.m_bank
                                    : ((BaseRow)previous.getParent()).m_bank;
                            index = DciCascadeMgr.getSlaves(getFloorplan(), master).size();
                        }
                        else
                        {
                            // insert into existing cascade
                            assert (row instanceof SlaveRow);
                            master = ((BaseRow)row.getParent()).m_bank;
                            // Takes the slot of the slave below the gap, so dropping just above
                            // the second slave gives index 1 and the banks go before it.
                            index = DciCascadeMgr.getSlaves(getFloorplan(), master).indexOf(row.m_bank);
                        }
                    }
                    else
                    {
                        // dropped onto a master: insert as its first slave
                        assert (row instanceof MasterRow);
                        // Dropping onto a master row places the banks at index 0, ahead of any
                        // existing slaves.
                        master = row.m_bank;
                        index = 0;
                    }
                    assert (master != null && index >= 0) : "illegal state processing dci cascade banks in importData";

                    results.addAll(DciCascadeMgr.addSlaves(getFloorplan(), banksToMove, master, index, preview));
                }
                else
                    return false;
                return true;
            }

            @Override
            protected Transferable createTransferable(JComponent c)
            {
                // transfer all banks selected in the floorplan
                @SuppressWarnings("unchecked")
                Collection<IOBank> banksToMove = getFloorplan().getSelection().findObjects(IOBank.class);
                // Drags carry the banks selected in the floorplan rather than the table rows; with
                // no bank selected the superclass transferable is used.
                if (!banksToMove.isEmpty())
                    return new DataTransferUtils.SelectableCollectionTransferable(new ArrayList<Selectable>(banksToMove));
                else
                    return super.createTransferable(c);
            }

            private boolean isCreateCascadeGesture(java.util.List<IOBank> banksToMove,
                    TransferSupport support)
            {
                // Create needs every dragged bank to be free and a drop onto a free bank row, not
                // between rows; dragging bank 4 alone onto 4 is rejected, while dragging 4 and 5
                // onto 4 is accepted and 4 is later removed from the slaves.
                if (banksToMove != null && !banksToMove.isEmpty())
                {
                    // dragging from unused bank and ...
                    if (!DciCascadeMgr.getFreeBanks(getFloorplan()).containsAll(banksToMove))
                        return false;
                    JTable.DropLocation info = (JTable.DropLocation)support.getDropLocation();
                    // ...dropping onto unused bank
                    if (!info.isInsertRow())
                    {
                        HTreeTable treeTable = ((DciPanel)m_view).getTreeTable();
                        Row row = treeTable.getRowAt(info.getRow());
                        if (row instanceof FreeRow)
                        {
                            // dragged bank must not be the same as dropped bank
                            IOBank master = (IOBank)((BaseRow)row).getSelectable();
                            return banksToMove.size() != 1 || !banksToMove.get(0).equals(master);
                        }
                    }
                }
                return false;
            }

            private boolean isRemoveBanksGesture(java.util.List<IOBank> banksToMove,
                    TransferSupport support)
            {
                // Remove needs that no dragged bank is free, so all belong to cascades, and a drop
                // onto the Unused folder row itself.
                if (banksToMove != null && !banksToMove.isEmpty())
                    // dragging banks that all belong to cascades and ...
                    if (Collections.disjoint(banksToMove, DciCascadeMgr.getFreeBanks(getFloorplan())))
                    {
                        JTable.DropLocation info = (JTable.DropLocation)support.getDropLocation();
                        // ...dropping onto the Unused folder
                        if (!info.isInsertRow())
                        {
                            HTreeTable treeTable = ((DciPanel)m_view).getTreeTable();
                            Row row = treeTable.getRowAt(info.getRow());
                            return row instanceof UnusedRow;
                        }
                    }
                return false;
            }

            private boolean isAddBanksGesture(java.util.List<IOBank> banksToMove,
                    TransferSupport support)
            {
                // Add needs that no dragged bank is a master; then either a drop on a master row
                // other than a lone self-drop, or an insert strictly between rows that is not
                // above a free bank.
                if (banksToMove != null && !banksToMove.isEmpty())
                {
                    // dragging from banks to add as slave and ...
                    if (Collections.disjoint(banksToMove, DciCascadeMgr.getMasters(getFloorplan())))
                    {
                        JTable.DropLocation info = (JTable.DropLocation)support.getDropLocation();
                        HTreeTable treeTable = ((DciPanel)m_view).getTreeTable();
                        Row row = treeTable.getRowAt(info.getRow());
                        if (!info.isInsertRow())
                        {
                            if (row instanceof MasterRow)
                            {
                                // ...dropping onto existing master bank
                                // dragged bank must not be the same as dropped bank
                                IOBank master = ((MasterRow)row).m_bank;
                                return banksToMove.size() != 1 || !banksToMove.get(0).equals(master);
                            }
                        }
                        else if (info.getRow() > 0 && info.getRow() < treeTable.getRowCount())
                        {
                            // ...inserting between rows, but not among the unused banks
                            return !(row instanceof FreeRow);
                        }
                    }
                }
                return false;
            }

            @SuppressWarnings("unchecked")
            private java.util.List<IOBank> getBanks(Transferable t)
            {
                // Pulls IOBanks out of the selectables flavor; other selectables are dropped, and
                // an empty result or a flavor or I/O failure yields null.
                try
                {
                    Collection<Selectable> selectables = (java.util.List<Selectable>)t
                            .getTransferData(DataTransferUtils.SELECTABLES_FLAVOR);
                    Collection<IOBank> banks = SelectionMgr.findObjects(selectables, IOBank.class);
                    return banks.isEmpty() ? null : new ArrayList<IOBank>(banks);
                }
                catch (UnsupportedFlavorException e)
                {
                    e.printStackTrace();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
                return null;
            }
        }

        /**
         * Renders the bank column: banks show their id with an icon, masters get a "(MASTER)"
         * suffix, and the Unused folder gets a grey child count.
         */
        private class DciCellRenderer extends HTableCellRenderer
        {
            private DciCellRenderer()
            {
                setApplyAutoFormats(false);
            }

            @Override
            public Component getTableCellRendererComponent(JTable table, Object value,
                    boolean isSelected, boolean hasFocus, int row, int column)
            {
                super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

                Icon icon = null;
                // Plain font is reset on every call because the same renderer component paints
                // every cell.
                setFont(getFont().deriveFont(Font.PLAIN));
                // Converted to the model index so the bank column is recognised even after the
                // user reorders columns.
                if (table.convertColumnIndexToModel(column) == DciTreeModel.BANK_COL)
                {
                    if (value instanceof IOBank)
                    {
                        IOBank bank = (IOBank)value;
                        // Master status is looked up in DciCascadeMgr for each painted cell rather
                        // than taken from the row type.
                        if (DciCascadeMgr.getMasters(getFloorplan()).contains(bank))
                            setText("I/O Bank " + bank.getId() + " (MASTER)");
                        else
                            setText("I/O Bank " + bank.getId());
                        icon = getFloorplanTab().getIconForObject((IOBank)value, true);
                    }

                    // Appends the row's child count in parentheses, so an Unused folder holding
                    // four free banks gets " (4)" with that part greyed.
                    if (value instanceof IDisplayChildCount)
                    {
                        setText(getText() + " (" + ((Expandable)value).getChildrenCount() + ")");
                        SwingUtils.setTextInParensGray(this);
                    }

                    if (value instanceof INoConstraintFolder)
                        SwingUtils.setTextInParensGray(this);
                }

                // The icon stays null for non-bank values and other columns, clearing any icon
                // left by the previous cell.
                setIcon(icon);
                return this;
            }
        }

        //
        // models
        //
        private class DciTreeModel extends HTreeTableModel
        {
            /**
             * Column indexes used by getColumnName, getValue and the renderer; COL_COUNT follows
             * the last one, so a new column needs this count and every switch extended.
             */
            private static final int BANK_COL = 0;
            private static final int IOSTD_COL = 1;
            private static final int VCCO_COL = 2;
            private static final int CHAIN_COL = 3;

            private static final int COL_COUNT = CHAIN_COL + 1;

            DciTreeModel()
            {
                // Rows are built as soon as the model exists, so the table has content before its
                // first refresh event.
                refresh();
            }

            @Override
            public String getColumnName(int columnIndex)
            {
                switch (columnIndex)
                {
                    case BANK_COL:
                        return "Bank";
                    case IOSTD_COL:
                        return "I/O Standard";
                    case VCCO_COL:
                        return "VCCO";
                    case CHAIN_COL:
                        return "Chain";

                    default:
                        assert false : "should never get here";
                        return null;
                }
            }

            @Override
            public int getColumnCount()
            {
                return COL_COUNT;
            }

            @Override
            public void refresh()
            {
                @SuppressWarnings("unchecked")
                java.util.List<BaseRow> rows = new ArrayList<BaseRow>(getRows(true));
                Expandable root = (Expandable)getRoot();
                // After clearing, rows are regrouped in cascade order: each master followed by its
                // slaves, then the Unused folder holding the free banks.
                clear();
                // add master banks and group slave banks under them
                for (IOBank master : DciCascadeMgr.getMasters(getFloorplan()))
                {
                    BaseRow masterRow = addRow(MasterRow.class, master, root, rows);
                    for (IOBank slave : DciCascadeMgr.getSlaves(getFloorplan(), master))
                        addRow(SlaveRow.class, slave, masterRow, rows);
                }
                // add non-dci cascade banks, aka FREE banks and group them under UNUSED node
                BaseRow unusedRow = addRow(UnusedRow.class, null, root, rows);
                for (IOBank freeBank : DciCascadeMgr.getFreeBanks(getFloorplan()))
                    addRow(FreeRow.class, freeBank, unusedRow, rows);
                // Runs only after the whole tree is rebuilt.
                super.refresh();
            }

            @SuppressWarnings("unchecked")
            private BaseRow addRow(Class type, IOBank bank, Expandable parent, java.util.List<BaseRow> existingRows)
            {
                // A saved row is reused only when both its bank and its row class match, which
                // keeps row identity and thus saved expansion; a bank that moved from free to
                // slave gets a new SlaveRow because its FreeRow no longer matches. The Unused
                // folder matches through its null bank.
                if (existingRows != null)
                    for (BaseRow r : existingRows)
                        if ((r.m_bank != null ? r.m_bank.equals(bank) : bank == null) && type.isInstance(r))
                        {
                            parent.addChild(r);
                            return r;
                        }
                // Otherwise a new row of the requested class is made; an unknown class leaves row
                // null and trips the assertion.
                BaseRow row = null;
                if (type == MasterRow.class)
                    row = new MasterRow(bank);
                else if (type == SlaveRow.class)
                    row = new SlaveRow(bank);
                else if (type == UnusedRow.class)
                    row = new UnusedRow();
                else if (type == FreeRow.class)
                    row = new FreeRow(bank);
                assert (row != null) : "unknown row type";
                parent.addChild(row);
                return row;
            }
        }

        //
        // tree nodes
        //
        @SuppressWarnings("rawtypes")
        private abstract class BaseRow extends HTreeTableRow
        {
            /**
             * Bank behind the row, null only for the Unused folder; getSelectable returns it, and
             * the drop logic reads it directly.
             */
            protected IOBank m_bank;

            BaseRow()
            {
                this(null);
            }

            BaseRow(IOBank bank)
            {
                m_bank = bank;
            }

            @Override
            public abstract Object getValueAt(int columnIndex);

            @Override
            public String getName(boolean showCount)
            {
                // Returns null; cell text comes from getValueAt and the renderer instead.
                return null;
            }

            @Override
            public Object getRowValueAt(int col)
            {
                return getValueAt(col);
            }

            @Override
            public Selectable getSelectable()
            {
                return m_bank;
            }
        }

        private class UnusedRow extends BaseRow implements IDisplayChildCount, INoConstraintFolder
        {
            private UnusedRow()
            {
                super();
            }

            @Override
            public Object getValueAt(int columnIndex)
            {
                // Only the bank column has a value, the row itself, so the renderer can detect the
                // folder through its tag interfaces.
                return (columnIndex == DciTreeModel.BANK_COL ? this : null);
            }

            @Override
            public String toString()
            {
                return "Unused";
            }
        }

        /**
         * Base for bank rows; its subclasses add no behavior and differ only in type, which the
         * model, renderer and gesture checks test with instanceof.
         */
        private class IOBankRow extends BaseRow
        {
            IOBankRow(IOBank bank)
            {
                super(bank);
            }

            @Override
            public Object getValueAt(int columnIndex)
            {
                return getValue(m_bank, columnIndex);
            }
        }

        @SuppressWarnings("rawtypes")
        private class MasterRow extends IOBankRow
        {
            MasterRow(IOBank master)
            {
                super(master);
            }
        }

        @SuppressWarnings("rawtypes")
        private class SlaveRow extends IOBankRow
        {
            SlaveRow(IOBank slaveBank)
            {
                super(slaveBank);
            }
        }

        @SuppressWarnings("rawtypes")
        private class FreeRow extends IOBankRow
        {
            FreeRow(IOBank freeBank)
            {
                super(freeBank);
            }
        }

        private Object getValue(IOBank bank, int columnIndex)
        {
            // Per-column cell values: the bank itself, the signal tree's display values for I/O
            // standard and VCCO, and the cascade's chain name.
            SignalTree sigTree = getFloorplan().getNetlist().getSignalTree();
            switch (columnIndex)
            {
                case DciTreeModel.BANK_COL:
                    return bank;

                case DciTreeModel.IOSTD_COL:
                    return sigTree.getDisplayValue(getFloorplan(), bank,
                            Signal.AttributeType.IOSTANDARD);

                case DciTreeModel.VCCO_COL:
                    return sigTree.getDisplayValue(getFloorplan(), bank,
                            Signal.AttributeType.Vcco);

                case DciTreeModel.CHAIN_COL:
                    return DciCascadeMgr.getDciChainName(getFloorplan(), bank);

                default:
                    assert false : "should never get here";
                    return null;
            }
        }

        //
        // actions and dialogs for creating dci cascades
        //
        private class AddCascadeFromSelection extends AbstractAction
        {
            private AddCascadeFromSelection()
            {
                putValue(NAME, "Add DCI Cascade");
                putValue(SHORT_DESCRIPTION, "Add DCI Cascade");
                putValue(
                        LONG_DESCRIPTION,HResourceUtils.getDescription(PAResourceAtoD.DeviceConstraintsView_ADD_DCI_CASCADE));
            }

            public void actionPerformed(ActionEvent e)
            {
                // At least two selected banks are needed; with fewer, an information dialog is
                // shown and nothing is created.
                SelectionMgr sel = getFloorplan().getSelection();
                Collection<IOBank> c = sel.findObjects(IOBank.class);
                if (c == null || c.size() <= 1)
                {
                    String msg = "Please select at least two I/O banks to create a DCI Cascade.";
                    String title = "Create DCI Cascade";
                    HOptionPane.showMessageDialog(m_view, msg, title, JOptionPane.INFORMATION_MESSAGE);
                }
                else
                {
                    java.util.List<IOBank> banks = new ArrayList<IOBank>(c);
                    IOBank master = null;
                    HTreeTable treeTable = ((DciPanel)m_view).getTreeTable();
                    // The proposed master is the anchor row's bank when that row is a bank row
                    // whose bank is selected, else the first selected bank. E.g. banks 12, 13 and
                    // 14 selected with the anchor on 13 propose 13 as master and 12 and 14 as
                    // slaves.
                    int anchor = treeTable.getSelectionModel().getAnchorSelectionIndex();
                    @SuppressWarnings("unchecked")
                    BaseRow row = (BaseRow)treeTable.getRowAt(anchor);
                    master = row instanceof IOBankRow && c.contains(row.m_bank) ? row.m_bank : banks.get(0);
                    banks.remove(master);
                    AddCascadeDialog dlg = new AddCascadeDialog(master, banks);
                    dlg.showDialog();
                    // Runs the command only when the dialog is confirmed, with the master and
                    // slaves as onOK may have rearranged them.
                    if (dlg.isOK())
                    {
                        master = dlg.getMaster();
                        banks = dlg.getSlaves();
                        new CreateDciCascade(getFloorplanTab(), master, banks).runCommand();
                    }
                }
            }
        }

        private class RemoveBanksFromSelection extends AbstractAction
        {
            private RemoveBanksFromSelection()
            {
                putValue(NAME, "Remove I/O Banks");
                putValue(SHORT_DESCRIPTION, "Remove I/O Banks");
                putValue(LONG_DESCRIPTION,
                        HResourceUtils.getDescription(PAResourceAtoD.DeviceConstraintsView_REMOVE_IO_BANKS));
                // The enabled state is computed once, when the action is built;
                // DciCascadeUI.getAction builds a new action for every lookup.
                setEnabled(new RemoveDciCascadeBanks(getFloorplanTab()).canRunCommand());
            }

            public void actionPerformed(ActionEvent e)
            {
                if (m_baseTab.checkBackgroundProgressBar())
                    return;
                SelectionMgr sel = getFloorplan().getSelection();
                Collection<IOBank> c = sel.findObjects(IOBank.class);
                if (c == null || c.isEmpty())
                {
                    String msg = "Please select an I/O bank to remove it from a DCI Cascade.";
                    String title = "Remove I/O Banks";
                    HOptionPane.showMessageDialog(m_view, msg, title, JOptionPane.INFORMATION_MESSAGE);
                }
                else
                {
                    // The command receives only the tab, not c; c serves only to check that some
                    // bank is selected.
                    new RemoveDciCascadeBanks(getFloorplanTab()).runCommand();
                }
            }
        }

        /**
         * Lets the user choose the master among the proposed banks; onOK rewrites m_master and
         * m_slaves to match the selected radio button.
         */
        private class AddCascadeDialog extends BaseMsgDialog
        {
            private IOBank m_master;
            private java.util.List<IOBank> m_slaves;
            private ButtonGroup m_buttons;

            public AddCascadeDialog(IOBank master, java.util.List<IOBank> slaves)
            {
                super(getTopLevelFrame(), "DeviceConstraintsView.DciCascadeUI.AddCascadeDialog");
                m_master = master;
                m_slaves = slaves;
                // The minimum size is pinned to the packed size so the dialog can't shrink below
                // its content.
                init();
                pack();
                Dimension size = getPreferredSize();
                setMinimumSize(size);
            }

            public void setLocationRelativeTo(Component c)
            {
                // Ignores the argument and positions the dialog relative to the DCI panel.
                super.setLocationRelativeTo(m_view);
            }

            public IOBank getMaster()
            {
                return m_master;
            }

            public java.util.List<IOBank> getSlaves()
            {
                return m_slaves;
            }

            @Override
            protected String getInfoText()
            {
                // Sets the dialog title as a side effect of supplying the info text.
                setTitle("Add Dci Cascade");
                return "Select an I/O bank to be the master of the new DCI cascade.";
            }

            protected Component createActionContent()
            {
                JPanel p = new JPanel();
                p.setLayout(new BoxLayout(p, BoxLayout.Y_AXIS));

                m_buttons = new ButtonGroup();
                String tip = "Master Radio Button";
                // The proposed master is listed first and preselected; every button is labeled
                // with its bank's toString.
                m_buttons.add(new HRadioButton(m_master.toString(), true,
                        PAResourceAtoD.DeviceConstraintsView_MASTER_RADIO_BUTTON));
                for (IOBank slaveBank : m_slaves)
                    m_buttons.add(new HRadioButton(slaveBank.toString(), false, (HResource)null));
                Enumeration<AbstractButton> e = m_buttons.getElements();
                while (e.hasMoreElements())
                    p.add(e.nextElement());
                p.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
                return p;
            }

            public void onOK()
            {
                IOBank master = getSelectedBank();
                // Swaps masters: the old master goes to the front of the slaves and the chosen
                // bank is removed from them. E.g. master 12 with slaves [13, 14] and 14 chosen
                // gives master 14 and slaves [12, 13].
                if (!master.equals(m_master))
                {
                    m_slaves.add(0, m_master);
                    m_master = master;
                    m_slaves.remove(m_master);
                }
                super.onOK();
            }

            private IOBank getSelectedBank()
            {
                Enumeration<AbstractButton> e = m_buttons.getElements();
                while (e.hasMoreElements())
                {
                    AbstractButton button = e.nextElement();
                    if (button.isSelected())
                    {
                        // Every non-digit run is stripped and the remaining digits looked up as a
                        // bank ID, so a label such as "Bank 34" yields 34; any other digits in the
                        // label would be joined into the ID.
                        String id = button.getText().replaceAll("[^0-9]+", "");
                        return getFloorplan().getDevicePackage().getIOBank(
                                DevicePackage.getBankID(id).intValue());
                    }
                }
                assert false : "should never get here";
                return null;
            }
        }
    }

    /**
     * Internal VREF editor: a tree whose hidden root has one child per VREF voltage plus a NONE
     * folder, each holding its banks; dropping the selected banks on a voltage sets it and
     * dropping them on NONE clears it.
     */
    private class InternalVrefUI extends ConstraintUI
    {
        private static final String NAME = "Internal VREF";
        private static final String HELP = "Drop I/O banks on voltages or the \"NONE\" folder "
                + "to set/unset Internal VREF.";
        private static final String tip = "Drop I/O banks on Internal VREF values";
        private AbstractSearchablePanel m_view;
        private JideSplitPane m_splitter;
        private HTree m_tree;
        private Model m_dataModel;
        /**
         * m_root is a plain sentinel and m_noVrefs the NONE folder; both are keys in m_childMap
         * and stay the same instances across refreshes, so saved tree paths still match.
         */
        private Object m_root = new Object();
        private Object m_noVrefs = new NoInternalVref();
        /**
         * Maps each node to its children: root to the voltages (Float values, then NONE), each
         * Float to its banks, NONE to banks without VREF; nodes absent from the map are leaves.
         */
        private Map<Object, java.util.List> m_childMap;
        private HScrollPane m_scroller;

        InternalVrefUI()
        {
            super(NAME, HELP);
        }

        AbstractSearchablePanel getView()
        {
            if (m_view == null)
            {
                // The model is created here and fills m_childMap before the tree first asks for
                // children.
                m_tree = new InternalVrefTree(m_dataModel = new Model());
                m_tree.setCellRenderer(new Renderer());
                m_tree.setupSelection(getFloorplan().getSelection(), DeviceConstraintsView.this);
                // Each tree selection change rechecks autoscroll, which reads the action-map entry
                // registered in init.
                m_tree.addTreeSelectionListener(new TreeSelectionListener()
                {
                    public void valueChanged(TreeSelectionEvent e)
                    {
                        autoScrollEnsuresSelectionIsVisible();
                    }
                });
                // Hiding the sentinel root shows the voltages and NONE as top-level nodes with
                // handles.
                m_tree.setRootVisible(false);
                m_tree.setShowsRootHandles(true);
                // The tree accepts insert locations, but isOverVoltage and isOverNone allow only
                // drops onto a node.
                m_tree.setDropMode(DropMode.ON_OR_INSERT);
                m_tree.setDragEnabled(true);
                m_tree.setTransferHandler(new InternalVrefTransferHandler());
                m_scroller = new HScrollPane(m_tree);
                SwingUtils.setEmptyBorder(m_scroller);
                // Anonymous searchable panel: its instance initializer adds the scroller, and
                // getFilterable exposes the tree to the search button.
                m_view = new AbstractSearchablePanel(m_tree.getResource())
                {
                    {
                        add(InternalVrefUI.this.m_scroller);
                    }

                    public Filterable getFilterable()
                    {
                        return InternalVrefUI.this.m_tree;
                    }
                };
                m_tree.expandAll();
            }
            return m_view;
        }

        JideSplitPane getHelpSplitter()
        {
            if (m_splitter == null)
            {
                HelpFrame helpFrame = new HelpFrame(m_view, getHelpMessage());
                // Two text rows instead of the HelpFrame default of five.
                helpFrame.getLabel().setRows(2);
                m_splitter = helpFrame;
            }
            return m_splitter;
        }

        Action getAction(String actionCmd)
        {
            // Only REMOVE is supported, so the Add button is hidden while this type is shown.
            return REMOVE.equals(actionCmd) ? getRemoveAction() : null;
        }

        HToolBar getToolBar()
        {
            return DeviceConstraintsView.this.getToolbar();
        }

        private Action getRemoveAction()
        {
            // Builds a fresh action on each call, which lets the popup relabel its own copy
            // without changing the one the toolbar uses.
            return (new AbstractAction()
            {
                {
                    putValue(NAME, "Remove");
                    putValue(SHORT_DESCRIPTION, "Remove");
                    putValue(
                            LONG_DESCRIPTION,HResourceUtils.getDescription(PAResourceAtoD.DeviceConstraintsView_REMOVE));
                }

                public void actionPerformed(ActionEvent e)
                {
                    if (m_baseTab.checkBackgroundProgressBar())
                        return;
                    SelectionMgr selection = getFloorplanTab().getSelection();
                    java.util.List<IOBank> banks = new ArrayList<IOBank>(selection.findObjects(IOBank.class));
                    // Removal means setting internal VREF 0 on the selected banks; 0 is also what
                    // getVref returns when the drop path holds no voltage.
                    if (!banks.isEmpty())
                        new PconstSwigCommands().addInternalVref(getFloorplan(), 0, banks);
                    else
                    {
                        String msg = "Please select an I/O bank first.";
                        String title = "Remove Internal VREF";
                        HOptionPane.showMessageDialog(m_view, msg, title, JOptionPane.INFORMATION_MESSAGE);
                    }
                }
            });
        }

        class InternalVrefTree extends HTree
        {
            public InternalVrefTree(TreeModel model)
            {
                super(model, PAResourceAtoD.DeviceConstraintsView_INTERNAL_VREF_TREE);
                String tip = "Internal Vref Tree";
            }

            @Override
            protected void processMouseEvent(MouseEvent e)
            {
                // The popup is rebuilt on each trigger, and the event still goes to the superclass
                // afterwards so normal mouse handling runs.
                if (e.isPopupTrigger())
                {
                    JPopupMenu popupMenu = new HPopupMenu();

                    // A private copy of the remove action, relabeled for the menu.
                    Action remove = getRemoveAction();
                    remove.putValue(Action.NAME, "Disable Internal VREF");
                    remove.putValue(Action.SHORT_DESCRIPTION, "Disable Internal VREF");
                    remove.putValue(
                            Action.LONG_DESCRIPTION,
                            HResourceUtils
                                    .getDescription(PAResourceAtoD.DeviceConstraintsView_DISABLE_INTERNAL_VREF));

                    HMenuItem[] menuItems = new HMenuItem[]
                    { new HMenuItem(remove, PAResourceAtoD.DeviceConstraintsView_DISABLE_INTERNAL_VREF), };
                    // Enabled only when at least one selected bank currently has an internal VREF.
                    menuItems[0].setEnabled(hasSelectedEnabledInternalVREFBanks());
                    _initPopup(popupMenu, menuItems);

                    popupMenu.show(e.getComponent(), e.getX(), e.getY());
                }
                super.processMouseEvent(e);
            }

            private boolean hasSelectedEnabledInternalVREFBanks()
            {
                // VREF-capable banks minus those without VREF leaves banks with a VREF set, which
                // is then tested for overlap with the selection. E.g. capable {1, 2, 3}, no VREF
                // {3} and selected {3} give no overlap, so the item is disabled.
                java.util.List<IOBank> vrefEnabled = IOConstrMgr.getAllVrefCapableBanks(getFloorplan())
                        .getBanks();
                vrefEnabled.removeAll(IOConstrMgr.getBanksWithNoVref(getFloorplan()));
                Collection<IOBank> selection = getFloorplanTab().getSelection().findObjects(IOBank.class);
                return !Collections.disjoint(vrefEnabled, selection);
            }
        }

        public void actionPerformed(ActionEvent e)
        {
            // Same command routing as the DCI type, except ADD is not handled because this type
            // offers no add action.
            if ("expand_all".equals(e.getActionCommand()))
                m_tree.expandAll();
            else if ("collapse_all".equals(e.getActionCommand()))
                m_tree.collapseAll();
            else if ("autoscroll_to_selection".equals(e.getActionCommand()))
                autoScrollEnsuresSelectionIsVisible();
            else if (REMOVE.equals(e.getActionCommand()) && !m_baseTab.checkBackgroundProgressBar())
                getAction(e.getActionCommand()).actionPerformed(e);
        }

        private void autoScrollEnsuresSelectionIsVisible()
        {
            // A null or false value counts as off.
            boolean isSelected = Boolean.TRUE == getActionMap().get(
                    "autoscroll_to_selection").getValue(Action.SELECTED_KEY);
            if (isSelected)
                HTreeUtils.ensureVisibleSelection(m_tree);
        }

        @SuppressWarnings("deprecation")
        @Override
        public void update(HEvent event)
        {
            // Skipped when the tree itself is the event source or no I/O bank is selected; the
            // tree's own selection listener already covers changes made in the tree.
            if (event.getType() == 7 && !m_tree.equals(event.getSource())
                    && m_baseTab.getSelection().containsType(RDISelectableType.IOBANK))
            {
                autoScrollEnsuresSelectionIsVisible();
            }
        }

        @Override
        public void update(HTclEvent e)
        {
            HTclEvent.Type type = e.getType();
            if (type == RDITclEventType.PROPERTY_SET)
            {
                // The event's second data pointer is read as a string vector, and only property
                // changes whose first string contains "iobank" trigger a refresh.
                StringVector vec = new StringVector(e.getDataCPtr(1));
                if (vec.getFirstString().contains("iobank"))
                {
                    // refresh the model, keep the expansion state and expand voltages that gained banks
                    Map<TreePath, Integer> vrefBankCounts = getVrefBankCounts();
                    Enumeration<TreePath> expandState = TreeUtils.saveExpansionStateByTreePath(m_tree);
                    // The selection model is deactivated for the rebuild and reactivated right
                    // after it.
                    m_tree.activateSelectionModel(false);
                    m_dataModel.refresh();
                    m_tree.activateSelectionModel(true);
                    // Saved paths still resolve because the root and NONE are the same objects and
                    // Float voltages compare equal by value.
                    TreeUtils.loadExpansionStateByTreePath(m_tree, expandState);
                    expandVrefsWithNewBanks(vrefBankCounts);
                }
            }
        }

        @Override
        public void cleanup()
        {
            // Releases the tree, which exists because init built every view through getView.
            m_tree.cleanup();
        }

        /**
         * Records the child count of each top-level node before a refresh, keyed by the path from
         * root to that node, e.g. a voltage with two banks and NONE with five.
         */
        private Map<TreePath, Integer> getVrefBankCounts()
        {
            Map<TreePath, Integer> bankCounts = new HashMap<TreePath, Integer>();
            TreeModel model = m_tree.getModel();
            int sz = model.getChildCount(m_root);
            for (int i = 0; i < sz; i++)
            {
                Object o = model.getChild(m_root, i);
                bankCounts.put(new TreePath(new Object[]
                { m_root, o }), model.getChildCount(o));
            }
            return bankCounts;
        }

        /**
         * A path whose node now has more children than before is expanded, e.g. a voltage going
         * from two to three banks; voltages new since the snapshot are not in the map and keep
         * their restored state.
         */
        private void expandVrefsWithNewBanks(Map<TreePath, Integer> bankCounts)
        {
            TreeModel model = m_tree.getModel();
            for (Map.Entry<TreePath, Integer> entry : bankCounts.entrySet())
            {
                TreePath path = entry.getKey();
                if (model.getChildCount(path.getLastPathComponent()) > entry.getValue().intValue())
                    m_tree.expandPath(path);
            }
        }

        //
        // data
        //
        class Model extends AbstractTreeModel
        {
            private Model()
            {
                // Fills m_childMap at construction, before the tree queries the model.
                refresh();
            }

            @SuppressWarnings("unchecked")
            void refresh()
            {
                Floorplan fp = getFloorplan();
                // A new map is built on each refresh and announced as a structure change at the
                // root; voltages come in IOConstrMgr order and NONE always last.
                m_childMap = new HashMap<Object, java.util.List>();
                java.util.List vrefList = new ArrayList();
                m_childMap.put(m_root, vrefList);
                for (float vref : IOConstrMgr.getAllVrefs(fp))
                {
                    vrefList.add(Float.valueOf(vref));
                    java.util.List banksForVref = new ArrayList();
                    for (IOBank bank : IOConstrMgr.getVrefBanks(fp, vref))
                        banksForVref.add(bank);
                    m_childMap.put(Float.valueOf(vref), banksForVref);
                }
                // m_noVrefs is reused so the NONE node stays the same object between refreshes.
                if (m_noVrefs == null)
                    m_noVrefs = new NoInternalVref();
                vrefList.add(m_noVrefs);
                m_childMap.put(m_noVrefs, IOConstrMgr.getBanksWithNoVref(fp));
                notifyStructureChanged(new TreePath(getRoot()));
            }

            public Object getRoot()
            {
                return m_root;
            }

            public Object getChild(Object parent, int index)
            {
                java.util.List children = m_childMap.get(parent);
                // Parents missing from the map have no children: null here, 0 for the count, leaf
                // for isLeaf and -1 for the index.
                return children != null ? children.get(index) : null;
            }

            public int getChildCount(Object parent)
            {
                java.util.List children = m_childMap.get(parent);
                return children != null ? children.size() : 0;
            }

            public boolean isLeaf(Object node)
            {
                java.util.List children = m_childMap.get(node);
                // A voltage with no banks counts as a leaf, which the renderer draws with a closed
                // folder icon.
                return children == null || children.isEmpty();
            }

            public int getIndexOfChild(Object parent, Object child)
            {
                java.util.List children = m_childMap.get(parent);
                return children != null ? children.indexOf(child) : -1;
            }

            void notifyStructureChanged(TreePath path)
            {
                fireTreeStructureChanged(this, path);
            }
        }

        /**
         * Accepts drops only while banks are selected in the floorplan; the banks applied come
         * from that selection, not from the transferable.
         */
        private class InternalVrefTransferHandler extends DataTransferUtils.SelectableTransferHandler
        {
            @Override
            public boolean canImport(TransferHandler.TransferSupport support)
            {
                if (areBanksSelected())
                {
                    // Over NONE at least one selected bank must currently have a VREF, so clearing
                    // is not offered when it would change nothing.
                    if (isOverNone(support))
                    {
                        java.util.List<IOBank> selectedBanksWithVref = new ArrayList<IOBank>(getSelectedBanks());
                        selectedBanksWithVref.removeAll(IOConstrMgr.getBanksWithNoVref(getFloorplan()));
                        return !selectedBanksWithVref.isEmpty();
                    }
                    // Otherwise the drop must land on a voltage node.
                    return isOverVoltage(support);
                }
                return false;
            }

            @SuppressWarnings("unchecked")
            @Override
            public boolean importData(TransferHandler.TransferSupport support)
            {
                if (m_baseTab.checkBackgroundProgressBar())
                    return false;
                // canImport is checked again so the drop obeys the same rules as the hover.
                if (canImport(support))
                {
                    java.util.List<IOBank> banks = getSelectedBanks();
                    assert !banks.isEmpty();
                    // Over NONE no Float lies on the path, so getVref returns 0, which clears the
                    // VREF the same way the Remove action does.
                    float vref = getVref(support);
                    new PconstSwigCommands().addInternalVref(getFloorplan(), vref, banks);
                    return true;
                }
                return false;
            }

            @Override
            protected Transferable createTransferable(JComponent c)
            {
                // transfer all banks selected in the floorplan
                @SuppressWarnings("unchecked")
                Collection<IOBank> banksToMove = getFloorplan().getSelection().findObjects(IOBank.class);
                if (!banksToMove.isEmpty())
                    return new DataTransferUtils.SelectableCollectionTransferable(new ArrayList<Selectable>(banksToMove));
                else
                    return super.createTransferable(c);
            }

            private float getVref(TransferSupport support)
            {
                JTree.DropLocation info = (JTree.DropLocation)support.getDropLocation();
                Point dropPoint = info.getDropPoint();
                // Takes the closest path to the drop point and returns its first Float, which is
                // the voltage for a drop on that voltage or on one of its banks.
                TreePath path = m_tree.getClosestPathForLocation(dropPoint.x, dropPoint.y);
                for (Object o : path.getPath())
                    if (o instanceof Float)
                        return ((Float)o).floatValue();
                return 0;
            }

            private boolean isOverVoltage(TransferSupport support)
            {
                JTree.DropLocation info = (JTree.DropLocation)support.getDropLocation();
                // A child index of -1 means the drop is on the node itself rather than between its
                // children.
                if (info.getChildIndex() == -1)
                {
                    Object o = info.getPath().getLastPathComponent();
                    return o instanceof Float;
                }
                return false;
            }

            private boolean isOverNone(TransferSupport support)
            {
                JTree.DropLocation info = (JTree.DropLocation)support.getDropLocation();
                if (info.getChildIndex() == -1)
                {
                    Object o = info.getPath().getLastPathComponent();
                    return o instanceof NoInternalVref;
                }
                return false;
            }

            private boolean areBanksSelected()
            {
                SelectionMgr selection = getFloorplanTab().getSelection();
                return SelectionMgr.containsObjectType(selection.getAllSelectedObjects(), IOBank.class);
            }

            @SuppressWarnings("unchecked")
            private java.util.List<IOBank> getSelectedBanks()
            {
                SelectionMgr selection = getFloorplanTab().getSelection();
                return new ArrayList<IOBank>(selection.findObjects(IOBank.class));
            }
        }

        /**
         * The NONE folder node; its tag interfaces make the renderer append its bank count and
         * draw a closed folder when it is empty.
         */
        private class NoInternalVref implements IDisplayChildCount, INoConstraintFolder
        {
            public String toString()
            {
                return "NONE";
            }
        }
    }

    /**
     * Implemented by UnusedRow and NoInternalVref; both renderers append a greyed child count for
     * such values.
     */
    private interface IDisplayChildCount
    {
        // tag interface for treeNodes that need to append child count to the text label
    }

    /**
     * Implemented by UnusedRow and NoInternalVref; DciCellRenderer greys their parenthesized text
     * and the tree renderer gives them a closed folder icon when empty.
     */
    private interface INoConstraintFolder
    {
        // tag interface for folder nodes of unconstrained items; rendered with a closed folder icon when empty
    }

    /**
     * Tree renderer used by InternalVrefUI; besides banks, voltages and folders it also formats
     * ConfigMode, PackagePin and String values.
     */
    private class Renderer extends HTreeUtils.CellRenderer
    {
        @Override
        public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected,
                boolean expanded, boolean leaf, int row, boolean hasFocus)
        {
            super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
            // Plain font is reset on each call because the same renderer component paints every
            // node.
            setFont(getFont().deriveFont(Font.PLAIN));
            if (value instanceof IOBank)
            {
                setText("I/O Bank " + ((IOBank)value).getId());
                Icon icon = getFloorplanTab().getIconForObject((IOBank)value, true);
                setIcon(icon);
            }
            else if (value instanceof ConfigMode)
            {
                DeviceInfo part = getFloorplan().getPart();
                // Config modes show their pretty name and package pin count, such as "(12 pkg
                // pins)", with the count greyed.
                setText(((ConfigMode)value).getPrettyName() + " ("
                        + ((ConfigMode)value).getPins(part).size() + " pkg pins)");
                SwingUtils.setTextInParensGray(this);
                setIcon(null);
            }
            else if (value instanceof PackagePin)
            {
                Icon icon = getFloorplanTab().getIconForObject((PackagePin)value, true);
                setIcon(icon);
                SignalTree sigTree = getFloorplan().getNetlist().getSignalTree();
                SignalVector vec = sigTree.getSignals(getFloorplan(), (PackagePin)value);
                // The pin's signals are appended only when there is at least one.
                if (vec.size() > 0)
                {
                    setText(getText() + " (" + vec + ")");
                    SwingUtils.setTextInParensGray(this);
                }
            }
            else if (value instanceof Float)
            {
                // Empty voltages get a closed folder icon, and "V" is appended to the number, so
                // 1.25 shows as "1.25V".
                if (tree.getModel().getChildCount(value) == 0)
                    setIcon(HIcon.CLOSED_FOLDER.getSmallIcon());
                setText(getText() + "V");
            }
            else if ((value instanceof String || value instanceof INoConstraintFolder)
                    && tree.getModel().getChildCount(value) == 0)
                setIcon(HIcon.CLOSED_FOLDER.getSmallIcon());

            // Applied after the type branches, so the NONE folder with five banks reads "NONE
            // (5)".
            if (value instanceof IDisplayChildCount)
            {
                setText(getText() + " (" + tree.getModel().getChildCount(value) + ")");
                SwingUtils.setTextInParensGray(this);
            }
            return this;
        }
    }

}
