/*
 * Edits one model parameter as a radio button, writing "1" when it becomes selected and "0"
 * otherwise. The constructor adds the item listener, runs initialize, which delegates to update,
 * and then registers with the model. The tooltip shows the parameter's formatted tooltip, or its
 * error message when invalid.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system8;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import ui.customizerjni.HACGCGuiParam;
import ui.customizerjni.HACGCJModel;
import ui.customizerjni.HACGCParameter;
import ui.frmwork.resource.HResource;
import ui.utils.swing.radiobutton.HRadioButton;

class PSSEditorRadioButton extends HRadioButton implements HACGCJModel.HACGCJCustomizerListener, ItemListener {
	HACGCJModel _model;

	HACGCGuiParam _param;

	public PSSEditorRadioButton(HACGCJModel model, HACGCGuiParam guiComponent, HResource resource) {
		super(resource);

		_model = model;
		_param = guiComponent;
		addItemListener(this);
		initialize();

		_model.addListener(this);
	}

	protected HACGCGuiParam getGuiComponent() {
		return _param;
	}

	protected void initialize() {
		update(_model);
	}

	@Override
	public void updateToolTip(HACGCJModel model) {
		HACGCParameter xmlparam = getGuiComponent().getXmlData(getGuiComponent().getName());
		if (xmlparam != null) {
			// The tooltip is set again only when the parameter's tooltip flag is raised, and the
			// flag is then cleared. An invalid state raises it, so the normal tooltip comes back
			// after recovery.
			if (xmlparam.isValidState()) {
				if (_param.isTooltipUpdated()) {
					this.setToolTipText(
							"<html> " + PSSJUtils.formatedStr(this, getGuiComponent().getTooltip()) + " </html>");
					this.setToolTipText(
							"<html> " + PSSJUtils.formatedStr(this, getGuiComponent().getTooltip()) + " </html>");
					_param.setTooltipUpdated(false);
				}
			} else {
				// invalid
				String szError = xmlparam.getComponent().getStringErrorMessage(xmlparam);
				if ((szError != null) && (szError.length() > 0)) {
					this.setToolTipText("<html> " + PSSJUtils.formatedStr(this, szError) + " </html>");
					this.setToolTipText("<html> " + PSSJUtils.formatedStr(this, szError) + " </html>");
				}
				_param.setTooltipUpdated(true);
			}
		}
	}

	public void updateButtonToolTip() {
	}

	@Override
	public void update(HACGCJModel model) {
	}

	@Override
	public void itemStateChanged(ItemEvent e) {
		// While the button is disabled, selection changes are not written to the model.
		if (this.isEnabled() == false) {
			return;
		}

		int val = 0;

		if (this.isSelected()) {
			val = 1;
		}

		_model.setParamValue(getGuiComponent().getName(), Integer.toString(val));
	}
}
