// Stand-in for the outside graph library: makes (and refreshes) visuals.
package com.yworks.yfiles.view;

/** Stand-in IVisualCreator. */
public interface IVisualCreator {
    IVisual createVisual(IRenderContext context);

    default IVisual updateVisual(IRenderContext context, IVisual oldVisual) {
        return createVisual(context);
    }
}
