/*
 * Gives pages one base for parameters that may come from several IP models held in a map keyed by
 * SubcoreIPType. getParam and getComponent first look in the inherited caches. On a miss they wrap
 * the model registered for the requested IP type, then store the result under the parameter name.
 * A PsPmcDrcModel gets a PsPmcGuiParameter and a SubcoreCustomizerModel gets a
 * SubcoreXguiParameter, while a PS component gets a PsPmcGuiComponent and every other type a
 * SubcoreXguiComponent. Constructors fill the map before initContent runs, and initPSModel can
 * later swap in a PS-only map.
 */
package ui.data.coregen.xpegua.ipwidgets.hip.base;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;

import ui.customizerjni.HACGCJModel;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.PsPmcDataModel;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.PsPmcDrcModel;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.PsPmcGuiComponent;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.PsPmcGuiParameter;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.PsPmcParameters;
import ui.data.coregen.xpegua.ipwidgets.hip.base.SubcoreGuiParameter.ParamType;
import ui.data.coregen.xpegua.ipwidgets.hip.base.SubcoreGuiParameter.SubcoreIPType;
import ui.data.coregen.xpegua.ipwidgets.ps_wiz.cpm6.CPM6Parameters;
import ui.data.coregen.xpegua.ipwidgets.ps_wiz.mmi.MMIParameters;
import ui.data.coregen.xpegua.ipwidgets.ps_wiz.seio.SEIOParameters;
import ui.frmwork.resource.HResource;

public abstract class MultiSubcoreBasePage extends SubcoreBasePage 
{
	protected HACGCJModel m_hipModel;
	protected PsPmcDrcModel m_drcModel;
	protected PsPmcParameters m_parameters;	
	protected MMIParameters m_mmiParameters;
	protected SEIOParameters m_seioParameters;
	protected CPM6Parameters m_cpm6Parameters;
	/**
	 * The casts below expect the PS entry to be a PsPmcDrcModel and the MMI, SEIO and CPM6 entries
	 * to be SubcoreCustomizerModel. The one-argument constructor leaves this map null until
	 * setIpModels or initPSModel is called.
	 */
	private HashMap<SubcoreIPType, Object> m_ipModels;
	protected PsPmcDataModel m_dataModel; 

	public MultiSubcoreBasePage(String pageName)
	{
		super(pageName);
	}

	/**
	 * The map is built before initContent, so lookups made during it can find the PS model.
	 * m_drcModel and m_parameters are not set by this constructor.
	 */
	public MultiSubcoreBasePage(String pageName, PsPmcDataModel dataModel, HACGCJModel hipModel)
	{
		super(pageName);
		m_ipModels = new HashMap<SubcoreGuiParameter.SubcoreIPType, Object>();
		m_ipModels.put(SubcoreIPType.PS, dataModel.getDrcModel());
		m_hipModel = hipModel;
		initContent();
	}

	public MultiSubcoreBasePage(String pageName, HashMap<SubcoreIPType, Object> ipModels, HACGCJModel hipModel)
	{
		super(pageName);
		m_ipModels = ipModels;
		m_hipModel = hipModel;
		initContent();
	}
	
	/**
	 * When lazyLoad is true, initContent is skipped and left to a later call. When it runs here,
	 * it runs before m_drcModel and the parameter fields are assigned. Subcore parameter sets are
	 * fetched only for subcores present in the map.
	 */
	public MultiSubcoreBasePage(String pageName, HashMap<SubcoreIPType, Object> ipModels, HACGCJModel hipModel, boolean lazyLoad, PsPmcParameters parameters)
	{
		super(pageName);
		m_ipModels = ipModels;
		m_hipModel = hipModel;
		if(!lazyLoad)
		{
			initContent();
		}
		m_drcModel = getDrcModel();	
		m_parameters = parameters;
		if(getMMISubCoreCustomizerModel() != null)
		{
			m_mmiParameters = getMMISubCoreCustomizerModel().getMMIParameters();
		}
		if(getSEIOSubCoreCustomizerModel() != null)
		{
			m_seioParameters = getSEIOSubCoreCustomizerModel().getSEIOParameters();
		}
		if(getCPM6SubCoreCustomizerModel() != null)
		{
			m_cpm6Parameters = getCPM6SubCoreCustomizerModel().getCPM6Parameters();
		}
	}

	protected boolean isTelluride()
	{
		return m_drcModel.isTelluride();	
	}

	protected SubcoreGuiParameter getParam(String paramName, ParamType paramType)
	{
		return getParam(paramName, paramType, SubcoreIPType.PS);
	}

	/**
	 * The cache is keyed by name only, so the same name asked for under two IP types returns the
	 * first entry. If the map has no model of either handled class for the type, null is still
	 * stored under the name.
	 */
	protected SubcoreGuiParameter getParam(String paramName, ParamType paramType, 
			SubcoreIPType subcoreIpType)
	{
		SubcoreGuiParameter parameter = super.getParam(paramName, paramType);
		if (null == parameter)
		{
			Object model = m_ipModels.get(subcoreIpType); 
			if (model instanceof SubcoreCustomizerModel)
				parameter = new SubcoreXguiParameter((SubcoreCustomizerModel)model, paramName, paramType, subcoreIpType, m_hipModel);
			else if (model instanceof PsPmcDrcModel)
			{
				parameter = new PsPmcGuiParameter((PsPmcDrcModel)model, paramName, paramType);
			}

			m_paramMap.put(paramName, parameter);
		}

		return parameter;
	}

	protected JComponent getComponent(String paramName, ParamType paramType, HResource resource)
	{		
		return getComponent(paramName, paramType, resource, SubcoreIPType.PS);
	}

	/**
	 * The component is cached by name in m_paramComponentMap, and its actual Swing component is
	 * returned. The parameter is reused through getParam, so both caches fill together.
	 */
	protected JComponent getComponent(String paramName, ParamType paramType, HResource resource,
			SubcoreIPType subcoreIpType)
	{
		JComponent actualComponent = super.getComponent(paramName, paramType, resource);
		if (null == actualComponent)
		{
			SubcoreGuiParameter parameter = getParam(paramName, paramType, subcoreIpType);
			SubcoreGuiComponent guiComponent;
			if (subcoreIpType == SubcoreIPType.PS)
				guiComponent = new PsPmcGuiComponent(paramName, parameter, resource);
			else
				guiComponent = new SubcoreXguiComponent(paramName, parameter, resource,
						m_hipModel);

			m_paramComponentMap.put(paramName, guiComponent);
			actualComponent = guiComponent.getActualComponent();
		}

		return actualComponent;
	}

	public HashMap<SubcoreIPType, Object> getIpModels() {
		return m_ipModels;
	}

	public void setIpModels(HashMap<SubcoreIPType, Object> ipModels) {
		m_ipModels = ipModels;

	}

	/**
	 * Gives the same result as a direct lookup of the PS key. It returns null when PS is absent
	 * and throws ClassCastException when the entry is not a PsPmcDrcModel.
	 */
	protected PsPmcDrcModel getDrcModel()
	{
		PsPmcDrcModel drcModel = null;
		Object model;
		for (Map.Entry<SubcoreIPType, Object> entry : m_ipModels.entrySet())
		{
			if (entry.getKey().equals(SubcoreIPType.PS))
			{
				model = entry.getValue();
				drcModel = (PsPmcDrcModel)model;
				break;
			}
		}

		return drcModel;
	}

	/**
	 * The whole map is replaced by one holding only PS, so any MMI, SEIO or CPM6 models are
	 * dropped. The cached subcore parameter fields are left as they were.
	 */
	protected void initPSModel(PsPmcDataModel dataModel)
	{
		m_dataModel = dataModel;
		m_drcModel = m_dataModel.getDrcModel();
		m_parameters = m_dataModel.getParameters();

		HashMap<SubcoreIPType, Object> ipModels = new HashMap<SubcoreGuiParameter.SubcoreIPType, Object>();
		ipModels.put(SubcoreIPType.PS, m_drcModel);
		setIpModels(ipModels);
	}
	
	/**
	 * Returns null when no MMI entry exists. The SEIO and CPM6 lookups below follow the same
	 * scan-and-cast pattern.
	 */
	protected SubcoreCustomizerModel getMMISubCoreCustomizerModel()
	{
		SubcoreCustomizerModel model = null;
		for (Map.Entry<SubcoreIPType, Object> entry : m_ipModels.entrySet())
		{
			if (entry.getKey().equals(SubcoreIPType.MMI))
			{
				model = (SubcoreCustomizerModel)entry.getValue();
				break;
			}
		}

		return model;
	}

	protected SubcoreCustomizerModel getSEIOSubCoreCustomizerModel()
	{
		SubcoreCustomizerModel model = null;
		for (Map.Entry<SubcoreIPType, Object> entry : m_ipModels.entrySet())
		{
			if (entry.getKey().equals(SubcoreIPType.SEIO))
			{
				model = (SubcoreCustomizerModel)entry.getValue();
				break;
			}
		}

		return model;
	}

	protected SubcoreCustomizerModel getCPM6SubCoreCustomizerModel()
	{
		SubcoreCustomizerModel model = null;
		for (Map.Entry<SubcoreIPType, Object> entry : m_ipModels.entrySet())
		{
			if (entry.getKey().equals(SubcoreIPType.CPM6))
			{
				model = (SubcoreCustomizerModel)entry.getValue();
				break;
			}
		}

		return model;
	}

}
