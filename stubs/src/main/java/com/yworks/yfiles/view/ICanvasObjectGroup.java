// Stand-in for the outside graph library: a group of canvas objects painted in order.
package com.yworks.yfiles.view;

import java.util.List;

/** Stand-in ICanvasObjectGroup. */
public interface ICanvasObjectGroup extends ICanvasObject {
    ICanvasObject addChild(Object userObject, ICanvasObjectDescriptor descriptor);

    default ICanvasObject addChild(IVisualCreator creator) {
        return addChild(creator, ICanvasObjectDescriptor.ALWAYS_DIRTY_INSTANCE);
    }

    ICanvasObjectGroup addGroup();

    List<ICanvasObject> getChildren();

    /** Moves this group right above other (same parent). */
    ICanvasObjectGroup above(ICanvasObjectGroup other);

    /** Moves this group right below other (same parent). */
    ICanvasObjectGroup below(ICanvasObjectGroup other);
}
