/*
 * Part picker whose dropdown labels, values and selections all come from the shared PdmExecutive
 * and are pushed back to it. In wizard mode it shows architecture dropdowns, one per row, and
 * rebuilds the device dropdowns whenever one changes. Outside the wizard it shows device dropdowns
 * three per row with bold labels, plus an Apply button that runs PdmPartChangesTask. Each user
 * selection goes from itemStateChanged to _update, which runs on the event thread. There item
 * events are blocked, the choice is sent to the engine, and every device dropdown and the selected
 * part field are reloaded from it.
 */
package ui.pdm.view.content;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.HashMap;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import ui.data.common.collection.StringVector;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.resource.HResource;
import ui.pdm.executive.PdmExecutive;
import ui.pdm.frmwork.resource.PdmResource;
import ui.pdm.task.PdmPartChangesTask;
import ui.pdm.ui.PdmTitledPanel;
import ui.pdm.util.PdmConstant;
import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HBorderUtils;
import ui.utils.swing.button.HButton;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.panel.titled.HTitledPanel;
import ui.utils.swing.text.HTextField;
import ui.views.BaseTab;

public class PdmPartSelectionPanel extends HPanel implements ItemListener {
    /**
     * Appended to every dropdown name, which then serves as both the label and the combo name.
     */
    private static final String COLON = ":";
    /**
     * Fixed at construction; decides which dropdowns exist and whether the Apply button is built.
     */
    private boolean m_isWizard;

    private GridPanel m_deviceSelectionDropDownsPanel;
    /**
     * Keyed by position 0..n-1; the loops elsewhere rely on this and call get(ii) for ii below
     * size().
     */
    private HashMap<Integer, _ComboBox> m_deviceSelectionComboboxesHM;

    /**
     * Overwritten on each pass when architecture dropdowns are built, so it holds the last one
     * created.
     */
    private _ComboBox m_architectureCB;
    private HashMap<Integer, _ComboBox> m_architectureComboboxesHM;

    private HTextField m_selectedDeviceTF;

    private BaseTab m_baseTab;

    /**
     * Engine-side state that both fills the dropdowns and receives their current values.
     */
    private final PdmExecutive m_guiUtilsWrap;

    /**
     * Created only outside the wizard, so it stays null in wizard mode.
     */
    private HButton m_applyBtn;
    private HTitledPanel m_titledPanel;
    /**
     * Each dropdown takes a label column and a combo column. With 1 per row, every architecture
     * dropdown starts a new row.
     */
    private static final int NUM_DROPDOWNS_IN_ROW_FOR_ARCHITECTURE = 1;
    /**
     * Trace for device dropdowns: index 0 goes to columns 0–1, index 1 to 3–4, index 2 to 6–7,
     * then a new row starts. Columns 2 and 5 stay empty as gaps.
     */
    private static final int NUM_DROPDOWNS_IN_ROW_FOR_DEVICE_SELECTION = 3;

    public PdmPartSelectionPanel(BaseTab tab, PdmConstant.PDM_VIEW_TYPE viewType) {
        super(new GridLayout());

        m_baseTab = tab;
        m_guiUtilsWrap = PdmExecutive.sharedInstance();
        m_isWizard = viewType.equals(PdmConstant.PDM_VIEW_TYPE.WIZARD);
        m_deviceSelectionDropDownsPanel = new GridPanel();
        m_deviceSelectionComboboxesHM = new HashMap<>();

        m_architectureComboboxesHM = new HashMap<>();

        add(_createTopPanel(), BorderLayout.CENTER);

        setBorder(HBorderUtils.createScrollPaneBorder());

        // Index -1 means all dropdowns. In the wizard this also builds the device dropdowns from
        // the current architecture values; the work is queued on the event thread, so it runs
        // after construction.
        _update(-1, m_isWizard);
    }

    @Override
    public void cleanup() {
    }

    public String getArchitecture() {
        // m_architectureCB is only assigned while building architecture dropdowns, which happens
        // in wizard mode.
        return m_architectureCB.getSelectedValue();
    }

    public String getDevice() {
        // The field text is refreshed from the engine's selected device name after each dropdown
        // update.
        return m_selectedDeviceTF.getText();
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        // Only SELECTED events are handled, so the deselect event that goes with a change does not
        // trigger a second update.
        if (e.getStateChange() == ItemEvent.SELECTED) {
            Object item = e.getSource();
            if (item instanceof _ComboBox) {
                _ComboBox dd = (_ComboBox)item;
                // Passing the dropdown's own index sends only that dropdown's value to the engine,
                // and its kind picks the architecture or device path.
                _update(dd.getIndex(), dd.isArchDD());

                if (m_applyBtn != null) {
                    m_applyBtn.setEnabled(true);
                }
            }

        }
    }

    /**
     * Reset drop downs wizards.
     */
    public void reset() {
        // The engine is reset first. After that, the cleared dropdowns have null selections that
        // _update skips, so the values reloaded come from the reset engine state.
        m_guiUtilsWrap.resetDeviceSelectionDropDowns();

        // clear Arch dropdowns
        if (m_isWizard) {
            for (int ii = 0; ii < m_architectureComboboxesHM.size(); ii++) {
                _ComboBox dd = m_architectureComboboxesHM.get(ii);
                dd.setSelectedItem(null);
            }
        }

        // clear Device dropdowns
        for (int ii = 0; ii < m_deviceSelectionComboboxesHM.size(); ii++) {
            _ComboBox dd = m_deviceSelectionComboboxesHM.get(ii);
            dd.setSelectedItem(null);
        }

        _update(-1, m_isWizard);
    }

    /**
     * Blocks any combobox events. In our case state changed events.
     */
    private void _blockDropDownsEvents(boolean b) {
        // Called around programmatic model and selection changes, so they do not re-enter
        // itemStateChanged.
        if (m_isWizard) {
            for (int ii = 0; ii < m_architectureComboboxesHM.size(); ii++) {
                _ComboBox dd = m_architectureComboboxesHM.get(ii);
                dd.blockEvents(b);
            }
        }

        for (int ii = 0; ii < m_deviceSelectionComboboxesHM.size(); ii++) {
            _ComboBox dd = m_deviceSelectionComboboxesHM.get(ii);
            dd.blockEvents(b);
        }
    }

    private GridPanel _createArchitectureDropDownPanel() {
        int index = 0;
        int gridx = 0;
        int gridy = 0;

        GridPanel architecturePanel = new GridPanel();

        m_architectureComboboxesHM.clear();
        for (String name : m_guiUtilsWrap.getArchitectureDropDownsList()) {
            name += COLON;

            StringVector vals = new StringVector();
            // Fills vals with the options and returns the position of the engine's current choice,
            // or -1.
            int selectedIndex = m_guiUtilsWrap.getArchitectureDropDownValues(index, vals);
            _ComboBox cb = new _ComboBox(null,
                                name, index, true);
            cb.setEditable(false);
            m_architectureCB = cb;

            // Without options or a valid selection the combo is left with its empty default model.
            if (!vals.isEmpty() && (selectedIndex != -1)) {
                cb.setModel(new DefaultComboBoxModel(vals.toArray()));
                cb.setSelectedIndex(selectedIndex);
            }

            m_architectureComboboxesHM.put(index, cb);
            // The listener is added after the initial selection is set, so building the panel
            // fires no update.
            cb.addItemListener(this);

            architecturePanel.createLabel(gridx++, gridy, name);
            architecturePanel.addComponent(gridx++, gridy, 1, GridBagConstraints.LINE_START,
                            GridBagConstraints.HORIZONTAL, 1.0, cb);

            boolean isLastComp = (((index + 1) % NUM_DROPDOWNS_IN_ROW_FOR_ARCHITECTURE) == 0);
            if (isLastComp) {
                gridx = 0;
                gridy++;
            } else {
                gridx++;
            }
            index++;
        }

        return architecturePanel;
    }

    /**
     * Creates the device selection dropdowns panel, rebuilding all dropdowns from scratch
     * each time it is called.
     */
    private void _createDeviceSelectionDropDownsPanel() {
        // Existing combos are discarded, so the map size always matches the engine's current
        // dropdown list.
        m_deviceSelectionDropDownsPanel.getContentPanel().removeAll();
        m_deviceSelectionComboboxesHM.clear();

        int index = 0;
        int gridx = 0;
        int gridy = 0;

        for (String name : m_guiUtilsWrap.getDeviceSelectionDropDownsList()) {
            name += COLON;
            // Outside the wizard, labels are bold to match the bold Vivado part caption.
            if (!m_isWizard) {
                name = Strings.getBoldString(name);
            }

            StringVector vals = new StringVector();
            int selectedIndex = m_guiUtilsWrap.getDeviceSelectionDropDownValues(index, vals);

            _ComboBox cb = new _ComboBox(null,
                                name, index, false);
            cb.setEditable(false);

            if (!vals.isEmpty() && (selectedIndex != -1)) {
                cb.setModel(new DefaultComboBoxModel(vals.toArray()));
                cb.setSelectedIndex(selectedIndex);
            }

            m_deviceSelectionComboboxesHM.put(index, cb);
            cb.addItemListener(this);

            m_deviceSelectionDropDownsPanel.createLabel(gridx++, gridy, name);
            m_deviceSelectionDropDownsPanel.addComponent(gridx++, gridy, 1,
                            GridBagConstraints.LINE_START,
                            GridBagConstraints.HORIZONTAL, 1.0, cb);

            boolean isLastComp = (((index + 1) % NUM_DROPDOWNS_IN_ROW_FOR_DEVICE_SELECTION) == 0);
            if (isLastComp) {
                gridx = 0;
                gridy++;
            } else {
                gridx++;
            }

            index++;
        }

        m_deviceSelectionDropDownsPanel.revalidate();
        m_deviceSelectionDropDownsPanel.repaint();
    }

    /**
     * Creates the top panel containing the "Device Selection" dropdowns, "Selected Device" field,
     * and, outside the wizard, the "Apply" button.
     */
    private JPanel _createTopPanel() {
        JPanel panel = new JPanel(new GridLayout());
        GridPanel topPanel = new GridPanel();
        m_titledPanel = new PdmTitledPanel(this, "Part", m_guiUtilsWrap.getSelectedDeviceToolTip(), topPanel);

        int gridx = 0;
        int gridy = 0;

        // Wizard: architecture panel in row 0, with device dropdowns later built by _update into
        // the row below. Otherwise the device dropdowns are built here and placed in row 0.
        if (m_isWizard) {

            GridPanel architecturePanel = _createArchitectureDropDownPanel();
            topPanel.addComponent(gridx, gridy++, architecturePanel, true);
        } else {
            _createDeviceSelectionDropDownsPanel();
        }

        // "Selected Device" components
        GridPanel selectedDevicePanel = new GridPanel();

        String caption = "Vivado part:";
        if (!m_isWizard) {
            caption = Strings.getBoldString(caption);
        }
        String tip = "Selected Device";

        m_selectedDeviceTF = selectedDevicePanel.createTextField(0, 0, caption,
                m_guiUtilsWrap.getSelectedDeviceName(),
                PdmResource.PdmDeviceSelectionPanel_SELECTED_DEVICE_TEXT_FIELD, false, true);

        // Only the width is fixed at 300 pixels; the field's own preferred height is kept.
        Dimension prefSize = new Dimension(300, m_selectedDeviceTF.getPreferredSize().height);

        m_selectedDeviceTF.setPreferredSize(prefSize);
        SwingUtils.boldifyComponent(m_selectedDeviceTF);

        topPanel.addComponent(gridx, gridy++, m_deviceSelectionDropDownsPanel, true);
        topPanel.addComponent(gridx, gridy, selectedDevicePanel, m_isWizard);

        if (!m_isWizard) { // add button

            gridx++;
            // Blank label fills the column between the part field and the button.
            topPanel.addComponent(gridx,
                			gridy, new JLabel("                                   "), false);

            HPanel btnPanel = new HPanel(new BorderLayout(), 100, -1);

            m_applyBtn = new HButton("Apply", PdmResource.PdmPartSelectionPanel_APPLY);
            m_applyBtn.setOpaque(true);
            m_applyBtn.setBackground(Color.BLUE);
            m_applyBtn.setToolTipText("Apply Part Changes. Update Results.");
            m_applyBtn.setFlatStyle(false, true, true);
            m_applyBtn.setDefaultCapable(true);
            m_applyBtn.setEnabled(false);  // part hasn't changed yet.
            m_applyBtn.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    // The task is queued so that it starts after this click handler returns. The
                    // button stays disabled until the next dropdown selection enables it again.
                    SwingUtilities.invokeLater(PdmPartSelectionPanel.this::_applyPartChanges);
                    m_applyBtn.setEnabled(false);

                }
            });
            btnPanel.add(m_applyBtn);

            gridx++;
            topPanel.addComponent(gridx,
                    gridy, btnPanel, false);
        }

        panel.add(m_titledPanel, BorderLayout.CENTER);

        return panel;
    }

    // run the part changes task with a progress dialog.
    private void _applyPartChanges() {
        PdmPartChangesTask task = new PdmPartChangesTask(m_baseTab);

        // The progress dialog drives the task, and the frame comes from the owning tab.
        ProgressDialog dlg = new ProgressDialog(m_baseTab.getTopLevelFrame(), task, false, false);
        dlg.startLongTask();

    }

    /**
     * Update the device selection drop downs panel (if necessary) and underlying vectors. Or,
     * update the vectors based on the architecture drop down (if wizard and necessary).
     */
    private void _update(int startIndex, boolean isArchDD) {
        // The whole update is queued on the event dispatch thread, so the combo and field changes
        // happen there even when the call is made from the constructor.
        SwingUtilities.invokeLater(() -> {
            _blockDropDownsEvents(true); // block any events while updating the dropdowns.
            // A changed architecture can change which device dropdowns exist, so they are rebuilt.
            // All of them are then synced with -1 instead of a single index.
            if (isArchDD) {
                for (int ii = 0; ii < m_architectureComboboxesHM.size(); ii++) {
                    // Same as startIndex == -1 or ii == startIndex: either every dropdown or just
                    // the one that changed.
                    if ((startIndex == -1) || ((startIndex != -1) && (ii == startIndex))) {
                        Object sel = m_architectureComboboxesHM.get(ii).getSelectedItem();
                        if (sel != null) {
                            m_guiUtilsWrap.setArchitectureDropDownCurrentValue(ii, sel.toString());
                        }
                    }
                }
                _createDeviceSelectionDropDownsPanel();
                _updateDeviceSelectionDropDowns(-1); // start from beginning.
            } else {
                // Example: a choice in device dropdown 2 sends only index 2's value, but all
                // device dropdowns are still reloaded afterwards.
                _updateDeviceSelectionDropDowns(startIndex);
            }

            _blockDropDownsEvents(false);
        });
    }

    /**
     * Pushes the selected device drop down values to the engine, then refreshes all device drop
     * downs and the selected device field from it.
     */
    private void _updateDeviceSelectionDropDowns(int startIndex) {
        // Also unblocks at the end, so events are enabled again before _update's own unblock runs.
        _blockDropDownsEvents(true);
        for (int ii = 0; ii < m_deviceSelectionComboboxesHM.size(); ii++) {
            if ((startIndex == -1) || ((startIndex != -1) && (ii == startIndex))) {
                Object sel = m_deviceSelectionComboboxesHM.get(ii).getSelectedItem();
                if (sel != null) {
                    m_guiUtilsWrap.setDeviceSelectionDropDownCurrentValue(ii, sel.toString());
                }
            }
        }

        // Reloads every dropdown, whatever startIndex was, because the engine returns fresh
        // options and selections for each one.
        for (int ii = 0; ii < m_deviceSelectionComboboxesHM.size(); ii++) {
            StringVector vals = new StringVector();
            int selectedIndex = m_guiUtilsWrap.getDeviceSelectionDropDownValues(ii, vals);

            // When the engine gives no options or no selection, the dropdown keeps its previous
            // model.
            if (!vals.isEmpty() && (selectedIndex != -1)) {
                m_deviceSelectionComboboxesHM.get(ii).setModel(new DefaultComboBoxModel(vals
                                .toArray()));
                m_deviceSelectionComboboxesHM.get(ii).setSelectedIndex(selectedIndex);

            }
        }

        _blockDropDownsEvents(false);

        // Read after the new values are pushed, so the field and both tooltips show the engine's
        // updated part.
        m_selectedDeviceTF.setText(m_guiUtilsWrap.getSelectedDeviceName());
        m_selectedDeviceTF.setToolTipText(m_guiUtilsWrap.getSelectedDeviceToolTip());
        ((PdmTitledPanel)m_titledPanel).setInfoToolBarButtonToolTipText(m_guiUtilsWrap.getSelectedDeviceToolTip());
    }

    // ///////////////////////////////////////////////////////////////////////////
    //
    // P R O T E C T E D - M E M B E R - C L A S S E S
    //
    // ///////////////////////////////////////////////////////////////////////////

    /**
     * This class is a combobox that has a name and index.
     */
    protected static class _ComboBox extends HComboBox {
        /**
         * Position in the engine's dropdown list and key in the owning map; sent back to the
         * engine when this dropdown changes.
         */
        private int m_index;
        /**
         * Tells _update whether a change here is an architecture change or a device change.
         */
        private boolean m_isArchDD;

        private _ComboBox(HResource resource, String name, int ind, boolean isArchDD) {
            super(resource);
            // The name, including the trailing colon, is also used as the grid label text.
            setName(name);
            m_index = ind;
            m_isArchDD = isArchDD;
        }

        protected void blockEvents(boolean b) {
            // Used by _blockDropDownsEvents to stop itemStateChanged calls while models and
            // selections are set in code.
            super.blockItemEvents(b);
        }

        /**
         * Returns the index of the combobox.
         */
        public int getIndex() {
            return m_index;
        }

        protected boolean isArchDD() {
            return m_isArchDD;
        }
    }
}
