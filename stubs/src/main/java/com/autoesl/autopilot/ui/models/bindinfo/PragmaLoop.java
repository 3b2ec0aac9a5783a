// Stand-in for the outside HLS report model (not served by a registry): a loop entry of the pragma
// tree.
package com.autoesl.autopilot.ui.models.bindinfo;

import com.google.gson.JsonObject;

/** A loop: the common fields only. */
public class PragmaLoop extends PragmaDetail {

    PragmaLoop(JsonObject data, PragmaDetail parent) {
        super(data, parent);
    }
}
