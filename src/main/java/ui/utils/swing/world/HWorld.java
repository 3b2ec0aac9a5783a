package ui.utils.swing.world;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;

import ui.frmwork.graphicalview.GraphicalView;
import ui.views.HInternalFrame;

/**
 * Interface implemented by view objects that wish to share their viewable geometry for use in
 * an external service such as a world view.
 */
public interface HWorld {

    /**
     * Receives a rectangle describing the area to show, in the same logical coordinates that
     * getViewableArea returns.
     */
    void setViewableArea(final Rectangle receivedRect);

    /**
     * Returns the UI logical viewable area
     *
     * @return whatIsSeen
     */
    Rectangle getViewableArea();

    /**
     * Returns view which wishes to share its viewable geometry.
     *
     * @return internalFrame
     */
    HInternalFrame getReferenceView();

    /**
     * Returns the Swing component that displays this world's content.
     */
    Component getComponent();

    /**
     * Returns scale factor.
     */
    float getScaleFactor();

    /**
     * Returns the scale factor that the graphical view paints the component with
     *
     * @return scaleFactor
     */
    double getGraphicalViewScaleFactor();

    /**
     * Return the graphical view
     */
    GraphicalView getGraphicalView();

    /**
     * Zooms the view so that the whole world fits inside the viewport.
     */
    void zoomFit();

    /**
     * Return the horizontal, vertical offset
     *
     * @return p
     */
    Point getOffset();

    /**
     * Returns viewport logical width
     */
    int getLogWidth();

    /**
     * Returns viewport logical height
     */
    int getLogHeight();

    /**
     * Returns logical width of underlying world
     */
    int getWorldLogWidth();

    /**
     * Returns logical height of underlying world
     */
    int getWorldLogHeight();

    /**
     * Recomputes the shared geometry after the view has changed.
     */
    void update();

    /**
     * Returns location. Eg:workspace, DrawingBoard, Schematic, etc
     */
    String getWorldName();

    /**
     * Repaints using the current geometry without recomputing it.
     */
    void refresh();

    /**
     * Releases listeners and references once the world is no longer shown.
     */
    void cleanup();
}
