/*
 * A labeled combo box for the number of concurrent jobs, offering 1 up to the processor count. Its
 * selection is loaded from and saved to user preferences under one of two keys, chosen by whether
 * it serves the multiple-runs wizard; a stored value the list lacks is replaced by a clamped
 * default.
 */
package ui.dlg.experiment;

import java.awt.FlowLayout;
import java.awt.event.ItemListener;

import javax.swing.JLabel;
import javax.swing.JPanel;

import ui.frmwork.UserPreferences;
import ui.resource.PAResourceItoN;
import ui.utils.HSystem;
import ui.utils.html.HtmlUtils;
import ui.utils.swing.combobox.HComboBox;

public class NumJobsChooser extends JPanel {
  private JLabel m_label;
  private HComboBox m_chooser;
  private boolean m_isMultipleRunsWizard;

  public NumJobsChooser(boolean isMultipleRunsWizard) {
    m_isMultipleRunsWizard = isMultipleRunsWizard;
    setLayout(new FlowLayout(FlowLayout.LEFT, 2, 0));
    // With 8 available processors the list holds 1 through 8.
    int numProc = Runtime.getRuntime().availableProcessors();
    String tip = "has";
    tip = "available processors";
    tip = "Specify number of concurrent jobs";
    tip = PAResourceItoN.NumJobsChooser_SPECIFY_NUMBER_OF_CONCURRENT_JOBS.getDescription();
    tip += (". \n");
    // The tooltip adds the host name and its processor count to the description.
    tip += (HSystem.getLocalHostName() + " " + PAResourceItoN.NumJobsChooser_HAS + " " + numProc + " " + PAResourceItoN.NumJobsChooser_AVAILABLE_PROCESSORS);
    tip = HtmlUtils.createHtmlString(tip);
    m_chooser = new HComboBox(PAResourceItoN.NumJobsChooser_NUMBER_OF_JOBS);
    for (int i = 1; i <= numProc; i++) {
      m_chooser.addItem(Integer.valueOf(i));
    }
    m_label = m_chooser.getLabelForComboBox("Number of jobs:", 11);
    m_label.setLabelFor(m_chooser);
    m_label.setDisplayedMnemonic('J');
    add(m_label);
    add(m_chooser);
    m_chooser.setToolTipText(tip);
    m_label.setToolTipText(tip);
  }

  private void setDefaultValue(int totalJobs) {
    int numProc = Runtime.getRuntime().availableProcessors();
    // Clamps to the processor count: with 8 processors, 3 total jobs selects 3 and 20 selects 8.
    Integer val = Integer.valueOf(Math.min(numProc, totalJobs));
    m_chooser.setSelectedItem(val);
  }

  public boolean setValue(int val) {
    // An absent value leaves the current selection unchanged.
    if (!m_chooser.containsItem(val)) {
      return false;
    }
    m_chooser.setSelectedItem(val);
    return true;
  }

  @Override
  public void setEnabled(boolean val) {
    m_label.setEnabled(val);
    m_chooser.setEnabled(val);
  }

  public Integer getValue() {
    return (Integer) m_chooser.getSelectedItem();
  }

  public void loadPreferences(int totalJobs) {
    // Without a stored value totalJobs is used; a value outside the list, such as one saved on a
    // host with more processors, falls back to setDefaultValue.
    int jobs = UserPreferences.sharedInstance().getPreference(m_isMultipleRunsWizard ? "LAUNCH_NUM_JOBS_MULTIPLE_RUNS" : "LAUNCH_NUM_JOBS", totalJobs);
    if (m_chooser.containsItem(jobs)) {
      m_chooser.setSelectedItem(jobs);
    } else {
      setDefaultValue(totalJobs);
    }
  }

  public void savePreferences() {
    UserPreferences.sharedInstance().setPreference(m_isMultipleRunsWizard ? "LAUNCH_NUM_JOBS_MULTIPLE_RUNS" : "LAUNCH_NUM_JOBS", getValue().intValue());
  }

  public static int getPreference(boolean isMultipleRunsWizard) {
    // Defaults to the processor count and is not checked against the list.
    return UserPreferences.sharedInstance().getPreference(isMultipleRunsWizard ? "LAUNCH_NUM_JOBS_MULTIPLE_RUNS" : "LAUNCH_NUM_JOBS", Runtime.getRuntime().availableProcessors());
  }

  public void addItemListener(ItemListener l) {
    m_chooser.addItemListener(l);
  }

  public void removeItemListener(ItemListener l) {
    m_chooser.removeItemListener(l);
  }
}
