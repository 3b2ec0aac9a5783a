/*
 * Text field for naming a preset; it rejects an empty name or one that the model's customizer
 * reports as an existing preset. The validator sets an attention icon and a tooltip on each check,
 * while the tooltip provider recomputes its message from the current text on every request.
 */
package ui.data.coregen.xpegua;

import com.jidesoft.swing.OverlayableUtils;

import ui.customizerjni.HACGCJModel;
import ui.resource.PAResourceEtoH;
import ui.resource.utils.HResourceUtils;
import ui.utils.swing.text.HOverlayableTextField;

class HACGCPresetNameField extends HOverlayableTextField {

    public HACGCPresetNameField(HACGCJModel model) {
        super(PAResourceEtoH.HACGCSavePresetDialog_SPECIFY_NAME_OF_PRESET);
        final String tip = "Specify name of the preset";
        setTextValidator(new TextValidator() {
            @Override
            public boolean isStringValid(String s, HOverlayableTextField aTextField) {
                boolean isValid = true;
                // Emptiness is checked first, so isPresetAvailable is never asked about an empty
                // name.
                if (s.isEmpty()) {
                    String tip = "Name can't be empty";
                    getLabel().setIcon(OverlayableUtils.getPredefinedOverlayIcon("icons/overlay_attention.png"));
                    setToolTipText(HResourceUtils.getDescription(PAResourceEtoH.HACGCSavePresetDialog_NAME_CANT_BE_EMPTY));
                    isValid = false;
                } else if (model.getCustomizer().isPresetAvailable(s)) {
                    getLabel().setIcon(OverlayableUtils.getPredefinedOverlayIcon("icons/overlay_attention.png"));
                    setToolTipText("Preset with name '" + s + "' already exists. Please enter a unique name");
                    isValid = false;
                } else {
                    String tip = "Enter a unique name for preset";
                    setToolTipText(HResourceUtils.getDescription(PAResourceEtoH.HACGCSavePresetDialog_ENTER_UNIQUE_NAME_FOR_PRESET));
                }
                return isValid;
            }
        });
        setToolTipProvider(new ToolTipProvider() {
            @Override
            public String getToolTipText() {
                // The provider rereads getText on each request rather than reusing the tooltip the
                // validator last set.
                if (getText().isEmpty()) {
                    return "Name can't be empty";
                } else if (model.getCustomizer().isPresetAvailable(getText())) {
                    return "Preset with name '" + getText() + "' already exists. Please enter a unique name";
                } else {
                    return "Enter the name of the preset";
                }
            }
        });
    }
}
