// Stand-in for the outside HLS report model (not served by a registry): a group of loops in a
// synthesis report.
package com.autoesl.autopilot.ui.models.module;

import com.google.gson.JsonObject;

/** A loop group row: the common fields only. */
public class LoopGroup extends BasedInfo {

    LoopGroup(JsonObject data) {
        super(data);
    }
}
