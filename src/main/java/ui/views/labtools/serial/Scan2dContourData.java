package ui.views.labtools.serial;

import com.jidesoft.chart.model.ChartPoint;
import com.jidesoft.chart.model.Chartable;
import com.jidesoft.range.Positionable;

import java.awt.Color;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Vector;

import ui.data.labtools.serial.HardwareSioScanPoint;
import ui.data.labtools.serial.HardwareSioScanPointIter;
import ui.data.labtools.serial.HardwareSioScanPointVector;
import ui.utils.HSystem;
import ui.utils.swing.HOptionPane;

/**
 * Will generate the 2D scan countour data. The algorithm is quite similar to getting the z of a three-dimensional
 * information. For each z value calculate the square. Our task is to calculate a group of (x, y) points, along the
 * edge of the square, that corresponding to the z value. Scan the square in the counter clock wise order.
 * There are four special state of each square which we need to pay attention. The first one is when we enters
 * the square from the top, the second one is when we enters from the right, the third one is the left and the
 * last one is from the bottom.
 *
 * Assume the first left is z1 and the first right is z2. When determine the output from the left of the square and need
 * to determine the ratio of the amount, the ratio = (z1 - z) / (z1 - z2), i.e. the ratio of [(z - z(lower left) /
 * (z(lower right) - z(lower left)] to get the x position value.
 * **/
public class Scan2dContourData
{
    private final static int NOT_SET = -1;
    private final static int LEFT_DOWN = 0;
    private final static int LEFT_UP = 1;
    private final static int RIGHT_UP = 2;
    private final static int RIGHT_DOWN = 3;  //correspondent to the 0-3 data. For example, left down corresponds to the pos 0.
    private final static int UP_EDGE = 10;
    private final static int RIGHT_EDGE = 11;
    private final static int DOWN_EDGE = 12;
    private final static int LEFT_EDGE = 13;
    private boolean[][] m_isVisited;    //to mark if the entry has been visited before.
    private ChartPoint[][] m_origPoints;
    private HashMap<ChartPoint, /*BerValue*/Double> m_mapLogZs;
    private Vector<ChartPoint>[] m_vPoints; //contains points at different z values.
    private double m_berValues[];       //the log10 of the BER values.
    private int m_idxStartX = NOT_SET;
    private int m_idxStartY = NOT_SET;
    private int m_enterEdge = NOT_SET;
    private int m_exitEdge = NOT_SET;
    private ChartPoint m_enterPt = null;
    private ChartPoint m_exitPt;
    private int m_currentLoop;
    private double m_currentContourZ;
    private int m_actualTotalX;
    private int m_actualTotalY;
    private Color m_contourColors[];
    private boolean m_isBadData = false;
    private HardwareSioScanPlotsView m_view;

    public Scan2dContourData(HardwareSioScanPlotsView view)
    {
        m_view = view;
    }

    /**
     * Returns the first interior grid point, scanning top row first and then left to right, whose
     * log z is at or below the current contour level. It records its column and row in m_idxStartX
     * and m_idxStartY, and returns null when no interior point qualifies.
     */
    private ChartPoint findStartingPoint()
    {
        //find the square that contains the zvalue.
        int idxYMax = m_origPoints.length - 1;
        int idxXMax = m_origPoints[0].length - 1;
        for (int i = 1; i < idxYMax; i++)
        {
            for (int j = 1; j < idxXMax; j++)
            {
                ChartPoint cp = m_origPoints[i][j];
                double log10z = m_mapLogZs.get(cp);
                if (m_currentContourZ >= log10z)
                {
                    m_idxStartX = j;
                    m_idxStartY = i;
                    return cp;
                }
            }
        }
        return null;
    }

    /**
     * Gives the fraction along an edge from the corner with z1 toward the corner with z2 where the
     * contour crosses. For example, z1 = -6, z2 = -4 and level -5 give 0.5. A level equal to z1
     * gives 0.01, not 0, and equal corners give 0.99, so the division never runs by zero.
     */
    private double getRatioT(double z1, double z2)
    {
        if (m_currentContourZ == z1)
        {
            return 0.01;
        }
        else if (z1 == z2)
        {
            return 0.99;
        }
        return (m_currentContourZ - z1) / (z2 - z1);
    }

    /**
     * When out put the exit point this index must move forward.
     *
     * @param pts - the four corners of the square.
     * @param zVals  - the log10 of the zValue
     */
    private Vector<ChartPoint> createUpContourData(ChartPoint[] pts, double[] zVals)
    {
        Vector<ChartPoint> vRet = new Vector<ChartPoint>();
        double leftX = pts[0].getX().position();
        double bottomY = pts[0].getY().position();
        double rightX = pts[2].getX().position();
        double topY = pts[2].getY().position();

        double t1 = getRatioT(zVals[LEFT_UP], zVals[RIGHT_UP]);

        double x1 = leftX + t1 * (rightX - leftX);
        x1 = Math.min(rightX, x1);
        x1 = Math.max(leftX, x1);

        m_exitPt = new ChartPoint(x1, topY);

        boolean bAdd = false;

        if (m_enterPt == null)
        {
            bAdd = true; //If the enter point is set in somewhere, we must add it.
            switch (m_enterEdge)
            {
                case RIGHT_EDGE:
                {
                    double t0 = getRatioT(zVals[RIGHT_DOWN], zVals[RIGHT_UP]);
                    double y0 = bottomY + t0 * (topY - bottomY);
                    m_enterPt = new ChartPoint(rightX, y0);
                    break;
                }

                case DOWN_EDGE:
                {
                    double t0 = getRatioT(zVals[LEFT_DOWN], zVals[RIGHT_DOWN]);
                    double x0 = leftX + t0 * (rightX - leftX);
                    m_enterPt = new ChartPoint(x0, bottomY);
                    // When the entry and exit x values are equal, a vertical run of points is
                    // emitted one unit apart, with no interpolation.
                    if (x0 == x1) //when entering from the bottom but exiting through the top.
                    {
                        vRet.add(m_enterPt);
                        for (double y0 = bottomY + 1; y0 < topY; )
                        {
                            vRet.add(new ChartPoint(x0, y0++));
                        }
                        vRet.add(m_exitPt);
                        m_enterPt = m_exitPt;
                        return vRet;
                    }
                    break;
                }

                case LEFT_EDGE:
                {
                    double t0 = getRatioT(zVals[LEFT_DOWN], zVals[LEFT_UP]);
                    double y0 = bottomY + t0 * (topY - bottomY);
                    m_enterPt = new ChartPoint(leftX, y0);
                    break;
                }

                default:
                {
                    return vRet;
                }
            }
        }

        double x0 = m_enterPt.getX().position();

        //Hande case when enters from the bottom and does not change.
        if ((m_enterPt != null) && (m_enterEdge == DOWN_EDGE))
        {
            if (x0 == x1) //when entering from the bottom but exiting through the top.
            {
                for (double y0 = bottomY + 1; y0 < topY; )
                {
                    vRet.add(new ChartPoint(x0, y0++));
                }
                vRet.add(m_exitPt);
                m_enterPt = m_exitPt;
                return vRet;
            }
        }
        //Otherwise, there should be exit point here.
        return getPointsBetween(bAdd);
    }

    /**
     * When out put the exit point this index must move forward.
     *
     * @param pts - the four corners of the square.
     * @param zVals - the four log10 of the corners respectively.
     */
    private Vector<ChartPoint> createDownContourData(ChartPoint[] pts, double[] zVals)
    {
        Vector<ChartPoint> vRet = new Vector<ChartPoint>();
        double leftX = pts[0].getX().position();
        double bottomY = pts[0].getY().position();
        double rightX = pts[2].getX().position();
        double topY = pts[2].getY().position();

        double t1 = getRatioT(zVals[LEFT_DOWN], zVals[RIGHT_DOWN]);

        double x1 = leftX + t1 * (rightX - leftX);
        x1 = Math.min(rightX, x1);
        x1 = Math.max(leftX, x1);

        m_exitPt = new ChartPoint(x1, bottomY);

        boolean bAdd = false;
        if (m_enterPt == null)
        {
            bAdd = true; //If the enter point is set in somewhere, we must add it.
            switch (m_enterEdge)
            {
                case UP_EDGE:
                {
                    double t0 = getRatioT(zVals[LEFT_UP], zVals[RIGHT_UP]);
                    double x0 = leftX + t0 * (rightX - leftX);
                    m_enterPt = new ChartPoint(x0, topY);
                    if (x0 == x1) //when entering from the top but exiting through the bottom.
                    {
                        vRet.add(m_enterPt);
                        for (double y0 = topY - 1; y0 > bottomY; )
                        {
                            vRet.add(new ChartPoint(x0, y0--));
                        }
                        vRet.add(m_exitPt);
                        return vRet;
                    }
                    break;
                }
                case RIGHT_EDGE:
                {
                    double t0 = getRatioT(zVals[RIGHT_DOWN], zVals[RIGHT_UP]);
                    double y0 = bottomY + t0 * (topY - bottomY);
                    m_enterPt = new ChartPoint(rightX, y0);
                    break;
                }

                case LEFT_EDGE:
                {
                    double t0 = getRatioT(zVals[LEFT_DOWN], zVals[LEFT_UP]);
                    double y0 = bottomY + t0 * (topY - bottomY);
                    m_enterPt = new ChartPoint(leftX, y0);
                    break;
                }
                default:
                {

                }

            }
        }

        //Hande case when enters from the top and does not change.
        if ((m_enterPt != null) && (m_enterEdge == UP_EDGE))
        {
            if (m_enterPt.getX().position() == x1) //when entering from the top but exiting through the bottom.
            {
                for (double y0 = topY - 1; y0 > bottomY; )
                {
                    vRet.add(new ChartPoint(x1, y0--));
                }
                vRet.add(m_exitPt);
                m_enterPt = m_exitPt;
                return vRet;
            }
        }
        if (m_enterPt != null)//Otherwise, there should be exit point here.
        {
            return getPointsBetween(bAdd);
        }
        return vRet;
    }

    /**
     * When out put the exit point this index must move forward.
     *
     * @param pts - the four corners of the square.
     * @param zVals  - the four log10 of the corners respectively.
     */
    private Vector<ChartPoint> createRightContourData(ChartPoint[] pts, double[] zVals)
    {
        Vector<ChartPoint> vRet = new Vector<ChartPoint>();
        double leftX = pts[0].getX().position();
        double bottomY = pts[0].getY().position();
        double rightX = pts[2].getX().position();
        double topY = pts[2].getY().position();

        double t1 = getRatioT(zVals[RIGHT_DOWN], zVals[RIGHT_UP]);

        double y1 = bottomY + t1 * (topY - bottomY);
        y1 = Math.min(topY, y1);
        y1 = Math.max(bottomY, y1);

        m_exitPt = new ChartPoint(rightX, y1);

        boolean bAdd = false;
        if (m_enterPt == null)
        {
            bAdd = true; //If the enter point is set in somewhere, we must add it.
            switch (m_enterEdge)
            {
                case UP_EDGE:
                {
                    double t0 = getRatioT(zVals[LEFT_UP], zVals[RIGHT_UP]);
                    double x0 = leftX + t0 * (rightX - leftX);
                    m_enterPt = new ChartPoint(x0, topY);
                    break;
                }
                case LEFT_EDGE:
                {
                    double t0 = getRatioT(zVals[LEFT_DOWN], zVals[LEFT_UP]);
                    double y0 = bottomY + t0 * (topY - bottomY);
                    m_enterPt = new ChartPoint(leftX, y0);
                    if (y0 == y1) //when entering from the left but exiting through the right.
                    {
                        vRet.add(m_enterPt);
                        for (double x0 = leftX + 1; x0 < rightX; )
                        {
                            vRet.add(new ChartPoint(x0++, y1));
                        }
                        vRet.add(m_exitPt);
                        m_enterPt = m_exitPt;
                        return vRet;
                    }
                    break;
                }
                case DOWN_EDGE:
                {
                    double t0 = getRatioT(zVals[LEFT_DOWN], zVals[RIGHT_DOWN]);
                    double x0 = leftX + t0 * (rightX - leftX);
                    m_enterPt = new ChartPoint(x0, bottomY);
                    break;
                }

                default:
                {

                }
            }
        }

        //Hande case when enters from the left and does not change.
        if ((m_enterPt != null) && (m_enterEdge == LEFT_EDGE))
        {
            if (m_enterPt.getY().position() == y1) //when entering from the left but exiting through the right.
            {
                for (double x0 = leftX + 1; x0 < rightX; )
                {
                    vRet.add(new ChartPoint(x0++, y1));
                }
                vRet.add(m_exitPt);
                m_enterPt = m_exitPt;
                return vRet;
            }
        }
        //Otherwise, there should be exit point here.
        if (m_enterPt != null)
        {
            return getPointsBetween(bAdd);
        }
        return vRet;
    }

    /**
     * When out put the exit point this index must move forward.
     *
     * @param pts    - the four corners of the square.
     * @param zVals  - the four log10 of the corners respectively.
     */
    private Vector<ChartPoint> createLeftContourData(ChartPoint[] pts, double[] zVals)
    {
        Vector<ChartPoint> vRet = new Vector<ChartPoint>();
        double leftX = pts[0].getX().position();
        double bottomY = pts[0].getY().position();
        double rightX = pts[2].getX().position();
        double topY = pts[2].getY().position();

        double t1 = getRatioT(zVals[LEFT_DOWN], zVals[LEFT_UP]);

        double y1 = bottomY + t1 * (topY - bottomY);
        y1 = Math.min(topY, y1);
        y1 = Math.max(bottomY, y1);

        m_exitPt = new ChartPoint(leftX, y1);

        boolean bAdd = false;
        if (m_enterPt == null) // false when called from above functions.
        {
            bAdd = true;//If the enter point is set in somewhere, we must add it.
            switch (m_enterEdge)
            {
                case UP_EDGE:
                {
                    double t0 = getRatioT(zVals[LEFT_UP], zVals[RIGHT_UP]);
                    double x0 = leftX + t0 * (rightX - leftX);
                    m_enterPt = new ChartPoint(x0, topY);
                    break;
                }
                case RIGHT_EDGE:
                {
                    double t0 = getRatioT(zVals[RIGHT_DOWN], zVals[RIGHT_UP]);
                    double y0 = bottomY + t0 * (topY - bottomY);
                    m_enterPt = new ChartPoint(rightX, y0);
                    if (y0 == y1) //when entering from the right and exiting through the left.
                    {
                        vRet.add(m_enterPt); // add the entering point.
                        for (double x0 = rightX - 1; x0 > leftX; )
                        {
                            vRet.add(new ChartPoint(x0--, y1));
                        }
                        vRet.add(m_exitPt); // add the exiting point
                        return vRet;
                    }
                    break;
                }
                case DOWN_EDGE:
                {
                    double t0 = getRatioT(zVals[LEFT_DOWN], zVals[RIGHT_DOWN]);
                    double x0 = leftX + t0 * (rightX - leftX);
                    m_enterPt = new ChartPoint(x0, bottomY);
                    break;
                }
                default:
                {
                }
            }
        }

        //Hande case when enters from the right and does not change.
        if ((m_enterPt != null) && (m_enterEdge == RIGHT_EDGE))
        {
            if (m_enterPt.getY().position() == y1) //when entering from the right and exiting through the left.
            {
                for (double x0 = rightX - 1; x0 > leftX; )
                {
                    vRet.add(new ChartPoint(x0--, y1));
                }
                vRet.add(m_exitPt);
                m_enterPt = m_exitPt;
                return vRet;
            }
        }
        //Otherwise, there should be exit point here.
        if (m_enterPt != null)
        {
            return getPointsBetween(bAdd);
        }
        return vRet;
    }

    /**
     * Fills in points from m_enterPt to m_exitPt at roughly one grid unit apart along the longer
     * axis, then appends the exit point and makes it the next enter point. The enter point is
     * added first only when addEnterPt is set, that is, when it was just computed for the first
     * square.
     */
    private Vector<ChartPoint> getPointsBetween(boolean addEnterPt)
    {
        Vector<ChartPoint> vRet = new Vector<ChartPoint>();
        if (addEnterPt)
        {
            vRet.add(m_enterPt);
        }
        double x0 = m_enterPt.getX().position();
        double y0 = m_enterPt.getY().position();
        double x1 = m_exitPt.getX().position();
        double y1 = m_exitPt.getY().position();
        double xDiff = Math.abs(x0 - x1);
        double yDiff = Math.abs(y0 - y1);
        // When the enter and exit points match in one axis, one of these slopes becomes an
        // infinite or NaN result. Only the slope of the shorter axis is used, and the loop for the
        // longer axis runs zero times when both differences are under 1.
        double mx = Math.abs((x1 - x0) / (y1 - y0));
        double my = Math.abs((y1 - y0) / (x1 - x0));
        // The stepped axis starts from the floor of the enter coordinate, so the inner points land
        // on whole-unit positions.
        double xTmp = Math.floor(x0);// should be the lower left corner.
        double yTmp = Math.floor(y0);
        if (xDiff >= yDiff)
        {
            for (double a = 1; a < xDiff; a++)
            {
                {
                    if (x1 > x0)
                    {
                        if (y1 > y0)
                        {
                            vRet.add(new ChartPoint(xTmp + a, y0 + (my * a)));
                        }
                        else
                        {
                            vRet.add(new ChartPoint(xTmp + a, y0 - (my * a)));
                        }
                    }
                    else
                    {
                        if (y1 > y0)
                        {
                            vRet.add(new ChartPoint(xTmp - a, y0 + (my * a)));
                        }
                        else
                        {
                            vRet.add(new ChartPoint(xTmp - a, y0 - (my * a)));
                        }
                    }
                }
            }
        }
        else
        {
            for (double a = 1; a < yDiff; a++)
            {
                {
                    if (y1 > y0)
                    {
                        if (x1 > x0)
                        {
                            vRet.add(new ChartPoint(x0 + (mx * a), yTmp + a));
                        }
                        else
                        {
                            vRet.add(new ChartPoint(x0 - (mx * a), yTmp + a));
                        }
                    }
                    else
                    {
                        if (x1 > x0)
                        {
                            vRet.add(new ChartPoint(x0 + (mx * a), yTmp - a));
                        }
                        else
                        {
                            vRet.add(new ChartPoint(x0 - (mx * a), yTmp - a));
                        }
                    }
                }

            }
        }
        vRet.add(m_exitPt);
        m_enterPt = m_exitPt;
        return vRet;
    }

    /**
     * find out which edge to pass for next square. UP_EDGE, DOWN_EDGE, RIGHT_EDGE, LEFT_EDGE.
     *
     * @param cornerZs
     * @return - int
     */
    private int findExitEdge(double[] cornerZs, ChartPoint[] pts)
    {
        switch (m_enterEdge)
        {
            case UP_EDGE:
            {
                if (m_currentContourZ <= cornerZs[RIGHT_UP])
                {
                    if (m_currentContourZ >= cornerZs[RIGHT_DOWN])
                    {
                        return RIGHT_EDGE; // exit edge, same z.
                    }
                    else if (m_currentContourZ >= cornerZs[LEFT_DOWN])
                    {
                        return DOWN_EDGE;
                    }
                    else
                    {
                        return LEFT_EDGE;
                    }
                }
                else //> cornerZs[RIGHT_UP]
                {
                    if (m_currentContourZ < cornerZs[RIGHT_DOWN])
                    {
                        return RIGHT_EDGE;
                    }
                    else //>= cornerZs[RIGHT_DOWN].
                    {
                        if (m_currentContourZ < cornerZs[LEFT_DOWN])
                        {
                            return DOWN_EDGE;
                        }
                        else //>= cornerZs[LEFT_DOWN]
                        {
                            return LEFT_EDGE;
                        }
                    }
                }
            }
            case RIGHT_EDGE:
            {
                if (m_currentContourZ <= cornerZs[RIGHT_DOWN])
                {
                    if (m_currentContourZ >= cornerZs[LEFT_DOWN])
                    {
                        return DOWN_EDGE; // exit edge, same z.
                    }
                    else if (m_currentContourZ >= cornerZs[LEFT_UP])
                    {
                        return LEFT_EDGE;
                    }
                    else
                    {
                        return UP_EDGE;
                    }
                }
                else //> cornerZs[RIGHT_DOWN]
                {
                    if (m_currentContourZ < cornerZs[LEFT_DOWN])
                    {
                        return DOWN_EDGE;
                    }
                    else //>= cornerZs[LEFT_DOWN].
                    {
                        if (m_currentContourZ < cornerZs[LEFT_UP])
                        {
                            return LEFT_EDGE;
                        }
                        else //>= cornerZs[LEFT_UP]
                        {
                            return UP_EDGE;
                        }
                    }
                }
            }
            case LEFT_EDGE:
            {
                if (m_currentContourZ <= cornerZs[LEFT_UP])
                {
                    if (m_currentContourZ >= cornerZs[RIGHT_UP])
                    {
                        return UP_EDGE; // exit edge, same z.
                    }
                    else if (m_currentContourZ >= cornerZs[RIGHT_DOWN])
                    {
                        return RIGHT_EDGE;
                    }
                    else
                    {
                        return DOWN_EDGE;
                    }
                }
                else //> cornerZs[LEFT_UP]
                {
                    if (m_currentContourZ < cornerZs[RIGHT_UP])
                    {
                        return UP_EDGE;
                    }
                    else //>= cornerZs[RIGHT_UP].
                    {
                        if (m_currentContourZ < cornerZs[RIGHT_DOWN])
                        {
                            return RIGHT_EDGE;
                        }
                        else //>= cornerZs[RIGHT_DOWN]
                        {
                            return DOWN_EDGE;
                        }
                    }
                }
            }
            case DOWN_EDGE:
            default:
            {
                if (m_currentContourZ <= cornerZs[LEFT_DOWN])
                {
                    if (m_currentContourZ >= cornerZs[LEFT_UP])
                    {
                        return LEFT_EDGE; // exit edge, same z.
                    }
                    else if (m_currentContourZ >= cornerZs[RIGHT_UP])
                    {
                        return UP_EDGE;
                    }
                    else
                    {
                        return RIGHT_EDGE;
                    }
                }
                else //> cornerZs[LEFT_DOWN]
                {
                    if (m_currentContourZ < cornerZs[LEFT_UP])
                    {
                        return LEFT_EDGE;
                    }
                    else //>= cornerZs[LEFT_UP].
                    {
                        if (m_currentContourZ < cornerZs[RIGHT_UP])
                        {
                            return UP_EDGE;
                        }
                        else //>= cornerZs[RIGHT_UP]
                        {
                            return RIGHT_EDGE;
                        }
                    }
                }
            }

        }

    }

    /**
     * Returns the four corners of the square whose top is row idxYpos - 1 and whose left is column
     * idxXpos, indexed by LEFT_DOWN, LEFT_UP, RIGHT_UP and RIGHT_DOWN. On the first and last data
     * rows, the bottom row moves to idxYpos + 1.
     */
    private ChartPoint[] getSquareCorners(int idxXpos, int idxYpos)
    {
        ChartPoint[] retPts = new ChartPoint[4];
        int leftX = idxXpos;
        int rightX = idxXpos + 1;
        int bottomY = idxYpos;
        int topY = idxYpos - 1;
        if (idxYpos == 1)
        {
            topY = idxYpos - 1;
            bottomY = idxYpos + 1;
        }
        else if (idxYpos == m_actualTotalY)
        {
            topY = idxYpos - 1;
            bottomY = idxYpos + 1;
        }

        // Once a trace is under way, squares in the first or last data column are widened to reach
        // the padding column.
        if (idxXpos == 1 && m_enterPt != null)
        {
            leftX -= 1;
        }
        else if (rightX == m_actualTotalX && m_enterPt != null)
        {
            rightX += 1;
        }

        // Indices are clamped into the padded array bounds, 0 to total + 1. Any clamping marks the
        // data as bad, so hasContourPlot then returns false.
        if (leftX < 0)
        {
            m_isBadData = true;
            leftX = 0;
            if (rightX <= leftX)
            {
                rightX = leftX + 1;
            }
        }
        if (rightX > m_actualTotalX + 1)
        {
            m_isBadData = true;
            rightX = m_actualTotalX + 1;
            if (leftX >= rightX)
            {
                leftX = rightX - 1;
            }
        }
        if (topY < 0)
        {
            m_isBadData = true;
            topY = 0;
            if (bottomY <= topY)
            {
                bottomY = 1;
            }
        }
        if (bottomY > m_actualTotalY + 1)
        {
            m_isBadData = true;
            bottomY = m_actualTotalY + 1;
            if (topY >= bottomY)
            {
                topY = bottomY - 1;
            }
        }
        retPts[LEFT_DOWN] = m_origPoints[bottomY][leftX];
        retPts[LEFT_UP] = m_origPoints[topY][leftX];
        retPts[RIGHT_UP] = m_origPoints[topY][rightX];
        retPts[RIGHT_DOWN] = m_origPoints[bottomY][rightX];
        return retPts;
    }

    /**
     * Resets the marks of the visited squares.
     */
    private void initSquareMarks()
    {
        // The marks array is reallocated only when the grid shape changes. Otherwise it is cleared
        // in place before each level.
        if (m_isVisited == null)
        {
            m_isVisited = new boolean[m_origPoints.length][m_origPoints[0].length];
        }
        else if ((m_isVisited.length != m_origPoints.length) || (m_isVisited[0].length != m_origPoints[0].length))
        {
            m_isVisited = new boolean[m_origPoints.length][m_origPoints[0].length];
        }
        for (int i = 0; i < m_isVisited.length; i++)
        {
            for (int j = 0; j < m_isVisited[0].length; j++)
            {
                m_isVisited[i][j] = false;
            }
        }
    }

    /**
     * Decides whether a trace that reached an already visited square should restart backward from
     * its first square instead of stopping. Because the square limit is 3 in either axis, a trace
     * that ends more than 3 squares from where it began is treated as open.
     */
    private boolean tooFarFrStartPoint(int firstX, int firstY, Vector<ChartPoint> v)
    {
        //here will be problem for the inner data size.
        // Hard coded here. wait for future fixing to make more intelligent computation here.
        if ((m_currentLoop + 1) < m_vPoints.length && m_vPoints[m_currentLoop + 1] != null)
        {
            int next_count = m_vPoints[m_currentLoop + 1].size();
            // Once the next higher level holds more than 300 points, and this trace has grown
            // longer than it, a far end is accepted as finished instead of being reversed.
            if (next_count > 300 && v != null && v.size() > next_count)
            {
                //allow longer loop over.
                return false;
            }
        }

        int diffX = Math.abs(m_idxStartX - firstX);
        int diffY = Math.abs(m_idxStartY - firstY);

        return ((diffX > 3) || (diffY > 3));
    }

    /**
     * @param zVal - the log10 of a z value.
     */
    private Vector<ChartPoint> createContourDataAtValZ(double zVal)
    {
        Vector<ChartPoint> vRet = new Vector<ChartPoint>();
        m_enterPt = null;
        boolean doneCreateData = false;
        m_currentContourZ = zVal;
        ChartPoint cp = findStartingPoint();
        initSquareMarks();
        if (cp != null)
        {
            int firstMarkedX = m_idxStartX;
            int firstMarkedY = m_idxStartY;
            ChartPoint[] corners = getSquareCorners(m_idxStartX, m_idxStartY);
            // Every trace first enters its starting square through the left edge.
            m_enterEdge = LEFT_EDGE; // starting edge.
            int reversedCount = 0;
            while (!doneCreateData)
            {
                Vector<ChartPoint> vTmp = null;
                double[] cornerZs = new double[4];
                for (int i = 0; i < 4; i++)
                {
                    cornerZs[i] = m_mapLogZs.get(corners[i]);
                }
                m_exitEdge = findExitEdge(cornerZs, corners);
                // The visited flag is stored one row up from m_idxStartY, which matches the top
                // row of the square being walked.
                if ((m_idxStartY > 0) && !m_isVisited[m_idxStartY - 1][m_idxStartX])
                {
                    //Mark the OutputIndex.
                    m_isVisited[m_idxStartY - 1][m_idxStartX] = true;

                    // Reaching the square just left of the first one, on the same row, closes the
                    // loop. The path is then joined straight back to the first emitted point.
                    if ((m_idxStartX == (firstMarkedX - 1)) && (m_idxStartY == firstMarkedY))
                    {
                        // this case, when scan complete a full loop.
                        m_exitEdge = RIGHT_EDGE;
                        m_exitPt = vRet.elementAt(0);
                        vTmp = getPointsBetween(false);
                        if (vTmp != null)
                        {
                            vRet.addAll(vTmp);
                        }
                        break;
                    }
                }
                else
                {
                    if (tooFarFrStartPoint(firstMarkedX, firstMarkedY, vRet))
                    {
                        //enter edge is right edge here, should backward 1 square.
                        //here need to do a bit more, i.e. reverse the vector and enter edge.
                        int tmpX = firstMarkedX;
                        int tmpY = firstMarkedY;
                        firstMarkedX = m_idxStartX;
                        firstMarkedY = m_idxStartY;
                        m_idxStartX = tmpX;
                        m_idxStartY = tmpY;
                        // The path is reversed so that tracing can continue from the first square
                        // in the opposite direction. The reversed list's last point becomes the
                        // new enter point.
                        m_enterEdge = RIGHT_EDGE;
                        if (m_idxStartX > 1)
                        {
                            corners = getSquareCorners(--m_idxStartX, m_idxStartY);
                        }
                        else
                        {
                            corners = getSquareCorners(m_idxStartX, --m_idxStartY);
                        }
                        for (int i = 0; i < 4; i++)
                        {
                            cornerZs[i] = m_mapLogZs.get(corners[i]);
                        }
                        m_exitEdge = findExitEdge(cornerZs, corners);
                        // Reversing happens at most 4 times per level. After that, the level ends
                        // with whatever has been collected.
                        if (++reversedCount > 4)
                        {
                            //prevent this loop to go indefinitely.
                            HSystem.out("Unable to create contour for scan "+m_view.getTitle()+", BER "+zVal, true);
                            doneCreateData = true;
                            continue;
                        }

                        // got the enter point, now need to reverse the output values.
                        Collections.reverse(vRet);
                        m_enterPt = vRet.lastElement();
                    }
                    else
                    {
                        doneCreateData = true;
                        continue;
                    }
                }

                switch (m_exitEdge)
                {
                    case UP_EDGE:
                    {
                        vTmp = createUpContourData(corners, cornerZs);
                        corners = getSquareCorners(m_idxStartX, --m_idxStartY);
                        m_enterEdge = DOWN_EDGE;
                        break;
                    }
                    case RIGHT_EDGE:
                    {
                        vTmp = createRightContourData(corners, cornerZs);
                        corners = getSquareCorners(++m_idxStartX, m_idxStartY);
                        m_enterEdge = LEFT_EDGE;
                        break;
                    }
                    case DOWN_EDGE:
                    {
                        vTmp = createDownContourData(corners, cornerZs);
                        corners = getSquareCorners(m_idxStartX, ++m_idxStartY);
                        m_enterEdge = UP_EDGE;
                        break;
                    }
                    case LEFT_EDGE:
                    {
                        vTmp = createLeftContourData(corners, cornerZs);
                        corners = getSquareCorners(--m_idxStartX, m_idxStartY);
                        m_enterEdge = RIGHT_EDGE;
                        break;
                    }
                    default:
                        break;
                }
                if (vTmp!=null)
                {
                    vRet.addAll(vTmp);
                }

            }
        }
        removeAntenna(vRet);
        return vRet;
    }

    /**
     * Remove the lines appearing as antenna on the scan
     * @param points
     */
    private static void removeAntenna(Vector<ChartPoint> points)
    {
        Positionable lastXpos = null;
        ArrayList<ChartPoint> pointsToRemove = new ArrayList<ChartPoint>();
        ArrayList<ChartPoint> pointsAtSameX = new ArrayList<ChartPoint>();

        for (ChartPoint p : points)
        {
            if (lastXpos == null || !lastXpos.equals(p.getX()))
            {
                if (pointsAtSameX.size() >= 3)
                {
                    if (pointsAtSameX.get(0).equals(pointsAtSameX.get(pointsAtSameX.size() - 1)))
                    {
                        //if the first and last points of the run coincide, remove the inner points
                        for (int i = 1; i < pointsAtSameX.size(); i++)
                        {
                            pointsToRemove.add(pointsAtSameX.get(i));
                        }
                    }
                }
                pointsAtSameX.clear();
                lastXpos = p.getX();
            }
            pointsAtSameX.add(p);
        }

        for (ChartPoint pointToRemove : pointsToRemove)
        {
            points.remove(pointToRemove);
        }
    }

    private void setContourColors(double[] valueZs)
    {
        m_contourColors = new Color[valueZs.length];

        for (int i = 0; i < valueZs.length; i++)
        {
            // Colours come from the real BER, 10 raised to each log level, not from the log value.
            m_contourColors[i] = ScanColorUtils.getEyeScanColor(Math.pow(10.0, valueZs[i]));
        }
    }

    public boolean hasContourPlot()
    {
        return !m_isBadData;
    }

    /**
     * @param pointVec - contains 'z' scale data.
     * @param lowBer the minimum BER value.
     * @param highBer .
     */
    public void createContourData(HardwareSioScanPointVector pointVec, double lowBer, double highBer)
    {
        //Get rid of the non-integer values, so GOOD always less than first BER value.
        double minLogZ = Math.log10(lowBer);
        double minLevel = Math.ceil(minLogZ);
        double maxLogZ = Math.log10(highBer);
        double maxLevel = Math.floor(maxLogZ);
        double deltaZ = 1 + Math.log10(0.5);
        // When no whole decade lies between lowBer and highBer, there is nothing to draw, and
        // hasContourPlot will report false.
        if (maxLevel < minLevel)
        {
            m_isBadData = true;
            return;
        }
        // There are two levels per decade. For example, lowBer 1e-12 and highBer 1e-3 give
        // minLevel -12, maxLevel -3, 10 decades and 20 levels.
        int numLevels = (int) ((maxLevel - minLevel) + 1);
        numLevels = numLevels * 2;
        m_berValues = new double[numLevels];
        m_vPoints = new Vector[numLevels];
        for (int i = 0; i < (numLevels - 1); i++)
        {
            // Even entries fall on whole decades, so index 2k gives minLevel + k. Odd entries add
            // deltaZ = 1 + log10(0.5), about 0.699, so each one sits at 5 times the decade below.
            // For example, -12 is followed by about -11.301, which is log10(5e-12).
            m_berValues[i] = (i % 2 == 0) ? (minLevel + (0.5f * i)) : ((minLevel + (0.5f * (i - 1))) + deltaZ);
        }
        // The last level is the exact log10 of highBer, not rounded, and the loop above never
        // writes this index.
        m_berValues[numLevels - 1] = maxLogZ;
        setContourColors(m_berValues);
        Vector<ChartPoint> vOrig = new Vector<ChartPoint>();
        m_mapLogZs = new HashMap<ChartPoint, Double>();
        HashSet<Integer> xValues = new HashSet<Integer>();
        HashSet<Integer> yValues = new HashSet<Integer>();
        HardwareSioScanPointIter pointIter = pointVec.createIter();

        while (pointIter.hasNext())
        {
            HardwareSioScanPoint scanPoint = pointIter.next();
            double xPos = scanPoint.getX();
            double yPos = scanPoint.getY();
            double pZ = Math.log10(scanPoint.getValue());

            xValues.add((int) xPos);
            yValues.add((int) yPos);

            ChartPoint cp = new ChartPoint(xPos, yPos);
            vOrig.add(cp);
            m_mapLogZs.put(cp, pZ);
        }
        m_actualTotalX = xValues.size();
        m_actualTotalY = yValues.size();
        //sort the data here
        Collections.sort(vOrig, new ScanPointComparator());
        // The grid gets one extra row and column on every side. Row 0, row Y+1, column 0 and
        // column X+1 hold synthetic padding points whose log z is paddedZ, so every contour can
        // close against the border.
        m_origPoints = new ChartPoint[m_actualTotalY + 2][m_actualTotalX + 2];
        // The check uses counts of distinct integer-truncated x and y. If fewer points arrive than
        // the full grid needs, the dialog is shown and m_vPoints stays empty for this call.
        if (vOrig.size() < (m_actualTotalX * m_actualTotalY))
        {
            String title = "Incomplete Scan Data";
            HOptionPane.showMessageDialog(m_view.getTopLevelFrame(),
                    "This is an incomplete 2D scan. Please regenerate the scan data.", title, 2);
            m_isBadData = true;
            return;
        }
        int idxPt = 0;
        int size = vOrig.size();
        // Rows are filled in the order of vOrig after sorting: top row first (highest y), then
        // left to right. At least two rows and one column are always filled, and a missing point
        // becomes a default ChartPoint.
        for (int y = 1; y <= Math.max(m_actualTotalY, 2); y++)
        {
            for (int x = 1; x <= Math.max(m_actualTotalX, 1); x++)
            {
                m_origPoints[y][x] = idxPt < size ? vOrig.elementAt(idxPt++) : new ChartPoint();
            }
        }
        //Copy one more layer of data.
        double xInterval = (m_origPoints[1][1].getX().position() - m_origPoints[1][2].getX().position());
        // yInterval is positive because rows run from high y to low y. For example, y values 10, 8
        // give yInterval = 2 and yPos0 = 12.
        double yInterval = (m_origPoints[1][1].getY().position() - m_origPoints[2][1].getY().position());
        double xPos0 = (m_origPoints[1][1].getX().position()) + xInterval;
        double yPos0 = (m_origPoints[1][1].getY().position()) + yInterval;
        double xPosLast = (m_origPoints[1][m_actualTotalX].getX().position()) - xInterval;
        double yPosLast = (m_origPoints[m_actualTotalY][1].getY().position()) - yInterval;
        int lastY = m_actualTotalY + 1;
        int lastX = m_actualTotalX + 1;

        // Padding points are never lower than -0.1 in log10. The first ring of squares is then at
        // or above every contour level except possibly the top one, so contours bend back inside
        // the grid.
        double paddedZ = Math.max(-0.1, maxLogZ);

        for (int x = 0; x < m_origPoints[0].length; x++)
        {
            m_origPoints[0][x] = new ChartPoint((xPos0 - (xInterval * x)), yPos0);
            m_mapLogZs.put(m_origPoints[0][x], paddedZ);
            m_origPoints[lastY][x] = new ChartPoint((xPos0 - (xInterval * x)), yPosLast);
            m_mapLogZs.put(m_origPoints[lastY][x], paddedZ);
        }
        for (int y = 1; y <= m_actualTotalY; y++)
        {
            m_origPoints[y][0] = new ChartPoint(xPos0, (yPos0 - (yInterval * y)));
            m_mapLogZs.put(m_origPoints[y][0], paddedZ);
            m_origPoints[y][lastX] = new ChartPoint(xPosLast, (yPos0 - (yInterval * y)));
            m_mapLogZs.put(m_origPoints[y][lastX], paddedZ);
        }

        // Levels are traced from the highest index down. tooFarFrStartPoint reads the size of the
        // level at m_currentLoop + 1, so that level must already be built.
        m_currentLoop = numLevels - 2;
        while (m_currentLoop >= 0)
        {
            m_vPoints[m_currentLoop] = createContourDataAtValZ(m_berValues[m_currentLoop]);
            m_currentLoop--;
        }
        // The top level is not traced. It is the rectangle of the padding ring itself, walked
        // around the outer boundary in order.
        Vector<ChartPoint> lastOne = new Vector<ChartPoint>();
        Collections.addAll(lastOne, m_origPoints[0]);
        int x =m_origPoints[0].length - 1;
        for (int y = 1; y < m_origPoints.length; y++)
        {
            lastOne.add(m_origPoints[y][x]);
        }
        for (; x > 0; x--)
        {
            lastOne.add(m_origPoints[m_origPoints.length - 1][x]);
        }
        for (int y = m_origPoints.length - 1; y >= 0; y--)
        {
            lastOne.add(m_origPoints[y][0]);
        }
        m_vPoints[numLevels - 1] = lastOne;
    }

    public Color[] getContourColors()
    {
        return m_contourColors;
    }

    /**
     * Entry i matches level i from getBerValues' input order. The last entry is the padding
     * rectangle, not a traced contour.
     */
    public Vector<ChartPoint>[] getContourPoints()
    {
        //last one uses log10 value.
        return m_vPoints;
    }

    public double[] getBerValues()
    {
        double[] berValues = new double[m_berValues.length];
        //BerValue: log value in low-to-high order
        for (int i = 0; i < m_berValues.length; i++)
        {
            // The order is reversed, so index 0 holds the highest BER, while getContourPoints and
            // getContourColors stay in low-to-high order.
            berValues[m_berValues.length - 1 - i] = Math.pow(10.0, m_berValues[i]); //BerValue: normal value
        }
        return berValues; //return berValues in high-to-low order
    }


    /**
     * Sorts by descending y and then ascending x, which is the order createContourData uses to
     * fill rows top to bottom.
     */
    private static class ScanPointComparator implements Comparator<Chartable>, Serializable
    {
        //sorted from +Y to -Y and then -X to +X.
        @Override
        public int compare(Chartable c1, Chartable c2)
        {
            //compare the y position first, the higher value has higher rank,
            //if same, compare x position, the small value has the higher weight.
            try
            {
                Positionable p1x = c1.getX();
                Positionable p2x = c2.getX();
                Positionable p1y = c1.getY();
                Positionable p2y = c2.getY();
                int compareY = p2y.compareTo(p1y);
                if (compareY == 0)  //when same come here.
                {
                    return p1x.compareTo(p2x);
                }
                else
                {
                    return compareY;
                }
            }
            catch (NullPointerException npe)
            {
                // A point with a null coordinate always compares as greater, so it sorts toward
                // the end. This ordering is not symmetric.
                return 1;
            }
        }
    }
}
