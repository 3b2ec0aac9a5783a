// Stand-in for the outside graph library: a table stripe drawn by a Swing component.
package com.yworks.yfiles.graph.styles;

import com.yworks.yfiles.graph.IStripe;
import com.yworks.yfiles.view.IRenderContext;

import javax.swing.JComponent;

/** Stand-in AbstractJComponentStripeStyle: the component is painted into the stripe's area. */
public abstract class AbstractJComponentStripeStyle {
    public abstract JComponent createComponent(IRenderContext context, IStripe stripe);
}
