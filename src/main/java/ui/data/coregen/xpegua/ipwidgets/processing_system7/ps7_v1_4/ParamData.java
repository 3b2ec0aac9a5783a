/*
 * Loads Zynq GUI parameter definitions once and hands them out by id. The first getParamData call
 * builds the shared instance, which parses the "zynqdata" group of guidata.xml under the PS data
 * directory into a static map keyed by upper-case id. getParameter then attaches model-backed
 * widgets to an entry on lookup. deleteObject must run before a new model can take effect.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system7.ps7_v1_4;

import java.util.HashMap;

import ui.customizerjni.HACGCGuiParam;
import ui.customizerjni.HACGCJModel;
import ui.data.PAEnvUtils;

public class ParamData
{	

	private static ParamData m_paramData = null;
	private static HashMap<String, Parameter> m_paramMap; 
	private HACGCJModel m_model;
	
	private ParamData(){};
	
	
	private ParamData(HACGCJModel model)
	{
		m_model = model;
		populateParamMap("zynqdata");
	}
	
	/**
	 * The model argument is used only when no instance exists yet; otherwise it is ignored and the
	 * existing instance is returned.
	 */
	public static ParamData getParamData(HACGCJModel _model)
	{
		if(m_paramData == null)
		{
			m_paramData = new ParamData(_model);
			return m_paramData;
		}
		else
		{
			return m_paramData;
		}
	}
	public HashMap<String, Parameter> getParamMap()
	{
		return m_paramMap;
	}

	protected void populateParamMap(String gropuName)
	{
		String xmldir = PAEnvUtils.sharedInstance().getRDIDataDir(
		"PS");
		xmldir+="/PS";
		xmldir += "/7series/data/zynqconfig/guidata/guidata.xml";
		
		DomParser guiDataParser = new DomParser(xmldir);
		guiDataParser.run(gropuName);
		
		m_paramMap = guiDataParser.paramMap();
		
	}
	/**
	 * Clears the shared map in place, so callers still holding the map from getParamMap see it
	 * empty too.
	 */
	public static void deleteObject()
	{
		if(m_paramMap!=null)
			m_paramMap.clear();
		m_paramData = null;
		
	}
	/**
	 * Expects an id that is present in the map, since getParameter returns null for an unknown id.
	 */
	String getParamAttribute(String param,String Attr)
	{
		Parameter m_param = getParameter(param);
		return m_param.getGuiParam().getAttributeValue(Attr);
	}
	protected Parameter getParameter(String paramId)
	{
		if (paramId == null)
		{
			return null;
		}
		paramId = paramId.toUpperCase(); // xml param id are always upper case
		Parameter param = m_paramMap.get(paramId);
		
		HACGCGuiParam _uiparam = (HACGCGuiParam) HACGCJModel.HACGPGuiParam_downcast(m_model.getCustomizer().getIpView().getGuiParam(paramId, false));
		if ( param != null && _uiparam != null)
		{
			param.createComponents(m_model,_uiparam);
		}
		
		return param;
	}
}
