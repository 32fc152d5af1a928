/*
 * Shows a small rounded text box over a GeomCanvas, either describing a LabeledPrimitive or
 * holding a single message. showInfoOn or showMessage fills linesOfText, sizes the box with
 * calculateWidthHeight and places it, and drawSelf paints it with the canvas graphics. hideSelf
 * only clears isVisible, and drawSelf does not check that flag. The font metrics are fetched
 * lazily by the two show methods, so calculateWidthHeight and drawSelf rely on one of them having
 * run first.
 */
package com.zalrador.display;

import com.zalrador.primitives.LabeledPrimitive;
import com.zalrador.primitives.PrimGraphFunction;
import com.zalrador.primitives.WebLink;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.Enumeration;
import java.util.Vector;

public class InfoBlurb {
  public static Font default_font = DialogManager.getFont("InfoBlurbFont");
  public static int WINDOW_OFFSET = 10;
  public FontMetrics fm = null;
  public GeomCanvas canvas;

  public boolean isVisible =false;
  public Vector linesOfText = new Vector();
  public int blurb_x,blurb_y;
  public int width,height;

  public InfoBlurb(GeomCanvas canvas) {
    this.canvas = canvas;
  }  


  /**
   * A WebLink opens its link instead, and nothing about the box changes. Otherwise the box starts
   * at x unless it would run past the canvas right edge. In that case it is pulled left to end
   * WINDOW_OFFSET short of that edge, but not left of the canvas. With canvas x 0, width 400, box
   * width 120 and x 350, the sum 470 exceeds 400, so blurb_x becomes 400-120-10 = 270.
   */
  public void showInfoOn(LabeledPrimitive lp,int x,int y) {
    if (lp == null) return;
    
    if (lp instanceof WebLink) {
      ((WebLink)lp).surfLink();
      return;
    }   
    if (fm == null) fm = canvas.getFontMetrics(default_font);

    isVisible = true;
    getLinesOfInfoFor(lp);
    calculateWidthHeight();
    int canvasW = canvas.getSize().width;
    int canvasX = canvas.getLocation().x;
    if ((x+ width) > (canvasX+canvasW)) {
      blurb_x = canvasX+canvasW-width - WINDOW_OFFSET;
      if (blurb_x < canvasX) blurb_x = canvasX;
    }
    else blurb_x = x;
    blurb_y = y;
  }

  /**
   * Uses the same placement as showInfoOn, with the given string as the only line.
   */
  public void showMessage(String infoStr,int x,int y) {
    if (fm == null) fm = canvas.getFontMetrics(default_font);
    isVisible = true;
    linesOfText.removeAllElements();
    linesOfText.addElement( infoStr );
    calculateWidthHeight();
    int canvasW = canvas.getSize().width;
    int canvasX = canvas.getLocation().x;
    if ((x+ width) > (canvasX+canvasW)) {
      blurb_x = canvasX+canvasW-width - WINDOW_OFFSET;
      if (blurb_x < canvasX) blurb_x = canvasX;
    }
    else blurb_x = x;
    blurb_y = y;
  }


  public void hideSelf() {
    isVisible = false;
  }

  public void drawSelf() {
    int text_x = blurb_x;
    int text_y = blurb_y;
    Graphics g = canvas.getOurGraphics();
    g.setFont(default_font);
    g.setColor(Color.white);
    g.fillRoundRect(blurb_x,blurb_y,width,height,5,5);
    g.setColor(Color.red);
    g.drawRoundRect(blurb_x,blurb_y,width,height,5,5);
    g.setColor(LabeledPrimitive.DEFAULT_OBJECT_COLOR);
    for (Enumeration e = linesOfText.elements();e.hasMoreElements();) {
      String s = (String) e.nextElement();
      // The baseline sits one line height below the current top, so the first line's text falls
      // inside the box that starts at blurb_y.
      g.drawString(s,text_x,text_y+fm.getHeight());
      text_y += fm.getHeight();
    }
    g.setColor(LabeledPrimitive.DEFAULT_OBJECT_COLOR);
  }
  
  
  /**
   * Height is the line count times the font line height, and width is the widest line, so three
   * lines at height 14 give 42. An empty list yields a 0 by 0 box.
   */
  public void calculateWidthHeight() {

    width = 0;
    height = linesOfText.size()*fm.getHeight();
    
    for (Enumeration e = linesOfText.elements();e.hasMoreElements();) {
      String str = (String) e.nextElement();

       if (fm.stringWidth(str)>width) width = fm.stringWidth(str);
    }
 
    
  }

  /**
   * A PrimGraphFunction gets just its own info string. Any other primitive gets a line naming it
   * and listing its parents' labels, then a line listing its children that are not removed, then
   * optional traced and animated lines. Trailing commas are trimmed before each closing brace, so
   * having no parents gives "{}".
   */
  public void getLinesOfInfoFor(LabeledPrimitive lp) {
    linesOfText.removeAllElements();
    if (lp == null) return;

    // special case for function primitive
    if (lp instanceof PrimGraphFunction) {
       linesOfText.addElement(((PrimGraphFunction)lp).getInfoString());
       return;
    }

    String parentStr = DialogManager.getDialogString("InfoBlurbObject") + "(" + lp.name() + " " +lp.getLabelString() + ") " + DialogManager.getDialogString("InfoBlurbHasParents") + " {";
    int i;
    LabeledPrimitive parent;
     for (i=0;i<lp.getNumParents();i++) {
      parent = lp.getParent(i);
      parentStr  = parentStr + parent.getLabelString() + ",";
    }

    if (parentStr.endsWith(","))
      parentStr = parentStr.substring(0,parentStr.length()-1);
    linesOfText.addElement(parentStr+"}");

    String childrenStr = "  " + DialogManager.getDialogString("InfoBlurbAndChildren") + " {";
    LabeledPrimitive child;
    for (i=0;i<lp.getNumChildren();i++) {
      child = lp.getChild(i);
      if (!child.isRemoved())
        childrenStr = childrenStr + child.getLabelString() + ",";
    }
    
    if (childrenStr.lastIndexOf(',') > 0)
      childrenStr = childrenStr.substring(0,childrenStr.lastIndexOf(','));
    linesOfText.addElement(childrenStr+"}");

    if (lp.isTracing()) {
      String traceStr = DialogManager.getDialogString("InfoBlurbTraced");
      linesOfText.addElement(traceStr);
    }

    if (lp.isAnimating()) {
      String animateStr = DialogManager.getDialogString("InfoBlurbAnim");
      linesOfText.addElement(animateStr);
    }

  }
  
  /**
   * True for any label that does not start with an underscore.
   */
  public boolean isGeomPrimLabel(String label) {
    if (!LabelMaster.isGeneric(label))
      return true;

    return false;
  }


}
