/*
 * Builds the property view for a design graph node: a single General tab holding the node's name
 * and a selectable label for its partition definition. initPropertyPanels stores the selection,
 * rebuilds the panels and then fills them, so the selection must be a DesignGraphNode or the cast
 * fails. Index-based lookups answer only for GENERAL_PANEL and defer every other index to
 * PAPropertyPanels.
 */
package ui.dlg.design.source;

import java.awt.Component;

import javax.swing.JPanel;

import ui.data.Selectable;
import ui.data.design.DesignGraphNode;
import ui.data.partition.PartitionDef;
import ui.dlg.common.PAPropertyPanels;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.dlg.device.view.floorplan.label.SelectableLabel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceAtoD;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.text.HTextField;
import ui.views.ProjectTab;

public class DesignGraphNodePropPanels extends PAPropertyPanels {

    /** The index of the general panel */
    public static final int GENERAL_PANEL = 0;
    /**
     * Must stay in step with the indices the switch statements below recognise.
     */
    public static final int NUM_OF_PANELS = 1;

    private Selectable m_object;

    private ScrollableGridPanel m_generalPanel;
    private HTextField m_nameTF;
    private SelectableLabel m_partitionLabel;

    public DesignGraphNodePropPanels(ProjectTab tab, Component parent) {
        super(tab, parent);
    }

    @Override
    protected boolean isDesignObject() {
        return false;
    }

    @Override
    protected void createPropertyPanels() {
        createGeneralPanel();
    }

    private void createGeneralPanel() {
        // Reads m_object for the initial name, so it must be set before createPanels runs.
        m_generalPanel = new ScrollableGridPanel();

        int gridx = 0;
        int gridy = 0;
        String name = m_object.getName();
        String tip = "Name: ";
        m_nameTF = m_generalPanel.getGridPanel().createPropertyField(gridx, gridy, tip, name, true);

        gridx = 0;
        gridy = 1;
        m_generalPanel.getGridPanel().addComponent(gridx++, gridy, new HLabel("Partition definition: "), false);
        m_generalPanel.getGridPanel().addComponent(gridx, gridx, m_partitionLabel = new SelectableLabel(m_projTab, m_parent), false);
    }

    @Override
    public JPanel getPanel(int panelIdx) {
        JPanel panel = null;
        switch (panelIdx) {
        case GENERAL_PANEL:
            panel = m_generalPanel;
            break;
        default:
            break;
        }

        // Indices not handled here go to the superclass, which may supply its own panels.
        return ((panel != null) ? panel : super.getPanel(panelIdx));
    }

    @Override
    protected void initPropertyPanels(Selectable sel) {
        // The selection is stored before createPanels, because building the General panel reads
        // its name.
        m_object = sel;
        createPanels();

        PartitionDef partitionDef = ((DesignGraphNode) sel).getPartitionDef();

        String name = m_object.getName();
        // Name and partition are set after the rebuild so the newly created components hold the
        // current node's values.
        m_nameTF.setText(name);
        m_partitionLabel.init(partitionDef);
    }

    @Override
    public int getNumOfPanels() {
        return NUM_OF_PANELS;
    }

    @Override
    public String getPanelTitle(int panelIdx) {
        String title = null;
        switch (panelIdx) {
        case GENERAL_PANEL:
            title = m_generalPanel.getName();
            break;
        default:
            break;
        }
        return ((title != null) ? title : super.getPanelTitle(panelIdx));
    }

    @Override
    public HResource getPanelResource(int panelIdx) {
        HResource resource = null;
        String tip = "";
        switch (panelIdx) {
        case GENERAL_PANEL:
            tip = "General";
            resource = PAResourceAtoD.DesignGraphNodePropPanels_GENERAL;
            break;
        default:
            break;
        }

        // Any index other than GENERAL_PANEL falls back to the superclass resource.
        return ((resource != null) ? resource : super.getPanelResource(panelIdx));
    }

    @Override
    protected void updateTclPropertiesToolbar() {
        if ((m_tclPropsPanel != null) && (m_propertiesViewToolbar != null)) {
            m_tclObjectView.updateToolbar();
        }
    }
}
