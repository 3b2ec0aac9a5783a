// Stand-in for the outside component library: one tick per category of a category axis.
package com.jidesoft.chart.axis;

import com.jidesoft.range.Category;
import com.jidesoft.range.CategoryRange;
import com.jidesoft.range.Range;

import java.util.List;

/** One tick per category, labelled with the category name (or value). */
public class DefaultCategoryTickCalculator<T> implements TickCalculator<Category<T>> {
  @SuppressWarnings("unchecked")
  public Tick[] calculateTicks(Range<Category<T>> range) {
    if (!(range instanceof CategoryRange)) return new Tick[0];
    List<Category<T>> values = ((CategoryRange<T>) (Object) range).getCategoryValues();
    Tick[] ticks = new Tick[values.size()];
    for (int i = 0; i < ticks.length; i++) {
      Category<T> c = values.get(i);
      ticks[i] = new Tick(c.position(), c.getName() != null ? c.getName() : String.valueOf(c.getValue()));
    }
    return ticks;
  }
}
