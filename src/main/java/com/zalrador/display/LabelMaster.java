/*
 * Hands out automatic labels for new primitives, keeping one running index per kind: points,
 * lines, sliders, measures, areas, turtle actions and generic objects. An index is taken with the
 * kind's _index method and turned into text with the matching _label method. The backup and synch
 * methods move counters back or forward so labels follow undo and redo. pushLabelState and
 * popLabelState save and restore five counters around a nested context, which starts with cleared
 * counters.
 */
package com.zalrador.display;

import com.zalrador.measure.PrimSlider;
import com.zalrador.primitives.LabeledPrimitive;
import com.zalrador.primitives.PrimArc;
import com.zalrador.primitives.PrimCircle;
import com.zalrador.primitives.PrimGenericLinear;
import com.zalrador.primitives.PrimPoint;
import com.zalrador.primitives.TurtleMove;
import com.zalrador.primitives.TurtleTurn;

import java.util.Stack;
import java.util.Vector;

public class LabelMaster{                  

  
  // special visible label for primivies that are not really 
  // visible but must be traversed when normally prims are
  // not traversed.
  public final static String nonVisiblePrimLabel = "###@@@";
  
  String point_chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZ"; 
  String line_chars = "abcdefghijklmnopqrstuvwxyz";
  String measure_chars = "abcdefghijklmnopqrstuvwxyz";
  String slider_chars = "abcdefghijklmnopqrstuvwxyz";
  String area_chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
  String turtle_chars = "abcdefghijklmnopqrstuvwxyz";
  Stack labelStack = new Stack();
  
  int  point_index = 0;
  int  line_index = 0;
  int  area_index = 0;
  int  turtle_index = 0;
  int  slider_index = 0;
  /**
   * Starts at zero by Java's field default, like the explicitly set counters.
   */
  int  measure_index;
  int  generic_index = 0;
  
  
  /**
   * The alphabet size, 26, taken from the point characters; every letter-based label cycles on it.
   */
  double base;

  public LabelMaster() {
    base = point_chars.length();
  }
  
  /**
   * Gives the letter for index modulo 26, followed by the number of completed passes, which is
   * left out on the first pass. So 0 gives "A", 25 "Z", 26 "A1" and 53 "B2".
   */
  public String point_label(int index) {
    String rtn ="";
    rtn +=  point_chars.charAt(index % (int) base);

    int num = (int) Math.floor(  index / base );
    if (num == 0 ) 	return rtn;
    else { rtn += num; return rtn; }
  }


  /**
   * Post-increment: returns the current counter, then advances it.
   */
  public int  point_index() {
    int index = point_index;
    point_index++;
    return index;
  }
  
  /**
   * Returns the label the next point_index call would produce, without taking it.
   */
  public String current_point_label() {
    String rtn ="";
    rtn +=  point_chars.charAt(point_index % (int) base);

    int num = (int) Math.floor(  point_index / base );
    if (num == 0 ) 	return rtn;
    else { rtn += num; return rtn; }
  }

    
  /**
   * Steps back one so the last label is handed out again, without dropping below zero.
   */
  public void backupPointLabelIndex() {
    if(point_index > 0)
      point_index--;
  }

  public void moveupPointLabelIndex() {
    point_index++;
  }

  public String line_label(int index) {
    String rtn ="";
    rtn +=  line_chars.charAt(index % (int) base);
    int num = (int) Math.floor(  index / base );
    if (num == 0 ) 	return rtn;
    else { rtn += num; return rtn; }
  }

  public int  line_index() {
    int index = line_index;
    line_index++;
    return index;
  }

  public void backupLineLabelIndex() {
    if(line_index > 0)
      line_index--;
  }
  
  public String slider_label(int index) {
    String rtn ="";
    rtn +=  slider_chars.charAt(index % (int) base);
    int num = (int) Math.floor(  index / base );
    if (num == 0 ) 	return rtn;
    else { rtn += num; return rtn; }
  }

  public int  slider_index() {
    int index = slider_index;
    slider_index++;
    return index;
  }

  public void backupSliderLabelIndex() {
    if(slider_index > 0)
      slider_index--;
  }

  public String measure_label(int index) {
    String rtn = "";
    rtn +=  measure_chars.charAt(index % (int) base);
    int num = (int) Math.floor(  index / base );
    if (num == 0 ) 	return rtn;
    else { rtn += num; return rtn; }
  }
  

  public int  measure_index() {
    int index = measure_index;
    measure_index++;
    return index;
  }

  public void backupMeasureLabelIndex() {
    if(measure_index > 0)
      measure_index--;
  }


  /**
   * Like point labels but prefixed with an asterisk, so 27 gives "*B1".
   */
  public String area_label(int index) {
    String rtn = "";
    rtn = rtn + '*' + area_chars.charAt(index % (int) base);
    int num = (int) Math.floor(  index / base );
    if (num == 0 ) return rtn;
    else {
      rtn += num;
      return rtn;
    }
  }
  
  public int  area_index() {
    int index = area_index;
    area_index++;
    return index;
  }

  public void backupAreaLabelIndex() {
    if(area_index > 0)
      area_index--;
  }

/**
 * Lowercase letters with an asterisk prefix, so 0 gives "*a" and 26 gives "*a1".
 */
public String turtle_label(int index) {
    String rtn = "";
    rtn = rtn + '*' + turtle_chars.charAt(index % (int) base);
    int num = (int) Math.floor(  index / base );
    if (num == 0 ) return rtn;
    else {
      rtn += num;
      return rtn;
    }
  }
  
  public int  turtle_index() {
    int index = turtle_index;
    turtle_index++;
    return index;
  }

  public void backupTurtleLabelIndex() {
    if(turtle_index > 0)
      turtle_index--;
  }
 
 
  /**
   * An underscore and the index minus one, so 1 gives "_0" and 0 gives "_-1".
   */
  public String generic_label(int index) {
    return "_"+String.valueOf(index-1);
  }

  public int  generic_index() {
    int index = generic_index;
    generic_index++;
    return index;
  }


  public boolean isGenericLabel(String label) {
    return label.startsWith("_");
  }


  public static boolean isGeneric(String label) {
    return label.startsWith("_");
  }

  /**
   * Empty labels and labels beginning with the hidden marker count as not visible.
   */
  public static boolean isVisiblePrimLabel(String label) {
    return !"".equals(label) && !label.startsWith(nonVisiblePrimLabel);
  }

  /**
   * Visible and not starting with an underscore.
   */
  public static boolean isRegularLabel(String label) {
    return isVisiblePrimLabel(label) && !isGeneric(label);
  }

  /**
   * After a redo, moves the counter for the object's kind to just past its labelIndex, so the next
   * new object gets the following label. A labelIndex of -1, or an area or measure object, leaves
   * every counter alone.
   */
  public void synchRedoObjectToLabels(LabeledPrimitive lp) {
    
    if  ( lp instanceof PrimPoint) {
      int pointLabelIndex = lp.labelIndex;
      if (pointLabelIndex > -1) {
	point_index = pointLabelIndex+1;
      }
    }
    else if ( (lp instanceof PrimGenericLinear) ||
	      (lp instanceof PrimCircle) ||
	      (lp instanceof PrimArc) 
	      ) {
      int lineLabelIndex = lp.labelIndex;
      if (lineLabelIndex > -1) {
	line_index = lineLabelIndex+1;
      }
    }

    else if ((lp instanceof TurtleMove) ||
	     (lp instanceof TurtleTurn)) {
      int turtleActionLabelIndex = lp.labelIndex;
      if (turtleActionLabelIndex > -1) {
	turtle_index = turtleActionLabelIndex+1;
      }
    }

    else if (lp instanceof PrimSlider) {
      int sliderActionLabelIndex = lp.labelIndex;
      if (sliderActionLabelIndex > -1) {
	slider_index = sliderActionLabelIndex+1;
      }
    }

  }
  
  /**
   * After an undo, sets the counter back to the object's own labelIndex, so that label is the next
   * one handed out.
   */
  public void synchUndoObjectToLabels(LabeledPrimitive lp) {
    
    if  ( lp instanceof PrimPoint) {
      int pointLabelIndex = lp.labelIndex;
      if (pointLabelIndex > -1) {
	point_index = pointLabelIndex;
      }
    }
    else if ( (lp instanceof PrimGenericLinear) ||
	      (lp instanceof PrimCircle) ||
	      (lp instanceof PrimArc) 
	      ) {
      int lineLabelIndex = lp.labelIndex;
      if (lineLabelIndex > -1) {
	line_index = lineLabelIndex;
      }
    }
    else if ((lp instanceof TurtleMove) ||
	     (lp instanceof TurtleTurn)) {
      int turtleActionLabelIndex = lp.labelIndex;
      if (turtleActionLabelIndex > -1) {
	turtle_index = turtleActionLabelIndex;
      }
    }
    else if (lp instanceof PrimSlider) {
      int sliderActionLabelIndex = lp.labelIndex;
      if (sliderActionLabelIndex > -1) {
	slider_index = sliderActionLabelIndex;
      }
    }
    
  }

  /**
   * Resets only the point, line, area and generic counters; turtle, slider and measure counters
   * keep counting.
   */
  public void clear() {
    point_index = 0;
    line_index = 0;
    area_index = 0;
    generic_index = 0;
  }

  /**
   * Saves the point, line, area, turtle and generic counters in that order, then clears them for
   * the nested context.
   */
  public void pushLabelState() {
    Vector state = new Vector();
    Integer pointInt = new Integer(point_index);
    Integer lineInt = new Integer(line_index);
    Integer areaInt = new Integer(area_index);
    Integer turtleInt = new Integer(turtle_index);
    Integer genericInt = new Integer(generic_index);
    state.addElement(pointInt);
    state.addElement(lineInt);
    state.addElement(areaInt);
    state.addElement(turtleInt);
    state.addElement(genericInt);
    labelStack.push(state);
    clear();
  }
  public void popLabelState() {

    // An empty stack leaves every counter as it is.
    if (labelStack.empty()) return;
    Vector storedState = (Vector) labelStack.pop();
    // pushLabelState stores five indices
    if (storedState.size() != 5) return;
    Integer pointInt = (Integer) storedState.elementAt(0);
    Integer lineInt  = (Integer) storedState.elementAt(1);
    Integer areaInt  = (Integer) storedState.elementAt(2);
    Integer turtleInt  = (Integer) storedState.elementAt(3);
    Integer genericInt  = (Integer) storedState.elementAt(4);
    point_index = pointInt.intValue();
    line_index = lineInt.intValue();
    area_index = areaInt.intValue();
    turtle_index = turtleInt.intValue();
    generic_index = genericInt.intValue();
  }


}
