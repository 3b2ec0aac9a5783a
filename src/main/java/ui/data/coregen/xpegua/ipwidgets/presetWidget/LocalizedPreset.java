/*
 * Builds a labelled combo box for picking one sub-preset choice of a named customizer parameter.
 * The box is filled from the component's sub-preset choices and preselected to the parameter's
 * current value. A user pick other than "Custom" asks for confirmation with the matching preset's
 * info message. On yes it applies the pick through setSubPreset; on no it restores
 * m_subPresetParamNameBeforeSelection. update pulls the model's value back into the box and adds
 * or drops the "Custom" entry, with m_syncingFromModel set so the listener ignores those
 * programmatic changes.
 */
package ui.data.coregen.xpegua.ipwidgets.presetWidget;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import net.miginfocom.swing.MigLayout;

import ui.customizerjni.HACGCJModel;
import ui.customizerjni.HACGCPreset;
import ui.customizerjni.HSTVectorHACGCPreset;
import ui.customizerjni.HSTVectorHACGCPresetItr;
import ui.data.common.collection.StringVector;
import ui.data.coregen.xpegua.HACGCControl;
import ui.data.coregen.xpegua.HACGCGuiParamComponents;
import ui.data.coregen.xpegua.HACGCJUtils;
import ui.resource.PAResourceItoN;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HPanel;

public class LocalizedPreset extends HPanel implements HACGCControl {
	protected HComboBox _button;
	private String m_subPresetParamName;
	private String m_subPresetParamDisplayName;
	private String m_subPresetParamNameBeforeSelection;
	/**
	 * True only while update sets the selection, and cleared in a finally block so an exception
	 * cannot leave the listener muted.
	 */
	private boolean m_syncingFromModel;
	private String m_subPresetParamDesc;
	private StringVector m_listofSubPresets;
	/**
	 * This entry is added only while the parameter's value equals this string.
	 */
	private final static String CUSTOM_STRING_CONST = "Custom";

	public LocalizedPreset(HACGCJModel model, String subPresetParamName, String subPresetDisplayName) {
		this(model, subPresetParamName, subPresetDisplayName, "");
	}

	public LocalizedPreset(HACGCJModel model, String subPresetParamName, String subPresetDisplayName,
			String description) {
		m_subPresetParamName = subPresetParamName;
		m_subPresetParamDisplayName = subPresetDisplayName;
		m_subPresetParamDesc = description;

		// Get the subpreset choices for this parameter
		m_listofSubPresets = model.getCustomizer().getComponent()
				.getSubPresetChoicesForSubPresetParam(m_subPresetParamName);

		this.setLayout(new MigLayout("insets 0, gapy 6", "", ""));
		String tip = "Combo Box";
		_button = new HComboBox(m_subPresetParamDisplayName, PAResourceItoN.LocalizedPreset_COMBO_BOX);
		for (final String s : m_listofSubPresets) {
			_button.addItem(s);
		}
		// Example: choices [A, B] with current value "Custom" give items A, B, Custom, with Custom
		// selected by the next line; with value "A" only A and B are listed.
		if (model.getCustomizer().getParamValue(m_subPresetParamName).equals(CUSTOM_STRING_CONST))
			_button.addItem(CUSTOM_STRING_CONST);
		_button.setSelectedItem(model.getCustomizer().getParamValue(m_subPresetParamName));
		// Record the starting selection so a declined first change can revert to it.
		m_subPresetParamNameBeforeSelection = _button.getSelectedValue();

		this._button.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				if (m_syncingFromModel)
					return;
				// Choosing Custom applies nothing and shows no dialog; it only becomes the value
				// to revert to.
				if (LocalizedPreset.this._button.getSelectedValue().equals(CUSTOM_STRING_CONST)) {
					m_subPresetParamNameBeforeSelection = CUSTOM_STRING_CONST;
					return;
				}
				// when subpresets change info msg shud also change
				String msg = "You are about to apply the settings. This will affect your existing design. Do you want to continue?";
				// The info message of the first sub-preset whose name equals the selection
				// replaces the text; if none matches, the generic warning above is kept.
				final HSTVectorHACGCPreset presets = model.getCustomizer().getSubPresets();
				final HSTVectorHACGCPresetItr presetIter = presets.createIter();
				while (presetIter.hasNext()) {
					final HACGCPreset preset = presetIter.next();
					if (preset.getName().equals(LocalizedPreset.this._button.getSelectedValue())) {
						msg = preset.getInfoMsg();
						break;
					}
				}

				if (HOptionPane.showConfirmDialog(model.getParentDialog(), msg, "Select an option",
						HOptionPane.YES_NO_OPTION) == HOptionPane.YES_OPTION) {
					model.getCustomizer().setSubPreset(m_subPresetParamName,
							LocalizedPreset.this._button.getSelectedValue());
					m_subPresetParamNameBeforeSelection = LocalizedPreset.this._button.getSelectedValue();
					return;
				} else {
					// reset subpreset to the earlier value selected - no change
					// in value
					LocalizedPreset.this._button.setSelectedItem(m_subPresetParamNameBeforeSelection);
				}
			}
		});

		// The tooltip uses the description when it is non-empty, otherwise the display name, so
		// the three-argument constructor (which passes "") gets the display name.
		this._button.setToolTipText(
				"<html> " + HACGCJUtils.formatedStr(this, m_subPresetParamDesc.isEmpty() ? (m_subPresetParamDisplayName)
						: (m_subPresetParamDesc)) + " </html>");
		this.add(new HLabel(m_subPresetParamDisplayName));
		this.add(_button);
		model.addListener(this);
	}

	/**
	 * Empty: the panel places its own label and combo box in the constructor.
	 */
	@Override
	public void addControl(HACGCGuiParamComponents vInnerComps, boolean vertical, boolean row, boolean indent,
			String constraints, String szVerticalConstraints, String szIndentConstraints) {
	}

	@Override
	public void update(HACGCJModel model) {
		if (!_button.containsItem(CUSTOM_STRING_CONST)
				&& model.getCustomizer().getParamValue(m_subPresetParamName).equals(CUSTOM_STRING_CONST))
			_button.addItem(CUSTOM_STRING_CONST);
		// Selection changes only when the model disagrees; the action listener is bypassed while
		// the box follows the model, so no confirmation dialog is shown.
		if (!model.getCustomizer().getParamValue(m_subPresetParamName).equals(_button.getSelectedValue())) {
			m_syncingFromModel = true;
			try {
				_button.setSelectedItem(model.getCustomizer().getParamValue(m_subPresetParamName));
			} finally {
				m_syncingFromModel = false;
			}
			m_subPresetParamNameBeforeSelection = _button.getSelectedValue();
		}

		// Drop the Custom entry once the parameter has moved off it, so it is no longer offered as
		// a choice.
		if (!model.getCustomizer().getParamValue(m_subPresetParamName).equals(CUSTOM_STRING_CONST)) {
			_button.removeItem(CUSTOM_STRING_CONST);
		}
	}

	@Override
	public void updateToolTip(HACGCJModel model) {
	}

	/**
	 * Returns null, so this control supplies no identifier.
	 */
	@Override
	public String getUUID() {
		return null;
	}
}
