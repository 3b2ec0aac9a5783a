// Stand-in for the outside graph library: how a canvas object gets its visual.
package com.yworks.yfiles.view;

/** Stand-in ICanvasObjectDescriptor: turns a user object into a visual creator. */
public interface ICanvasObjectDescriptor {
    IVisualCreator getVisualCreator(Object userObject);

    /** Uses the user object itself as the visual creator, re-created on every paint. */
    ICanvasObjectDescriptor ALWAYS_DIRTY_INSTANCE = o -> o instanceof IVisualCreator ? (IVisualCreator) o : null;
}
