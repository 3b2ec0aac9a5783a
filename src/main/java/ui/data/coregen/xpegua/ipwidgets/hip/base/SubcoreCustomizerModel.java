package ui.data.coregen.xpegua.ipwidgets.hip.base;

import ui.customizerjni.HACGCGuiData;
import ui.customizerjni.HACGCJModel;
import ui.customizerjni.HACGPGuiParam;
import ui.data.coregen.xpegua.ipwidgets.ps_wiz.cpm6.CPM6Parameters;
import ui.data.coregen.xpegua.ipwidgets.ps_wiz.mmi.MMIParameters;
import ui.data.coregen.xpegua.ipwidgets.ps_wiz.seio.SEIOParameters;

/**
 * The customizer model of one subcore of a hybrid IP: a customizer model of the subcore's IP
 * instance that also knows the subcore's VLNV and hands out the parameter name tables of the
 * subcore kinds (MMI, SEIO, CPM6).
 */
public class SubcoreCustomizerModel extends HACGCJModel
{
	private final String m_vlnv;

	private MMIParameters  m_mmiParameters;
	private SEIOParameters m_seioParameters;
	private CPM6Parameters m_cpm6Parameters;

	/**
	 * @param customizerPtr the native customizer of the subcore
	 * @param ipInstPtr     the native IP instance of the subcore
	 * @param vlnv          the VLNV of the subcore's IP
	 */
	public SubcoreCustomizerModel(long customizerPtr, long ipInstPtr, String vlnv)
	{
		super(customizerPtr, ipInstPtr);
		m_vlnv = vlnv;
	}

	public String getVlnv()
	{
		return m_vlnv;
	}

	/**
	 * The tool tip of the named GUI parameter, or null when the subcore has no such parameter.
	 */
	public String getParamTooltip(String paramName)
	{
		// A customizer without GUI data, or without the named parameter, gives null rather than
		// failing.
		HACGCGuiData guiData = getCustomizer().getGuiData();
		HACGPGuiParam param = (guiData != null) ? guiData.getGuiParam(paramName) : null;
		return (param != null) ? param.getTooltip() : null;
	}

	/**
	 * Each name table is created on the first request, and the same object is returned from then
	 * on. The three getters below work alike.
	 */
	public MMIParameters getMMIParameters()
	{
		if (m_mmiParameters == null)
		{
			m_mmiParameters = new MMIParameters();
		}
		return m_mmiParameters;
	}

	public SEIOParameters getSEIOParameters()
	{
		if (m_seioParameters == null)
		{
			m_seioParameters = new SEIOParameters();
		}
		return m_seioParameters;
	}

	public CPM6Parameters getCPM6Parameters()
	{
		if (m_cpm6Parameters == null)
		{
			m_cpm6Parameters = new CPM6Parameters();
		}
		return m_cpm6Parameters;
	}
}
