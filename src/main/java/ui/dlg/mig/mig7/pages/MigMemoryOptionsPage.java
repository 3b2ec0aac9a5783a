/*
 * Builds one wizard page per memory controller that shows that controller's mode-register
 * parameters as editable widgets and writes each user edit back into the register objects.
 * addComponents rebuilds the grid through addGroups, which walks the display sequences of the mode
 * register, the optional second mode register and the optional extended mode register.
 * addParameterToGroup creates one panel for each visible parameter and records its widget in
 * m_paramComponents. Every widget listener calls updateParam and then updateParameters. In the IPI
 * flow a checkable group of five chained extra-clock combo boxes is added. onNext refreshes shared
 * data when leaving the last controller's page, and dump writes the visible parameters to a
 * per-controller file.
 */
package ui.dlg.mig.mig7.pages;

import java.awt.Color;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.PrintWriter;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.mig.mig7.MigWizard;
import ui.dlg.mig.mig7.data.MigConfigParam;
import ui.dlg.mig.mig7.data.MigControllerData;
import ui.dlg.mig.mig7.data.MigExtModeRegister;
import ui.dlg.mig.mig7.data.MigModeRegister;
import ui.dlg.mig.mig7.data.MigModeRegister2;
import ui.dlg.mig.mig7.data.MigModeRegisterBaseClass;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceItoN;
import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HCheckableGridPanel;
import ui.utils.swing.radiobutton.HRadioButton;
import ui.utils.swing.spinner.HFloatSpinner;
import ui.utils.swing.spinner.HSpinner;
import ui.utils.swing.text.HEditorPane;
import ui.utils.swing.text.HTextField;

public class MigMemoryOptionsPage extends AbstractMigPage
{
  /**
   * Index of the controller this page edits. It selects the memory name, the controller data and
   * the dump file, and it is appended to the page title.
   */
  private int m_ctrlNum;
  /**
   * Values stored as the controller's user address map. Only ROW_BANK_COL is tested, ignoring
   * case, so any other stored value selects the bank-row button.
   */
  private final String ROW_BANK_COL = "ROW_BANK_COLUMN";
  private final String BANK_ROW_COL = "BANK_ROW_COLUMN";
  
  public MigMemoryOptionsPage(MigWizard wiz, int ctrlNum, String title)
  {
    // The controller number is appended to the given title, so a title of "Page " with ctrlNum 1
    // becomes "Page 1".
    super(wiz, title + ctrlNum, true);
    m_ctrlNum = ctrlNum;
  }

  @Override
  public JComponent createWizardContent()
  {
    JComponent comp = super.createWizardContent();

    // The memory name list must hold an entry at m_ctrlNum, or get throws before the border is
    // set.
    String memName = m_migWizard.getData().getMemoryNameList().get(m_ctrlNum);
    String title = "Memory Options  C" + m_ctrlNum + " - " + getMemoryDisplayName(memName);
    comp.setBorder(SwingUtils.createTitledBorderNoIndent(title));

    return comp;
  }

  @Override
  protected void addComponents()
  {
    // Clearing the grid and resetting m_gridy lets repeated calls rebuild the page from the top
    // instead of appending duplicate groups.
    m_gridContent.clearAll();
    m_gridy = 0;
    addGroups();
    m_gridContent.revalidate();
  }
  
  private void addGroups()
  {
    
    // This group holds only the input clock parameter, so its row counter is never advanced.
    GridPanel clockInputGroup = new GridPanel(SwingUtils.createLineBorder(), new Insets(10,10,10,10));
    int clockInputGroupGridY = 0;
	String tip = "Select Additional Clocks (if required)";
    // This group is created every time but is filled and shown only in the IPI flow.
    HCheckableGridPanel additionalclocksGroup = new HCheckableGridPanel(tip, false, PAResourceItoN.MigMemoryOptionsPage_SELECT_ADDITIONAL_CLOCKS, SwingUtils.createLineBorder(), new Insets(10,10,10,10));
    int additionalclocksGroupGridY = 0;
    
    
    GridPanel group2 = new GridPanel(SwingUtils.createLineBorder(), new Insets(10,10,10,10));
    int group2GridY = 0;
    MigConfigParam rowAddressColParam = null;
    MigModeRegister migModeRegister = m_migWizard.getData().getControllerData(m_ctrlNum).getModeRegisterWidget();
    String text = this.getHtmlText(m_migWizard.getData().getGuiCompName("7seriesControllerModeRegisterInfoLabel"));
  	tip = "Editor Panel";
  	HEditorPane textPanel = new HEditorPane("text/html", "", PAResourceItoN.MigMemoryOptionsPage_EDITOR_PANEL);
    textPanel.setText(text);
    textPanel.setBackground(HColorUtils.getDialogPanelBackground());
    textPanel.setEnabled(false);
    textPanel.setDisabledTextColor(HColorUtils.getLabelForegroundColor(Color.BLACK));
    // The register info text takes row 0 of group2, and the post-increment makes the parameters
    // start at row 1.
    group2.addComponent(0, group2GridY++, 1, 21, 2, 1.0, textPanel);
  
    MigConfigParam clockParam = migModeRegister.getConfigParam("inputClockComboBox");
      // The input clock parameter goes in its own untitled group (addTitle false), apart from the
      // register parameters.
      if (clockParam.isVisible()) {
        addParameterToGroup(migModeRegister, clockParam, clockInputGroup,
            clockInputGroupGridY, false);
      }

      rowAddressColParam = migModeRegister.getConfigParam("rowAddressButton");
      // Decides whether group2 is shown at all. Only visible register parameters set it, so the
      // info text and the address-mapping panel alone never make group2 appear.
      boolean containsParams = false;
      List<String> modRegSeqList = migModeRegister.getDiplaySequence();
      // Each visible parameter takes the next row in display order. Hidden ones are skipped
      // without using a row.
      for (String seq : modRegSeqList) {
        MigConfigParam configParam = migModeRegister.getConfigParam(seq);
        if (configParam.isVisible()) {
          containsParams = true;
          addParameterToGroup(migModeRegister, configParam, group2, group2GridY++,
              true);
        }
      }

      MigModeRegister2 migModeRegister2 = m_migWizard.getData().getControllerData(m_ctrlNum).getModeRegister2Widget();
      // The second mode register is optional. Its visible parameters continue the same row
      // numbering in group2.
      if (migModeRegister2 != null) {
        List<String> modReg2SeqList = migModeRegister2.getDiplaySequence();
        for (String seq : modReg2SeqList) {
          MigConfigParam configParam = migModeRegister2.getConfigParam(seq);
          if (configParam.isVisible()) {
            containsParams = true;
            addParameterToGroup(migModeRegister2, configParam, group2,
                group2GridY++, true);
          }
        }

      }
      MigExtModeRegister migExtModeRegister = m_migWizard.getData().getControllerData(m_ctrlNum).getExtModeRegisterWidget();
	  // The extended mode register is optional too, and its rows follow those of the second
	  // register.
	  if (migExtModeRegister != null) {
        List<String> extModSeqList = migExtModeRegister.getDiplaySequence();
        for (String seq : extModSeqList) {
          MigConfigParam configParam = migExtModeRegister.getConfigParam(seq);
          if (configParam.isVisible()) {
            containsParams = true;
            addParameterToGroup(migExtModeRegister, configParam, group2,
                group2GridY++, true);
          }
        }
      }
      
      String memName = m_migWizard.getData().getMemoryNameList().get(m_ctrlNum);
      // The address-mapping panel is added only for these three memory names, compared ignoring
      // case. It goes in the first row after the last visible parameter.
      if (memName.equalsIgnoreCase("DDR2_SDRAM") || memName.equalsIgnoreCase("DDR3_SDRAM") || memName.equalsIgnoreCase("LPDDR2_SDRAM"))
      {
        addRowAddressColumnParam(group2, rowAddressColParam, group2GridY);
      }

      if(m_migWizard.getData().isIPIFlow()) {
      // Clocking ==============================
	  additionalclocksGroup.setOpaque(false);
      additionalclocksGroup.getCheckBox().setBorder(null);
      additionalclocksGroup.getContentPanel().setBorder(null);
      GridPanel gridPanel = additionalclocksGroup.getContentPanel();
      gridPanel.setOpaque(false);

      text = this.getHtmlText(migModeRegister.getClkDescriptionText());
      tip = "Additional Clock Html Panel";
      gridPanel.addComponent(0, additionalclocksGroupGridY++, getHTMLPanel(text, PAResourceItoN.MigMemoryOptionsPage_ADDITIONAL_CLOCK_HTML_PANEL), true);
      
      List<MigConfigParam> clockingParams = migModeRegister.getExtraClockConfigParams();
      List<String> clockingLabelSuffix  = migModeRegister.getExtraClockSuffixLabel();
      
      // Exactly five extra clocks are built, so clockingParams and clockingLabelSuffix must each
      // hold at least five entries, or get(i) throws.
      int n = 5;
	  HLabel[] clock = new HLabel[n];
	  
      for (int i = 0; i < n; i++) {
    	  clock[i] = new HLabel("Clock " + i);
      }
      HComboBox[] clockCB = new HComboBox[n];

      for(int i=0; i<n; i++) {
    	  MigConfigParam param = clockingParams.get(i);
          clockCB[i]= new HComboBox("Clock"+i, (HResource) null);
          // Each combo lists its parameter's range values and starts on the parameter's current
          // value. This happens before any item listener is attached, so the initial selection
          // updates nothing.
          DefaultComboBoxModel model  = new DefaultComboBoxModel(param.getRangeValues().toArray());
          clockCB[i].setModel(model);
          clockCB[i].setSelectedItem(param.getValue());
      }
	  HTextField[] clockTF = new HTextField[n];
	  
      for(int i=0; i<n; i++) {
    	  // The text fields are kept disabled as read-only displays of each clock's suffix label.
    	  // The disabled text colour keeps them readable.
    	  clockTF[i] = new HTextField("D = 1", (HResource) null);
    	  clockTF[i].setEnabled(false);
    	  clockTF[i].setOpaque(true);
    	  clockTF[i].setDisabledTextColor(HColorUtils.getLabelForegroundColor(Color.BLACK));
    	  clockTF[i].setText(clockingLabelSuffix.get(i));
      }

      // Each clock row puts the label, combo and text field in columns 0, 1 and 2. The row counter
      // advances only after the third component.
      for(int i=0; i<n; i++) {
		  gridPanel.addComponent(0, additionalclocksGroupGridY, clock[i], false);
		  gridPanel.addComponent(1, additionalclocksGroupGridY, clockCB[i], false);
		  gridPanel.addComponent(2, additionalclocksGroupGridY++, clockTF[i], true);
      }
      
      // The checkbox starts from the controller's extra UI clock flag, and the content panel's
      // enabled state follows it.
      additionalclocksGroup.getCheckBox().setSelected(m_migWizard.getData().getControllerData(m_ctrlNum).getExtraUIClock());
      additionalclocksGroup.getContentPanel().setEnabled(additionalclocksGroup.getCheckBox().isSelected());

	  // Stores the flag and then walks the combos in order. When enabled, each selection is
	  // written to the register until the first NONE; the combos after it are forced to NONE and
	  // disabled, and the loop stops. For example, with values A, NONE, B, clock 0 gets A, clock 1
	  // gets NONE, and combo 2 is set to NONE and disabled. When disabled, every clock parameter
	  // is written as NONE, but the combo selections are kept so that re-enabling writes them
	  // back.
	  additionalclocksGroup.getCheckBox().addActionListener(new ActionListener()
	  {
	      public void actionPerformed(ActionEvent e)
	      {
	    	  boolean extraClocksEnabled = additionalclocksGroup.getCheckBox().isSelected();
	          m_migWizard.getData().getControllerData(m_ctrlNum).setExtraUIClock(extraClocksEnabled);
	          additionalclocksGroup.getContentPanel().setEnabled(extraClocksEnabled);
	          for(int i=0; i< n; i++) clockTF[i].setEnabled(false);
	          
			  for(int i=0; i< n; i++) {
			      clockCB[i].setEnabled(extraClocksEnabled);
			      if(extraClocksEnabled) {
					  migModeRegister.updateClockParam(clockingParams.get(i).getName(), clockCB[i].getSelectedValue());
					  if(clockCB[i].getSelectedValue().equals("NONE")){
						  for (int j = i + 1; j < n; j++) {
							  clockCB[j].setSelectedItem("NONE");
							  clockCB[j].setEnabled(false);
						  }
						  break;
					  }
			      }
			      else {
			    	  MigConfigParam param  = clockingParams.get(i);
			    	  migModeRegister.updateClockParam(param.getName(), "NONE");
			      }
			  }
	      }
	  });

	  // Initial enabling follows the same chain as the listeners. With the checkbox on and values
	  // A, B, NONE, C, D, combos 0 to 2 are enabled and 3 to 4 disabled. With it off, all five are
	  // disabled.
	  boolean enableCombo = additionalclocksGroup.getCheckBox().isSelected();
	  for(int i=0; i< n; i++) {
		  // All five listeners share the same combo and text-field arrays, so each can reach the
		  // combos after its own.
		  clockCB[i].addItemListener(new EventListener(i, n, clockCB, clockTF));
		  clockCB[i].setEnabled(enableCombo);
		  clockTF[i].setEnabled(false);
		  if (clockCB[i].getSelectedValue().equalsIgnoreCase("NONE"))
			  enableCombo = false;
      }
      }
	  // Groups are added in a fixed order: input clock, then the extra clocks (IPI only), then the
	  // register parameters only if at least one was visible.
	  addComponent(clockInputGroup);
	  if(m_migWizard.getData().isIPIFlow()) {
		  addComponent(additionalclocksGroup);
	  }
	  if (containsParams)
		  addComponent(group2);
  }
  /**
   * Builds the row-bank-column / bank-row-column radio pair and writes each selection straight
   * into the controller data. The stored user address map must be non-null, since equalsIgnoreCase
   * is called on it.
   */
  private void addRowAddressColumnParam(GridPanel group2, MigConfigParam rowAddressColParam, int grid2Y)
  {
    MigControllerData ctrlData = m_migWizard.getData().getControllerData(m_ctrlNum);
    String userAddressMap = ctrlData.getUserAddressMap();
    GridPanel gp = new GridPanel("Memory Address Mapping Selection");
    gp.setBackground(HColorUtils.getDialogPanelBackground());
    boolean rowBankCol = userAddressMap.equalsIgnoreCase(ROW_BANK_COL);
    // The ButtonGroup makes the two buttons exclusive, so exactly one starts selected and each
    // change leaves one selected.
    ButtonGroup buttonGroup = new ButtonGroup();
    String tip = "RowBank Radio Button";
    HRadioButton rowBank = new HRadioButton(rowBankCol, PAResourceItoN.MigMemoryOptionsPage_ROWBANK_RADIO_BUTTON);
    tip = "BankRow Radio Button";
    HRadioButton bankRow = new HRadioButton(!rowBankCol,PAResourceItoN.MigMemoryOptionsPage_BANKROW_RADIO_BUTTON);
    buttonGroup.add(rowBank);
    buttonGroup.add(bankRow);
    // ChangeListeners also fire for rollover and press changes. The isSelected check means only
    // the newly selected button writes its value, and repeated writes store the same value.
    rowBank.addChangeListener(new ChangeListener()
    {

      @Override
      public void stateChanged(ChangeEvent e)
      {
        if(rowBank.isSelected())
        {
          ctrlData.setUserAddressMap(ROW_BANK_COL);
        }
        
      }
    });
    bankRow.addChangeListener(new ChangeListener()
    {

      @Override
      public void stateChanged(ChangeEvent e)
      {
        if(bankRow.isSelected())
        {
          ctrlData.setUserAddressMap(BANK_ROW_COL);
        }
        
      }
    });
    
    tip = "User Address Text Field";
    // Row 0 holds only the user-address icon and field in columns 1 and 2. Rows 1 and 2 put a
    // radio button in column 0 beside its icon and field.
    gp.createImageIcon(1, 0, m_migWizard.getData().getMigIcon("user_address.png"), false);
    gp.createTextField(2, 0, "","", PAResourceItoN.MigMemoryOptionsPage_USER_ADDRESS_TEXT_FIELD, false, true);

    
    tip = "Row Bank Column";
    gp.addComponent(0, 1, rowBank, false);
    gp.createImageIcon(1, 1, m_migWizard.getData().getMigIcon("row_bank_column.png"), false);
    gp.createTextField(2, 1, "", "", PAResourceItoN.MigMemoryOptionsPage_ROW_BANK_COLUMN, false, true);

    
    tip = "Bank Row Column";
    gp.addComponent(0, 2, bankRow, false);
    gp.createImageIcon(1, 2, m_migWizard.getData().getMigIcon("bank_row_column.png"), false);
    gp.createTextField(2, 2, "", "", PAResourceItoN.MigMemoryOptionsPage_BANK_ROW_COLUMN, false, true);
    
    // The whole mapping panel fills the single group2 row chosen by the caller. The caller does
    // not advance its counter afterwards because nothing follows it.
    group2.addComponent(0, grid2Y, gp, true);
  }

  /**
   * Builds one parameter row: the notes text on the left and a widget on the right, chosen by the
   * parameter's type. The widget is registered in m_paramComponents keyed by the parameter. Every
   * listener writes through modeRegister.updateParam and then calls updateParameters.
   */
  private void addParameterToGroup(final MigModeRegisterBaseClass modeRegister, final MigConfigParam configParam, GridPanel group, int gridy, boolean addTitle)
  {
    final GridPanel paramPanel = new GridPanel(false, new Insets(0, 0, 0, 0));
    paramPanel.setBackground(HColorUtils.getDialogPanelBackground());
    int gridx = 0;
    // Horizontal weight of the widget column: 0.3 by default, 0.1 for checkboxes and 0.2 for
    // spinners.
    double weightx = 0.3;
    
    if (addTitle)
      paramPanel.setBorder(SwingUtils.createTitledBorderNoIndent(configParam.getDescription()));

    String detailedNotes = configParam.getDetailedNotes();
    
    String tip = "Editor Pane";
    // Falls back to the parameter name when there are no valid detailed notes.
    String text = this.getHtmlText(Strings.isValid(detailedNotes) ? detailedNotes : configParam.getName());
    HEditorPane textPanel = new HEditorPane("text/html", "",PAResourceItoN.MigMemoryOptionsPage_EDITOR_PANE);
    textPanel.setText(text);
    textPanel.setBackground(HColorUtils.getDialogPanelBackground());
    textPanel.setEnabled(false);
    textPanel.setDisabledTextColor(HColorUtils.getLabelForegroundColor(Color.BLACK));
    paramPanel.addComponent(gridx++, 0, 1, 21, 2, 1.0, textPanel);
    
    JComponent configComponent;
    tip = "Combo box";
    
    // A string parameter with a range becomes a combo box. Without a range it becomes a text field
    // that commits on its action event.
    if (configParam.isStringType())
    {
      if (configParam.hasRange())
      {
        final HComboBox comboBox = new HComboBox(configParam.getName(), configParam.getRangeValues().toArray(), PAResourceItoN.MigMemoryOptionsPage_COMBO_BOX);
        comboBox.setSelectedItem(configParam.getValue());
        comboBox.addItemListener(new ItemListener()
        {
          @Override
          public void itemStateChanged(ItemEvent e)
          {
            // Item events arrive for both deselection and selection, so only SELECTED is handled.
            // The case-insensitive comparison skips the update when the register already holds the
            // chosen value.
            if (e.getStateChange() == ItemEvent.SELECTED)
            {
              String selectedValue = (String) comboBox.getSelectedItem();
              if (!configParam.getValue().equalsIgnoreCase(selectedValue))
              {
                modeRegister.updateParam(configParam.getName(), selectedValue);
                updateParameters();
              }
            }
          }
        });
        configComponent = comboBox;
      }
      else
      {
        tip = "Text Field";
		final HTextField textField = new HTextField(configParam.getName(), PAResourceItoN.MigMemoryOptionsPage_TEXT_FIELD);
		
        textField.setText(configParam.getValue());
        textField.addActionListener(new ActionListener()
        {
          @Override
          public void actionPerformed(ActionEvent e)
          {
            modeRegister.updateParam(configParam.getName(), textField.getText());
            updateParameters();
          }
        });
        configComponent = textField;
      }
    }
    else if (configParam.isBoolType())
    {
      JCheckBox checkBox = new HCheckBox((HResource) null);
      // The checkbox is ticked when the value is "true" or "1", ignoring case. Edits are written
      // back as "1" or "0", with no unchanged-value guard.
      checkBox.setSelected(configParam.getValue().equalsIgnoreCase("true") || configParam.getValue().equalsIgnoreCase("1"));
      checkBox.addItemListener(new ItemListener()
      {
        @Override
        public void itemStateChanged(ItemEvent e)
        {
          modeRegister.updateParam(configParam.getName(), checkBox.isSelected() ? "1" : "0");
          updateParameters();
        }
      });
      configComponent = checkBox;
      weightx = 0.1;
    }
    else if (configParam.isIntType() || configParam.isFloatType())
    {
      String value = configParam.getValue();
      // A non-numeric value returns before anything is built, so no widget is registered. The
      // caller has already advanced its row index, so that row stays empty.
      if (!Strings.isNumeric(configParam.getValue()))
        return; // Cannot add spinner - not a number
      // A spinner is used only when minimum and maximum differ. When they are equal there is
      // nothing to step through, so a plain text field is used.
      if (configParam.getMinimum() != configParam.getMaximum())
      {
        tip = "Spinner";
        HSpinner spinner;
		
		tip = "Spinner Model";
        // A decimal point picks the float spinner: "2.5" gives HFloatSpinner, while "4" gives an
        // integer SpinnerNumberModel with step 1 between the parameter's bounds.
        if (value.contains("."))
        {
          spinner = new HFloatSpinner((float) Float.valueOf(value), configParam.getMinimum(), configParam.getMaximum(), PAResourceItoN.MigMemoryOptionsPage_SPINNER);
        }
        else
        {
          SpinnerModel model = new SpinnerNumberModel(Integer.valueOf(value).intValue(), configParam.getMinimum(), configParam.getMaximum(), 1);
          spinner = new HSpinner(model, PAResourceItoN.MigMemoryOptionsPage_SPINNER_MODEL);
        }
        // Typed text and model changes are both listened to. Both listeners run the same
        // comparison, so when both see one edit, the first one updates the register and the second
        // finds no difference.
        spinner.addTextValueChangeListener(new HSpinner.TextValueChangeListener()
        {
          @Override
          public void textValueChanged()
          {
            String selectedValue = spinner.getValue().toString();
            if (!configParam.getValue().equalsIgnoreCase(selectedValue))
            {
              modeRegister.updateParam(configParam.getName(), selectedValue);
              updateParameters();
            }
          }
        });
        spinner.addChangeListener(new ChangeListener()
        {
          @Override
          public void stateChanged(ChangeEvent e)
          {
            String selectedValue = spinner.getValue().toString();
            if (!configParam.getValue().equalsIgnoreCase(selectedValue))
            {
              modeRegister.updateParam(configParam.getName(), selectedValue);
              updateParameters();
            }
          }
        });
        configComponent = spinner;
        weightx = 0.2;
      }
      else
      {
        tip = "Text Field 1";
        final HTextField textField = new HTextField(configParam.getName(), PAResourceItoN.MigMemoryOptionsPage_TEXT_FIELD_1);
        
		textField.setText(configParam.getValue());
        textField.addActionListener(new ActionListener()
        {
          @Override
          public void actionPerformed(ActionEvent e)
          {
            modeRegister.updateParam(configParam.getName(), textField.getText());
            updateParameters();
          }
        });
        configComponent = textField;
      }
    }
    else
    {
      // Any other type is shown read-only as a label holding the current value.
      configComponent = new JLabel(configParam.getValue());
    }
    // The widget's enabled state comes from the parameter. The map entry lets the page reach the
    // widget for this parameter after it is built.
    configComponent.setEnabled(configParam.isEnabled());
    m_paramComponents.put(configParam, configComponent);

    paramPanel.addComponent(gridx, 0, 1, 21, 2, weightx, configComponent);
    // Each parameter panel fills column 0 of the caller's row and stretches across the group.
    group.addComponent(0, gridy, paramPanel, true);
	
	    
  }

	// Chains the extra clock combo boxes: choosing NONE resets and disables all later ones.
	private class EventListener implements ItemListener {
		/**
		 * Position of this listener's combo within the shared arrays, whose length is
		 * m_totalCount.
		 */
		int m_index;
		int m_totalCount;
		HComboBox[] m_comboboxes;
		HTextField[] m_textFields;

		public EventListener(int i, int count, HComboBox[] comboBoxes, HTextField[] textFields) {
			m_index = i;
			m_totalCount =  count;
			m_comboboxes = comboBoxes;
			m_textFields = textFields;
		}
		@Override
		public void itemStateChanged(ItemEvent e) {

			// The register is fetched from the wizard data on every event rather than captured
			// when the listener is built.
			MigModeRegister modeRegister = m_migWizard.getData().getControllerData(m_ctrlNum).getModeRegisterWidget();
			List<MigConfigParam> params  = modeRegister.getExtraClockConfigParams();

			// NONE writes NONE for this clock and every later one, and disables the later combos.
			// For example, with five clocks and index 1 set to NONE, clocks 1 to 4 become NONE and
			// combos 2 to 4 are disabled. Any other value is written, and only the next combo is
			// enabled.
			if (m_comboboxes[m_index].getSelectedValue().equals("NONE"))
			{
					modeRegister.updateClockParam(params.get(m_index).getName(), "NONE");
					for (int i = m_index + 1; i < m_totalCount; i++) {
						m_comboboxes[i].setSelectedItem("NONE");
						m_comboboxes[i].setEnabled(false);
						modeRegister.updateClockParam(params.get(i).getName(), "NONE");
					}
			} else {
				modeRegister.updateClockParam(params.get(m_index).getName(), m_comboboxes[m_index].getSelectedValue());
				if( m_index + 1 < m_totalCount)
					m_comboboxes[m_index + 1].setEnabled(true);
			}
			// The text field is refreshed from the register after the update, so it shows the
			// suffix computed for the new value.
			m_textFields[m_index].setText(modeRegister.getExtraClockSuffixLabel().get(m_index));
		}
	}

	@Override
  protected void onNext()
  {
	 // Only the page of the last controller (index getNumOfCtrls() - 1) runs
	 // updateBasedonControllerData, before the normal next step.
	 if(m_ctrlNum == m_migWizard.getData().getNumOfCtrls()-1){
		 m_migWizard.getData().updateBasedonControllerData();
	 }
	 super.onNext();
  }
  
  
  /**
   * Writes every visible parameter of the three registers to this controller's dump file, then the
   * input clock, then the address-mapping parameter as a radio-button entry. The address-mapping
   * parameter is written whenever it is visible, whatever the memory name. If createFileWriter
   * returns null, nothing is written.
   */
  @Override
  protected void dump()
  {
    MigModeRegister migModeRegister = m_migWizard.getData().getControllerData(m_ctrlNum).getModeRegisterWidget();
    MigModeRegister2 migModeRegister2 = m_migWizard.getData().getControllerData(m_ctrlNum).getModeRegister2Widget();
    MigExtModeRegister migExtModeRegister = m_migWizard.getData().getControllerData(m_ctrlNum).getExtModeRegisterWidget();

    
    String fileName = getDumpFileName(m_ctrlNum);
    PrintWriter pw = createFileWriter(fileName);
    if (pw != null)
    {
      List<String> modRegSeqList = migModeRegister.getDiplaySequence();
      for (String seq : modRegSeqList) {
        MigConfigParam configParam = migModeRegister.getConfigParam(seq);

        if (configParam.isVisible()) {
          dumpMig7SeriesData(configParam, pw);
        }
      }

      if(migModeRegister2 != null)
      {
        List<String> modReg2SeqList = migModeRegister2.getDiplaySequence();
        for (String seq : modReg2SeqList) {
          MigConfigParam configParam = migModeRegister2.getConfigParam(seq);
          if (configParam.isVisible()) {
            dumpMig7SeriesData(configParam, pw);
          }
        }
      }
      
      if ( migExtModeRegister != null){
        List<String> extModSeqList = migExtModeRegister.getDiplaySequence();
        for (String seq : extModSeqList) {
          MigConfigParam configParam = migExtModeRegister.getConfigParam(seq);
          if (configParam.isVisible()) {
            dumpMig7SeriesData(configParam, pw);
          }
        }
      } 
    
      MigConfigParam clockParam = migModeRegister.getConfigParam("inputClockComboBox");
      if (clockParam.isVisible()) {
        dumpMig7SeriesData(clockParam, pw);
      }
      
      
      MigConfigParam rowAddressColParam = migModeRegister.getConfigParam("rowAddressButton");
        if (rowAddressColParam.isVisible())
        {
          dumpData(pw, rowAddressColParam.getName(), rowAddressColParam.getDisplayName(), rowAddressColParam.getDetailedNotes(), "RadioButton", rowAddressColParam.getValue(),"NA", rowAddressColParam.isEnabled()?"true":"false");
        }
      pw.close();
    }
  }
}
