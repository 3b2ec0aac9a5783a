// Stand-in for the outside HLS report model (not served by a registry): a DSP group of the pragma
// tree whose children are the operations mapped to it.
package com.autoesl.autopilot.ui.models.bindinfo;

import com.google.gson.JsonObject;

/** A DSP operation group. */
public class PragmaOpDspType extends PragmaOpType {

    PragmaOpDspType(JsonObject data, PragmaDetail parent) {
        super(data, parent);
    }
}
