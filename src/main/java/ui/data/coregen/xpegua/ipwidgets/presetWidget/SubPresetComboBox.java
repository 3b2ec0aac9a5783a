/*
 * Provides the combo-box form of the sub-preset selector, built on HACGCComboBox and keyed by the
 * GUI parameter's name. initialize fills the items from the component's sub-preset choices and
 * adds "Custom" only when that is the current value. It then selects the model's value and records
 * it as the fallback. The box listens to itself: a non-Custom pick is confirmed with the matching
 * preset's info message and applied via setSubPreset, or reverted on no. update rebuilds through
 * initialize and then reconciles the selection and the Custom entry with the model.
 */
package ui.data.coregen.xpegua.ipwidgets.presetWidget;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ui.customizerjni.HACGCGuiParam;
import ui.customizerjni.HACGCJModel;
import ui.customizerjni.HACGCPreset;
import ui.customizerjni.HACGPGuiParam;
import ui.customizerjni.HSTVectorHACGCPreset;
import ui.customizerjni.HSTVectorHACGCPresetItr;
import ui.data.common.collection.StringVector;
import ui.data.coregen.xpegua.HACGCComboBox;
import ui.frmwork.resource.HResource;
import ui.utils.swing.HOptionPane;

public class SubPresetComboBox extends HACGCComboBox implements ActionListener {
    private String       m_subPresetParamName;
    /**
     * Last confirmed or synced selection; a declined choice restores it.
     */
    private String m_subPresetParamNameBeforeSelection;
    private StringVector m_listofSubPresets;
    private final static String CUSTOM_STRING_CONST = "Custom";

    public SubPresetComboBox(final HACGCJModel model, final HACGCGuiParam guiComponent, final HResource resource) {
        super(model, guiComponent, resource);
    }

    @Override
    protected void initialize() {
        // Detach the listener before clearing and refilling, so removing items and selecting the
        // model value do not reach actionPerformed; it is attached again at the end.
        removeActionListener(this);
        removeAllItems();

        m_subPresetParamName = getGuiComponent().getName();
        m_listofSubPresets = getJModel().getCustomizer().getComponent()
                .getSubPresetChoicesForSubPresetParam(m_subPresetParamName);

        for (final String s : m_listofSubPresets) {
            addItem(s);
        }
        if (getJModel().getCustomizer().getParamValue(m_subPresetParamName).equals(CUSTOM_STRING_CONST))
            addItem(CUSTOM_STRING_CONST);
        setSelectedItem(getJModel().getCustomizer().getParamValue(m_subPresetParamName));
        m_subPresetParamNameBeforeSelection = getSelectedValue();
        addActionListener(this);
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        // Picking Custom applies nothing and asks nothing; it only becomes the fallback value.
        if (getSelectedValue().equals(CUSTOM_STRING_CONST)) {
            m_subPresetParamNameBeforeSelection = CUSTOM_STRING_CONST;
            return;
        }
        // when subpresets change info msg shud also change
        String msg = "You are about to apply the settings. This will affect your existing design. Do you want to continue?";
        // The first preset whose name equals the selection supplies the dialog text; otherwise the
        // generic warning stays.
        final HSTVectorHACGCPreset presets = getJModel().getCustomizer().getSubPresets();
        final HSTVectorHACGCPresetItr presetIter = presets.createIter();
        while (presetIter.hasNext()) {
            final HACGCPreset preset = presetIter.next();
            if (preset.getName().equals(getSelectedValue())) {
                msg = preset.getInfoMsg();
                break;
            }
        }
        if (HOptionPane.showConfirmDialog(getJModel().getParentDialog(), msg, "Select an option",
                HOptionPane.YES_NO_OPTION) == HOptionPane.YES_OPTION) {
            getJModel().getCustomizer().setSubPreset(m_subPresetParamName, getSelectedValue());
            m_subPresetParamNameBeforeSelection = getSelectedValue();
            return;
        } else {
            // reset sub preset to the earlier value selected - no change in value
            setSelectedItem(m_subPresetParamNameBeforeSelection);
        }

    }

    @Override
    public void update(final HACGCJModel model) {
        // Rebuild from the model on every call, so the choices the component lists now replace any
        // earlier items.
        initialize();

        if (!containsItem(CUSTOM_STRING_CONST)
                && model.getCustomizer().getParamValue(m_subPresetParamName).equals(CUSTOM_STRING_CONST))
            addItem(CUSTOM_STRING_CONST);
        if (!model.getCustomizer().getParamValue(m_subPresetParamName).equals(getSelectedValue())) {
            setSelectedItem(model.getCustomizer().getParamValue(m_subPresetParamName));
        }

        // Example: if the value moves from "Custom" to "A", the Custom entry added earlier is
        // removed here.
        if (!model.getCustomizer().getParamValue(m_subPresetParamName).equals(CUSTOM_STRING_CONST)) {
            removeItem(CUSTOM_STRING_CONST);
        }
    }

    @Override
    public String getValue() {
        final HACGPGuiParam.HACGCGuiWidgetType ptype = getGuiComponent().getWidget();
        if (ptype.equals(HACGPGuiParam.HACGCGuiWidgetType.HACGC_GUI_SUBPRESET_COMBO_BOX)) {
            // Items are plain strings, and the selected one is returned;
            // any other widget type or an empty selection gives "".
            final Object currentItem = getSelectedItem();
            if (currentItem != null)
                return currentItem.toString();
        }
        return "";
    }

    @Override
    public void updateToolTip(final HACGCJModel model) {
    }

    @Override
    public String getUUID() {
        // Returns null, so this box supplies no identifier.
        return null;
    }
}
