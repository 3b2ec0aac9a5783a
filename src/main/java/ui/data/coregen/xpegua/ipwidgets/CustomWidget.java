/*
 * Base panel for custom IP widgets that can be bound to one of two models: the customizer model
 * HACGCJModel or the XPG model XPG_JModel. Each constructor fills only its own model and widget
 * fields and leaves the other pair null. Most accessors check which model is present and return
 * null in the other flow, so a subclass must call the HACGC- or XPG-specific lookups that match
 * the constructor it used. Parameter, element and XML-data lookups go through the model's
 * customizer or top object. The control-interface methods are empty defaults for subclasses to
 * override.
 */
package ui.data.coregen.xpegua.ipwidgets;

import javax.swing.JDialog;
import javax.swing.JPanel;

import ui.customizerjni.HACGCCustomizer;
import ui.customizerjni.HACGCGuiCommon;
import ui.customizerjni.HACGCGuiCustomWidget;
import ui.customizerjni.HACGCGuiParam;
import ui.customizerjni.HACGCJModel;
import ui.customizerjni.HACGCParameter;
import ui.customizerjni.HACGPGuiParam;
import ui.data.coregen.xpegua.HACGCControl;
import ui.data.coregen.xpegua.HACGCGuiParamComponents;
import ui.data.coregen.xpegua.HACGCTopPanel;
import ui.data.coregen.xpegua.XPG_Control;
import ui.data.coregen.xpegua.XPG_GuiParamComponents;
import ui.dlg.core.CustomizeCoreDialog;
import ui.utils.swing.panel.HPanel;
import ui.views.ProjectTab;
import ui.xpeguajni.XPG_GuiCommon;
import ui.xpeguajni.XPG_GuiCustomWidget;
import ui.xpeguajni.XPG_GuiParam;
import ui.xpeguajni.XPG_JModel;
import ui.xpeguajni.XPG_Param;
import ui.xpeguajni.XPG_Top;

public class CustomWidget extends HPanel implements HACGCControl, XPG_Control
{

	
	public HACGCJModel				m_customizermodel        = null;
	public XPG_JModel				m_jmodel                 = null;
	
	private HACGCGuiCustomWidget	m_custWidget        	 = null; // For the customizer model
	private XPG_GuiCustomWidget     m_topcustWidget          = null; // For the jmodel
	
	
	/**
	 * Constructor for Customizer support
	 * 
	 * @param model
	 */
	public CustomWidget(HACGCJModel model, HACGCGuiCustomWidget custWid) {
		m_customizermodel = model;
		m_custWidget      = custWid;
		// Only the customizer flow registers the widget as a model listener; the XPG constructor
		// does not.
		m_customizermodel.addListener(this);
	}
	
	public CustomWidget(XPG_JModel model, XPG_GuiCustomWidget custWid) {
		m_jmodel      = model;
		m_topcustWidget = custWid;
	}
	
	public HACGCCustomizer getCustomizerIPModel() {
		if(m_customizermodel != null) {
			return m_customizermodel.getCustomizer();
		}
		return null;
	}

	/**
	 * Returns null in the XPG flow, or when the customizer's top panel is some other JPanel type.
	 */
	protected HACGCTopPanel findTopPanel() {
		if (m_customizermodel == null) return null; 
		JPanel panel = m_customizermodel.getTopPanel();
		if (panel instanceof HACGCTopPanel) {
			return (HACGCTopPanel) panel;
		} 
		return null;
	}
	
	
	public XPG_Top getIPModel() {
		if(m_jmodel != null) {
			return m_jmodel.getXPG_Top();
		}
		return null;
	}
	public HACGCJModel getCustomizerModel() {
		if(m_customizermodel != null) {
			return m_customizermodel;
		}
		return null;
		
	}
	
	public XPG_JModel getModel() {
		if(m_jmodel != null) {
			return m_jmodel;
		}
		return null;
		
	}
	public HACGCGuiCustomWidget getCustomizerGuiComponent(){
		if(m_customizermodel != null) {
			return m_custWidget;
		}
		return null;	
	}
	
	public XPG_GuiCustomWidget getGuiComponent(){
		if(m_jmodel != null) {
			return m_topcustWidget;
		}
		return null;	
	}
	
	@Override
	public String getUUID() {
		// Reads the name from the XPG GUI component, so in the customizer flow the UUID is always
		// null.
		return null != getGuiComponent() ? getGuiComponent().getName() : null;
	}
	@Override
	public void updateToolTip(HACGCJModel model) { }

	@Override
	public void updateToolTip(XPG_JModel model) { }
	
	public HACGPGuiParam StringToCustomizerGuiParamObj(String name) {
		if(m_customizermodel != null) {
			// The GUI data returns the generic parameter type, so it is converted through the
			// model's static downcast helper and then cast to HACGCGuiParam. The false is passed
			// as the isTclCall argument of getGuiParam.
			return   (HACGCGuiParam) HACGCJModel.HACGPGuiParam_downcast(getCustomizerIPModel().getGuiData().getGuiParam(name, false));
		}
		return null;
	}
	
	public XPG_GuiParam StringToGuiParamObj(String name) {
		if(m_jmodel != null) {
			return   getIPModel().getIpView().getGuiParam(name, false);
		}
		return null;
	}
	
	public HACGCParameter getParam(HACGCGuiParam guiparam) {
		if(m_customizermodel != null) {
			// The XML data is looked up under the GUI parameter's own name.
			return   guiparam.getXmlData(guiparam.getName());
		}
		return null;
	}
	
	
	public XPG_Param getXmlParam(XPG_GuiParam guiparam) {
		if(m_jmodel != null) {
			return   guiparam.getXmlData(guiparam.getName());
		}
		return null;
	}
	
	protected String getLabelTxt(XPG_GuiParam guiparam) {
		if(m_jmodel != null) {
			// The label text comes from the XML parameter data, whereas getLabelName takes it from
			// the GUI parameter itself.
			return     getXmlParam(guiparam).getDisplayName();
		}
		return null;
	}
	
	protected String getLabelName(HACGCGuiParam guiparam) {
		if(m_customizermodel != null) {
			return      guiparam.getDisplayName();
		}
		return null;
	}
	
	
	protected XPG_GuiParam getXPGGuiparam(String paramName, boolean isTclCall) {
		if(m_jmodel != null) {
			return     getIPModel().getIpView().getGuiParam(paramName, isTclCall);
		}
		return null;
	}
	
	protected HACGCGuiParam getGuiparam(String paramName, boolean isTclCall) {
		if(m_customizermodel != null) {
			return  (HACGCGuiParam) HACGCJModel.HACGPGuiParam_downcast(getCustomizerIPModel().getGuiData().getGuiParam(paramName, isTclCall));
		}
		return null;
	}
	
	
	/** 
	 * For the Customizer flow
	 * 
	 * @return the ProjectTab of the parent customize dialog, or null
	 */
	public ProjectTab getProjectTab() {
		// Returns null when the parent dialog is not a CustomizeCoreDialog.
		JDialog dialog = getCustomizerModel().getParentDialog();
		if (dialog instanceof CustomizeCoreDialog) {
			return ((CustomizeCoreDialog) dialog).getProjectTab();
		}
		return null;

	}
	public HACGCGuiCommon StringToCustomizerGuiElementObj(String name) {
		if(m_customizermodel != null) {
			return getCustomizerIPModel().getGuiData().getGuiElement(name);
		}
		return null;
	}
	
	public XPG_GuiCommon StringToGuiElementObj(String name) {
		if(m_jmodel != null) {
			return getIPModel().getIpView().getGuiElement(name);
		}
		return null;
	}
	
	/**
	 * Empty defaults: this widget adds no inner controls and ignores model updates unless a
	 * subclass overrides these methods.
	 */
	@Override
	public void addControl(HACGCGuiParamComponents vInnerComps, boolean vertical, boolean row, boolean indent, String constraints, String szVerticalConstraints, String szIndentConstraints) {}

	@Override
	public void addControl(XPG_GuiParamComponents vInnerComps, boolean vertical, boolean row, boolean indent, String constraints, String szVerticalConstraints, String szIndentConstraints) {}

	
	@Override
	public void update(XPG_JModel model) {}
	
	@Override
	public void update(HACGCJModel model) {}

	/**
	 * By default no extra MigLayout constraints are supplied, and the widget is placed in the GUI
	 * layout.
	 */
	public String getMigLayoutConstraints() { return ""; }
	
	public boolean needsToBePartOfGuiLayout() { return true; }
	
	
}
