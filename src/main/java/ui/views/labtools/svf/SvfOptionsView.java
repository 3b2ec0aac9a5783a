/*
 * Shows a JTAG frequency combo box for the target of an SvfTargetView. The box holds the
 * descriptions of the FREQUENCY parameter's enumerated values and is preselected with the target's
 * current frequency. Choosing another entry sends LabtoolsCommands.setTargetFrequency with the
 * enum value matching that description. With no target view or no target the list is empty and no
 * command is sent.
 */
package ui.views.labtools.svf;

import java.awt.Insets;
import java.util.ArrayList;
import java.util.Iterator;

import ui.cmd.LabtoolsCommands;
import ui.data.common.AttrSpec;
import ui.data.common.EnumRange;
import ui.data.common.OptGroup;
import ui.data.labtools.HardwareTarget;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.resource.HResource;
import ui.utils.Strings;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.layers.OptionsView;
import ui.utils.swing.layers.OptionsViewSplitPane;
import ui.views.ProgramDebugTab;

/**
 * Settings of an SVF (or STAPL) target, beside its device chain: the JTAG clock frequency the
 * exported operations run at.
 */
public class SvfOptionsView extends OptionsView {
    private static final String TITLE = "Target Settings";

    private final SvfTargetView m_targetView;
    private HComboBox m_frequencyCB;

    public SvfOptionsView(OptionsViewSplitPane parent, ProgramDebugTab debugTab, SvfTargetView targetView) {
        super(parent, debugTab, TITLE);
        m_targetView = targetView;
        GridPanel gp = new GridPanel(false, new Insets(5, 5, 5, 5));
        // The choices are read once here; later changes to the target's parameter ranges do not
        // refill the box.
        m_frequencyCB = gp.createStringComboBox(0, 0, "JTAG frequency:", (HResource) null,
                getFrequencies().toArray(new String[0]), false, true);
        String current = getTarget() != null ? getTarget().getFrequency() : "";
        if (Strings.isValid(current)) {
            // The preselection happens before the listener is added, so it sends no command.
            m_frequencyCB.setSelectedValue(current);
        }
        m_frequencyCB.addActionListener(e -> setFrequency(m_frequencyCB.getSelectedValue()));
        setContent(gp);
    }

    private HardwareTarget getTarget() {
        return m_targetView != null ? m_targetView.getTarget() : null;
    }

    /** The descriptions of the frequencies the target can run at. */
    private ArrayList<String> getFrequencies() {
        ArrayList<String> frequencies = new ArrayList<>();
        HardwareTarget target = getTarget();
        OptGroup params = (target != null) ? target.getParamSet() : null;
        if (params != null) {
            for (AttrSpec spec : params.getAttrSpecs()) {
                // Every attribute spec named FREQUENCY adds its enum descriptions, in iterator
                // order.
                if (spec.getName().equals(HardwareTarget.FREQUENCY)) {
                    Iterator<EnumRange> it = spec.createEnumRangeIter();
                    while (it.hasNext()) {
                        frequencies.add(it.next().getDescription());
                    }
                }
            }
        }
        return frequencies;
    }

    private void setFrequency(String description) {
        HardwareTarget target = getTarget();
        // Returns early for a missing target, an empty description, or a description equal to the
        // current frequency, so reselecting the current value sends nothing.
        if (target == null || !Strings.isValid(description) || description.equals(target.getFrequency())) {
            return;
        }
        // The description is turned back into its enum value, and the target is addressed by its
        // relative name.
        LabtoolsCommands.setTargetFrequency(target.getFrequencyEnumVal(description), target.getRelativeName());
    }
}
