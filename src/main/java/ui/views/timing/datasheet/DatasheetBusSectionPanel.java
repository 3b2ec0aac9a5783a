/*
 * Shows one bus's datasheet as a vertical split, with the bus table on top and an optional HTML
 * summary below. A toolbar toggle hides or shows the summary. buildPanel creates the table and
 * summary components, and createToolbar creates the toggle button. The constructor then loads the
 * data into the table and fills the summary through updateSummaryPanel, which reveals the summary
 * and its button only when some text was produced.
 */
package ui.views.timing.datasheet;

import com.jidesoft.swing.JideBoxLayout;
import com.jidesoft.swing.JideSplitPane;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JPanel;

import ui.data.timing.DatasheetBus;
import ui.data.timing.DatasheetResults;
import ui.resource.PAResourceAtoD;
import ui.utils.HFootnotePanel;
import ui.utils.jide.HSplitPane;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.navigablereport.ReportSectionPanel;
import ui.utils.swing.panel.HMultilinePanel;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.FloorplanTab;
import ui.views.PAViews;

public class DatasheetBusSectionPanel extends ReportSectionPanel implements ActionListener {
  private DatasheetBusTablePanel m_tablePanel;
  private DatasheetBus m_data;
  // Summary text panel
  private HMultilinePanel m_descriptionTextPanel; // Contains brief description of the data.
  private JComponent m_descriptionComp;
  private HToggleButton m_descriptionToggleButton;
  
  public DatasheetBusSectionPanel(FloorplanTab tab, String displayName, DatasheetResults res, DatasheetBus data) {
    super(tab, displayName);
    // m_tablePanel is assigned only in buildPanel, so this line relies on buildPanel having run
    // inside the superclass constructor. The fields have no initializers, so values set there are
    // not reset afterwards.
    m_tablePanel.setResult(res, data);
    m_data = data;
    // Fills the summary text after the components exist. The toggle button and summary
    // visibility are updated once the text is set.
    updateSummaryPanel();
  }
  
  public FloorplanTab getFloorplanTab() {
    return(FloorplanTab) m_baseTab;
  }
  
  protected HToolBar createToolbar() {
    m_toolBar = new HToolBar(PAViews.TIMING_RESULTS, m_baseTab);
    m_toolBar.setOrientation(1);
    setUpTableSearch("_datasheet_bus_view", m_tablePanel);

    String tip = "Show summary"; 
    HToggleButton descriptionToggleButton = m_toolBar.createBooleanButton("toggle_description", HToolBar.getIcon("toggle_description"), tip, 
                                                                          PAResourceAtoD.DatasheetBusSectionPanel_SHOW_SUMMARY, canShowDescription());
    HToolBar.addActionListener(this, descriptionToggleButton);
    m_descriptionToggleButton = descriptionToggleButton;

    // While the summary text is empty the button stays hidden; updateSummaryPanel shows it once
    // text exists.
    descriptionToggleButton.setVisible(canShowDescription());
    
    super.updateToolbar();
    return m_toolBar;
  }

  public void actionPerformed(ActionEvent event) {
    String cmd = event.getActionCommand();
    if (cmd.equals("toggle_description")) {
      // Flips the summary's visibility without checking canShowDescription.
      m_descriptionComp.setVisible(!m_descriptionComp.isVisible());
    }
  }
  
  protected boolean canShowDescription() {
    // False until createDescriptionComp has run and the summary has non-empty text.
    return m_descriptionTextPanel != null && !m_descriptionTextPanel.getText().isEmpty();
  }

  protected Component buildPanel() {
    JideSplitPane panel = new HSplitPane(JideSplitPane.VERTICAL_SPLIT);;
    ((JideBoxLayout) panel.getLayout()).setResetWhenInvalidate(true);

    m_tablePanel = new DatasheetBusTablePanel(getFloorplanTab());
    // "vary" lets the table take the spare height, while the summary keeps a flexible share.
    panel.add(m_tablePanel, "vary");

    m_descriptionComp = createDescriptionComp();
    panel.add(m_descriptionComp, JideBoxLayout.FLEXIBLE);
    m_descriptionComp.setVisible(canShowDescription());

    return panel;
  }
  
  protected JPanel createDescriptionComp() {
    m_descriptionTextPanel = new HMultilinePanel("");
    return new HFootnotePanel(m_descriptionTextPanel);
  }

  void updateSummaryPanel() {
    boolean haveText = false; 
    StringBuilder builder = new StringBuilder("<table>");
    // Each kept line becomes a two-cell row, split at the first ": " with the colon kept on the
    // label. For example, "Max Delay: 3.2" gives "<td>Max Delay:</td><td>3.2</td>". Lines that
    // contain "Clocked by" are dropped.
    for (String string : m_data.getSummaryLines()) {
      if (!string.contains("Clocked by")) {
        builder.append("<tr><td>").append
                               (string.substring(0, string.indexOf(": ") + 1)).append("</td><td>").append
                               (string.substring(string.indexOf(": ") + 2, string.length())).append("</td></tr>");
        haveText = true;
      }
    }
    builder.append("</table>");
    // If no line was kept, the built table is discarded and the summary panel and button keep
    // their earlier state.
    if (haveText) {
      m_descriptionTextPanel.setText(builder.toString());
      // The null check covers the case where the toolbar, and so the button, has not been created.
      if (m_descriptionToggleButton != null) {
        m_descriptionToggleButton.setSelected(true);
        m_descriptionToggleButton.setVisible(true);
      }
      m_descriptionComp.setVisible(true);
    }
  }

  public void cleanup() {
    if (m_tablePanel != null) {
      m_tablePanel.cleanup(); 
    }
    // The table panel releases its resources before the references are dropped; the base class
    // cleans up last.
    m_tablePanel = null;
    m_data = null;
    super.cleanup();
  }
}
