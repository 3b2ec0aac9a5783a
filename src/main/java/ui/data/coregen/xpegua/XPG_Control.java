package ui.data.coregen.xpegua;

import ui.xpeguajni.XPG_JModel;

/**
 * A widget of the IP customizer that shows one GUI parameter of the model. Controls listen to the
 * model, so they are told to refresh their value and tool tip when it changes.
 */
public interface XPG_Control extends XPG_JModel.XPG_JTopListener {

    /**
     * The name of the parameter the control shows; null for a control without one.
     */
    public String getUUID();

    /**
     * Adds this control (with its label and helpers) to the components of the enclosing panel,
     * laid out as asked: {@code vertical}/{@code row} for the direction, {@code indent} for an
     * indented row, and the layout constraints of each case.
     */
    public void addControl(XPG_GuiParamComponents vInnerComps, boolean vertical, boolean row, boolean indent,
                           String constraints, String szVerticalConstraints, String szIndentConstraints);
}
