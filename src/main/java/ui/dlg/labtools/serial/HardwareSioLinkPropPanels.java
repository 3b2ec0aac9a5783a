package ui.dlg.labtools.serial;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.Collections;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import ui.data.Selectable;
import ui.data.labtools.serial.HardwareSioLink;
import ui.data.labtools.serial.HardwareSioLinkGroup;
import ui.data.labtools.serial.HardwareSioManager;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.dlg.device.view.floorplan.label.SelectableLabel;
import ui.dlg.labtools.LabtoolsPropertyPanels;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.PACommandNames;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceEtoH;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.text.HTextField;
import ui.views.ProjectTab;
import ui.views.labtools.serial.HardwareSioUtils;
import ui.views.propeditor.IDataProvider;
import ui.views.properties.tcl.TclDataProvider;
import ui.views.properties.tcl.TclObjectView;

/** Specialized property panels for HardwareSioLink objects.
 *
 *  This extends the LabtoolsPropertyPanels by customizing them for a
 *  HardwareSioLinks.
 */
public class HardwareSioLinkPropPanels extends LabtoolsPropertyPanels implements
        HTclEventListener {
    /** General panel index. */
    private static final int GENERAL_PANEL = 0;
    /** TclObjectView. */
    private static final int TCL_PROPERTIES_PANEL = 1;
    /** Number of property panels. */
    private static final int NUM_PANELS = 2;

    /** The link associated with this property panel. */
    private HardwareSioLink m_link;

    /** General panel. */
    private ScrollableGridPanel m_generalPanel;
    /** Name text field. */
    private HTextField m_nameTF;
    /** Description text field. */
    private HTextField m_descriptionTF;
    /** Status text field. */
    private HTextField m_statusTF;
    /** Link group caption. */
    private JLabel m_groupCaption;
    /** Link group selectable label. */
    private SelectableLabel m_groupLabel;

    /** Set while general tab changes are being saved. */
    private boolean m_savingGeneral = false;

    /** Data provider. */
    private IDataProvider m_data;

    /** Create a new HardwareSioLinkPropPanels. */
    public HardwareSioLinkPropPanels(ProjectTab tab, Component parent) {
        // The superclass constructor runs first and is handed the tab and parent, so m_projTab and
        // m_parent are set before any panel is built.
        super(tab, parent);

        m_data = new TclDataProvider(tab.getDesign());

        // The listeners are registered with a null filter, so every link group add or delete
        // reaches this panel, and handleTclEvent has to pick out the events that concern this
        // link.
        HTclEventBroker broker = HTclEventBroker.sharedInstance();
        broker.addListener(RDITclEventType.HW_SIO_LINKGROUP_DELETE, null, this);
        broker.addListener(RDITclEventType.HW_SIO_LINKGROUP_ADD, null, this);
    }

    /** Clean up event listeners.
     * Be sure to call this method to avoid memory leaks.
     */
    @Override
    public void cleanup() {
        // Dropping the listeners before the superclass cleanup means the shared broker stops
        // holding this panel, and no later group event can reach a panel that has been torn down.
        HTclEventBroker broker = HTclEventBroker.sharedInstance();
        broker.removeAllListeners(this);
        super.cleanup();
    }

    /** Handle Tcl events. */
    @Override
    public void handleTclEvent(HTclEvent event) {
        if (m_link == null) {
            return;
        }
        RDITclEventType eType = (RDITclEventType) event.getType();
        switch (eType) {
        case HW_SIO_LINKGROUP_DELETE:
            // A missing group on the link always hides the row. Otherwise the row is cleared only
            // on the before-phase of a delete whose native pointer matches this link's group, so
            // deletes of other groups leave it alone.
            if (m_link.getGroup() == null
                    || (event.isBefore()
                    && event.getDataCPtr() == m_link.getGroup().getCPtr())) {
                // group was deleted.  Clear the group in the property panel
                setGroup(null);
            }
            break;
        case HW_SIO_LINKGROUP_ADD:
            // The return skips the pointer comparison, which would dereference the null group.
            if (m_link.getGroup() == null) {
                setGroup(null);
                return;
            }
            // The group is matched by native pointer, so the row only reappears when the added
            // group is the one this link refers to.
            if (event.getDataCPtr() == m_link.getGroup().getCPtr()) {
                // group was added.  Set the group in the property panel.
                setGroup(m_link.getGroup());
            }
            break;
        default:
            break;
        }
    }

    /**
     * Create the panel to edit general properties of the selected link.
     */
    private void createGeneralPanel() {
        m_generalPanel = new ScrollableGridPanel();
        GridPanel gp = m_generalPanel.getGridPanel();
        int gridy = 0;

        // Row 0
        m_nameTF = gp.createPropertyField(0, gridy++, "Name: ", "", true);

        // Row 1
        m_descriptionTF = createGridPanelTextField(gp, 0, 0, gridy++,
                "Description: ", "", null,
                PAResourceEtoH.HardwareSioLinkPropPanels_DESCRIPTION,
                true, false);
        // Fixing the column count keeps a long description from setting the width of the grid.
        m_descriptionTF.setColumns(15);

        // Row 2
        m_statusTF = gp.createPropertyField(0, gridy++, "Status: ", "", false);

        // Row 3
        m_groupCaption = gp.createLabel(0, gridy, "Link group: ");
        // The group row starts hidden. setGroup shows it only once a group is known.
        m_groupCaption.setVisible(false);
        m_groupLabel = new SelectableLabel(m_projTab, m_parent);
        gp.addComponent(1, gridy, m_groupLabel, false);
    }

    /** Initialize the General tab. */
    private void initGeneralPanel() {
        // Row 0
        m_nameTF.setText(m_link.getHandle());

        // Row 1
        m_descriptionTF.setText(m_link.getDescription());

        // Row 3 link group
        setGroup(m_link.getGroup());

        // Row 2 status
        m_statusTF.setText(m_link.getStatus());
    }

    /** Set the group selectable label.
     * @param group the group of this link
     */
    private void setGroup(HardwareSioLinkGroup group) {
        // A null group is passed to init as well, so the label is reset and hidden together with
        // its caption.
        m_groupLabel.init(group);
        m_groupCaption.setVisible(group != null);
        m_groupLabel.setVisible(group != null);
    }

    /** Create the link property panels.
     * Reimplemented to add a Refresh button to the TCL properties panel.
     */
    @Override
    protected void createPropertyPanels() {
        createGeneralPanel(); // add general tab

        // The TCL view and its Refresh button are created only once. createPropertyPanels can run
        // again, and a second pass would add a duplicate button to the same toolbar.
        if (m_tclObjectView == null) {
            createTclPropertiesPanel(TCL_PROPERTIES_PANEL);

            // Add a Refresh button.
            m_tclObjectView
                    .getToolbar()
                    .createButton(
                            PACommandNames.REFRESH_SIO_OBJECTS.getKey(),
                            PACommandNames.REFRESH_SIO_OBJECTS.getHIcon(),
                            PACommandNames.REFRESH_SIO_OBJECTS.getCaption(),
                            PACommandNames.REFRESH_SIO_OBJECTS.getResource());
        }
        // The subclass panels are built before the superclass is called, so the TCL view already
        // exists when the base class sets up its panels.
        super.createPropertyPanels();
    }

    /** Create the TCL property table panel.
     * @return TclObjectView
     */
    @Override
    protected TclObjectView createTclPropertyTablePanel() {
        return new TclObjectView(m_projTab) {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Only the Refresh command is handled here. Every other toolbar action falls
                // through to the default TclObjectView behaviour.
                if (e.getActionCommand().equals(
                        PACommandNames.REFRESH_SIO_OBJECTS.getKey())) {
                    // Refresh the selected objects.
                    if (HSystem.checkLongTaskRunning(this) == false) {
                        // This refreshes the link that is shown when the button is pressed. It
                        // reads the outer field at that moment, so a panel that has been
                        // re-initialised refreshes its new link.
                        HardwareSioUtils.refreshSioProperties(Collections
                                .singletonList(HardwareSioLinkPropPanels.this.m_link));
                    }
                } else {
                    super.actionPerformed(e);
                }
            }
        };
    }

    /** Initialize the property panels. */
    @Override
    protected void initPropertyPanels(Selectable object) {

        // A ClassCastException is thrown here if the object is not a HardwareSioLink.
        m_link = (HardwareSioLink) object;

        // The panels must exist before they are filled, because initGeneralPanel writes straight
        // into the text fields and labels.
        createPanels();
        initGeneralPanel();
        initTclPropertiesPanel(m_link);
    }

    /**
     * Returns the value of the dirty flag.
     * @param panelIdx the index of the property panel
     * @return boolean
     */
    @Override
    public boolean isModified(int panelIdx) {
        // Only the general panel needs its own check. The TCL panel's dirty state is handled by
        // the superclass.
        if (panelIdx == GENERAL_PANEL) {
            return isGeneralModified();
        } else {
            return super.isModified(panelIdx);
        }
    }

    boolean isGeneralModified()
    {
        // Only the description counts as an edit, because the name and status fields are not
        // edited here. The comparison is exact, so a change in whitespace alone marks the panel
        // dirty.
        boolean dirty = false;

        // does the general property panel get edited?
        if (!m_descriptionTF.getText().equals(m_link.getDescription()))
            dirty = true;

        return dirty;
    }

    /** Fire a Cancel action. */
    @Override
    public void onCancel(int panel) {
        // Cancel before any link has been shown does nothing, because there is nothing to restore.
        if (m_link == null) {
            return;
        }
        initGeneralPanel();
        initTclPropertiesPanel(m_link);

        updateToolbar(panel);
    }

    @Override
    public void onApply(int panel) {
        switch (panel) {
        case GENERAL_PANEL:
            // The flag stops saveGeneral from running again while a save is already in progress,
            // for example if showing an error dialog leads back into onApply.
            if (m_savingGeneral == false)
                saveGeneral();
            break;
        }

        // The superclass apply and the commit run even when the description was rejected, so
        // changes on the TCL panel are still applied.
        super.onApply(panel);

        HardwareSioUtils.commitSioProperties(m_link);
    }

    /** Save the general panel.
     */
    void saveGeneral() {
        // Every exit path below must clear this flag. An early return that left it set would make
        // every later apply skip the general save.
        m_savingGeneral = true;

        // description
        String description = m_descriptionTF.getText();
        // An invalid description is refused and the field goes back to the stored value, so
        // isGeneralModified reports clean again.
        if (!Strings.isValid(description)) {
            String msg = "Please enter a valid description.";
            HOptionPane.showMessageDialog(m_generalPanel, msg,
                    "Invalid Description", JOptionPane.ERROR_MESSAGE);
            m_descriptionTF.setText(m_link.getDescription());
            m_savingGeneral = false;
            return;
        }

        // An unchanged description skips both the uniqueness check and the write. Otherwise the
        // link's own current description would count as a duplicate of itself.
        if (!description.equals(m_link.getDescription())) {
            // description was modified
            if (!HardwareSioManager.isLinkDescriptionUnique(description)) {
                // not a unique description, add an error
                String msg = "The description '" + description + "'" +
                        " is already in use. Please specify a unique description.";
                HOptionPane.showMessageDialog(m_generalPanel, msg,
                        "Duplicate Description", JOptionPane.ERROR_MESSAGE);
                m_descriptionTF.setText(m_link.getDescription());
                m_savingGeneral = false;
                return;
            }
            try {
                // The write goes through the data provider, not the link object. If it fails, the
                // error is reported and the field is reset so that it matches the stored value.
                m_data.setValue(m_link, HardwareSioLink.DESCRIPTION, description);
            } catch (Exception e) {
                onCommitValueException(HardwareSioLink.DESCRIPTION, e);
                m_descriptionTF.setText(m_link.getDescription());
            }
        }
        m_savingGeneral = false;
    }

    /**
     * Returns the number of property panels.
     * @return NUM_PANELS
     */
    @Override
    public int getNumOfPanels() {
        return NUM_PANELS;
    }

    /**
     * Returns the panel at this index
     * @param panelIdx the index of the panel
     * @return the panel at this index
     */
    @Override
    public JPanel getPanel(int panelIdx) {
        switch (panelIdx) {
        case GENERAL_PANEL:
            return m_generalPanel;
        default:
            return super.getPanel(panelIdx);
        }
    }

    /**
     * Return the title of the panel at this index.
     * @return the name of this panel
     */
    @Override
    public String getPanelTitle(int panelIdx) {
        switch (panelIdx) {
        case GENERAL_PANEL:
            return m_generalPanel.getName();
        default:
            return super.getPanelTitle(panelIdx);
        }
    }

    /**
     * Return the resource of the panel at this index.
     *
     * @return the resource of this panel
     */
    @Override
    public HResource getPanelResource(int panelIdx) {
        // The local tip is never read. Only indices that return no resource here fall back to the
        // superclass.
        HResource resource = null;
        if (panelIdx == GENERAL_PANEL) {
            String tip = "General";
            resource = PAResourceEtoH.HardwareSioLinkPropPanels_GENERAL;
        }
        return (resource != null)? resource : super.getPanelResource(panelIdx);
    }
}
