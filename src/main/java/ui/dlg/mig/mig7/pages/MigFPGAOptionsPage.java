/*
 * Builds the FPGA options page of the memory wizard. For each key in a fixed list it looks up the
 * parameter in the wizard's FPGA options data and, if the parameter exists and is visible, adds a
 * titled grid panel with its notes, its bold display name and an editing widget chosen by the
 * parameter's type. Each widget listener sends a changed value through updateFpgaOption, which
 * writes it into the options data and then refreshes the page's parameters. The same key list
 * drives dump, so the page and the dump file list parameters in the same order. onNext sends
 * LPDDR2 designs straight to the IO planning page.
 */
package ui.dlg.mig.mig7.pages;

import com.jidesoft.dialog.AbstractDialogPage;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.PrintWriter;
import java.util.stream.Collectors;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import ui.data.mig7series.mig7constantsi;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.mig.mig7.MigWizard;
import ui.dlg.mig.mig7.data.MigConfigParam;
import ui.dlg.mig.mig7.data.MigFPGAOptions;
import ui.resource.PAResourceItoN;
import ui.utils.Strings;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.spinner.HDoubleSpinner;
import ui.utils.swing.spinner.HFloatSpinner;
import ui.utils.swing.spinner.HSpinner;
import ui.utils.swing.text.HTextField;

public class MigFPGAOptionsPage extends AbstractMigPage {

  /**
   * Re-read from the wizard data on each addComponents call and shared with the widget listeners
   * and dump; dump writes no parameters while it is still null.
   */
  private MigFPGAOptions m_fpgaOptions;

  public MigFPGAOptionsPage(MigWizard wiz, String title) {
    super(wiz, title, true);
  }

  /**
   * The order of these keys sets the order of panels on the page and of entries in the dump; keys
   * with no parameter in the data, or whose parameter is hidden, are skipped.
   */
  private String[] fpgaOptionsList = { mig7constantsi.get_CLOCKSELECTION_COMBOBOX(),
      mig7constantsi.get_REFCLOCK_SELECTION_COMBOBOX(),
      mig7constantsi.get_SYSRESET_POLARITYSELECTION_COMBOBOX(),
      mig7constantsi.get_DEBUGEN_COMBOBOX(),
      mig7constantsi.get_DATADEPTH_EN_COMBOBOX(),
      mig7constantsi.get_INTERNALVREF_CHECKBOX(),
      mig7constantsi.get_LOWPOWER_COMBOBOX(),
      mig7constantsi.get_XADC_COMBOBOX()
  };

  @Override
  protected void addComponents() {
    // Clearing the grid and resetting the row counter lets a rebuild replace the old panels
    // instead of stacking new ones under them.
    m_gridContent.clearAll();
    m_gridy = 0;
    m_fpgaOptions = m_migWizard.getData().getFPGAOptions();
    if (m_fpgaOptions != null) {
      for (String paramName : fpgaOptionsList) {
        MigConfigParam configParam = m_fpgaOptions.getFpgaOptionsParam(paramName);
        if (configParam != null && configParam.isVisible()) {
          addParameter(configParam);
        }
      }
    }
    // Revalidation makes the layout pick up the panels that were just removed and added.
    m_gridContent.revalidate();
  }

  /**
   * Each panel has two rows: row 0 spans both columns with the detailed notes, and row 1 has the
   * bold name in column 0 and the widget in column 1. The widget's weightx is 0.3 by default, 4.0
   * for a check box and 0.2 for a spinner.
   */
  private void addParameter(final MigConfigParam configParam) {
    GridPanel gp = new GridPanel(configParam.getDescription());
    int gridx = 0;
    double weightx = 0.3;
    gp.addComponent(gridx, 0, 2, GridBagConstraints.LINE_START, 2, 2.0,
        getHTMLPanel(getHtmlText(configParam.getDetailedNotes()), null));
    // The post-increment leaves this label in column 0 and moves gridx to 1 for the widget added
    // at the end.
    gp.addComponent(gridx++, 1, 1, GridBagConstraints.LINE_START, 2, 1.0,
        getHTMLPanel(getBoldHtmlText(configParam.getDisplayName()), null));

    JComponent configComponent;
    // Widget choice: a string with a range gets a combo box, a string without one gets a text
    // field, a boolean gets a check box, a number with different min and max gets a spinner, a
    // number with equal min and max gets a text field, and any other type gets a read-only label.
    if (configParam.isStringType()) {
      if (configParam.hasRange()) {
        String tip = "Config Component Checkbox";
        final JComboBox<String> comboBox =  new HComboBox(configParam.getName(), configParam
            .getRangeValues().toArray(), PAResourceItoN.MigFPGAOptionsPage_CONFIG_COMPONENT_CHECKBOX);
        comboBox.setSelectedItem(configParam.getValue());
        comboBox.addItemListener(new ItemListener() {
          public void itemStateChanged(ItemEvent e) {
            // A selection change also fires DESELECTED for the old item, so only SELECTED is
            // handled, and a value equal to the stored one (ignoring case) is not written again.
            if (e.getStateChange() == ItemEvent.SELECTED) {
              String selectedValue = (String) comboBox.getSelectedItem();
              if (!configParam.getValue().equalsIgnoreCase(selectedValue)) {
                updateFpgaOption(configParam.getName(), selectedValue);
              }
            }
          }
        });
        configComponent = comboBox;
      } else {
        final HTextField textField = new HTextField(configParam.getName(), null);
        textField.setText(configParam.getValue());
        // The text field commits only on its action event, typically Enter, not on each keystroke.
        textField.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent evt) {
            updateFpgaOption(configParam.getName(), textField.getText());
          }
        });
        configComponent = textField;
      }
    } else if (configParam.isBoolType()) {
      String tip = "Config Param Checkbox 1";
       final JCheckBox checkBox = new HCheckBox(PAResourceItoN.MigFPGAOptionsPage_CONFIG_PARAM_CHECKBOX_1);
      // Only "true", in any letter case, shows as checked; any other stored value shows unchecked.
      checkBox.setSelected(configParam.getValue().equalsIgnoreCase("true"));
      checkBox.addItemListener(new ItemListener() {
        public void itemStateChanged(ItemEvent e) {
          updateFpgaOption(configParam.getName(), checkBox.isSelected() ? "true" : "false");
        }
      });
      configComponent = checkBox;
      weightx = 4.0;
    } else if (configParam.isIntType() || configParam.isFloatType()) {
      String value = configParam.getValue();
      // A non-numeric value returns before anything is added, so this parameter gets no panel and
      // no entry in m_paramComponents.
      if (!Strings.isNumeric(configParam.getValue())) {
        return;
      }

      // Equal minimum and maximum leave nothing to spin over, so the else branch uses a plain text
      // field.
      if (configParam.getMinimum() != configParam.getMaximum()) {
        final HSpinner spinner;
        // A decimal point in the current value selects the float spinner; a value such as "400"
        // gives HDoubleSpinner(400.0, min, max).
        if (value.contains(".")) {
          spinner = new HFloatSpinner(Float.valueOf(value),
                                             configParam.getMinimum(),
                                             configParam.getMaximum(),
                                             null);
        } else {
          spinner = new HDoubleSpinner(Double.valueOf(value),
                                              Double.valueOf(configParam.getMinimum()),
                                              Double.valueOf(configParam.getMaximum()),
                                              null);
        }

        // Both the text listener and the change listener check the stored value first, so a value
        // that already matches is not written again.
        spinner.addTextValueChangeListener(new HSpinner.TextValueChangeListener() {
          @Override
          public void textValueChanged() {
            String selectedValue = spinnerValueText(configParam, spinner.getValue());
            if (!configParam.getValue().equalsIgnoreCase(selectedValue)) {
              updateFpgaOption(configParam.getName(), selectedValue);
            }
          }
        });

        spinner.addChangeListener(new ChangeListener() {
          public void stateChanged(ChangeEvent evt) {
            String selectedValue = spinnerValueText(configParam, spinner.getValue());
            if (!configParam.getValue().equalsIgnoreCase(selectedValue)) {
              updateFpgaOption(configParam.getName(), selectedValue);
            }
          }
        });

        configComponent = spinner;
        weightx = 0.2;
      } else {
        final HTextField textField = new HTextField(configParam.getName(), null);
        textField.setText(configParam.getValue());
        textField.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent evt) {
            updateFpgaOption(configParam.getName(), textField.getText());
          }
        });
        configComponent = textField;
      }
    } else {
      configComponent = new JLabel(configParam.getValue());
    }

    // A disabled parameter is still shown, but its widget cannot be edited.
    configComponent.setEnabled(configParam.isEnabled());
    m_paramComponents.put(configParam, configComponent);

    gp.addComponent(gridx, 1, 1, GridBagConstraints.LINE_START, 2, weightx, configComponent);
    addComponent(gp);
  }

  /**
   * After the new value is stored, updateParameters refreshes the page from the changed options
   * data.
   */
  private void updateFpgaOption(String paramName, String paramVal) {
    m_fpgaOptions.updateFPGAOption(paramName, paramVal);
    updateParameters();
  }

  /**
   * For integer parameters the spinner's number is rounded, so 12.0 becomes "12" and 12.6 becomes
   * "13". That makes the text compare equal to stored integer strings; other types use toString.
   */
  private static String spinnerValueText(MigConfigParam param, Object value) {
    if (param.isIntType() && value instanceof Number) {
      return String.valueOf(Math.round(((Number) value).doubleValue()));
    }
    return value.toString();
  }

  /**
   * Bold tags are added only when the text has no "<b>" already, so "Clock" becomes "<b>Clock</b>"
   * and already-bold text is left unchanged.
   */
  private String getBoldHtmlText(String text) {
    if (!text.contains("<b>")) {
      text = "<b>"+text+"</b>";
    }
    return getHtmlText(text);
  }

  @Override
  protected void onNext() {
    // LPDDR2 designs jump straight to the IO planning page
    if (m_migWizard.getData().getMemoryNameList().contains("LPDDR2_SDRAM")) {
      // If no page has this title, the wizard stays on the current page and super.onNext is not
      // called.
      AbstractDialogPage next = m_migWizard.getPageByTitle("IO Planning Options");
      if (next != null) {
        m_migWizard.setCurrentPage(next);
      }
    } else {
      super.onNext();
    }
  }

  @Override
  protected void dump() {
    String fileName = getDumpFileName(0);
    PrintWriter pw = createFileWriter(fileName);
    if (pw != null) {
      if (m_fpgaOptions != null) {
        for (String paramName : fpgaOptionsList) {
          MigConfigParam param = m_fpgaOptions.getFpgaOptionsParam(paramName);
          if (param != null && param.isVisible()) {
            // The range text is "NA" by default, the range values joined with ", " when a range
            // exists, or "min-max" for numbers, such as "100-400".
            String rangeValues = "NA";
            if (param.hasRange()) {
              rangeValues = param.getRangeValues().stream().collect(Collectors.joining(", "));
            } else if (param.isIntType() || param.isFloatType()) {
              rangeValues = param.getMinimum() + "-" + param.getMaximum();
            }
            // The display name is passed for both the name and the display-name fields.
            dumpData(pw, param.getDisplayName(), param.getDisplayName(), param.getDetailedNotes(), param.getWidgetType(), param.getValue(), rangeValues, param.isEnabled() ? "true" : "false");
          }
        }
      }
      pw.close();
    }
  }
}
