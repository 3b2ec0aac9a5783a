/*
 * Builds the Swing control for each GUI element that the customizer model describes and files it
 * into the caller's row collection. addControl is the entry point: it picks a branch by the
 * element's runtime type and fills a fresh HACGCGuiParamComponents. Parameters go through
 * createControl, text through createStaticText, tables through createTable and custom widgets
 * through createIpWidgetObj. Those become HACGCControl objects that add themselves with the layout
 * constraint strings. Images, pages, graphs, GT widgets, custom widgets and group boxes are
 * wrapped directly in HACGCGuiComponent. The single shared factory instance holds no per-call
 * state, so calls can come in any order.
 */
package ui.data.coregen.xpegua;

import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.ToolTipManager;

import ui.customizerjni.HACGCGuiBitTable;
import ui.customizerjni.HACGCGuiCommon;
import ui.customizerjni.HACGCGuiCustomWidget;
import ui.customizerjni.HACGCGuiData;
import ui.customizerjni.HACGCGuiGTWidget;
import ui.customizerjni.HACGCGuiGraph;
import ui.customizerjni.HACGCGuiGroup;
import ui.customizerjni.HACGCGuiImage;
import ui.customizerjni.HACGCGuiPage;
import ui.customizerjni.HACGCGuiParam;
import ui.customizerjni.HACGCGuiTable;
import ui.customizerjni.HACGCGuiText;
import ui.customizerjni.HACGCJModel;
import ui.customizerjni.HACGC_GuiElemType;
import ui.customizerjni.HACGPGuiParam;
import ui.data.coregen.xpegua.ipwidgets.Board.BoardClearParamWidget;
import ui.data.coregen.xpegua.ipwidgets.BusParameterWidgets.BusParameterTableWidget;
import ui.data.coregen.xpegua.ipwidgets.BusParameterWidgets.BusParameterWidget;
import ui.data.coregen.xpegua.ipwidgets.ChartTableCustomWidget;
import ui.data.coregen.xpegua.ipwidgets.CustomWidget;
import ui.data.coregen.xpegua.ipwidgets.GTMWidgets.GTMPhyResourcesTableWidget;
import ui.data.coregen.xpegua.ipwidgets.GTMWidgets.GTMPhyResourcesViewWidget;
import ui.data.coregen.xpegua.ipwidgets.GTWizardUltrascaleConfigChannels;
import ui.data.coregen.xpegua.ipwidgets.IPIComponentName;
import ui.data.coregen.xpegua.ipwidgets.InSystemIbert.GTChannelTableWidget;
import ui.data.coregen.xpegua.ipwidgets.OptionalPorts;
import ui.data.coregen.xpegua.ipwidgets.RFDataConverter.RFDataConverterClocking;
import ui.data.coregen.xpegua.ipwidgets.RFDataConverter.RF_DataConverter;
import ui.data.coregen.xpegua.ipwidgets.RFDataConverter.VersalRFDataConverter;
import ui.data.coregen.xpegua.ipwidgets.aiEngineWidgets.AIEngineWidget;
import ui.data.coregen.xpegua.ipwidgets.buttonWidgetTclProcedure.ButtonSaveWidgetTclProcedure;
import ui.data.coregen.xpegua.ipwidgets.buttonWidgetTclProcedure.ButtonWidgetTclProcedure;
import ui.data.coregen.xpegua.ipwidgets.clocking_wizard_widget.ClockingWizardWidget;
import ui.data.coregen.xpegua.ipwidgets.gt_settings.ImportGTSettingsWidget;
import ui.data.coregen.xpegua.ipwidgets.gtwizard_ultrascale.CalculateFractionalNumerator;
import ui.data.coregen.xpegua.ipwidgets.gtwizard_ultrascale.GtWizardConfigureMultipleCoresWidget;
import ui.data.coregen.xpegua.ipwidgets.hbmWidget.HbmWidget;
import ui.data.coregen.xpegua.ipwidgets.mathEngineWidgets.AxiMathEngineWidget;
import ui.data.coregen.xpegua.ipwidgets.microblaze.Microblaze_Wizard_General_Settings;
import ui.data.coregen.xpegua.ipwidgets.mrmac.MRMACWidget;
import ui.data.coregen.xpegua.ipwidgets.noc.AxiNocWidget;
import ui.data.coregen.xpegua.ipwidgets.nonParameterWidgets.NonParameterWidgets;
import ui.data.coregen.xpegua.ipwidgets.presetWidget.SubPresetComboBox;
import ui.data.coregen.xpegua.ipwidgets.processing_system7.ZynqBD_Wrapper;
import ui.data.coregen.xpegua.ipwidgets.smartconnect.SmartConnect;
import ui.data.coregen.xpegua.ipwidgets.teamBD.BdcDfxWidget;
import ui.data.coregen.xpegua.ipwidgets.teamBD.TeamBDSourcesWidget;
import ui.data.coregen.xpegua.ipwidgets.ultrascaleGT.RxCommaPreset;
import ui.frmwork.resource.HResource;
import ui.utils.swing.label.HLabel;

public final class HACGCControlFactory {
  /**
   * Lazily created single instance returned by createFactory; the constructor is private, so this
   * is the only way to get one.
   */
  private static HACGCControlFactory _instance = null;

  /**
   * Base constraint given to every control; addControl may append ",span" to it.
   */
  private static final String _szVerticalConstraints = "wrap";

  /**
   * Constraint string passed to each HACGCControl for indented placement.
   */
  private static final String _szIndentConstraints = "gapleft 15";

  /**
   * Empty general constraint string passed to every HACGCControl.addControl call.
   */
  private static final String _constraints = "";

  private HACGCControlFactory() {}


  /**
   * Creates the instance on the first call and returns that same object on every later call.
   */
  public static HACGCControlFactory createFactory() {
    if (_instance == null) {
      _instance = new HACGCControlFactory();
    }
    return _instance;
  }

  /**
   * Maps a parameter's widget type to a concrete control and sets the preferred width of some
   * kinds, keeping the control's own preferred height. Returns null for any widget type not listed
   * here; addControl then adds nothing for it.
   */
  protected HACGCControl createControl(HACGCJModel model, HACGCGuiParam comp, HACGPGuiParam.HACGCGuiWidgetType ptype) {
    HACGCControl control;
    // A label built on a fixed sample string serves as a ruler, so the field width follows the
    // current font instead of a hard-coded pixel count.
    JLabel constLengthLabel =
        new HLabel(
            "0OOOOOOOOOOOOOOO"); // constant length field box
    // Shared base width, used as is by text, spin and clock fields and scaled for hex editors.
    int constWidth = (int)constLengthLabel.getPreferredSize().getWidth();

    if ((ptype.equals(
        HACGPGuiParam.HACGCGuiWidgetType.HACGC_GUI_TEXT_EDIT))
        || (ptype.equals(
            HACGPGuiParam.HACGCGuiWidgetType.HACGC_GUI_SPIN_BOX))) {
      HACGCTextField textField;
      textField = new HACGCTextField(model, comp, null);
      // Bit-string parameters of exactly 64 bits get 8 extra pixels; other lengths and
      // non-bit-string types keep the base width.
      if (comp.getXMLParam().isBitStringType())
      {
        if (comp.getXMLParam().getBitStringLength() == 64)
        {
          constWidth = constWidth + 8;
        }
      }
      // Only the width is forced; the height is read back from the field's own preferred size, so
      // it still follows the look and feel.
      textField.setPreferredSize(
          new Dimension(constWidth,
            (int)textField.getPreferredSize().getHeight()));
      control = textField;
    }

    else if (ptype.equals(HACGPGuiParam.HACGCGuiWidgetType.HACGC_GUI_CLOCK_FIELD))
    {
      HACGCClockField clockField;
      clockField = new HACGCClockField(model, comp, null);

      clockField.setPreferredSize(
          new Dimension(constWidth, (int)clockField.getPreferredSize().getHeight()));
      control = clockField;
    }


    else if (ptype.equals(HACGPGuiParam.HACGCGuiWidgetType.HACGC_GUI_EXTENDED_TEXT_FIELD))
    {
      HACGCExtendedTextField eTextField;
      eTextField = new HACGCExtendedTextField(model, comp, null);
      control = eTextField;
    }
    else if (ptype.equals(
                    HACGPGuiParam.HACGCGuiWidgetType.HACGC_GUI_COMBO_BOX)) {
      HACGCComboBox combo;
      combo = new HACGCComboBox(model, comp, null);
      control = combo;
    }

    else if (ptype.equals(HACGPGuiParam.HACGCGuiWidgetType.HACGC_GUI_EDIT_COMBO_BOX))
    {
      HACGCEditComboBox combo;
      combo = new HACGCEditComboBox(model, comp, null);
      control = combo;
    }

    else if (ptype.equals(
                        HACGPGuiParam.HACGCGuiWidgetType.HACGC_GUI_RADIO_GROUP)) {
      HACGCControl radioGroup;
      // A propagated radio-group parameter is shown as a plain combo box instead of radio buttons;
      // other radio groups get HACGCRadioGroup.
      if (comp.getXMLParam().isPropagated())
      {
        radioGroup = new HACGCComboBox(model, comp, null);
      }
      else
      {
        radioGroup = new HACGCRadioGroup(model, comp);
      }
      control = radioGroup;
    }

    else if (ptype.equals(HACGPGuiParam.HACGCGuiWidgetType.HACGC_GUI_FILE_OPEN_DIALOG))
    {
      HACGCCoeFileWidget coeFileWidget;
      coeFileWidget = new HACGCCoeFileWidget(model, comp);

      // A longer sample string gives a wide field for the file path; the same ruler is used by the
      // directory and file-browser widgets below.
      JLabel label = new HLabel(
                      "XILINXILINXILINXILINXILINXILINXILINXILINXILINXILINXILINX");
      int preferredWidth = (int)label.getPreferredSize().getWidth();

      coeFileWidget.setPreferredSize(
               new Dimension(preferredWidth,
                  (int)coeFileWidget.getPreferredSize().getHeight()));

      control = coeFileWidget;
    }

    else if(ptype.equals(HACGPGuiParam.HACGCGuiWidgetType.HACGC_GUI_DIR_BROWSER))
    {
      HACGCCoeDirWidget coeDirWidget;
      coeDirWidget = new HACGCCoeDirWidget(model, comp);
      JLabel label = new HLabel(
                      "XILINXILINXILINXILINXILINXILINXILINXILINXILINXILINXILINX");
      int preferredWidth = (int)label.getPreferredSize().getWidth();

      coeDirWidget.setPreferredSize(
               new Dimension(preferredWidth,
                  (int)coeDirWidget.getPreferredSize().getHeight()));

      control = coeDirWidget;
    }

    else if (ptype.equals(
                          HACGPGuiParam.HACGCGuiWidgetType.HACGC_GUI_CHECK_BOX)) {
        HACGCCheckBox checkBox;
        checkBox = new HACGCCheckBox(model, comp, null);
        control = checkBox;
    }

    else if (ptype.equals(
        HACGPGuiParam.HACGCGuiWidgetType.HACGC_GUI_CONFIRMATION_CHECK_BOX)) {
        HACGCConfirmationCheckBox checkBox;
        checkBox = new HACGCConfirmationCheckBox(model, comp, null);
        control = checkBox;
    }


    else if (ptype.equals(
                HACGPGuiParam.HACGCGuiWidgetType.HACGC_GUI_HEX_EDIT)) {
      HACGCBitStringEditor textField;
      textField =
        new HACGCBitStringEditor(model, comp, null);

      // Hex editors are half again as wide as the base field, for example a base width of 120
      // pixels gives 180.
      textField.setPreferredSize(
          new Dimension((int)(constWidth * 1.5),
            (int)textField.getPreferredSize().getHeight()));

      control = textField;
    }


    else if (ptype.equals(
       HACGPGuiParam.HACGCGuiWidgetType.HACGC_GUI_MULTI_FILE_CHOOSER))
   {
     HACGCMultiFileChooser fileChooser;
     // Multi-file and multi-directory choosers share one class; only this file variant passes the
     // extra "All Files" argument, and the directory variant below uses the shorter constructor.
     fileChooser = new HACGCMultiFileChooser(model, comp, (HResource) null, "All Files");

      control = fileChooser;
   }

   else if (ptype.equals(
       HACGPGuiParam.HACGCGuiWidgetType.HACGC_GUI_MULTI_DIR_CHOOSER))
   {
     HACGCMultiFileChooser multiChooser;
     multiChooser = new HACGCMultiFileChooser(model, comp, (HResource) null);

     control = multiChooser;
   }


   else if (ptype.equals(
       HACGPGuiParam.HACGCGuiWidgetType.HACGC_GUI_LIST_BOX))
   {
     HACGCListBoxWidget listBoxWidget;
     listBoxWidget = new HACGCListBoxWidget(model, comp, null);

      control = listBoxWidget;
   }

   else if (ptype.equals(
       HACGPGuiParam.HACGCGuiWidgetType.HACGC_GUI_PRESET_COMBO_BOX))
   {
     HACGCPresetComboBox presetComboBoxWidget;
     presetComboBoxWidget = new HACGCPresetComboBox(model, comp, null);

      control = presetComboBoxWidget;
   }

   else if (ptype.equals(
       HACGPGuiParam.HACGCGuiWidgetType.HACGC_GUI_SUBPRESET_COMBO_BOX))
   {
     SubPresetComboBox subPresetComboBoxWidget;
     subPresetComboBoxWidget = new SubPresetComboBox(model, comp, null);

      control = subPresetComboBoxWidget;
   }


    else if (ptype.equals(
        HACGPGuiParam.HACGCGuiWidgetType.HACGC_GUI_FILE_BROWSER))
    {
      HACGCFileBrowserWidget fileBrowserWidget;
      fileBrowserWidget =
            new HACGCFileBrowserWidget(model, comp);

      JLabel label = new HLabel(
          "XILINXILINXILINXILINXILINXILINXILINXILINXILINXILINXILINX");
        int preferredWidth = (int)label.getPreferredSize().getWidth();

        fileBrowserWidget.setPreferredSize(
                 new Dimension(preferredWidth,
                    (int)fileBrowserWidget.getPreferredSize().getHeight()));

       control = fileBrowserWidget;
    }

    else if(ptype.equals(HACGPGuiParam.HACGCGuiWidgetType.HACGC_GUI_LIM_WIDTH_FILE_BROWSER))
    {
      HACGCLimWidthFileBrowserWidget fileBrowserWidget;
      fileBrowserWidget =
            new HACGCLimWidthFileBrowserWidget(model, comp);

      // Half the sample string of the plain file browser, so this variant's preferred width is
      // roughly half as wide.
      JLabel label = new HLabel(
          "XILINXILINXILINXILINXILINXILINX");
      int preferredWidth = (int)label.getPreferredSize().getWidth();

      fileBrowserWidget.setPreferredSize(
             new Dimension(preferredWidth,
                (int)fileBrowserWidget.getPreferredSize().getHeight()));
      control = fileBrowserWidget;
    }

    else
    {
      // Unrecognised widget types yield no control.
      control = null;
    }
    return control;
  }



  /**
   * Looks up a custom widget by the exact, case-sensitive class string from the element and builds
   * it with the model and the element. widgetClass must not be null, because equals is called on
   * it. An unknown string returns null, and addControl turns that into a HACGCXguiException.
   */
  protected CustomWidget createIpWidgetObj(HACGCJModel model,
                                     String widgetClass,
                                     HACGCGuiCustomWidget custwid)
  {
    CustomWidget ipwidget=null;

    if(widgetClass.equals("ZynqPanel"))
    {
        // This entry uses a static creation method instead of a constructor.
        ipwidget=ZynqBD_Wrapper.CreateZynqPanel(model,custwid);
    }

    else if (widgetClass.equals("NonParameterWidgets"))
    {
      ipwidget = new NonParameterWidgets(model,custwid);
    }

    else if (widgetClass.equals("BusParameterWidget"))
    {
      ipwidget = new BusParameterWidget(model, custwid);
    }

    else if (widgetClass.equals("BusParameterTableWidget"))
    {
      ipwidget = new BusParameterTableWidget(model, custwid);
    }

    else if (widgetClass.equals("Microblaze_Wizard_General_Settings"))
    {
       ipwidget = new Microblaze_Wizard_General_Settings(model, custwid);
    }

    else if (widgetClass.equals("OptionalPorts"))
    {
      ipwidget = new OptionalPorts(model, custwid);
    }
    else if (widgetClass.equals("GTWizardUltrascaleConfigChannels.Left"))
    {
      // The ".Left" string and the plain string build the same class; only the boolean differs,
      // true here and false for the plain name.
      ipwidget = new GTWizardUltrascaleConfigChannels(model, custwid,true);
    }
    else if (widgetClass.equals("ADC Data Converter"))
    {
      // The ADC and DAC strings share one class and differ by the boolean, true for ADC and false
      // for DAC; the two converter strings below follow the same pattern.
      ipwidget = new RF_DataConverter(model, custwid,true);
    }
    else if (widgetClass.equals("DAC Data Converter"))
    {
      ipwidget = new RF_DataConverter(model, custwid,false);
    }
    else if (widgetClass.equals("Versal ADC Data Converter"))
    {
      ipwidget = new VersalRFDataConverter(model, custwid,true);
    }
    else if (widgetClass.equals("Versal DAC Data Converter"))
    {
      ipwidget = new VersalRFDataConverter(model, custwid,false);
    }
    else if (widgetClass.equals("RF Data Converter Clocking"))
    {
      ipwidget = new RFDataConverterClocking(model, custwid);
    }
    else if (widgetClass.equals("GTWizardUltrascaleConfigChannels"))
    {
      ipwidget = new GTWizardUltrascaleConfigChannels(model, custwid,false);
    }

    else if (widgetClass.equals("MRMAC Widget"))
    {
      ipwidget = new MRMACWidget(model, custwid);
    }

    else if (widgetClass.equals("BoardClearParamWidget"))
    {
      ipwidget = new BoardClearParamWidget(model, custwid);
    }

    else if (widgetClass.equals("IPIComponentName"))
    {
      ipwidget = new IPIComponentName(model, custwid);
    }

    else if (widgetClass.equals("ButtonWidgetTclProcedure"))
    {
      ipwidget = new ButtonWidgetTclProcedure(model, custwid);
    }
    else if (widgetClass.equals("ButtonSaveWidgetTclProcedure"))
    {
      ipwidget = new ButtonSaveWidgetTclProcedure(model, custwid);
    }

    else if (widgetClass.equals("RxCommaPreset"))
    {
      ipwidget = new RxCommaPreset(model, custwid);
    }
    else if (widgetClass.equals("CalculateFractionalNumerator"))
    {
      ipwidget = new CalculateFractionalNumerator(model, custwid);
    }
    else if (widgetClass.equals("GTChannelTableWidget"))
    {
      ipwidget = new GTChannelTableWidget(model, custwid);
    }
    else if (widgetClass.equals("SmartConnect"))
    {
      ipwidget = new SmartConnect(model, custwid);
    }
    else if (widgetClass.equals("Clocking_Wizard_Widget"))
    {
      ipwidget = new ClockingWizardWidget(model, custwid);
    }
    else if (widgetClass.equals("GtWizardConfigureMultipleCores"))
    {
      ipwidget = new GtWizardConfigureMultipleCoresWidget(model, custwid);
    }
    else if (widgetClass.equals("ImportGTSettingsWidget"))
    {
        ipwidget = new ImportGTSettingsWidget(model, custwid);
    }
    else if (widgetClass.equals("HBMConfigureMultipleCores"))
    {
        ipwidget = new HbmWidget(model, custwid);
    }
    else if (widgetClass.equals("GTM_Phy_Resources"))
    {
        ipwidget = new GTMPhyResourcesTableWidget(model, custwid);
    }
    else if (widgetClass.equals("GTM_Phy_Resources_View"))
    {
        ipwidget = new GTMPhyResourcesViewWidget(model, custwid);
    }
    else if (widgetClass.equals("NOCAxiWidget"))
    {
        ipwidget = new AxiNocWidget(model, custwid);
    }
    else if (widgetClass.equals("AIEWidget"))
    {
        ipwidget = new AxiMathEngineWidget(model, custwid);
    }
    else if (widgetClass.equals("AIEngineWidget"))
    {
        ipwidget = new AIEngineWidget(model, custwid);
    }
    else if (widgetClass.equals("TeamBDSourcesWidget"))
    {
      ipwidget = new TeamBDSourcesWidget(model, custwid);
    }
    else if (widgetClass.equals("BdcDfxWidget"))
    {
        ipwidget = new BdcDfxWidget(model, custwid);
    }
    else if (widgetClass.equals("ChartTableCustomWidget"))
    {
        ipwidget = new ChartTableCustomWidget(model, custwid);
    }
    // Still null when no string matched.
    return ipwidget;
  }

  /**
   * Picks a text control by flag. Selectable text wins over hypertext, which wins over large text,
   * so an element flagged both selectable and hyper becomes HACGCEditableText. Elements with no
   * flag set get plain static text.
   */
  protected HACGCControl createStaticText(HACGCJModel model, HACGCGuiText comp) {
    HACGCControl control;
    if (comp.isSelectableText()) {
      control = new HACGCEditableText(model, comp);
    } else if (comp.isHyperText()) {
      control = new HACGCStaticHyperText(model, comp, null);
    } else if (comp.isLargeText()) {
        control = new HACGCStaticLargeText(model, comp, null);
    } else {
      control = new HACGCStaticText(model, comp);
    }
    return control;
  }

  /**
   * Builds the widget for one GUI element and appends a new inner component list to vMidComps. The
   * list is added even when nothing was built, for example for data elements or unknown parameter
   * types. Control branches place themselves through HACGCControl.addControl. Other branches add a
   * HACGCGuiComponent directly, with indentation given as 1 or 0 from bIndent. Throws
   * HACGCXguiException when a custom widget class string is unknown.
   */
  public void addControl(HACGCJModel model,
    HACGCGuiCommon comp, HACGCGuiRowComponents vMidComps,
    boolean bVertical, boolean bRow, boolean bIndent, int colCount)
      throws HACGCXguiException {
    HACGCControl control = null;

    // The constraint becomes "wrap,span" for vertical layout, and also for a row while colCount is
    // below 2. Otherwise it stays "wrap"; for example a row call with colCount 3 gets just "wrap".
    String verticalConstraints = _szVerticalConstraints;
    if (bVertical) {
      verticalConstraints += ",span";
    } else if (bRow && colCount < 2) {
      // First comp in this row - Span to the rightmost for that row
      verticalConstraints += ",span";
    }

    boolean bVerticalOrRow = bVertical || bRow;
    // Collects everything built for this one element; its flag records whether the layout is
    // vertical or row based.
    HACGCGuiParamComponents vInnerComps =
      new HACGCGuiParamComponents(bVerticalOrRow);

    // The type tests run in order and the first match wins, so the group-box test at the end is
    // reached only when no specific element type matched.
    if (comp instanceof HACGCGuiParam) {
        HACGPGuiParam.HACGCGuiWidgetType ptype =
            ((HACGCGuiParam)comp).getWidget();

        control = createControl(model, (HACGCGuiParam)comp, ptype);
    }
    else if (comp instanceof HACGCGuiText) {
      control = createStaticText(model, (HACGCGuiText)comp);
    }
    else if (comp instanceof HACGCGuiImage) {
       HACGCImage image = new HACGCImage(model, (HACGCGuiImage)comp);

       // no vertical constraints needed for hacg_image
       boolean bInnerVerticalOrRow = bRow || bVertical;
       vInnerComps.add(new HACGCGuiComponent(image,
            bInnerVerticalOrRow, false, bIndent ? 1 : 0, 1));
    }

    else if (comp instanceof HACGCGuiBitTable) {
      HACGCParametersTable table =
          new HACGCParametersTable(model, (HACGCGuiBitTable)comp);

      // no vertical constraints needed for the table:
      boolean bInnerVerticalOrRow = bRow || bVertical;
      vInnerComps.add(new HACGCGuiComponent(
              table, bInnerVerticalOrRow, false, bIndent ? 1 : 0, 1));
    }

    else if (comp instanceof HACGCGuiTable) {
      control = createTable(model, (HACGCGuiTable)comp);
    }

    else if (comp instanceof HACGCGuiPage) {
      // Pages are wrapped in a base panel and added with an extra true argument that no other
      // branch passes.
      HACGCBasePanel page = new HACGCBasePanel(model, comp);

      // keep the page panel itself out of the tooltip manager
      ToolTipManager.sharedInstance().unregisterComponent(page);

      boolean bInnerVerticalOrRow = bRow || bVertical;
      vInnerComps.add(
            new HACGCGuiComponent(
                page, bInnerVerticalOrRow, false, bIndent ? 1 : 0, 1, true));
    }
    else if (comp instanceof HACGCGuiData) {
      // data elements are markers only; nothing is displayed for them
    }

    else if (comp instanceof HACGCGuiGraph) {
      HACGCGraphPanel panel = new HACGCGraphPanel(model, comp);
      boolean bInnerVerticalOrRow = bRow || bVertical;
      vInnerComps.add(new HACGCGuiComponent(
            panel, bInnerVerticalOrRow, false, bIndent ? 1 : 0, 1));
    }

    else if (comp instanceof HACGCGuiGTWidget) {
      HACGCGTWidget widget = new HACGCGTWidget(
        model, (HACGCGuiGTWidget)comp);
      boolean bInnerVerticalOrRow = bRow || bVertical;

      vInnerComps.add(new HACGCGuiComponent(
        widget, bInnerVerticalOrRow, false, bIndent ? 1 : 0, 1));
    }

    else if (comp instanceof HACGCGuiCustomWidget) {
      HACGCGuiCustomWidget custwid = (HACGCGuiCustomWidget) comp;
      // Dispatches on the element's custom widget class string; see createIpWidgetObj for the
      // accepted names.
      CustomWidget ipWidget = createIpWidgetObj(model,
                                    custwid.getCustomWidgetClass(),custwid);
      if (ipWidget==null)
        throw new HACGCXguiException("Custom Widget Class " +
              custwid.getCustomWidgetClass() + " does not exist."
                              + "\nPlease specify a valid Custom Widget Class.");
      boolean bInnerVerticalOrRow = bRow || bVertical;
      vInnerComps.add(new HACGCGuiComponent(
        ipWidget, bInnerVerticalOrRow, false, bIndent ? 1 : 0, 1));
    }

    else if (comp.getGuiElements().size() > 0) {
      // check if the comp has any subcomps. If so this is a group-box:
      JComponent groupComp = null;
      if (comp.getType().equals(HACGC_GuiElemType.HACGC_GUI_CONTROLLED_PANE))
      {
          groupComp = new HACGCCheckableGroupBox(model, comp);
      }
      else
      {
        HACGCGuiGroup group =
            (comp instanceof HACGCGuiGroup) ? ((HACGCGuiGroup)comp) : null;
        // Collapsible groups take their initial collapsed state from the element.
        if (group != null && group.isCollapsible())
        {
          groupComp = new HACGCCollapsibleGroup(model, comp, group.startCollapsed());
        }
        else
        {
          groupComp = new HACGCBasePanel(model, comp);
        }
      }

      boolean bInnerVerticalOrRow = bRow || bVertical;
      vInnerComps.add(new HACGCGuiComponent(groupComp,
          bInnerVerticalOrRow, false, bIndent ? 1 : 0, 1));
    }

    // Only the parameter, text and table branches set control; the other branches have already
    // added their component to vInnerComps.
    if (control != null) {
      control.addControl(vInnerComps, bVertical, bRow, bIndent,
                _constraints, verticalConstraints, _szIndentConstraints);
    }

    // add All Inner Components to the passed-in group:
    vMidComps.add(vInnerComps);
  }

  /**
   * Every table element becomes a HACGCParamTable, which is also a HACGCControl, so addControl
   * places it through the control path.
   */
  private HACGCControl createTable(HACGCJModel model, HACGCGuiTable comp) {
    return (new HACGCParamTable(model, comp));
  }

}
