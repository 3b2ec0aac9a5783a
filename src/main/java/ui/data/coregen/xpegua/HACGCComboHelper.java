/*
 * Keeps the choices of one parameter's combo box in step with the parameter data model.
 * computeValues builds them from the parameter's range, either discrete key and label pairs or
 * each whole step from minimum to maximum, and the results are copied into a DefaultComboBoxModel
 * shared with the renderer. As a listener on HACGCJModel, update recomputes and refills that model
 * with m_isUpdateInProgress set so the renderer ignores the resulting events, then calls the
 * renderer to refresh. changeValue goes the other way, writing a picked item's key to the model
 * only when it differs from the current value.
 */
package ui.data.coregen.xpegua;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.DefaultComboBoxModel;

import ui.customizerjni.HACGCGuiParam;
import ui.customizerjni.HACGCJModel;
import ui.customizerjni.HACGCPairStrStr;
import ui.customizerjni.HACGCParameter;
import ui.customizerjni.HACGCUtils;
import ui.customizerjni.HACGCVectorPairStrStr;
import ui.customizerjni.HACGCVectorPairStrStrItr;
import ui.customizerjni.HACGPGuiParam;

/**
 * This class will have all the common operations that would be applicable for all the three kinds of 
 * comboxbox we have like roundrobinarb, readonly, editable.
 * 
 */
public class HACGCComboHelper implements HACGCJModel.HACGCJCustomizerListener {
	HACGCJModel m_model; 

	HACGCGuiParam m_guiParam;

	/*
	 * To contain all the possible values.
	 */
	List m_values;

	DefaultComboBoxModel m_comboBoxModel;

	/**
	 * True only while elements are being copied into the shared model.
	 */
	boolean m_isUpdateInProgress;
	
	/**
	 * Stays null until the end of the constructor; update checks for that.
	 */
	HACGCComboBoxRenderer m_renderer;

	public HACGCComboHelper(HACGCJModel model, HACGCGuiParam guiComponent, DefaultComboBoxModel comboBoxModel,HACGCComboBoxRenderer renderer) {
		assert model != null;
		m_model = model;
		m_guiParam = guiComponent;
		// Also sets m_currentSelection as a side effect.
		m_values = computeValues();
		if (m_values == null) {
			m_values = Collections.EMPTY_LIST;
		}
		m_isUpdateInProgress = true;
		m_comboBoxModel = comboBoxModel;
		for (Object val : m_values.toArray()) {
			m_comboBoxModel.addElement(val);
		}
		m_isUpdateInProgress = false;
		m_model.addListener(this);
		// Marks the tooltip so the next updateToolTip wraps it in html once.
		getGuiComponent().setTooltipUpdated(true);
		updateToolTip(m_model);
		m_renderer = renderer;
	}

	public boolean checkIfUpdateIsInProgress() {
		return m_isUpdateInProgress;
	}

	public void changeValue(Object item) {
		// Stored even when no write follows, so getCurrentValue reflects the last pick.
		m_currentSelection = item;
		String val ="";
		HACGCParameter xmlparam =getGuiComponent().getXmlData(getGuiComponent().getName());
		HACGCPairStrStrWrapper currentItem = null;
		// A pair contributes its key, any other item its text, and null leaves the empty text.
		if(item instanceof HACGCPairStrStrWrapper){
			currentItem = (HACGCPairStrStrWrapper) item;
		}
		if (null != currentItem) {
			val = currentItem.getPair().getFirst();
		}else if(item!=null){
		    val=item.toString();
		}
		// Writes only on change: with current value "4", picking "4" does nothing and picking "5"
		// sets "5".
		if(val.compareTo(xmlparam.getCurrentValue())!=0){
			m_model.setParamValue(getGuiComponent().getName(), val);
		}		
	}
	
	public void update(HACGCJModel model) {
		m_values = computeValues();

		m_isUpdateInProgress = true;
		m_comboBoxModel.removeAllElements();
		for (Object val : m_values.toArray()) {
			m_comboBoxModel.addElement(val);
		}
		// Restores the selection chosen by computeValues after the refill cleared it.
		m_comboBoxModel.setSelectedItem(m_currentSelection);

		m_isUpdateInProgress = false;
		
		if(m_renderer!=null){
		    // Lets the renderer reapply validity colors, enablement and tooltip; the event
		    // argument is null.
		    m_renderer.actionPerformed(null);
		}
	}
	
	/**
	 * A valid parameter wraps its existing tooltip in html once and clears the flag; an invalid
	 * one shows its error message, when there is one, and sets the flag so the tooltip is wrapped
	 * again once valid.
	 */
	public void updateToolTip(HACGCJModel model){
		HACGCParameter xmlparam =  getGuiComponent().getXmlData(getGuiComponent().getName());
	if(xmlparam!=null){
		if (xmlparam.isValidState()) {
			if (getGuiComponent().isTooltipUpdated()) {
				String tooltiptext = getGuiComponent().getTooltip();
				getGuiComponent().setTooltip("<html> " + tooltiptext + " </html>");
				getGuiComponent().setTooltipUpdated(false);
			}
		} else {
			String szError = xmlparam.getComponent().getStringErrorMessage(xmlparam);
			if (szError != null && szError.length() > 0) {
				getGuiComponent().setTooltip("<html> " + szError + " </html>");
			}
			getGuiComponent().setTooltipUpdated(true);
		}
	}
	}
	protected HACGCGuiParam getGuiComponent() {
		return m_guiParam;
	}

	Object m_currentSelection;

	/**
	 * For the four list widget types computeValues never leaves the list empty.
	 */
	public Object getCurrentValue() {
		if (null == m_currentSelection) {
			return getValues().get(0);
		} else {
			return m_currentSelection;
		}
	}

	private List<Object> computeValues() {
	    HACGCParameter xmlparam = getGuiComponent().getXmlData(getGuiComponent().getName());
		List<Object> values = new ArrayList<Object>();
		HACGPGuiParam.HACGCGuiWidgetType ptype = getGuiComponent().getWidget();
		// Only these four widget types get values; any other widget returns an empty list.
		if (ptype.equals(HACGPGuiParam.HACGCGuiWidgetType.HACGC_GUI_COMBO_BOX)||ptype.equals(HACGPGuiParam.HACGCGuiWidgetType.HACGC_GUI_CIPS_COMBO_BOX) ||ptype.equals(HACGPGuiParam.HACGCGuiWidgetType.HACGC_GUI_RADIO_GROUP) ||ptype.equals(HACGPGuiParam.HACGCGuiWidgetType.HACGC_GUI_EDIT_COMBO_BOX)) {
			m_currentSelection = null;
			// values is still empty here, so this branch runs whenever the range type is not NONE.
			if(xmlparam.getRangeType()!= HACGCParameter.HACGCParamRange.NONE && (xmlparam.isRangeUpdated() || values.size()==0)){
				if(xmlparam.getRangeType() == HACGCParameter.HACGCParamRange.DISCRETE)
				{
					// Each choice is copied into a new pair; its first part is the key compared
					// with the current value.
					HACGCVectorPairStrStr choices = new HACGCVectorPairStrStr();
					xmlparam.getChoicesList(choices);
					HACGCVectorPairStrStrItr choiceIter = choices.createIter();
					while (choiceIter.hasNext()) {
						HACGCPairStrStr choiceItem = choiceIter.next();
						HACGCPairStrStr pairElem = new HACGCPairStrStr();
						pairElem.setSecond(choiceItem.getSecond());
						pairElem.setFirst(choiceItem.getFirst());
						HACGCPairStrStrWrapper item = new HACGCPairStrStrWrapper(pairElem);
						values.add(item);
						HACGCPairStrStrWrapper xItem = (HACGCPairStrStrWrapper)item;
						if (xItem.getPair().getFirst().equals(xmlparam.getCurrentValue())){
							m_currentSelection = item;
						}
					}
				}
				else
				{
					if (xmlparam.isFloatType()){
						double minValue = HACGCUtils.convertStringToDouble(xmlparam.getMinimumValue());
						double maxValue = HACGCUtils.convertStringToDouble(xmlparam.getMaximumValue());
						double currentValue = HACGCUtils.convertStringToDouble(xmlparam.getCurrentValue());
						// Steps by 1 from minimum to maximum inclusive; a range of 0 to 2 gives
						// three items, each formatted with six decimals, such as "0.000000". The
						// item equal in number to the current value keeps the value as written.
						for(double i=minValue;i<=maxValue;i=i+1)
						{
						    String elem=String.format("%f",i);
						    HACGCPairStrStr pairElem = new HACGCPairStrStr();
					            pairElem.setSecond(elem);
					            pairElem.setFirst(i == currentValue ? xmlparam.getCurrentValue() : elem);
						    HACGCPairStrStrWrapper item = new HACGCPairStrStrWrapper(pairElem);
						    values.add(item);
					        HACGCPairStrStrWrapper xItem = (HACGCPairStrStrWrapper)item;
					        if (xItem.getPair().getFirst().equals(xmlparam.getCurrentValue())){
					            m_currentSelection = item;
					        }
						}
					}
					else{
					    // Whole-number ranges list each integer, so 1 to 3 gives "1", "2", "3"
					    // with key and label equal; selection needs an exact text match, so a
					    // current value "03" selects nothing.
					    long minValue = HACGCUtils.convertStringToLong(xmlparam.getMinimumValue());
		                long maxValue = HACGCUtils.convertStringToLong(xmlparam.getMaximumValue());
					    for(long i=minValue;i<=maxValue;i=i+1)
					    {
					        String elem=String.format("%d",i);
					        HACGCPairStrStr pairElem = new HACGCPairStrStr();
		                    pairElem.setSecond(elem);
		                    pairElem.setFirst(elem);
					        HACGCPairStrStrWrapper item = new HACGCPairStrStrWrapper(pairElem);
					        values.add(item);
					        HACGCPairStrStrWrapper xItem = (HACGCPairStrStrWrapper)item;
					        
					        if (xItem.getPair().getFirst().equals(xmlparam.getCurrentValue())){
					            m_currentSelection = item;
					        }
						}
					}
				}
				// Clears the flag after the list has been rebuilt.
				xmlparam.setRangeUpdated(false);
			}
			else{
				for(int i=0;i<values.size();i++){
					Object item = values.get(i);
					if(item instanceof HACGCPairStrStrWrapper){
						HACGCPairStrStrWrapper xItem = (HACGCPairStrStrWrapper)item;
						if (xItem.getPair().getFirst().equals(xmlparam.getCurrentValue())){
							m_currentSelection = item;
							break;
						}
					}
					else if(xmlparam.getCurrentValue().equals(item)){
						m_currentSelection = item;							
					}
				}
			}
			// With no choices the list holds just the raw current value, which getCurrentValue
			// then returns.
			if(values.isEmpty()){
				values.add(xmlparam.getCurrentValue());
			}
		}
		return values;
	}
	
	public List getValues() {
		return m_values;
	}
	
	public HACGCJModel getModel(){
		return m_model;
	}
}
