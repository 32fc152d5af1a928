/*
 * Keeps a number inside the range [minVal, maxVal] and draws it as a line segment with a knob that
 * can be dragged or animated. The slider's centre is stored in virtual coordinates. The segment's
 * virtual length comes from panelSliderLength pixels scaled by the panel's virtual extent, so the
 * bar keeps its pixel length when the view is zoomed. update() turns the value into a fraction and
 * places knobZpt. drawSelf calls update() first, and the knob hit test and rubber-band test only
 * work after knobZpt has been set there. Animation moves the value with incValue/decValue and
 * reverses direction at the ends of the range. The static evaluate and construct methods build
 * sliders from a parsed expression or through the properties dialog.
 */
package com.zalrador.measure;

import com.zalrador.display.ConstructManager;
import com.zalrador.display.DialogManager;
import com.zalrador.display.GeomPanel;
import com.zalrador.display.PropertiesDialog;
import com.zalrador.display.propertyPanels.PropertyData;
import com.zalrador.display.propertyPanels.PropertySliderData;
import com.zalrador.parser.ASTExprSeqNode;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.SimpleNode;
import com.zalrador.parserMath.SimpleMath;
import com.zalrador.primitives.AnimPrimData;
import com.zalrador.primitives.EuclGraphics;
import com.zalrador.primitives.GeomMath;
import com.zalrador.primitives.PrimLabel;
import com.zalrador.primitives.ParamSet;
import com.zalrador.primitives.VirtPoint;
import com.zalrador.transform.Complex;

import java.awt.BasicStroke;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;
import java.util.Stack;
import java.util.Vector;

public class PrimSlider extends PrimMeasure {
  
  /**
   * Shared instance whose class name getClassName reports.
   */
  public static PrimSlider classObject = new PrimSlider();
  public static String name = "slidermeasure";
  public static String calculatorDisplayName = "slider";
  /**
   * Counts clock ticks since the last discrete animation step; it is reset by startAnimation and
   * after each step.
   */
  public int timerCount = 0;
  
  // property dialog values
  public double minVal = -10.0;
  public double maxVal = 10.0;
  public double stepVal = 1.0;
  public double animSpeed = 1.0;
  
  public double sliderPos = 0.5; // position relative to endpoints
  public int panelSliderLength = 100; // number of pixels for slider, vertical or horizontal
  public int orientation = HORIZ;
  /**
   * HORIZ and VERT are the orientation codes. SEL_DELTA is the pixel half-width of the hit band
   * around the bar. KNOB_DELTA is added to the stroke width to get the knob radius. VAL_DELTA is
   * the pixel gap between the knob and its value text.
   */
  public static final int HORIZ = 0, VERT = 1,
              INT_INC = 1, SEL_DELTA = 4,
              KNOB_DELTA = 2, VAL_DELTA = 5;
  public static final double DOUBLE_INC = 0.05;
  /**
   * Recomputed on every drawSelf and read by drawLabel to offset the text.
   */
  public int knobRadius = 5;
  /**
   * Stays null until update() runs; while it is null, knob hits and rubber-band selection both
   * report a miss.
   */
  public Complex knobZpt; // center where to draw
  public boolean speedChangeContinuous = true;
  
  
  public PrimSlider() {
    super();
  }
  
  public PrimSlider(GeomPanel gp) {
    super(gp, gp.panel_size/2, (3*gp.panel_size)/4, false);
    orientation = HORIZ;
    setLabelVisible(true);
  }
  
  public PrimSlider(GeomPanel gp, int x, int y, int orient) {
    super(gp, x, y, false);
    orientation = orient;
    setLabelVisible(true);
  }
  
  public PrimSlider(GeomPanel gp, double vx, double vy, int orient) {
    super(gp, vx, vy, false);
    orientation = orient;
    setLabelVisible(true);
  }
  
  // point location is in the center of the slider length
  public int distanceFrom(int x, int y) {
    // 1000 serves as the "not near" distance and 0 as a hit.
    if (!hasBeenInitted) return 1000;
    // if inside knob, abort
    if (distanceFromKnob(x, y) < 1) return 1000;
    Point pos = positionPt.convertToPanelCoords(gp);
    // Half the bar's pixel length. With a length of 100, a horizontal bar accepts x within 50
    // pixels of the centre and y within SEL_DELTA (4) pixels.
    int sliderDelta = (int) ((double)panelSliderLength/2.0);
    if (orientation == HORIZ) {
      if (pos.x - sliderDelta <= x && x <= pos.x + sliderDelta &&
            pos.y - SEL_DELTA <= y && y <= pos.y + SEL_DELTA)
        return 0;
    } else {
        if (pos.x - SEL_DELTA <= x && x <= pos.x + SEL_DELTA &&
          pos.y - sliderDelta <= y && y <= pos.y + sliderDelta)
        return 0;
      }
    return 1000;
  }
  
  public int distanceFromKnob(int x, int y) {
    if (!hasBeenInitted || knobZpt == null) return 1000;
    // The click is converted to virtual coordinates because the knob shape is tested with virtual
    // x and y.
    VirtPoint pt = VirtPoint.makeFromPanel(gp,x,y);
    BasicStroke stroke = (BasicStroke) getStroke();
    int lineW = (int) stroke.getLineWidth();
    // Same radius formula that drawSelf uses, so the clickable knob matches the drawn one.
    int ptRadius = lineW + KNOB_DELTA;
    Shape knobShape = EuclGraphics.getPointShape(knobZpt, gp, ptRadius);
    if (knobShape.contains(pt.x, pt.y)) {
      return 0;
    } else
      return 1000;
  }
  
  // get bounding rect for position in current window
  public Rectangle getBBox() {
    BasicStroke stroke = (BasicStroke) getStroke();
    int lineW = (int) stroke.getLineWidth();
    int lineDel = (int) ((double) lineW/2.0);
    Point pos = positionPt.convertToPanelCoords(gp);
    int sliderDelta = (int) ((double)panelSliderLength/2.0);
    Rectangle sliderBox;
    if (orientation == HORIZ) {
      // The box spans the full pixel length along the bar and the stroke width plus one pixel on
      // each side across it. A width of 3 gives lineDel 1 and a box 5 pixels tall starting at
      // pos.y-2.
      sliderBox = new Rectangle(pos.x-sliderDelta, pos.y-lineDel-1, panelSliderLength, lineW+2);
    } else {
      sliderBox = new Rectangle(pos.x-lineDel-1, pos.y-sliderDelta, lineW+2, panelSliderLength);
    }
    return sliderBox;
  }
  
  public boolean isInRect(int x, int y, int w, int h) {
    if (!hasBeenInitted || knobZpt == null) return false;
    Rectangle sliderBox = getBBox();
    Rectangle selBox = new Rectangle(x, y, w, h);
    // The slider is caught only when its whole bar box lies inside the selection rectangle.
    return (selBox.contains(sliderBox));
  }
  
  public void update() {
    double curVal = getDoubleValue();
    // Fraction of the range. For range -10..10 and value 5: (5+10)/20 = 0.75. Clamping keeps the
    // knob on the segment.
    sliderPos = (curVal - minVal) / (maxVal - minVal); // relative position
    if (sliderPos > 1.0) sliderPos = 1.0;
    else if (sliderPos < 0.0) sliderPos = 0.0;
    // Converts the pixel length to virtual units. For example, 100 pixels on a 500-pixel panel
    // showing an x span of 20 gives delW = 4.
    double delW = ((double)panelSliderLength / (double) gp.panel_size)*(gp.xmax - gp.xmin);
    double delH = ((double)panelSliderLength / (double) gp.panel_size)*(gp.ymax - gp.ymin);
    if (orientation == HORIZ) {
      knobZpt = new Complex(((double)positionPt.x)-delW/2.0+sliderPos*delW,
                            positionPt.y);
    } else {
      // In vertical mode the minimum lies at the lower virtual y end, matching getEnd1.
      knobZpt = new Complex(positionPt.x,
                            ((double)positionPt.y)-delH/2.0 + sliderPos * delH);
    }
  } // update()
  
  public void drawSelf() {
    if (!hasBeenInitted) return;
    // Run first so knobZpt reflects the current value and the current view before anything is
    // drawn or hit-tested.
    update();
    // text is drawn through the label only
    setTextVisible(false);
	Graphics2D g2 = gp.canvas.getOurGraphics();
    positionPt.convertToPanelCoords(gp);
    double delW = ((double)panelSliderLength / (double) gp.panel_size)*(gp.xmax - gp.xmin);
    double delH = ((double)panelSliderLength / (double) gp.panel_size)*(gp.ymax - gp.ymin);
    g2.setColor(getColor());
    
    int selectFlag;
    if (isSelected()) {
      selectFlag = EuclGraphics.SELECTED;
    } else
      selectFlag = EuclGraphics.UNSELECTED;
    Complex zp1, zp2;
    if (orientation == HORIZ) {
      zp1 = new Complex(((double)positionPt.x)-delW/2.0,
                        positionPt.y);
      zp2 = new Complex(((double)positionPt.x)+delW/2.0,
                        positionPt.y);
    } else {
      zp1 = new Complex(positionPt.x, ((double)positionPt.y) - delH/2.0);
      zp2 = new Complex(positionPt.x, ((double)positionPt.y) + delH/2.0);
    }
     // draw the slider line
    Stroke curStroke = g2.getStroke();
    Paint curPaint = g2.getPaint();
    EuclGraphics.auxDrawLinearFromParams(zp1, zp2, gp, getStroke(), getPaint(),
                                         selectFlag, EuclGraphics.SEGMENT);
    g2.setStroke(curStroke);
    g2.setPaint(curPaint);
           
    // draw the knob
    BasicStroke stroke = (BasicStroke) getStroke();
    int lineW = (int) stroke.getLineWidth();
    // For example, a stroke width of 3 gives a knob radius of 5.
    knobRadius = lineW + KNOB_DELTA; // linew + 2 pixels
    EuclGraphics.auxDrawPointFromParams(knobZpt, gp, knobRadius, selectFlag);
    
    if (isLabelVisible()) {
    	drawLabel();
    }
  }
  
  // the label is the name and value beside the knob
  public void drawLabel() {
    // The "name = " prefix appears only when the name is visible; the value text always follows.
    String nameStr = isNameVisible() ? PrimLabel.convertFromGrammarRep(getNameString()) + " = " : "";
    drawMeasureText(new VirtPoint(knobZpt), knobRadius, nameStr + measureString());
  }
  
  public void drawMeasureText(VirtPoint vpos, int ptRadius, String valStr) {
    Point valPos = vpos.convertToPanelCoords(gp);
    // Text offset from the knob centre. A knob radius of 5 gives 2 + 5 = 7 pixels.
    int valDel = (int) (ptRadius/2.0) + VAL_DELTA;
	Graphics2D g2 = gp.canvas.getOurGraphics();
	FontMetrics fmVal = gp.canvas.getFontMetrics(getPrimFont());
    int valWidth = (int) (fmVal.stringWidth(valStr)/2.0);
    g2.setColor(getColor());
    if (orientation == HORIZ) {
      // Horizontal bar: the text is centred on the knob and raised by the offset plus one font
      // height. Vertical bar: the text starts to the right of the knob with its baseline at the
      // knob's y.
      valPos.setLocation(valPos.x, valPos.y-valDel);
      g2.drawString(valStr, valPos.x-valWidth, valPos.y - fmVal.getHeight());
    } else {
        valPos.setLocation(valPos.x+valDel, valPos.y);
        g2.drawString(valStr, valPos.x, valPos.y);
    }
  }
  
  public void startAnimation() {
    super.startAnimation();
    // Restarting the count makes the first discrete step wait a full interval.
    timerCount = 0;
    if (getDoubleValue() < minVal) {
      setDoubleValue((minVal + maxVal) / 2.0);
    }
    else if (getDoubleValue() > maxVal) {
      setDoubleValue((minVal + maxVal) / 2.0);
    }
  }
  
  public void updateAnimation(AnimPrimData data) {
    if (!isAnimating()) return;
    if (speedChangeContinuous) 
      updateContinuousAnimation(data);
    else
       updateDiscreteAnimation(data);
  }
  
  public void updateDiscreteAnimation(AnimPrimData data) {
   double timerInterval = 0.02; // clock interval in 1/50th s
   double myTimeInterval = 1.0/data.getSpeed();// num seconds between motions
   // Ticks between steps. At speed 2, 1/2 s divided by 0.02 s gives 25 ticks. Speeds above 50
   // clamp to one tick, so the slider steps on every call.
   double numClockCycles = myTimeInterval / timerInterval;
   if (numClockCycles < 1) numClockCycles = 1;
   int numCycles = (int) numClockCycles;
   timerCount++;
   int direction;
   if (timerCount < numCycles) return; // no animation step
   direction = data.getDirection();
   // Direction 0 moves toward maxVal; any other direction moves toward minVal.
   if (direction == 0) 
     incValue(stepVal, data);
   else
    decValue(stepVal, data);
   update();
   timerCount = 0; // reset for next step
  }
  
  public void updateContinuousAnimation(AnimPrimData data) {
   double timerInterval = 0.02; // clock interval in 1/50th s
   double myTimeInterval = 1.0/data.getSpeed();// num seconds between motions
   double numClockCycles = myTimeInterval / timerInterval;
   if (numClockCycles < 1.0) numClockCycles = 1;
   int numCycles = (int) numClockCycles;
   // Spreads one step over the interval's ticks. With stepVal 1 at speed 2 (25 ticks), the value
   // moves 0.04 per tick and covers a whole step per half second, as the discrete mode does.
   double stepDelta = stepVal / numCycles;
   int direction = data.getDirection();
   if (direction == 0) 
     incValue(stepDelta, data);
   else
    decValue(stepDelta,data);
  update();
 } 
  
  /**
   * Returns a snapshot of the current value, so resetting the animation restores it.
   */
  public ParamSet getAnimationResetParams() {
    return getParams();
  }
  
  /**
   *  Accessors
   */
  public String getLabelString() {
    // An explicit label wins; otherwise the name is generated from labelIndex by the panel's label
    // master.
    if (label != null) {
      return label.getString();
    } else {
      return gp.labelMaster.slider_label(labelIndex);
    }
  }
  
  public void setLabelIndex() {
    labelIndex = gp.labelMaster.slider_index();
  }
  
  public String measureString() {
    return userPrecisionForm(value.val);
  }
  
  public String measureExprString() {
    return calculatorDisplayName + "(" + getLabelString() + ")";
  }
  
  public String measureCalculatorString() {
    return getLabelString();
  }
  
  public String measureValString() {
    return measureString();
  }
  
  public String getNameString() {
    return getLabelString();
  }
  
  public String getVisibleNameString() {
    if (isNameVisible())
      return getNameString();
    else
      return "";
  }

  public void setNameString(String str) {
    setLabelString(str);
  }

  public String getPopupMenuString() {
    return getLocaleStr("PrimSliderSimple");
  }

  public String userFriendlyString() {
    return getLocaleStr("PrimSliderUser") + getNameString() + "\n";
  }

  public String toBaseString() {
    String str = "";
    // Gives slidermeasure(x, y, orientation), the three-argument form that evaluate accepts.
    str += name + "(" + positionPt.getX() + ", " +
                      positionPt.getY() + ", " +
                      orientation + ")";
    return str;
  }
  
  public String attributeString() {
    String str = "";
    // Saves speed, range, step, motion mode and current value as a setsliderdata call, ahead of
    // the inherited attributes.
    str += " setsliderdata(" + primtype() + "(" + primID + ")," +
            animSpeed + ", " + minVal + ", " + maxVal + ", "
            + stepVal + ", " +
            speedChangeContinuous + ", " + getDoubleValue() + ");\n";
    return str + super.attributeString();
  }
  
  public String name() {
    return name;
  }
  
  
  /**
   * Sets the value from the point on the slider nearest
   * to the panel point (x,y).
   */
  public void dragKnobTo(int x, int y) {
        VirtPoint vpt = VirtPoint.makeFromPanel(gp, x, y);
        VirtPoint vp1 = new VirtPoint(getEnd1());
        VirtPoint vp2 = new VirtPoint(getEnd2());
        // The drag point is projected onto the segment. If it lands a quarter of the way from end1
        // on range -10..10, frac is 0.25 and the value becomes -5.
        VirtPoint sliderPt = GeomMath.nearestPtOnSegment(vpt, vp1, vp2);
        double frac = GeomMath.distance(gp, sliderPt, vp1) / 
                      GeomMath.distance(gp, vp2, vp1);
        setDoubleValue(minVal + frac * (maxVal-minVal));
  }
  
  public Complex getEnd1() {
    double delW = ((double)panelSliderLength / (double) gp.panel_size)*(gp.xmax - gp.xmin);
    double delH = ((double)panelSliderLength / (double) gp.panel_size)*(gp.ymax - gp.ymin);
    if (orientation == HORIZ) {
        return new Complex(((double)positionPt.x)-delW/2.0,
                          positionPt.y);
    } else {
        return new Complex(positionPt.x,
                            ((double)positionPt.y) - delH/2.0);
    }
  }
  
  public Complex getEnd2() {
    double delW = ((double)panelSliderLength / (double) gp.panel_size)*(gp.xmax - gp.xmin);
    double delH = ((double)panelSliderLength / (double) gp.panel_size)*(gp.ymax - gp.ymin);
    if (orientation == HORIZ) {
        return new Complex(((double)positionPt.x)+delW/2.0,
                          positionPt.y);
    } else {
        return new Complex(positionPt.x,
                            ((double)positionPt.y) + delH/2.0);
    }
  }
  
  public boolean okayToShowCursorTextInfoAt(int x, int y) {
    // Cursor text is suppressed only while this slider is the panel's current slider.
    return (gp.slider == null || gp.slider != this);
  }
  
  // Accessors
  public void setDoubleValue(double x) {
    value.val = new Double(x);
  }
  
  public void setDoubleValue(Double valClass) {
    value.val = valClass;
  }
  
  public double getDoubleValue() {
    if (value != null) {
      // Reading the value clamps the stored value into the range as a side effect, so narrowing
      // the range moves the value too. With no value object, the value is derived from sliderPos
      // instead.
      if (value.val < minVal) 
          value.val = new Double(minVal);
      else if (value.val > maxVal) 
        value.val = new Double(maxVal);
      return value.val.doubleValue();
    } else
	return minVal + (sliderPos * (maxVal - minVal));
  }
  
  public void incValue(double inc, AnimPrimData data) {
      double val = value.val.doubleValue();
      // If a step would pass maxVal, the value stays put and only the direction flips. From 9.5
      // with step 1 and max 10, the value remains 9.5 and the slider starts back down.
      if ((val + inc) > maxVal) {
          data.switchDirection();
      } else
          setDoubleValue(val + inc);
  }
  
  public void decValue(double dec, AnimPrimData data) {
      double val = value.val.doubleValue();
      // Mirror of incValue at the lower end: the value stays and the direction flips instead of
      // going below minVal.
      if ((val - dec) < minVal) {
          data.switchDirection();
      } else
          setDoubleValue(val - dec);
  }
  
  public ParamSet getParams() {
      // The snapshot carries the value and this slider; setFromParamSet reads the value back from
      // p1.
      ParamSet pset = new ParamSet(value.val);
      pset.lp = this;
      return pset;
  }

  public void setFromParamSet(ParamSet params) {
    if (params == null || params.p1 == null)
      return;
    setDoubleValue((Double) params.p1);
  }

  public void setOrientation(int o) {
    orientation = o;
  }

  public int getLength() {
      return panelSliderLength;
  }
  
  public void setLength(int l) {
      panelSliderLength = l;
  }
  
  public void setLengthForPrim(String lengthStr) {
    // Evaluates the expression; a result of zero or less leaves the length unchanged.
    int l= SimpleMath.integerVal(gp.getEvaluator().evaluate(lengthStr));
    if (l > 0) 
        setLength(l);
  }

  public boolean isHorizontal() {
    return (orientation == HORIZ);
  }
  
  public int getOrientation() {
    return orientation;
  }
  
  public void setContinuous(boolean val) {
    speedChangeContinuous = val;
  }

  public boolean isContinuous() {
    return speedChangeContinuous;
  }
  
  public void setMotionTypeForPrim(String motionStr) {
    // Any string other than the localized continuous label selects discrete stepping.
    if (motionStr.equals(DialogManager.getDialogString("AnimCont")))
    	this.setContinuous(true);
    else
        this.setContinuous(false);
 }
  
  public void setOrientTypeForPrim(String orientStr) {
    // Any string other than the localized horizontal label selects vertical.
    if (orientStr.equals(DialogManager.getDialogString("PropPnlSliderHoriz")))
    	this.setOrientation(HORIZ);
    else
        this.setOrientation(VERT);
 }
	
  public void setRangeMin(double s) {
    minVal = s;
  }
  
  public double getRangeMin() {
    return minVal;
  }
  
  public void setParamMinForPrim(String minStr) {
    // A NaN result from the expression leaves the current minimum unchanged; the max, step and
    // speed setters below follow the same rule.
    double s= SimpleMath.realVal(gp.getEvaluator().evaluate(minStr));
    if (!Double.isNaN(s)) 
        setRangeMin(s);
  }
  
  public void setRangeMax(double s) {
    maxVal = s;
  }
  
  public double getRangeMax() {
    return maxVal;
  }
 
 public void setParamMaxForPrim(String maxStr) {
    double s= SimpleMath.realVal(gp.getEvaluator().evaluate(maxStr));
    if (!Double.isNaN(s)) 
        setRangeMax(s);
  }
 
 public void setStepSize(double step) {
    stepVal = step;
  }
  
  public double getStepSize() {
    return stepVal;
  }
  
  public void setParamStepForPrim(String stepStr) {
    double s= SimpleMath.realVal(gp.getEvaluator().evaluate(stepStr));
    if (!Double.isNaN(s)) 
        setStepSize(s);
        }

  public void setSpeed(double s) {
    // Updates the running animation's data if there is one, and always stores the speed in
    // animSpeed.
    AnimPrimData data = gp.animMaster.getPrimDataFor(this);
    if (data != null) 
        data.setSpeed(s);
    animSpeed = s;
  }
  
  public double getSpeed() {
    return animSpeed;
  }
  
  public void setParamSpeedForPrim(String speedStr) {
    double s= SimpleMath.realVal(gp.getEvaluator().evaluate(speedStr));
    if (!Double.isNaN(s)) 
        setSpeed(s);
  }
  
  
  /**
   * methods to reset the animation view
   */
  public void adjustToData(AnimPrimData data) {
    // Copies the speed back from the animation data so the dialog value matches it.
    animSpeed = data.getSpeed();
  }
      
  /**
   * property dialog support
   */
  
  public PropertyData getPropertyData() {
    return (new PropertySliderData(this));
  }
  
  /**
   * Construction and evaluator methods
   */
  
  public static String getClassName() {
    return classObject.getClass().getName();
  }
  
  public Stack getClassExprNames() {
    // Adds "slidermeasure" to the names collected by the superclass.
    Stack names = super.getClassExprNames();
    names.push(name);
    return names;
  }
    
  public static SimpleNode evaluate(SimpleNode varSeq) throws EvalException {
    GeomPanel evalGP = getGPfromNodeData(varSeq);
    SimpleNode varValue = varSeq.eval();
    PrimSlider result;
    if (!(varValue instanceof ASTExprSeqNode))
      throw new EvalException(DialogManager.getErrorString("NumArgs") + "slidermeasure");
    if (varValue.jjtGetNumChildren() != 3) 
      throw new EvalException(DialogManager.getErrorString("NumArgs") + "slidermeasure");
    // The three arguments must be a number, a number and an integer: the virtual centre x, the
    // centre y and the orientation. Any other types yield null instead of an exception.
    SimpleNode op1 = ((SimpleNode) varValue.jjtGetChild(0)).eval();
    SimpleNode op2 = ((SimpleNode) varValue.jjtGetChild(1)).eval();
    SimpleNode op3 = ((SimpleNode) varValue.jjtGetChild(2)).eval();
    if (SimpleMath.isNumber(op1) && SimpleMath.isNumber(op2) &&
  		SimpleMath.isInteger(op3)) {
      result = new PrimSlider(evalGP, SimpleMath.realVal(op1),
  					SimpleMath.realVal(op2), 
  					SimpleMath.integerVal(op3));
    } else
      result = null;
    if (result != null) 
      ConstructManager.addUndoPrimitive(result, evalGP);
    return result;
  }
  
  public static void construct(GeomPanel gp, Vector prims) {
  	// The default slider is horizontal, centred across the panel and placed three-quarters of the
  	// way down. The properties dialog runs before the slider is registered with undo.
  	PrimSlider slider = new PrimSlider(gp);
  	PropertiesDialog pd = (PropertiesDialog)
        							DialogManager.getDialog(143);
    pd.run(slider.gp, slider, 10);
	ConstructManager.addUndoPrimitive(slider, gp);
  }
 }
