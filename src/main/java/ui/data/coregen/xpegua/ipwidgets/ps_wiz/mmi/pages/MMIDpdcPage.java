/*
 * Builds the display-port and display-controller settings page and decides whether the page is
 * enabled. buildContent fills four titled grid panels with one widget per parameter, each made by
 * getMMIComponent from a getter on the inherited m_mmiParameters, a widget type and a resource
 * entry, and places the panels on one main grid. isEnabled reads the UDH GT parameter from the
 * inherited customizer model, so the page turns on only for certain lane settings.
 */
package ui.data.coregen.xpegua.ipwidgets.ps_wiz.mmi.pages;

import javax.swing.JComponent;

import ui.customizerjni.HACGCJModel;
import ui.data.coregen.xpegua.ipwidgets.hip.base.SubcoreCustomizerModel;
import ui.data.coregen.xpegua.ipwidgets.hip.base.SubcoreGuiParameter;
import ui.data.coregen.xpegua.ipwidgets.hip.base.SubcoreXguiBasePage;
import ui.dlg.common.gridpanel.GridPanel;
import ui.resource.PAResourceItoN;

public class MMIDpdcPage extends SubcoreXguiBasePage {	
	
	public MMIDpdcPage(String pageName, String parentPageName, SubcoreCustomizerModel subcoreCustomizerModel, HACGCJModel hipModel) {
		super(pageName, parentPageName, subcoreCustomizerModel, hipModel);
	}
	
	@Override
	protected JComponent buildContent() {
		GridPanel mainGP =  new GridPanel();
		// x stays at column 0 for single-widget rows. Each call that uses y++ ends a row, so the
		// next call lands one row lower.
		int x = 0;
		int y = 0;
		
		GridPanel gp = getGridPanel("DP Configuration");
		_addGridComponent(gp, x, y++, "DP Enable", getMMIComponent(m_mmiParameters.getDisplayPortEn(), SubcoreGuiParameter.ParamType.CHECKBOX, PAResourceItoN.MMIDpdcPage_DP_ENABLE), true);
		_addGridComponent(gp, x, y++, "DP Lanes", getMMIComponent(m_mmiParameters.getDpLanes(), SubcoreGuiParameter.ParamType.COMBOBOX, PAResourceItoN.MMIDpdcPage_DP_LANES), true);
		_addGridComponent(gp, x, y++, "HDCP Version", getMMIComponent(m_mmiParameters.getHdcpEn(), SubcoreGuiParameter.ParamType.COMBOBOX, PAResourceItoN.MMIDpdcPage_HDCP_VERSION), true);
		_addGridComponent(gp, x, y++, "DP Hot Plug Detect", getMMIComponent(m_mmiParameters.getMmiDpHpd(), SubcoreGuiParameter.ParamType.COMBOBOX, PAResourceItoN.MMIDpdcPage_DP_HOT_PLUG_DETECT), true);
		_addGridComponent(gp, x, y++, "EDP Enable", getMMIComponent(m_mmiParameters.getEdpEn(), SubcoreGuiParameter.ParamType.CHECKBOX, PAResourceItoN.MMIDpdcPage_EDP_ENABLE), true);
		_addGridComponent(gp, x, y++, "Multi-Stream Enable", getMMIComponent(m_mmiParameters.getMstModeEn(), SubcoreGuiParameter.ParamType.CHECKBOX, PAResourceItoN.MMIDpdcPage_MULTI_STREAM_ENABLE), true);
		// DP Configuration is placed at position (0,0) of the main grid. DC Configuration at (1,0)
		// sits beside it, and Streams and DC Feedback follow at (0,1) and (0,2).
		mainGP.addComponent(0, 0, gp, false);
		
		// Both counters are reset so this panel's rows start from its own top-left cell rather
		// than continuing from the previous panel.
		x = 0;
		y = 0;
		gp = getGridPanel("DC Configuration");
		_addGridComponent(gp, x, y++, "Operating Mode", getMMIComponent(m_mmiParameters.getDpdcOperatingMode(), SubcoreGuiParameter.ParamType.COMBOBOX, PAResourceItoN.MMIDpdcPage_OPERATING_MODE), true);
		_addGridComponent(gp, x, y++, "Presentation Mode", getMMIComponent(m_mmiParameters.getDpdcPresentationMode(), SubcoreGuiParameter.ParamType.COMBOBOX, PAResourceItoN.MMIDpdcPage_PRESENTATION_MODE), true);
		mainGP.addComponent(1, 0, gp, false, true);
		
		x = 0;
		y = 0;
		gp = getGridPanel("Streams");
		_addGridComponent(gp, x, y++, "No of Streams", getMMIComponent(m_mmiParameters.getDpdcStreams(), SubcoreGuiParameter.ParamType.COMBOBOX, PAResourceItoN.MMIDpdcPage_NO_OF_STREAMS), false);
		_addGridComponent(gp, x, y++, "Live Video Select", getMMIComponent(m_mmiParameters.getDcLiveVideoSelect(), SubcoreGuiParameter.ParamType.COMBOBOX, PAResourceItoN.MMIDpdcPage_LIVE_VIDEO_SELECT), false);
		
		// In each stream row, mode, pixel mode and the SDP checkbox go to columns 0, 2 and 4. Only
		// the third call advances y, so the three widgets share one row. Traced: the two rows
		// above use y = 0 and 1, so Stream0 sits on row 2 and Stream1 through Stream3 on rows 3 to
		// 5.
		String tip = "Stream 0";
		_addGridComponent(gp, 0, y, "Stream0", getMMIComponent(m_mmiParameters.getDpdcStream0Mode(), SubcoreGuiParameter.ParamType.COMBOBOX, PAResourceItoN.MMIDpdcPage_STREAM_0), false);
		_addGridComponent(gp, 2, y, "Stream0 Pixel mode", getMMIComponent(m_mmiParameters.getDpdcStream0PixelMode(), SubcoreGuiParameter.ParamType.COMBOBOX, PAResourceItoN.MMIDpdcPage_STREAM0_PIXEL_MODE), false);
		_addGridComponent(gp, 4, y++, "Stream0 SDP", getMMIComponent(m_mmiParameters.getDpdcStream00SdpEn(), SubcoreGuiParameter.ParamType.CHECKBOX, PAResourceItoN.MMIDpdcPage_STREAM0_SDP), true);
		
		tip = "Stream 1";
		_addGridComponent(gp, 0, y, "Stream1", getMMIComponent(m_mmiParameters.getDpdcStream1Mode(), SubcoreGuiParameter.ParamType.COMBOBOX, PAResourceItoN.MMIDpdcPage_STREAM_1), false);
		_addGridComponent(gp, 2, y, "Stream1 Pixel mode", getMMIComponent(m_mmiParameters.getDpdcStream1PixelMode(), SubcoreGuiParameter.ParamType.COMBOBOX, PAResourceItoN.MMIDpdcPage_STREAM1_PIXEL_MODE), false);
		_addGridComponent(gp, 4, y++, "Stream1 SDP", getMMIComponent(m_mmiParameters.getDpdcStream1SdpEn(), SubcoreGuiParameter.ParamType.CHECKBOX, PAResourceItoN.MMIDpdcPage_STREAM1_SDP), true);
		
		tip = "Stream 2";
		_addGridComponent(gp, 0, y, "Stream2", getMMIComponent(m_mmiParameters.getDpdcStream2Mode(), SubcoreGuiParameter.ParamType.COMBOBOX, PAResourceItoN.MMIDpdcPage_STREAM_2), false);
		_addGridComponent(gp, 2, y, "Stream2 Pixel mode", getMMIComponent(m_mmiParameters.getDpdcStream2PixelMode(), SubcoreGuiParameter.ParamType.COMBOBOX, PAResourceItoN.MMIDpdcPage_STREAM2_PIXEL_MODE), false);
		_addGridComponent(gp, 4, y++, "Stream2 SDP", getMMIComponent(m_mmiParameters.getDpdcStream2SdpEn(), SubcoreGuiParameter.ParamType.CHECKBOX, PAResourceItoN.MMIDpdcPage_STREAM2_SDP), true);
		
		tip = "Stream 3";
		_addGridComponent(gp, 0, y, "Stream3", getMMIComponent(m_mmiParameters.getDpdcStream3Mode(), SubcoreGuiParameter.ParamType.COMBOBOX, PAResourceItoN.MMIDpdcPage_STREAM_3), false);
		_addGridComponent(gp, 2, y, "Stream3 Pixel mode", getMMIComponent(m_mmiParameters.getDpdcStream3PixelMode(), SubcoreGuiParameter.ParamType.COMBOBOX, PAResourceItoN.MMIDpdcPage_STREAM3_PIXEL_MODE), false);
		_addGridComponent(gp, 4, y++, "Stream3 SDP", getMMIComponent(m_mmiParameters.getDpdcStream3SdpEn(), SubcoreGuiParameter.ParamType.CHECKBOX, PAResourceItoN.MMIDpdcPage_STREAM3_SDP), true);
		
		tip = "Stream 4";
		// Live Video 01 and its alpha checkbox share row 6 at columns 0 and 2. Live Video 02 and
		// the SDP checkbox then take rows 7 and 8 at column x = 0.
		_addGridComponent(gp, 0, y, "Live Video 01", getMMIComponent(m_mmiParameters.getDcLiveVideo01(), SubcoreGuiParameter.ParamType.COMBOBOX, PAResourceItoN.MMIDpdcPage_STREAM_4), false);
		_addGridComponent(gp, 2, y++, "Live Video 01 Alpha", getMMIComponent(m_mmiParameters.getDcLiveVideo01AlphaEn(), SubcoreGuiParameter.ParamType.CHECKBOX, PAResourceItoN.MMIDpdcPage_LIVE_VIDEO_01_ALPHA), true);
		_addGridComponent(gp, x, y++, "Live Video 02", getMMIComponent(m_mmiParameters.getDcLiveVideo02(), SubcoreGuiParameter.ParamType.COMBOBOX, PAResourceItoN.MMIDpdcPage_LIVE_VIDEO_02), false);
		_addGridComponent(gp, x, y++, "Live Video SDP", getMMIComponent(m_mmiParameters.getDcLiveVideo01SdpEn(), SubcoreGuiParameter.ParamType.CHECKBOX, PAResourceItoN.MMIDpdcPage_LIVE_VIDEO_SDP), true);
		mainGP.addComponent(0, 1, gp, true);
		
		x = 0;
		y = 0;
		// The enable checkbox fills row 0. The feedback path and its SDP checkbox share row 1 at
		// columns 0 and 2.
		gp = getGridPanel("DC Feedback");
		_addGridComponent(gp, x, y++, "DC Feedback EN", getMMIComponent(m_mmiParameters.getDcFeedbackEn(), SubcoreGuiParameter.ParamType.CHECKBOX, PAResourceItoN.MMIDpdcPage_DC_FEEDBACK_EN), true);
		_addGridComponent(gp, 0, y, "DC Feedback path", getMMIComponent(m_mmiParameters.getDcFeedbackStream(), SubcoreGuiParameter.ParamType.COMBOBOX, PAResourceItoN.MMIDpdcPage_DC_FEEDBACK_PATH), false);
		_addGridComponent(gp, 2, y++, "DC Feedback SDP", getMMIComponent(m_mmiParameters.getDcFeedbackSdpEn(), SubcoreGuiParameter.ParamType.CHECKBOX, PAResourceItoN.MMIDpdcPage_DC_FEEDBACK_SDP), true);
		mainGP.addComponent(0, 2, gp, true);
		
		return mainGP;
	}
	
	
	/**
	 * Compares the current UDH GT value case-insensitively against five DP lane settings. For
	 * example, "dp_x2" enables the page and a value without a DP setting disables it. This assumes
	 * getParamValue returns a non-null string; a null would throw NullPointerException at the
	 * first equalsIgnoreCase call.
	 */
	@Override
	public boolean isEnabled() {
		String paramValue = m_subcoreCustomizerModel.getParamValue(m_mmiParameters.getUdhGt());
		return paramValue.equalsIgnoreCase("DP_X4") || paramValue.equalsIgnoreCase("DP_X2_+_USB") || paramValue.equalsIgnoreCase("DP_X1_+_USB" ) || paramValue.equalsIgnoreCase("DP_X2") || paramValue.equalsIgnoreCase("DP_X1");
	}
}
