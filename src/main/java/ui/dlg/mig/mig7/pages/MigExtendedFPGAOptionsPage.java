/*
 * Rebuilds the page each time its components are added. The grid, the row counter and the
 * component map from AbstractMigPage are reset, then one section is added for each visible option
 * of the wizard's FPGA options. Each editor writes into the shared MigFPGAOptions through
 * updateFpgaOption, which then calls updateParameters so the other editors kept in
 * m_paramComponents can follow. With no FPGA options the page shows only an empty grid.
 */
package ui.dlg.mig.mig7.pages;

import java.awt.GridBagConstraints;
import java.awt.event.ItemEvent;

import javax.swing.JComponent;
import javax.swing.JLabel;

import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.mig.mig7.MigWizard;
import ui.dlg.mig.mig7.data.MigConfigParam;
import ui.dlg.mig.mig7.data.MigFPGAOptions;
import ui.resource.PAResourceItoN;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.text.HTextField;

/**
 * Wizard page with one titled grid section per visible extended FPGA option, in the order the
 * options come; edits are written back into the shared MigFPGAOptions.
 */
public class MigExtendedFPGAOptionsPage extends AbstractMigPage {

  private MigFPGAOptions m_fpgaOptions;

  public MigExtendedFPGAOptionsPage(MigWizard wiz, String title) {
    super(wiz, title, true);
  }

  @Override
  protected void addComponents() {
    // All three are reset together so that a second call does not stack new sections under old
    // ones or leave old editors in the map. The row counter starts again at zero.
    m_gridContent.clearAll();
    m_gridy = 0;
    m_paramComponents.clear();
    m_fpgaOptions = m_migWizard.getData().getFPGAOptions();
    if (m_fpgaOptions != null) {
      for (MigConfigParam configParam : m_fpgaOptions.getExtendedFpgaOptionsParams()) {
        if (configParam.isVisible()) {
          addParameter(configParam);
        }
      }
    }
    m_gridContent.revalidate();
  }

  /**
   * A string option with a range gets a combo box, a boolean a check box, any other editable
   * option a text field committed on Enter.
   */
  private void addParameter(final MigConfigParam configParam) {
    GridPanel gp = new GridPanel(configParam.getDescription());
    // The detailed notes span two columns in row 0. The bold display name and the editor share row
    // 1.
    gp.addComponent(0, 0, 2, GridBagConstraints.LINE_START, 2, 2.0,
        getHTMLPanel(getHtmlText(configParam.getDetailedNotes()), null));
    gp.addComponent(0, 1, 1, GridBagConstraints.LINE_START, 2, 1.0,
        getHTMLPanel(getHtmlText("<b>" + configParam.getDisplayName() + "</b>"), null));

    JComponent configComponent;
    if (configParam.isStringType() && configParam.hasRange()) {
      final HComboBox comboBox = new HComboBox(configParam.getName(), configParam.getRangeValues().toArray(),
          PAResourceItoN.MigExtendedFPGAOptionsPage_COMBO_BOX);
      comboBox.setSelectedItem(configParam.getValue());
      // The initial selection is set before this listener is added, so showing the page writes
      // nothing back.
      comboBox.addItemListener(e -> {
        // Item listeners also fire on deselection, so only SELECTED events count. Picking an item
        // that matches the stored value, ignoring case, is skipped and starts no update and
        // refresh cycle.
        if (e.getStateChange() == ItemEvent.SELECTED && !configParam.getValue().equalsIgnoreCase((String) comboBox.getSelectedItem())) {
          updateFpgaOption(configParam.getName(), (String) comboBox.getSelectedItem());
        }
      });
      configComponent = comboBox;
    } else if (configParam.isBoolType()) {
      final HCheckBox checkBox = new HCheckBox(PAResourceItoN.MigExtendedFPGAOptionsPage_CHECK_BOX);
      // The value "true" in any case, or "1", starts the box checked; any other value, such as
      // "0", starts it unchecked. Changes are always written back as "true" or "false".
      checkBox.setSelected(configParam.getValue().equalsIgnoreCase("true") || configParam.getValue().equals("1"));
      checkBox.addItemListener(e -> updateFpgaOption(configParam.getName(), checkBox.isSelected() ? "true" : "false"));
      configComponent = checkBox;
    } else if (configParam.isStringType() || configParam.isIntType() || configParam.isFloatType()) {
      final HTextField textField = new HTextField(configParam.getName(), PAResourceItoN.MigExtendedFPGAOptionsPage_TEXT_FIELD);
      textField.setText(configParam.getValue());
      // The value is committed only on the action event, that is Enter. Typing and then leaving
      // the field without Enter leaves the option unchanged.
      textField.addActionListener(e -> updateFpgaOption(configParam.getName(), textField.getText()));
      configComponent = textField;
    } else {
      // Options that match none of the types above are shown as a plain label with their current
      // value.
      configComponent = new JLabel(configParam.getValue());
    }

    // Every editor goes into m_paramComponents, disabled or not, keyed by its parameter.
    configComponent.setEnabled(configParam.isEnabled());
    m_paramComponents.put(configParam, configComponent);
    gp.addComponent(1, 1, 1, GridBagConstraints.LINE_START, 2, 1.0, configComponent);
    addComponent(gp);
  }

  /** Stores the value and refreshes every option, since one option can change the others. */
  private void updateFpgaOption(String paramName, String paramVal) {
    m_fpgaOptions.updateFPGAOption(paramName, paramVal);
    updateParameters();
  }
}
