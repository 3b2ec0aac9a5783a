// Stand-in for the outside HLS report model (not served by a registry): builds the pragma tree of a
// module.
package com.autoesl.autopilot.ui.models.bindinfo;

import com.google.gson.JsonObject;

import com.autoesl.autopilot.ui.models.module.ModuleInfo;

/** Shared access to the pragma trees of report modules. */
public final class PragmaDetailManager {

    private static final PragmaDetailManager ms_instance = new PragmaDetailManager();

    private PragmaDetailManager() {
    }

    public static PragmaDetailManager getInstance() {
        return ms_instance;
    }

    /** A function entry named after the module whose children are the module's pragmas. */
    public PragmaFunction getAllPragmaDetailAsTree(ModuleInfo module) {
        JsonObject o = new JsonObject();
        o.addProperty("name", module.getName());
        PragmaFunction root = new PragmaFunction(o, null);
        root.setChildren(PragmaDetail.readAll(module.getPragmaJson(), root));
        return root;
    }
}
