// Stand-in for the outside graph library: the polyline of an edge (source, bends, target).
package com.yworks.yfiles.graph;

import com.yworks.yfiles.geometry.PointD;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Stand-in EdgeControlPoints. */
public class EdgeControlPoints implements Iterable<PointD> {
    private final List<PointD> m_points = new ArrayList<>();

    public EdgeControlPoints(Iterable<IBend> bends, PointD source, PointD target) {
        m_points.add(source);
        for (IBend b : bends)
            m_points.add(b.getLocation());
        m_points.add(target);
    }

    public Iterator<PointD> iterator() {
        return m_points.iterator();
    }

    public int size() {
        return m_points.size();
    }
}
