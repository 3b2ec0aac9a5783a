/*
 * Lists the customizer's preset names in a combo box and applies the one the user picks.
 * initialize refills the items from the model and selects the current preset, adding a trailing
 * Custom item only when no unmodified preset is applied; update calls it on every model change.
 * actionPerformed ignores empty, Custom and unchanged selections. Otherwise it asks for
 * confirmation with the preset's own message or a default one, then either applies the preset or
 * quietly restores the earlier choice.
 */
package ui.data.coregen.xpegua;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ui.customizerjni.HACGCGuiParam;
import ui.customizerjni.HACGCJModel;
import ui.customizerjni.HACGCPreset;
import ui.customizerjni.HSTVectorHACGCPreset;
import ui.customizerjni.HSTVectorHACGCPresetItr;
import ui.frmwork.resource.HResource;
import ui.utils.swing.HOptionPane;

/**
 * Preset selector: lists the customizer's presets, shows the current one ("Custom" while the
 * settings differ from every preset), and applies the chosen preset after the user confirms its
 * message; a refused choice reverts the selection.
 */
public class HACGCPresetComboBox extends HACGCComboBox implements ActionListener {
    /**
     * A preset really named Custom can never be applied, because actionPerformed returns early for
     * this string.
     */
    private final static String CUSTOM_STRING_CONST = "Custom";
    /**
     * Holds the last selection shown by initialize or confirmed by the user; a refused choice
     * reverts to it, and reselecting it does nothing.
     */
    private String m_presetBeforeSelection;

    public HACGCPresetComboBox(HACGCJModel model, HACGCGuiParam guiComponent, HResource resource) {
        super(model, guiComponent, resource);
    }

    @Override
    protected void initialize() {
        // Detached while the items are refilled, so that raises no confirmation dialog.
        removeActionListener(this);
        removeAllItems();
        HSTVectorHACGCPresetItr presetIter = getJModel().getCustomizer().getPresets().createIter();
        while (presetIter.hasNext()) {
            addItem(presetIter.next().getName());
        }
        String current = getCurrentPreset();
        if (current.equals(CUSTOM_STRING_CONST)) {
            addItem(CUSTOM_STRING_CONST);
        }
        setSelectedItem(current);
        m_presetBeforeSelection = current;
        addActionListener(this);
    }

    /** The name of the applied preset, or "Custom" when none is applied or it was changed since. */
    private String getCurrentPreset() {
        String name = getJModel().getCustomizer().getCurrentPresetName();
        // A modified preset counts as Custom even though its name is still set.
        if (name == null || name.isEmpty() || getJModel().getCustomizer().isPresetModified()) {
            return CUSTOM_STRING_CONST;
        }
        return name;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        String selected = getValue();
        if (selected.isEmpty() || selected.equals(CUSTOM_STRING_CONST) || selected.equals(m_presetBeforeSelection)) {
            return;
        }
        String msg = "You are about to apply the settings. This will affect your existing design. Do you want to continue?";
        HSTVectorHACGCPreset presets = getJModel().getCustomizer().getPresets();
        HSTVectorHACGCPresetItr presetIter = presets.createIter();
        while (presetIter.hasNext()) {
            HACGCPreset preset = presetIter.next();
            if (preset.getName().equals(selected)) {
                // The default message stays unless the matching preset has a non-empty message of
                // its own; the loop stops at the first matching name.
                if (preset.getInfoMsg() != null && !preset.getInfoMsg().isEmpty()) {
                    msg = preset.getInfoMsg();
                }
                break;
            }
        }
        if (HOptionPane.showConfirmDialog(getJModel().getParentDialog(), msg, "Select an option",
                HOptionPane.YES_NO_OPTION) == HOptionPane.YES_OPTION) {
            getJModel().getCustomizer().setCurrentPreset(selected);
            m_presetBeforeSelection = selected;
        } else {
            // Detaching the listener keeps the revert from firing actionPerformed and asking
            // again.
            removeActionListener(this);
            setSelectedItem(m_presetBeforeSelection);
            addActionListener(this);
        }
    }

    @Override
    public void update(HACGCJModel model) {
        initialize();
    }

    @Override
    public String getValue() {
        Object item = getSelectedItem();
        // With nothing selected this gives an empty string, which actionPerformed ignores.
        return item != null ? item.toString() : "";
    }

    @Override
    public void updateToolTip(HACGCJModel model) {
    }

    @Override
    public String getUUID() {
        return getGuiComponent() != null ? getGuiComponent().getName() : null;
    }
}
