// Stand-in for the outside graph library: a table of equal stripes built by createGrid.
package com.yworks.yfiles.graph;

import com.yworks.yfiles.view.IRenderContext;
import com.yworks.yfiles.geometry.InsetsD;
import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.graph.styles.AbstractJComponentStripeStyle;

import java.util.ArrayList;
import java.util.List;

/** Stand-in Table. */
public class Table implements ITable {
    private final StripeDefaults m_rowDefaults = new StripeDefaults();
    private final StripeDefaults m_columnDefaults = new StripeDefaults();
    private final Stripe m_rootRow = new Stripe(true, 0, null);
    private final Stripe m_rootColumn = new Stripe(false, 0, null);

    public StripeDefaults getRowDefaults() {
        return m_rowDefaults;
    }

    public StripeDefaults getColumnDefaults() {
        return m_columnDefaults;
    }

    /** Replaces the stripes with columns x rows stripes of the default sizes. */
    public void createGrid(int columns, int rows) {
        m_rootColumn.m_children.clear();
        m_rootRow.m_children.clear();
        for (int i = 0; i < columns; i++)
            m_rootColumn.m_children.add(new Stripe(false, i * m_columnDefaults.getSize(), m_columnDefaults));
        for (int i = 0; i < rows; i++)
            m_rootRow.m_children.add(new Stripe(true, i * m_rowDefaults.getSize(), m_rowDefaults));
    }

    public RectD getLayout() {
        return new RectD(0, 0, m_rootColumn.m_children.size() * m_columnDefaults.getSize(), m_rootRow.m_children.size() * m_rowDefaults.getSize());
    }

    public IRow getRootRow() {
        return m_rootRow;
    }

    public IColumn getRootColumn() {
        return m_rootColumn;
    }

    public void setStyle(IStripe stripe, AbstractJComponentStripeStyle style) {
        ((Stripe) stripe).m_style = style;
    }

    /** Defaults for new rows or columns. */
    public static class StripeDefaults {
        private AbstractJComponentStripeStyle m_style;
        private InsetsD m_insets = InsetsD.EMPTY;
        private double m_size = 100, m_minimumSize;

        public AbstractJComponentStripeStyle getStyle() {
            return m_style;
        }

        public void setStyle(AbstractJComponentStripeStyle style) {
            m_style = style;
        }

        public InsetsD getInsets() {
            return m_insets;
        }

        public void setInsets(InsetsD insets) {
            m_insets = insets;
        }

        public double getSize() {
            return Math.max(m_size, m_minimumSize);
        }

        public void setSize(double size) {
            m_size = size;
        }

        public void setMinimumSize(double size) {
            m_minimumSize = size;
        }
    }

    private static final class Stripe implements IRow, IColumn {
        final List<Stripe> m_children = new ArrayList<>();
        final boolean m_row;
        final double m_offset;
        final StripeDefaults m_defaults;
        AbstractJComponentStripeStyle m_style;
        Object m_tag;

        Stripe(boolean row, double offset, StripeDefaults defaults) {
            m_row = row;
            m_offset = offset;
            m_defaults = defaults;
            m_style = defaults != null ? defaults.getStyle() : null;
        }

        @SuppressWarnings("unchecked")
        public List<IRow> getChildRows() {
            return new ArrayList<>((List<IRow>) (List<?>) m_children);
        }

        @SuppressWarnings("unchecked")
        public List<IColumn> getChildColumns() {
            return new ArrayList<>((List<IColumn>) (List<?>) m_children);
        }

        public double getSize() {
            return m_defaults != null ? m_defaults.getSize() : 0;
        }

        public InsetsD getInsets() {
            return m_defaults != null ? m_defaults.getInsets() : InsetsD.EMPTY;
        }

        public AbstractJComponentStripeStyle getStyle() {
            return m_style;
        }

        public double getOffset() {
            return m_offset;
        }

        public Object getTag() {
            return m_tag;
        }

        public void setTag(Object tag) {
            m_tag = tag;
        }

        public <T> T lookup(Class<T> type) {
            return type.isInstance(this) ? type.cast(this) : null;
        }

        boolean isRow() {
            return m_row;
        }
    }

    /** Paint helper for TableNodeStyle: each stripe with its style, rows first. */
    public void paintStripes(java.awt.Graphics2D g, RectD bounds, IRenderContext context) {
        for (Stripe s : m_rootRow.m_children)
            paintStripe(g, context, s, new RectD(bounds.x, bounds.y + s.m_offset, bounds.width, s.getSize()));
        for (Stripe s : m_rootColumn.m_children)
            paintStripe(g, context, s, new RectD(bounds.x + s.m_offset, bounds.y, s.getSize(), bounds.height));
    }

    private static void paintStripe(java.awt.Graphics2D g, IRenderContext context, Stripe s, RectD r) {
        if (s.m_style == null)
            return;
        javax.swing.JComponent c = s.m_style.createComponent(context, s);
        c.setBounds(0, 0, (int) r.width, (int) r.height);
        c.doLayout();
        java.awt.Graphics2D cg = (java.awt.Graphics2D) g.create((int) r.x, (int) r.y, (int) r.width, (int) r.height);
        try {
            c.paint(cg);
        } finally {
            cg.dispose();
        }
    }
}
