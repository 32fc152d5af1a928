package com.zalrador.display;

import java.awt.Color;
import java.awt.PaintContext;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;
import java.awt.image.ColorModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;

/**
 * Colours device pixels for a GEXGradientPaint: color1 at p1, color2 at p2, blended along the
 * line p1-p2 and constant across it. Beyond the end points the end colours are kept, or, when
 * cyclic, the gradient runs back and forth.
 */
public class GEXGradientPaintContext implements PaintContext {

    Color color1, color2;
    boolean cyclic;
    // gradient position t of device pixel (x,y) is dtdx*x + dtdy*y + t0
    double dtdx, dtdy, t0;

    /**
     * p1 and p2 are in user space; xform maps user space to device space.
     */
    public GEXGradientPaintContext(ColorModel cm, Point2D.Float p1, Point2D.Float p2,
                                   java.awt.geom.AffineTransform xform, Color color1,
                                   Color color2, boolean cyclic) {
        this.color1 = color1;
        this.color2 = color2;
        this.cyclic = cyclic;

        double dx = p2.x - p1.x;
        double dy = p2.y - p1.y;
        double len2 = dx * dx + dy * dy;
        // Coinciding end points give color1 everywhere.
        if (len2 == 0) return;
        java.awt.geom.AffineTransform inv;
        try {
            inv = xform.createInverse();
        } catch (NoninvertibleTransformException e) {
            return;
        }
        // t = ((u - p1) . d) / |d|^2 with u = inv(x,y), which is linear in x and y.
        double ux = dx / len2, uy = dy / len2;
        dtdx = inv.getScaleX() * ux + inv.getShearY() * uy;
        dtdy = inv.getShearX() * ux + inv.getScaleY() * uy;
        t0 = (inv.getTranslateX() - p1.x) * ux + (inv.getTranslateY() - p1.y) * uy;
    }

    public void dispose() {
    }

    public ColorModel getColorModel() {
        return ColorModel.getRGBdefault();
    }

    public Raster getRaster(int x, int y, int w, int h) {
        WritableRaster raster = getColorModel().createCompatibleWritableRaster(w, h);
        int[] pixels = new int[w * h];
        for (int j = 0; j < h; j++) {
            for (int i = 0; i < w; i++) {
                // sample at the pixel centre
                double t = dtdx * (x + i + 0.5) + dtdy * (y + j + 0.5) + t0;
                pixels[j * w + i] = blend(position(t));
            }
        }
        raster.setDataElements(0, 0, w, h, pixels);
        return raster;
    }

    /**
     * Folds t into 0..1: clamped, or for a cyclic gradient reflected, so 1.25 gives 0.75 and
     * 2.25 gives 0.25.
     */
    double position(double t) {
        if (cyclic) {
            t = t % 2;
            if (t < 0) t += 2;
            return (t > 1) ? 2 - t : t;
        }
        if (t < 0) return 0;
        if (t > 1) return 1;
        return t;
    }

    int blend(double t) {
        int a = (int) Math.round(color1.getAlpha() + t * (color2.getAlpha() - color1.getAlpha()));
        int r = (int) Math.round(color1.getRed() + t * (color2.getRed() - color1.getRed()));
        int g = (int) Math.round(color1.getGreen() + t * (color2.getGreen() - color1.getGreen()));
        int b = (int) Math.round(color1.getBlue() + t * (color2.getBlue() - color1.getBlue()));
        return (a << 24) | (r << 16) | (g << 8) | b;
    }
}
