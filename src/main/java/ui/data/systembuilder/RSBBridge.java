/*
 * Wraps a native bridge as an address link, upcasting its pointer before the superclass stores it.
 */
package ui.data.systembuilder;

import ui.data.rsbi;

public class RSBBridge extends RSBAddrLink {

    public RSBBridge(long cPtr) {
        super(rsbi.RSBBridge_SWIGUpcast(cPtr));
    }

    @Override
    public boolean isReMapped() {
        return rsbi.RSBBridge_isRemapped(m_cPtr);
    }


}
