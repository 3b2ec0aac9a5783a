// Stand-in for the outside graph library: defaults for new labels.
package com.yworks.yfiles.graph;

import com.yworks.yfiles.graph.labelmodels.ILabelModelParameter;
import com.yworks.yfiles.graph.labelmodels.InteriorLabelModel;
import com.yworks.yfiles.graph.styles.DefaultLabelStyle;
import com.yworks.yfiles.graph.styles.ILabelStyle;

/** Stand-in LabelDefaults. */
public class LabelDefaults implements ILabelDefaults {
    private ILabelStyle m_style = new DefaultLabelStyle();
    private ILabelModelParameter m_parameter;
    private boolean m_autoAdjust = true;

    public LabelDefaults() {
        this(InteriorLabelModel.CENTER);
    }

    public LabelDefaults(ILabelModelParameter parameter) {
        m_parameter = parameter;
    }

    public ILabelStyle getStyle() {
        return m_style;
    }

    public void setStyle(ILabelStyle style) {
        m_style = style;
    }

    public ILabelModelParameter getLayoutParameter() {
        return m_parameter;
    }

    public void setLayoutParameter(ILabelModelParameter parameter) {
        m_parameter = parameter;
    }

    /**
     * Returns the one stored parameter for every owner; the library copies it per label when
     * parameter sharing is off.
     */
    public ILabelModelParameter getLayoutParameterInstance(IPort owner) {
        return m_parameter;
    }

    public boolean isAutoAdjustingPreferredSizeEnabled() {
        return m_autoAdjust;
    }

    public void setAutoAdjustingPreferredSizeEnabled(boolean enabled) {
        m_autoAdjust = enabled;
    }
}
