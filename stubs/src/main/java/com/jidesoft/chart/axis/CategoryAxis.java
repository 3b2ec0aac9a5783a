// Stand-in for the outside component library: an axis over a range of categories.
package com.jidesoft.chart.axis;

import com.jidesoft.chart.annotation.AutoPositionedLabel;
import com.jidesoft.range.CategoryRange;

/** An axis over a range of categories, with one tick per category. */
public class CategoryAxis<T> extends Axis {
  public CategoryAxis() { this(new CategoryRange<T>()); }
  public CategoryAxis(CategoryRange<T> range) { super(range); setTickCalculator(new DefaultCategoryTickCalculator<T>()); }
  public CategoryAxis(CategoryRange<T> range, String label) { super(range, label); setTickCalculator(new DefaultCategoryTickCalculator<T>()); }
  public CategoryAxis(String label) { this(new CategoryRange<T>(), label); }
  public CategoryAxis(AutoPositionedLabel label) { this(new CategoryRange<T>()); setLabel(label); }
}
