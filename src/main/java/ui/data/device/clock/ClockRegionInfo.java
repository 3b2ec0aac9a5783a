package ui.data.device.clock;

import java.awt.Rectangle;
import java.awt.Shape;
import java.util.ArrayList;

import ui.data.common.ThinWrapper;
import ui.data.device.clockreg;
import ui.data.device.site.Site;
import ui.data.device.tile.Tile;
import ui.data.device.view.holder.CoordHolder;
import ui.utils.swing.graphics.HGeometryUtils;

// Device Grid Coordinate System: X is the column and Y is the row

public class ClockRegionInfo extends ThinWrapper {
  /**
   * Indexed [col][row], following the device grid where X is the column; invalid regions are
   * stored as null.
   */
  private ClockRegion[][] m_clockRegionMatrix;

  public ClockRegionInfo(long cPtr) {
    super(cPtr);
  }

  /**
   * Must run before getClockRegion and the grid-based find methods, which read this matrix. With
   * no regions the matrix stays null.
   */
  public void createClockRegionData() {
    if (getClockRegionCount() == 0) {
      m_clockRegionMatrix = null;
      return;
    }
 	 int colCount = getColCount();
    int rowCount = getRowCount();

    m_clockRegionMatrix = new ClockRegion[colCount][rowCount];

    for (int col = 0; col < colCount; col++) {
      for (int row = 0; row < rowCount; row++) {
    	 // The native call takes row before column, the reverse of the matrix index order.
    	 ClockRegion clockRegion = new ClockRegion(clockreg.ClockRegionInfo_getRegion(m_cPtr, row, col));

        if (!clockRegion.isValid()) {
          m_clockRegionMatrix[col][row] = null;
        } else {
          m_clockRegionMatrix[col][row] = clockRegion;
        }
      }
    }
  }

  public int getRowCount() {
    return clockreg.ClockRegionInfo_getNumRows(m_cPtr);
  }

  public int getColCount() {
    return clockreg.ClockRegionInfo_getNumCols(m_cPtr);
  }

  /**
   * Out-of-range indices return null rather than throwing, but the matrix must already be built or
   * this throws.
   */
  public ClockRegion getClockRegion(int col, int row) {
    int colCount = getColCount();
    int rowCount = getRowCount();
    ClockRegion clockRegion = null;
    if (col >= 0 && col < colCount) {
      if (row >= 0 && row < rowCount) {
        clockRegion = m_clockRegionMatrix[col][row];
      }
    }
    return clockRegion;
  }

  public int getClockRegionCount() {
    return clockreg.ClockRegionInfo_getNumRegions(m_cPtr);
  }

  /**
   * Retrieves all valid clock regions
   * 
   * @return List of clock regions ordered by column, then row
   */
  public ArrayList<ClockRegion> getAllClockRegions() {
    // Unlike getClockRegion, this reads from the native side each time, so it works before
    // createClockRegionData and returns new wrappers.
    ArrayList<ClockRegion> clockRegions = new ArrayList<ClockRegion>(getClockRegionCount());
    
    for (int col = 0; col < getColCount(); col++) {

      for (int row = 0; row < getRowCount(); row++) {
    	  	ClockRegion clockRegion = new ClockRegion(clockreg.ClockRegionInfo_getRegion(m_cPtr, row, col));
      	 //Return only valid clock regions
 			if (clockRegion.isValid())       	
 				clockRegions.add(clockRegion);
      }
    }

    return clockRegions;
  }

  /**
   * Same as {@link #getAllClockRegions()} but returns only the clock regions
   * contained in the given holder
   * 
   * @param holder the holder to filter by; if null, all valid clock regions are returned
   * @return List of clock regions
   */
  public ArrayList<ClockRegion> getAllClockRegions(CoordHolder holder) {
  
    if (holder == null)
      return getAllClockRegions();
    
    ArrayList<ClockRegion> clockRegions = new ArrayList<ClockRegion>(getClockRegionCount());
  
    for (int col = 0; col < getColCount(); col++) {
      for (int row = 0; row < getRowCount(); row++) {
     	 ClockRegion clockRegion = new ClockRegion(clockreg.ClockRegionInfo_getRegion(m_cPtr, row, col));
    	 	//Return only valid clock regions
			if (clockRegion.isValid() && holder.contains(clockRegion))       	
				clockRegions.add(clockRegion);
      }
    }
  
    return clockRegions;
  }

  /**
   * It finds the clock region given by the x and y position if any otherwise
   * returns null
   * 
   * @param holder
   * @param x
   * @param y
   * @return the clock region whose shape contains the position, or null
   */
  public ClockRegion findClockRegion(CoordHolder holder, int x, int y) {
    // Returns the first region in column-then-row order whose bounds contain the point; regions
    // with no shape in the holder are skipped.
    ClockRegion foundClockRegion = null;
    int colCount = getColCount();
    int rowCount = getRowCount();

    for (int col = 0; col < colCount; col++) {
      for (int row = 0; row < rowCount; row++) {

    	  ClockRegion clockRegion = getClockRegion(col, row);
    	  
        //Skip invalid clock regions
        if (clockRegion == null)
      	  continue;
        
        Shape shape =  holder.getClockRegionShape(clockRegion);
        
      	if (shape == null)
       		continue;
              
        Rectangle rectangle = shape.getBounds();

        if (HGeometryUtils.intersects(rectangle, x, y)) {
          foundClockRegion = clockRegion;
          break;
        }
      }
    }
    return foundClockRegion;
  }

  /**
   * It finds the clock region given by the name if any otherwise returns null
   * 
   * @param name
   * @return the clock region with the given name, or null
   */
  public ClockRegion findClockRegion(String name) {
    // Names are compared case-sensitively; a null name never matches.
    ClockRegion foundClockRegion = null;
    int colCount = getColCount();
    int rowCount = getRowCount();

    for (int col = 0; col < colCount; col++) {
      for (int row = 0; row < rowCount; row++) {

        ClockRegion clockRegion = getClockRegion(col, row);

        //Skip invalid clock regions
        if (clockRegion == null)
        	continue;
        
	     String clrName = clockRegion.getName();

        if (!clrName.equals(name))
        	continue;
        
        foundClockRegion = clockRegion;
        break;
      }
    }
    return foundClockRegion;
  }
  
  public ClockRegion findClockRegionBySite(Site site) {
    // A native pointer of 0 means the site lies in no clock region.
    long cPtr = clockreg.ClockRegionInfo_findBySite(m_cPtr, site.getCPtr());

    if (cPtr == 0)
      return null;

    return new ClockRegion(cPtr);
  }

  public ClockRegion findClockRegionByTile(Tile tile) {
    long cPtr = clockreg.ClockRegionInfo_findByTile(m_cPtr, tile.getCPtr());

    if (cPtr == 0)
        return null;

    return new ClockRegion(cPtr);
  }
  
  /**
   * Arguments are row then column, the reverse of getClockRegion; both a 0 pointer and an invalid
   * region give null.
   */
  public ClockRegion findClockRegion(int row, int col) {
	    long cPtr = clockreg.ClockRegionInfo_getRegion(m_cPtr, row, col);

	    ClockRegion cr = null;
	    if( cPtr != 0) {
	    	cr =  new ClockRegion(cPtr);
		    if (!cr.isValid()) {
		        cr =null;
		      }
	    }
	    return cr;
	  }
  
  public boolean isClockPad(Site padSite) {
  	
      return clockreg.ClockRegionInfo_isClockPad(m_cPtr, padSite.getCPtr());
  }

  public boolean isClockBuffer(Site bufSite) {
    
      return clockreg.ClockRegionInfo_isClockBuffer(m_cPtr, bufSite.getCPtr());
  }
}
