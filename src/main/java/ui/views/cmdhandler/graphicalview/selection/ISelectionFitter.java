package ui.views.cmdhandler.graphicalview.selection;

/**
 * Implemented by views that can fit themselves to the current selection.
 */
public interface ISelectionFitter {

    /**
     * Fits the view to the current selection.
     */
    void processAutoFitSelection();

}
