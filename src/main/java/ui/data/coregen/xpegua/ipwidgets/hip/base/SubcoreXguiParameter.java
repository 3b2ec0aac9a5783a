/*
 * A parameter backed by the customizer model's user parameter. refreshParam reads the value,
 * choice range, enabled flag and error message from that user parameter. Both constructors call
 * refreshParam, so the range is loaded before getParamType can work out a missing type from it.
 * Writes go either to the HIP model's cross-configuration parameter or to the customizer model,
 * depending on the IP type.
 */
package ui.data.coregen.xpegua.ipwidgets.hip.base;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ui.customizerjni.HACGCJModel;
import ui.customizerjni.HACGCPairStrStr;
import ui.customizerjni.HACGCUserParameter;
import ui.customizerjni.HACGCVectorPairStrStr;
import ui.customizerjni.HACGCVectorPairStrStrItr;
import ui.data.coregen.xpegua.HACGCPairStrStrWrapper;
import ui.data.coregen.xpegua.ipwidgets.hip.SubcoreUtils;
import ui.utils.Strings;

public class SubcoreXguiParameter extends SubcoreGuiParameter {
	private HACGCJModel m_hipModel;
	
	public SubcoreXguiParameter(SubcoreCustomizerModel subcoreCustomizerModel, String name, SubcoreGuiParameter.ParamType paramType, HACGCJModel hipModel) {
		super (name, subcoreCustomizerModel);
		m_paramType = paramType;
		m_hipModel = hipModel;
		m_tooltip = subcoreCustomizerModel.getParamTooltip(name);
		refreshParam();
	}
	
	public SubcoreXguiParameter(SubcoreCustomizerModel subcoreCustomizerModel, String name, SubcoreGuiParameter.ParamType paramType, 
			SubcoreGuiParameter.SubcoreIPType subcoreIpType, HACGCJModel hipModel) {
		super (name, subcoreCustomizerModel);
		m_paramType = paramType;
		m_subcoreIPType = subcoreIpType;
		m_hipModel = hipModel;
		m_tooltip = subcoreCustomizerModel.getParamTooltip(name);
		refreshParam();
	}
	
	/**
	 * The type is worked out only once, when none was given at construction.
	 */
	public ParamType getParamType() {
		if(m_paramType == null) {
			populateParamType();
		}
		return m_paramType;
	}
	
	/**
	 * A range of exactly two keys, each one of "0", "1", "true" or "false" (case-sensitive), gives
	 * CHECKBOX. For example, keys {"0","1"} give CHECKBOX, but {"True","False"} do not. Any other
	 * non-empty range gives COMBOBOX, such as {"a","b","c"}. An empty range gives TEXTFIELD.
	 */
	private void populateParamType() {
		boolean isCheckbox = true;
		if (m_range != null && m_range.size() == 2) {
			for (Iterator iterator = m_range.iterator(); iterator.hasNext();) {
				String value = ((HACGCPairStrStrWrapper) iterator.next()).getPair().getFirst();
				
				if (!value.equals("0") && !value.equals("1") && !value.equals("true") && !value.equals("false")) {
					isCheckbox = false;
				}
			}
		} else {
			isCheckbox = false;
        }
		
		if(isCheckbox) {
			m_paramType = ParamType.CHECKBOX;
		}
		else if(m_range.size() > 0) {
			m_paramType = ParamType.COMBOBOX;
		}
		else {
			m_paramType = ParamType.TEXTFIELD;
		}
	}
	
	protected HACGCUserParameter getUserParam(String paramName) {
		return m_subcoreCustomizerModel.getCustomizer().getComponent().getUserParam(paramName);
	}
	
	/**
	 * Each choice is copied into a new pair, and choices with a blank key are skipped. A null user
	 * parameter gives an empty list.
	 */
	public List<HACGCPairStrStrWrapper> getParamRange(HACGCUserParameter userParameter) {
		List<HACGCPairStrStrWrapper> pairList = new ArrayList<HACGCPairStrStrWrapper>();
		
		if (userParameter != null) {
			HACGCVectorPairStrStr choices = new HACGCVectorPairStrStr();
			userParameter.getChoicesList(choices);
			HACGCVectorPairStrStrItr choiceIter = choices.createIter();
			while (choiceIter.hasNext()) {
				HACGCPairStrStr choiceItem = (HACGCPairStrStr) choiceIter.next();
				if(Strings.isValid(choiceItem.getFirst())) {
					HACGCPairStrStr pairElem = new HACGCPairStrStr();
					pairElem.setSecond(choiceItem.getSecond());
					pairElem.setFirst(choiceItem.getFirst());
					pairList.add(new HACGCPairStrStrWrapper(pairElem));
				}
			}
		}
		
		return pairList;
	}
		
	/**
	 * The value and range are always reloaded. The enabled flag and error message are updated only
	 * when the user parameter exists; otherwise their earlier values are kept.
	 */
	public void refreshParam() {
		HACGCUserParameter userParameter = getUserParam(m_name);
		
		m_value = m_subcoreCustomizerModel.getParamValue(m_name);
		m_range = getParamRange(userParameter);
		if (userParameter != null) {
			m_isEnabled = userParameter.getEnabled();
			m_errorMsg = userParameter.getComponent().getStringErrorMessage(userParameter);
		}
	}
	
	public SubcoreGuiParameter.SubcoreIPType getSubcoreIPType() {
		return m_subcoreIPType;
	}
	
	/**
	 * Uses the same routing as SubcoreXguiComponent.setValue, keyed by this parameter's name.
	 */
	public void setParamValue(String value) {
		if (SubcoreUtils.isCrossConfigurationEnabled(getSubcoreIPType())) {
			m_hipModel.setParamValue(SubcoreUtils.getConfigParam(getSubcoreIPType()), SubcoreUtils.getParamInDictFormat(m_name, value));
		} else {
			m_subcoreCustomizerModel.setParamValue(m_name, value);
		}
	}
}
