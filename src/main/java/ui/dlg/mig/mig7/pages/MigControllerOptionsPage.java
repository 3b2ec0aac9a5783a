/*
 * Builds and refreshes the wizard page that edits the options of one memory controller, chosen by
 * its index in the wizard data. addComponents sorts that controller's parameters into bordered
 * groups: clock and frequency first, then general options, then ECC and data mask, then the
 * latency-related panels. addParameter turns each visible config parameter into a matching Swing
 * editor, with warning or info rows for a few named parameters. Each editor writes changes back
 * through its owning ControllerParam and then calls the inherited updateParameters. The overridden
 * updateOtherComponents re-texts the frequency label, warnings, combo renderers and footer without
 * rebuilding the editors. onNext validates the controller and routes to the next page, and dump
 * writes a text dump of selected parameters when dumping is switched on.
 */
package ui.dlg.mig.mig7.pages;

import com.jidesoft.dialog.AbstractDialogPage;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import ui.dlg.common.BaseDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.dlg.mig.mig7.MigCreateCustomPartDialog;
import ui.dlg.mig.mig7.MigWizard;
import ui.dlg.mig.mig7.data.ControllerParam;
import ui.dlg.mig.mig7.data.MigConfigParam;
import ui.dlg.mig.mig7.data.MigControllerData;
import ui.dlg.mig.mig7.data.MigDataWidthParam;
import ui.dlg.mig.mig7.data.MigFreqParam;
import ui.dlg.mig.mig7.data.MigMemoryPartParam;
import ui.dlg.mig.mig7.data.MigMemoryTypeParam;
import ui.icon.HIcon;
import ui.resource.PAResourceItoN;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HButton;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.panel.HIconMultilineEditorPanel;
import ui.utils.swing.panel.HIconMultilinePanel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.spinner.HFloatSpinner;
import ui.utils.swing.spinner.HSpinner;
import ui.utils.swing.text.HEditorPane;
import ui.utils.swing.text.HTextField;

/**
 * One instance exists per controller index. The index is appended to the page title passed to the
 * superclass and is used for every lookup into the wizard data.
 */
public class MigControllerOptionsPage extends AbstractMigPage
{
    /**
     * Index of the controller this page edits. It selects the controller data, the entry in the
     * memory name list and the dump file name.
     */
    private int m_ctrlNum;
    /**
     * Footer below the scroll area. It holds only the controller details as HTML and is cleared
     * and refilled on each layout or refresh pass.
     */
    protected GridPanel m_gridfooter;
    /**
     * Set to true at the start of each pass. It is cleared only by a memory part warning, a memory
     * type warning, or a data width warning or error; frequency warnings leave it alone. Its value
     * when the deferred button event runs picks which of two event codes is sent for NEXT.
     */
    private boolean m_enableNext;
    /**
     * Shows the controller frequency in MHz next to the clock period spinner. It is created only
     * when a ClkPeriodParamSpinner parameter is laid out, and updateOtherComponents sets its text
     * on every refresh, so a layout pass must have created it first.
     */
    private JLabel m_clockfreqLabel;
    /**
     * Maps each laid-out config parameter to its owning controller parameter. Refresh code uses it
     * to get from a config parameter back to the owner's native handle (getCPtr) and wrap it in a
     * typed parameter class.
     */
    private HashMap<MigConfigParam, ControllerParam> m_controllerParamMap = new HashMap<>();
    /**
     * The warning and info panels are created hidden in addParameter beside their parameter. Each
     * is shown only when its text is non-empty, and updateOtherComponents later re-texts or hides
     * it without adding new rows.
     */
    private HIconMultilinePanel m_frequencyWarning;
    /**
     * This second frequency warning is an editor panel so that its text can be HTML rendered in
     * orange through getHtmlText.
     */
    private HIconMultilineEditorPanel m_frequencyWarning2;
    private HIconMultilinePanel m_memPartWarning;
    private HIconMultilinePanel m_memTypeWarning;
    private HIconMultilinePanel m_dataWidthWarning;

    /**
     * The index is appended straight onto the title with no separator: for example, title
     * "Controller Options" and index 1 give "Controller Options1".
     */
    public MigControllerOptionsPage(MigWizard wiz, int ctrlNum, String title)
    {
        super(wiz, title + ctrlNum, true);
        m_ctrlNum = ctrlNum;
    }

    /**
     * Creates new content and footer grids and fills them through addComponents. It wraps the
     * content in a scroll panel titled with the controller number and memory display name, and
     * places the footer south of it.
     */
    @Override
    public JComponent createWizardContent()
    {
        // Drops editors from any earlier build, so refresh code never looks up components that are
        // no longer on screen.
        m_paramComponents.clear();
        m_gridContent = new GridPanel(false);
        m_gridfooter = new GridPanel(false);
        // Must run after both grids exist, because addComponents clears and fills the content grid
        // and the footer.
        addComponents();
        m_gridContent.setScrollableTracksViewportWidth(true);
        m_gridContent.setBackground(HColorUtils.getDialogPanelBackground());
        m_gridContent.setOpaque(true);
        HPanel panel = new HPanel(new BorderLayout());
        panel.setBorder(null);
        ScrollableGridPanel sgp = new ScrollableGridPanel(m_gridContent);
        // The scroll reset is queued on the event thread, so it runs only after this method
        // returns and the caller has placed the panel.
        SwingUtilities.invokeLater(() -> sgp.setScrollPosition(new Dimension(0, 0)));
        // Looks up the memory name by controller index, so the memory name list needs at least
        // m_ctrlNum + 1 entries.
        String memName = m_migWizard.getData().getMemoryNameList().get(m_ctrlNum);
        String title = "Options for Controller " + m_ctrlNum + " - " + getMemoryDisplayName(memName);
        sgp.setBorder(SwingUtils.createTitledBorderNoIndent(title));
        panel.add(sgp, BorderLayout.CENTER);
        panel.add(m_gridfooter, BorderLayout.SOUTH);
        return panel;
    }

    /**
     * Rebuilds the whole content grid from the controller's current parameters. Each
     * ControllerParam is sorted into a group by its type number, and each group is laid out as a
     * bordered panel. The latency parameter then gets separate bank-machine and ordering panels
     * plus one panel for its remaining options. Finally the footer is rebuilt and a NEXT button
     * event is queued.
     */
    @Override
    protected void addComponents()
    {
        // Resets layout state for a fresh pass. The next row restarts at 0, and NEXT counts as
        // allowed until some parameter's warning clears the flag.
        m_gridContent.clearAll();
        m_gridy = 0;
        m_enableNext = true;
        MigControllerData ctrlData = m_migWizard.getData().getControllerData(m_ctrlNum);
        ArrayList<ControllerParam> group1 = new ArrayList<>();
        ArrayList<ControllerParam> group2 = new ArrayList<>();
        ArrayList<ControllerParam> group3 = new ArrayList<>();
        ControllerParam latencyParam = null;
        // The branches are checked in order, so a parameter whose type matches more than one
        // number lands in the first matching group. The clock parameter is inserted at index 0,
        // which puts it at the top of group1 whatever its position in the list. Frequency and
        // CCIO-check parameters are appended after it. ECC and data mask go to group3, the latency
        // parameter is held aside, and everything else goes to group2.
        for(ControllerParam controllerParam : ctrlData.getControllerParams())
        {
            if (controllerParam.getParamType() == ctrlData.getClkParamNum())
            {
                group1.add(0, controllerParam);
            }
            else  if ((controllerParam.getParamType() == ctrlData.getFreqParamNum()) ||
                (controllerParam.getParamType() == ctrlData.getCcioCheckNum()))
            {
                group1.add(controllerParam);
            }
            else if ((controllerParam.getParamType() == ctrlData.getEccNum()) ||
                (controllerParam.getParamType() == ctrlData.getDataMaskNum()))
            {
                group3.add(controllerParam);
            }
            else if (controllerParam.getParamType() == ctrlData.getLatencyNum())
            {
                latencyParam = controllerParam;
            }
            else
            {
                group2.add(controllerParam);
            }
        }
        // Groups are laid out in a fixed order. A group with no visible parameter adds no panel,
        // because addGroup adds its panel only when at least one row was used.
        addGroup(group1);
        addGroup(group2);
        addGroup(group3);
        // prepare latency group params
        if (latencyParam != null)
        {
            // Config parameters of the latency owner are matched against these two names
            // case-insensitively. Each match gets its own bordered panel placed before the
            // remaining latency options. A hidden bank or ordering parameter gets no panel and is
            // not added to the remaining list either.
            String bankParamName = "nBankMachineComboBox";
            String orderingParamName = "OrderingComboBox";
            ArrayList<MigConfigParam> latencyParams = new ArrayList<>();
            GridPanel bankGridPanel = null;
            GridPanel orderingGridPanel = null;
            for(MigConfigParam configParam : latencyParam.getAllConfigParams())
            {
                if(bankParamName.equalsIgnoreCase(configParam.getName()))
                {
                    if (configParam.isVisible())
                    {
                        bankGridPanel = new GridPanel(SwingUtils.createLineBorder(), new Insets(10, 10, 10, 10));
                        addParameter(latencyParam, configParam, bankGridPanel, 0);
                    }
                }
                else if(orderingParamName.equalsIgnoreCase(configParam.getName()))
                {
                    if (configParam.isVisible())
                    {
                        orderingGridPanel = new GridPanel(SwingUtils.createLineBorder(), new Insets(10, 10, 10, 10));
                        addParameter(latencyParam, configParam, orderingGridPanel, 0);
                    }
                }
                else
                {
                    latencyParams.add(configParam);
                }
            }
            // Each of the two panels is added only if its parameter was visible, and the bank
            // panel always comes before the ordering panel.
            if (bankGridPanel != null)
            {
                addComponent(bankGridPanel);
            }
            if (orderingGridPanel != null)
            {
                addComponent(orderingGridPanel);
            }
            // now go through laency params
            GridPanel gp = new GridPanel(SwingUtils.createLineBorder(), new Insets(10, 10, 10, 10));
            int gridy = 0;
            for(MigConfigParam configParam : latencyParams)
            {
                if (configParam.isVisible())
                {
                    addParameter(latencyParam, configParam, gp, gridy++);
                }
            }
            // Adds the shared latency panel only when at least one remaining option was visible.
            if (gridy > 0)
            {
                addComponent(gp);
            }
        }
        // Rebuilds the footer from the controller details rendered as HTML.
        m_gridfooter.clearAll();
        String tip = "Grid Footer";
        m_gridfooter.addComponent(0, 0, getHTMLPanel(getHtmlText(ctrlData.getDetails()), PAResourceItoN.MigControllerOptionsPage_GRID_FOOTER), true);
        m_gridContent.revalidate();
        m_gridfooter.revalidate();
        // The lambda reads m_enableNext when it runs on the event queue, so any change to the flag
        // made before then still decides the event code.
        SwingUtilities.invokeLater(() -> fireButtonEvent(m_enableNext ? 3301 : 3302, "NEXT"));
    }

    /**
     * Lays out every visible config parameter of every controller parameter in the group, in list
     * order, inside one bordered panel.
     */
    private void addGroup(ArrayList<ControllerParam> group)
    {
        GridPanel gp = new GridPanel(SwingUtils.createLineBorder(), new Insets(10, 10, 10, 10));
        int gridy = 0;
        for (ControllerParam controllerParam : group)
        {
            for (MigConfigParam configParam : controllerParam.getAllConfigParams())
            {
                if (configParam.isVisible())
                {
                    // The returned row replaces gridy, so each parameter starts below every row
                    // the previous call used, including its warning or info rows.
                    gridy = addParameter(controllerParam, configParam, gp, gridy++);
                }
            }
        }
        // A group in which nothing was visible leaves gridy at 0 and adds no empty panel.
        if (gridy > 0)
        {
            addComponent(gp);
        }
    }
    
    /**
     * Lays out one config parameter one row below gridy. It places a description panel first, then
     * an editor chosen by the parameter's type, then a wrapper or extra row for a few named
     * parameters, then a warning or info row for four named parameters. It records the editor and
     * owner in the two maps and returns the last row it used. A numeric-typed parameter with a
     * non-numeric value returns right after its description, with no editor and no map entries.
     */
    private int addParameter(ControllerParam controllerParam, MigConfigParam configParam, GridPanel gp, int gridy)
    {
        int gridx = 0;
        // Every parameter starts one row lower than the row passed in: for example, gridy 0 is
        // laid out at row 1.
        gridy++;
        JComponent configComponent;
        // Default horizontal weight for the editor column. Checkboxes lower it to 0.1 and spinners
        // to 0.2.
        double weightx = 0.3;
        String detailedNotes = configParam.getDetailedNotes();
        getHtmlText(Strings.isValid(detailedNotes) ? detailedNotes : configParam.getName());
        String tip = "Editor Pane";
        // The description shows the detailed notes when they are valid and falls back to the
        // parameter name otherwise.
        HEditorPane textPanel = getHTMLPanel(getHtmlText(Strings.isValid(detailedNotes) ? detailedNotes : configParam.getName()), PAResourceItoN.MigControllerOptionsPage_EDITOR_PANE);
        // The fixed-latency description goes at column 0 using the short addComponent form. Its
        // label and checkbox are placed one row further down later in this method.
        if(configParam.getName().equalsIgnoreCase("V6FixedLatencyCheck"))
        {
            gp.addComponent(gridx, gridy, textPanel, true);
        }
        else if(configParam.getName().equalsIgnoreCase("V6PhyLatencyComboBox"))
        {
            // The PHY latency description starts at column 2 with weight 0.5, so its editor lands
            // at column 3 after the increment.
            gridx = gridx + 2;
            gp.addComponent(gridx++, gridy, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, 0.5, textPanel);
        }
        else
        {
            // For all other parameters the description sits at column 0 with weight 5, and the
            // editor goes in column 1.
            gp.addComponent(gridx++, gridy, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, 5, textPanel);
        }
        // Chooses the editor by type. A string with a range gets a combo box and a string without
        // one gets a text field. A bool gets a checkbox, and an int or float gets a spinner or a
        // fixed label. Anything else gets a plain label.
        if(configParam.isStringType())
        {
            if(configParam.hasRange())
            {
                tip = "Combo Box";
                // The combo lists the range values and is set to the current value before its
                // listener is attached, so that initial selection triggers no update.
                MigIconComboBox comboBox = new MigIconComboBox(configParam.getName(), configParam.getRangeValues().toArray(), PAResourceItoN.MigControllerOptionsPage_COMBO_BOX);
                comboBox.setSelectedItem(configParam.getValue());
                comboBox.addItemListener(new ItemListener()
                {
                    @Override
                    public void itemStateChanged(ItemEvent e)
                    {
                        // Only SELECTED events are handled, because changing the selection also
                        // fires a DESELECTED event for the old item. The value is compared
                        // case-insensitively, and an unchanged one is not written back.
                        if (e.getStateChange() == ItemEvent.SELECTED)
                        {
                            String selectedValue = (String)comboBox.getSelectedItem();
                            if(!configParam.getValue().equalsIgnoreCase(selectedValue))
                            {
                                controllerParam.updateParam(configParam.getName(), selectedValue);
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
                HTextField textField = new HTextField(configParam.getName(), PAResourceItoN.MigControllerOptionsPage_TEXT_FIELD);
                textField.setText(configParam.getValue());
                // Commits only when the field fires an action event, not on each keystroke, and
                // then writes the whole text back.
                textField.addActionListener(new ActionListener()
                {
                    @Override
                    public void actionPerformed(ActionEvent e)
                    {
                        controllerParam.updateParam(configParam.getName(), textField.getText());
                        updateParameters();
                    }
                });
                configComponent = textField;
            }
        }
        else if(configParam.isBoolType())
        {
            tip = "Controller Checkbox";
            JCheckBox checkBox =  new HCheckBox(PAResourceItoN.MigControllerOptionsPage_CONTROLLER_CHECKBOX);
            // The box starts checked when the value is "true" or "1", in any case, and unchecked
            // otherwise. Every toggle writes "1" or "0" with no comparison against the old value.
            checkBox.setSelected(configParam.getValue().equalsIgnoreCase("true") || configParam.getValue().equalsIgnoreCase("1"));
            checkBox.addItemListener(new ItemListener()
            {
                @Override
                public void itemStateChanged(ItemEvent e)
                {
                    controllerParam.updateParam(configParam.getName(), checkBox.isSelected() ? "1" : "0");
                    updateParameters();
                }
            });
            configComponent = checkBox;
            weightx = 0.1;
        }
        else if(configParam.isIntType() || configParam.isFloatType())
        {
            String value = configParam.getValue();
            // Returns the already incremented row, so the description stays in the grid with no
            // editor beside it and no map entries.
            if (!Strings.isNumeric(configParam.getValue()))
            {
                return gridy;
            }
            // Equal minimum and maximum leave a single allowed value, which is shown as a
            // read-only label with an etched border instead of a spinner.
            if(configParam.getMinimum() != configParam.getMaximum())
            {
                HSpinner spinner;
                // A decimal point in the current value selects the float spinner. Otherwise the
                // spinner uses an integer model with step 1: for example, "2.5" gives a float
                // spinner and "2500" an integer one.
                if(value.contains("."))
                {
                    tip = "Spinner";
                    spinner = new HFloatSpinner(Float.valueOf(value), configParam.getMinimum(), configParam.getMaximum(), PAResourceItoN.MigControllerOptionsPage_SPINNER);
                }
                else
                {
                    SpinnerModel model = new SpinnerNumberModel(Integer.valueOf(value).intValue(), configParam.getMinimum(), configParam.getMaximum(), 1);
                    spinner = new HSpinner(model, PAResourceItoN.MigControllerOptionsPage_SPINNER);
                }
                // Two listeners cover typed text and model changes. Both write back only a
                // non-empty value that differs case-insensitively from the current one, then
                // trigger a refresh.
                spinner.addTextValueChangeListener(new HSpinner.TextValueChangeListener()
                {
                    @Override
                    public void textValueChanged()
                    {
                        String selectedValue = spinner.getValue().toString();
                        if(!selectedValue.isEmpty() && !configParam.getValue().equalsIgnoreCase(selectedValue))
                        {
                            controllerParam.updateParam(configParam.getName(), selectedValue);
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
                        if(!selectedValue.isEmpty() && !configParam.getValue().equalsIgnoreCase(selectedValue))
                        {
                            controllerParam.updateParam(configParam.getName(), selectedValue);
                            updateParameters();
                        }
                    }
                });
                configComponent = spinner;
                weightx = 0.2;
            }
            else
            {
                configComponent = new JLabel(configParam.getValue());
                configComponent.setBorder(BorderFactory.createEtchedBorder());
            }
        }
        else
        {
            configComponent = new JLabel(configParam.getValue());
        }
        // The editor follows the parameter's enabled state. Wrapper panels and warning rows added
        // below are not disabled.
        configComponent.setEnabled(configParam.isEnabled());
        MigControllerData ctrlData = m_migWizard.getData().getControllerData(m_ctrlNum);
        // RLDRAM II and III are matched case-insensitively by memory name. For those memories the
        // part combo is laid out without the custom-part button.
        boolean isRLDMem = (ctrlData.getMemoryName().equalsIgnoreCase("RLDRAM_II") || ctrlData.getMemoryName().equalsIgnoreCase("RLDRAM_III"));
        if(!isRLDMem && configParam.getName().equalsIgnoreCase("MemoryPartCombo"))
        {   // Wrap configComponent and create custom part GridPanel and add below values
            // Stacks the part combo above the Create Custom Part button in a sub-grid that takes
            // the editor column.
            GridPanel memPartComps =    new GridPanel(true, new Insets(3, 3, 3, 3));
            memPartComps.setBackground(HColorUtils.getDialogPanelBackground());
            JComponent createCustom = getCreateCustomParam();
            memPartComps.addComponent(0, 0, configComponent, true);
            memPartComps.addComponent(0, 1, createCustom, true);
            gp.addComponent(gridx, gridy, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, weightx, memPartComps);
        }
        else if(configParam.getName().equalsIgnoreCase("ClkPeriodParamSpinner"))
        {   // Wrap configComponent and Create FrequencyGridPanel and add below values
            // Puts the period spinner, a "ps" unit label and the MHz label in one row, with weight
            // 0.1 for the whole group.
            GridPanel fregComps = new GridPanel(true, new Insets(3, 3, 3, 3));
            fregComps.setBackground(HColorUtils.getDialogPanelBackground());
            // The frequency comes from the controller data: a frequency of 400 would read "400
            // MHz".
            m_clockfreqLabel = new JLabel(m_migWizard.getData().getControllerData(m_ctrlNum).getFrequency() + " MHz");
            m_clockfreqLabel.setBorder(BorderFactory.createEtchedBorder());
            fregComps.addComponent(0, 0, configComponent, false);
            fregComps.createLabel(1, 0, "ps  ");
            fregComps.addComponent(2, 0, m_clockfreqLabel, true);
            gp.addComponent(gridx, gridy, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, 0.1, fregComps);
        }
        else if(configParam.getName().equalsIgnoreCase("V6FixedLatencyCheck"))
        {
            // The fixed-latency control moves one row down and places its display name at column 0
            // and the checkbox at column 1, both with weight 1.0.
            gridy++;
            tip = "Latency Check Label";
            JComponent latencyCheckLabel = getHTMLPanel(getHtmlText(configParam.getDisplayName()), PAResourceItoN.MigControllerOptionsPage_LATENCY_CHECK_LABEL);
            gp.addComponent(gridx++, gridy, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, 1.0, latencyCheckLabel);
            gp.addComponent(gridx, gridy, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, 1.0, configComponent);
        }
        else if(configParam.getName().equalsIgnoreCase("V6PhyLatencyComboBox"))
        {   // if PhyLatency is disabled then show NA as the selected value
            // A disabled PHY latency combo gets "NA" inserted as the first item and selected. The
            // type check skips editors that are not combos, such as labels.
            if(!configParam.isEnabled() && configComponent instanceof HComboBox)
            {
                ((HComboBox) configComponent).insertItemAt("NA", 0);
                ((HComboBox) configComponent).setSelectedItem("NA");
            }
            gp.addComponent(gridx, gridy, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, weightx, configComponent);
        }
        else
        {
            gp.addComponent(gridx, gridy, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, weightx, configComponent);
        }

        // A warning row is added only when the owner's type number matches the expected kind. The
        // owner's native handle is then wrapped in the matching typed class to read its warning
        // text.
        if(configParam.getName().equalsIgnoreCase("ClkPeriodParamSpinner"))
        {
            if(controllerParam.getParamType() == ctrlData.getFreqParamNum())
            {
                MigFreqParam freqParam = new MigFreqParam(controllerParam.getCPtr());
                tip = "Frequency Warning 2";
                String warningText = freqParam.getWaringLabelText();
                String warningText2 = freqParam.getWaringLabel2Text();
                // The panel is first created hidden with empty text and replaced by one carrying
                // text when a warning exists. Either way the field points at the panel that is
                // placed in the grid and later updated.
                m_frequencyWarning = addWarning("");
                m_frequencyWarning.setVisible(false);
                m_frequencyWarning2 = new HIconMultilineEditorPanel(HIcon.WARNING.getMenuIcon(), "", PAResourceItoN.MigControllerOptionsPage_FREQUENCY_WARNING_2);
                m_frequencyWarning2.setVisible(false);
                if(!warningText.isEmpty())
                {
                    m_frequencyWarning = addWarning(warningText);
                    m_frequencyWarning.setVisible(true);
                }
                if (!warningText2.isEmpty())
                {
                    m_frequencyWarning2.setText(getHtmlText(warningText2, "orange"));
                    m_frequencyWarning2.setVisible(true);
                }
                // Only the first panel gets this orange foreground; the second gets its colour
                // from the HTML text. The two panels take the next two rows, and the second row is
                // the one returned.
                Color orange = new Color(214, 116, 24);
                m_frequencyWarning.setForeground(orange);
                m_frequencyWarning.setBorder(BorderFactory.createEmptyBorder());
                m_frequencyWarning2.setBorder(BorderFactory.createEmptyBorder());
                gridy++;
                gp.addComponent(0, gridy++, 0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, 1.0, m_frequencyWarning);
                gp.addComponent(0, gridy, 0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, 1.0, m_frequencyWarning2);
            }
        }
        else if(configParam.getName().equalsIgnoreCase("MemoryPartCombo"))
        {
            if(controllerParam.getParamType() == ctrlData.getMemPartNum())
            {
                MigMemoryPartParam memoryPartParam = new MigMemoryPartParam(controllerParam.getCPtr());
                MigIconComboBox memPartCombo = (MigIconComboBox) configComponent;
                // The cast requires the part editor to be a MigIconComboBox, that is, a string
                // parameter with a range. The renderer marks the listed warning and info parts
                // inside the drop-down.
                memPartCombo.setRenderer(memoryPartParam.getWarningPartsList(), memoryPartParam.getInfoPartsList());
                String warningText = memoryPartParam.getWaringLabelText();
                String infoText = memoryPartParam.getInfoLabelText();
                m_memPartWarning = addWarning("");
                m_memPartWarning.setVisible(false);
                // A warning takes precedence over info text and is the only one of the two that
                // blocks NEXT. Both are shown in the same panel.
                if(!warningText.isEmpty())
                {   // set warning text on label
                    m_enableNext = false;
                    m_memPartWarning = addWarning(warningText);
                    m_memPartWarning.setVisible(true);
                }
                else if(!infoText.isEmpty())
                {   // set information label text
                    m_memPartWarning = addInfo(infoText);
                    m_memPartWarning.setVisible(true);
                }
                m_memPartWarning.setForeground(Color.blue);
                m_memPartWarning.setBorder(BorderFactory.createEmptyBorder());
                gridy++;
                gp.addComponent(0, gridy, 0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, 1.0, m_memPartWarning);
            }
        }
        else if(configParam.getName().equalsIgnoreCase("MemType"))
        {
            if(controllerParam.getParamType() == ctrlData.getMemoryTypeNum())
            {
                // Works like the memory part row but has no info list. A warning blocks NEXT.
                MigMemoryTypeParam memoryTypeParam = new MigMemoryTypeParam(controllerParam.getCPtr());
                MigIconComboBox memTypeCombo = (MigIconComboBox) configComponent;
                memTypeCombo.setRenderer(memoryTypeParam.getWarningPartsList(), new ArrayList<>());
                String warningText = memoryTypeParam.getWaringLabelText();
                m_memTypeWarning = addWarning("");
                m_memTypeWarning.setVisible(false);
                if(!warningText.isEmpty())
                {   // set warning text on label
                    m_enableNext = false;
                    m_memTypeWarning = addWarning(warningText);
                    m_memTypeWarning.setVisible(true);
                }
                m_memTypeWarning.setForeground(Color.blue);
                gridy++;
                gp.addComponent(0, gridy, 0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, 1.0, m_memTypeWarning);
            }
        }
        else if(configParam.getName().equalsIgnoreCase("DATA_WIDTH"))
        {
            if(controllerParam.getParamType() == ctrlData.getDataWidthNum())
            {
                MigDataWidthParam dataWidthParam = new MigDataWidthParam(controllerParam.getCPtr());
                // The data width editor may not be a combo, for example a spinner or a label, so
                // the renderer is set only when it is one.
                if(configComponent instanceof MigIconComboBox)
                {
                    MigIconComboBox dataWidthCombo = (MigIconComboBox) configComponent;
                    dataWidthCombo.setRenderer(dataWidthParam.getWarningDataWidthsList(), new ArrayList<>());
                }
                String warningText = dataWidthParam.getWaringLabelText();
                String errorText = dataWidthParam.getErrorLabelText();
                m_dataWidthWarning = addWarning("");
                m_dataWidthWarning.setVisible(false);
                // A warning is checked first and an error second. Either one blocks NEXT, and both
                // are shown in the same panel.
                if(!warningText.isEmpty())
                {   // set warning text on label
                    m_enableNext = false;
                    m_dataWidthWarning = addWarning(warningText);
                    m_dataWidthWarning.setVisible(true);
                }
                else if(!errorText.isEmpty())
                {   // set error on label
                    m_enableNext = false;
                    m_dataWidthWarning = addWarning(errorText);
                    m_dataWidthWarning.setVisible(true);
                }
                m_dataWidthWarning.setForeground(Color.blue);
                gridy++;
                gp.addComponent(0, gridy, 0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, 1.0, m_dataWidthWarning);
            }
        }
        // Both maps are keyed by the config parameter object. updateOtherComponents reaches
        // editors and owners through these entries rather than rebuilding the layout.
        m_paramComponents.put(configParam, configComponent);
        // stored in map for managing visibility and updation of params
        m_controllerParamMap.put(configParam, controllerParam);
        // Returns the last row used, including warning rows, so that addGroup can chain the next
        // parameter below it.
        return gridy;
    }
    
    /**
     * Refreshes after a value change without rebuilding the editors. It updates the frequency
     * label, the text and visibility of each warning panel, the combo renderers, the NA entry for
     * a disabled PHY latency combo, and the footer, and then queues the NEXT event. Parameters are
     * found by name through the inherited getConfigParam.
     */
    @Override
    protected void updateOtherComponents()
    {
        // set frequency based on clock period
        m_clockfreqLabel.setText(m_migWizard.getData().getControllerData(m_ctrlNum).getFrequency() + " MHz");
        // Recomputes the flag from scratch. Only a memory part warning, a memory type warning, or
        // a data width warning or error clears it again.
        m_enableNext = true;
        MigControllerData ctrlData = m_migWizard.getData().getControllerData(m_ctrlNum);
        // get warning label based on data type
        MigConfigParam freqParam =  getConfigParam("ClkPeriodParamSpinner");
        if(freqParam != null)
        {
            // get controller param from map
            ControllerParam controllerParam = m_controllerParamMap.get(freqParam);
            // The owner comes from the map filled during layout. It is null when the parameter was
            // not laid out on this page, and the block is then skipped.
            if(controllerParam != null && (controllerParam.getParamType() == ctrlData.getFreqParamNum()))
            {
                MigFreqParam freqCtrlParam = new MigFreqParam(controllerParam.getCPtr());
                // get warning labels text
                String warningText = freqCtrlParam.getWaringLabelText();
                String warningText2 = freqCtrlParam.getWaringLabel2Text();
                if(!warningText.isEmpty())
                {   // data is present on warning labels
                    m_frequencyWarning.setVisible(true);
                    m_frequencyWarning.setText(warningText);
                    m_frequencyWarning.setIcon(HIcon.WARNING.getMenuIcon());
                }
                else
                {   // if warning text is empty then hide the component.
                    m_frequencyWarning.setVisible(false);
                }
                if (!warningText2.isEmpty())
                {
                    m_frequencyWarning2.setVisible(true);
                    m_frequencyWarning2.setText(getHtmlText(warningText2, "orange"));
                    m_frequencyWarning2.setIcon(HIcon.WARNING.getMenuIcon());
                }
                else
                {   // if warning text is empty then hide the component.
                    m_frequencyWarning2.setVisible(false);
                }
            }
        }
        // get warning label based on data type
        MigConfigParam memoryPart =  getConfigParam("MemoryPartCombo");
        if(memoryPart != null)
        {
            // get controller param from map
            ControllerParam controllerParam = m_controllerParamMap.get(memoryPart);
            if(controllerParam != null && (controllerParam.getParamType() == ctrlData.getMemPartNum()))
            {
                MigMemoryPartParam memoryPartParam = new MigMemoryPartParam(controllerParam.getCPtr());
                JComponent component = m_paramComponents.get(memoryPart);
                if(component instanceof MigIconComboBox)
                {
                    MigIconComboBox memPartCombo = (MigIconComboBox) component;
                    memPartCombo.setRenderer(memoryPartParam.getWarningPartsList(), memoryPartParam.getInfoPartsList());
                }
                // get warning text and information text
                String warningText = memoryPartParam.getWaringLabelText();
                String infoText = memoryPartParam.getInfoLabelText();
                // The warning takes precedence over info. The icon switches between the warning
                // and information icons because the same panel shows both kinds.
                if(!warningText.isEmpty())
                {   // update warning text on label
                    m_memPartWarning.setVisible(true);
                    m_enableNext = false;
                    m_memPartWarning.setText(warningText);
                    m_memPartWarning.setIcon(HIcon.WARNING.getMenuIcon());
                }
                else if(!infoText.isEmpty())
                {   // update information label text
                    m_memPartWarning.setVisible(true);
                    m_memPartWarning.setText(infoText);
                    m_memPartWarning.setIcon(HIcon.INFORMATION.getIcon());
                }
                else
                {   // if warning and info text are empty then hide the component
                    m_memPartWarning.setVisible(false);
                }
            }
        }
        // get warning label based on data type
        MigConfigParam memoryType =  getConfigParam("MemType");
        if(memoryType != null)
        {
            // get controller param from map
            ControllerParam controllerParam = m_controllerParamMap.get(memoryType);
            if(controllerParam != null && (controllerParam.getParamType() == ctrlData.getMemoryTypeNum()))
            {
                MigMemoryTypeParam memoryTypeParam = new MigMemoryTypeParam(controllerParam.getCPtr());
                JComponent component = m_paramComponents.get(memoryType);
                if(component instanceof MigIconComboBox)
                {
                    MigIconComboBox memTypeCombo = (MigIconComboBox) component;
                    memTypeCombo.setRenderer(memoryTypeParam.getWarningPartsList(), new ArrayList<>());
                }
                // get warning text
                String warningText = memoryTypeParam.getWaringLabelText();
                // Only the text and visibility change here; the panel keeps the icon it was
                // created with.
                if(!warningText.isEmpty())
                {   // update warning text on label
                    m_enableNext = false;
                    m_memTypeWarning.setText(warningText);
                    m_memTypeWarning.setVisible(true);
                }
                else
                {   // if warning text is empty then hide the component
                    m_memTypeWarning.setVisible(false);
                }
            }
        }
        // get warning label based on data type
        MigConfigParam dataWidth =  getConfigParam("DATA_WIDTH");
        if(dataWidth != null)
        {
            // get controller param from map
            ControllerParam controllerParam = m_controllerParamMap.get(dataWidth);
            // This branch expects DATA_WIDTH to have an owner entry in the map whenever
            // getConfigParam finds it, so the parameter must have been laid out by addParameter.
            if(controllerParam.getParamType() == ctrlData.getDataWidthNum())
            {
                MigDataWidthParam dataWidthParam = new MigDataWidthParam(controllerParam.getCPtr());
                JComponent component = m_paramComponents.get(dataWidth);
                if(component instanceof MigIconComboBox)
                {
                    MigIconComboBox dataWidthCombo = (MigIconComboBox) component;
                    dataWidthCombo.setRenderer(dataWidthParam.getWarningDataWidthsList(), new ArrayList<>());
                }
                // get warning text and error text
                String warningText = dataWidthParam.getWaringLabelText();
                String errorText = dataWidthParam.getErrorLabelText();
                if(!warningText.isEmpty())
                {   // update warning text on label
                    m_enableNext = false;
                    m_dataWidthWarning.setText(warningText);
                    m_dataWidthWarning.setVisible(true);
                }
                else if(!errorText.isEmpty())
                {   // update error text on label
                    m_enableNext = false;
                    m_dataWidthWarning.setText(errorText);
                    m_dataWidthWarning.setVisible(true);
                }
                else
                {   // if warning and error text are empty then hide the component
                    m_dataWidthWarning.setVisible(false);
                }
            }
        }
        // if PhyLatency parameter is disable then add NA as first item in the list
        MigConfigParam phyLatParam =  getConfigParam("V6PhyLatencyComboBox");
        // Applies the same NA selection as layout for a PHY latency combo that is currently
        // disabled.
        if(phyLatParam != null && !phyLatParam.isEnabled())
        {   // if parameter is disabled then add NA and select it.
            JComponent component = m_paramComponents.get(phyLatParam);
            if(component instanceof HComboBox)
            {
                ((HComboBox) component).insertItemAt("NA", 0);
                ((HComboBox) component).setSelectedItem("NA");
            }
        }
        // The footer is rebuilt because the controller details can change after any parameter
        // update.
        String tip = "Grid Footer Html Panel";
        m_gridfooter.clearAll();
        m_gridfooter.addComponent(0, 0, getHTMLPanel(getHtmlText(ctrlData.getDetails()), PAResourceItoN.MigControllerOptionsPage_GRID_FOOTER_HTML_PANEL), true);
        m_gridfooter.revalidate();
        // Sends the NEXT event code from the recomputed flag, queued in the same way as after
        // layout.
        SwingUtilities.invokeLater(() -> fireButtonEvent(m_enableNext ? 3301 : 3302, "NEXT"));
    }

    /**
     * Validates this controller's options under a wait cursor, then picks the next page. With an
     * AXI interface it goes to this controller's AXI page. Otherwise the last controller updates
     * the shared wizard data and jumps to the first memory options page, and any other controller
     * falls back to the base behaviour.
     */
    @Override
    protected void onNext()
    {
        MigControllerData controllerData = m_migWizard.getData().getControllerData(m_ctrlNum);
        SwingUtils.setCursor(m_migWizard, SwingUtils.WAIT_CURSOR);
        controllerData.validateControllerOptionsOnNext();
        SwingUtils.setCursor(m_migWizard, SwingUtils.DEFAULT_CURSOR);
        // The interface name is compared case-insensitively. If no page with the expected title
        // exists, no page change happens.
        if("AXI".equalsIgnoreCase(m_migWizard.getData().getHdlInterface()))
        {
            AbstractDialogPage next = m_migWizard.getPageByTitle("AXI Parameter" + m_ctrlNum);
            if (next != null)
            {
                next.reset();
                m_migWizard.setCurrentPage(next);
            }
        }
        else if (m_ctrlNum == m_migWizard.getData().getNumOfCtrls()-1)
        {
            m_migWizard.getData().updateBasedonControllerData();
            AbstractDialogPage memOptionsPage = m_migWizard.getPageByTitle("Memory Options" +"0");
            if(memOptionsPage != null)
            {
                memOptionsPage.reset();
                m_migWizard.setCurrentPage(memOptionsPage);
            }
        }
        else
        {
            super.onNext();
        }
        // write a debug dump of the controller options
        if(HSystem.dumpMig7SeriesData())
        {
            SwingUtilities.invokeLater(() -> dump());
        }
    }

    /**
     * Builds the Create Custom Part button. Its dialog is opened for this controller, and both the
     * OK and Apply outcomes refresh the page; any other outcome does nothing.
     */
    JComponent getCreateCustomParam()
    {
        HButton createCustom =  new HButton("Create Custom Part", PAResourceItoN.MigControllerOptionsPage_CREATE_CUSTOM_PART);
        createCustom.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                BaseDialog dlg = new MigCreateCustomPartDialog(m_migWizard, m_ctrlNum);
                dlg.showDialog();
                if(dlg.isOK())
                {
                    updateParameters();
                }
                else if(dlg.isApply())
                {
                    updateParameters();
                }
            }
        });
        return  createCustom;
    }

    @Override
    protected void dump()
    {
        // Names of the parameters to be written; any parameter not named here is left out of the
        // dump.
        List<String> dumpParamList = Arrays.asList(  "ClkPeriodParamSpinner", 
                                                    "MemoryFPGAClockRatio", 
                                                    "vccAuxComboBox", 
                                                    "VoltageSelCombo",
                                                    "MemType",
                                                    "MemoryPartCombo",
                                                    "DeepMemory",
                                                    "ECC",
                                                    "DATA_WIDTH",
                                                    "nBankMachineComboBox",
                                                    "OrderingComboBox",
                                                    "V6FixedLatencyCheck",
                                                    "V6PhyLatencyComboBox",
                                                    "DATA_MASK");
        // Gathers config parameters from every owner by exact name. A later parameter with the
        // same name overwrites an earlier one.
        HashMap<String, MigConfigParam> dumpMap = new HashMap<>();
        String fileName = getDumpFileName(m_ctrlNum);
        PrintWriter pw = createFileWriter(fileName);
        // When no writer can be created, nothing is written and no file is closed.
        if(pw != null)
        {
            MigControllerData ctrlData = m_migWizard.getData().getControllerData(m_ctrlNum);
            if(ctrlData != null)
            {
                List<ControllerParam> controllerParams = ctrlData.getControllerParams();
                for(ControllerParam controllerParam: controllerParams)
                {
                    List<MigConfigParam> parameterList = controllerParam.getAllConfigParams();
                    for(MigConfigParam param: parameterList)
                    {
                        dumpMap.put(param.getName(), param);
                    }
                }
            }
            dump(pw, dumpMap, dumpParamList);
            pw.println("Memory Details:" + m_migWizard.getData().getControllerData(m_ctrlNum).getDetails());
            pw.close();
        }
    }
    
    /**
     * Writes one block per parameter, skipping a null or hidden one. The block has a separator,
     * notes, widget type, value, range, enabled state and a closing separator.
     */
    @Override
    protected void dumpMig7SeriesData(MigConfigParam param, PrintWriter fileWriter)
    {
        if (param == null || !param.isVisible())
        {
            return;
        }
        fileWriter.println("------------------------------------------------------------");
        String appendStr = "DetailedNotes:" + param.getDetailedNotes();
        fileWriter.println(appendStr);
        appendStr = "WidgetType:" + param.getWidgetType();
        fileWriter.println(appendStr);
        appendStr = "Value:" + param.getValue();
        fileWriter.println(appendStr);
        // "NA" stays when no range can be built. It also marks that no value has been appended yet
        // in the loops below.
        String rangeValues = "NA";
        // For these three parameters the range is rebuilt from the owner found by name, so each
        // value can be tagged. A value gets "<warning>" or "<info>" before it: for example, range
        // A, B with B in the warning list gives "A, <warning>B".
        if (param.getName().equalsIgnoreCase("MemoryPartCombo") ||
            param.getName().equalsIgnoreCase("MemType") ||
            param.getName().equalsIgnoreCase("DATA_WIDTH"))
        {
            for (ControllerParam controllerParam : m_migWizard.getData().getControllerData(m_ctrlNum).getControllerParams())
            {
                for (MigConfigParam configParam : controllerParam.getAllConfigParams())
                {
                    if (!param.getName().equalsIgnoreCase(configParam.getName()))
                    {
                        continue;
                    }
                    if (param.getName().equalsIgnoreCase("MemoryPartCombo"))
                    {
                        MigMemoryPartParam memoryPartParam = new MigMemoryPartParam(controllerParam.getCPtr());
                        List<String> warningList = memoryPartParam.getWarningPartsList();
                        List<String> infoList = memoryPartParam.getInfoPartsList();
                        for (String value : configParam.getRangeValues())
                        {
                            // The first value replaces "NA" with an empty string, and each later
                            // value is preceded by ", ". If the name matches more than once, the
                            // values keep appending to the same string.
                            if(rangeValues.equalsIgnoreCase("NA"))
                            {   // if range value is default
                                rangeValues = "";
                            }
                            else
                            {
                                rangeValues = rangeValues + ", ";
                            }
                            if (warningList.contains(value))
                            {
                                rangeValues += "<warning>";
                            }
                            if (infoList.contains(value))
                            {
                                rangeValues += "<info>";
                            }
                            rangeValues += value;
                        }
                    }
                    else if (param.getName().equalsIgnoreCase("MemType"))
                    {
                        MigMemoryTypeParam memoryPartParam = new MigMemoryTypeParam(controllerParam.getCPtr());
                        List<String> warningList = memoryPartParam.getWarningPartsList();
                        for (String value : configParam.getRangeValues())
                        {
                            if(rangeValues.equalsIgnoreCase("NA"))
                            {   // if range value is default
                                rangeValues = "";
                            }
                            else
                            {
                                rangeValues = rangeValues + ", ";
                            }
                            if (warningList.contains(value))
                            {
                                rangeValues += "<warning>";
                            }
                            rangeValues += value;
                        }
                    }
                    else if (param.getName().equalsIgnoreCase("DATA_WIDTH"))
                    {
                        MigDataWidthParam memoryPartParam = new MigDataWidthParam(controllerParam.getCPtr());
                        List<String> warningList = memoryPartParam.getWarningDataWidthsList();
                        for (String value : configParam.getRangeValues())
                        {
                            if(rangeValues.equalsIgnoreCase("NA"))
                            {   // if range value is default
                                rangeValues = "";
                            }
                            else
                            {
                                rangeValues = rangeValues + ", ";
                            }
                            if (warningList.contains(value))
                            {
                                rangeValues += "<warning>";
                            }
                            rangeValues += value;
                        }
                    }
                }
            }
        }
        else
        {
            // Other parameters list their range joined by ", ", or give a numeric span written as
            // minimum-maximum, such as "1-8".
            if(param.hasRange())
            {
                rangeValues = param.getRangeValues().stream().collect(Collectors.joining(", "));
            }
            else
            {
                if(param.isIntType() || param.isFloatType())
                {
                    rangeValues = param.getMinimum() + "-" + param.getMaximum();
                }
            }
        }
        appendStr = "RangeOfValues:" + rangeValues;
        fileWriter.println(appendStr);
        appendStr = "Enabled:" + param.isEnabled();
        fileWriter.println(appendStr);
        fileWriter.println("------------------------------------------------------------");
    }
}
