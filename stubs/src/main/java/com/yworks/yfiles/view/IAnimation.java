// Stand-in for the outside graph library: something that changes over time.
package com.yworks.yfiles.view;

import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.graph.IGraph;
import com.yworks.yfiles.graph.INode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Stand-in IAnimation: initialize, then animate with time 0..1, then cleanUp. */
public interface IAnimation {
    void initialize();

    /** time runs from 0 to 1. */
    void animate(double time);

    void cleanUp();

    Duration getPreferredDuration();

    /** Moves the node's layout from the current one to target. */
    static IAnimation createNodeAnimation(IGraph graph, INode node, RectD target, Duration duration) {
        return new IAnimation() {
            private RectD m_start;

            public void initialize() {
                m_start = node.getLayout().toRectD();
            }

            public void animate(double t) {
                graph.setNodeLayout(node, new RectD(m_start.x + (target.x - m_start.x) * t, m_start.y + (target.y - m_start.y) * t,
                        m_start.width + (target.width - m_start.width) * t, m_start.height + (target.height - m_start.height) * t));
            }

            public void cleanUp() {
                graph.setNodeLayout(node, target);
            }

            public Duration getPreferredDuration() {
                return duration;
            }
        };
    }

    /** Runs the animations together; the longest one sets the duration. */
    static IAnimation createParallelAnimation(Iterable<? extends IAnimation> animations) {
        List<IAnimation> list = new ArrayList<>();
        animations.forEach(list::add);
        return new IAnimation() {
            public void initialize() {
                list.forEach(IAnimation::initialize);
            }

            public void animate(double t) {
                list.forEach(a -> a.animate(t));
            }

            public void cleanUp() {
                list.forEach(IAnimation::cleanUp);
            }

            public Duration getPreferredDuration() {
                Duration d = Duration.ZERO;
                for (IAnimation a : list)
                    if (a.getPreferredDuration() != null && a.getPreferredDuration().compareTo(d) > 0)
                        d = a.getPreferredDuration();
                return d;
            }
        };
    }

    static IAnimation createParallelAnimation(IAnimation... animations) {
        return createParallelAnimation(java.util.Arrays.asList(animations));
    }
}
