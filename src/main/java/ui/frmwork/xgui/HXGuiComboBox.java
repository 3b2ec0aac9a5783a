/*
 * Combo box that lists the choices of one XML-described GUI parameter and selects the item that
 * matches the parameter's current value. initialize fills the list from a discrete range of
 * label/value pairs, or by stepping through a numeric min..max range one unit at a time. If
 * nothing was added, it falls back to a single item holding the current value. updateValue reruns
 * this so the box follows later changes to the parameter.
 */
package ui.frmwork.xgui;

import ui.frmwork.HXGUIParameter;
import ui.frmwork.HXGUIUtils;
import ui.frmwork.HXGuiParam;
import ui.frmwork.HXPairStrStr;
import ui.frmwork.HXVectorPairStrStr;
import ui.frmwork.resource.HResource;
import ui.utils.swing.combobox.HComboBox;

public class HXGuiComboBox  extends HComboBox {
    
    private HXGuiParam m_guiParam;
    
    public HXGuiComboBox(HXGuiParam param, HResource res) {
        super(res);
        
        m_guiParam = param;        
        initialize();
    }
    
    private void initialize() {
        HXGUIParameter xmlparam = m_guiParam.getParameter();
        // The list is rebuilt from scratch, which lets updateValue call this again without adding
        // duplicate items or keeping an old value.
        removeAllItems();
        if (xmlparam.getRangeType() != HXGUIParameter.NONE) {

            if (xmlparam.getRangeType() == HXGUIParameter.DISCRETE) {
                HXVectorPairStrStr choices = xmlparam.getRange();
                for (int i=0; i<choices.size(); i++) {
                    HXPairStrStr choiceItem = choices.get(i);
                    HXGuiComboBoxItem item = new HXGuiComboBoxItem(choiceItem.getFirst(), 
                            choiceItem.getSecond());
                    
                   this.addItem(item);
                }
            } else {
                if(xmlparam.getParamType() == HXGUIParameter.DOUBLE) {
                    double minValue = HXGUIUtils.convertStringToDouble(xmlparam.getMinValue());
                    double maxValue = HXGUIUtils.convertStringToDouble(xmlparam.getMaxValue());

                    // Steps by 1.0, so a range of 0.5 to 2.5 gives 0.5, 1.5 and 2.5, and values
                    // between steps never appear.
                    for (double i=minValue; i<=maxValue; i++) {
                           HXGuiComboBoxItem item = new HXGuiComboBoxItem(i, Double.toString(i));
                           addItem(item);
                    }
                }
                else {
                    long minValue = HXGUIUtils.convertStringToLong(xmlparam.getMinValue());
                    long maxValue = HXGUIUtils.convertStringToLong(xmlparam.getMaxValue());

                    for (long i=minValue; i<=maxValue; i++) {
                        // The value and the label are the same decimal string; for example, 3
                        // gives "3", which updateSelectedValue compares with the parameter's
                        // string value.
                        String elem = String.format("%d", i);
                        HXGuiComboBoxItem item = new HXGuiComboBoxItem(elem, elem);
                        addItem(item);
                    }
                }
            }
        }
        
        // Covers NONE ranges and empty ranges such as a minimum above the maximum, so the box
        // always holds at least one item.
        if (getItemCount() < 1) {
            HXGuiComboBoxItem item = new HXGuiComboBoxItem(xmlparam.getValue(), 
                            xmlparam.getValue());
            addItem(item); 
        }

        updateSelectedValue();
    }
    
    protected void updateValue() {
        initialize();
        updateSelectedValue();
    }
    
    private void updateSelectedValue() {
        // There is no early exit, so if several items match, the last match stays selected; if
        // none match, this method selects nothing.
        for (Object o : this.getAllItems()) {
        	HXGuiComboBoxItem item = (HXGuiComboBoxItem)o;
            if (item.getValue().toString().equals(m_guiParam.getParameter().getValue())) {
                this.setSelectedItem(o);
            }
        }
    }

}
