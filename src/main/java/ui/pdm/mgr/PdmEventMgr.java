/*
 * Routes application events through one static HEventMgr that every instance shares: the static
 * addEventListeners, removeEventListeners and fireEvent methods let any code subscribe to and
 * broadcast HEvents without holding an instance. An instance is itself a listener for plain
 * HEvents and for Tcl events from the shared HTclEventBroker, and cleanup detaches it from both
 * sources.
 */
package ui.pdm.mgr;

import ui.frmwork.HTclEventBroker;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HEventMgr;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.HTclEventMgr;
import ui.frmwork.event.RDITclEventType;
import ui.pdm.util.PdmUtils;

public class PdmEventMgr implements HEventListener, HTclEventListener {

  /************************************
   * STATIC MEMBERS *
   ***********************************/

  private static HEventMgr ms_eventMgr = new HEventMgr();
  /**
   * Taken from HTclEventBroker.sharedInstance(), so Tcl listeners added here are registered with
   * the same broker the rest of the application uses.
   */
  private static HTclEventBroker ms_tclEventBroker = HTclEventBroker.sharedInstance();

  /************************************
   * PUBLIC METHODS *
   ***********************************/

  public PdmEventMgr() {
    _installListeners();
  }

  /**
   * Call this when the instance is no longer needed so it stops receiving events from either
   * source.
   */
  public void cleanup() {
    PdmUtils.removeEventListeners(this);
    ms_tclEventBroker.removeAllListeners(this);
  }

  /************************************
   * PUBLIC CALLBACKS METHODS *
   ***********************************/

  @Override
  public void handleEvent(HEvent event) {
    // Events without a source or an object are dropped before the type is examined.
    if (event == null || !event.hasSource() || !event.hasObject()) {
      return;
    }

    switch (event.getType()) {

    }

  }

  /************************************
   * PUBLIC CALLBACKS METHODS - HTclEventListener *
   ***********************************/

  @Override
  public void handleTclEvent(HTclEvent event) {
    // Assumes every Tcl event delivered here carries an RDITclEventType; any other type makes this
    // cast throw ClassCastException.
    RDITclEventType eventType = (RDITclEventType) event.getType();

    switch (eventType) {
      // Project Events
      case PROJECT_NEW:
        break;

      default:
        break;
    }

  }

  public static void fireEvent(HEvent event) {
    // Delivered through the static manager, so every listener added with
    // addEventListeners(HEventListener) receives it, whichever instance exists.
    ms_eventMgr.fireEvent(event);
  }

  /************************************
   * PUBLIC LISTENER REGISTRATION METHODS *
   ***********************************/

  public static void addEventListeners(HEventListener listener) {
    ms_eventMgr.addListener(listener);
  }

  public static void addEventListeners(HTclEventListener listener) {
  }

  public static void removeEventListeners(HEventListener listenerToRemove) {
    ms_eventMgr.removeListener(listenerToRemove);
  }

  public static void removeEventListeners(HTclEventMgr listenerToRemove) {
  }

  /************************************
   * PRIVATE METHODS *
   ***********************************/

  private void _installListeners() {
  }

  private void _registerForTclEvents() {
    // Subscribes this instance to PROJECT_NEW so handleTclEvent is called for it.
    ms_tclEventBroker.addListener(RDITclEventType.PROJECT_NEW, null, this);
  }
}
