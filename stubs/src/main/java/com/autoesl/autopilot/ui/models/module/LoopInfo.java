// Stand-in for the outside HLS report model (not served by a registry): a loop row of a synthesis
// report, with its initiation interval and trip count.
package com.autoesl.autopilot.ui.models.module;

import com.google.gson.JsonObject;

/** A loop: the common fields plus "pipelineII" and "tripCount". */
public class LoopInfo extends BasedInfo {

    LoopInfo(JsonObject data) {
        super(data);
    }

    public String getPipelineII() {
        return get("pipelineII");
    }

    public String getTripCount() {
        return get("tripCount");
    }
}
