package com.zalrador.display;

import java.awt.BasicStroke;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;

/**
 * The <code>ControlPointsStroke</code> is an implementation of the
 * <code>Stroke</code> interface. This class produces outlines of shapes
 * with with control points emphasized by small squared areas. 
 * <blockquote><pre>
 *       Stroke stroke = new ControlPointsStroke(10);
 *	 g = (Graphics2D)g;
 *	 g.setStroke(stroke);
 *	 g.draw(currentArcPath);
 * </pre></blockquote>
 * @see Stroke
 */
 
 public class ControlPointsStroke implements Stroke {

    /**
     * Half the side of each marker square: radius 3 draws a 6 by 6 square centred on the point.
     */
    float radius;
 
     /**
      * Constructs a new <code>ControlPointsStroke</code>
      * with the specified attributes.
      *
      * @param radius the radius in pixels of the square boxes 
      * in the outline of the shape
      */
    public ControlPointsStroke(float radius) {
       this.radius = radius;
    }

    /**
     * Returns the outline of of <code>Shape</code>
     * modified with emphasized control points as specified by this
     * stroke.
     * @param s the <code>Shape</code> to create the stroked 
     * <code>Shape</code> from
     * @return the stroked outline of of <code>Shape</code>.
     */
     
    public Shape createStrokedShape(Shape s) {
	    // The shape's own outline, stroked 1 unit wide. The marker squares are added to it as
	    // extra closed subpaths.
	    GeneralPath outline = new GeneralPath(	
		    new BasicStroke(1).createStrokedShape(s));
	    // Six floats hold the most any segment returns: a cubic's two control points and its end
	    // point.
	    float[] coords = new float[6];
	    PathIterator pi = s.getPathIterator(null);
	    while (!pi.isDone()) {
		    int type = pi.currentSegment(coords);
		    Shape figure = null;
		    Shape figure2 = null;
		    Shape figure3 = null;
		    switch (type) {
		    case PathIterator.SEG_MOVETO:
    			markPoint(outline, coords[0], coords[1]);
			break;
		    case PathIterator.SEG_LINETO:
			markPoint(outline, coords[0], coords[1]);
			break;
		    case PathIterator.SEG_QUADTO:
			// A quadratic gives its control point in coords 0-1 and its end point in 2-3, and both
			// are marked. A close segment carries no point, so nothing is marked for it.
			markPoint(outline, coords[2], coords[3]);
			markPoint(outline, coords[0], coords[1]);
			break;
		    case PathIterator.SEG_CUBICTO:
			markPoint(outline, coords[4], coords[5]);
			markPoint(outline, coords[2], coords[3]);
			markPoint(outline, coords[0], coords[1]);
			break;
		    case PathIterator.SEG_CLOSE:
			break;
		    }
		    pi.next();
	}
	return outline;
   }

    void markPoint(GeneralPath gp, float x, float y) {
	gp.moveTo(x - radius, y - radius);
	gp.lineTo(x + radius, y - radius);
	gp.lineTo(x + radius, y + radius);
	gp.lineTo(x - radius, y + radius);
	gp.closePath();
   }
}
