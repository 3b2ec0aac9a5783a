// Stand-in for the outside grid library: the event of a find and replace.
package com.jidesoft.search;

/** Says what a find and replace did. */
public class FindAndReplaceEvent extends java.util.EventObject {
}
