/*
 * Base for the named isolation wrappers, holding an empty-string constant and a name lookup on an
 * explicitly upcast native pointer.
 */
package ui.data.systembuilder.isolation;

import ui.data.isolation.isolationi;

public class IsoNamed extends IsoObjBase {

    protected String EMPTY_STRING = "";

    protected IsoNamed(long cPtr){
        super(cPtr);
    }

    public String getName(long cPtr) {
        return isolationi.IsoNamed_getName(cPtr);
    }
}
