/*
 * Holds a native outline of line segments in tile coordinates and turns it into drawing geometry.
 * createShape walks every segment by index and keeps those whose sited state is in a bit mask. It
 * maps tile indices to pixel coordinates through a CoordHolder and adds each segment as its own
 * moveTo/lineTo pair, so the path is a set of separate open strokes. getFocalPoint asks the native
 * side for its biggest tile rectangle and returns that rectangle's pixel centre.
 */
package ui.data.pblock;

import java.awt.Point;
import java.awt.Shape;
import java.awt.geom.GeneralPath;

import ui.data.common.Wrapper;
import ui.data.device.view.holder.CoordHolder;
import ui.data.pblockops.pblockopsi;

public class PblockTileOutline extends Wrapper{

    public PblockTileOutline(){
        super(pblockopsi.new_TileOutline(), true);
    }
    public void clear(){
        pblockopsi.TileOutline_clear(m_cPtr);
    }       
    public int size(){
        return pblockopsi.TileOutline_size(m_cPtr);
    }    
    /**
     * Each call builds a new wrapper around the native segment at the given index.
     */
    public PblockRectalinearLineSegment at(int index){
        return new PblockRectalinearLineSegment(
            pblockopsi.TileOutline_at(m_cPtr, index));
    }
    public void writeToFileAsXml(String fileName){
        pblockopsi.TileOutline_writeToFileAsXml(m_cPtr, fileName);
    }
    @Override
    public void deleteCObject() {
        pblockopsi.delete_TileOutline(m_cPtr);
    }   
    public Shape createShape(CoordHolder holder, int sitedStateMask){
        GeneralPath path = new GeneralPath();
        for (int i=0, lim=size(); i<lim; i++){
            PblockRectalinearLineSegment segment = at(i);
            // Sited states map to bits: state 2 gives s = 4, so mask 0b101 (states 0 and 2) keeps
            // the segment and mask 0b010 drops it.
            int s = 1 << segment.getSitedState();
            if ((s&sitedStateMask)!=0){
                int fromX = segment.getFromX();
                int fromY = segment.getFromY();
                int toX = segment.getToX();
                int toY = segment.getToY();
                // Direction picks which edge of each end tile to use: a segment from (3,5) to
                // (7,5) gets sideIsLeft true and cornerIsLeft false, so it runs from the start of
                // column 3 to the end of column 7 and covers both end tiles. For such a horizontal
                // segment the two y flags disagree until the side switch below sets them to one
                // edge.
                boolean sideIsLeft  = (fromX < toX);
                boolean sideIsUp    = (fromY < toY);
                boolean cornerIsLeft = !sideIsLeft;
                boolean cornerIsUp   = !sideIsUp;
                // the segment's side pins both endpoints to the same tile edge
                switch(segment.getSide()){
                    case 0:
                        sideIsLeft = cornerIsLeft = true;
                        break;
                    case 1:
                        sideIsLeft = cornerIsLeft = false;
                        break;
                    case 2:
                        sideIsUp = cornerIsUp = false;
                        break;
                    case 3:
                        sideIsUp = cornerIsUp = true;
                        break;
                    default:
                        break;
                }
                // Segments whose end tile index reaches the holder's row or column count are
                // skipped; only the end point is checked.
                if ((toY>=holder.getNumRows()) || (toX>=holder.getNumColumns()))
                    continue;
                float x1 = (sideIsLeft)?
                    (float)holder.getColumnStart(fromX): (float)holder.getColumnEnd(fromX);
                float y1 = (sideIsUp)?
                    (float)holder.getRowStart(fromY): (float)holder.getRowEnd(fromY);
                float x2 = (cornerIsLeft)?
                    (float)holder.getColumnStart(toX): (float)holder.getColumnEnd(toX);
                float y2 = (cornerIsUp)?
                    (float)holder.getRowStart(toY):(float)holder.getRowEnd(toY);
                path.moveTo(x1,y1);
                path.lineTo(x2,y2);                
            }
        }
        return path;
    }    
    public Point getFocalPoint(CoordHolder holder){
        // Must run before the four getters, which read the rectangle this call identifies.
        pblockopsi.TileOutline_identifyBiggestTileRectangle(m_cPtr);
        int lowTileX = pblockopsi.TileOutline_getBiggestRectLowX(m_cPtr);
        int lowTileY = pblockopsi.TileOutline_getBiggestRectLowY(m_cPtr);
        int highTileX = pblockopsi.TileOutline_getBiggestRectHighX(m_cPtr);        
        int highTileY = pblockopsi.TileOutline_getBiggestRectHighY(m_cPtr);
        // Any negative bound is treated as no result, and null is returned.
        if ((lowTileX<0)||(lowTileY<0)||(highTileX<0)||(highTileY<0))
            return null;
        // Centre from pixel extents: a column start of 100 for the low tile and a column end of
        // 300 for the high tile give focalX 200; integer division truncates.
        int focalX = (holder.getColumnStart(lowTileX) + holder.getColumnEnd(highTileX))/2;
        int focalY = (holder.getRowStart(lowTileY) + holder.getRowEnd(highTileY))/2;
        return new Point(focalX, focalY);
    }
}
