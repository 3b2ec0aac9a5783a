/*
 * Abstract common base that passes the native pointer up to ThinWrapper.
 */
package ui.data.systembuilder.isolation;

import ui.data.common.ThinWrapper;

public abstract class IsoObjBase extends ThinWrapper {
    protected IsoObjBase(long cPtr){
        super(cPtr);
    }
}
