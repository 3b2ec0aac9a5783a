// Stand-in for the outside component library: the tabbed pane UI for the look and feel.
package com.jidesoft.plaf.synthetica;

import com.jidesoft.plaf.basic.BasicJideTabbedPaneUI;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.UIManager;

/**
 * The tabbed pane UI for the look and feel: the plain one, with tab backgrounds painted as a
 * vertical gradient between a start and an end colour (selected and unselected tabs apart).
 */
public class SyntheticaJideTabbedPaneUI extends BasicJideTabbedPaneUI {
    protected Color _backgroundSelectedColorStart;
    protected Color _backgroundSelectedColorEnd;
    protected Color _backgroundUnselectedColorStart;
    protected Color _backgroundUnselectedColorEnd;

    @Override
    protected void installDefaults() {
        super.installDefaults();
        installBackgroundColor();
    }

    /** Takes the gradient colours from the theme; a subclass may change them afterwards. */
    protected void installBackgroundColor() {
        _backgroundSelectedColorStart = UIManager.getColor("JideTabbedPane.selectedTabBackground");
        _backgroundSelectedColorEnd = _backgroundSelectedColorStart;
        _backgroundUnselectedColorStart = UIManager.getColor("JideTabbedPane.unselectedTabBackground");
        _backgroundUnselectedColorEnd = _backgroundUnselectedColorStart;
    }

    /** A tab whose colours are not both set is painted by the plain UI. */
    @Override
    protected void paintTabBackground(Graphics g, int tabPlacement, int tabIndex, int x, int y, int w, int h,
                                      boolean isSelected) {
        Color start = isSelected ? _backgroundSelectedColorStart : _backgroundUnselectedColorStart;
        Color end = isSelected ? _backgroundSelectedColorEnd : _backgroundUnselectedColorEnd;
        if (start == null || end == null) {
            super.paintTabBackground(g, tabPlacement, tabIndex, x, y, w, h, isSelected);
            return;
        }
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setPaint(new GradientPaint(x, y, start, x, y + h, end));
        g2.fillRect(x, y, w, h);
        g2.dispose();
    }
}
