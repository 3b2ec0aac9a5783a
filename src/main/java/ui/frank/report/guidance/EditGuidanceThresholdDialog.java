/*
 * Dialog with OK and Cancel that edits one guidance threshold value and writes it to the user
 * thresholds file. The constructor parses the threshold's min and max before building content.
 * createActionContent picks a spinner, a masked text field or a true/false combo according to the
 * threshold type, and the later methods read back whichever of those was built. onOK validates the
 * value, checks the target directory and saves. It then queues either a full report reload or
 * open, or a lighter reload of the threshold map, to run after the dialog closes. The owning
 * report is resolved from the parent component's type.
 */
package ui.frank.report.guidance;

import java.awt.Component;
import java.io.File;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import ui.dlg.common.BaseDialog;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frank.frmwork.resource.FrankResource;
import ui.frank.model.guidance.GuidanceThreshold;
import ui.frank.report.helper.FrankReport;
import ui.frank.report.run.profilesummary.ProfileInfo;
import ui.frank.report.summary.run.RunSummaryContainer;
import ui.frank.target.RunSummarySelectable;
import ui.frank.target.helper.FrankTarget;
import ui.frank.util.FrankUtils;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.resource.utils.HResourceUtils;
import ui.utils.HMathUtils;
import ui.utils.file.HFileUtils;
import ui.utils.swing.HFieldWithMetricsAndRange;
import ui.utils.swing.button.HJideButton;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.spinner.HSpinner;
import ui.utils.swing.text.HTextField;
import ui.views.HInternalFrame;

public class EditGuidanceThresholdDialog extends BaseMsgDialog {

  private static final String TITLE = "Edit Guidance Threshold";
  private GuidanceThreshold m_threshold;
  private String m_ruleName;
  private Component m_parent;
  private GuidanceObjectWrapper m_wrapper;
  private File m_userThresholdsFile;
  HTextField m_valueTextField;
  private HSpinner m_valueSpinner;
  private HComboBox m_valueCombo;
  private HCheckBox m_updateGuidanceCB;

  /**
   * Lower bound used by checkValue and the spinner; stays 0 unless the threshold supplies a min.
   */
  private float m_min = 0;
  /**
   * -1 means there is no upper bound; every maximum check first tests m_max >= 0.
   */
  private float m_max = -1;

  /**
   * Decides which of the three value components is built and which one later methods use; for any
   * other type none is built.
   */
  private GuidanceThreshold.TYPE m_type;

  public EditGuidanceThresholdDialog(final GuidanceThreshold threshold,
      final File userThresholdsFile, final String ruleName, final GuidanceObjectWrapper wrapper,
      final Component parent) {
    super(parent, TITLE, BaseDialog.OptionType.OK_CANCEL_OPTION);

    m_threshold = threshold;
    m_ruleName = ruleName;
    m_wrapper = wrapper;
    m_parent = parent;
    m_userThresholdsFile = userThresholdsFile;

    // If no file is given, the path comes from the parent's report; when getReport finds no
    // report, null is passed on to GuidanceUtils.getUserThresholdsFile.
    if (m_userThresholdsFile == null) {
      m_userThresholdsFile = GuidanceUtils.getUserThresholdsFile(getReport());
    }

    m_type = threshold.getType();

    // An empty min or max string keeps the default; text that is not numeric makes Float.valueOf
    // throw NumberFormatException here.
    if (!m_threshold.getMin().isEmpty()) {
      m_min = Float.valueOf(m_threshold.getMin());
    }

    if (!m_threshold.getMax().isEmpty()) {
      m_max = Float.valueOf(m_threshold.getMax());
    }

    init();
  }

  @Override
  protected String getInfoText() {
    // Builds an HTML table with the rule id, the object type and name when the rule name yields an
    // object, and the default value.
    String infoText = "<html><table></tr></thead><tbody>";
    infoText += "<tr><td>Guidance rule:</td><td>" + m_threshold.getId() + "</td></tr>";

    if (!m_ruleName.isEmpty()) {
      final String objectName = GuidanceHelper.getObjectNameFromRule(m_ruleName);

      if (!objectName.isEmpty()) {
        final String objectType = ProfileInfo.getObjectType(m_ruleName);
        infoText += "<tr><td>" + objectType + ":</td><td>" + objectName + "</td></tr>";
      }
    }

    String defaultValue = m_threshold.getDefaultValue();
    final String units = m_threshold.getUnits();

    if (!units.isEmpty()) {
      // Example: default "10" with units "ms" is shown as "10 (ms)".
      defaultValue += " (" + units + ")";
    }

    infoText += "<tr><td>Default setting:</td><td>" + defaultValue + "</td></tr>";

    return infoText;
  }

  @Override
  protected Component createActionContent() {
    int gridy = 0;
    final GridPanel gp = getGridPanel();

    String tip = "Threshold value";
    JLabel label = gp.createLabel(0, gridy, "Threshold value:");
    label.setDisplayedMnemonic('s');

    final String currentValueStr = m_threshold.getCurrentValue();

    Component valueComponent = null;

    switch (m_type) {
      case INTEGER: {
        // The current value must be an integer string, or Integer.valueOf throws. The model starts
        // unbounded with step 1, always gets the min and gets the max only when one exists; the
        // float bounds are truncated, so 2.9 becomes 2.
        final int value = Integer.valueOf(currentValueStr);
        final SpinnerNumberModel model =
            new SpinnerNumberModel(Integer.valueOf(value), null, null, Integer.valueOf(1));
        model.setMinimum(Integer.valueOf((int) m_min));

        if (m_max >= 0) {
          model.setMaximum(Integer.valueOf((int) m_max));
        }

        tip = "Value Spinner";
        m_valueSpinner =
            new HSpinner(model, FrankResource.EditGuidanceThresholdDialog_VALUE_SPINNER);
        ((JSpinner.DefaultEditor) m_valueSpinner.getEditor()).getTextField().setColumns(6);
        valueComponent = m_valueSpinner;

        break;
      }

      case FLOAT: {
        tip = "Value TextField";
        m_valueTextField =
            new HTextField("", FrankResource.EditGuidanceThresholdDialog_VALUE_TEXTFIELD);
        m_valueTextField.setEditable(true);
        m_valueTextField.setName(tip);
        m_valueTextField.setText(currentValueStr);
        // Whatever the mask lets through is checked again in checkValue, which rejects text that
        // is not a valid float.
        m_valueTextField.setMask("0123456789.", true);
        m_valueTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        valueComponent = m_valueTextField;

        break;
      }

      case BOOLEAN: {
        final Vector<String> values = new Vector<String>(2);
        values.add("true");
        values.add("false");
        m_valueCombo = new HComboBox("", values, (HResource) null);
        // Lower-cased so a stored "True" matches the combo item "true".
        m_valueCombo.setSelectedItem(currentValueStr.toLowerCase());
        valueComponent = m_valueCombo;
        break;
      }

      default:
        break;
    }

    label.setLabelFor(valueComponent);

    // With a range, the field is wrapped together with the raw min and max strings; without one,
    // it is added directly to column 1.
    if (m_threshold.hasRange()) {
      tip = "Component With Metrics And Range";
      final HFieldWithMetricsAndRange compMR = new HFieldWithMetricsAndRange(valueComponent,
          m_threshold.getMin(), m_threshold.getMax(),
          FrankResource.EditGuidanceThresholdDialog_COMPONENT_WITH_METRICS_AND_RANGE);
      gp.addComponent(1, gridy, compMR, false);
    } else {
      gp.addComponent(1, gridy, valueComponent, false);
    }

    tip = "Reset threshold to default setting";

    final HJideButton btn = new HJideButton(HIcon.RELOAD.getIcon(),
        tip + " (" + m_threshold.getDefaultValue() + ")",
        FrankResource.EditGuidanceThresholdDialog_RESET_THRESHOLD_TO_DEFAULT_SETTING);
    // Reset changes only the field; nothing is saved until OK.
    btn.addActionListener(e -> resetThreshold());

    gp.addComponent(2, gridy, btn, false);
    // The strut shares the button's cell on this row, and the post-increment moves to the next row
    // only after both are added.
    gp.addComponent(2, gridy++, Box.createHorizontalStrut(200), true);

    // The checkbox state is kept under this preference key and defaults to true; onOK reads it to
    // choose between a full reload and a threshold-only refresh.
    m_updateGuidanceCB = new HCheckBox("Update guidance report",
        "FRANK_GUIDANCE_RELOAD_ON_EDIT_THRESHOLD_PREFERENCE", true,
        FrankResource.EditGuidanceThresholdDialog_UPDATE_GUIDANCE_REPORT);

    tip = "Update the guidance report immediately.";
    m_updateGuidanceCB.setToolTipText(HResourceUtils
        .getDescription(FrankResource.EditGuidanceThresholdDialog_UPDATE_GUIDANCE_REPORT_IMMEDIATELY));
    gp.addComponent(0, gridy++, m_updateGuidanceCB, true);

    gp.addGap(0, gridy);

    return gp;
  }

  /**
   * Only a tree table, a flat table or a run summary container can supply a report; any other
   * parent yields null, and the later methods skip their report work in that case.
   */
  private FrankReport getReport() {
    if (m_parent instanceof GuidanceTreeTablePanel.GuidanceTreeTable) {
      return ((GuidanceTreeTablePanel.GuidanceTreeTable) m_parent).getReport();
    }

    if (m_parent instanceof GuidanceFlatTablePanel.GuidanceFlatTable) {
      return ((GuidanceFlatTablePanel.GuidanceFlatTable) m_parent).getReport();
    }

    if (m_parent instanceof RunSummaryContainer) {
      return ((RunSummaryContainer) m_parent).getRunSummary().getGuidanceReport();
    }

    return null;
  }

  private void resetThreshold() {
    final String value = m_threshold.getDefaultValue();

    switch (m_type) {
      case INTEGER:
        m_valueSpinner.setValue(Integer.valueOf(value));
        break;

      case FLOAT:
        m_valueTextField.setText(Float.valueOf(value));
        break;

      case BOOLEAN:
        m_valueCombo.setSelectedItem(value.toLowerCase());
        break;

      default:
        break;
    }

    setFocusToThreshold();
  }

  private void setFocusToThreshold() {
    switch (m_type) {
      case INTEGER:
        m_valueSpinner.requestFocus();
        break;

      case FLOAT:
        m_valueTextField.requestFocus();
        break;

      case BOOLEAN:
        m_valueCombo.requestFocus();
        break;

      default:
        break;
    }
  }

  /**
   * Returns true only when the new value is within [m_min, m_max], with the max ignored when
   * negative, and differs from the current setting. Otherwise it shows the first failing message
   * and moves focus back to the field. Example with min 0, max 100 and current 10: 150 fails as
   * too large, 10 fails as unchanged, and 20 passes.
   */
  private boolean checkValue() {
    String errorMsg = "";
    final String msgValueStr = "Threshold value '";
    final String msgLessThanStr = "' is less than the minimum '";
    final String msgGreaterThanStr = "' is greater than the maximum ";
    final String msgIsUnchangedStr =
        "' is the same as the current setting.\nPlease change the threshold value or press Cancel.";

    switch (m_type) {
      case INTEGER: {
        final int value = m_valueSpinner.getIntValue();

        if (value < m_min) {
          errorMsg = msgValueStr + value + msgLessThanStr + (int) m_min;
        } else if (m_max >= 0 && value > m_max) {
          errorMsg = msgValueStr + value + msgGreaterThanStr + (int) m_max;
        } else if (value == Integer.valueOf(m_threshold.getCurrentValue())) {
          // no change...
          errorMsg = msgValueStr + value + msgIsUnchangedStr;
        }

        break;
      }
      case FLOAT: {
        final String valueStr = getValue();

        if (!HMathUtils.isValidFloat(valueStr)) {
          errorMsg = msgValueStr + valueStr + "' is not valid";
        } else {
          final float value = Float.valueOf(valueStr);

          if (value < m_min) {
            errorMsg = msgValueStr + value + msgLessThanStr + m_min;
          } else if (m_max >= 0 && value > m_max) {
            errorMsg = msgValueStr + value + msgGreaterThanStr + m_max;
          } else if (Float.valueOf(m_threshold.getCurrentValue()).equals(value)) {
            // no change...
            errorMsg = msgValueStr + value + msgIsUnchangedStr;
          }
        }

        break;
      }

      case BOOLEAN: {
        final String valueStr = getValue();

        // The comparison ignores case, so "TRUE" against a current "true" counts as unchanged.
        if (valueStr.equalsIgnoreCase(m_threshold.getCurrentValue())) {
          // no change...
          errorMsg = msgValueStr + valueStr + msgIsUnchangedStr;
        }

        break;
      }

      // Other types get no check and pass.
      default:
        break;
    }

    if (!errorMsg.isEmpty()) {
      FrankUtils.showInfoMessage(errorMsg, TITLE);
      setFocusToThreshold();
      return false;
    } else {
      return true;
    }
  }

  /**
   * Checks only that the parent directory exists and is writable; the file itself may not exist
   * yet.
   */
  private boolean checkFile(final File userThresholdsFile) {
    String errorMsg = "";
    final File directory = userThresholdsFile.getParentFile();

    if (!directory.exists()) {
      errorMsg = "The directory '" + directory + "' does not exist";
    } else if (!HFileUtils.isWritable(directory)) {
      errorMsg = "The directory '" + directory + "' is not writable";
    }

    if (!errorMsg.isEmpty()) {
      FrankUtils.showInfoMessage(errorMsg, TITLE);
      return false;
    } else {
      return true;
    }
  }

  private String getValue() {
    switch (m_type) {
      case INTEGER:
        return Integer.toString(m_valueSpinner.getIntValue());

      case BOOLEAN:
        return m_valueCombo.getSelectedValue();

      // This branch covers FLOAT and reads the trimmed text field.
      default:
        return m_valueTextField.getText().trim();
    }
  }

  /**
   * Looks up the live threshold in the wrapper's results by rule name, stores the new value,
   * re-adds it under its key and then writes the file. When no threshold is found, the results are
   * saved unchanged.
   */
  private boolean saveUserThresholdsFile(final boolean reload) {
    final String valueStr = getValue();

    final GuidanceResults guidanceResults = m_wrapper.getGuidanceResults();
    final GuidanceThreshold currentThreshold = GuidanceUtils.getThreshold(m_wrapper, m_ruleName);

    if (currentThreshold != null) {
      currentThreshold.setCurrentValue(valueStr);
      guidanceResults.addGuidanceThreshold(currentThreshold.getKey(), currentThreshold);
    }

    if (guidanceResults.saveUserThresholdsFile()) {
      final FrankReport report = getReport();

      if (report != null) {
        final FrankTarget target = report.getFrankTarget();

        if (target instanceof RunSummarySelectable) {
          ((RunSummarySelectable) target).updateUserThresholdsFile(true);
          report.setNeedsRefresh(true, !reload);
        }
      }

      return true;
    }

    return false;
  }

  /**
   * Reloads the report when it already has a view, and otherwise opens it.
   */
  private void updateGuidance() {
    final FrankReport report = getReport();

    if (report != null) {
      if (report.getView() != null) {
        report.reload();
      } else {
        report.open();
      }
    }
  }

  /**
   * Re-reads thresholds from the file into the results map and refreshes any open frame, without
   * reloading the report.
   */
  private void reloadUserThresholds() {
    m_wrapper.getGuidanceResults().updateThresholdMap(m_userThresholdsFile);

    final FrankReport report = getReport();

    if (report != null) {
      final HInternalFrame frame = report.getView();

      if (frame != null) {
        frame.refresh();
      }
    }
  }

  @Override
  public void onOK() {
    // The checks run in order: value, then directory, then save. Each failure returns early so the
    // user can correct the input.
    if (!checkValue()) {
      return;
    }

    if (!checkFile(m_userThresholdsFile)) {
      return;
    }

    // The dialog stays open if the write failed.
    if (!saveUserThresholdsFile(m_updateGuidanceCB.isSelected())) {
      FrankUtils.showInfoMessage("The file '" + m_userThresholdsFile + "' could not be saved", TITLE);
      return;
    }

    // defer reloading and showing the new values until after the dialog closes
    if (m_updateGuidanceCB.isSelected()) {
      SwingUtilities.invokeLater(this::updateGuidance);
    } else {
      SwingUtilities.invokeLater(this::reloadUserThresholds);
    }

    super.onOK();
  }
}
