/*
 * Draws, hit-tests and builds shapes for multi-polylines whose coordinates are flat lists of
 * alternating x and y values, each shifted by an optional macroX/macroY offset. Shape building and
 * rectangle tests reuse the m_path, m_line and m_polyline objects held by xgd.m_mgr, so a shape
 * returned from one call is overwritten by the next unless it is cloned. Drawing walks each
 * polyline segment by segment and paints only the segments the graphical view reports as viewable
 * and damaged. Point tests retry with up to five slop rectangles around the point.
 */
package ui.views.device.view.fed.executive.graphics;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Line2D;
import java.util.List;

import ui.data.device.view.protobuf.HART;
import ui.data.xgd.Xgd;
import ui.utils.swing.graphics.HShapeUtils;

public final class FedExecutiveMultiPolylineUtils
{
    public static Shape getShape(Xgd xgd, HART.HARTMultiPline multiPline, boolean isClone) {
        return getShape(xgd, multiPline, 0, 0, isClone);
    }
    
    /**
     * The shape is built in the shared m_path; with isClone false the caller holds that shared
     * object, which the next getShape on the same xgd resets and refills.
     */
    public static Shape getShape(Xgd xgd, HART.HARTMultiPline multiPline, int macroX, int macroY, boolean isClone)
    {
        _init(xgd, multiPline, macroX, macroY);
        if( isClone ) return HShapeUtils.clone(xgd.m_mgr.m_path);
        return xgd.m_mgr.m_path;
    }
    
//----------------------------------------------------------------------//
//  Drawing methods.
//----------------------------------------------------------------------//
    public static void draw(Xgd xgd, HART.HARTMultiPline multiPline)
    { draw(xgd, multiPline, 0, 0); }

    /**
     * The coordinate list alternates x and y, so [0,0,10,0,10,5] draws (0,0)-(10,0) and then
     * (10,0)-(10,5); a list with a single pair draws nothing.
     */
    private static void _draw(
        Xgd xgd, int macroX, int macroY, HART.HARTMultiPline.HARTCoordVector cv)
    {
    // Initialize the first point.
        List<Integer> cvList = cv.getCoordList();
        int cvSize = cvList.size();
        int x2, y2, x1 = cvList.get(0)+macroX;
        int y1 = cvList.get(1)+macroY;
        
    // Draw the curve per line segment.
        Line2D.Double line;
        // Stepping by two moves one vertex at a time; reading pt+1 relies on the list having an
        // even length.
        for( int pt = 2; pt < cvSize; pt+=2 )
        {
        // Set the next verteces.
            x2 = cvList.get(pt)+macroX;
            y2 = cvList.get(pt+1)+macroY;
            
            line = new Line2D.Double();
            line.setLine(x1, y1, x2, y2);
            
        // Only draw the segment when it is viewable and damaged.
            if( xgd.m_graphicalView.isViewableAndDamaged(line) )
            {
                // At view factor 1 the Line2D goes through the manager's draw; at any other factor
                // the integer coordinates go straight to m_g2D.drawLine.
                if( xgd.m_mgr.m_viewFactor == 1 )
                    xgd.m_mgr.draw(line);
                else xgd.m_mgr.m_g2D.drawLine(x1, y1, x2, y2);
            }

        // The end verteces becomes the start verteces.
            x1 = x2;
            y1 = y2;
        }
    }
    
    public static void draw(
                Xgd xgd, HART.HARTMultiPline multiPline, int macroX, int macroY)
    {
        int count = multiPline.getPlineCount();
        for( int ii = 0; ii < count; ii++ )
            _draw(xgd, macroX, macroY, multiPline.getPline(ii));
    }
    
    /**
     * Draws only polylines whose index is a multiple of drawFactor, with no offset, so a
     * drawFactor of 3 draws polylines 0, 3, 6 and so on; drawFactor must be positive, because ii %
     * 0 throws ArithmeticException.
     */
    public static void draw(Xgd xgd, HART.HARTMultiPline multiPline, int drawFactor)
    {
        int count = multiPline.getPlineCount();
        for( int ii = 0; ii < count; ii++ )
            if( (ii%drawFactor) == 0 )
                _draw(xgd, 0, 0, multiPline.getPline(ii));
    }
    
//----------------------------------------------------------------------//
//  Intersection methods.
//----------------------------------------------------------------------//
    public static boolean intersects(
                Xgd xgd, HART.HARTMultiPline multiPline, Rectangle logRect)
    { return intersects(xgd, multiPline, 0, 0, logRect); }
    
    /**
     * Returns true at the first polyline with a segment crossing logRect; a multi-polyline with no
     * polylines returns false.
     */
    public static boolean intersects(
        Xgd xgd, HART.HARTMultiPline multiPline, int macroX, int macroY, Rectangle logRect)
    {
        int count = multiPline.getPlineCount();
        for( int ii = 0; ii < count; ii++ )
            if( _intersects(xgd, multiPline.getPline(ii), macroX, macroY, logRect) )
                return true;
        return false;
    }
    
    public static boolean intersects(Xgd xgd, HART.HARTMultiPline multiPline, Point logPt)
    { return intersects(xgd, multiPline, 0, 0, logPt); }
    
    public static boolean intersects(
                    Xgd xgd, HART.HARTMultiPline multiPline, int macroX, int macroY, Point logPt)
    {
        Rectangle logRect;
        // Tries slop indices 0 to 4 in order and stops at the first hit; the size of each
        // rectangle is decided by getSlopRect.
        for( int ii = 0; ii < 5; ii++ )
        {
        // Calculate a slop around this point.
            logRect = xgd.m_graphicalView.getSlopRect(logPt, ii);
            if( intersects(xgd, multiPline, macroX, macroY, logRect) )
                return true;
        }
        return false;
    }

//----------------------------------------------------------------------//
//  Private helper methods.
//----------------------------------------------------------------------//
    private static Shape _getShape(
            Xgd xgd, HART.HARTMultiPline.HARTCoordVector cv, int macroX, int macroY)
    {
        List<Integer> cvList = cv.getCoordList();
        int cvSize = cvList.size();
        // Four coordinates form a single segment, so the shared m_line is returned and the
        // polyline path is not built.
        if( cvSize == 4 )
        {
            xgd.m_mgr.m_line.setLine(cvList.get(0)+macroX, cvList.get(1)+macroY,
                    cvList.get(2)+macroX, cvList.get(3)+macroY);
            return xgd.m_mgr.m_line;
        }
        
        // The reset keeps vertices from an earlier polyline out of this one.
        xgd.m_mgr.m_polyline.reset();
        xgd.m_mgr.m_polyline.moveTo(cvList.get(0)+macroX, cvList.get(1)+macroY);
        for( int pt = 2; pt < cvSize; pt+=2 )
            xgd.m_mgr.m_polyline.lineTo(cvList.get(pt)+macroX, cvList.get(pt+1)+macroY);
        return xgd.m_mgr.m_polyline;
    }
    
    private static boolean _intersects(Xgd xgd, HART.HARTMultiPline.HARTCoordVector cv,
                                            int macroX, int macroY, Rectangle logRect)
    {
        // A missing xgd or manager counts as no hit, because the shared m_line is needed for the
        // test.
        if( xgd == null || xgd.m_mgr == null ) return false;
        
    // Initialize the first point.
        List<Integer> cvList = cv.getCoordList();
        int cvSize = cvList.size(), x2, y2;
        int x1 = cvList.get(0)+macroX;
        int y1 = cvList.get(1)+macroY;
    
    // Determine if the rectangle intersects the curve per line segment.
        for( int pt = 2; pt < cvSize; pt+=2 )
        {
        // Set the next verteces.
            x2 = cvList.get(pt)+macroX;
            y2 = cvList.get(pt+1)+macroY;
        
        // Determine if the rectangle intersects this line segment.
            xgd.m_mgr.m_line.setLine(x1, y1, x2, y2);
            if( logRect.intersectsLine(xgd.m_mgr.m_line) )
                return true;
            
        // The end verteces becomes the start verteces.
            x1 = x2;
            y1 = y2;
        }
        return false;
    }

    private static void _init(Xgd xgd, HART.HARTMultiPline multiPline,
                                int macroX, int macroY)
    {
        // The path is cleared first, and each polyline is appended with connect false, so it stays
        // a separate subpath and is not joined to the one before it.
        xgd.m_mgr.m_path.reset();
        int count = multiPline.getPlineCount();
        for( int ii = 0; ii < count; ii++ )
            xgd.m_mgr.m_path.append(
                _getShape(xgd, multiPline.getPline(ii), macroX, macroY), false);
    }
}
