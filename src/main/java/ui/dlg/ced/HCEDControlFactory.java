package ui.dlg.ced;

import javax.swing.JComponent;

import ui.frmwork.HCEDGuiCommon;
import ui.frmwork.HCEDGuiCommonParent;
import ui.frmwork.HCEDGuiCustomWidget;
import ui.frmwork.HCEDGuiGroup;
import ui.frmwork.HCEDGuiImage;
import ui.frmwork.HCEDGuiPage;
import ui.frmwork.HCEDGuiParam;
import ui.frmwork.HCEDGuiTable;
import ui.frmwork.HCEDGuiText;
import ui.frmwork.HCEDTemplate;
import ui.resource.PAResourceEtoH;

/**
 * Builds the control for each GUI element of a template page and puts it in the row being laid
 * out: parameters become check boxes, combo boxes, radio groups or text fields (by their widget),
 * texts become static or hyper texts, and tables, images, custom widgets, groups, controlled panes,
 * panels and pages get their own components.
 */
public class HCEDControlFactory {

	private HCEDControlFactory() {
	}

	public static HCEDControlFactory createFactory() {
		return new HCEDControlFactory();
	}

	/**
	 * Creates the control of the element and adds it to the row.
	 * @param vertical true if the controls stay in one column
	 * @param row true if the row ends after this control
	 * @param indent true if the control is indented
	 * @param colCount the 1-based column of the control in its row
	 */
	public void addControl(HCEDTemplate template, HCEDGuiCommon comp, HCEDGuiRowComponents vMidComps,
			boolean vertical, boolean row, boolean indent, int colCount) {
		// The row flag is passed on, so the components know whether the row ends here.
		HCEDGuiParamComponents innerComps = new HCEDGuiParamComponents(row);
		HCEDControl control = createControl(template, comp);
		// Elements with a control place themselves, and the rest are wrapped as a single panel.
		if (control != null) {
			control.addControl(innerComps, vertical, row, indent, "", "", "");
		} else {
			JComponent panel = createPanel(template, comp);
			// Elements that get neither a control nor a panel are left out, and nothing is added
			// to the row.
			if (panel == null) {
				return;
			}
			// The panel spans the row when the row ends or the layout is vertical. It gets indent
			// level 1 only when indented, and the last flag is true only for pages.
			innerComps.add(new HCEDGuiComponent(panel, row || vertical, false, indent ? 1 : 0, 1, comp instanceof HCEDGuiPage));
		}
		vMidComps.add(innerComps);
	}

	/** The control of a parameter, text, table, image, custom widget or controlled pane; else null. */
	private HCEDControl createControl(HCEDTemplate template, HCEDGuiCommon comp) {
		int type = comp.getElementType();
		// Parameters are tested first. Any widget other than check box, combo or radio group
		// becomes a text field.
		if (comp instanceof HCEDGuiParam) {
			HCEDGuiParam param = (HCEDGuiParam) comp;
			int widget = param.getWidget();
			if (widget == HCEDGuiParam.HCED_GUI_CHECK_BOX) {
				return new HCEDCheckBox(template, param, PAResourceEtoH.HCEDCheckBox_CHECK_BOX);
			}
			// Editable and plain combo widgets share the same control.
			if (widget == HCEDGuiParam.HCED_GUI_COMBO_BOX || widget == HCEDGuiParam.HCED_GUI_EDIT_COMBO_BOX) {
				return new HCEDComboBox(template, param, PAResourceEtoH.HCEDComboBoxRenderer_EDIT_COMBOBOX);
			}
			if (widget == HCEDGuiParam.HCED_GUI_RADIO_GROUP) {
				return new HCEDRadioGroup(template, param);
			}
			return new HCEDTextField(template, param, PAResourceEtoH.HCEDTextFieldCellEditor_TEXT_FIELD);
		}
		if (comp instanceof HCEDGuiText) {
			HCEDGuiText text = (HCEDGuiText) comp;
			return text.isHyperText() ? new HCEDStaticHyperText(template, text, null) : new HCEDStaticText(template, text);
		}
		if (comp instanceof HCEDGuiTable) {
			return new HCEDParamTable(template, (HCEDGuiTable) comp);
		}
		if (comp instanceof HCEDGuiImage) {
			return new HCEDGuiImageLabel(template, (HCEDGuiImage) comp);
		}
		if (comp instanceof HCEDGuiCustomWidget) {
			HCEDGuiCustomWidget widget = (HCEDGuiCustomWidget) comp;
			return new CEDCustomWidget(template, widget.getCustomWidgetName(), widget);
		}
		// Controlled panes are recognised by element type, not by class. The class checks above
		// them come first.
		if (type == HCEDGuiCommon.HCEDGUICONTROLLEDPANE) {
			return new HCEDCheckableGroupBox(template, comp);
		}
		return null;
	}

	/** The panel of a group (collapsible or titled), panel or page; null for other elements. */
	private JComponent createPanel(HCEDTemplate template, HCEDGuiCommon comp) {
		// A collapsible group is tested before the general parent test, so it gets its collapsible
		// panel instead of a base panel.
		if (comp instanceof HCEDGuiGroup && ((HCEDGuiGroup) comp).isCollapsible()) {
			HCEDGuiGroup group = (HCEDGuiGroup) comp;
			return new HCEDCollapsibleGroup(template, group, group.startCollapsed());
		}
		if (comp instanceof HCEDGuiCommonParent) {
			HCEDBasePanel panel = new HCEDBasePanel(template, comp);
			// The panel takes the element's name.
			panel.setName(comp.getName());
			return panel;
		}
		return null;
	}
}
