/*
 * Wraps the native global repository manager. The constructor is private, so getGlobal is the only
 * entry point, and each call creates a new Java wrapper.
 */
package ui.data.device.hbo;

import ui.data.common.ThinWrapper;
import ui.data.device.boardi;

public class HBOBoardCReposMgr extends ThinWrapper
{
    private HBOBoardCReposMgr(long cPtr) {
        super(cPtr);
    }

    public static HBOBoardCReposMgr getGlobal() {
        return new HBOBoardCReposMgr(boardi.HBOBoardCReposMgr_getGlobal());
    }
}
