package ui.views.device.view.fed.executive.db;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ui.data.device.model.DeviceModel;
import ui.data.device.tile.Tile;
import ui.data.xgd.protobuf.HDGD;
import ui.data.xgd.protobuf.HXGD;
import ui.data.xgd.utils.XgdTypeUtils;
import ui.data.xgd.utils.XgdUtils;
import ui.utils.collection.HIntHashMap;
import ui.utils.collection.couples.Pair;
import ui.utils.swing.graphics.HGeometryUtils;
import ui.utils.system.memory.HMemoryUtils;
import ui.views.device.view.fed.executive.FedExecutive;
import ui.views.device.view.fed.utils.FedUtils;

/**
 * The database kept by FedExecutive to hold information about the
 * view extrema currently used by the executive.<br/>
 * The information comes from the HDGD.XgdGridExtrema instance
 * provided at construction time.
 *
 * @see HDGD.XgdGridExtrema
 */
public final class FedExecutiveViewExtremaDB
{
    /**
     * The grid extrema provided at construction time.
     */
    private HDGD.XgdGridExtrema m_gridExtrema;
    /**
     * Union of the grid bounds, built in _init from getBounds(0..3); used for clipping, clamping
     * and the quasi-full-view test.
     */
    private Rectangle m_viewBoundsRect;
    public double m_viewExtremaArea;
    /**
     * A reference to keep track of the FedExecutive that created this instance.
     */
    private FedExecutive m_executive;
    /**
     * Number of rows and columns grids actually used by the executive - used to compute tiles layout.
     */
    private short m_numViewRows = 0, m_numViewColumns = 0;
    /**
     * Compacted per view row/column: only grid rows and columns with a positive size get an entry,
     * so index i here is a view index, not a device index.
     */
    private int m_viewRowStart[], m_viewRowHeight[], m_viewColStart[], m_viewColWidth[];
    public int m_CLBTileWidth, m_CLBTileHeight;
    public int m_tileMaxWidth, m_tileMaxHeight;
    public int m_sliceSiteWidth, m_sliceSiteHeight;
    public double m_tileArea;
    /**
     * Maps a view index back to its device index, e.g. device rows heights {10, 0, 12} give view
     * rows {0, 2}.
     */
    private int m_viewRowsToDeviceRows[];
    private int m_viewColumnsToDeviceColumns[];
    private int m_averageColWidth;
    /**
     * A list o pair of objects <Short, Short> representing the IO Bank map,
     * keeping the <arrayIndex/bank> association.
     */
    public ArrayList<Pair<Short, Short>> m_ioBankMapListA;
    /** As read from the XDG - used to decode the XGD tiles table.	 */
    private int m_nullTileIndex;
    /**
     * Per device column, an index into m_tagOffsetTable, or -1 when the column has no tiles.
     */
    private Integer m_tagOffsetIndex[];
    /**
     * Per table, one tag offset per device row; m_nullTileIndex marks an empty cell.
     */
    private Integer m_tagOffsetTable[][];
    /**
     * Variables used to detect duplicated tiles in different rows and columns.
     * Overhead needed during iterations, so initialized only as needed.
     */
    private int m_lastColTileTags[];
    private Tile m_lastColTiles[];
    /** Variables to convert tile tag to partial wire templates. */
    private int m_tileToPartialWireTemplates[];
    /**
     * [template][partial wire] = {wire tag, pline ids...}; wires are looked up by wire tag in
     * getPartialWireTemplatePlines.
     */
    private int[][][] m_partialWireTemplateTable;
    /** Variables to convert tile tag to unused arc tags. */
    private int m_tileToUnusedArcTemplate[];
    private int[][] m_unusedArcTemplateTable;
    /** Search Helpers.   */
    private HIntHashMap m_searchHelperForArcs; // Map (ID -> Intervals).
    private HIntHashMap m_searchHelperForWires; // Map (ID -> Intervals).
    /**
     * Constructor for the database.
     *
     * @param extrema - the XgdGridExtrema instance.
     */
    public FedExecutiveViewExtremaDB(FedExecutive exec, HDGD.XgdGridExtrema extrema)
    {
        super();
        m_executive = exec;
        m_gridExtrema = extrema;
        // _init needs m_executive and m_gridExtrema set first, since it reads the device model and
        // chip layer through the executive.
        _init();
        XgdUtils.debug("FedExecutiveViewExtremaDB Instantiated:");
        HMemoryUtils.checkMemory(true);
    }
    /**
     * Returns the height in pixel of this grid row.
     *
     * @param row - the grid row.
     */
    public int getGridRowHeight(int row)
    {
        // These four read m_gridExtrema directly, so after cleanupGridExtrema() or cleanup() they
        // fail with a NullPointerException.
        return m_gridExtrema.getRowHeight(row);
    }
    /**
     * Returns the start in pixel of this grid row.
     *
     * @param row - the grid row.
     */
    public int getGridRowStart(int row)
    {
        return m_gridExtrema.getRowStart(row);
    }
    /**
     * Returns the number of columns (grid) used by the executive.
     */
    public int getNumViewCols()
    {
        // View counts come from the compacted arrays, so grid rows or columns of zero size are not
        // counted.
        return m_viewColWidth.length;
    }
    /**
     * Returns the number of rows (grid) used by the executive.
     */
    public int getNumViewRows()
    {
        return m_viewRowHeight.length;
    }
    /**
     * Returns the device (the chip) column corresponding to this grid column.
     *
     * @param viewCol - the grid column.
     */
    public int getDeviceColForViewCol(int viewCol)
    {
        return m_viewColumnsToDeviceColumns[viewCol];
    }
    /**
     * Returns the device (the chip) row corresponding to this grid row.
     *
     * @param viewRow - the grid row.
     */
    public int getDeviceRowForViewRow(int viewRow)
    {
        return m_viewRowsToDeviceRows[viewRow];
    }
    /**
     * Returns the width in pixel of this grid column.
     *
     * @param col - the grid column.
     */
    public int getGridColWidth(int col)
    {
        return m_gridExtrema.getColumnWidth(col);
    }
    /**
     * Returns the start in pixel of this grid column.
     *
     * @param col - the grid column.
     */
    public int getGridColStart(int col)
    {
        return m_gridExtrema.getColumnStart(col);
    }
    /**
     * Tries to find the grid column 'col' in the region defined by 'lowCol' and 'highCol' that intersects the
     * rectangle found by the test function, providing an hint through 'findRectX' as to where search the column.
     *
     * @return the column found.
     */
    public int findCol(int findRectX, int lowCol, int highCol)
    {
        // Integer division; needs m_averageColWidth non-zero, which holds only when the bounds are
        // at least as wide as the view column count.
        int c = (findRectX - m_viewColStart[0]) / m_averageColWidth;
        // Clamp the guess so points left of or beyond the grid still index a valid column.
        c = Math.min(c, m_numViewColumns - 1);
        c = Math.max(c, 0);
        if (findRectX >= m_viewColStart[c] && findRectX < m_viewColStart[c] + m_viewColWidth[c]) { return c; }
        if (c > 0 && findRectX >= m_viewColStart[c - 1] && findRectX < m_viewColStart[c - 1] + m_viewColWidth[c - 1]) { return c - 1; }
        if (c + 1 < m_numViewColumns && findRectX >= m_viewColStart[c + 1] && findRectX < m_viewColStart[c + 1] + m_viewColWidth[c + 1]) { return c + 1; }
        int midCol = 0;
        while (lowCol <= highCol)
        {
            midCol = (lowCol + highCol) >> 1;
            int gridX = m_viewColStart[midCol] + m_viewColWidth[midCol];
            // Narrow towards the first column whose end is at or past findRectX.
            if (findRectX > gridX) lowCol = midCol + 1;
            else if (findRectX <= gridX) highCol = midCol;
            if (highCol <= lowCol)
            {
                // When the range collapses, lowCol is the answer; midCol is kept if it already
                // equals it.
                midCol = (lowCol != midCol) ? lowCol : midCol;
                break;
            }
        }
        return midCol;
    }
    /**
     * Tries to find the grid row 'row' in the region defined by 'lowRow' and 'highRow' that intersects the
     * rectangle found by the test function, providing an hint through 'findRectY' as to where search the row.
     *
     * @return the row found.
     */
    public int findRow(int findRectY, int lowRow, int highRow)
    {
        int midRow = 0;
        while (lowRow <= highRow)
        {
            midRow = (lowRow + highRow) >> 1;
            int midY = m_viewRowStart[midRow];
            if (findRectY <= midY) highRow = midRow;
            else if (findRectY > midY) lowRow = midRow + 1;
            if (highRow <= lowRow)
            {
                midRow = (lowRow != midRow) ? lowRow : midRow;
                break;
            }
        }
        return midRow;
    }
    /** Returns all tile tags in the view extrema bounds.
     *
     * @return an ArrayList<Integer> of all tile tags.
     */
    public final ArrayList<Integer> getAllTileTags()
    {
        // Resets the per-row memory of the previous column before the scan.
        _initLastColDuplicateTiles(0, m_numViewRows);
        ArrayList<Integer> tileTagsA = new ArrayList<Integer>(m_numViewColumns * m_numViewRows);
        for (int col = 0; col < m_numViewColumns; ++col)
        {
            int lastRowTileTag = -1;
            for (int row = 0; row < m_numViewRows; ++row)
            {
                int tileTag = getGridInfoTileTag(col, row);
                if (tileTag != -1)
                {
                    boolean isAddTileTag = true;
                    if (lastRowTileTag != -1)
                    {
                        if (tileTag == lastRowTileTag) isAddTileTag = false;
                    }
                    if (isAddTileTag && m_lastColTileTags[row] != -1)
                    {
                        if (tileTag == m_lastColTileTags[row]) isAddTileTag = false;
                    }
                    if (isAddTileTag) tileTagsA.add(tileTag);
                }
                // Stored even for -1, so an empty cell breaks the repeat chain for the next
                // column.
                m_lastColTileTags[row] = tileTag;
                lastRowTileTag = tileTag;
            }
        }
        return tileTagsA;
    }
    /** Returns all tiles in the view extrema bounds.
     *
     * @return an ArrayList<Tile> of all tiles.
     */
    public final ArrayList<Tile> getAllTiles()
    {
        _initLastColDuplicateTiles(0, m_numViewRows);
        ArrayList<Tile> tilesA = new ArrayList<Tile>(m_numViewColumns * m_numViewRows);
        for (int col = 0; col < m_numViewColumns; ++col)
        {
            Tile lastRowTile = null;
            for (int row = 0; row < m_numViewRows; ++row)
            {
                Tile tile = _getGridInfoTile(col, row);
                if (tile != null)
                {
                    boolean isAddTile = true;
                    if (lastRowTile != null)
                    {
                        if (tile.equals(lastRowTile)) isAddTile = false;
                    }
                    if (isAddTile && m_lastColTiles[row] != null)
                    {
                        if (tile.equals(m_lastColTiles[row])) isAddTile = false;
                    }
                    if (isAddTile) tilesA.add(tile);
                }
                m_lastColTiles[row] = tile;
                lastRowTile = tile;
            }
        }
        return tilesA;
    }
    /** Returns all tiles of the given type in the view extrema bounds.
     *
     * @return an ArrayList<Tile> of all tiles.
     */
    public final ArrayList<Tile> getAllTiles(String tileTypeName)
    {
        _initLastColDuplicateTiles(0, m_numViewRows);
        ArrayList<Tile> tilesA = new ArrayList<Tile>(m_numViewColumns * m_numViewRows);
        for (int col = 0; col < m_numViewColumns; ++col)
        {
            Tile lastRowTile = null;
            for (int row = 0; row < m_numViewRows; ++row)
            {
                Tile tile = _getGridInfoTile(col, row);
                if (tile != null)
                {
                    boolean isAddTile = true;
                    if (lastRowTile != null)
                    {
                        if (tile.equals(lastRowTile)) isAddTile = false;
                    }
                    if (isAddTile && m_lastColTiles[row] != null)
                    {
                        if (tile.equals(m_lastColTiles[row])) isAddTile = false;
                    }
                    // The type filter is applied after duplicate filtering, so a repeat of a
                    // matching tile is still dropped.
                    if (isAddTile && tile.getTileTypeName().equals(tileTypeName)) { tilesA.add(tile); }
                }
                m_lastColTiles[row] = tile;
                lastRowTile = tile;
            }
        }
        return tilesA;
    }
    /** Returns all CLB tiles in the view extrema bounds.
     *
     * @return an ArrayList<Tile> of all tiles.
     */
    public final ArrayList<Tile> getAllCLBTiles()
    {
        ArrayList<Tile> tilesA = new ArrayList<Tile>(m_numViewColumns * m_numViewRows);
        for (int col = 0; col < m_numViewColumns; ++col)
        {
            for (int row = 0; row < m_numViewRows; ++row)
            {
                Tile tile = _getGridInfoTile(col, row);
                if (tile != null)
                { // only if CLB tile
                    if (tile.isCLBTile()) tilesA.add(tile);
                }
            }
        }
        return tilesA;
    }
    /** Returns all non CLB tiles in the view extrema bounds.
     *
     * @return an ArrayList<Tile> of all tiles.
     */
    public final ArrayList<Tile> getAllNonCLBTiles()
    {
        _initLastColDuplicateTiles(0, m_numViewRows);
        ArrayList<Tile> tilesA = new ArrayList<Tile>(m_numViewColumns * m_numViewRows);
        for (int col = 0; col < m_numViewColumns; ++col)
        {
            Tile lastRowTile = null;
            for (int row = 0; row < m_numViewRows; ++row)
            {
                Tile tile = _getGridInfoTile(col, row);
                if (tile != null)
                { // if a non CLB tile
                    if (!tile.isCLBTile())
                    {
                        boolean isAddTile = true;
                        if (lastRowTile != null)
                        {
                            if (tile.equals(lastRowTile)) isAddTile = false;
                        }
                        if (isAddTile && m_lastColTiles[row] != null)
                        {
                            if (tile.equals(m_lastColTiles[row])) isAddTile = false;
                        }
                        if (isAddTile) tilesA.add(tile);
                    }
                }
                m_lastColTiles[row] = tile;
                lastRowTile = tile;
            }
        }
        return tilesA;
    }
    /** Tries to find all the tile tags intersecting the given rectangle.
     *
     * @param findRect - the rectangle to test.
     * @return an ArrayList<Integer> of all tile tags intersecting the Rectangle argument.
     */
    public final ArrayList<Integer> findTileTags(Rectangle findRect)
    {
        int rightCol, bottomRow, topRow, leftCol;
        // Near-full-view rectangles skip the row/column searches and scan the whole grid.
        if (isRectQuasiFullView(findRect)) return getAllTileTags(); // we try to speed up this horrible case
        leftCol = findCol((int) findRect.x, 0, m_numViewColumns - 1);
        // If the rectangle ends inside the left column, no second column search is needed.
        int gridX = m_viewColStart[leftCol] + m_viewColWidth[leftCol];
        if (findRect.x + findRect.width <= gridX) rightCol = leftCol;
        else rightCol = findCol((int) (findRect.x + findRect.width), leftCol, m_numViewColumns - 1);
        topRow = findRow((int) findRect.y, 0, m_numViewRows - 1);
        int gridY = m_viewRowStart[topRow];
        if (findRect.y + findRect.height <= gridY) bottomRow = topRow;
        else bottomRow = findRow((int) (findRect.y + findRect.height), topRow, m_numViewRows - 1);
        // Clamp so the loops below never index past the last view column or row.
        rightCol = Math.min(rightCol, m_numViewColumns - 1);
        bottomRow = Math.min(bottomRow, m_numViewRows - 1);
        // Only rows in [topRow, bottomRow] are reset, as only those are read in the loop.
        _initLastColDuplicateTiles(topRow, bottomRow + 1);
        ArrayList<Integer> tileTagsA = new ArrayList<Integer>((bottomRow - topRow + 1) * (rightCol - leftCol + 1));
        for (int col = leftCol; col <= rightCol; ++col)
        {
            int lastRowTileTag = -1;
            for (int row = topRow; row <= bottomRow; ++row)
            {
                int tileTag = getGridInfoTileTag(col, row);
                if (tileTag != -1)
                {
                    boolean isAddTileTag = true;
                    if (lastRowTileTag != -1)
                    {
                        if (tileTag == lastRowTileTag) isAddTileTag = false;
                    }
                    if (isAddTileTag && m_lastColTileTags[row] != -1)
                    {
                        if (tileTag == m_lastColTileTags[row]) isAddTileTag = false;
                    }
                    if (isAddTileTag) tileTagsA.add(tileTag);
                }
                m_lastColTileTags[row] = tileTag;
                lastRowTileTag = tileTag;
            }
        }
        return tileTagsA;
    }
    /** Tries to find all the tiles intersecting the given rectangle.
     *
     * @param findRect - the rectangle to test.
     * @return an ArrayList<Tile> of all tiles intersecting the Rectangle argument.
     */
    public final Collection<Tile> findTiles(Rectangle findRect, boolean isCLBTilesOnly, boolean isNonCLBTilesOnly)
    {
        boolean isAllTypes = (!isCLBTilesOnly && !isNonCLBTilesOnly);
        int rightCol, bottomRow, topRow, leftCol;
        if (isRectQuasiFullView(findRect)) // we try to speed up this horrible case
        {
            // The fast path filters the getAllTiles result, grouping interconnect tiles with CLB
            // tiles as the partial path does.
            if (isAllTypes) return getAllTiles();
            ArrayList<Tile> matchingTiles = new ArrayList<Tile>();
            for (Tile tile : getAllTiles())
            {
                boolean isCLBTile = (tile.isCLBTile() || tile.isInterconnectTile());
                if ((isCLBTilesOnly && isCLBTile) || (isNonCLBTilesOnly && !isCLBTile)) matchingTiles.add(tile);
            }
            return matchingTiles;
        }
        leftCol = findCol((int) findRect.x, 0, m_numViewColumns - 1);
        int gridX = m_viewColStart[leftCol] + m_viewColWidth[leftCol];
        if (findRect.x + findRect.width <= gridX) rightCol = leftCol;
        else rightCol = findCol((int) (findRect.x + findRect.width), leftCol, m_numViewColumns - 1);
        topRow = findRow((int) findRect.y, 0, m_numViewRows - 1);
        int gridY = m_viewRowStart[topRow];
        if (findRect.y + findRect.height <= gridY) bottomRow = topRow;
        else bottomRow = findRow((int) (findRect.y + findRect.height), topRow, m_numViewRows - 1);
        rightCol = Math.min(rightCol, m_numViewColumns - 1);
        bottomRow = Math.min(bottomRow, m_numViewRows - 1);
        _initLastColDuplicateTiles(topRow, bottomRow + 1);
        ArrayList<Tile> tilesA = new ArrayList<Tile>((bottomRow - topRow + 1) * (rightCol - leftCol + 1));
        for (int col = leftCol; col <= rightCol; ++col)
        {
            Tile lastRowTile = null;
            for (int row = topRow; row <= bottomRow; ++row)
            {
                Tile tile = _getGridInfoTile(col, row);
                if (tile != null)
                {
                    boolean isAddTile = true;
                    if (lastRowTile != null)
                    {
                        if (tile.equals(lastRowTile)) isAddTile = false;
                    }
                    if (isAddTile && m_lastColTiles[row] != null)
                    {
                        if (tile.equals(m_lastColTiles[row])) isAddTile = false;
                    }
                    if (isAddTile)
                    {
                        if (isAllTypes) tilesA.add(tile);
                        else
                        {
                            // Interconnect tiles are grouped with CLB tiles for the CLB and
                            // non-CLB filters.
                            boolean isCLBTile = (tile.isCLBTile() || tile.isInterconnectTile());
                            if (isCLBTilesOnly && isCLBTile) tilesA.add(tile);
                            else if (isNonCLBTilesOnly && !isCLBTile) tilesA.add(tile);
                        }
                    }
                }
                m_lastColTiles[row] = tile;
                lastRowTile = tile;
            }
        }
        return tilesA;
    }
    /** Converts grid row/column into a Point in logical coordinates.
     *
     * @param col - the grid column.
     * @param row - the grid row.
     * @return the point in logical coordinates representing the grid row/column.
     */
    public final Point getPoint(int col, int row)
    {
        return new Point((int) getGridColStart(col), (int) getGridRowStart(row));
    }
    /**
     * Tries to find the tile row/column for the given point.
     *
     * @return a Pair<Integer, Integer> containing the tile row/column.
     */
    public final Pair<Integer, Integer> findTileRowCol(Point findPt)
    {
        int viewRow = findRow((int) findPt.y, 0, m_numViewRows - 1);
        int viewCol = findCol((int) findPt.x, 0, m_numViewColumns - 1);
        return new Pair<Integer, Integer>(m_viewRowsToDeviceRows[viewRow], m_viewColumnsToDeviceColumns[viewCol]);
    }
    /**
     * Tries to find the view row/column for the given point.
     *
     * @return a Pair<Integer, Integer> containing the view row/column.
     */
    public final Pair<Integer, Integer> findTileViewRowCol(Point findPt)
    {
        int viewRow = findRow((int) findPt.y, 0, m_numViewRows - 1);
        int viewCol = findCol((int) findPt.x, 0, m_numViewColumns - 1);
        return new Pair<Integer, Integer>(viewRow, viewCol);
    }
    /** Tries to find the tile tag for the given point.
     *
     * @param findPt - the Point to test.
     * @return - the tile tag found intersecting the Point argument.
     */
    public final int findTileTag(Point findPt)
    {
        int viewCol = findCol((int) findPt.x, 0, m_numViewColumns - 1);
        int viewRow = findRow((int) findPt.y, 0, m_numViewRows - 1);
        return getGridInfoTileTag(viewCol, viewRow);
    }
    /** Tries to find the tile for the given point.
     *
     * @param findPt - the Point to test.
     * @return - the Tile found intersecting the Point argument.
     */
    public final Tile findTile(Point findPt)
    {
        int viewCol = findCol((int) findPt.x, 0, m_numViewColumns - 1);
        int viewRow = findRow((int) findPt.y, 0, m_numViewRows - 1);
        return _getGridInfoTile(viewCol, viewRow);
    }
    /** Populates the arrays used to decode offset-compressed tiles. */
    private void _convertGridInfo()
    {
        m_nullTileIndex = m_gridExtrema.getNullTileIndex();
        m_tagOffsetIndex = new Integer[m_gridExtrema.getTagOffsetIndexCount()];
        // toArray fills the pre-sized array in place, so the array length must match the list
        // count.
        m_gridExtrema.getTagOffsetIndexList().toArray(m_tagOffsetIndex);
        m_tagOffsetTable = new Integer[m_gridExtrema.getTagOffsetTableCount()][];
        int tableCount = m_gridExtrema.getTagOffsetTableCount();
        for (int ii = 0; ii < tableCount; ii++)
        {
            HDGD.XgdGridInfo info = m_gridExtrema.getTagOffsetTable(ii);
            m_tagOffsetTable[ii] = new Integer[info.getTagCount()];
            info.getTagList().toArray(m_tagOffsetTable[ii]);
        }
    }
    /**
     * Converts a slice site width from device coordinates
     * to view coordinates (device * scale factor).
     */
    public final double getSliceSiteWidth(double scaleFactor)
    {
        return m_sliceSiteWidth * scaleFactor;
    }
    /**
     * Converts a slice site height from device coordinates
     * to view coordinates (device * scale factor).
     */
    public final double getSliceSiteHeight(double scaleFactor)
    {
        return m_sliceSiteHeight * scaleFactor;
    }
    /**
     * Find the device row/column for the top left tile of the canvas.
     */
    public final Pair<Integer, Integer> getTopLeftTileRowCol()
    {
        return new Pair<Integer, Integer>(m_viewRowsToDeviceRows[0], m_viewColumnsToDeviceColumns[0]);
    }
    public final Pair<Pair<Integer, Integer>, Pair<Integer, Integer>> getTopLeftBottomRightTileRowCol()
    {
        return new Pair<Pair<Integer, Integer>, Pair<Integer, Integer>>(getTopLeftTileRowCol(), getBottomRightTileRowCol());
    }
    /**
     * Find the device row/column for the bottom right tile of the canvas.
     */
    public final Pair<Integer, Integer> getBottomRightTileRowCol()
    {
        // Needs at least one view row and column; the last entries give the bottom right device
        // cell.
        return new Pair<Integer, Integer>(m_viewRowsToDeviceRows[m_viewRowsToDeviceRows.length - 1], m_viewColumnsToDeviceColumns[m_viewColumnsToDeviceColumns.length - 1]);
    }
    /**
     * Returns the tile tag at the given grid row/column.
     * Return -1 if the tile does not exist (null tile).
     *
     * @param viewCol - the grid column.
     * @param viewRow - the grid row.
     */
    private int getGridInfoTileTag(int viewCol, int viewRow)
    {
        int deviceCol = m_viewColumnsToDeviceColumns[viewCol];
        int deviceRow = m_viewRowsToDeviceRows[viewRow];
        return getDeviceTileTag(deviceCol, deviceRow);
    }
    /**
     * Returns the tile at the given grid row/column, or null if there is none.
     */
    private Tile _getGridInfoTile(int viewCol, int viewRow)
    {
        int tileTag = getGridInfoTileTag(viewCol, viewRow);
        if (tileTag == -1) return null;
        return FedUtils.getTile(tileTag, m_executive.m_routeApi);
    }
    /**
     * Returns the tile tag given its tile index.
     */
    public int getDeviceTileTagFromTileIndex(int tileIndex)
    {
        DeviceModel dm = m_executive.m_deviceModel;
        int col = FedUtils.getTileColumn(tileIndex, dm);
        int row = FedUtils.getTileRow(tileIndex, dm);
        return getDeviceTileTag(col, row);
    }
    /**
     * Returns the tile tag given its column/row.
     */
    public int getDeviceTileTag(int deviceCol, int deviceRow)
    {
        int tagOffsetIndex = m_tagOffsetIndex[deviceCol];
        if (tagOffsetIndex == -1) return -1;
        Integer[] tagOffsetList = m_tagOffsetTable[tagOffsetIndex];
        if (deviceRow >= tagOffsetList.length) return -1;
        int tagOffset = tagOffsetList[deviceRow];
        if (tagOffset == m_nullTileIndex) return -1;
        DeviceModel dm = m_executive.m_deviceModel;
        int tileIndex = tagOffset;
        // Multi-layer devices resolve the base tile on the executive's current chip layer.
        if (dm.isMultiLayerDevice())
        {
            int chipLayer = m_executive.getChipLayerIndex();
            tileIndex += (int) dm.getTile(deviceCol, deviceRow, chipLayer).getIndex();
        }
        else
        {
            tileIndex += (int) dm.getTile(deviceCol, deviceRow).getIndex();
        }
        return XgdTypeUtils.makeTag(HXGD.TYPE.XGD_TILE, tileIndex);
    }
    public boolean hasSearchHelper()
    {
        return m_searchHelperForArcs != null;
    }
    public int[][] getSearchHelperIntervalForArcs(int tileTypeIndex)
    {
        if (m_searchHelperForArcs == null) return null;
        // Value layout per interval is {begin, end, offset, prim path...} as built by
        // _processSearchHelper; null when no helper or no entry for the type.
        return (int[][]) m_searchHelperForArcs.get(tileTypeIndex);
    }
    public int[][] getSearchHelperIntervalForWires(int tileTypeIndex)
    {
        if (m_searchHelperForWires == null) return null;
        return (int[][]) m_searchHelperForWires.get(tileTypeIndex);
    }
    private void _initViewRowInfo()
    {
        // Find the number of view rows
        int numRows = m_gridExtrema.getRowHeightCount();
        for (int r = 0; r < numRows; r++)
        {
            // Counts only rows with positive height so the arrays below can be sized exactly.
            if (getGridRowHeight(r) > 0) m_numViewRows++;
        }
        // Allocate the row info arrays
        m_viewRowStart = new int[m_numViewRows];
        m_viewRowHeight = new int[m_numViewRows];
        m_viewRowsToDeviceRows = new int[m_numViewRows];
        // Populate Row Info
        int counter = 0;
        for (int r = 0; r < numRows; r++)
        {
            int height = getGridRowHeight(r);
            // Zero or negative heights are skipped here exactly as in the count loop, keeping
            // counter within the array.
            if (height <= 0) continue;
            m_viewRowStart[counter] = getGridRowStart(r);
            m_viewRowHeight[counter] = height;
            m_viewRowsToDeviceRows[counter++] = r;
        }
    }
    private void _initViewColumnInfo()
    {
        // Find the number of view columns
        int numColumns = m_gridExtrema.getColumnWidthCount();
        for (int c = 0; c < numColumns; c++)
        {
            // Same rule as rows: only positive widths become view columns.
            if (getGridColWidth(c) > 0) m_numViewColumns++;
        }
        // Allocate the column info arrays
        m_viewColStart = new int[m_numViewColumns];
        m_viewColWidth = new int[m_numViewColumns];
        m_viewColumnsToDeviceColumns = new int[m_numViewColumns];
        int counter = 0;
        for (int c = 0; c < numColumns; c++)
        {
            int width = getGridColWidth(c);
            if (width <= 0) continue;
            m_viewColStart[counter] = getGridColStart(c);
            m_viewColWidth[counter] = width;
            m_viewColumnsToDeviceColumns[counter++] = c;
        }
    }
    private void _init()
    {
        // Rows and columns must be built before the bounds so m_numViewColumns is known for the
        // average width.
        _initViewRowInfo();
        _initViewColumnInfo();
        _convertGridInfo();
        // initialize logical coordinates and view bounds
        m_viewBoundsRect = new Rectangle(m_gridExtrema.getBounds(0), m_gridExtrema.getBounds(3), m_gridExtrema.getBounds(2) - m_gridExtrema.getBounds(0),
                                         m_gridExtrema.getBounds(1) - m_gridExtrema.getBounds(3));
        m_viewExtremaArea = m_viewBoundsRect.getWidth() * m_viewBoundsRect.getHeight();
        // Average column width, used as a search hint in findCol
        m_averageColWidth = m_viewBoundsRect.width / m_numViewColumns;
        _initIOBankMapList();
        m_CLBTileWidth = m_gridExtrema.getCenterTileWidth();
        m_CLBTileHeight = m_gridExtrema.getCenterTileHeight();
        m_sliceSiteWidth = m_gridExtrema.getCenterSiteWidth();
        m_sliceSiteHeight = m_gridExtrema.getCenterSiteHeight();
        m_tileMaxWidth = (int) (m_CLBTileWidth * 0.6180340051651001);
        m_tileMaxHeight = m_CLBTileHeight * 5;
        m_tileArea = (double) m_CLBTileWidth * m_CLBTileHeight;
        // The template setups below read the device model through m_executive, so they come after
        // it is set in the constructor.
        _initXgdSearchHelper();
        _initXgdPartialWireTemplates();
        _initXgdUnusedArcs();
    }
    /**
     * Initialize the map of the IO Bank.<br/>
     * The source array holds consecutive (array index, bank ID) entries;
     * each entry is stored as a Pair<Short, Short>.
     */
    private void _initIOBankMapList()
    {
        m_ioBankMapListA = new ArrayList<Pair<Short, Short>>(m_gridExtrema.getIoBankMapCount() / 2);
        int mapCount = m_gridExtrema.getIoBankMapCount();
        for (int ii = 0; ii < mapCount; ii += 2)
        {
            short bankIndex = (short) m_gridExtrema.getIoBankMap(ii);
            short bankId = (short) m_gridExtrema.getIoBankMap(ii + 1);
            m_ioBankMapListA.add(new Pair<Short, Short>(bankIndex, bankId));
        }
        m_ioBankMapListA.trimToSize();
    }
    private void _initXgdSearchHelper()
    {
        // With no containers both helper maps stay null, which hasSearchHelper reports.
        if (m_gridExtrema.getSearchHelperContainerCount() == 0) return;
        List<HDGD.XgdSearchHelperContainer> searchHelperContainerList = m_gridExtrema.getSearchHelperContainerList();
        for (HDGD.XgdSearchHelperContainer helperContainer : searchHelperContainerList)
        {
            if (helperContainer.getType() == HXGD.TYPE.XGD_ARC)
            {
                List<HDGD.XgdSearchHelper> helperList = helperContainer.getSearchHelperList();
                // A later container of the same type replaces the earlier map.
                m_searchHelperForArcs = new HIntHashMap(helperList.size());
                for (HDGD.XgdSearchHelper helper : helperList)
                {
                    m_searchHelperForArcs.put(helper.getId(), _processSearchHelper(helper));
                }
            }
            else if (helperContainer.getType() == HXGD.TYPE.XGD_WIRE)
            {
                List<HDGD.XgdSearchHelper> helperList = helperContainer.getSearchHelperList();
                m_searchHelperForWires = new HIntHashMap(helperList.size());
                for (HDGD.XgdSearchHelper helper : helperList)
                {
                    m_searchHelperForWires.put(helper.getId(), _processSearchHelper(helper));
                }
            }
        }
    }
    private int[][] _processSearchHelper(HDGD.XgdSearchHelper helper)
    {
        List<HDGD.XgdSearchHelperInterval> intervalList = helper.getIntervalList();
        int[][] intervalListA = new int[intervalList.size()][];
        int index = 0;
        for (HDGD.XgdSearchHelperInterval interval : intervalList)
        {
            int ii = 0;
            List<Integer> pathList = interval.getPrimPathList();
            // Three fixed slots (begin, end, offset) precede the path ids.
            int[] list = new int[3 + pathList.size()];
            list[ii++] = interval.getBegin();
            list[ii++] = interval.getEnd();
            list[ii++] = interval.getOffset();
            for (Integer val : pathList)
            {
                list[ii++] = val;
            }
            intervalListA[index++] = list;
        }
        return intervalListA;
    }
    private void _initXgdPartialWireTemplates()
    {
        HDGD.XgdPartialWireTemplate pwt;
        int partialWireTemplateCount = m_gridExtrema.getPartialWireTemplateCount();
        if (partialWireTemplateCount == 0)
        {
            return;
        }
        DeviceModel dm = m_executive.m_deviceModel;
        int chipLayer = m_executive.getChipLayerIndex();
        // The table is indexed by tile index, so its size follows the tile count of the active
        // chip layer on multi-layer devices.
        int numTiles = dm.isMultiLayerDevice() ? dm.getNumTiles(chipLayer) : dm.getNumTiles();
        m_tileToPartialWireTemplates = new int[numTiles];
        m_partialWireTemplateTable = new int[partialWireTemplateCount][][];
        for (int ii = 0; ii < numTiles; ii++)
            m_tileToPartialWireTemplates[ii] = -1;
        for (int ii = 0; ii < partialWireTemplateCount; ii++)
        {
            pwt = m_gridExtrema.getPartialWireTemplate(ii);
            int numPartialWires = pwt.getPartialWireCount();
            int numTileTags = pwt.getTileTagCount();
            m_partialWireTemplateTable[ii] = new int[numPartialWires][];
            for (int jj = 0; jj < numPartialWires; jj++)
            {
                HDGD.XgdPartialWire pw = pwt.getPartialWire(jj);
                int numPlines = pw.getPlineIdCount();
                // Slot 0 holds the wire tag and slots 1..numPlines the pline ids.
                m_partialWireTemplateTable[ii][jj] = new int[numPlines + 1];
                m_partialWireTemplateTable[ii][jj][0] = pw.getWireTag();
                for (int kk = 1; kk < numPlines + 1; kk++)
                    m_partialWireTemplateTable[ii][jj][kk] = pw.getPlineId(kk - 1);
            }
            for (int kk = 0; kk < numTileTags; kk++)
                m_tileToPartialWireTemplates[FedUtils.getIndex(pwt.getTileTag(kk))] = ii;
        }
    }
    public final boolean hasPartialWireTemplates()
    {
        return m_tileToPartialWireTemplates != null;
    }
    public final int[][] getPartialWireTemplate(int tileTag)
    {
        if (m_partialWireTemplateTable == null) return null;
        // Tile tags are first mapped to XGD tile tags through the coordinate holder before the
        // index lookup.
        tileTag = m_executive.m_coordHolder.getXgdTileTag(tileTag);
        int wireTemplate = m_tileToPartialWireTemplates[FedUtils.getTileIndex(tileTag)];
        if (wireTemplate == -1) return null;
        return m_partialWireTemplateTable[wireTemplate];
    }
    public final int[] getPartialWireTemplatePlines(int tileTag, int wireTag)
    {
        int[][] partialWireTemplate = getPartialWireTemplate(tileTag);
        if (partialWireTemplate == null) return null;
        int numPartialWires = partialWireTemplate.length;
        // Small templates are scanned linearly; larger ones use binary search, which relies on
        // entries sorted by wire tag at slot 0.
        if (numPartialWires < 5)
        {
            for (int ii = 0; ii < numPartialWires; ii++)
                if (partialWireTemplate[ii][0] == wireTag) return partialWireTemplate[ii];
            return null;
        }
        int first = 0;
        int last = numPartialWires - 1;
        int middle = (first + last) / 2;
        while (first <= last)
        {
            if (partialWireTemplate[middle][0] < wireTag) first = middle + 1;
            else if (partialWireTemplate[middle][0] == wireTag) { return partialWireTemplate[middle]; }
            else last = middle - 1;
            middle = (first + last) / 2;
        }
        return null;
    }
    private void _initXgdUnusedArcs()
    {
        int unusedArcTemplateCount = m_gridExtrema.getUnusedPipTemplateCount();
        if (unusedArcTemplateCount == 0) return;
        // Sized from getNumTiles() without a chip layer, unlike the partial wire table.
        int numTiles = m_executive.getDeviceModel().getNumTiles();
        m_tileToUnusedArcTemplate = new int[numTiles];
        m_unusedArcTemplateTable = new int[unusedArcTemplateCount][];
        for (int ii = 0; ii < numTiles; ii++)
            m_tileToUnusedArcTemplate[ii] = -1;
        for (int ii = 0; ii < unusedArcTemplateCount; ii++)
        {
            HDGD.XgdUnusedPipTemplate upt = m_gridExtrema.getUnusedPipTemplate(ii);
            int numArcTags = upt.getArcTagCount();
            int numTileTags = upt.getTileTagCount();
            m_unusedArcTemplateTable[ii] = new int[numArcTags];
            for (int jj = 0; jj < numArcTags; jj++)
                m_unusedArcTemplateTable[ii][jj] = upt.getArcTag(jj);
            for (int kk = 0; kk < numTileTags; kk++)
                m_tileToUnusedArcTemplate[FedUtils.getIndex(upt.getTileTag(kk))] = ii;
        }
    }
    public final boolean hasUnusedArcTemplate()
    {
        return m_tileToUnusedArcTemplate != null;
    }
    public final int[] getUnusedArcTags(int tileTag)
    {
        if (m_tileToUnusedArcTemplate == null) return null;
        // The tile tag is used as given, without the coordinate holder mapping used for partial
        // wires.
        int pipTemplate = m_tileToUnusedArcTemplate[FedUtils.getTileIndex(tileTag)];
        if (pipTemplate == -1) return null;
        return m_unusedArcTemplateTable[pipTemplate];
    }
    /**
     * Test if given rectangle is out of view extrema bounds.
     */
    public final boolean isOutOfBounds(Rectangle logRect)
    {
        return !m_viewBoundsRect.intersects(logRect);
    }
    /**
     * Test if given rectangle is close to view extrema bounds (80% of the total width and height).
     */
    public final boolean isRectQuasiFullView(Rectangle rect)
    {
        // Both width and height must exceed 80% of the bounds. Example: bounds 400x480, rect
        // 330x400 is quasi full (0.825, 0.83).
        return ((rect.getWidth() / m_viewBoundsRect.getWidth()) > 0.8 &&
                (rect.getHeight() / m_viewBoundsRect.getHeight()) > 0.8);
    }
    /**
     * Test if given point is out of view extrema bounds.
     */
    public final boolean isOutOfBounds(Point logPt)
    {
        return !HGeometryUtils.intersects(m_viewBoundsRect, logPt);
    }
    /**
     * Adjusts logical point bounds to view extrema limits.
     */
    public final Point adjustBounds(Point logPt)
    {
        if (!isOutOfBounds(logPt)) return logPt;
        Rectangle viewExtremaBounds = getViewExtremaBounds();
        int x = Math.max(viewExtremaBounds.x, (int) logPt.x);
        // Clamps to the closed range, so x may equal the right edge itself.
        x = Math.min(viewExtremaBounds.x + viewExtremaBounds.width, x);
        int y = Math.max(viewExtremaBounds.y, (int) logPt.y);
        y = Math.min(viewExtremaBounds.y + viewExtremaBounds.height, y);
        return new Point(x, y);
    }
    /**
     * Adjusts logical rectangle bounds to view extrema limits.
     */
    public final Rectangle adjustBounds(Rectangle logRect)
    {
        Rectangle viewExtremaBounds = getViewExtremaBounds();
        int x = Math.max(viewExtremaBounds.x, (int) logRect.x);
        x = Math.min(viewExtremaBounds.x + viewExtremaBounds.width, x);
        int y = Math.max(viewExtremaBounds.y, (int) logRect.y);
        y = Math.min(viewExtremaBounds.y + viewExtremaBounds.height, y);
        // Width and height are capped at the bounds size but not against the clamped x and y, so
        // the result can extend past the right or bottom edge.
        int width = Math.min(viewExtremaBounds.width, (int) logRect.width);
        int height = Math.min(viewExtremaBounds.height, (int) logRect.height);
        return new Rectangle(x, y, width, height);
    }
    /**
     * Get the limits for the view.
     *
     * @return the limits as a Rectangle.
     */
    public final Rectangle getViewExtremaBounds()
    {
        return m_viewBoundsRect;
    }
    /**
     * Returns the view extrema area.
     */
    public final double getViewExtremaArea()
    {
        return m_viewExtremaArea;
    }
    public final double getViewExtremaBoundsWidth(double scaleFactor)
    {
        return m_viewBoundsRect.getWidth() * scaleFactor;
    }
    public final double getViewExtremaBoundsHeight(double scaleFactor)
    {
        return m_viewBoundsRect.getHeight() * scaleFactor;
    }
    /**
     * Clips out of view extrema rectangles to the extrema borders.
     */
    public final Rectangle clipOutOfBoundsRectangle(Rectangle logRect)
    {
        int x2;
        if (m_viewBoundsRect.x > logRect.x)
        {
            // Right edge is kept fixed while the left edge moves in to the bounds.
            x2 = (int) logRect.x + (int) logRect.width;
            logRect.width = x2 - m_viewBoundsRect.x;
            logRect.x = m_viewBoundsRect.x;
        }
        if (m_viewBoundsRect.y > logRect.y)
        {
            x2 = (int) logRect.y + (int) logRect.height;
            logRect.height = x2 - m_viewBoundsRect.y;
            logRect.y = m_viewBoundsRect.y;
        }
        // Trims the far edge so it ends at the right (then bottom) edge of the bounds.
        if ((int) logRect.x + (int) logRect.width > m_viewBoundsRect.x + m_viewBoundsRect.width)
            logRect.width -= ((int) logRect.x + (int) logRect.width) - (m_viewBoundsRect.x + m_viewBoundsRect.width);
        if ((int) logRect.y + (int) logRect.height > m_viewBoundsRect.y + m_viewBoundsRect.height)
            logRect.height -= ((int) logRect.y + (int) logRect.height) - (m_viewBoundsRect.y + m_viewBoundsRect.height);
        return logRect;
    }
    private void _initLastColDuplicateTiles(int from, int to)
    {
        // On first use the arrays are only allocated, not reset: Tile slots start null and tag
        // slots start at 0.
        if (m_lastColTiles == null)
        {
            m_lastColTiles = new Tile[m_numViewRows + 1];
            m_lastColTileTags = new int[m_numViewRows + 1];
            return;
        }
        if (m_lastColTileTags == null) m_lastColTileTags = new int[m_numViewRows + 1];
        for (int ii = from; ii < to; ++ii)
        {
            m_lastColTiles[ii] = null;
            m_lastColTileTags[ii] = -1;
        }
    }
    /**
     * Frees only the grid data; later calls to the getGrid* accessors will fail, while the
     * converted view arrays stay usable.
     */
    public final void cleanupGridExtrema()
    {
        m_gridExtrema = null;
    }
    public final void cleanup()
    {
        // After cleanup every array is null, so any query method will fail.
        if (m_ioBankMapListA != null) m_ioBankMapListA.clear();
        m_ioBankMapListA = null;
        m_viewBoundsRect = null;
        m_executive = null;
        m_gridExtrema = null;
        m_viewRowStart = null;
        m_viewRowHeight = null;
        m_viewColStart = null;
        m_viewColWidth = null;
        m_viewRowsToDeviceRows = null;
        m_viewColumnsToDeviceColumns = null;
        m_tagOffsetIndex = null;
        m_tagOffsetTable = null;
        m_lastColTiles = null;
        m_lastColTileTags = null;
        if (m_searchHelperForArcs != null) m_searchHelperForArcs.clear();
        if (m_searchHelperForWires != null) m_searchHelperForWires.clear();
        m_searchHelperForArcs = null;
        m_searchHelperForWires = null;
        m_partialWireTemplateTable = null;
        m_tileToPartialWireTemplates = null;
        m_tileToUnusedArcTemplate = null;
        m_unusedArcTemplateTable = null;
        XgdUtils.debug("FedExecutiveViewExtremaDB Disposed");
    }
}
