package ui.frmwork.xgui;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.HXGuiCommon;
import ui.utils.swing.panel.HPanel;

public class HXGuiContentPanel extends HPanel {
    
    private GridBagConstraints m_gbConstraints;
    /**
     * Insertion order is kept, so relayoutContent adds the components in the order they were first
     * added.
     */
    private LinkedHashMap<HXGuiCommon, Component> m_guiComponentMap;
    private boolean m_isVertical;
       
    public HXGuiContentPanel(boolean isVertical) {
        super(new GridBagLayout());
        m_guiComponentMap = new LinkedHashMap<HXGuiCommon, Component>();
        m_isVertical = isVertical;
        m_gbConstraints = new GridBagConstraints();       

        if (m_isVertical) {
            // gridy starts at RELATIVE (-1), so the first +1 in addComponent puts the first item
            // at row 0.
            resetGridBagConstraints(0, GridBagConstraints.RELATIVE);
        } 
        else {
            resetGridBagConstraints(GridBagConstraints.RELATIVE, 0);
        }
    }  
    
    public void resetGridBagConstraints(int x, int y) {
        m_gbConstraints.gridx  = x;
        m_gbConstraints.gridy = y;
        m_gbConstraints.fill = GridBagConstraints.NONE;
        m_gbConstraints.anchor = GridBagConstraints.NORTHWEST;
        m_gbConstraints.weightx = 1.0;
        m_gbConstraints.weighty = 1.0;
    }
        
    public void addComponent(HXGuiCommon guiCommon, Component comp, boolean isLastComponent) {
        m_guiComponentMap.put(guiCommon, comp);
        addComponent(comp, isLastComponent);
    }
    
    private void addComponent(Component comp, boolean isLastComponent) {
        setInsets();

        if (m_isVertical) {
            // Only the stacking axis moves forward; the other coordinate stays as set by reset or
            // changeRow.
            m_gbConstraints.gridy = m_gbConstraints.gridy + 1;
        }
        else {
            m_gbConstraints.gridx = m_gbConstraints.gridx + 1;
        }

        // For the last component, use larger weight so location adjusts
        // since the last column or row must be at the left or top, respectively.
        if (isLastComponent) {
            if (m_isVertical) {
                // The large weight makes the last cell take up the spare space, which keeps the
                // earlier cells packed at the top or left.
                m_gbConstraints.weighty = 100.0;
                m_gbConstraints.gridheight = GridBagConstraints.REMAINDER;
                m_gbConstraints.fill = GridBagConstraints.VERTICAL;
            }
            else {
                m_gbConstraints.weightx = 100.0;
                m_gbConstraints.gridwidth = GridBagConstraints.REMAINDER;
                m_gbConstraints.fill = GridBagConstraints.HORIZONTAL;
            }
        }
        else {
            m_gbConstraints.weightx = 1.0;
            m_gbConstraints.weighty = 1.0;
            m_gbConstraints.gridwidth = 1;
            m_gbConstraints.gridheight = 1;
            m_gbConstraints.fill = GridBagConstraints.NONE;
        }

        // GridBagLayout copies the constraints on add, so this shared object can be changed again
        // for the next component.
        super.add(comp, m_gbConstraints);
    }
    
    public void changeRow() {
        // Moves to the next column and back to row 0.
        m_gbConstraints.gridx = m_gbConstraints.gridx + 1;
        m_gbConstraints.gridy = 0;
    }
    
    public void addHorizontalInsets() {
        m_gbConstraints.insets.set(0, 10, 0, 0);
    }
    
    public void setInsets() {
        m_gbConstraints.insets.set(5, 5, 5, 5);
    }
    
    /**
     * Returns the number of components in the m_guiComponentMap
     * @return the component count
     */
    public int getNumberOfComponents() {   	
        return m_guiComponentMap.size();
    }
    
    public List<HXGuiParamPanel> getChildParamPanels() {
        ArrayList<HXGuiParamPanel> paramPanels = new ArrayList<HXGuiParamPanel>();
        Collection<Component> components = m_guiComponentMap.values();
        
        for(Component component : components) {
            if(component instanceof HXGuiParamPanel) {
                paramPanels.add((HXGuiParamPanel) component);
            }
        }
        
        return paramPanels;
    }
    
    /**
     * Relayouts the HXGuiContentPanel component by adding the components inside m_guiComponentMap
     */
    public void relayoutContent() {
        // Starts again from empty constraints, so hidden components leave no gaps.
        removeAll();

        if (m_isVertical) {
            resetGridBagConstraints(0, GridBagConstraints.RELATIVE);
        }
        else {
            resetGridBagConstraints(GridBagConstraints.RELATIVE, 0);
        }

        Component lastComponent = null;
        
        // find the last visible component
        Set<HXGuiCommon> guiCommonSet = m_guiComponentMap.keySet();
        Iterator<HXGuiCommon> iterator = guiCommonSet.iterator();     
        while(iterator.hasNext()) {
            HXGuiCommon common = iterator.next();
            // Keeps overwriting, so after the loop this is the last visible component in map
            // order.
            if (common.isVisible()) {
                lastComponent = m_guiComponentMap.get(common);
            }
        }
        
        int x = 0;
        int y = 0;
        GridPanel parameterGrid = new GridPanel(false);
        boolean paramGridAdded = true;
        
        for(Map.Entry<HXGuiCommon, Component> entry : m_guiComponentMap.entrySet()){
            HXGuiCommon common = entry.getKey();
            Component  component = entry.getValue();         
           
            if (common.isVisible()) {
                // HXGuiParamPanel labels and components are collected in a GridPanel
                if(component instanceof HXGuiParamPanel) {
                    paramGridAdded = false;
                    HXGuiParamPanel paramPanel = (HXGuiParamPanel) component;
                    if(paramPanel.getParamLabel() != null) {
                        // Vertical layout puts the label in column 0 and the component in column
                        // 1; horizontal layout puts them side by side in one row.
                        parameterGrid.addComponent((m_isVertical) ? 0 : x++, y, paramPanel.getParamLabel(), false);
                        parameterGrid.addComponent((m_isVertical) ? 1 : x++, (m_isVertical) ? y++ :y, paramPanel.getActualComponent(), false);
                    }
                    else {
                        parameterGrid.addComponent((m_isVertical) ? 0 : x++, (m_isVertical) ? y++ :y, paramPanel.getActualComponent(), false);
                    }   
                    
                }
                // Everything that is not a HXGuiParamPanel is added directly
                // to this HXGuiContentPanel.
                else {
                	// A pending GridPanel of parameters and labels is added first.
                    if (!paramGridAdded) {
						// Add the previously built GridPanel.
                    	addComponent(parameterGrid, /* isLastComponent */ false);

                    	// re-initialize our parameterGrid object.
                        paramGridAdded = true;
                        // A new grid is needed because the old one has been added to the panel.
                        parameterGrid = new GridPanel(false);
                    }
                    // Non parameters (info/label) are just added to the HXGuiContentPanel
                    addComponent(component, component.equals(lastComponent));
                }
            }      
        }

        // If a parameterGrid (GridPanel) is still pending, add it
        // into our overall HXGuiContentPanel as the last component.
        if(paramGridAdded == false) {
        	// A grid left over after the loop is always treated as last, even if a non-parameter
        	// component came before it.
        	addComponent(parameterGrid, /* isLastComponent */ true );
        }

		// visible if there is at least 1 component (1 label or 1 param)
        setVisible(this.getComponentCount() > 0);
    } //relayoutContent()
} // HXGuiContentPanel
