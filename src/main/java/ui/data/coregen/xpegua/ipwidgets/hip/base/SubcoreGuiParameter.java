/*
 * Holds the display state of one named parameter: its value string, enablement, widget type, IP
 * type, choice range, display name, tooltip and error message. The fields are protected so that
 * subclasses can fill them. In this class refreshParam and setParamValue do nothing. Whether there
 * is an error is worked out from the error message, not kept as a separate flag.
 */
package ui.data.coregen.xpegua.ipwidgets.hip.base;

import java.util.List;

import ui.data.coregen.xpegua.HACGCPairStrStrWrapper;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.PsPmcDrcModel;
import ui.utils.Strings;

public class SubcoreGuiParameter {
	protected SubcoreCustomizerModel m_subcoreCustomizerModel;
	protected PsPmcDrcModel m_drcModel;
	protected String m_name;
	protected String m_value;
	protected boolean m_isEnabled;
	protected ParamType m_paramType;
	protected SubcoreIPType m_subcoreIPType;
	protected List<HACGCPairStrStrWrapper> m_range;
	protected String m_displayName;
	protected String m_tooltip;
	protected String m_errorMsg;
	
	public static enum ParamType {
		CHECKBOX,
		COMBOBOX,
		TEXTFIELD,
		LABEL,
		RADIO_GROUP,
		IO_CONFIG,
		SUBPRESET;
	};
	
	public static enum SubcoreIPType {
		PS,
		XRAM,
		MMI,
		SEIO,
		CPM6;
		
		/**
		 * The name is matched against each enum constant, ignoring case. "seio" gives SEIO, and a
		 * name that matches nothing gives PS.
		 */
		public static SubcoreIPType getIpType(String iptype) {
			for (SubcoreIPType type : SubcoreIPType.values()) {
				if (type.toString().equalsIgnoreCase(iptype)) {
					return type;
				}
			}
			
			//default
			return PS;
		}
	};
	
	public SubcoreGuiParameter(String name, PsPmcDrcModel drcModel) {
		m_name = name;
		m_drcModel = drcModel;
	}
	
	public SubcoreGuiParameter(String name, SubcoreCustomizerModel subcoreCustomizerModel) {
		m_name = name;
		m_subcoreCustomizerModel = subcoreCustomizerModel;
	}
	
	public SubcoreCustomizerModel getSubcoreCustomizerModel() {
		return m_subcoreCustomizerModel;
	}
	
	public PsPmcDrcModel getDrcModel() {
		return m_drcModel;
	}
	
	/**
	 * Any message that Strings.isValid accepts counts as an error, so setting an empty or null
	 * message clears it.
	 */
	public boolean hasError() {
		return Strings.isValid(getErrorMsg());
	}
	
	public void setParamValue(String value) {
	}
	
	public void setParamType(ParamType paramType) {
		m_paramType = paramType;
	}
	
	public void setTooltip(String tooltip) {
		m_tooltip = tooltip;
	}
	
	public void setErrorMsg(String errorMsg) {
		m_errorMsg = errorMsg;
	}
	
	public String getName() {
		return m_name;
	}
	
	/**
	 * For CHECKBOX the stored string becomes a Boolean: "true" or "1", in any case, give true, and
	 * anything else gives false. So "TRUE" gives true and "0" gives false. The type is read
	 * through getParamType so that a subclass can work it out lazily.
	 */
	public Object getValue() {
		getParamType();
		if (getParamType() == ParamType.CHECKBOX) {		
			return m_value.equalsIgnoreCase("true") || m_value.equalsIgnoreCase("1");
		} 
		
		return m_value;
	}
	
	public boolean isEnabled() {
		return m_isEnabled;
	}
	
	public ParamType getParamType() {
		return m_paramType;
	}
	
	public SubcoreIPType getSubcoreIPType() {
		return m_subcoreIPType;
	}
	
	public List<HACGCPairStrStrWrapper> getRange() {
		return m_range;
	}
	
	public String getDisplayName() {
		return m_displayName;
	}
	
	public String getTooltip() {
		return m_tooltip;
	}
	
	public String getErrorMsg() {
		return m_errorMsg;
	}
	
	public void refreshParam() {
	}
	
	public String toString() {
		return getName();
	}
}
