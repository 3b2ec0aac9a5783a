/*
 * Builds a panel of radio buttons, one per entry in a parameter's range, and keeps the selected
 * button in step with the parameter's current value. The constructor stores the parameter and
 * listener, then initialize adds the buttons with x fixed at 0 and y rising by one each time, and
 * selects the matching one. updateValue can be called again later to re-sync the selection. Each
 * button holds the range pair's first string as its value, and its label is the pair's second
 * string passed through getDisplayValue.
 */
package ui.data.coregen.xpegua.ipwidgets.hip.base.components;

import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;

import ui.customizerjni.HACGCPairStrStr;
import ui.data.coregen.xpegua.HACGCPairStrStrWrapper;
import ui.data.coregen.xpegua.ipwidgets.hip.base.SubcoreGuiParameter;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.resource.HResource;
import ui.utils.swing.radiobutton.HRadioButton;

/**
 * Construct the Radio button group 
 *
 */
public class SubcoreRadioGroup extends GridPanel
{
    protected SubcoreGuiParameter m_guiParam;
    
    private ButtonGroup         m_buttonGroup;

    /**
     * The same listener is attached to every button, so it sees the action from whichever choice
     * the user clicks.
     */
    private ActionListener      m_actionListiner;

    /**
     * Constructor
     * @param param
     * @param actionListener
     */
    public SubcoreRadioGroup(SubcoreGuiParameter param, ActionListener actionListener)
    {
        super(false);
        
        m_guiParam = param;
        m_actionListiner = actionListener;

        // Must run after both fields above are set, because initialize reads the range and current
        // value from m_guiParam and attaches m_actionListiner.
        initialize();
    }

    /**
     * Adds one radio button per range entry and selects the current value
     */
    private void initialize()
    {
        // Adding every button to one ButtonGroup keeps at most one of them selected at a time.
        m_buttonGroup = new ButtonGroup();

        List<HACGCPairStrStrWrapper> choices = m_guiParam.getRange();
        
        int y = 0;
        for (int i = 0; i < choices.size(); i++)
        {
            HACGCPairStrStr choiceItem = choices.get(i).getPair();
            // getDisplayValue is called from the superclass constructor, so a subclass override
            // runs before that subclass's own fields are initialized. No resource is passed to the
            // button.
            SubcoreRadioButton button = new SubcoreRadioButton(choiceItem.getFirst(), getDisplayValue(choiceItem.getSecond()), null);
            button.addActionListener(m_actionListiner);
            m_buttonGroup.add(button);

            addComponent(0, y++, button, false);
        }
        
        updateValue();
    }
    
    /**
     * Default no-transformation for subclass override
     */
    protected String getDisplayValue(String givenDisplayValue)
    {
        return givenDisplayValue;
    }

    public void updateValue()
    {
        Enumeration<AbstractButton> buttons = m_buttonGroup.getElements();
        while (buttons.hasMoreElements())
        {
            // The cast holds because initialize adds only SubcoreRadioButton instances to the
            // group.
            SubcoreRadioButton button = (SubcoreRadioButton) buttons.nextElement();
            // If no button matches, nothing is deselected and the earlier selection stays. If two
            // entries share a value, the later one ends up selected, because the group deselects
            // the earlier one.
            if (button.getValue().equals(m_guiParam.getValue()))
            {
                button.setSelected(true);
            }
        }
    }
    
    /**
     * Radio button class
     *
     */
    public class SubcoreRadioButton extends HRadioButton
    {
        /**
         * m_value is the key compared with the parameter value, and m_displayValue is the label
         * string. setDisplayValue updates only this stored field, not the button's text.
         */
        private String m_value;
        private String m_displayValue;

        public SubcoreRadioButton(String value, String displayValue, HResource resource)
        {
            super(displayValue, resource);
            m_value = value;
            m_displayValue = displayValue;
        }
        
        public String getDisplayValue()
        {
            return m_displayValue;
        }
        
        public void setDisplayValue(String displayValue)
        {
            m_displayValue = displayValue;
        }

        public String getValue()
        {
            return m_value;
        }

        public void setValue(String value)
        {
            m_value = value;
        }

    }
}
