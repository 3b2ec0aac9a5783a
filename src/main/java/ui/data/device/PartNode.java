/*
 * Wraps a part-tree node pointer and prefers its attached DeviceInfo, when pkg reports one, for
 * the display name and hidden flag. Otherwise it falls back to the node's own data.
 */
package ui.data.device;

import ui.data.common.ThinWrapper;
import ui.data.device.model.DeviceInfo;

public class PartNode extends ThinWrapper {
    public PartNode(long cPtr) {super(cPtr);}

    public String getName() {
        DeviceInfo di = getDeviceInfo();
        if(di!=null) {
            return di.getName();
        }
        return part.PartNode_getName(m_cPtr);
    }
    public boolean isHidden() {
        DeviceInfo di;
        // The node's own flag is checked first, and DeviceInfo is fetched only when that flag is
        // false.
        return part.PartNode_isHidden(m_cPtr) ||
                ((di=getDeviceInfo())!=null && di.isHidden());
    }
    public DeviceInfo getDeviceInfo() {
        long di = part.PartNode_getPart(m_cPtr);
        if(di==0) return null;
        return new DeviceInfo(di);
    }
    @Override public String toString() {return this.getName();}
}
