package ui.frmwork;

/**
 * Implemented by views that support zooming; the can-methods report which zoom actions apply.
 */
public interface ZoomSupport {
  /**
   * @return true if zoom in is supported
   */
  public boolean canZoomIn();

  /**
   * @return true if zoom out is supported
   */
  public boolean canZoomOut();
  
  /**
   * @return true if zoom is supported
   */
  public boolean canZoom();
  
  public void zoomIn();

  public void zoomOut();

  public void zoomFit();
  
  public void zoomArea();
}
