// Stand-in for the outside graph library: input of an overview (click or drag moves the main view).
package com.yworks.yfiles.view.input;

/** Stand-in OverviewInputMode. */
public class OverviewInputMode extends MultiplexingInputMode {
    /** The key under which the viewport rectangle's template is kept. */
    public static final String VIEWPORT_TEMPLATE_KEY = "OverviewInputMode.VIEWPORT_TEMPLATE_KEY";
}
