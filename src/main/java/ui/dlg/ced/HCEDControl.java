package ui.dlg.ced;

/**
 * A control of a template (CED) page. The control factory builds one for each GUI element of the
 * template, and the panel then asks it to place itself in the row layout.
 */
public interface HCEDControl extends HCEDTemplateListener {
	/**
	 * The unique id of the template element behind the control, null for controls without one.
	 */
	public String getUUID();

	/**
	 * Adds the control (and its label or helper panels) to the inner components of the current row.
	 * @param vInnerComps the components of the row being built
	 * @param vertical true if the controls stay in the same column
	 * @param row true if the row ends after this control
	 * @param indent true if the control is indented
	 * @param constraints layout constraints of the control
	 * @param szVerticalConstraints constraints for vertical placement
	 * @param szIndentConstraints constraints for indented placement
	 */
	public void addControl(HCEDGuiParamComponents vInnerComps, boolean vertical, boolean row, boolean indent,
			String constraints, String szVerticalConstraints, String szIndentConstraints);
}
