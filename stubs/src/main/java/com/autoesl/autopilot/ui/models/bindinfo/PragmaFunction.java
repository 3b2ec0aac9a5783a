// Stand-in for the outside HLS report model (not served by a registry): a function entry of the
// pragma tree with its memory and DSP use.
package com.autoesl.autopilot.ui.models.bindinfo;

import com.google.gson.JsonObject;

/** A function: the common fields plus "bram", "dsp", "uram". */
public class PragmaFunction extends PragmaDetail {

    PragmaFunction(JsonObject data, PragmaDetail parent) {
        super(data, parent);
    }

    public String getBRAM() {
        return get("bram");
    }

    public String getDSP() {
        return get("dsp");
    }

    public String getURAM() {
        return get("uram");
    }
}
