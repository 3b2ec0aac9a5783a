package ui.generic.panel;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.border.Border;

import sun.font.FontDesignMetrics;

import ui.dlg.common.gridpanel.GridPanel;
import ui.generic.button.HGenericButton;
import ui.generic.checkbox.HGenericCheckBox;
import ui.generic.combobox.HGenericComboBox;
import ui.generic.dlg.HGenericDialog;
import ui.generic.label.HGenericLabel;
import ui.generic.protobuf.HGenericGui;
import ui.generic.radiobutton.HGenericRadioButton;
import ui.generic.radiobutton.HGenericRadioButtonGroup;
import ui.generic.spinner.HGenericSpinner;
import ui.generic.textfield.HGenericFileTextField;
import ui.generic.textfield.HGenericTextField;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.lnf.HLookAndFeelUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HPanel;

/**
 * Grid panel built from a GenericGridPanel protobuf; nested grid panels are built recursively
 * through _createGridPanel and share the same parent dialog.
 */
public class HGenericGridPanel extends GridPanel {
  /*
   * Members
   */
  private HGenericGui.GenericGridPanel m_panelData;
  private HGenericDialog m_parent;
  private boolean m_isDisabled;

  /**
   * Constructor.
   */
  public HGenericGridPanel() {
    super(false);
  }

  public HGenericGridPanel(boolean drawBorder) {
    super(drawBorder);
  }

  public HGenericGridPanel(Border panelBorder, Insets insets) {
    super(panelBorder, insets);
  }

  /**
   * Constructor that renders the panel based on data contained in the given protobuf definition.
   *
   * @param panelData protobuf defining the generic panel
   */
  public HGenericGridPanel(HGenericDialog parent, HGenericGui.GenericGridPanel panelData) {
    super(false);
    m_panelData = panelData;
    m_parent = parent;
    _init();
  }

  /**
   * Create and display the panel components specified in the panel definition.
   */
  private void _init() {
    // Minimum width is set only when there is a title, so a titled border never clips its caption.
    if (m_panelData.hasTitle()) {
      createTitledBorder(m_panelData.getTitle());
      _setMinWidth();
    }
    if (m_panelData.hasTooltip()) {
      setToolTipText(m_panelData.getTooltip());
    }
    if (m_panelData.getComponentsCount() > 0) {
      // Components are created before the disabled flag is applied so that SwingUtils.setEnabled
      // reaches the children just added.
      _createPanelComponents();
    }

    if (m_panelData.hasIsDisabled()) {
      m_isDisabled = m_panelData.getIsDisabled();
      // Only a present and true flag disables; an absent flag leaves the panel enabled.
      if (m_isDisabled) {
        SwingUtils.setEnabled(this, false);
      }
    }
  }

  /**
   * Set the minimum width of the grid panel based on the title width.
   */
  private void _setMinWidth() {
    JLabel tmpLabel = new HLabel("1000%");
    // Measures with a bold font at the default size, matching how the titled border text is drawn.
    Font plainFont = HLookAndFeelUtils.deriveFont(tmpLabel.getFont(), Font.BOLD,
                                                  HLookAndFeelUtils.deriveFontDefaultSize(tmpLabel
                                                                                            .getFont())
                                                      .getSize());
    FontMetrics metrics = FontDesignMetrics.getMetrics(plainFont);
    String title = m_panelData.getTitle();
    int labelWidth = title == null ? 0 : metrics.stringWidth(title);

    // Adds a scaled 20 pixel margin to the title width; e.g. a 140 pixel title at scale 1 gives a
    // minimum width of 160.
    int min_width =
        labelWidth
            + SwingUtils.scaleSize(20.0F);

    setMinWidth(min_width);
  }

  /**
   * Create and display each component in this grid panel.
   */
  private void _createPanelComponents() {
    for (int ii = 0; ii < m_panelData.getComponentsCount(); ii++) {
      HGenericGui.GenericGuiComponent componentData = m_panelData.getComponents(ii);
      
      /*
       * Get location
       */
      int gridx = -1;
      int gridy = -1;
      boolean isLastComp = false;
      
      if (componentData.hasLocation()) {
        HGenericGui.GenericGridLocation locationData = componentData.getLocation();
        
        if (locationData.hasGridx()) {
          gridx = locationData.getGridx();
        }
        
        if (locationData.hasGridy()) {
          gridy = locationData.getGridy();
        }

        // Read only when a location exists; otherwise the component is not last in its row.
        isLastComp = locationData.getIsLastComp();
      }
      
      if (gridx != -1 && gridy != -1) {
        switch (componentData.getComponentCase()) {
          case CHECKBOX:
            _createCheckBox(componentData.getCheckBox(), gridx, gridy, isLastComp);
            break;
            
          case RADIOBUTTONGROUP:
            _createRadioButtonGroup(componentData.getRadioButtonGroup(), gridx, gridy, isLastComp);
            break;
            
          case TEXTFIELD:
            _createTextField(componentData.getTextField(), gridx, gridy, isLastComp);
            break;
           
          case FILETEXTFIELD:
            _createFileTextField(componentData.getFileTextField(), gridx, gridy, isLastComp);
            break;
            
          case COMBOBOX:
            _createComboBox(componentData.getComboBox(), gridx, gridy, isLastComp);
            break;
            
          case LABEL:
            _createLabel(componentData.getLabel(), gridx, gridy, isLastComp);
            break;
            
          case SPINNER:
            _createSpinner(componentData.getSpinner(), gridx, gridy, isLastComp);
            break;

          case BUTTON:
            _createButton(componentData.getButton(), gridx, gridy, isLastComp);
            break;

          case GRIDPANEL:
            _createGridPanel(componentData.getGridPanel(), gridx, gridy, isLastComp);
            break;

          // Component kinds without a case here are silently ignored.
          default:
            break;
        }
      } else {
        HSystem.log("Ignoring GenericGuiComponent with GenericGridLocation = ("+gridx+" , "+gridy+")", false, HSystem.isGuiArchitectOrRegressionMode());
      }
    }
  }

  /**
   * Create and display the grid panel specified in the component definition.
   *
   * @param gridPanelData grid panel protobuf definition
   * @param gridx gridx co-ordinate
   * @param gridy gridy co-ordinate
   * @return grid panel created
   */
  private HGenericGridPanel _createGridPanel(HGenericGui.GenericGridPanel gridPanelData, int gridx,
                                             int gridy, boolean isLastComp) {
    HGenericGridPanel gridPanel = new HGenericGridPanel(m_parent, gridPanelData);
    addComponent(gridx, gridy, gridPanel, isLastComp);
    return gridPanel;
  }

  /**
   * Create and display the text field specified in the component definition.
   *
   * @param textFieldData text field protobuf definition
   * @param gridx gridx co-ordinate
   * @param gridy gridy co-ordinate
   * @return text field created
   */
  private HGenericTextField _createTextField(HGenericGui.GenericTextField textFieldData, int gridx,
                                             int gridy, boolean isLastComp) {
    // Each builder advances gridx per cell it fills, so caption, field, unit and range sit in
    // consecutive columns starting at the given gridx.
    HLabel label = null;
    if (textFieldData.hasCaption()) {
      label = createLabel(gridx++, gridy, textFieldData.getCaption());
    }

    // Field spans one column with weight 2 so it takes most of the spare row width.
    HGenericTextField textField = new HGenericTextField(textFieldData);
    addComponent(gridx++, gridy, 1, GridBagConstraints.LINE_START, 
                 GridBagConstraints.HORIZONTAL,
                                          2, textField);

    if (label != null) {
      label.setLabelFor(textField);
    }

    if (textFieldData.hasUnit()) {
      String unit = textFieldData.getUnit();
      if (Strings.isValid(unit)) {
        HLabel unitLabel = new HLabel(unit);
        addComponent(gridx++, gridy, 1, GridBagConstraints.LINE_START, GridBagConstraints.NONE, 0,
                     unitLabel);
      }
    }else{
      // Without a unit an empty label still takes the unit column, keeping range labels aligned
      // with rows that do have units; a unit that is present but not valid adds no column.
      HLabel unitLabel = new HLabel("");  // empty placeholder unit label
      addComponent(gridx++, gridy, 1, GridBagConstraints.LINE_START, GridBagConstraints.NONE, 0,
                   unitLabel);
    }

    /**
     * Show range if at least one bound is defined then add a range label
     */
    if (textFieldData.hasMinRange() || textFieldData.hasMaxRange()) {
      String minRange = null;
      String maxRange = null;
      
      if (textFieldData.hasMinRange()) {
        minRange = String.valueOf(textFieldData.getMinRange());
      }
      
      if (textFieldData.hasMaxRange()) {
        maxRange = String.valueOf(textFieldData.getMaxRange());
      }

      HLabel suffixLabel = SwingUtils.createRangeLabel(minRange, maxRange);
      // For integer masks with both bounds the range is shown as whole numbers; e.g. 0.0 and 100.0
      // become 0 and 100. A single bound always uses the string form.
      if(minRange != null && maxRange != null && textFieldData.hasMaskEnum() && ( textFieldData.getMaskEnum().equals(HGenericGui.GenericGuiEnums.Mask.INTEGER) ||
          textFieldData.getMaskEnum().equals(HGenericGui.GenericGuiEnums.Mask.INTEGER_POSITIVE) ) ) {
        // The cast truncates toward zero, so a bound of 2.7 shows as 2.
        suffixLabel = SwingUtils.createRangeLabel((int) Float.parseFloat(minRange), (int) Float.parseFloat(maxRange));
      }
      addComponent(gridx++, gridy, 1, GridBagConstraints.LINE_START, GridBagConstraints.NONE, 0,
                   suffixLabel);
    }

    return textField;
  }

  /**
   * Create and display the file text field specified in the component definition.
   *
   * @param fileTextFieldData file text field protobuf definition
   * @param gridx gridx co-ordinate
   * @param gridy gridy co-ordinate
   * @return file text field created
   */
  private HGenericFileTextField _createFileTextField(HGenericGui.GenericFileTextField fileTextFieldData, int gridx,
                                                     int gridy, boolean isLastComp) {
    HLabel label = null;
    if (fileTextFieldData.hasCaption()) {
      label = createLabel(gridx++, gridy, fileTextFieldData.getCaption());
    }

    // The file field receives this panel, and the caption labels its inner text field rather than
    // the wrapper.
    HGenericFileTextField fileTextField = new HGenericFileTextField(this, fileTextFieldData);
    addComponent(gridx++, gridy, 1, GridBagConstraints.LINE_START, 
                 GridBagConstraints.HORIZONTAL,
                                          2, fileTextField);

    if (label != null) {
      label.setLabelFor(fileTextField.getTextField());
    }
    return fileTextField;
  }

  /**
   * Create and display the check box specified in the component definition.
   *
   * @param checkBoxData check box protobuf definition
   * @param gridx gridx co-ordinate
   * @param gridy gridy co-ordinate
   * @return check box created
   */
  private HGenericCheckBox _createCheckBox(HGenericGui.GenericCheckBox checkBoxData, int gridx, int gridy,
                                           boolean isLastComp) {
    HGenericCheckBox checkBox = new HGenericCheckBox(checkBoxData);
    addComponent(gridx++, gridy, checkBox, isLastComp);
    return checkBox;
  }

  /**
   * Create and display the radio button group specified in the component definition.
   *
   * @param radioButtonGroupData radio button group protobuf definition
   * @param gridx gridx co-ordinate
   * @param gridy gridy co-ordinate
   * @return created radio button group
   */
  private HPanel _createRadioButtonGroup(HGenericGui.GenericRadioButtonGroup radioButtonGroupData, int gridx,
                                         int gridy, boolean isLastComp) {
    HLabel label = null;
    if (radioButtonGroupData.hasCaption()) {
      label = createLabel(gridx++, gridy, radioButtonGroupData.getCaption());
    }

    HPanel panel = new HPanel();
    // Any other orientation leaves HPanel's default layout.
    switch (radioButtonGroupData.getOrientation()) {
      case ORIENT_HORIZONTAL:
        panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
        break;

      case ORIENT_VERTICAL:
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        break;

      default:
        break;
    }

    HGenericRadioButtonGroup grp = new HGenericRadioButtonGroup(radioButtonGroupData);

    for (int ii = 0; ii < radioButtonGroupData.getButtonsCount(); ii++) {
      HGenericRadioButton radioButton = new HGenericRadioButton(radioButtonGroupData.getButtons(ii), grp);
      // Each button joins the group for mutual exclusion and the panel for display; an empty list
      // yields an empty panel.
      grp.add(radioButton);
      panel.add(radioButton);
    }

    if (label != null) {
      label.setLabelFor(panel);
    }

    addComponent(gridx++, gridy, panel, isLastComp);
    return panel;
  }

  /**
   * Create and display the combo box specified in the component definition.
   *
   * @param comboBoxData combo box protobuf definition
   * @param gridx gridx co-ordinate
   * @param gridy gridy co-ordinate
   * @return combo box created
   */
  private HGenericComboBox _createComboBox(HGenericGui.GenericComboBox comboBoxData, int gridx, int gridy,
                                           boolean isLastComp) {
    HLabel label = null;
    if (comboBoxData.hasCaption()) {
      label = createLabel(gridx++, gridy, comboBoxData.getCaption());
    }

    HGenericComboBox comboBox = new HGenericComboBox(comboBoxData);
    addComponent(gridx++, gridy, 1, GridBagConstraints.LINE_START, 
                 GridBagConstraints.HORIZONTAL,
                                          2, comboBox);

    if (label != null) {
      label.setLabelFor(comboBox);
    }

    // Unlike text fields and spinners, a combo box without a unit gets no placeholder column.
    if (comboBoxData.hasUnit()) {
      String unit = comboBoxData.getUnit();
      if (Strings.isValid(unit)) {
        HLabel unitLabel = new HLabel(unit);
        addComponent(gridx++, gridy, 1, GridBagConstraints.LINE_START, 
          GridBagConstraints.NONE, 0,
                     unitLabel);
      }
    }
    return comboBox;
  }

  /**
   * Create and display the button specified in the component definition.
   *
   * @param buttonData button protobuf definition
   * @param gridx gridx co-ordinate
   * @param gridy gridy co-ordinate
   * @return button created
   */
  private HGenericButton _createButton(HGenericGui.GenericButton buttonData, int gridx, int gridy, boolean isLastComp) {
    HGenericButton button = new HGenericButton(buttonData);
    addComponent(gridx++, gridy, button, isLastComp);
    return button;
  }

  /**
   * Create and display the label specified in the component definition.
   *
   * @param labelData label protobuf definition
   * @param gridx gridx co-ordinate
   * @param gridy gridy co-ordinate
   * @return label created
   */
  private HGenericLabel _createLabel(HGenericGui.GenericLabel labelData, int gridx, int gridy, boolean isLastComp) {
    HGenericLabel label = new HGenericLabel(labelData);
    addComponent(gridx++, gridy, label, isLastComp);
    return label;
  }

  /**
   * Create and display the spinner specified in the component definition.
   *
   * @param spinnerData spinner protobuf definition
   * @param gridx gridx co-ordinate
   * @param gridy gridy co-ordinate
   * @return spinner created
   */
  private HGenericSpinner _createSpinner(HGenericGui.GenericSpinner spinnerData, int gridx, int gridy,
                                         boolean isLastComp) {
    HLabel label = null;
    if (spinnerData.hasCaption()) {
      label = createLabel(gridx++, gridy, spinnerData.getCaption());
    }

    HGenericSpinner spinner = new HGenericSpinner(spinnerData);
    addComponent(gridx++, gridy, 1, GridBagConstraints.LINE_START, 
        GridBagConstraints.HORIZONTAL, 2, spinner);

    if (label != null) {
      label.setLabelFor(spinner);
    }

    // Same column scheme as text fields: a placeholder unit label keeps the range in the same
    // column.
    if (spinnerData.hasUnit()) {
      String unit = spinnerData.getUnit();
      if (Strings.isValid(unit)) {
        HLabel unitLabel = new HLabel(unit);
        addComponent(gridx++, gridy, 1, GridBagConstraints.LINE_START, 
          GridBagConstraints.NONE, 0,
                     unitLabel);
      }
    }else{
      HLabel unitLabel = new HLabel("");  // empty placeholder unit label
      addComponent(gridx++, gridy, 1, GridBagConstraints.LINE_START, GridBagConstraints.NONE, 0,
                   unitLabel);
    }

        /**
     * Show range if at least one bound is defined then add a range label
     */
    if(spinnerData.hasMinRange() || spinnerData.hasMaxRange()){
      String minRange = null;
      String maxRange = null;

      if(spinnerData.hasMinRange()){
        minRange = String.valueOf(spinnerData.getMinRange());
      }
      if(spinnerData.hasMaxRange()){
        maxRange = String.valueOf(spinnerData.getMaxRange());
      }

      HLabel suffixLabel = SwingUtils.createRangeLabel(minRange, maxRange);

      // Spinners use the NumberMask enum, not Mask, for the same integer display of the range.
      if(minRange != null && maxRange != null && spinnerData.hasMaskEnum() && ( spinnerData.getMaskEnum().equals(HGenericGui.GenericGuiEnums.NumberMask.NUMBER_INTEGER) ||
          spinnerData.getMaskEnum().equals(HGenericGui.GenericGuiEnums.NumberMask.NUMBER_INTEGER_POSITIVE) ) ) {
        suffixLabel = SwingUtils.createRangeLabel((int) Float.parseFloat(minRange), (int) Float.parseFloat(maxRange));
      }
      addComponent(gridx++, gridy, 1, GridBagConstraints.LINE_START, GridBagConstraints.NONE, 0,
                   suffixLabel);
    }
    return spinner;
  }
}
