// Stand-in for the outside component library: shows the memory in use.
package com.jidesoft.status;

/** Shows the memory in use. */
public class MemoryStatusBarItem extends StatusBarItem {
}
