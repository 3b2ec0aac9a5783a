// Stand-in for the outside HLS report model (not served by a registry): an operation entry of the
// pragma tree.
package com.autoesl.autopilot.ui.models.bindinfo;

import com.google.gson.JsonObject;

/** An operation binding: the common fields plus "opType" and "dsp". */
public class PragmaOpType extends PragmaDetail {

    PragmaOpType(JsonObject data, PragmaDetail parent) {
        super(data, parent);
    }

    public String getOpType() {
        return get("opType");
    }

    public String getDSP() {
        return get("dsp");
    }
}
