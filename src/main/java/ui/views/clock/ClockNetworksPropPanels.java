/*
 * Property panels for one clock network, with a single General tab that shows the frequency, the
 * end load count, and the count of start pins or start ports. initPropertyPanels stores the
 * network, then calls createPanels and fills the fields through initGeneralPanel. The general
 * panel's fields are created empty in createGeneralPanel and given text only in initGeneralPanel.
 */
package ui.views.clock;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JPanel;

import ui.data.Selectable;
import ui.data.timing.ClockNetwork;
import ui.dlg.common.PAPropertyPanels;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceAtoD;
import ui.utils.swing.HToolTipUtils;
import ui.utils.swing.text.HTextField;
import ui.views.ProjectTab;

public class ClockNetworksPropPanels extends PAPropertyPanels
{
    /**
     * Index of the only panel; getPanel, getPanelTitle and getPanelResource switch on it.
     */
    public final static int GENERAL_PANEL = 0;

    public final static int PANEL_COUNT = 1;

    private ClockNetwork m_clockNetwork;

    private ScrollableGridPanel m_generalPanel;
    private JLabel m_startPrimitiveType;
    private HTextField m_startPrimitiveCount;
    private HTextField m_loadCountTF;
    private HTextField m_frequencyTF;

    public ClockNetworksPropPanels(ProjectTab tab, Component parent)
    {
        super(tab, parent);
    }

    // return if this property panel is for design object
    protected boolean isDesignObject()
    {
        return false;
    }

    protected void createPropertyPanels()
    {
        createGeneralPanel();
    }

    protected void initPropertyPanels(Selectable object)
    {
        m_clockNetwork = (ClockNetwork)object;
        createPanels();
        initGeneralPanel();
    }

    // return the number of panels to display
    public int getNumOfPanels()
    {
        return(PANEL_COUNT);
    }

    // return an indexed panel
    public JPanel getPanel(int panelIdx)
    {
        JPanel          panel = null;

        switch (panelIdx)
        {
        case GENERAL_PANEL:
            panel = m_generalPanel;
            break;
        default:
            // Any index other than GENERAL_PANEL is left to the base class.
            panel = super.getPanel(panelIdx);
            break;
        }
        return(panel);
    }

    // return the title of an indexed panel
    public String getPanelTitle(int panelIdx)
    {
        String          title = null;

        switch (panelIdx)
        {
        case GENERAL_PANEL:
            title = "General";
            break;
        default:
            title = super.getPanelTitle(panelIdx);
            break;
        }

        return (title);
    }

    public HResource getPanelResource(int panelIdx)
    {
        HResource               resource = null;

        switch (panelIdx)
        {
        case GENERAL_PANEL:
            String          tip = "General";
            resource = PAResourceAtoD.ClockNetworksPropPanels_GENERAL;
            break;
        default:
            resource = super.getPanelResource(panelIdx);
            break;
        }
        return (resource == null) ? null : (resource);
    }

    private void createGeneralPanel()
    {
        m_generalPanel = new ScrollableGridPanel();
        GridPanel panel = m_generalPanel.getGridPanel();

        // Starting at -1 lets each row begin with the same increment, so the first row is 0.
        int                     gridy = -1;

        gridy++;
        m_frequencyTF = panel.createPropertyField(0, gridy, "Frequency:", "", true);
        gridy++;
        m_loadCountTF = panel.createPropertyField(0, gridy, "Load count:", "", true);
        // Reads m_clockNetwork, so this needs the network already stored, which initPropertyPanels
        // does before createPanels.
        int endpointCount = m_clockNetwork.getStartPins().size();
        gridy++;
        m_startPrimitiveCount = panel.createPropertyField(1, gridy, "", "", true);
        // The label sits in column 0 beside the count field in column 1; its text is chosen later,
        // once the network is known.
        m_startPrimitiveType = panel.createLabel(0, gridy, "", m_startPrimitiveCount, null);
    }

    private void initGeneralPanel()
    {
        m_frequencyTF.setText(m_clockNetwork.getFrequency());
        int endLoadCount = m_clockNetwork.getEndLoadCount();
        m_loadCountTF.setText(endLoadCount, true);
        int nStartPins = m_clockNetwork.getStartPins().size();
        int nStartTerms = m_clockNetwork.getStartTerminals().size();
        // Any start pin switches both the label and its tooltip to pins; otherwise ports are
        // assumed.
        m_startPrimitiveType.setText(nStartPins > 0 ? "Start pins:" : "Start ports:");
        HToolTipUtils.setToolTipText(m_startPrimitiveType, nStartPins > 0 ? PAResourceAtoD.ClockNetworksPropPanels_START_PINS : PAResourceAtoD.ClockNetworksPropPanels_START_PORTS);
        // The larger of the two counts is shown, so a network with 2 start pins and 5 start
        // terminals shows 5 under Start pins.
        m_startPrimitiveCount.setText(Math.max(nStartPins, nStartTerms), true);
    }
}
