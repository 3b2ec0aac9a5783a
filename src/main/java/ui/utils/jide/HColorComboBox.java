/*
 * Binds the JIDE color combo box to an HResource. The constructor preselects the color if it is
 * non-null, turns off the default-color choice, allows more colors, and then binds the resource.
 * Binding sets the tooltip from the resource description, and names the component after the
 * resource's enum name only when it has no valid name yet.
 */
package ui.utils.jide;

import com.jidesoft.combobox.ColorComboBox;

import java.awt.Color;

import ui.frmwork.resource.HResource;
import ui.frmwork.resource.iResourceComponent;
import ui.frmwork.str.HSTRUtils;
import ui.frmwork.str.iSTRComponent;
import ui.utils.Strings;

/**
 * Color combo box bound to a resource.
 * 
 */
public class HColorComboBox extends ColorComboBox implements iResourceComponent, iSTRComponent {
    private Runnable m_strRunnable;
    
    public HResource m_resource;
    

    // Constructor
    public HColorComboBox(Color c, HResource resource) {
        super(1);

        if (c != null) {
            setSelectedColor(c);
        }

        setAllowDefaultColor(false);
        
        setAllowMoreColors(true);

        setResource(resource);
        
    }

    /**
     * A null resource clears the field but keeps any tooltip and name set earlier.
     */
    public void setResource(HResource resource) {
        m_resource = resource;
        if (resource != null) {
            setToolTipText(resource.getDescription());
            if (!Strings.isValid(getName())) {
                setName(resource.getEnumName());
            }
        }
    }

    @Override
    public HResource getResource() {
        return m_resource;
    }

    @Override
    public void initSTRComponentListener(Runnable r) {
        m_strRunnable = r;
    }

    public void updateSTRComponentListener() {
        if(m_strRunnable == null)
            return;


    }

    @Override
    public String getRobotCommand() {
        return null;
    }
    
    private void installListeners() {
        HSTRUtils.registerComponent(this);
    }
    
}
