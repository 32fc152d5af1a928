/*
 * Tracks a rubber-band rectangle from a fixed anchor. resize turns a drag point into a
 * non-negative width and height plus the corner the anchor occupies, and drawSelf, getX and getY
 * turn that back into the upper-left corner. setXY restarts the box at a new anchor with zero
 * size. Visibility and the drawDisabled flag gate drawing, while setImageSelecting and reset
 * switch the image-selection mode together with visibility.
 */
package com.zalrador.primitives;

import com.zalrador.display.GeomPanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.util.Stack;

/*
 * A rubber-band rectangle. (x, y) is the anchor corner and originType
 * tells which corner of the box the anchor is.
 */
public class SelectionBox extends LabeledPrimitive {

	/**
	 * Shared instance used to report the class name through getClassName.
	 */
	public static SelectionBox classObject = new SelectionBox();
	 
  public static final int ORIGIN_UL = 0;
  public static final int ORIGIN_UR = 1;
  public static final int ORIGIN_LL = 2;
  public static final int ORIGIN_LR = 3;

  public int x;         
  public int y;         
  public int w;  		   
  public int h;         
  public int originType;

  public boolean drawDisabled = false;
  public boolean imageSelecting = false;

  public SelectionBox() {}

  public SelectionBox (GeomPanel gp, int start_x, int start_y) {
	super(gp);
    this.x = start_x;
	this.y = start_y;
	this.w = 0;
	this.h = 0;
	setColor(Color.red);
	setRecordable(false);
  }


  /**
   * Calls update before any check, then draws nothing for a zero-size, disabled or hidden box; a
   * box with only one zero dimension still draws, as a line.
   */
  public void drawSelf() {
    update();
    if (w==0 && h==0) return;
    if (drawDisabled) return;
    if (!isVisible()) return;

	Graphics2D g2 = gp.canvas.getOurGraphics();
	g2.setColor(getColor());
	g2.setStroke(BasicGraphics.thinSolidStroke);
	
	switch (originType) {
	  case ORIGIN_UL:
	    g2.drawRect(x, y, w, h);
		break;
	  case ORIGIN_UR:
	    g2.drawRect(x - w, y, w, h);
		break;
	  case ORIGIN_LL:
	    g2.drawRect(x, y - h, w, h);
		break;
	  case ORIGIN_LR:
	    g2.drawRect(x - w, y - h, w, h);
	}
  }


  /**
   * Keeps w and h non-negative by choosing the anchor corner from the signs of the offsets; for
   * anchor (10,10) and point (4,20), delX=-6 and delY=10 give w=6, h=10 and ORIGIN_UR, so getX
   * returns 4. A zero offset on one axis with a negative offset on the other falls to the last
   * branch.
   */
  public void resize(int x, int y) {
    int delX = x - this.x;
    int delY = y - this.y;
	
    if (delX >= 0 && delY >= 0) {
      this.w = x - this.x;
      this.h = y - this.y;
      originType = ORIGIN_UL;
	}
    else if (delX > 0 && delY < 0) {
      this.w = delX;
      this.h = -delY;
      originType = ORIGIN_LL;
    }	
    else if (delX < 0 && delY > 0) {
      this.w = -delX;
      this.h = delY;
      originType = ORIGIN_UR;
    }
    else {
      this.w = -delX;
      this.h = -delY;
      originType = ORIGIN_LR;
    }
  }

  /**
   * Returns the left edge for any anchor corner, subtracting w when the anchor lies on the right.
   */
  public int getX() {
    switch (originType) {
	  case ORIGIN_UL:  return x;
	  case ORIGIN_UR:  return x - w;
	  case ORIGIN_LL:  return x;
	  case ORIGIN_LR:  return x - w;
	  default: return x;
	}
  }

  /**
   * Returns the top edge, subtracting h when the anchor lies on the bottom.
   */
  public int getY() {
    switch (originType) {
	  case ORIGIN_UL:  return y;
	  case ORIGIN_UR:  return y;
	  case ORIGIN_LL:  return y - h;
	  case ORIGIN_LR:  return y - h;
	  default: return y;
	}
  }

  public int getWidth() { 
    return w; 
  }

  public int getHeight() { 
    return h;  
  }

  public void setXY (int x, int y) {
    this.x = x;
	this.y = y;
	this.w = 0;
	this.h = 0;
  }

  /**
   * Unlike drawSelf, needs both dimensions positive, so a flat box is never active.
   */
  public boolean isActive() {
    return (isVisible() && w > 0 && h > 0);
  }

  public Dimension getSize() {
    return new Dimension(w, h);
  }

  public void disableDraw() {
    drawDisabled = true;
  }

  public void enableDraw() {
    drawDisabled = false;
  }

  public void setImageSelecting() {
    imageSelecting = true;
    setVisible(true);
  }

  public void reset() {
    imageSelecting = false;
    setVisible(false);
  }
  
  public boolean isImageSelecting() {
    return imageSelecting;
  }

 public static String getClassName() {
	 		return classObject.getClass().getName();
	 	}
	 		
	 	
	 	public Stack getClassExprNames() {
	 		Stack names = super.getClassExprNames();
	 		names.push(name);
	 		return names;
	 	}

}
