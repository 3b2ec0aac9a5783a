/*
 * Shows a button that opens a dialog for configuring several cores of the hierarchical parameter
 * named by the custom widget. When that parameter name has a "name:rest" form and the parameter
 * before the colon is propagated, it also adds a toggle that switches that parameter between
 * automatic and user-overridden values. The toggle's selected state is the parameter's overridden
 * flag. The constructor reads the propagation parameter before any click happens, and the click
 * handler uses it to decide whether the dialog's OK button is enabled.
 */
package ui.data.coregen.xpegua.ipwidgets.hbmWidget;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;

import net.miginfocom.swing.MigLayout;

import ui.customizerjni.HACGCGuiCommon;
import ui.customizerjni.HACGCGuiCustomWidget;
import ui.customizerjni.HACGCGuiData;
import ui.customizerjni.HACGCGuiParam;
import ui.customizerjni.HACGCJModel;
import ui.customizerjni.HACGC_GuiElemType;
import ui.data.coregen.xpegua.HACGCControl;
import ui.data.coregen.xpegua.ipwidgets.CustomWidget;
import ui.data.coregen.xpegua.ipwidgets.HBMConfigureMultipleCoresDialog;
import ui.icon.HIcon;
import ui.resource.PAResourceEtoH;
import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HButton;
import ui.utils.swing.button.HToggleButton;

public class HbmWidget extends CustomWidget implements HACGCControl,ActionListener {
	
	/**
	 * Colon-separated hierarchical parameter name; the part before the first colon names the
	 * parameter that controls propagation.
	 */
	private String _hierParam;
	/**
	 * Set only when addParamPropagationComponent finds that leading parameter; otherwise it stays
	 * null and the click handler skips the OK-button rule.
	 */
	protected HACGCGuiParam m_propagationParam;

	/**
	 * Both icons are loaded together with the toggle, so they are non-null whenever _autoButton
	 * is.
	 */
	HToggleButton _autoButton = null;
	Icon manualIcon = null;
	Icon autoIcon = null;
	@SuppressWarnings("serial")
	public HbmWidget(HACGCJModel model, HACGCGuiCustomWidget custWid) {
		super(model, custWid);
		setLayout(new MigLayout());
		_hierParam = custWid.getHierParamName();
		final String title = Strings
			.isValid((getCustomizerGuiComponent().getCustomWidgetName())) ? getCustomizerGuiComponent()
				.getCustomWidgetName()
			: "Configure Multiple Cores";
		final String tip = "Configure Cores";
		m_configure = new HButton(title, PAResourceEtoH.HbmWidget_CONFIGURE_CORES);
		m_configure.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				SwingUtils.setWaitCursor(HbmWidget.this);
				// Auto-population is on only when this parameter equals "yes", ignoring case; any
				// other value, including null, turns it off.
				String val = m_customizermodel.getParamValue("HBM_AUTO_POPULATE");
				HBMConfigureMultipleCoresDialog dlg = new HBMConfigureMultipleCoresDialog(
						HbmWidget.this, title, _hierParam, false,
						"yes".equalsIgnoreCase(val));
				// For a propagated parameter, OK is enabled only when the parameter may be
				// overridden and currently is, so automatically propagated values cannot be
				// committed from the dialog.
				if ((m_propagationParam != null)
					&& m_propagationParam.getXMLParam().isPropagated()) {
					dlg.getOKButton().setEnabled(
						(m_propagationParam.canOverrideByBDOrXgui())
							&& (m_propagationParam.getXMLParam()
								.isOverridden()));
						}
				// The cursor is restored before the dialog is shown, so it does not stay busy
				// while the dialog is open.
				SwingUtils.setDefaultCursor(HbmWidget.this);
				if (!dlg.isIpCreationCancelled())
					dlg.showDialog();
			}
		});
		m_configure.setEnabled(Strings.isValid(_hierParam));
		// The toggle is added before the configure button, so it comes first in the layout.
		addParamPropagationComponent();
		add(m_configure);
	}

	private void addParamPropagationComponent() {
		HACGCGuiData guiData = m_customizermodel.getCustomizer().getGuiData();
		// For "A:B", firstColIdx is 1 and "A" is looked up; no colon (-1) or a leading colon (0)
		// adds no toggle.
		int firstColIdx = _hierParam.indexOf(':');
		if (firstColIdx > 0) {
			String firstSubCoreParam = _hierParam.substring(0, firstColIdx);
			HACGCGuiCommon common = guiData.getGuiElement(firstSubCoreParam, HACGC_GuiElemType.HACGC_GUI_PARAM);
			if (common != null) {
				m_propagationParam = (HACGCGuiParam) HACGCJModel.HACGCGuiCommon_downcast(common);
				if ((m_propagationParam != null) && m_propagationParam.getXMLParam().isPropagated()) {
					Icon imgIcon;
					manualIcon = HIcon.SLIDER_MANUAL.getManualSliderIcon();
					autoIcon = HIcon.SLIDER_AUTO.getAutoSliderIcon();
					// Not overridden means the value is propagated automatically, so the auto icon
					// is shown; the selected state passed below is the same overridden flag.
					if (!m_propagationParam.getXMLParam().isOverridden()) {
						imgIcon = autoIcon;
					} else {
						imgIcon = manualIcon;
					}
					String tip = "Auto Button";
					_autoButton = new HToggleButton(imgIcon, null, m_propagationParam.getXMLParam().isOverridden(),
							PAResourceEtoH.HbmWidget_AUTO_BUTTON);
					_autoButton.setBorder(SwingUtils.createEmptyBorder());
					_autoButton.setBorderPainted(false);
					_autoButton.addActionListener(this);
					_autoButton.setFocusPainted(false);
					_autoButton.setContentAreaFilled(false);
					_autoButton.setEnabled(m_propagationParam.getEnabled());
					add(_autoButton, "West");
				}
			}
		}
	}
	private HButton m_configure;
	@Override
	public void actionPerformed(ActionEvent e) {
		Object obj = e.getSource();
		if (obj instanceof HToggleButton) {
			if (_autoButton != null) {
				// The toggle's new selected state becomes the user override, is recorded as a
				// changed propagated parameter, and a GUI update is posted before the icon is
				// chosen again.
				m_propagationParam.getXMLParam().setOverriddenByUser(_autoButton.isSelected());
				m_customizermodel.getCustomizer().setChangedPropParam(m_propagationParam.getXMLParam());
				m_customizermodel.postGUIUpdate();
				// The manual icon needs both override permission and an actual override; if either
				// is missing, the auto icon is shown.
				if ((m_propagationParam.canOverrideByBDOrXgui()) && m_propagationParam.getXMLParam().isOverridden()) {
					_autoButton.setIcon(manualIcon);
				} else {
					_autoButton.setIcon(autoIcon);
				}
			}
		}
		
	}
}
