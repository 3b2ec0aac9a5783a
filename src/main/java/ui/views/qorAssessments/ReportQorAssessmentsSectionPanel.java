package ui.views.qorAssessments;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ui.data.device.model.DeviceInfo;
import ui.dlg.common.gridpanel.GridPanel;
import ui.project.Design;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.navigablereport.ReportSectionPanel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.text.HTextField;
import ui.views.FloorplanTab;

/**
 * Class representing a generic section panel of a RQAResult Object Report.
 *
 */
public abstract class ReportQorAssessmentsSectionPanel extends ReportSectionPanel implements ActionListener {
    protected FloorplanTab m_fpTab; // The floorplan tab to which data does
                                                 // relative to
    protected ReportQorAssessmentsResultTab m_resultTab; // The result Tab
                                                                      // consisting
                                                                      // the
                                                                      // section
                                                                      // panel
    protected ReportQorAssessmentsData m_qorAssessmentsData; // The data
                                                                          // consumed
                                                                          // by
                                                                          // this
                                                                          // section
    protected String m_infoMessage; // The information message that may be
                                                 // printed out if needed
    protected String m_hierSectionName; // The section name in hierarchy
    private HPanel m_panel; // The main panel of this section
    
  /**
   * The constructor with a default empty info message.
   * 
   * @param fpTab the floorplan tab containing the panel
   * @param resultTab the result tab containing the panel
   * @param hierSectionName the section name in hierarchy
   * @param sectionName the section name without hierarchy
   * @param result the section data consumed by the panel
   */
  public ReportQorAssessmentsSectionPanel (FloorplanTab fpTab, ReportQorAssessmentsResultTab resultTab, String hierSectionName, String sectionName, ReportQorAssessmentsData result) {
    this(fpTab, resultTab, hierSectionName, sectionName, result, "");
  }

  
  /**
   * The constructor doing the rest of member initialization. It should be called from the derived class.
   * 
   * @param fpTab the floorplan tab containing the panel
   * @param resultTab the result tab containing the panel
   * @param hierSectionName the section name in hierarchy
   * @param sectionName the section name without hierarchy
   * @param result the section data consumed by the panel
   * @param infoMessage the information message that may be printed out if needed
   */
  public ReportQorAssessmentsSectionPanel (FloorplanTab fpTab, 
          ReportQorAssessmentsResultTab resultTab, 
          String hierSectionName, 
          String sectionName, 
          ReportQorAssessmentsData result,
          String infoMessage) {

    // The last argument is passed as true to the base panel.
    super(fpTab, sectionName, true);

    // Keep a reference of the parent floorplan tab
    m_fpTab = fpTab;

    // Keep a reference of the parent result tab
    m_resultTab = resultTab;

    // Keep the section/sub-section name in hierarchy
    m_hierSectionName = hierSectionName;

    // Keep a reference of object data consumed by this section
    m_qorAssessmentsData = result;

    // Keep a reference of information message 
    m_infoMessage = infoMessage;

    // Build the base panel of this section and all of its components then all 
    // subclasses implementing "ReportSectionPanel" that use this class should 
    // not call "finishLoading()" again at the end of their constructor.
    finishLoading();
  }

  /**
   * Returns the section data consumed by this panel
   * @return the section data
   */
  protected ReportQorAssessmentsData getQorSuggestionsData() {
    return m_qorAssessmentsData;
  }
  
  /**
   * Returns the design which all data of the panel will be relative to
   * @return the design which all data of the panel will be relative to
   */
  protected Design getDesign () {
    // Needs a non-null floorplan tab; getFloorplanTab on the result tab returns null when its view
    // is not a QoR assessments view.
    return m_fpTab.getDesign();
  }
  
  /**
   * Returns a device info object holding all data about a specific device
   * @return a device info object holding all data about a specific device
   */
  protected DeviceInfo getPart () { 
    return m_fpTab.getDesign().getPart();
  }
  
  /**
   * Set the main panel of this section
   * @param panel the main panel of this section.
   */
  protected void  setBuildPanel(HPanel panel) {
    m_panel = panel;
  }
  
  /**
   * Get the main panel of this section.
   * @return the main panel of this section
   */
  protected HPanel getBuildPanel() {
    return m_panel;
  }
  
  /**
   * Create a property text field with a given caption title.
   * 
   * @param panel a grid panel holding the text field
   * @param caption a title of the text field as html string
   * @param value a text value of the text field
   * @param gridy a grid component index in the panel layout
   * @param lastComp true if it is last component in the panel layout, false otherwise
   * @return the property text field created
   */
  protected HTextField createPropertyField(GridPanel panel, String caption, String value, 
          int gridy, boolean lastComp) {
    HTextField tf = panel.createPropertyField(0, gridy, caption, value, lastComp);
    tf.setBorder(SwingUtils.createEmptyBorder());
    tf.setOpaque(false);
    return tf;
  }
  
  /**
   * Creates and returns a grid panel covering its entire area. All components
   * of this grid panel will be left and top aligned.
   * 
   * @return the created grid panel
   */
  protected GridPanel getPanel() {
    // A 3-pixel inset on every side.
    GridPanel panel = new GridPanel(null, new Insets(3, 3, 3, 3));
    panel.setOpaque(false);
    return panel;
  }
  
  @Override
  public void actionPerformed(ActionEvent e)  {
      // Any action on a section panel only refreshes the toolbar.
      updateToolbar();
  }
  
  @Override
  public void cleanup() {
      super.cleanup();
      // The data reference is dropped after the base cleanup runs; the main panel is cleaned up
      // only if one was set.
      m_qorAssessmentsData = null;
      if(m_panel != null)
          m_panel.cleanup();
  }
}
