package com.zalrador.primitives;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;

import javax.swing.text.BadLocationException;
import javax.swing.text.GlyphView;
import javax.swing.text.Position;
import javax.swing.text.TabExpander;

/**
 * MyGlyphPainter delegates the view work to the jdk's
 * GlyphPainter, and shifts the painted glyphs by the
 * vertical offset of the TextBoxLabelView.
 */

class MyGlyphPainter extends GlyphView.GlyphPainter
{

  GlyphView.GlyphPainter jdkpainter;
  TextBoxLabelView tbview;

  public MyGlyphPainter(TextBoxLabelView tbview)
  {
    this.tbview = tbview;
    tbview.validatePainter ();
    // The view's painter is fetched once. Later painter changes on the view are not picked up.
    jdkpainter = tbview.getGlyphPainter ();
  }


  /** height
   * getHeight() returns the height of the jdk painter.
   */
  public float getHeight (GlyphView v) {return jdkpainter.getHeight (v);}

  /** baseline  and descent
   * getAscent() and getDescent() return the ascent and
   * descent of the jdk painter.
   */
  public float getAscent (GlyphView v) { return jdkpainter.getAscent (v);}
  public float getDescent (GlyphView v) {return jdkpainter.getDescent (v);}

  /**
   * span, bounded position, model to view all are assumed to be
   * none of our business...jdk does it fine in all three instances
   */
  public float getSpan (GlyphView v,
			int p0, int p1,
			TabExpander e, float x)
  { return jdkpainter.getSpan (v, p0, p1, e, x);}

  public int getBoundedPosition (GlyphView v, int p0, float x, float len)
  {return jdkpainter.getBoundedPosition (v, p0, x, len);}

  /**
   * Hit testing and position mapping get the unshifted allocation, unlike paint.
   */
  public Shape modelToView (GlyphView v, int pos, Position.Bias bias,
												Shape a)
			throws BadLocationException {
    return jdkpainter.modelToView (v, pos, bias, a);
  }
  public int viewToModel (GlyphView v, float x, float y, Shape a,
			  Position.Bias[] biasReturn)
  {return jdkpainter.viewToModel (v, x, y, a, biasReturn);}


  /**
   * The paint method places the glyphs at the view's vertical
   * offset and lets the jdk painter draw them.
   */
   public void paint (GlyphView v, Graphics g, Shape a, int p0, int p1)
   {

     // Only TextBoxLabelView instances may use this painter. Any other GlyphView throws
     // ClassCastException.
     TextBoxLabelView tbv = (TextBoxLabelView) v;

     //basic definitions
     Graphics2D g2 = (Graphics2D) g;
     getDescent (tbv);


     // A non-rectangular allocation is replaced by its bounding box.
     Rectangle alloc  = (a instanceof Rectangle) ? (Rectangle) a :
			a.getBounds ();

     //shift the allocation by the vertical offset
     //and pass it to the jdkpainter
     int x = alloc.x;
     // The cast truncates the offset toward zero, so 2.7 becomes 2 and -2.7 becomes -2. Only y
     // moves; x, width and height are kept.
     int y = alloc.y + (int) tbv.getVerticalOffset();
     jdkpainter.paint (v, g, new Rectangle (x, y, alloc.width, alloc.height), p0,p1 );

   }


}
