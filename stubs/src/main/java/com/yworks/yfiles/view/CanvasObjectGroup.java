// Stand-in for the outside graph library: the canvas object tree kept by a CanvasComponent.
package com.yworks.yfiles.view;

import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;

/** Stand-in CanvasObjectGroup: children are painted in insertion order. */
public class CanvasObjectGroup implements ICanvasObjectGroup {
    private final CanvasObjectGroup m_parent;
    private final List<ICanvasObject> m_children = new ArrayList<>();
    private boolean m_visible = true;

    CanvasObjectGroup(CanvasObjectGroup parent) {
        m_parent = parent;
    }

    public ICanvasObject addChild(Object userObject, ICanvasObjectDescriptor descriptor) {
        Leaf leaf = new Leaf(userObject, descriptor);
        m_children.add(leaf);
        return leaf;
    }

    public ICanvasObjectGroup addGroup() {
        CanvasObjectGroup g = new CanvasObjectGroup(this);
        m_children.add(g);
        return g;
    }

    public List<ICanvasObject> getChildren() {
        return new ArrayList<>(m_children);
    }

    public ICanvasObjectGroup above(ICanvasObjectGroup other) {
        return move(other, 1);
    }

    public ICanvasObjectGroup below(ICanvasObjectGroup other) {
        return move(other, 0);
    }

    private ICanvasObjectGroup move(ICanvasObjectGroup other, int offset) {
        if (m_parent == null || other == this || !m_parent.m_children.contains(other))
            return this;
        m_parent.m_children.remove(this);
        m_parent.m_children.add(m_parent.m_children.indexOf(other) + offset, this);
        return this;
    }

    public boolean isVisible() {
        return m_visible;
    }

    public void setVisible(boolean visible) {
        m_visible = visible;
    }

    public Object getUserObject() {
        return null;
    }

    public void remove() {
        if (m_parent != null)
            m_parent.m_children.remove(this);
    }

    void paint(IRenderContext context, Graphics2D g) {
        if (!m_visible)
            return;
        for (ICanvasObject o : getChildren()) {
            if (o instanceof CanvasObjectGroup)
                ((CanvasObjectGroup) o).paint(context, g);
            else
                ((Leaf) o).paint(context, g);
        }
    }

    private final class Leaf implements ICanvasObject {
        private final Object m_userObject;
        private final ICanvasObjectDescriptor m_descriptor;
        private boolean m_leafVisible = true;

        Leaf(Object userObject, ICanvasObjectDescriptor descriptor) {
            m_userObject = userObject;
            m_descriptor = descriptor;
        }

        public boolean isVisible() {
            return m_leafVisible;
        }

        public void setVisible(boolean visible) {
            m_leafVisible = visible;
        }

        public Object getUserObject() {
            return m_userObject;
        }

        public void remove() {
            m_children.remove(this);
        }

        void paint(IRenderContext context, Graphics2D g) {
            if (!m_leafVisible)
                return;
            // The descriptor is asked only for its visual creator, and a new visual is created on
            // every paint. The library's canvas also uses the descriptor's visibility, dirty and
            // hit-test parts, which this stub never calls.
            IVisualCreator c = m_descriptor != null ? m_descriptor.getVisualCreator(m_userObject) : null;
            IVisual v = c != null ? c.createVisual(context) : null;
            if (v != null) {
                Graphics2D g2 = (Graphics2D) g.create();
                try {
                    v.paint(context, g2);
                } finally {
                    g2.dispose();
                }
            }
        }
    }
}
