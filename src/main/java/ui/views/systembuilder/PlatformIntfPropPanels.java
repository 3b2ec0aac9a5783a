package ui.views.systembuilder;

import java.awt.AWTEvent;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collections;
import java.util.Iterator;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import ui.cmd.RSBCommands;
import ui.data.Selectable;
import ui.data.common.OptGroup;
import ui.data.properties.PropertyOptionsTablePanel;
import ui.data.systembuilder.RSBPlatformInterface;
import ui.dlg.common.PAPropertyPanels;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceOtoP;
import ui.utils.jide.HDefaultOverlayable;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.text.HTextField;
import ui.views.ProjectTab;

/**
 * This class defines the property panels that are displayed when a PlatformIntf object is selected in the diagram or
 * tree. There is a common panel for the two different PlatformIntf classes.
 */
public class PlatformIntfPropPanels extends PAPropertyPanels {
    // panel numbers
    public static final int GENERAL_PANEL = 0;
    /**
     * Index of the options tab; getPanel, getPanelTitle, getPanelResource, onApply, onCancel and
     * isModified all switch on it, so it must stay distinct from GENERAL_PANEL and below
     * NUM_OF_PANELS.
     */
    private static final int OPTIONS_PANEL = 1;
    /**
     * Count of panels this class supplies, indices 0 and 1; other indices fall through to the
     * superclass in each switch.
     */
    public static final int NUM_OF_PANELS = 2;

    // the panels
    private ScrollableGridPanel m_generalPanel;         // panel to display the general information
    private JPanel m_optionsPanel;                      // parent panel to display the options panel
    private HTextField m_nameTF;                        // text field for the name
    private HTextField m_typeTF;                        // text field for the type
    private HCheckBox m_enableCB;                       // check box for enable
    private PropertyOptionsTablePanel m_propPanels;     // property panel for the options

    // current platform interface
    private RSBPlatformInterface m_platIntf;

    /**
     * Constructor for PlatformIntfPropPanels.
     *
     * @param tab
     * @param parent
     */
    public PlatformIntfPropPanels(ProjectTab tab, Component parent) {
        // Panels are not built here; the superclass drives createPropertyPanels and
        // initPropertyPanels.
        super(tab, parent);
    }

    /**
     * Override to indicate that we have a design object and are being edited.
     *
     * @return boolean
     */
    @Override
    protected boolean isDesignObject() {
        return true;
    }

    /**
     * Create the property panels.
     */
    @Override
    protected void createPropertyPanels() {
        // create the various panels
        createGeneralPanel();
        // The general panel is created first, then the options panel; both must exist before
        // initPropertyPanels fills them.
        createOptionsPanel();
    }

    /**
     * Creates the general panel
     */
    private void createGeneralPanel() {
        m_generalPanel = new ScrollableGridPanel();
        GridPanel gp = m_generalPanel.getGridPanel();
        int gridx, gridy;
        gridx = gridy = 0;

        String tip = "Name";
        String propName = "Name: ";
        String propValue = "";
        // The name field is filled in initGeneralPanel and set read-only there.
        m_nameTF = createGridPanelTextField(gp, 0, gridx, gridy++, propName, propValue, null, PAResourceOtoP.PlatformIntfPropPanels_NAME, true, false);

        tip = "Type";
        propName = "Type:";
        m_typeTF = createGridPanelTextField(gp, 0, gridx, gridy++, propName, "", null, PAResourceOtoP.PlatformIntfPropPanels_TYPE, true, false);

        tip = "Enabled";
        // Toggling the box issues a command at once instead of waiting for Apply, so the general
        // panel never reports itself as modified.
        m_enableCB = gp.createCheckBox(gridx, gridy, tip, false, PAResourceOtoP.PlatformIntfPropPanels_ENABLED, true, true);
        m_enableCB.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // m_platIntf is whatever initPropertyPanels last set, so a click before any
                // selection passes a null interface to the command.
                RSBCommands.setEnablePlatformInterface(m_projTab.getProject(), m_projTab.getDesign().getSystem(), m_platIntf, m_enableCB.isSelected());
            }
        });
    }

    /**
     * Creates the options panel.
     */
    private void createOptionsPanel() {
        // create the property panels for the options
        PropertyChangeListener pl = new PropertyChangeListener() {
            // override
            // callback routine for a property change
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // Any edit in the options table applies immediately through doApply instead of
                // waiting for the user to press Apply.
                doApply();
            }
        };

        // create a panel for the options
        // new created property panels
        String tip = "Options Table";
        m_propPanels = new PropertyOptionsTablePanel(pl, null, PAResourceOtoP.PlatformIntfPropPanels_OPTIONS_TABLE);
        // CardLayout holds two cards, "Options" and "None"; initOptionsPanel picks one by those
        // exact names.
        m_optionsPanel = new JPanel(new CardLayout());
        m_optionsPanel.add(m_propPanels, "Options");

        // stop cell editing when the mouse leaves the options table
        TargetedMouseHandler targetedMouseHandler = new TargetedMouseHandler(m_propPanels, new TargetedMouseListener() {
            @Override
            public void mouseEntered(MouseEvent e) {
            }

            @Override
            public void mouseExited(MouseEvent e) {
                // Committing the edit on exit lets a value typed into a cell reach the property
                // listener without an extra click or Enter.
                m_propPanels.stopCellEditing();
            }
        });

        // The listener is added to the default toolkit and never removed, so it lives as long as
        // the toolkit and sees every mouse event in the application.
        Toolkit.getDefaultToolkit().addAWTEventListener(targetedMouseHandler, AWTEvent.MOUSE_EVENT_MASK);

        // create the overlayable for when no platform options exist
        HDefaultOverlayable overlay = new HDefaultOverlayable(new JPanel());
        JPanel container = HDefaultOverlayable.createContainer();
        container.add(HDefaultOverlayable.createLabel("No Options"));
        overlay.setOverlayComponent(container);
        // The overlay is always shown on this card; it is only visible when the "None" card is
        // selected.
        overlay.setOverlayVisible(true);
        m_optionsPanel.add(overlay, "None");
    }

    /**
     * Initialize all the property panels.
     *
     * @param object
     */
    @Override
    protected void initPropertyPanels(Selectable object) {
        // get the current platform interface
        m_platIntf = (RSBPlatformInterface) object;

        // do we have a current interface
        if (object != null) {
            // get the real platform interface
            RSBPlatformInterface intf = (RSBPlatformInterface) object;
            // The selected object may be a view copy; the system's canonical instance is used so
            // commands act on the real interface.
            m_platIntf = (RSBPlatformInterface) ((SystemTab) m_projTab).getSystem().getOneTrueSelectable(intf);
        }

        // create all the panels
        createPanels();

        // initialize the various panels
        initGeneralPanel();
        // The options card must be chosen after the panels exist; initGeneralPanel and
        // initOptionsPanel both dereference m_platIntf, so a null selection reaches them
        // unchecked.
        initOptionsPanel();
    }

    /**
     * Initializes the general panel.
     */
    private void initGeneralPanel() {
        // set the data for this panel
        m_nameTF.setText(m_platIntf.getName());
        // Name and type are display-only; only the enable flag and options can change.
        m_nameTF.setEditable(false);
        m_typeTF.setText(m_platIntf.getType().toString());
        m_typeTF.setEditable(false);
        m_enableCB.setSelected(m_platIntf.isEnabled());
    }

    /**
     * Initializes the Options panel.
     */
    private void initOptionsPanel() {
        // get the layout for the panel
        CardLayout cl = (CardLayout) m_optionsPanel.getLayout();

        // do options exist
        if (m_platIntf.getOptions() != null) {
            // The table's init expects an iterator of groups; the interface has exactly one
            // options group, wrapped as a one-element list.
            Iterator<OptGroup> specIter = Collections.singletonList(m_platIntf.getOptions()).iterator();
            // The table is editable only when the system tab is not read-only.
            m_propPanels.init(specIter, !((SystemTab) m_projTab).isReadOnly());

            //set 2 rows for the description
            m_propPanels.getDescriptionField().setRows(2);

            // make the options panel visible
            cl.show(m_optionsPanel, "Options");
        } else {
            // make the no options panel visible
            cl.show(m_optionsPanel, "None");
        }
    }

    /**
     * Gets the number of panels for this object.
     *
     * @return the number of panels
     */
    @Override
    public int getNumOfPanels() {
        // Must match the number of cases handled in getPanel and getPanelTitle.
        return NUM_OF_PANELS;
    }

    /**
     * Returns the panel associated with a specific index.
     *
     * @param panelIdx
     * @return
     */
    @Override
    public JPanel getPanel(int panelIdx) {
        // determine the panel
        switch (panelIdx) {
            case GENERAL_PANEL:
                return m_generalPanel;
            case OPTIONS_PANEL:
                return m_optionsPanel;
            default:
                // Indices beyond the two local panels are delegated so the superclass can add its
                // own.
                return super.getPanel(panelIdx);
        }
    }

    /**
     * Gets the title of this panel.
     *
     * @param panelIdx
     * @return the title
     */
    @Override
    public String getPanelTitle(int panelIdx) {
        // determine the type of panel
        switch (panelIdx) {
            case GENERAL_PANEL:
                return "General";
            case OPTIONS_PANEL:
                return "Options";
            default:
                return super.getPanelTitle(panelIdx);
        }
    }

    /**
     * Returns the resource associated with the selected panel.
     *
     * @param panelIdx
     * @return resource or null
     */
    @Override
    public HResource getPanelResource(int panelIdx) {
        String tip = "";
        // Both local panels return a null resource; only other indices get one from the
        // superclass.
        HResource resource = null;

        // determine the panel
        switch (panelIdx) {
            case GENERAL_PANEL:
                tip = "General";
                resource = null;
                break;
            case OPTIONS_PANEL:
                tip = "Options";
                break;
            default:
                resource = super.getPanelResource(panelIdx);
                break;
        }
        return resource;
    }

    /**
     * Applies any changes that are in a panel.
     *
     * @param panelIdx
     */
    @Override
    public void onApply(int panelIdx) {
        // determine which panel
        switch (panelIdx) {
            case OPTIONS_PANEL:
                // Only the options panel holds pending edits; general-panel changes are committed
                // as they happen.
                saveOptionsPanel();
                break;
            case GENERAL_PANEL:
            default:
                break;
        }
        // The superclass is always notified after the local save, whatever the index.
        super.onApply(panelIdx);
    }

    /**
     * Performs any handling necessary to cancel changes in a panel.
     *
     * @param panelIdx the panel being acted upon
     */
    @Override
    public void onCancel(int panelIdx) {
        // determine the panel
        switch (panelIdx) {
            case OPTIONS_PANEL:
                // Re-reading the options from the interface discards unsaved table edits.
                initOptionsPanel();
                break;
            default:
                break;
        }
        super.onCancel(panelIdx);
    }

    /**
     * Determines if there are changes in the selected panel.
     *
     * @param panelIdx the panel being acted upon
     * @return true if there are changes, false if not
     */
    @Override
    public boolean isModified(int panelIdx) {
        // determine the panel
        if (panelIdx == OPTIONS_PANEL) {
            // The general panel never reports changes because its only editable control applies
            // immediately.
            return isOptionsModified();
        }
        return false;
    }

    /**
     * Determines if the options of the platform interface have been modified
     */
    private boolean isOptionsModified() {
        // has the property panel been modified
        Iterator<OptGroup> specIter = Collections.singletonList(m_platIntf.getOptions()).iterator();
        // Compares the table against the single options group, wrapped the same way as in init.
        return m_propPanels.isModified(specIter);
    }

    /**
     * Saves the values in the options panel to the platform interface.
     */
    private void saveOptionsPanel() {
        // Values are written into the options object first, then the command records the change,
        // so the command sees the edited options.
        m_propPanels.saveOptions(Collections.singletonList(m_platIntf.getOptions()).iterator());
        // set the options in a command
        RSBCommands.setPlatformIntfOptions(m_project, m_projTab.getDesign().getSystem(), m_platIntf);
    }

    /**
     * Listener to respond to mouse events from different windows
     */
    public class TargetedMouseHandler implements AWTEventListener {


        /**
         * The outermost bounds of the component for which this listener should be alerted of mouse movement.
         */
        private Component m_outerBounds;

        /**
         * The innermost bounds of the component for which this listener should be alerted of mouse movement.
         */
        private Component m_innerBounds;

        /**
         * The listener to register events to.
         */
        private TargetedMouseListener m_listener;

        /**
         * Whether the mouse is currently outside the inner bounds, or the component the listener was registered to.
         */
        private boolean m_hasExited;

        /**
         * Constructs a basic targeted mouse handler that handles any mouse activity between the inner-bounds and
         * outer-bounds componenets.
         *
         * @param innerBounds The innermost bounds of the component for which this listener should be alerted of mouse
         *                    movement.
         * @param listener    Notified when the mouse has left the inner bounds.
         */
        public TargetedMouseHandler(Component innerBounds, TargetedMouseListener listener) {
            m_innerBounds = innerBounds;
            m_listener = listener;
            // Starts as outside, so the first exit is only reported after an entry has been seen.
            m_hasExited = true;
        }

        /**
         * Handles a dispatched event
         *
         * @param e
         */
        @Override
        public void eventDispatched(final AWTEvent e) {
            // Make certain the event is a mouse event
            if (e instanceof MouseEvent) {

                // Lazy init -- If the outer bounds haven't been initialized, do so
                if (m_outerBounds == null) {
                    // The owning window is looked up on the first event, since the component may
                    // not be in a window when the handler is built; it stays fixed afterwards.
                    m_outerBounds = SwingUtilities.getWindowAncestor(m_innerBounds);
                }

                // If the event is not in the window of the inner bounds, do not process the event
                if (!SwingUtilities.isDescendingFrom((Component) e.getSource(), m_outerBounds)) {
                    return;
                }

                // Only process the event while the inner bounds is showing on the screen
                if (m_innerBounds.isShowing()) {
                    MouseEvent mouse = (MouseEvent) e;
                    // Converted into the inner component's coordinate space so it can be tested
                    // against that component's bounds.
                    Point p = SwingUtilities.convertPoint((Component) e.getSource(), mouse.getPoint(), m_innerBounds);

                    // If the mouse is currently outside the inner bounds
                    if (m_hasExited && mouse.getID() == MouseEvent.MOUSE_ENTERED) {

                        // If the mouse has just entered the inner bounds
                        if (m_innerBounds.getBounds().contains(p)) {
                            m_hasExited = false;
                        }
                    } else if (!m_hasExited && mouse.getID() == MouseEvent.MOUSE_EXITED) {

                        // Otherwise, if the mouse has exited the inner bounds
                        if (!m_innerBounds.getBounds().contains(p)) {
                            m_hasExited = true;
                            if (m_listener != null) {
                                // mouseEntered is never called by this handler; only exits are
                                // delivered.
                                m_listener.mouseExited(mouse);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * A mouse listener that is targeted to a specific area
     */
    public interface TargetedMouseListener {

        /**
         * Executed when the mouse enters a certain area.
         *
         * @param e Information about a mouse event
         */
        void mouseEntered(MouseEvent e);

        /**
         * Executed when the mouse exits a certain area
         *
         * @param e Information about a mouse event
         */
        void mouseExited(MouseEvent e);
    }
}
