/*
 * Divides a rectangle, minus caller-given margins, among weighted keys so that each key's area is
 * proportional to its weight, using a squarified layout. Callers register keys with addChild, run
 * calculate, then read each result with getRectangle. calculate sorts nodes by descending weight
 * and places them one at a time. Each node either opens a new strip cut from the unclaimed space
 * or joins the current group, which grows and is re-laid out, whichever choice gives the squarest
 * aspect ratio. The last node is then stretched to the outer edges.
 */
package ui.utils.swing.graphics;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class HTreeMap
{
    /**
     * Keyed by the caller's key; a repeated key replaces the earlier node.
     */
    private HashMap<Object,Node> m_nodes = new HashMap<Object,Node>();
    private Rectangle m_total;
    /**
     * Unclaimed part of m_total. It starts as the same object as m_total, but the first placement
     * always goes through doSplitRemaining, which replaces it before doSplitPrevious shrinks it in
     * place.
     */
    private Rectangle m_remaining;
    /**
     * Current group: the nodes sharing the strip that the next node may join.
     */
    private ArrayList<Node> m_prevNodes = new ArrayList<Node>();
    /**
     * Average aspect ratio of the current group. It is MAX_VALUE while the group holds one node,
     * so the first join never fails the average test.
     */
    private float m_prevAspectRatio = Float.MAX_VALUE;

    /**
     * HORIZONTAL gives a node the full width and a height proportional to its area; VERTICAL gives
     * it the full height and a proportional width.
     */
    private enum Split
    {
        HORIZONTAL,
        VERTICAL,
    }

    /**
     * PREVIOUS grows the current group to include the node; REMAINING cuts a new strip from the
     * unclaimed space.
     */
    private enum Space
    {
        PREVIOUS,
        REMAINING
    }

    /**
     * m_weight is the input, m_area is the target area in pixels set by sortNodes, and m_rect is
     * the computed placement.
     */
    private static class Node
    {
    	private int m_weight;
        public float m_area;
        private Rectangle m_rect;

        private Node(int weight)
        {
        	m_weight = weight;
        }

        @Override
        protected Node clone()
        {
        	// The copy gets its own Rectangle, so trial layouts can rewrite it without moving the
        	// real node; m_rect must be non-null.
        	Node clone = new Node(m_weight);
        	clone.m_rect = new Rectangle(m_rect);
        	clone.m_area = m_area;

        	return clone;
        }
    }
    
    public void addChild(Object key, int weight)
    {
    	Node n = new Node(weight);
    	m_nodes.put(key, n);
    }
    
    public void reset()
    {
    	m_nodes.clear();
    }
    
    /**
     * The key must have been added, otherwise the lookup yields null and this throws
     * NullPointerException; the result is null until a calculate places the node.
     */
    public Rectangle getRectangle(Object key)
    {
    	Node n = m_nodes.get(key);
    	
    	return n.m_rect;
    }

    public void calculate(Rectangle r, int topGap, int leftGap, int bottomGap, int rightGap)
    {
        m_total = calcInnerRectangle(r, topGap, leftGap, bottomGap, rightGap);
        m_remaining = m_total;
        
        m_prevNodes.clear();
        
        ArrayList<Node> nodes = sortNodes();
        
        for (Node n : nodes)
        {
        	calcRect(n);
        }

    	// let the last one fill up the remaining space
    	alignLast(nodes);
    }

    /**
     * For example, r=(0,0,100,50) with all gaps 5 gives (5,5,90,40). x and y are clamped to at
     * least 1, but width and height are not adjusted for that clamp.
     */
    private Rectangle calcInnerRectangle(Rectangle r, int topGap, int leftGap, int bottomGap, int rightGap)
    {
        int innerX = r.x + leftGap;
        innerX = Math.max(1, innerX);
        
        int innerY = r.y + topGap;
        innerY = Math.max(1, innerY);
        
        int innerWidth = r.width - leftGap - rightGap;
        int innerHeight = r.height - topGap - bottomGap;
        
        return new Rectangle(innerX, innerY, innerWidth, innerHeight);
    }

    /**
     * Only grows the smallest node's rect up to the total's right and bottom edges, so rounding
     * leftovers are not left empty.
     */
    private void alignLast(ArrayList<Node> nodes)
	{
    	if (nodes.isEmpty()) return;
    	
    	Node last = nodes.get(nodes.size()-1);
    	Rectangle r = last.m_rect;
    	
    	if (r == null) return;
    	
    	if (r.x + r.width < m_total.x + m_total.width)
    		r.width = m_total.x + m_total.width - r.x;

    	if (r.y + r.height < m_total.y + m_total.height)
    		r.height = m_total.y + m_total.height - r.y;
	}

	/**
	 * Tries PREVIOUS before REMAINING, and HORIZONTAL before VERTICAL; the strict < keeps the
	 * earlier choice on ties. A score of Infinity or NaN never wins, so if nothing wins, the
	 * node's rect is not assigned.
	 */
	private void calcRect(Node n)
    {
        Split bestSplit = null;
        Space bestSpace = null;
        float bestAspectRatio = Float.MAX_VALUE;

        for (Space space : Space.values())
        {
            for (Split split : Split.values())
            {
                float aspectRatio = calcAspectRatio(n, space, split);
                if (aspectRatio < bestAspectRatio)
                {
                    bestAspectRatio = aspectRatio;
                    bestSpace = space;
                    bestSplit = split;
                }
            }
        }

        if (bestSpace != null && bestSplit != null) doSplit(n, bestSpace, bestSplit);
    }

    private void doSplit(Node n, Space space, Split split)
    {
        switch (space)
        {
            case PREVIOUS:
                doSplitPrevious(n, split);
                break;

            case REMAINING:
                doSplitRemaining(n, split);
                break;
        }
    }

    /**
     * Example: remaining 100x50 and node area 1000 with VERTICAL gives width 0.5+100*0.2=20, so
     * the node gets 20x50 at the left and remaining becomes (x+20,y,80,50).
     */
    private void doSplitRemaining(Node n, Split split)
    {
        // Split remaining space
        int width = m_remaining.width;
        int height = m_remaining.height;

        int remainingWidth = width;
        int remainingHeight = height;

        int remainingX = m_remaining.x;
        int remainingY = m_remaining.y;

        switch (split)
        {
            case HORIZONTAL:
                height = (int)(0.5 + m_remaining.height * (n.m_area / getArea(m_remaining)));
                // A strip that would use up the whole remainder is halved, so some space always
                // stays for later nodes.
                if (height >= remainingHeight) height = remainingHeight / 2;

                remainingY += height;
                remainingHeight -= height;
                break;

            case VERTICAL:
                width = (int)(0.5 + m_remaining.width * (n.m_area / getArea(m_remaining)));
				if (width >= remainingWidth) width = remainingWidth / 2;

                remainingX += width;
                remainingWidth -= width;
                break;
        }

        // Create rectangle
        Rectangle r = new Rectangle(m_remaining.x, m_remaining.y, width, height);

        // Adjust remaining rectangle
        m_remaining = new Rectangle(remainingX, remainingY, remainingWidth, remainingHeight);

        // Set return values
        n.m_rect = r;
        
        // The node starts a fresh group of its own.
        m_prevNodes.clear();
        	
        m_prevNodes.add(n);
        m_prevAspectRatio = Float.MAX_VALUE;
    }

    private void doSplitPrevious(Node n, Split split)
    {
        // Split space in previous rectangles
        Rectangle prevRect = extendPreviousRect(n);
        // prevRect must be taken before this call, because the call rewrites the group's rects and
        // getPreviousRect would then return the new union.
        doSplitRectangle(n, m_prevNodes, split);

        // Adjust remaining rectangle
        if (isLeft(prevRect))
        {
        	// A left column makes the remainder lose width on its left side; a top row makes it
        	// lose height on its top side. Shrinkage is how far the grown group reaches past the
        	// remainder's edge, halved if it would consume it all.
        	int shrinkage =(prevRect.x + prevRect.width) - m_remaining.x;
        	if (shrinkage >= m_remaining.width) shrinkage = m_remaining.width / 2;

            m_remaining.x += shrinkage;
            m_remaining.width -= shrinkage;
        }
        else
        {
        	int shrinkage = (prevRect.y + prevRect.height) - m_remaining.y;
        	if (shrinkage >= m_remaining.height) shrinkage = m_remaining.height / 2;

            m_remaining.y += shrinkage;
            m_remaining.height -= shrinkage;
        }

        // Ensure new average result is better than existing (to catch rounding issues)
        float ar = calcPrevAverageAspectRatio();
        assert (ar <= m_prevAspectRatio);

        // Set return values
        m_prevNodes.add(n);

        m_prevAspectRatio = ar;
    }

    /**
     * Stacks each group node along the split direction, sized by its m_area against the grown
     * rect's area. Example: grown rect 30x50 (area 1500), HORIZONTAL, one prior node of area 1000:
     * nh=(int)(0.5+50*1000/1500)=33, and the new node gets the last 17 rows.
     */
    private void doSplitRectangle(Node n, ArrayList<Node> nodes, Split split)
    {
        // Split a rectangle
        Rectangle prevRect = extendPreviousRect(n);

        int x = prevRect.x;
        int y = prevRect.y;
        int height = prevRect.height;
        int width = prevRect.width;

        float area = getArea(prevRect);

        for (Node pn : nodes)
        {
            if (split == Split.HORIZONTAL)
            {
                int nh = (int)(0.5 + height * pn.m_area / area);

                // A node that would reach the far edge is cut to half the space left, keeping room
                // for the new node.
                if (y + nh >= prevRect.y + prevRect.height)
					nh = (prevRect.y + prevRect.height - y) / 2;

                pn.m_rect = new Rectangle(x, y, width, nh);
                y += nh;
            }
            else
            {
                int nw = (int)(0.5 + width * pn.m_area / area);

                if (x + nw >= prevRect.x + prevRect.width) 
					nw = (prevRect.x + prevRect.width - x) / 2;

                pn.m_rect = new Rectangle(x, y, nw, height);
                x += nw;
            }
        }

        // Add new node to output array (letting it fill the remaining space)
        if (split == Split.HORIZONTAL)
        {
            // The new node takes whatever is left, absorbing the rounding.
            int nh = prevRect.y + prevRect.height - y;
            n.m_rect = new Rectangle(x, y, width, nh);
        }
        else
        {
            int nw = prevRect.x + prevRect.width - x;
            n.m_rect = new Rectangle(x, y, nw, height);
        }
    }

    private float calcPrevAverageAspectRatio()
    {
        // Calculate average aspect ratio of the previous nodes (assumes at least 1 node)
    	assert (!m_prevNodes.isEmpty());

        return calcAverageAspectRatio(m_prevNodes);
    }

    private float calcAspectRatio(Node n, Space space, Split split)
    {
        switch (space)
        {
            case PREVIOUS:
                return calcAspectRatioPrevious(n, split);

            case REMAINING:
                return calcAspectRatioRemaining(n, split);
        }

        return Float.MAX_VALUE;
    }

    private float calcAverageAspectRatio(Collection<Node> nodes)
    {
        float aspect = 0.f;
        for (Node n : nodes)
        {
            Rectangle r = n.m_rect;
            aspect += calcAspectRatio(r.width, r.height);
        }
        return aspect / nodes.size();
    }

    /**
     * An empty group only occurs before the first placement, so the first node always goes to
     * REMAINING.
     */
    private float calcAspectRatioPrevious(Node n, Split split)
    {
        if (m_prevNodes.isEmpty())
        {
            assert (m_total.equals(m_remaining));
            return Float.MAX_VALUE;
        }

        // If outside existing average, ignore
        float newAspectRatio = calcNewAverageAspectRatio(n, split);
        // A join that would worsen the group's average is rejected. If it passes, the score is a
        // strip of the grown rect sized to n's area, not n's trial rect.
        if (newAspectRatio > m_prevAspectRatio) return Float.MAX_VALUE;

        // Calculate aspect ratio of the new item inside the extended previous rectangle
        Rectangle r = extendPreviousRect(n);

        return calcAspectRatio(n, split, r);
    }

    /**
     * The group members are copied so the trial layout leaves the real rects alone. n itself is
     * not copied, so the trial writes n.m_rect, and only the copies are averaged.
     */
    private float calcNewAverageAspectRatio(Node n, Split split)
    {
        ArrayList<Node> nodes = new ArrayList<Node>();
        
        for (Node pn : m_prevNodes)
        {
            nodes.add(pn.clone());
        }

        doSplitRectangle(n, nodes, split);

        return calcAverageAspectRatio(nodes);
    }

    /**
     * Grows the group's union by n's share of that union's area: columns widen, rows deepen.
     * Example: 20x50 (area 1000) plus area 500 becomes (int)(0.5+20*1.5)=30 wide, 30x50.
     */
    private Rectangle extendPreviousRect(Node n)
    {
        // Extend rectangle to accommodate new node
        Rectangle prev = getPreviousRect();

        float area = getArea(prev);
        
        int height = prev.height;
        int width = prev.width;

        if (isLeft(prev))
            width = (int)(0.5 + width * (1 + n.m_area / area));
        else
            height = (int)(0.5 + height * (1 + n.m_area / area));

        return new Rectangle(prev.x, prev.y, width, height);
    }

    /**
     * True when r stops short of the total's right edge, which marks the group as a left column
     * rather than a top row.
     */
    private boolean isLeft(Rectangle r)
    {
        return r.x + r.width < m_total.x + m_total.width;
    }

    private float calcAspectRatioRemaining(Node n, Split split)
    {
        return calcAspectRatio(n, split, m_remaining);
    }

    /**
     * Example: r 100x50 (area 5000) and node area 1000. HORIZONTAL gives 100x10, ratio 10;
     * VERTICAL gives 20x50, ratio 2.5.
     */
    private float calcAspectRatio(Node n, Split split, Rectangle r)
    {
        int width = r.width;
        int height = r.height;

        switch (split)
        {
            case HORIZONTAL:
                height = (int)(0.5 + r.height * (n.m_area / getArea(r)));
                break;

            case VERTICAL:
                width = (int)(0.5 + r.width * (n.m_area / getArea(r)));
                break;
        }

        return calcAspectRatio(width, height);
    }

    /**
     * A zero side gives Infinity and both zero give NaN; neither is ever chosen in calcRect.
     */
    private float calcAspectRatio(int width, int height)
    {
        // Given width and height, determine aspect ratio (always >= 1.0)
        if (width > height)
        {
            return width / ((float)height);
        }
        else
        {
            return height / ((float)width);
        }
    }

    /**
     * Returns null when the group is empty.
     */
    private Rectangle getPreviousRect()
    {
        // Get rectangle spaced by previous nodes
        Rectangle previous = null;

        for (Node n : m_prevNodes)
        {
            previous = previous == null ? n.m_rect : n.m_rect.union(previous);
        }

        return previous;
    }

    private float getArea(Rectangle r)
    {
        return r.width * (float)r.height;
    }

    /**
     * Collections.sort is stable, so equal weights keep the HashMap's iteration order, which is
     * unspecified.
     */
    private ArrayList<Node> sortNodes()
    {
        // Sort nodes largest to smallest and calculate node area
    	ArrayList<Node> nodes = new ArrayList<Node>(m_nodes.values());
    	Collections.sort(nodes, new Comparator<Node>()
    	{
			@Override
			public int compare(Node o1, Node o2)
			{
				return Integer.compare(o2.m_weight, o1.m_weight);
			}
		});

        float total = 0.f;
        for (Node n : nodes)
        {
            total += n.m_weight;
        }

        float area = getArea(m_total);
        for (Node n : nodes)
        {
            // Example: weights 3 and 1 over a 100x40 total (area 4000) give areas 3000 and 1000;
            // if all weights are 0, this is 0/0 and gives NaN.
            float ratio = n.m_weight / total;
            n.m_area = ratio * area;
        }
        
        return nodes;
    }

}
