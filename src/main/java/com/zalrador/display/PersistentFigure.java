/*
 * Holds one figure to be redrawn on a GeomPanel's canvas, and drawSelf paints it according to its
 * type code. The negative codes are drawn straight from the stored data: a shape passed through
 * BasicGraphics, a shape drawn as given, text at pixel coordinates, or text at virtual
 * coordinates. The positive codes hand the drawing to a primitive class, either from the stored
 * primitive or from the one or two complex points. Each constructor sets only the fields its type
 * reads. When selectType is 0, drawSelf turns on mouse-over select drawing for the duration of the
 * call.
 */
package com.zalrador.display;

import com.zalrador.primitives.BasicGraphics;
import com.zalrador.primitives.EllipGraphics;
import com.zalrador.primitives.LabeledPrimitive;
import com.zalrador.primitives.PrimArc;
import com.zalrador.primitives.PrimArcInterior;
import com.zalrador.primitives.PrimCircle;
import com.zalrador.primitives.PrimCircleInterior;
import com.zalrador.primitives.PrimGraphParametricFunction;
import com.zalrador.primitives.PrimGraphPolarFunction;
import com.zalrador.primitives.PrimGraphXYFunction;
import com.zalrador.primitives.PrimLine;
import com.zalrador.primitives.PrimPoint;
import com.zalrador.primitives.PrimPolygonInterior;
import com.zalrador.primitives.PrimPolygonalObject;
import com.zalrador.primitives.PrimRay;
import com.zalrador.primitives.PrimSegment;
import com.zalrador.primitives.VirtPoint;
import com.zalrador.transform.Complex;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;

class PersistentFigure {
        /**
         * The negative codes keep these kinds apart from the positive primitive codes handled in
         * drawSelf's switch.
         */
        final static int GENERIC_SHAPE = -1;
        final static int XFRMED_SHAPE = -2;
        final static int GENERIC_TEXT = -3;
        final static int VIRT_TEXT = -4;

        int type;
    /**
     * The value 0 makes drawSelf paint in mouse-over select mode; every other value paints
     * normally.
     */
    int selectType = 1;
        GeomPanel gp;
        Shape s;
        String str;
        java.awt.Font f;
        java.awt.Color c;
        Complex z1 = null;
        Complex z2 = null;
        Complex ztext = null;
    LabeledPrimitive lp;
    boolean selFlag = false;
    /**
     * A point is drawn super-selected only when this equals BasicGraphics.SUPER_SEL_OFFSET; the
     * default of -10 leaves plain or selected drawing to selFlag.
     */
    double superSelFlag = -10;

    public PersistentFigure (GeomPanel gp, int type, LabeledPrimitive lp, int selectType)
    {
      this.gp = gp;
      this.type = type;
      this.lp = lp;
      this.selectType = selectType;
    }

        public PersistentFigure (GeomPanel gp, int type, Complex z1, Complex z2)
    {
      this.gp = gp;
      this.type = type;
      this.z1 = z1;
      this.z2 = z2;
      this.selectType = 1;
    }

        public PersistentFigure (GeomPanel gp, int type, Complex z1, Complex z2,
                                                         int selectType)
    {
      this.gp = gp;
      this.type = type;
      this.z1 = z1;
      this.z2 = z2;
      this.selectType = selectType;
    }

    /**
     * Point figures use type 1, and drawSelf picks plain or selected point drawing from selFlag.
     */
    public PersistentFigure (GeomPanel gp, Complex z1, boolean selFlag)
    {
      this.gp = gp;
      this.type = 1;
      this.z1 = z1;
      this.selFlag = selFlag;
    }

    public PersistentFigure (GeomPanel gp, Complex z1)
    {
      this(gp, z1, false);
    }

    /**
     * A double as the third argument picks this overload over the boolean one, which sets the
     * super-selection value instead of selFlag.
     */
    public PersistentFigure (GeomPanel gp, Complex z1, double superSelFlag)
    {
        this.gp = gp;
        this.type = 1;
        this.z1 = z1;
        this.superSelFlag = superSelFlag;
    }

        public PersistentFigure (GeomPanel gp, Shape s)
    {
      this.gp = gp;
      this.type = GENERIC_SHAPE;
      this.s = s;
    }

        /**
         * The boolean is ignored; picking this overload alone makes the shape draw directly on the
         * canvas graphics instead of going through BasicGraphics.drawShapeInCanvas.
         */
        public PersistentFigure (GeomPanel gp, Shape s, boolean xfrmed)
        {
      this.gp = gp;
      this.type = XFRMED_SHAPE;
      this.s = s;
    }

        /**
         * The position is stored as a complex number and cut to whole pixels when drawn, so (12.7,
         * 40.2) draws at (12, 40).
         */
        public PersistentFigure (GeomPanel gp, String s, double x, double y,
                                                         Font f, Color c)
    {
      this.gp = gp;
      this.type = GENERIC_TEXT;
      this.f = f;
      this.c = c;
      this.str = s;
      ztext = new Complex(x, y);
    }

        /**
         * The position is kept in virtual coordinates in z1 and turned into a screen point on
         * every draw.
         */
        public PersistentFigure (GeomPanel gp, String s, Complex z,
                                                         Font f, Color c)
    {
      this.gp = gp;
      this.type = VIRT_TEXT;
      this.f = f;
      this.c = c;
      this.str = s;
      z1 = z;
    }

    public void drawSelf ()
    {
      if (selectType == 0)
        BasicGraphics.setMouseOverSelect(true);

      // In elliptic mode z1 and z2 are overwritten with their converted values, so the stored
      // points change on the first draw and later draws start from those values.
      if (gp.isEllip()) {
            if (z1 != null)
        z1 = EllipGraphics.makeInterior(z1);
          if (z2 != null)
            z2 = EllipGraphics.makeInterior(z2);
        }

      Graphics2D g2;

      switch (type) {
        case GENERIC_SHAPE:
          g2 = gp.canvas.getOurGraphics();
          BasicGraphics.drawShapeInCanvas(g2, gp, s);
          break;
        case XFRMED_SHAPE:
          g2 = gp.canvas.getOurGraphics();
          g2.draw(s);
          break;
        case GENERIC_TEXT:
          g2 = gp.canvas.getOurGraphics();
          g2.setColor(c);
          g2.setFont(f);
          FontRenderContext frc = g2.getFontRenderContext();
          // The layout is rebuilt on every draw; TextLayout throws IllegalArgumentException for an
          // empty string.
          TextLayout tl = new TextLayout(str, f, frc);
          int x = (int)ztext.real();
          int y = (int)ztext.imag();
          tl.draw(g2, x, y);
          break;
        case VIRT_TEXT:
          g2 = gp.canvas.getOurGraphics();
          g2.setColor(c);
          g2.setFont(f);
          FontRenderContext frc2 = g2.getFontRenderContext();
          TextLayout tl2 = new TextLayout(str, f, frc2);
          Point p = VirtPoint.makeFromVirt(gp, z1.real(), z1.imag());
          tl2.draw(g2, (int)p.getX(), (int)p.getY());
          break;
        case 1:
            if (superSelFlag == BasicGraphics.SUPER_SEL_OFFSET)
                    PrimPoint.drawSuperSelectedPoint(gp, z1);
        else if (selFlag)
          PrimPoint.drawSelectedPoint(gp, z1);
        else
          PrimPoint.drawPoint(gp, z1);
          break;
        // Codes 2 through 5 draw from the stored primitive when one is given and otherwise from
        // the points z1 and z2.
        case 2:
          if (lp != null)
              PrimCircle.drawSimpleSelectedCircle((PrimCircle)lp);
          else
          PrimCircle.drawSimpleSelectedCircle(gp, z1, z2);
          break;
        case 3:
          if (lp != null)
              PrimSegment.drawSimpleSelectedSegment((PrimSegment) lp);
          else
          PrimSegment.drawSimpleSelectedSegment(gp, z1, z2);
          break;
        case 4:
          if (lp != null)
              PrimLine.drawSimpleSelectedLine((PrimLine) lp);
          else
          PrimLine.drawSimpleSelectedLine(gp, z1, z2);
          break;
        case 5:
          if (lp != null)
              PrimRay.drawSimpleSelectedRay((PrimRay) lp);
          else
          PrimRay.drawSimpleSelectedRay(gp, z1, z2);
          break;
        // Codes 25 to 28 and 93 need a primitive; with lp null, nothing is drawn.
        case 25:
              if (lp != null)
                  PrimCircleInterior.drawSimpleSelectedBdy((PrimCircleInterior) lp);
          break;
        case 26:
              if (lp != null)
                  PrimPolygonInterior.drawSimpleSelectedBdy((PrimPolygonInterior) lp);
          break;
        case 27:
              if (lp != null)
                  PrimArc.drawSimpleSelectedArc((PrimArc)lp);
          break;

        case 28:
              if (lp != null)
                  PrimArcInterior.drawSimpleSelectedBdy((PrimArcInterior) lp);
          break;
        // A primitive of any kind other than the three graph types is skipped without drawing.
        case 91:
          if (lp == null) break;
          if (lp instanceof PrimGraphXYFunction)
              PrimGraphXYFunction.drawSimpleSelectedGraphFunction((PrimGraphXYFunction)lp);
          else if (lp instanceof PrimGraphPolarFunction)
              PrimGraphPolarFunction.drawSimpleSelectedGraphFunction((PrimGraphPolarFunction)lp);
          else if (lp instanceof PrimGraphParametricFunction)
              PrimGraphParametricFunction.drawSimpleSelectedGraphFunction((PrimGraphParametricFunction)lp);
          break;
        case 93:
              if (lp != null)
                  PrimPolygonalObject.drawSimpleSelectedPolyObject((PrimPolygonalObject)lp);
          break;
        default:
          break;
      }

      BasicGraphics.setMouseOverSelect(false);
    }
}
