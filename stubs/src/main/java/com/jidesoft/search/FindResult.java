// Stand-in for the outside grid library: one match of a search.
package com.jidesoft.search;

/** One match of a search: where it is and in what. */
public class FindResult {
}
