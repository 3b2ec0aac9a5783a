/*
 * Builds and drives the property panels for a hardware VIO: a General panel showing the name, an
 * optional cell, the device and an editable refresh rate, plus a Tcl properties panel that the
 * superclass handles. initPropertyPanels stores the selected object, rebuilds the panels when that
 * object changes, and then fills the General fields from the VIO. isModified compares the
 * refresh-rate field with the stored rate. onApply either passes Tcl edits to the superclass or
 * sends a changed refresh rate through LabtoolsCommands.configVio, then reloads the fields.
 * onCancel reloads both panels from m_vio, dropping unsaved edits.
 */
package ui.dlg.labtools.vio;

import java.awt.Component;
import java.text.ParseException;
import java.util.ArrayList;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

import ui.cmd.LabtoolsCommands;
import ui.data.Selectable;
import ui.data.labtools.vio.HardwareVio;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.dlg.device.view.floorplan.label.SelectableLabel;
import ui.dlg.labtools.HardwarePropertyPanels;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceEtoH;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.text.HIntegerFormattedTextField;
import ui.utils.swing.text.HTextField;
import ui.views.ProjectTab;

public class HardwareVioPropPanels extends HardwarePropertyPanels
{
    /**
     * Panel indices: only GENERAL_PANEL is handled here, and every other index is passed to the
     * superclass; NUM_PANELS is the count that getNumOfPanels reports.
     */
    private static final int GENERAL_PANEL = 0;
    private static final int TCL_PROPERTIES_PANEL = 1;
    private static final int NUM_PANELS = 2;

    /**
     * The VIO being shown; it stays null until initPropertyPanels runs, which is why onCancel
     * checks it first.
     */
    private HardwareVio m_vio;

    private ScrollableGridPanel m_generalPanel;

    private HTextField m_nameTF;
    private JLabel m_cellNameLB;
    private HTextField m_cellNameTF;
    private HIntegerFormattedTextField m_refreshRateTF;
    private SelectableLabel m_deviceLabel;


    public HardwareVioPropPanels(ProjectTab projTab, Component parent)
    {
        super(projTab, parent);
    }

    /**
     * Lays out rows top to bottom, with gridy advancing after each row; the cell row is always
     * created, and initGeneralPanel decides whether it is visible.
     */
    private void createGeneralPanel()
    {
        m_generalPanel = new ScrollableGridPanel();
        GridPanel gp = m_generalPanel.getGridPanel();
        int gridy = 0;

        m_nameTF = gp.createPropertyField(0, gridy++, "Name: ", "", false);

        m_cellNameLB = gp.createLabel(0, gridy, "Cell: ");
        String tip = "Cell ";
        m_cellNameTF = gp.createTextField(1, gridy++, null, "", PAResourceEtoH.HardwareVioPropPanels_CELL, false, false);

        gp.createLabel(0, gridy, "Device: ");
        m_deviceLabel = new SelectableLabel(m_projTab, m_parent);
        gp.addComponent(1, gridy++, m_deviceLabel, false);

        HLabel refreshRateLabel = new HLabel("Refresh rate (ms): ");
        gp.addComponent(0, gridy, refreshRateLabel, false);
        tip = "Refresh rate (ms) ";
        // The field is limited to the range 0 to Integer.MAX_VALUE and is eight columns wide.
        m_refreshRateTF = new HIntegerFormattedTextField(8, 0, Integer.MAX_VALUE, PAResourceEtoH.HardwareVioPropPanels_REFRESH_RATE);
        try
        {
            // add Formatter to format text input as integer-only
            MaskFormatter format = new MaskFormatter("#####");
            // The mask has five digit positions, so only digits can be typed and at most five of
            // them.
            format.install(m_refreshRateTF);
            // PERSIST keeps the typed text when focus leaves instead of reverting it to the last
            // committed value.
            m_refreshRateTF.setFocusLostBehavior(JFormattedTextField.PERSIST);
        }
        catch (ParseException ex)
        {
            // if there is a parsing error, fall back to a field without the formatter
            m_refreshRateTF = new HIntegerFormattedTextField(8, PAResourceEtoH.HardwareVioPropPanels_REFRESH_RATE);
        }
        // The listeners come from the base class; the key listener is given the General panel
        // index so its events are tied to that panel.
        m_refreshRateTF.addFocusListener(createFocusAdaptor());
        m_refreshRateTF.addKeyListener(createKeyAdapter(GENERAL_PANEL));
        gp.addComponent(1, gridy, m_refreshRateTF, false);
        refreshRateLabel.setLabelFor(m_refreshRateTF);
    }


    /**
     * Copies the VIO's current state into the fields; it runs after creation, cancel and save, so
     * it also discards any unsaved refresh-rate text.
     */
    private void initGeneralPanel()
    {
        m_nameTF.setText(m_vio.getName());
        m_refreshRateTF.setValue(m_vio.getRefreshRateMillSec());

        m_deviceLabel.init(m_vio.getDevice());

        String cellName = m_vio.getCellName();
        // The cell row is shown only when the VIO reports a non-empty cell name; an empty name
        // hides both the label and the field.
        if (!cellName.isEmpty()) {
            m_cellNameLB.setVisible(true);
            m_cellNameTF.setVisible(true);
            m_cellNameTF.setText(cellName);
        } else {
            m_cellNameLB.setVisible(false);
            m_cellNameTF.setVisible(false);
        }
    }


    /**
     * The General panel is rebuilt on every call, but the Tcl panel is created only while
     * m_tclObjectView is still null.
     */
    @Override
    protected void createPropertyPanels()
    {
        createGeneralPanel();
        if (m_tclObjectView == null)
            createTclPropertiesPanel(TCL_PROPERTIES_PANEL);
        super.createPropertyPanels();
    }


    /**
     * The check compares references: a different object, including the first call when m_vio is
     * null, triggers a full createPropertyPanels, while the same object only runs createPanels
     * before the fields are refilled.
     */
    protected void initPropertyPanels(Selectable object)
    {
        boolean objectChanged = (m_vio != object);
        m_vio = (HardwareVio)object;

        if (objectChanged)
            createPropertyPanels();
        else createPanels();

        initGeneralPanel();
        initTclPropertiesPanel(m_vio);
    }


    @Override
    public boolean isModified(int panelIdx)
    {
        if (panelIdx == GENERAL_PANEL)
            return isGeneralModified();
        return super.isModified(panelIdx);
    }


    boolean isGeneralModified()
    {
        return refreshRateIsModified();
    }


    /**
     * Reads the field with 0 as the fallback value; for example, a field showing 500 against a
     * stored 1000 counts as modified.
     */
    boolean refreshRateIsModified()
    {
        return (m_refreshRateTF.getIntValue(0) != m_vio.getRefreshRateMillSec());
    }


    @Override
    public void onCancel(int panel)
    {
        if (m_vio == null)
            return;

        initGeneralPanel();
        initTclPropertiesPanel(m_vio);
        updateToolbar(panel);
    }


    /**
     * The Tcl panel index goes to the superclass; any other index saves the General panel.
     */
    public void onApply(int panel)
    {
        if (panel == TCL_PROPERTIES_PANEL)
            super.onApply(panel);
        else
            saveGeneral();
    }


    /**
     * Builds a flat name/value list, for example ["CORE_REFRESH_RATE_MS", "250"] after the rate is
     * changed to 250; the command is sent only when the list is non-empty, and the fields are
     * always reloaded from the VIO afterwards.
     */
    void saveGeneral()
    {
        ArrayList<String> params = new ArrayList<String>();

        if (refreshRateIsModified())
        {
            params.add("CORE_REFRESH_RATE_MS");
            params.add(Integer.toString(m_refreshRateTF.getIntValue(0)));
        }

        if (!params.isEmpty())
            LabtoolsCommands.configVio(m_vio, params);
        initGeneralPanel();
    }


    @Override
    public int getNumOfPanels()
    {
        return NUM_PANELS;
    }


    @Override
    public JPanel getPanel(int panelIdx)
    {
        switch (panelIdx)
        {
            case GENERAL_PANEL:
                return m_generalPanel;
            default:
                return super.getPanel(panelIdx);
        }
    }


    @Override
    public String getPanelTitle(int panelIdx)
    {
        switch (panelIdx)
        {
            case GENERAL_PANEL:
                return m_generalPanel.getName();
            default:
                return super.getPanelTitle(panelIdx);
        }
    }


    @Override
    public HResource getPanelResource(int panelIdx)
    {
        HResource resource = null;
        if (panelIdx == GENERAL_PANEL)
        {
            String tip = "General";
            resource = PAResourceEtoH.HardwareVioPropPanels_GENERAL;
        }
        // Only the General panel has a resource here; every other index falls through to the
        // superclass.
        return (resource != null ? resource : super.getPanelResource(panelIdx));
    }


     /**
      * Apply is always allowed; saveGeneral sends nothing when nothing has changed.
      */
     @Override
    public boolean canApplyChanges()
    {
        return true;
    }

}
