// Stand-in for the outside HLS report model (not served by a registry): a storage (memory) entry of
// the pragma tree.
package com.autoesl.autopilot.ui.models.bindinfo;

import com.google.gson.JsonObject;

/** A storage binding: the common fields plus "storageType", "bram", "uram". */
public class PragmaStorageType extends PragmaDetail {

    PragmaStorageType(JsonObject data, PragmaDetail parent) {
        super(data, parent);
    }

    public String getStorageType() {
        return get("storageType");
    }

    public String getBRAM() {
        return get("bram");
    }

    public String getURAM() {
        return get("uram");
    }
}
