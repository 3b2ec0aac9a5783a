package ui.data.pblock;

import ui.data.common.Wrapper;
import ui.data.pblockops.pblockopsi;

/**
 * Uni-directional pblock tile outline movement path that is retained from a PblockTileOutline instance.
 *
 * They can only be retained. Memory must be managed outside of a Java side.
 * When finished with an object and TileOutline itself have to be disposed.
 *
 * That does not eliminate possibility to handover an Outline to a memory leak,
 * but makes it easier to avoid it since PblockTileOutline retains raw TileMorpherRectalinearLineSegment
 * data.
 *
 * Proxy class enhances safety and coding ease
 */
public class PblockRectalinearLineSegment extends Wrapper {

    /**
     * The side codes returned by getSide.
     */
    public static final int Left = 0;
    public static final int Right = 1;
    public static final int Top = 2;
    public static final int Bottom = 3;

    /**
     * The pointer is held without ownership; the outline it came from must stay alive while this
     * proxy is used.
     */
    public PblockRectalinearLineSegment(long cPtr)
    {
        // proxy class retain C++ object
        super(cPtr, false);
    }

    @Override
    public void deleteCObject()
    {
        // has to be managed outside java heap
    }

    /**
     * Use PblockTileOutline.RemovalState values
     */
    public int getSitedState()
    {
        return pblockopsi.RectalinearLineSegment_getSitedState(m_cPtr);
    }

    public int getFromX()
    {
        return pblockopsi.RectalinearLineSegment_getFromX(m_cPtr);
    }

    public int getFromY()
    {
        return pblockopsi.RectalinearLineSegment_getFromY(m_cPtr);
    }

    public int getToX()
    {
        return pblockopsi.RectalinearLineSegment_getToX(m_cPtr);
    }

    public int getToY()
    {
        return pblockopsi.RectalinearLineSegment_getToY(m_cPtr);
    }

    /**
     * Tells whether moving line is part of a Left, Right, Top Or Bottom border
     */
    public int getSide()
    {
        return pblockopsi.RectalinearLineSegment_getSide(m_cPtr);
    }
}
