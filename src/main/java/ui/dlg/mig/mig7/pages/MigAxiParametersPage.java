/*
 * Builds one wizard page per memory controller that lists that controller's AXI configuration
 * parameters, one grid row per visible parameter, with an editor chosen by the parameter's type.
 * Every edit from a combo box, text field, checkbox or spinner is written into the controller's
 * MigAxiParameters object and then followed by updateParameters(). m_axiParameters is set by
 * addComponents and read by the edit listeners and by dump. Going next leads to the following
 * controller's "Controller Options" page, or after the last controller to "Memory Options0", and
 * can dump the parameters to a file.
 */
package ui.dlg.mig.mig7.pages;

import com.jidesoft.dialog.AbstractDialogPage;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.PrintWriter;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.mig.mig7.MigWizard;
import ui.dlg.mig.mig7.data.MigAxiParameters;
import ui.dlg.mig.mig7.data.MigConfigParam;
import ui.resource.PAResourceItoN;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.spinner.HFloatSpinner;
import ui.utils.swing.spinner.HSpinner;
import ui.utils.swing.text.HTextField;

/**
 * Axi Parameters Page
 */
public class MigAxiParametersPage extends AbstractMigPage {
  /**
   * Index of the controller this page edits; it selects the memory name, the controller data, the
   * next page's title and the dump file name.
   */
  private int m_ctrlNum;
  /**
   * Re-read on each addComponents call; when null the page shows no rows and dump writes an empty
   * file.
   */
  private MigAxiParameters m_axiParameters;
  
  public MigAxiParametersPage(MigWizard wiz, int ctrlNum, String title) {
    // The controller number is appended to the title, so a title T with controller 1 becomes "T1".
    super(wiz, title + ctrlNum, true);
    m_ctrlNum = ctrlNum;
  }
  
   @Override
  public JComponent createWizardContent() {
    JComponent comp = super.createWizardContent();
    
    // The memory name list is indexed by controller number.
    String memName = (String) m_migWizard.getData().getMemoryNameList().get(m_ctrlNum);
    String title = "Axi Parameter Options  C"+m_ctrlNum + " - " + getMemoryDisplayName(memName);
    comp.setBorder(SwingUtils.createTitledBorderNoIndent(title));
    return comp;
  }

  @Override
  protected void addComponents() {
    // Clearing the grid and resetting the row counter keeps a rebuild from adding a second copy of
    // every row.
    m_gridContent.clearAll();
    m_gridy=0;
    
    m_axiParameters = m_migWizard.getData().getControllerData(m_ctrlNum).getAxiParameters();
    
    if(m_axiParameters!=null) {
      for(MigConfigParam configParam: m_axiParameters.getAllConfigParams()) {
        if(configParam.isVisible()) 
          addAxiParameter(configParam);
      }
    } 
  }

  /**
   * Each row puts the notes HTML on the left with weight 1.0 and the editor on the right with
   * weight 0.3, or 0.1 for a checkbox and 0.2 for a spinner.
   */
  private void addAxiParameter(final MigConfigParam configParam) {
    GridPanel gp = new GridPanel(configParam.getDescription());
    int gridx=0;
    double weightx = 0.3;
    gp.addComponent(gridx++, 0, 1, GridBagConstraints.LINE_START, 
                    GridBagConstraints.HORIZONTAL, 1.0,getHTMLPanel(getHtmlText(configParam.getDetailedNotes()),null));
   
    JComponent configComponent;
    
    if (configParam.isStringType()) {
      if(configParam.hasRange()) {
        final JComboBox<String> comboBox = new HComboBox(configParam.getName(), configParam.getRangeValues().toArray(), null);
        comboBox.setSelectedItem(configParam.getValue());
        comboBox.addItemListener(new ItemListener() {
          public void itemStateChanged(ItemEvent e) {
            // Only the SELECTED event is handled, so the DESELECTED event for the previous item
            // does not trigger an update.
            if(e.getStateChange() == ItemEvent.SELECTED) {
              String selectedValue = (String)comboBox.getSelectedItem();
              // The comparison ignores case, so picking a value that differs from the stored one
              // only in case pushes no update.
              if(!configParam.getValue().equalsIgnoreCase(selectedValue))
                updateAxiParam(configParam.getName(), selectedValue);
            } 
          } 
        });
        configComponent = comboBox;
      } else {
        final HTextField textField = new HTextField(configParam.getName(), null);
        textField.setText(configParam.getValue());
        // The value is committed only on an action event such as Enter, not on every keystroke,
        // and is pushed without comparing to the stored value.
        textField.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            updateAxiParam(configParam.getName(), textField.getText());
          }
        });
        configComponent = textField;
      }
    } else if (configParam.isBoolType()) {
      String tip = "Axi Param Checkbox";
      
      final JCheckBox checkBox = new HCheckBox(PAResourceItoN.MigAxiParametersPage_AXI_PARAM_CHECKBOX);
      // The box is checked only for "true" in any case; any other stored value leaves it
      // unchecked.
      checkBox.setSelected(configParam.getValue().equalsIgnoreCase("true")); 
      checkBox.addItemListener(new ItemListener() {
        public void itemStateChanged(ItemEvent e) {
          // Fires on both check and uncheck, writing "true" or "false".
          updateAxiParam(configParam.getName(), checkBox.isSelected()? "true":"false");
        }
      });
      configComponent = checkBox;
      weightx = 0.1;
    } else if (configParam.isIntType() || configParam.isFloatType()) {
      String value = configParam.getValue();
      // A non-numeric value returns before anything is added, so the parameter gets no row and no
      // entry in m_paramComponents.
      if(!Strings.isNumeric(configParam.getValue())) {
        return;
      }
      
      // Equal minimum and maximum means no usable range, so a plain text field is used instead of
      // a spinner.
      if(configParam.getMinimum()!=configParam.getMaximum()) {
        final HSpinner spinner;
        if(configParam.isFloatType()) {
          float val = Float.valueOf(value);
          // The value is clamped into range, e.g. minimum 1, maximum 8 and value 12 give 8,
          // because SpinnerNumberModel rejects an initial value outside its bounds.
          val  = Math.max(configParam.getMinimum(), val);
          val = Math.min(configParam.getMaximum(), val);
          spinner = new HFloatSpinner(val,configParam.getMinimum(),configParam.getMaximum(), null);
        } else {
          int val = Integer.valueOf(value);
          val  = Math.max(configParam.getMinimum(), val);
          val = Math.min(configParam.getMaximum(), val);
          SpinnerModel model = new SpinnerNumberModel(val,configParam.getMinimum(),configParam.getMaximum(),1);
          spinner = new HSpinner(model, null);
        }

        // Typed text and model changes each have a listener; both skip the update when the spinner
        // value already equals the stored value.
        spinner.addTextValueChangeListener( 
                                          new HSpinner.TextValueChangeListener() {
                                            public void textValueChanged() {
                                              String selectedValue = spinner.getValue().toString();
                                              if(!configParam.getValue().equalsIgnoreCase(selectedValue))
                                                updateAxiParam(configParam.getName(),  selectedValue);
                                            }
                                          });
        spinner.addChangeListener(new ChangeListener() {
          public void stateChanged(ChangeEvent e) {
            String selectedValue = spinner.getValue().toString();
            if(!configParam.getValue().equalsIgnoreCase(selectedValue))
              updateAxiParam(configParam.getName(),  selectedValue);
          }
        });
        configComponent = spinner;
        weightx = 0.2;
      } else {
        final HTextField textField = new HTextField(configParam.getName(), null);
        textField.setText(configParam.getValue());
        textField.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            updateAxiParam(configParam.getName(), textField.getText());
          }
        });
        configComponent = textField;
      }
    }
    else {
        // Any other type is shown read-only as a label.
        configComponent = new JLabel(configParam.getValue());
    } 
           
    // Records the editor under its parameter in the map kept by the base page.
    m_paramComponents.put(configParam, configComponent);
    configComponent.setEnabled(configParam.isEnabled());
    gp.addComponent(gridx, 0, 1, GridBagConstraints.LINE_START, 
                    GridBagConstraints.HORIZONTAL, weightx,configComponent);
    
    addComponent(gp);
  }

  /**
   * Stores the new value, then refreshes through the base page after every edit.
   */
  private void updateAxiParam(String paramName ,String paramVal) {
    m_axiParameters.updateParam(paramName, paramVal);
    updateParameters();
  }
  
  @Override protected void onNext() {
    // The last controller has index count minus one, e.g. with two controllers, page 1 is last.
    if(m_ctrlNum == m_migWizard.getData().getNumOfCtrls()-1) {
      // Controller data is folded back into the wizard data before leaving the per-controller
      // pages.
      m_migWizard.getData().updateBasedonControllerData();
      
      MigWizard wizard = m_migWizard;
      MigWizard wizardCopy = m_migWizard;
      AbstractDialogPage next = wizard.getPageByTitle("Memory Options"+ String.valueOf(0));
      // If no page has that title the wizard stays on this page; a found page is reset before it
      // is shown.
      if(next!=null) {
        next.reset();
        m_migWizard.setCurrentPage(next);
      }
    } else { 
      MigWizard wizard = m_migWizard;
      MigWizard wizardCopy = m_migWizard;
      AbstractDialogPage next = wizard.getPageByTitle("Controller Options"+ String.valueOf(m_ctrlNum+1));
      if(next!=null) {
        next.reset();
        m_migWizard.setCurrentPage(next);
      }
    }
    if (HSystem.dumpMig7SeriesData()) {
      // The dump is queued to run after the current event has been handled.
      SwingUtilities.invokeLater(() -> {
        dump();
      });
    }
  }
  /*Method writes to file all the param values of the Mig Axi Parameters Page*/
  @Override
  protected void dump() {
    // Each controller writes its own dump file.
    String fileName = getDumpFileName(m_ctrlNum);
    PrintWriter pw = createFileWriter(fileName);
    if(pw!=null) {
      if (m_axiParameters != null) {
        List<MigConfigParam> parameterList = m_axiParameters.getAllConfigParams();
        for (MigConfigParam param : parameterList) {
          dumpMig7SeriesData(param, pw);
        }
      }
      // The writer is closed even when there were no parameters to write.
      pw.close();
    }
  }

}
