// Stand-in for the outside component library: writes tables to spreadsheet files.
package com.jidesoft.hssf;

/** Writes tables to spreadsheet files. */
public class HssfTableUtils {
}
