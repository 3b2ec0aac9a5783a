/*
 * Builds the property view shown for a selected linter tree-table row, made of a "General" tab of
 * property fields and a "Details" tab of HTML text. initPropertyPanels stores the row, builds both
 * panels, then copies the row's rule id, RTL name, message body and file name into the fields and
 * its long description into the details pane. getPanel and getPanelTitle map indexes 0 and 1 to
 * these panels and pass any other index to the base class. The row must be stored before the
 * panels are built, because building reads it.
 */
package ui.views.linter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.text.html.HTMLDocument;

import ui.data.Selectable;
import ui.dlg.common.PAPropertyPanels;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.utils.HSystem;
import ui.utils.html.HtmlUtils;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.text.HEditorPane;
import ui.utils.swing.text.HTextField;
import ui.views.ProjectTab;
import ui.views.workspace.texteditor.HCodeEditorDefaultSettings;

/**
 * This class is responsible for handling the lint rule property panels
 * that are shown when the lint rule is selected.
 */
public class LintRulePropPanels extends PAPropertyPanels {
    
    //
    // Constants
    //
    public static final int GENERAL_PANEL = 0;
    public static final int DETAILS_PANEL = 1;
    
    /**
     * Must match the number of indexes that getPanel and getPanelTitle handle, here 0 and 1.
     */
    public static final int NUM_OF_PANELS = 2;

    //
    // Members
    //
    private ScrollableGridPanel m_generalPanel;
    private JPanel m_detailsPanel;
    
    private HTextField m_nameTF;
    private HTextField m_messageTF;
    private HTextField m_rtlNameTF;
    private HTextField m_fileNameTF;
    
    private HEditorPane m_detailsPane;
    
    /**
     * Row shown in the panels; null until initPropertyPanels assigns it, so the create methods
     * fail with a null pointer if run before that.
     */
    private LinterTreeTableRow m_lintRule;
    
    /**
     * Constructor.
     * @param   tab         Parent tab containing this panel.
     * @param   parent      Parent component.
     */
    public LintRulePropPanels(ProjectTab tab, Component parent) {
        super(tab, parent);
    }
    
    /*
     * (non-Javadoc)
     * @see ui.dlg.common.PAPropertyPanels#isDesignObject()
     */
    @Override
    protected boolean isDesignObject() {
        return false;
    }
    
    /*
     * (non-Javadoc)
     * @see ui.dlg.common.PAPropertyPanels#createPropertyPanels()
     */
    @Override
    protected void createPropertyPanels() {
        createGeneralPanel();
        createDetailsPanel();
    }
    
    /**
     * Create general panel.
     */
    private void createGeneralPanel() {
        m_generalPanel = new ScrollableGridPanel();
        GridPanel gp = m_generalPanel.getGridPanel();
        
        // Fields sit in column 0, one per grid row 0 to 3, each seeded from the stored row.
        m_nameTF = gp.createPropertyField(0, 0, "Name: ", m_lintRule.getRuleId(), false);
        m_rtlNameTF = gp.createPropertyField(0, 1, "RTL Name: ", m_lintRule.getRtlName(), false);
        m_messageTF = gp.createPropertyField(0, 2, "Description: ", m_lintRule.getMessageBody(), false);
        m_fileNameTF = gp.createPropertyField(0, 3, "File Name: ", m_lintRule.getFileName(), true);
    }
    
    /**
     * Create details panel.
     */
    private void createDetailsPanel() {
        m_detailsPane = new HEditorPane(null);
        m_detailsPane.setContentType("text/html");
        // The cast is valid only because setContentType("text/html") above installs Swing's HTML
        // editor kit, which makes getDocument return an HTMLDocument; swapping these two lines
        // would throw a ClassCastException.
        HtmlUtils.addDefaultFontCssRule((HTMLDocument) m_detailsPane.getDocument());
        JScrollPane sp = new HScrollPane(m_detailsPane);
        // White backgrounds are set only when the upgraded look and feel is off, so the upgraded
        // look keeps its own colours.
        if (!HSystem.upgradeLookAndFeel()) {
            m_detailsPane.setBackground(Color.WHITE);
            sp.getViewport().setBackground(Color.WHITE);
        }
        sp.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        sp.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        m_detailsPanel = new JPanel(new BorderLayout());
        m_detailsPanel.add(sp);
        // With display properties honoured, the pane uses the component font set on the next line
        // for HTML text that names no font of its own.
        m_detailsPane.setHonorDisplayProperties(true);
        m_detailsPane.setFont(HCodeEditorDefaultSettings.getDefaults().getFont());
        
        m_detailsPane.setText(m_lintRule.getLongDescription());
    }
    
    /*
     * (non-Javadoc)
     * @see ui.dlg.common.PAPropertyPanels#initPropertyPanels()
     */
    @Override
    protected void initPropertyPanels(Selectable sel) {
        // Assigned first because createPanels and both init methods read this row.
        m_lintRule = (LinterTreeTableRow) sel;
        
        // createGeneralPanel and createDetailsPanel read m_lintRule, so it must be set before this
        // call.
        createPanels();
        // These calls write the row's values into the fields again after they are built, so every
        // field ends up showing the current row.
        initGeneralPanel();
        initDetailsPanel();
    }
    
    /**
     *  Initialize general panel.
     */
    private void initGeneralPanel() {
        m_nameTF.setText(m_lintRule.getRuleId());
        m_rtlNameTF.setText(m_lintRule.getRtlName());
        m_messageTF.setText(m_lintRule.getMessageBody());
        m_fileNameTF.setText(m_lintRule.getFileName());
    }
    
    /**
     * Initialize details panel.
     */
    private void initDetailsPanel() {
        m_detailsPane.setText(m_lintRule.getLongDescription());
    }
    
    /*
     * (non-Javadoc)
     * @see ui.dlg.common.PAPropertyPanels#getNumOfPanels()
     */
    @Override
    public int getNumOfPanels() {
        return NUM_OF_PANELS;
    }
    
    /*
     * (non-Javadoc)
     * @see ui.dlg.common.PAPropertyPanels#getPanel()
     */
    @Override
    public JPanel getPanel(int panelIdx) {
        // Only indexes 0 and 1 return panels from this class; the returned panels are null until
        // initPropertyPanels has built them.
        switch (panelIdx) {
            case GENERAL_PANEL:
                return m_generalPanel;
            case DETAILS_PANEL:
                return m_detailsPanel;
        }
        
        // Indexes outside 0 and 1 fall through to the base class.
        return super.getPanel(panelIdx);
    }

    /*
     * (non-Javadoc)
     * @see ui.dlg.common.PAPropertyPanels#getPanelTitle(int)
     */
    @Override
    public String getPanelTitle(int panelIdx) {
        switch (panelIdx) {
            case GENERAL_PANEL:
                return "General";
            case DETAILS_PANEL:
                return "Details";
        }
        
        // Titles for indexes other than 0 and 1 come from the base class, so every index gets a
        // title.
        return super.getPanelTitle(panelIdx);
    }
}
