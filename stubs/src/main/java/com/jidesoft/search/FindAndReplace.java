// Stand-in for the outside grid library: finds and replaces text in a target.
package com.jidesoft.search;

/** Keeps the search options and finds (and replaces) text in a target. */
public class FindAndReplace {
}
