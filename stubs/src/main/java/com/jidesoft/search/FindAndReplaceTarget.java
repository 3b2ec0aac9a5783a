// Stand-in for the outside grid library: what a find and replace searches.
package com.jidesoft.search;

/** The text that a find and replace searches and changes. */
public interface FindAndReplaceTarget {
}
