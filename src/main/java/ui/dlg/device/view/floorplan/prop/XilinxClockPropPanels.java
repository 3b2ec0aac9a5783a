package ui.dlg.device.view.floorplan.prop;

import java.awt.Component;
import java.text.NumberFormat;

import javax.swing.JPanel;

import ui.data.Selectable;
import ui.data.timing.XilinxClock;
import ui.data.timing.constr.sdc.wrapper.SdcConstrMgr;
import ui.dlg.common.PAPropertyPanels;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceTtoZ;
import ui.utils.HMathUtils;
import ui.utils.swing.text.HTextField;
import ui.views.ProjectTab;
import ui.views.properties.tcl.TclDataProvider;

/**
 * <b>XilinxClock</b> properties dialog.
 *
 */
public class XilinxClockPropPanels extends PAPropertyPanels {

    /**
     * General information panel index.
     */
    public static final int GENERAL_PANEL = 0;

    /**
     * Tcl properties panel index.
     */
    public static final int TCL_PROPERTIES_PANEL = 1;

    /**
     * Number of panels
     */
    public static final int NUM_OF_PANELS = 2;

    private XilinxClock m_xlnxClock;

    private ScrollableGridPanel m_generalPanel;
    private HTextField m_nameField;
    private HTextField m_masterClockField;
    private HTextField m_periodField;
    private HTextField m_waveformField;


    /**
     * Constructor
     *
     * @param tab          project tab
     * @param parent component
     */
    public XilinxClockPropPanels(ProjectTab tab, Component parent) {
        super(tab, parent);
    }

    /**
     * Create dialog's internal components.
     */
    @Override
    protected void createPropertyPanels() {
        createGeneralPanel();
        // The Tcl panel is registered under TCL_PROPERTIES_PANEL, so the index must stay
        // consistent with NUM_OF_PANELS.
        createTclPropertiesPanel(TCL_PROPERTIES_PANEL);
    }

    /**
     * Initialize dialog to reflect new object properties.
     * @param sel  Object whose properties are to be shown in dialog.
     */
    @Override
    protected void initPropertyPanels(Selectable sel) {
        m_xlnxClock = (XilinxClock) sel;
        createPanels();
        initGeneralPanel();
        initTclPropertiesPanel(m_xlnxClock);
    }

    /**
     * Creates information panel.
     */
    private void createGeneralPanel() {
        m_generalPanel = new ScrollableGridPanel();
        GridPanel gp = m_generalPanel.getGridPanel();

        int gridy = 0;
        m_nameField = gp.createPropertyField(0, gridy++, "Name: ", "", false);
        m_masterClockField = gp.createPropertyField(0, gridy++, "Master Clock: ", "", false);
        m_periodField = gp.createPropertyField(0, gridy++, "Period: ", "", false);
        m_waveformField = gp.createPropertyField(0, gridy++, "Waveform: ", "", false);
    }

    /**
     * Initializes info. panel.
     */
    private void initGeneralPanel() {
        m_nameField.setText(m_xlnxClock.getName());
        // Without a floorplan only the name is filled; period, master clock and waveform stay
        // empty.
        if (m_projTab.getFloorplan() != null) {
            SdcConstrMgr constrMgr =  m_projTab.getFloorplan().getConstraintsHandler().getSdcConstrMgr();
            TclDataProvider tclDataProvider = new TclDataProvider(m_projTab.getFloorplan().getDesign());
            Object period = tclDataProvider.getValue(m_xlnxClock, "PERIOD");
            // A missing PERIOD value leaves the period field empty.
            m_periodField.setText(period == null ? "" : period.toString());
            String masterClock = constrMgr.getMasterClockName(m_xlnxClock);
            m_masterClockField.setText(masterClock);
            Object wave = tclDataProvider.getValue(m_xlnxClock, "WAVEFORM");
            // A Double array is formatted as a brace list with three fixed decimals and no
            // grouping, e.g. {0.000 5.000} for values 0 and 5; any other non-null value is shown
            // through toString, and null leaves the field unchanged.
            if (wave instanceof Double[] wa) {
                NumberFormat formatter = new HMathUtils.HDecimalFormat();
                formatter.setGroupingUsed(false);
                formatter.setMinimumFractionDigits(3);
                formatter.setMaximumFractionDigits(3);
                StringBuilder builder = new StringBuilder("{");
                boolean isFirst = true;
                for (int i = 0; i < wa.length; i++) {
                    // Separators go between elements only, so a single value yields {2.500} and an
                    // empty array yields {}.
                    if (!isFirst) {
                        builder.append(" ");
                    }
                    isFirst = false;
                    // Unboxing each Double throws if the array contains a null element.
                    double value = wa[i];
                    builder.append(formatter.format(value));
                }
                builder.append("}");
                String waveform = builder.toString();
                m_waveformField.setText(waveform);
            } else if (wave != null)
                m_waveformField.setText(wave.toString());
        }
    }

    /**
     * Return number of tabs in dialog.
     * @return Number of tabs in dialog.
     */
    @Override
    public int getNumOfPanels() {
        return NUM_OF_PANELS;
    }

    /**
     * Return tab panel for tab index.
     * @param panelIdx Tab index.
     * @return Tab panel.
     */
    @Override
    public JPanel getPanel(int panelIdx) {
        if (panelIdx == GENERAL_PANEL) {
            return m_generalPanel;
        }
        return super.getPanel(panelIdx);
    }

    /**
     * Returns tab panel title.
     * @param panelIdx Tab index.
     * @return Tab panel title.
     */
    @Override
    public String getPanelTitle(int panelIdx) {
        if (panelIdx == GENERAL_PANEL) {
            // Unlike the terminal dialog, the title is fixed text rather than the panel's
            // component name.
            return "General";
        }
        return super.getPanelTitle(panelIdx);
    }

    /**
     * Returns resource ID for panel.
     * @return Panel resource.
     */
    @Override
    public HResource getPanelResource(int panelIdx) {
        HResource resource = null;
        String tip = "";

        if (panelIdx == GENERAL_PANEL) {
            tip = "General";
            resource = PAResourceTtoZ.XilinxClockPropPanels_GENERAL;
        }

        return resource == null ? super.getPanelResource(panelIdx) : resource;
    }

    /**
     * Is design object.
     * @return If design object.
     */
    @Override
    protected boolean isDesignObject() {
        // This clock is reported as a non-design object, unlike the terminal dialog which returns
        // true.
        return false;
    }
}
