// Stand-in for the outside component library: a transform of axis values that can be undone.
package com.jidesoft.chart.model;

/** A transform of axis values (for example a logarithm) and its inverse. */
public interface InvertibleTransform<T> {
  T transform(T value);
  T inverseTransform(T value);
}
