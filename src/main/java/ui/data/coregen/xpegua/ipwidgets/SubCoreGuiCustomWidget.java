/*
 * Base panel for sub-core customizers that keeps a cached Swing component for each parameter in
 * sync with the customizer model. Subclasses build their layout in initContent, getting check
 * boxes or combo boxes from getComponent, which creates each one once per parameter name and
 * stores it in m_paramComponentMap. refreshParams pushes each cached component's model value,
 * enabled state and choice list into the component. The components' own action listeners write
 * user changes back through setParamValue. The constructor runs initContent before refreshParams,
 * so components created there are filled in right away.
 */
package ui.data.coregen.xpegua.ipwidgets;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;

import ui.customizerjni.HACGCJModel;
import ui.customizerjni.HACGCPairStrStr;
import ui.customizerjni.HACGCUserParameter;
import ui.customizerjni.HACGCVectorPairStrStr;
import ui.customizerjni.HACGCVectorPairStrStrItr;
import ui.data.coregen.xpegua.HACGCPairStrStrWrapper;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.utils.Strings;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.combobox.HComboBox;

/**
 * Generic Subcore customizer Gui Base class,
 * This acts as a xci model listener to update gui on change in
 * any of xci model property, orwhen model is set.
 */
public class SubCoreGuiCustomWidget extends CustomWidget
{
    /**
     * This field is declared again here, so code in this class uses this copy, set in the
     * constructor, rather than the one inherited from CustomWidget.
     */
    public HACGCJModel m_customizermodel = null;
    protected HashMap<String, JComponent> m_paramComponentMap;

    /**
     * initContent runs inside this constructor, before any subclass field initializers run, so
     * subclass overrides must not depend on those fields.
     */
    public SubCoreGuiCustomWidget (HACGCJModel model)
    {
        super(model, null);
        m_paramComponentMap = new HashMap<>();
        m_customizermodel = model;
        setLayout(new BorderLayout());
        initContent();
        refreshParams();
    }

    protected void initContent()
    {
        //Sub class will have the implementation
    }

    /**
     * Adds a component to the grid, with its label
     * on the left side (check boxes get the text themselves)
     * @param label Text of the component
     * @param component The component added after the label
     */
    protected static void addGridComponent(GridPanel gp, int gridx, int gridy, String label, JComponent component, boolean isLastComp)
    {
        // A check box shows the label as its own text and takes position gridx. Other components
        // get a separate label at gridx and are placed at gridx+1.
        if (label != null)
        {
            if (component instanceof JCheckBox) ((JCheckBox)component).setText(label);
            else gp.createLabel(gridx++, gridy, label, isLastComp);
        }

        gp.addComponent(gridx, gridy, component, isLastComp);
    }

    protected ScrollableGridPanel getScrollableGridPanel(boolean removeBorder)
    {
        return getScrollableGridPanel(removeBorder, false);
    }

    protected ScrollableGridPanel getScrollableGridPanel(boolean removeBorder, boolean autoResizeGrid)
    {
        ScrollableGridPanel sgp = new ScrollableGridPanel(autoResizeGrid);
        if (removeBorder)sgp.getScrollPane().setBorder(BorderFactory.createEmptyBorder());
        return sgp;
    }

    /**
     * Components are cached by parameter name alone. A later call with a different compType
     * returns the first component, and an unknown type caches a JLabel showing the name.
     */
    protected JComponent getComponent(String paramName, String compType)
    {
        JComponent component = new JLabel(paramName);
        if (m_paramComponentMap.containsKey(paramName))
        {
            component = m_paramComponentMap.get(paramName);
        }
        else
        {
            switch (compType)
            {
                case "checkbox" :
                    component = new CipsCheckBox(paramName);
                    break;
                case "combobox" :
                    component = new CipsComboBox(paramName);
                    break;
                default: break;
                
            }
            m_paramComponentMap.put(paramName, component);
        }
        return component;
    }

    @Override
    public void update(HACGCJModel model)
    {
        refreshParams();
    }

    protected void refreshParams()
    {
        if (m_customizermodel != null)
        {
            // Only parameters that already have a cached component are refreshed.
            for (Map.Entry<String, JComponent> paramEntry : m_paramComponentMap.entrySet())
            {
                String paramName = paramEntry.getKey();
                JComponent paramComponent = paramEntry.getValue();
                String paramVal = m_customizermodel.getParamValue(paramName);
                HACGCUserParameter userParameter = getUserParam(paramName);
                // Disables or enables the component to match the user parameter; a missing user
                // parameter leaves the component's state unchanged.
                if (userParameter != null) paramComponent.setEnabled(userParameter.getEnabled());
                // The combo's own listener is detached while it is cleared and refilled, because
                // adding the first item and setting the selection fire action events that would
                // otherwise write back to the model. The item whose first string matches the model
                // value, ignoring case, is selected.
                if (paramComponent instanceof CipsComboBox)
                {
                    ((CipsComboBox)paramComponent).removeActionListener((CipsComboBox)paramComponent);
                    ((JComboBox)paramComponent).removeAllItems();
                    for (HACGCPairStrStrWrapper item : getParamRange(userParameter))
                    {
                        ((JComboBox)paramComponent).addItem(item);
                        if (item.getPair().getFirst().equalsIgnoreCase(paramVal))
                        {
                            ((JComboBox)paramComponent).setSelectedItem(item);
                        }
                    }
                    ((CipsComboBox)paramComponent).addActionListener((CipsComboBox)paramComponent);
                }
                else if (paramComponent instanceof JCheckBox)
                {
                    // "true" in any case or "1" ticks the box. setSelected fires no action event,
                    // so no listener detaching is needed here.
                    boolean bSelected = Boolean.parseBoolean(paramVal) || paramVal.equals("1");
                    ((JCheckBox)paramComponent).setSelected(bSelected);
                }
            }
        }
    }

    /**
     * Copies the user parameter's choices into new wrapped pairs, skipping entries whose first
     * string fails Strings.isValid. A null user parameter gives an empty list, which leaves combo
     * boxes empty.
     */
    protected List<HACGCPairStrStrWrapper> getParamRange(HACGCUserParameter userParameter)
    {
        List<HACGCPairStrStrWrapper> pairList = new ArrayList<HACGCPairStrStrWrapper>();
        HACGCVectorPairStrStr choices = new HACGCVectorPairStrStr();
        if (userParameter != null)
        {
            userParameter.getChoicesList(choices);

            HACGCVectorPairStrStrItr choiceIter = choices.createIter();
            while (choiceIter.hasNext())
            {
                HACGCPairStrStr choiceItem =  choiceIter.next();
                if (Strings.isValid(choiceItem.getFirst()))
                {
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
     * This method is used to get the user parameter from the customizer.
     * @param paramName the user parameter
     */
    protected HACGCUserParameter getUserParam(String paramName)
    {
        return m_customizermodel.getCustomizer().getComponent().getUserParam(paramName);
    }

/**
 * Writes "true" or "false" to its parameter each time the user toggles it.
 */
private class CipsCheckBox extends HCheckBox implements ActionListener
{
    private String m_paramName;
    public CipsCheckBox(String paramName)
    {
        super(null);
        m_paramName = paramName;
        addActionListener(this);
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        if (m_customizermodel != null) m_customizermodel.setParamValue(m_paramName,Boolean.toString(isSelected()));

    }
}

/**
 * Filled with the choice list before its listener is attached, so selecting the first item during
 * construction does not write to the model.
 */
private class CipsComboBox extends HComboBox implements ActionListener
{
    private String m_paramName;
    public CipsComboBox(String paramName)
    {
        super(null);
        m_paramName = paramName;
        for (HACGCPairStrStrWrapper item : getParamRange(getUserParam(m_paramName)))
        {
            addItem(item);
        }
        addActionListener(this);
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        if (m_customizermodel != null) m_customizermodel.setParamValue(m_paramName, getSelectedValue());
    }

    /**
     * Returns the first string of the selected pair, which is the value matched in refreshParams,
     * and falls back to the HComboBox value for items of any other type.
     */
    @Override
    public String getSelectedValue()
    {
        if (getSelectedItem() instanceof HACGCPairStrStrWrapper)
        {
            return ((HACGCPairStrStrWrapper)getSelectedItem()).getPair().getFirst();
        }
        return super.getSelectedValue();
    }
}


}
