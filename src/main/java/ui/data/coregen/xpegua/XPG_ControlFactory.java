package ui.data.coregen.xpegua;

import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.ToolTipManager;

import ui.data.coregen.xpegua.ipwidgets.CustomWidget;
import ui.data.coregen.xpegua.ipwidgets.IPIComponentName;
import ui.data.coregen.xpegua.ipwidgets.Board.BoardClearParamWidget;
import ui.data.coregen.xpegua.ipwidgets.processing_system7.ZynqBD_Wrapper;
import ui.utils.swing.label.HLabel;
import ui.xpeguajni.XPG_GuiCommon;
import ui.xpeguajni.XPG_GuiCustomWidget;
import ui.xpeguajni.XPG_GuiElemType;
import ui.xpeguajni.XPG_GuiGTWidget;
import ui.xpeguajni.XPG_GuiGraph;
import ui.xpeguajni.XPG_GuiImage;
import ui.xpeguajni.XPG_GuiPage;
import ui.xpeguajni.XPG_GuiParam;
import ui.xpeguajni.XPG_GuiTable;
import ui.xpeguajni.XPG_GuiText;
import ui.xpeguajni.XPG_GuiWidgetType;
import ui.xpeguajni.XPG_JModel;

/**
 * Builds the Swing control for each GUI element of a customization page and adds it, with its
 * layout constraints, to the enclosing row or group.
 */
public final class XPG_ControlFactory {
  private static XPG_ControlFactory _instance = null;

  private static final String _szVerticalConstraints = "wrap";

  private static final String _szIndentConstraints = "gapleft 15";

  private static final String _constraints = "";

  private XPG_ControlFactory() {}

  /**
   * Lazily creates a single shared factory; meant to be called from the event dispatch thread.
   */
  public static XPG_ControlFactory createFactory() {
    if (_instance == null) {
      _instance = new XPG_ControlFactory();
    }
    return _instance;
  }

  /**
   * Maps a parameter's widget type to a control; null for a type with no control.
   */
  private XPG_Control createControl(XPG_JModel model, XPG_GuiParam comp, XPG_GuiWidgetType ptype) {
    // The width of this sample string is the common width of text and spin fields.
    int constWidth = (int) new HLabel("0OOOOOOOOOOOOOOO").getPreferredSize().getWidth();
    JComponent field;
    XPG_Control control;
    // Only the text and spin cases reach the common width after the switch; every other case
    // returns its own control.
    switch (ptype) {
      case XPG_GUI_TEXT_EDIT:
      case XPG_GUI_CLOCK_FIELD:
        XPG_TextField textField = new XPG_TextField(model, comp, null);
        field = textField;
        control = textField;
        break;
      case XPG_GUI_SPIN_BOX:
        XPG_SpinBox spinBox = new XPG_SpinBox(model, comp);
        field = spinBox;
        control = spinBox;
        break;
      case XPG_GUI_EXTENDED_TEXT_FIELD:
        return new XPG_ExtendedTextField(model, comp, null);
      case XPG_GUI_COMBO_BOX:
        return new XPG_ComboBox(model, comp, null);
      case XPG_GUI_EDIT_COMBO_BOX:
      case XPG_GUI_EDIT_COMBO_LIST_BOX:
        return new XPG_EditComboBox(model, comp, null);
      case XPG_GUI_RADIO_GROUP:
        return new XPG_RadioGroup(model, comp);
      case XPG_GUI_CHECK_BOX:
        return new XPG_CheckBox(model, comp, null);
      case XPG_GUI_HEX_EDIT:
        XPG_BitStringEditor bitString = new XPG_BitStringEditor(model, comp, null);
        // Hex fields are one and a half times the common width, e.g. 150 for a sample width of
        // 100. The height is kept as preferred.
        bitString.setPreferredSize(new Dimension((int) (constWidth * 1.5), (int) bitString.getPreferredSize().getHeight()));
        return bitString;
      case XPG_GUI_FILE_OPEN_DIALOG:
      case XPG_GUI_PROJECT_FILE:
        XPG_CoeFileWidgdet coeFileWidget = new XPG_CoeFileWidgdet(model, comp);
        // The width of this long sample string sets a wide file field.
        JLabel label = new HLabel("XILINXILINXILINXILINXILINXILINXILINXILINXILINXILINXILINX");
        // Only the width is changed; the control keeps its preferred height.
        coeFileWidget.setPreferredSize(new Dimension((int) label.getPreferredSize().getWidth(),
            (int) coeFileWidget.getPreferredSize().getHeight()));
        return coeFileWidget;
      case XPG_GUI_LIST_BOX:
        return new XPG_ListBoxWidget(model, comp, null);
      default:
        // Unknown widget types get no control, and addControl then adds an empty component list.
        return null;
    }
    // Text and spin fields share the sample width, each keeping its own preferred height.
    field.setPreferredSize(new Dimension(constWidth, (int) field.getPreferredSize().getHeight()));
    return control;
  }

  /**
   * The IP custom widget of the exact class name, or null for a name with no widget.
   */
  private CustomWidget createIpWidgetObj(XPG_JModel model, String widgetClass, XPG_GuiCustomWidget custwid) {
    // Exact, case-sensitive match. widgetClass must be non-null.
    if (widgetClass.equals("ZynqPanel")) {
      return ZynqBD_Wrapper.CreateZynqPanel(model, custwid);
    } else if (widgetClass.equals("BoardClearParamWidget")) {
      return new BoardClearParamWidget(model, custwid);
    } else if (widgetClass.equals("IPIComponentName")) {
      return new IPIComponentName(model, custwid);
    }
    return null;
  }

  /**
   * Selectable text wins over hypertext; anything else is plain static text.
   */
  private XPG_Control createStaticText(XPG_JModel model, XPG_GuiText comp) {
    if (comp.isSelectableText()) {
      return new XPG_EditableText(model, comp);
    } else if (comp.isHyperText()) {
      return new XPG_StaticHyperText(model, comp, null);
    }
    return new XPG_StaticText(model, comp);
  }

  /**
   * Adds the control for one GUI element to vMidComps. Parameters, text and tables go through the
   * control's own addControl with constraints; images, pages, graphs, GT widgets and groups are
   * wrapped as components directly; other elements add an empty component list.
   */
  public void addControl(XPG_JModel model, XPG_GuiCommon comp, XPG_GuiRowComponents vMidComps,
      boolean bVertical, boolean bRow, boolean bIndent, int colCount) throws XPG_XguiException {
    XPG_Control control = null;

    // Every element wraps after itself; a vertical layout, or the first column of a row, also
    // spans the remaining columns.
    String verticalConstraints = _szVerticalConstraints;
    // For example, a vertical layout gives "wrap,span", a row with one column gives "wrap,span",
    // and a row with three columns gives "wrap".
    if (bVertical || (bRow && colCount < 2)) {
      verticalConstraints += ",span";
    }
    boolean bVerticalOrRow = bVertical || bRow;
    // The indent as a count, 0 or 1, for the wrapped components.
    int indent = bIndent ? 1 : 0;
    XPG_GuiParamComponents vInnerComps = new XPG_GuiParamComponents(bVerticalOrRow);

    if (comp instanceof XPG_GuiParam) {
      control = createControl(model, (XPG_GuiParam) comp, ((XPG_GuiParam) comp).getWidget());
    } else if (comp instanceof XPG_GuiText) {
      control = createStaticText(model, (XPG_GuiText) comp);
    } else if (comp instanceof XPG_GuiImage) {
      vInnerComps.add(new XPG_GuiComponent(new XPG_Image(model, (XPG_GuiImage) comp), bVerticalOrRow, false, indent, 1));
    } else if (comp instanceof XPG_GuiTable) {
      control = new XPG_ParamTable(model, (XPG_GuiTable) comp);
    } else if (comp instanceof XPG_GuiPage) {
      XPG_BasePanel page = new XPG_BasePanel(model, comp);
      // Unregistered so the page panel itself raises no tooltip over its controls.
      ToolTipManager.sharedInstance().unregisterComponent(page);
      vInnerComps.add(new XPG_GuiComponent(page, bVerticalOrRow, false, indent, 1, true));
    } else if (comp instanceof XPG_GuiGraph) {
      vInnerComps.add(new XPG_GuiComponent(new XPG_GraphPanel(model, comp), bVerticalOrRow, false, indent, 1));
    } else if (comp instanceof XPG_GuiGTWidget) {
      vInnerComps.add(new XPG_GuiComponent(new XPG_GTWidget(model, (XPG_GuiGTWidget) comp), bVerticalOrRow, false, indent, 1));
    } else if (comp instanceof XPG_GuiCustomWidget) {
      XPG_GuiCustomWidget custwid = (XPG_GuiCustomWidget) comp;
      CustomWidget ipWidget = createIpWidgetObj(model, custwid.getCustomWidgetClass(), custwid);
      // An unknown class name aborts building the page instead of leaving a gap.
      if (ipWidget == null) {
        throw new XPG_XguiException("Custom Widget Class " + custwid.getCustomWidgetClass()
            + " does not exist.\nPlease specify a valid Custom Widget Class.");
      }
      vInnerComps.add(new XPG_GuiComponent(ipWidget, bVerticalOrRow, false, indent, 1));
    } else if (comp.getGuiElements().size() > 0) {
      // An element with sub-elements is a group box; a controlled pane is a checkable one.
      JComponent groupComp;
      if (comp.getType().equals(XPG_GuiElemType.XPG_GUI_CONTROLLED_PANE)) {
        groupComp = new XPG_CheckableGroupBox(model, comp);
      } else {
        groupComp = new XPG_BasePanel(model, comp);
      }
      vInnerComps.add(new XPG_GuiComponent(groupComp, bVerticalOrRow, false, indent, 1));
    }

    // Elements already added as components above leave control null and are not added again.
    if (control != null) {
      control.addControl(vInnerComps, bVertical, bRow, bIndent, _constraints, verticalConstraints, _szIndentConstraints);
    }
    // Added even when empty, so every element takes one entry in vMidComps.
    vMidComps.add(vInnerComps);
  }
}
