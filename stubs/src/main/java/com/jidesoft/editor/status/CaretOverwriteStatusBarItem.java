// Stand-in for the outside component library: shows insert or overwrite mode.
package com.jidesoft.editor.status;

/** Shows insert or overwrite mode. */
public class CaretOverwriteStatusBarItem extends com.jidesoft.status.LabelStatusBarItem {
}
