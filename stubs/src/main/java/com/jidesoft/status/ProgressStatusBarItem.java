// Stand-in for the outside component library: shows a status text and a progress bar.
package com.jidesoft.status;

/** Shows a status text and a progress bar. */
public class ProgressStatusBarItem extends StatusBarItem {
}
