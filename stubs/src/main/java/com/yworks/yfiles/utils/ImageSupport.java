// Stand-in for the outside graph library: image and paint helpers.
package com.yworks.yfiles.utils;

import com.yworks.yfiles.geometry.IRectangle;

import java.awt.LinearGradientPaint;
import java.awt.MultipleGradientPaint;
import java.awt.Paint;
import java.awt.RadialGradientPaint;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;

/** Stand-in ImageSupport. */
public final class ImageSupport {
    private ImageSupport() {
    }

    public static BufferedImage createBufferedImage(int width, int height, boolean alpha) {
        return new BufferedImage(Math.max(1, width), Math.max(1, height), alpha ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
    }

    /** Maps a gradient given in unit coordinates (0..1) onto the bounds. */
    public static Paint getTransformedGradient(MultipleGradientPaint paint, IRectangle bounds) {
        if (paint instanceof LinearGradientPaint) {
            LinearGradientPaint p = (LinearGradientPaint) paint;
            return new LinearGradientPaint(map(p.getStartPoint(), bounds), map(p.getEndPoint(), bounds), p.getFractions(), p.getColors(), p.getCycleMethod());
        }
        if (paint instanceof RadialGradientPaint) {
            RadialGradientPaint p = (RadialGradientPaint) paint;
            float r = (float) (p.getRadius() * Math.max(bounds.getWidth(), bounds.getHeight()));
            return new RadialGradientPaint(map(p.getCenterPoint(), bounds), Math.max(r, 0.001f), p.getFractions(), p.getColors(), p.getCycleMethod());
        }
        return paint;
    }

    private static Point2D map(Point2D p, IRectangle b) {
        return new Point2D.Double(b.getX() + p.getX() * b.getWidth(), b.getY() + p.getY() * b.getHeight());
    }
}
