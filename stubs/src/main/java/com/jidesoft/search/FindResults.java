// Stand-in for the outside grid library: the matches of a search in one place.
package com.jidesoft.search;

/** The matches of a search in one file or place. */
public class FindResults {
}
