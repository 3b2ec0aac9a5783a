/*
 * Shows read-only properties of a board in two tabs: a General tab with display name, version,
 * device, package and specification URL, and a Tcl properties tab that the base class builds and
 * fills. initPropertyPanels stores the selected board, builds the panels and then fills both tabs
 * from it. The URL is shown as a link button, and clicking it opens the button's current text
 * through the environment utilities.
 */
package ui.views.systembuilder;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.SwingConstants;

import ui.data.Board;
import ui.data.Selectable;
import ui.dlg.common.PAPropertyPanels;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceAtoD;
import ui.utils.HSystem;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HHyperLinkButton;
import ui.utils.swing.text.HTextField;
import ui.views.ProjectTab;

public class BoardPropPanels extends PAPropertyPanels {

    /**
     * Index of the only panel this class builds itself; every other index is passed to the base
     * class.
     */
    public final static int GENERAL_PANEL = 0;
    private final static int TCL_PROPERTIES_PANEL = 1;

    /**
     * Static, so the value is shared by every instance of this class; createPropertyPanels sets it
     * back to 2 each time panels are built.
     */
    public static int NUM_OF_PANELS = 2;

    private ScrollableGridPanel m_generalPanel;

    private HTextField m_nameTF;
    private HTextField m_versionTF;
    private HTextField m_deviceTF;
    private HTextField m_packageTF;
    /**
     * The button text doubles as the URL that is opened, so whatever initGeneralPanel sets is what
     * a click opens.
     */
    private HHyperLinkButton m_urlButton;

    private Board m_board;

    public BoardPropPanels(ProjectTab projTab, Component parent) {
        super(projTab, parent);
    }

    @Override
    protected boolean isDesignObject() {
        return true;
    }

    @Override
    protected boolean isEditable() {
        return false;
    }

    @Override
    protected void createPropertyPanels() {
        // The General panel is built first so the Tcl panel takes index 1, matching
        // TCL_PROPERTIES_PANEL.
        createGeneralPanel();
        NUM_OF_PANELS = 2;
        createTclPropertiesPanel(TCL_PROPERTIES_PANEL);
    }

    private void createGeneralPanel() {
        m_generalPanel = new ScrollableGridPanel();
        GridPanel gp = m_generalPanel.getGridPanel();

        int gridy = 0;
        // The four read-only fields take rows 0 to 3 in column 0; the URL row follows at row 4.
        m_nameTF = gp.createPropertyField(0, gridy++, "Display name: ", "", false);
        m_versionTF = gp.createPropertyField(0, gridy++, "Version: ", "", false);
        m_deviceTF = gp.createPropertyField(0, gridy++, "Device: ", "", false);
        m_packageTF = gp.createPropertyField(0, gridy++, "Package: ", "", false);

        gp.createLabel(0, gridy, "URL: ", false);
        String tip = "URL";
        m_urlButton = new HHyperLinkButton("", PAResourceAtoD.BoardPropPanels_URL);
        m_urlButton.setHorizontalAlignment(SwingConstants.LEFT);
        m_urlButton.setBorder(SwingUtils.createEmptyBorder());
        // The listener reads the button text when it is clicked, not when it is created, so it
        // follows the board most recently loaded.
        m_urlButton.addActionListener(
                new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        HSystem.getEnvUtils().openHTML(m_generalPanel, m_urlButton.getText());
                    }
                });
        gp.addComponent(1, gridy, m_urlButton, true);
    }

    @Override
    protected void initPropertyPanels(Selectable object) {
        // The cast requires the selection to be a Board, otherwise it throws ClassCastException;
        // the fields filled next only exist once createPanels has run.
        m_board = (Board)object;
        createPanels();
        initGeneralPanel();
        initTclPropertiesPanel(m_board);
    }

    private void initGeneralPanel() {
        m_nameTF.setText(m_board.getDisplayName());
        m_nameTF.setEditable(false);
        m_versionTF.setText(m_board.getVersion());
        // Device and package both come from the board's part, so a board without a part fails
        // here.
        m_deviceTF.setText(m_board.getPart().getDeviceName());
        m_packageTF.setText(m_board.getPart().getPackageName());
        m_urlButton.setText(m_board.getSpecURL());
    }

    @Override
    public int getNumOfPanels() {
        return NUM_OF_PANELS;
    }

    /**
     * Only the General panel is held here; every other index comes from the base class.
     */
    @Override
    public JPanel getPanel(final int panelIdx) {
        switch (panelIdx) {
            case GENERAL_PANEL:
                return m_generalPanel;
            default:
                return super.getPanel(panelIdx);
        }
    }

    @Override
    public String getPanelTitle(final int panelIdx) {
        switch (panelIdx) {
            case GENERAL_PANEL:
                return "General";
            default:
                return super.getPanelTitle(panelIdx);
        }
    }

    /**
     * Gives the General panel its own help resource; all other indexes use the base-class
     * resource.
     */
    @Override
    public HResource getPanelResource(int panelIdx) {
        HResource resource = null;
        String tip = "";
        switch (panelIdx) {
            case GENERAL_PANEL:
                tip = "General";
                resource = PAResourceAtoD.BoardPropPanels_GENERAL;
                break;
            default:
                resource = super.getPanelResource(panelIdx);
                break;
        }
        return resource;
    }

    @Override
    public void onApply(int panel) {
        switch (panel) {
            default:
                super.onApply(panel);
                break;
        }
    }

    /**
     * Cancelling on the General panel reloads its fields from the board before the base class
     * handles the cancel.
     */
    @Override
    public void onCancel(int panel) {
        switch (panel) {
            case GENERAL_PANEL:
                initGeneralPanel();
                break;
            default:
                break;
        }
        super.onCancel(panel);
    }

    /**
     * Every panel reports no changes, which fits isEditable returning false.
     */
    @Override
    public boolean isModified(final int panelIdx) {
        return false;
    }


}
