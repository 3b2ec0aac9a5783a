/*
 * Declares a model listener that reports a UUID and accepts GUI components with flags, a control
 * name, UUID and message id.
 */
package ui.data.coregen.xpegua;

import ui.customizerjni.HACGCJModel;

public interface HACGCControl extends HACGCJModel.HACGCJCustomizerListener {

    public String getUUID();

    public void addControl(HACGCGuiParamComponents components, boolean raiseChangedEvent, boolean transparency, boolean overridable,String controlname,String uuid, String messageid);

}
