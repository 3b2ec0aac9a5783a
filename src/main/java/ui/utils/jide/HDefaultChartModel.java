/*
 * Keeps an HResource alongside the chart data: the key is passed to DefaultChartModel, and binding
 * a non-null resource names the model after the resource's enum name unless it already has a valid
 * name. hashCode and equals just delegate to the superclass.
 */
package ui.utils.jide;

import com.jidesoft.chart.model.DefaultChartModel;

import ui.frmwork.resource.HResource;
import ui.frmwork.resource.iResourceComponent;
import ui.utils.Strings;

/**
 * Chart model bound to a resource.
 * 
 */
public class HDefaultChartModel extends DefaultChartModel implements iResourceComponent {
    private HResource m_resource;
    
    public HDefaultChartModel(Object key, HResource resource) {
        super(key);
        setResource(resource);
    }
    
    @Override
    public HResource getResource() {
        return m_resource;
    }

    public void setResource(HResource resource) {
        m_resource = resource;

        if (m_resource != null && !Strings.isValid(getName())) {
            setName(m_resource.getEnumName());
        }
    }
    
    @Override
    public int hashCode() {
        return super.hashCode();
    }
    
    @Override
    public boolean equals(Object other) {
        return super.equals(other);
    }
}
