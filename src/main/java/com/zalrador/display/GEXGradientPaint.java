/*
 * Two-colour gradient Paint whose end points are given as fractions of a bounding box. Each
 * constructor maps the fractional points into the box's coordinates once and stores only the
 * results. The getNorm methods map them back, and createContext passes the stored points to
 * GEXGradientPaintContext for the actual painting.
 */
package com.zalrador.display;

import java.awt.Color;
import java.awt.Paint;
import java.awt.PaintContext;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.ColorModel;

public class GEXGradientPaint implements Paint {

    Rectangle2D bbox;
    Point2D.Float p1, p2;
    Color color1, color2;
    boolean cyclic;

    /**
     * Null colours are refused with a NullPointerException; a null bbox is accepted and places
     * both points at the origin.
     */
    public GEXGradientPaint(Rectangle2D bbox, float normx1, float normy1, Color color1,
               float normx2, float normy2,
               Color color2) {
        if (color1 == null || color2 == null) {
            throw new NullPointerException("Colors cannot be null");
        }
        this.bbox = bbox;
        this.p1 = getActualPtForNormedPt(new Point2D.Float(normx1, normy1));
        this.p2 = getActualPtForNormedPt(new Point2D.Float(normx2, normy2));
        this.color1 = color1;
        this.color2 = color2;
    }

    public GEXGradientPaint(Rectangle2D bbox, Point2D normpt1, Color color1,
               Point2D normpt2,
               Color color2) {
        if (color1 == null || color2 == null || normpt1 == null || normpt2 == null) {
            throw new NullPointerException("Colors and points should be non-null");
        }
        this.bbox = bbox;
        // The points are narrowed to float because p1 and p2 are Point2D.Float.
        Point2D.Float np1 = new Point2D.Float((float)normpt1.getX(), (float)normpt1.getY());
        Point2D.Float np2 = new Point2D.Float((float)normpt2.getX(), (float)normpt2.getY());
        this.p1 = getActualPtForNormedPt(np1);
        this.p2 = getActualPtForNormedPt(np2);
        this.color1 = color1;
        this.color2 = color2;
    }

    public GEXGradientPaint(Rectangle2D bbox, float normx1, float normy1, Color color1,
               float normx2, float normy2,
               Color color2, boolean cyclic) {
        // cyclic stays false unless one of these two constructors sets it.
        this(bbox, normx1, normy1, color1, normx2, normy2, color2);
        this.cyclic = cyclic;
    }


    public GEXGradientPaint(Rectangle2D bbox, Point2D normpt1, Color color1,
               Point2D normpt2,
               Color color2, boolean cyclic) {
        this(bbox, normpt1, color1, normpt2, color2);
        this.cyclic = cyclic;
    }


    public Point2D.Float getActualPtForNormedPt(Point2D normpt){
        if (bbox == null) return new Point2D.Float(0f, 0f);
        double x = bbox.getX();
        double y = bbox.getY();
        double w = bbox.getWidth();
        double h = bbox.getHeight();
        double xfrac = normpt.getX();
        double yfrac = normpt.getY();

        // Fractions scale the box size from its corner: with a box at 10,20 sized 100 by 50, the
        // point 0.5,1 becomes 60,70. Fractions outside 0 to 1 land outside the box.
        return new Point2D.Float((float)(x + xfrac * w), (float)(y + yfrac * h));
    }

    public Point2D getPoint1() {
        // Returns a copy, so callers cannot move the stored end point.
        return new Point2D.Float(p1.x, p1.y);
    }

    public Point2D getPoint2() {
        return new Point2D.Float(p2.x, p2.y);
    }

    public Point2D getNormPoint1() {
        return getNormPoint(p1);
    }

    public Point2D getNormPoint2() {
        return getNormPoint(p2);
    }

    public Point2D  getNormPoint(Point2D pt){
        if (bbox == null) return new Point2D.Float(0f, 0f);
        double x = bbox.getX();
        double y = bbox.getY();
        double w = bbox.getWidth();
        double h = bbox.getHeight();
        // Inverse of getActualPtForNormedPt, with each fraction clamped to 0..1. In the box above,
        // the point 200,70 gives 1.9 for x, clamped to 1, and 1 for y.
        double xfrac = (pt.getX()-x)/w;
        if(xfrac < 0) xfrac = 0;
        else if (xfrac > 1) xfrac = 1;
        double yfrac = (pt.getY()-y)/h;
        if(yfrac < 0) yfrac = 0;
        else if (yfrac > 1) yfrac = 1;
        return new Point2D.Float((float)xfrac, (float)yfrac);
    }

    public Color getColor1() {
        return color1;
    }

    public Color getColor2() {
        return color2;
    }

    public boolean isCyclic() {
        return cyclic;
    }

    public PaintContext createContext(ColorModel cm,
                                      Rectangle deviceBounds,
                                      Rectangle2D userBounds,
                                      AffineTransform xform,
                                      RenderingHints hints) {
        // Only the colour model and transform are used from the arguments; the bounds and hints
        // are ignored.
        return new GEXGradientPaintContext(cm, p1, p2, xform, color1, color2, cyclic);
    }

    public int getTransparency() {
        int alpha1 = color1.getAlpha();
        int alpha2 = color2.getAlpha();
        // Alphas run from 0 to 255, so the AND equals 0xff only when both colours are fully
        // opaque. Alphas 255 and 128 give 0x80 and TRANSLUCENT.
        return (((alpha1 & alpha2) == 0xff) ? OPAQUE : TRANSLUCENT);
    }
}
