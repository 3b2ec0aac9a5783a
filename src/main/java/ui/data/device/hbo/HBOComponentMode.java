/*
 * Thin Java handle over a native component-mode pointer, with no behavior of its own.
 */
package ui.data.device.hbo;

import ui.data.common.ThinWrapper;

public class HBOComponentMode extends ThinWrapper
{
    public HBOComponentMode(long cPtr) {
        super(cPtr);
    }
}
