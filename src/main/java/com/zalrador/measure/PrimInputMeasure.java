/*
 * An editable numeric input box on the geometry canvas, with a "name =" tag drawn to its left,
 * whose typed text is evaluated, clamped into [minVal, maxVal] and stored as the measurement
 * value. Pressing Enter or calling setText goes through valueOkay, which evaluates the text with
 * the panel's evaluator and rewrites it in the user's precision. While animating, the text box is
 * emptied and drawAnimatingText paints the value instead. Each timer tick moves the value by
 * stepVal, either all at once after enough ticks or in equal pieces across them, and switches
 * direction when the next move would leave the range. The static evaluate and construct build
 * instances from a parsed expression or from the properties dialog, and attributeString writes the
 * range, step and speed settings back out.
 */
package com.zalrador.measure;

import com.zalrador.display.ConstructManager;
import com.zalrador.display.DialogManager;
import com.zalrador.display.Evaluator;
import com.zalrador.display.GeomPanel;
import com.zalrador.display.PropertiesDialog;
import com.zalrador.display.propertyPanels.PropertyData;
import com.zalrador.display.propertyPanels.PropertyInputData;
import com.zalrador.parser.ASTExprSeqNode;
import com.zalrador.parser.ASTStringNode;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.SimpleNode;
import com.zalrador.parserMath.SimpleMath;
import com.zalrador.primitives.AnimPrimData;
import com.zalrador.primitives.ParamSet;
import com.zalrador.primitives.PrimLabel;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.util.Stack;
import java.util.Vector;

public class PrimInputMeasure extends PrimMeasure {

    /**
     * Shared instance that lets the static getClassName report the runtime class name.
     */
    public static PrimInputMeasure classObject = new PrimInputMeasure(); //used for static methods

    static public String ver1name = "inputmeasure";
    static public String name = "inputparameter";
    static public String calculatorDisplayName = "param";

    /**
     * Ticks counted since the last discrete step; startAnimation and each completed step reset it
     * to 0.
     */
    public int timerCount = 0;

    public double minVal = -100.0;
    public double maxVal = 100.0;
    public double stepVal = 1.0;
    public double animSpeed = 1.0;

    /**
     * Width of the value area that drawOutline encloses; drawSelf sets it to the box width each
     * frame, and drawAnimatingText widens it when the value string is wider.
     */
    public int outlineWidth = 0;
    /**
     * Pixel width of the value string most recently painted during animation.
     */
    public int newWidth = 0;

// motion type 
    public boolean speedChangeContinuous = true;
    public static final double DOUBLE_INC = 0.05;
    public static final int INT_INC = 1;

    /**
     * Colour for the name tag and the animated value; when null, the primitive's own colour is
     * used instead. The constructors start it at getColor().
     */
    public Color nameColor = null;

// constructors

    public PrimInputMeasure() {
        super();
    }

    public PrimInputMeasure(GeomPanel gp) {
        // Default spot is centred horizontally, three quarters of the way down: with a panel size
        // of 400 the box sits at (200, 300).
        super(gp, gp.panel_size/2, 3*gp.panel_size/4, true);
        defaultNameString = getLocaleStr("InputMeasName");
        isInputBox = true;
        nameColor = getColor();

        this.setBoxOutline(false);
        // Goes through the overridden setText, so valueOkay runs and the value becomes 0.0 unless
        // the text already reads "0.0".
        this.setText("0.0");
    }

    public PrimInputMeasure(GeomPanel gp, int x, int y) {
        super(gp, x, y, true);
        defaultNameString = getLocaleStr("InputMeasName");
        isInputBox = true;
        nameColor = getColor();

        this.setBoxOutline(false);
        this.setText("0.0");
    }

    public PrimInputMeasure(GeomPanel gp, double vx, double vy) {
        super(gp, vx, vy, true);
        defaultNameString = getLocaleStr("InputMeasName");
        isInputBox = true;
        nameColor = getColor();

        this.setBoxOutline(false);
        this.setText("0.0");
    }

// hit test against the "name = " area to the left of the text box

    public int distanceFrom(int x, int y) {
        Point pos = positionPt.convertToPanelCoords(gp);
        String nameStr = getNameString() + " = ";

        FontMetrics fmVal = gp.canvas.getFontMetrics(getPrimFont());
        int nameWidth = fmVal.stringWidth(nameStr);

        if ((pos.x - nameWidth <= x) && (x <= pos.x + 2) &&
            (pos.y <= y) && (y <= pos.y + height)) {
            return 0;
        }
        return 1000;
    }

    public void update() {
        // Run on every draw, so the text box stays editable and focusable whatever the superclass
        // set.
        gpTextMode = true;
        this.setEditable(true);
        this.setFocusable(true);
    }

    public void drawSelf() {
        // Nothing is painted until initialisation has finished.
        if (! hasBeenInitted) {
            return;
        }

        update();
        if (! isVisibleOnCanvas()) {
            // Hides the embedded text component too, since it is not painted with the canvas
            // graphics.
            setTextVisible(false);
            return;
        }

        Graphics2D g2 = gp.canvas.getOurGraphics();
        super.drawSelf(); // draw stuff associated with all measurements

        Point pos = positionPt.convertToPanelCoords(gp);

        g2.setColor(Color.lightGray);
        String nameStr = "";
        if (isNameVisible()) {
            nameStr = PrimLabel.convertFromGrammarRep(this.getLabelString()) + " =  ";
        }

        else {
            nameStr = "";
        }

        int nameWidth = fm.stringWidth(nameStr);
        // Light-grey backing for the name tag. With nameWidth 40, box at (100, 50) and height 20,
        // it fills 41x33 pixels from (54, 43), ending just left of the box.
        g2.fillRect(pos.x - nameWidth - 6, pos.y - 6 - 1, nameWidth + 1, height + 12 + 1);

        if (nameStr.length() > 0) {
            this.drawNameString(nameStr, getNameString());
        }

        g2.setColor(Color.black);
        g2.drawRect(pos.x - nameWidth - 6, pos.y - 6 - 1, nameWidth + 1, height + 12 + 1);

        // Resets the outline to the box width every frame, so an outline widened during animation
        // shrinks back afterwards.
        outlineWidth = width;

        // While animating, the value is painted directly beside the emptied box; otherwise only
        // the enclosing outline is drawn.
        if (isAnimating())
            drawAnimatingText(g2);
        else
            drawOutline(g2);
    }

    public void drawNameString(String nameStr, String decorStr) {
        Point pos = positionPt.convertToPanelCoords(gp);

        FontMetrics fmVal = gp.canvas.getFontMetrics(getPrimFont());
        int nameWidth = fmVal.stringWidth(nameStr);

        Color c;
        if (nameColor != null) {
            c = nameColor;
        }

        else {
            c = getColor();
        }

        Insets insets = this.getTextPane().getMargin();
        int topInset = insets.top;
        int nameMidW = (int) (nameWidth/2.0);
        // Bottom of the box, less its bottom margin and the font descent, which approximates the
        // text baseline.
        int textBottom = pos.y + height - insets.bottom - fmVal.getDescent();
        int nameMidH = (int) (fmVal.getHeight()/2.0);

        // Passes a point half the name width left of the box's left edge and half a line height
        // above that baseline, with the label's underline and overline styles.
        PrimLabel.drawLabelStyleString(gp, nameStr, decorStr, getPrimFont(),  c, getNameUnderlined(), 
            getNameOverlineStyle(), pos.x - nameMidW, 
            textBottom - nameMidH, 0, 0);
    }

    public void drawOutline(Graphics2D g2) {
        g2.setColor(Color.black);
        Point pos = positionPt.convertToPanelCoords(gp);
        String nameStr = "";
        if (isNameVisible()) {
            nameStr = PrimLabel.convertFromGrammarRep(this.getNameString()) + " =  ";
        }

        else {
            nameStr = "";
        }

        int nameWidth = fm.stringWidth(nameStr);
        // Encloses the tag and value area with a 6-pixel margin: nameWidth 40 and outlineWidth 60
        // give a rectangle 113 wide starting at pos.x - 46.
        g2.drawRect(pos.x - nameWidth - 6, pos.y - 6 - 1, nameWidth + outlineWidth + 12 + 1, height + 12 + 1);
    }

    public void drawAnimatingText(Graphics2D g2) {
        Point pos = positionPt.convertToPanelCoords(gp);
        String valStr = measureString();
        g2.setFont(getPrimFont());
        int valStrWidth = fm.stringWidth(valStr);
        // Width of the current value string, e.g. "12.5" in the primitive's font.
        newWidth = valStrWidth;
        // The outline only grows here; drawSelf resets it to the box width on the next frame.
        if (newWidth > outlineWidth)
            outlineWidth = newWidth;

        g2.setColor(Color.white);
        // Whites out the previous value before drawing the new one at baseline pos.y plus one font
        // height.
        g2.fillRect(pos.x + 1, pos.y - 6, newWidth, height + 12 + 1);

        if (nameColor != null) {
            g2.setColor(nameColor);
        }

        else {
            g2.setColor(getColor());
        }

        g2.drawString(valStr, pos.x, pos.y + fm.getHeight());

        this.drawOutline(g2);

        if (isSelected()) {
            // The selection frame covers the value width plus 6-pixel margins, not the name tag.
            super.drawSelected(g2, pos.x - 6, pos.y - 6, newWidth + 12, height + 12);
        }
    }

    public void startAnimation() {
        super.startAnimation();
        // The text box is emptied because the value is painted directly during animation. Through
        // the overridden setText, valueOkay sees "" and returns false, so the stored value is
        // kept.
        this.setText("");
        timerCount = 0;
        // A value outside the range restarts at the midpoint: with the default -100..100 that is
        // 0.0.
        if (getDoubleValue() < minVal)
            this.setDoubleValue( (minVal + maxVal)/2.0 );
        else if (getDoubleValue() > maxVal)
            this.setDoubleValue( (minVal + maxVal)/2.0 );
    }

    public void endAnimation() {
        super.endAnimation();
        // Puts the final value back in the box; setText re-validates it, which may clamp it.
        this.setText(measureString());
    }

    public void updateAnimation(AnimPrimData data) {
        if (! isAnimating()) { return; }

        if (speedChangeContinuous)
            updateContinuousAnimation(data);
        else
            updateDiscreteAnimation(data);
    }

    public void updateDiscreteAnimation(AnimPrimData data) {
        double timerInterval = 0.02;
        // Assumes a 0.02-second timer. Speed 2 gives 0.5 / 0.02 = 25 ticks per step. Speeds above
        // 50 clamp to one tick. Speed 0 yields infinity, which the int cast turns into
        // Integer.MAX_VALUE.
        double myTimeInterval = 1.0/data.getSpeed();
        double numClockCycles = myTimeInterval/timerInterval;
        if (numClockCycles < 1.0) { numClockCycles = 1.0; }
        int numCycles = (int) numClockCycles;

        timerCount++;
        // Discrete mode waits until numCycles ticks have passed and then applies one whole
        // stepVal.
        if (timerCount < numCycles) {

            return;
        }

        int direction = data.getDirection();
        // Direction 0 steps up; any other direction steps down.
        if (direction == 0) {
            incValue(stepVal, data);
        }

        else {
            decValue(stepVal, data);
        }

        timerCount = 0;
    }

    public void updateContinuousAnimation(AnimPrimData data) {
        double timerInterval = 0.02;
        double myTimeInterval = 1.0/data.getSpeed();
        double numClockCycles = myTimeInterval/timerInterval;
        if (numClockCycles < 1.0) { numClockCycles = 1.0; }
        int numCycles = (int) numClockCycles;

        // Continuous mode splits stepVal over the same tick count: stepVal 1 at 25 ticks moves
        // 0.04 per tick, the same overall rate as discrete mode.
        double stepDelta = stepVal/numCycles;
        int direction = data.getDirection();
        if (direction == 0) {
            incValue(stepDelta, data);
        }

        else {
            decValue(stepDelta, data);
        }
    }

    /**
     * The reset snapshot is the current value, taken through getParams.
     */
    public ParamSet getAnimationResetParams() { return this.getParams(); }

// overrides equivalent inherited methods

    public String getNameString() { return this.getLabelString(); }

// used for displaying the measurement's name - displays empty string if name
// isn't supposed to be visible
    public String getVisibleNameString() {
        if (isNameVisible()) {
            return this.getNameString();
        }
        return "";
    }

    public void setNameString(String str) { setLabelString(str); }

    public String measureString() { 
        // Formats the stored value alone, without the name.
        return userPrecisionForm(value.val);
    }

    public String measureExprString() {
        // Expression form used by the calculator: label "a" gives "param(a)".
        return calculatorDisplayName + "(" + this.getLabelString() + ")";
    }

// hack for calculator, just returns label string
    public String measureCalculatorString() {
            return this.getLabelString();
    }

// hack for calculator, just returns text string
    public String measureValString() {
        return getText();
    }

    public String getPopupMenuString() {
	return getLocaleStr("PrimInputSimple");
    }

    public String userFriendlyString() {
	return getLocaleStr("PrimInputMeasureUser") + this.getNameString() + "\n";
    }

    public String toBaseString() {
        String str = "";
        // Writes position and current text, e.g. inputparameter(1.5, 2.0, "3.0"), which the static
        // evaluate reads back as three arguments.
        str += name + "(" + this.positionPt.getX() + ", " + this.positionPt.getY() + ", \"" + this.getText() + "\")";
        return str;
    }

    public String attributeString() {
        String str = "";
        // Settings are written in the order speed, min, max, step, continuous flag.
        str += " setinputmeasuredata(" + primtype() + "(" + primID + ")," + this.animSpeed + ", " +
            this.minVal + ", " + this.maxVal + ", " + this.stepVal + ", " + this.speedChangeContinuous + ");\n";
        return str + super.attributeString();
    }

    public String name() { return name; }

// overriden low-level methods
    public void processKeyEvent(KeyEvent e) {
        int keyCode = e.getKeyCode();
        // Only Enter is acted on: it validates the typed text and repaints the canvas.
        if (keyCode == KeyEvent.VK_ENTER) {
            valueOkay();
            gp.canvas.updateSelf();
        }
    }

// overridden to make sure numbers look right and within range
    public void setText(String str) {
        String curText = this.getText();
        // Skipping unchanged text avoids re-running validation. valueOkay writes through
        // super.setText, so it never re-enters this method.
        if (curText.equals(str)) {
            return;
        }
        else {
            // Only the first line is stored; valueOkay may then replace it with a clamped,
            // reformatted number.
            super.setText(this.fixText(str));
            valueOkay();
        }
    }

    public String fixText(String str) {
        // Cuts at the first newline: "3.5\nfoo" becomes "3.5". A newline at index 0 is not cut,
        // because the test requires i > 0.
        int i = str.indexOf("\n");
        if (i > 0) {
            return str.substring(0, i);
        }
        else {
            return str;
        }
    }

    public synchronized void setNameUnderlined(boolean val) {
        isUnderlined = val;
    }

    public boolean getNameUnderlined() { return isUnderlined; }

    public synchronized void setNameOverlineStyle(int style)
    {
        overlineStyle = style;
    }

    public int getNameOverlineStyle() { return overlineStyle; }

    public void setNameColor(Color c) {
        nameColor = c;
    }

    public Color getNameColor() { return nameColor; }

    public void setParameterColor(Color c) {
        setColor(c);
    }

    public Color getParameterColor() { return getColor(); }

// called if the value for the input parameter has to looked at
// returns true if okay, false if its not going to be okay.
    public boolean valueOkay() {
        String str = fixText(getText());
        // Empty text leaves the value unchanged and shows no error.
        if ((str == null) || (str.equals(""))) {
            return false;
        }

        Evaluator evaluator = gp.getEvaluator();

        // A NaN result from the evaluator shows an invalid-number error and keeps the old value.
        double v = SimpleMath.realVal(evaluator.evaluate(str));
        if (Double.isNaN(v)) {
            ConstructManager.showError(DialogManager.getDialogString("InvalidNum"));
            return false;
        }

        // Out-of-range input is clamped rather than rejected: with max 100, typing 250 stores and
        // shows 100.
        if (v > maxVal) {
            v = maxVal;
        }

        else if (v < minVal) {
            v = minVal;
        }

        value.val = new Double(v);
        // Writes through super.setText so the display shows the clamped, formatted value without
        // looping back into this method.
        super.setText("" + this.userPrecisionForm(v));
        return true;
    }

    public void setDoubleValue(double x) {
        value.val = new Double(x);
    }

    public void setDoubleValue(Double value) {
        this.value.val = value;
    }

    public double getDoubleValue() {
        return value.val;
    }

    public void incValue(double inc, AnimPrimData data) {
        double val = value.val;
        // If the step would pass maxVal, only the direction flips and the value stays put this
        // tick. At 99.5 with step 1 and max 100 nothing moves, and the next tick goes down to
        // 98.5.
        if ((val + inc) > maxVal) {
            data.switchDirection();
        }

        else {
            setDoubleValue(val + inc);
        }
    }

    public void decValue(double dec, AnimPrimData data) {
        double val = value.val;
        // Mirror of incValue at the lower bound.
        if ((val - dec) < minVal) {
            data.switchDirection();
        }

        else {
            setDoubleValue(val - dec);
        }
    }

    public ParamSet getParams() {
        ParamSet pset = new ParamSet(value.val);
        // Back-reference from the parameter set to this input box.
        pset.lp = this;
        return pset;
    }

    public void setFromParamSet(ParamSet params) { 
        // A null set or null p1 is ignored; p1 is otherwise cast to Double.
        if ((params == null) || (params.p1 == null))
            return;
        else {
            this.setDoubleValue( (Double )params.p1 );
        }
    }

    public void setContinuous(boolean val) { speedChangeContinuous = val; }
    public boolean isContinuous() { return speedChangeContinuous; }

    public void setMotionTypeForPrim(String motionStr)
    {
        // Compares against the localised continuous-motion label; any other string selects
        // discrete stepping.
        if (motionStr.equals(DialogManager.getDialogString("AnimCont")))
            setContinuous( true );
        else
            setContinuous( false );
   
    }

    public void setRangeMin(double s) { minVal = s; }
    public double getRangeMin() { return minVal; }

    public void setParamMinForPrim(String minStr)
    {
        // Evaluates the string with the panel's evaluator; a NaN result leaves the current minimum
        // unchanged. The max, step and speed setters below follow the same pattern.
        double s = SimpleMath.realVal(gp.getEvaluator().evaluate(minStr));
        if (! Double.isNaN(s))
            this.setRangeMin(s);

    }

    public void setRangeMax(double s) { maxVal = s; }
    public double getRangeMax() { return maxVal; }

    public void setParamMaxForPrim(String maxStr)
    {
         double s = SimpleMath.realVal(gp.getEvaluator().evaluate(maxStr));
        if (! Double.isNaN(s))
            this.setRangeMax(s);

    }

    public void setStepSize(double step) { stepVal = step; }
    public double getStepSize() { return stepVal; }

    public void setParamStepForPrim(String stepStr)
    {
         double s = SimpleMath.realVal(gp.getEvaluator().evaluate(stepStr));
        if (! Double.isNaN(s))
            this.setStepSize(s);

    }
    
    public void setSpeed(double s) 
    { 
       
        // Also updates the live animation data when it exists, so a running animation picks up the
        // new speed.
        AnimPrimData data = gp.animMaster.getPrimDataFor(this);
        if (data != null)
            data.setSpeed(s);

        animSpeed = s; 
    }

    public double getSpeed() { return animSpeed; }

    public void setParamSpeedForPrim(String speedStr)
    {
        double s = SimpleMath.realVal(gp.getEvaluator().evaluate(speedStr));
        if (! Double.isNaN(s))
            this.setSpeed(s);
    }

    public void adjustToData(AnimPrimData data) {
        // Copies the speed back from the animation data so animSpeed matches it.
        animSpeed = data.getSpeed();
    }

    public PropertyData getPropertyData() {
        return new PropertyInputData(this);
    }

   /**
    * get name of class
    * @return name of class
    */
   public static String getClassName()
   {
      return classObject.getClass().getName();
   }

    public Stack getClassExprNames() {
        Stack names = super.getClassExprNames();
        names.push(name);
        return names;

    }

    /**
    * evaluate input parameter expression
    * @param varSeq AST node containing position and initial text
    * @return new input parameter, or null if the arguments are not usable
    */
   public static SimpleNode evaluate(SimpleNode varSeq) throws EvalException
   {
      PrimInputMeasure result;
      GeomPanel evalGP = getGPfromNodeData(varSeq);
      SimpleNode op1, op2, op3, varValue;

      // The argument must evaluate to a sequence of exactly three items, x, y and quoted text; any
      // other shape throws.
      varValue = ((SimpleNode )varSeq).eval();
      // check to make sure this is an expression sequence with correct number of operands
      if (!(varValue instanceof ASTExprSeqNode)) {
          throw new EvalException(DialogManager.getErrorString("NumArgs") + ver1name);
      }
        
      if (varValue.jjtGetNumChildren() != 3)
          throw new EvalException(DialogManager.getErrorString("NumArgs") + ver1name);


      op1 = (((SimpleNode )varValue.jjtGetChild(0)).eval());
      op2 = (((SimpleNode )varValue.jjtGetChild(1)).eval());
      op3 = (((SimpleNode )varValue.jjtGetChild(2)).eval());

      // A non-string third item, or non-numeric coordinates below, yields null instead of an
      // error.
      if (!(op3 instanceof ASTStringNode)) { return null; }

      if (SimpleMath.isNumber(op1) && SimpleMath.isNumber(op2)) {
          result = new PrimInputMeasure(evalGP, SimpleMath.realVal(op1),
            SimpleMath.realVal(op2));
      }

      else {
          result = null;
      }

      if (result != null) {
          // Registered for undo before setText, which then validates the text and sets the initial
          // value.
          ConstructManager.addUndoPrimitive(result, evalGP);
          result.setText( ((ASTStringNode )op3).unquotedVal() );
      }
      
      return result;
   }

   /**
    * construct an input parameter through the properties dialog
    * @param prims selected primitives (not used)
    */
   public static void construct(GeomPanel gp, Vector prims)
   {
      PropertiesDialog pd = null;
      // Builds a box at the default position, runs the properties dialog on it, then registers it
      // for undo.
      PrimInputMeasure im = new PrimInputMeasure(gp);
      pd = (PropertiesDialog ) DialogManager.getDialog(143);
      pd.run(im.gp, im, 8);
      ConstructManager.addUndoPrimitive(im, gp);
   }


}
