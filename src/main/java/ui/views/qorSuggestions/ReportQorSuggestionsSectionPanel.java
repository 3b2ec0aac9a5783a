package ui.views.qorSuggestions;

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
 * A base class for all navigable report detail panels for RQS (Report Qor Suggestions).
 */
public abstract class ReportQorSuggestionsSectionPanel extends ReportSectionPanel implements ActionListener
{
   /** The <code>FloorplanTab</code> this panel has been created from. */
   protected FloorplanTab m_fpTab;
   /** Results tab this section is displaying */
   protected ReportQorSuggestionsResultTab m_resultTab;
   /** The ReportQorSuggestionsData used to populate this panel */
   protected ReportQorSuggestionsData m_qorSuggestionsData;
   /** String to be displayed if the section cannot be built */
   protected String m_infoMessage;
   /** The section name */
   protected String m_hierSectionName;
   /** The panel */
   private HPanel m_panel;

   /**
    * Constructor
    *
    * @param fpTab
    *           The <code>FloorplanTab</code>
    * @param result
    *           The report QoR suggestions data
    */
   public ReportQorSuggestionsSectionPanel(FloorplanTab fpTab, ReportQorSuggestionsResultTab resultTab, String hierSectionName, String sectionName,
      ReportQorSuggestionsData result)
   {
      this(fpTab, resultTab, hierSectionName, sectionName, result, "");
   }

   /**
    * Constructor
    * 
    * @param fpTab
    *           The <code>FloorplanTab</code>
    * @param hierSectionName
    *           The full name of a section if it is hierarchical
    * @param sectionName
    *           The short name of a section if it is hierarchical
    * @param result
    *           The report QoR suggestions data
    * @param infoMessage
    *           String to be displayed if the section cannot be built
    */
   public ReportQorSuggestionsSectionPanel(FloorplanTab fpTab, ReportQorSuggestionsResultTab resultTab, String hierSectionName, String sectionName,
      ReportQorSuggestionsData result, String infoMessage)
   {
      // The superclass is given the short name for display; the hierarchical name is kept in
      // m_hierSectionName.
      super(fpTab, sectionName, true);

      m_fpTab = fpTab;
      m_resultTab = resultTab;
      m_hierSectionName = hierSectionName;
      m_qorSuggestionsData = result;
      m_infoMessage = infoMessage;
      // Loading finishes inside the constructor, so any subclass field assigned after super
      // returns is not yet set while the panel is built.
      finishLoading();
   }

   /**
    * @return the data
    */
   protected ReportQorSuggestionsData getQorSuggestionsData()
   {
      return m_qorSuggestionsData;
   }

   /**
    * @return the current design
    */
   protected Design getDesign()
   {
      // Needs a non-null floorplan tab; getFloorplanTab on the result tab can return null.
      return m_fpTab.getDesign();
   }

   /**
    * @return the part
    */
   protected DeviceInfo getPart()
   {
      return m_fpTab.getDesign().getPart();
   }

   /**
    * @param panel the build panel
    */
   protected void setBuildPanel(HPanel panel)
   {
      m_panel = panel;
   }
   
   /**
    * @return the build panel
    */
   protected HPanel getBuildPanel()
   {
      return m_panel;
   }

   /**
    * Creates tex-field with its property
    * 
    * @param panel
    * @param caption
    *           label of field
    * @param value
    *           Text to be displayed inside field
    * @param gridy
    *           position of text-field inside panel
    * @param lastComp
    * @return text-field
    * @see GridPanel#createPropertyField(int, int, String, String, boolean)
    */
   protected HTextField createPropertyField(GridPanel panel, String caption, String value, int gridy, boolean lastComp)
   {
      HTextField tf = panel.createPropertyField(0, gridy, caption, value, lastComp);
      tf.setBorder(SwingUtils.createEmptyBorder());
      tf.setOpaque(false);
      return tf;
   }

   protected GridPanel getPanel()
   {
      // A new grid panel is created on every call with 3-pixel insets and a transparent
      // background; it is not cached.
      GridPanel panel = new GridPanel(null, new Insets(3, 3, 3, 3));
      panel.setOpaque(false);
      return panel;
   }

   @Override
   public void actionPerformed(ActionEvent e)
   {
      updateToolbar();
   }

   /** {@inheritDoc} */
   @Override
   public void cleanup()
   {
      super.cleanup();
      // The data is released after the superclass cleanup; the build panel is cleaned up last, if
      // one was set.
      m_qorSuggestionsData = null;
         if (m_panel !=null) {
         m_panel.cleanup();
      }
   }
}
