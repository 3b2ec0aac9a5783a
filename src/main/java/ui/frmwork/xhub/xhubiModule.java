package ui.frmwork.xhub;

/**
 * Declares no fields, methods or constructors, so it holds no state.
 */
public class xhubiModule {
}
