// Stand-in for the outside component library: shows the caret line and column.
package com.jidesoft.editor.status;

/** Shows the caret line and column. */
public class CaretModelPositionStatusBarItem extends com.jidesoft.status.LabelStatusBarItem {
}
