// Stand-in for the outside component library: a category of a category axis.
package com.jidesoft.chart.model;

import com.jidesoft.range.Category;
import com.jidesoft.range.CategoryRange;

/** A category of a category axis, with a highlight named after it. */
public class ChartCategory<T> extends Category<T> {
  public ChartCategory(T value) { super(value); }
  public ChartCategory(T value, CategoryRange<T> range) { super(value, range); }

  /** The highlight keyed by the category name (or value). */
  public Highlight getHighlight() { return new Highlight(getName() != null ? getName() : String.valueOf(getValue())); }
}
