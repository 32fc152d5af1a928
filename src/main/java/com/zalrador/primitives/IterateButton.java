package com.zalrador.primitives;

import com.zalrador.display.ConstructManager;
import com.zalrador.display.DialogManager;
import com.zalrador.display.GeomPanel;
import com.zalrador.parser.ASTExprSeqNode;
import com.zalrador.parser.ASTRealNode;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.SimpleNode;
import com.zalrador.parserMath.SimpleMath;

import java.awt.Color;
import java.awt.Graphics2D;
import java.util.Enumeration;
import java.util.Stack;
import java.util.Vector;

/****************************************************
 * A IterateButton object is a "button" or control
 * that makes an iteration on a point with respect to
 * a function.
 *
 * The data members are:
 *    func (PrimGraphXYFunction) - the function used for
 *                                 the iteration
 *    xPt  (PrimPoint) - the x-coordinate point
 *    colorCounter (int) - number of segments that have
 *                         just been drawn
 *    color (Color) - color to draw next segments
 *
 * The default constructors are:
 *  1) pt on the left side of the canvas, with y pt below
 *     the last series of buttons that was made
 *  2) pt on the given int x and y
 *  3) same as 2, but pt on double virtual x and virtual y
 *
 * The import/export strings are:
 *   ASCII UserFriendly String:  string of the iterate algorithm
 *   ASCII Base String : ident + parenthesis expr
 *                         containing (virtX,virtY,function)
 *****************************************************/

public class IterateButton extends ControlButton
{

  //data members

  public PrimGraphXYFunction func;  /** function used to make the iteration **/
  /**
   * xPt stays null until setPriorPrims stores a point; until then doAction only shows the error.
   */
  public PrimPoint   xPt  = null;


  //variables that are reset by doAction()
  public int     colorCounter = 0;  /** indicates number of segments drawn **/
  public Color   color;             /** color of segments to draw **/



  /***************** CONSTRUCTORS  ***************/

  //default constructor for y-pt is below last group of
  //buttons drawn on the canvas.  This allows multiple buttons
  //buttons to be made at one time by the user.

  public IterateButton (GeomPanel a, PrimGraphXYFunction f)
  {
    // The button goes at x 0 and the current y origin. Each new button moves the origin down 40.
    super (a, 0, a.controlBtnYorigin, getLocaleStr("IterateBtnTitle"));
    a.controlBtnYorigin += 40;
    // The origin wraps to 0 once it passes panel_size - 10. For example, with panel_size 500,
    // buttons go at 0, 40, ... 480, and the next origin, 520, becomes 0.
    if (a.controlBtnYorigin > a.panel_size - 10)
      a.controlBtnYorigin = 0;

    func   = f;
    // Registers func as the only parent. The no-argument constructor skips this and leaves func
    // null.
    setParents ();
  }

  public IterateButton (GeomPanel a, int x, int y, PrimGraphXYFunction f)
  {
    super (a, x, y, getLocaleStr("IterateBtnTitle"));

    func   = f;
    setParents ();
  }

  public IterateButton (GeomPanel a, double vx, double vy, PrimGraphXYFunction f)
  {
    super (a, vx, vy, getLocaleStr("IterateBtnTitle"));

    func   = f;
    setParents ();
  }

  /**
   * Used to build classObject. It leaves func and xPt null, so the export and action methods
   * cannot be called on it.
   */
  public IterateButton ()
  {}

  public void setParents ()
  {
    setOneParent(func);
  }


  /*
   **********  IMPORT / EXPORT methods *****************
   */

	/**
	 * Return a String that contains
	 * a user-friendly version of this construction.
	 * @return String
	 */
  public String  userFriendlyString ()
  {
    String str     = "";

    str += getLocaleStr("IterateBtnUser");
    str += " " + func.getLabelString ();
    return str += " }\n";
  }

	/**
	 * Return a String that contains
	 * a base version of this construction.
	 * @return String
	 */
  public String   toBaseString ()
  {
    String str   = name + "(";
    str +=  getVirtX () + "," + getVirtY () + ",";
    // Produces name(virtX,virtY,primtype(funcID) ), the three arguments that evaluate reads back.
    str += primtype () + "(" + func.getPrimID () + ") )";
    return str;
  }

	/**
	 * Return the name of this primitive; "iteratecontrol"
	 * @return String
	 */
  public String  name ()   {return name;}


  /***************** DO ACTION  ***********************/

  /**
   * execute the "iterate" action when the user presses the button.
   *
   * behavior: the segments are drawn in the color of the starting
   * point; after twenty iterations the color is lightened and the
   * counter starts again.
   */
  public void doAction ()
  {
    if (xPt == null)
    {
      ConstructManager.showError (getLocaleErrorStr("IterateButton"));
      return;
    }
    // The color is taken from the point on the first press, so segments start in the point's
    // color.
    if (colorCounter == 0)
      color = xPt.objectColor;
    // The returned point is discarded and xPt is not advanced, so each press starts from the same
    // point. The new point is only left selected on the canvas.
    doOneIteration (gp, func, xPt, colorCounter, color);

    colorCounter++;
    // The reset goes to 1, not 0, so later presses keep the range check in doOneIteration active.
    if (colorCounter > 20)
    {
      color = PrimHelper.lightenIterateColor (color);
      colorCounter = 1;
    }

    return;
  }

  /****************** DRAW BUTTON  ********************/

  /**
   * Draws an icon for the iterate button.
   * This version does this pictorially, and doesn't rely on an
   * image file, unless one is set.
   * @param g2 Graphics2D graphics context to draw on.
   */
  public void drawIcon (Graphics2D g2)
  {
    // A set image file takes precedence over the drawn spiral. imageFileName must not be null
    // here.
    if (!imageFileName.equals (""))
    {
      super.drawIcon (g2);
      return;
    }

    //draw the spiral icon
    int linestartX = getX ()+4;
    // The spiral starts at the bottom-left of a square of side iconDim.width, inset 4 from the
    // button origin. It goes up, right, down two thirds, left two thirds, then up one third. For
    // example, with width 30 the corners relative to getX, getY are (4,34) (4,4) (34,4) (34,24)
    // (14,24) (14,14).
    int linestartY = getY ()+4+iconDim.width;
    g2.drawLine (linestartX,linestartY, linestartX,linestartY - iconDim.width);
    g2.drawLine (linestartX,linestartY - iconDim.width,
            linestartX + iconDim.width,linestartY - iconDim.width);
    g2.drawLine (linestartX + iconDim.width,linestartY - iconDim.width,
            linestartX + iconDim.width,linestartY - iconDim.width/3);
    g2.drawLine (linestartX + iconDim.width,linestartY - iconDim.width/3,
            linestartX + iconDim.width/3,linestartY - iconDim.width/3);
    g2.drawLine (linestartX + iconDim.width/3,linestartY - iconDim.width/3,
            linestartX + iconDim.width/3,linestartY - 2*iconDim.width/3);
  }



  /***************** CLASS METHODS  *********************/

  /********** ConstructionValidation methods **********
   * These methods check and store the selections made
   * before the button's action is done.
   */


  /**
   *  Checks pointing selections before doing an action
   *  this construction ("controlbtn") requires.
   *  Note: This method doesn't change the state of the primitives.
   *  @return boolean true if the oldSelections Vector has
   *  exactly one point.
   */
  public boolean priorPrimsMatch (Vector oldSelections)
  {
    // The selection must be exactly one primitive, and it must be a point.
    if (oldSelections.size () != 1)
      return false;

    // Every selection element is assumed to be a LabeledPrimitive. Any other type throws
    // ClassCastException.
    LabeledPrimitive lp = (LabeledPrimitive) oldSelections.elementAt(0);

    if (lp instanceof PrimPoint)
        return true;
    return false;
  }


  /**
   *  Sets the pointing selections for later doAction call.
   */
  public void setPriorPrims (Vector oldSelections)
  {
    // On a wrong selection the error is shown and xPt keeps whatever point it held before.
    if (oldSelections.size () != 1)
    {
         ConstructManager.showError (getLocaleErrorStr("IterateButton"));
         return;
    }

    LabeledPrimitive lp = (LabeledPrimitive) oldSelections.elementAt(0);
    if (!(lp instanceof PrimPoint))
    {
         ConstructManager.showError (getLocaleErrorStr("IterateButton"));
         return;
    }

    xPt = (PrimPoint) lp;
    return;
  }


  /**
	 * This method returns the string name "com.zalrador.primitives.IterateButton"
	 * for this class. It is used in the PrimitiveHash to identify and serialize
	 * objects of this class.
	 * @return String
	 */
  public static String getClassName ()
  {
    return classObject.getClass ().getName ();
  }
  /**
   * Building classObject runs the no-argument constructor when the class loads.
   */
  static public IterateButton classObject = new IterateButton ();
  static public String        name        = "iteratecontrol";


	/**
	 * Return a Stack object that contains the
	 * names of the user-friendly expression name
	 * by which this primitive will be called during
	 * evaluations.
	 * @see com.zalrador.parser.EqBuffer
	 * @see com.zalrador.parser.SimpleParser
	 * @return Stack
	 */
	public Stack  getClassExprNames()
	{
		Stack syms = super.getClassExprNames();
		syms.push (name);
		return syms;
	}


  /** evaluate( )
   * Creates a new IterateButton Primitive. It checks to determine the
   * proper number of arguments to construct new object, based on the
   * defined parser-usable string pattern usage;
   * and then will call the appropriate constructor.
   * @param varSeq SimpleNode token that holds raw parser expression.
   * @return SimpleNode object that was made from evaluation.
   * @throws EvalException (runtime throw)
   */
  public static SimpleNode evaluate(SimpleNode varSeq) throws EvalException
  {
    GeomPanel evalGP = getGPfromNodeData(varSeq);

    SimpleNode varValue = varSeq.eval();
    if (!(varValue instanceof ASTExprSeqNode))
       throw new EvalException( getLocaleErrorStr("NumArgs") + " iteratecontrol");
    // Exactly three arguments are expected (virtX, virtY, function), matching toBaseString.
    if (varValue.jjtGetNumChildren() != 3)
       throw new EvalException( getLocaleErrorStr("NumArgs") + " iteratecontrol");

    SimpleNode op1 = ((SimpleNode) varValue.jjtGetChild(0)).eval();
    SimpleNode op2 = ((SimpleNode) varValue.jjtGetChild(1)).eval();
    SimpleNode op3 = ((SimpleNode) varValue.jjtGetChild(2)).eval();

    // A wrong third argument or non-numeric coordinates give null rather than an EvalException.
    if (!(op3 instanceof PrimGraphXYFunction))
        return null;

    IterateButton result;
    // The integer test comes first, so two integer values go to the int constructor and any other
    // numbers go to the double one.
    if (SimpleMath.isInteger(op1) && SimpleMath.isInteger(op2))
        result = new IterateButton (evalGP, SimpleMath.integerVal(op1), SimpleMath.integerVal(op2),
                               (PrimGraphXYFunction) op3);
    else if (SimpleMath.isNumber(op1) && SimpleMath.isNumber(op2))
        result = new IterateButton (evalGP, SimpleMath.realVal(op1), SimpleMath.realVal(op2),
                                (PrimGraphXYFunction) op3);
    else
        result = null;

    // Only a successfully built button is registered for undo.
    if (result != null)
       ConstructManager.addUndoPrimitive( result, evalGP );
    return result;
  }


  /**
   * Does the actual work of making two segments
   * and two points from the starting pt and the function.
   * It can be called repeatedly, each time with the returned point,
   * which enables multiple iterations of the same function.
   * @param gp GeomPanel object that the objects are being drawn to.
   * @param function the PrimGraphXYFunction to iterate with respect to.
   * @param xPoint the starting point to iterate.
   * @param colorCount the number of objects that have already been drawn--for color
   *        coding purposes.
   * @param c Color object to use for the first time
   * @return PrimSymPoint object that was constructed.
   */

  public static PrimSymPoint doOneIteration (GeomPanel gp, PrimGraphXYFunction function,
                            PrimPoint xPoint, int colorCount, Color c)
  {
    // A null start returns null. In constructOnFuncPoint this makes every later iteration of the
    // run return null as well.
    if (xPoint == null)
        return null;

    //check to see if point is within the range of function (no corner pts)
    if (colorCount != 0)
      {
        // This check runs for every call except those with colorCount 0. If f(x) at the point's x
        // is null, infinite or NaN, nothing is built and null is returned.
        ASTRealNode yNode = function.evaluateVirtX (xPoint.getX());
        if (yNode == null ||
           yNode.val.isInfinite() ||
           yNode.val.isNaN())
              return null;
      }

    //make the appropriate primitives
    PrimPtOnObject fPt = new PrimXFunctionPt (gp, function, xPoint,
                                    xPoint.getX(), xPoint.getY());
    // Build order matters because each object depends on the one before: fPt on the graph at
    // xPoint's x, the segment xPoint to fPt, symPt from the function and fPt, and the segment fPt
    // to symPt.
    PrimSegment vertSeg = new PrimSegment (gp, xPoint, fPt);
    PrimSymPoint symPt = new PrimSymPoint (gp, function, fPt);
    PrimSegment horizSeg = new PrimSegment (gp, fPt, symPt);

		//set the color
		fPt.setColor (c);
		// All four objects get the same color c. colorCount does not affect color here.
		vertSeg.setColor (c);
		symPt.setColor (c);
		horizSeg.setColor (c);

    //add objects to the canvas
    ConstructManager.addUndoPrimitive (fPt, gp );
    // The objects are added after the primitives they are built on.
    ConstructManager.addUndoPrimitive (vertSeg, gp );
    ConstructManager.addUndoPrimitive (symPt, gp );
    ConstructManager.addUndoPrimitive (horizSeg, gp );

    //set the final sym point as the selected object for the
    //next iteration
    gp.clearSelectedPrimitives();
    // The selection is replaced by symPt, so the next selection-based action starts from the new
    // point.
    gp.addToSelectedPrimitives (symPt);

		//return the symPt
		return symPt;
  }


  /** validBasis( )
   *  The valid basis for making an IterateButton
   *  is to have just one XFunction selected.
   *  Called during constructor trace (EqBuffer)
   * @param gp GeomPanel object that the objects are being drawn to.
   * (not used, in this case)
   * @param prims Vector of prims that are intended for basis.
   * @return boolean, true if basis is ok.
   */
  public static boolean validBasis (GeomPanel gp, Vector prims)
  {
    // Valid only for exactly one selected primitive that is a PrimGraphXYFunction.
    Enumeration e   = prims.elements();
    LabeledPrimitive p1;

    if (prims.size() != 1)
        return false;

    p1 = (LabeledPrimitive) e.nextElement();
    if (p1 instanceof PrimGraphXYFunction)
        return true;

    return false;
  }


	/**
	 * This checks for appropriate basis for a IterateButton primitive
	 * @param gp GeomPanel
	 * @param prims Vector containing raw strings that will be converted to objects.
	 * @return boolean true if elements in Vector are of based on a Point, and a Function.
	 */
  public static boolean validBasisOnFuncPoint (GeomPanel gp, Vector prims)
  {
    if (prims.size() < 1)
        return false;

    Enumeration e   = prims.elements();
    LabeledPrimitive p1, p2;


    // Only a size of exactly 2 can pass: one function and one point, in either order.
    if (prims.size() == 2)
    {
       p1 = (LabeledPrimitive) e.nextElement();
       p2 = (LabeledPrimitive) e.nextElement();
       if (     (p1 instanceof PrimGraphXYFunction && p2 instanceof PrimPoint)
            ||  (p1 instanceof PrimPoint && p2 instanceof PrimGraphXYFunction) )
          return true;
    }

    return false;
  }


 /** construct( )
  * The user picks an XFunction, and the IterateButton is then
  * constructed from the selected XFunction.
  * @param gp GeomPanel
  * @param selected Vector containing the selected primitives.
  */
  public static void construct (GeomPanel gp, Vector selected)
  {
    Enumeration e  = selected.elements();
    // This assumes a non-empty selection, since nextElement throws NoSuchElementException
    // otherwise. Only the first element is used.
    LabeledPrimitive p1 = (LabeledPrimitive) e.nextElement();

    if (!(p1 instanceof PrimGraphXYFunction))
        return;
    IterateButton iterate
                 = new IterateButton (gp, (PrimGraphXYFunction) p1 );

    ConstructManager.addUndoPrimitive( iterate, gp );
    return;
  }
// construct

  /**
   * The iterateconstruct method lets the user perform multiple iterate
   * operations on a pt with regard to an XFunction.
   * The user
   * chooses an XFunction and an X point (in either order), and a dialog
   * asks how many times to iterate.
   * @param gp GeomPanel
   * @param selected Vector containing the selected primitives.
   */
  public static void constructOnFuncPoint (GeomPanel gp, Vector selected)
  {
    Enumeration e  = selected.elements();
    Vector points  = new Vector ();
    LabeledPrimitive p1, p2;

    // This relies on validBasisOnFuncPoint having confirmed one function and one point. The else
    // branch casts without checking.
    p1 = (LabeledPrimitive) e.nextElement();
    p2 = (LabeledPrimitive) e.nextElement();

    PrimGraphXYFunction func;
    PrimPoint           xpt;

    if (p1 instanceof PrimGraphXYFunction)
    {
      func = (PrimGraphXYFunction) p1;
      xpt = (PrimPoint) p2;
    }
    else
    {
      func = (PrimGraphXYFunction) p2;
      xpt = (PrimPoint) p1;
    }

    // The dialog stores the count in ConstructManager. A count of 0 or less builds nothing.
    DialogManager.runDialog (111, gp, null);
    if (ConstructManager.getIterateNumber() > 0)
    {
      PrimPoint nextX = xpt;  //starting pt for iteration

      //counters
      int numIterates = ConstructManager.getIterateNumber();
      // The counter starts at 0, so the first iteration skips the range check. It resets to 1,
      // so later iterations keep the range check.
      int colorCounter = 0;
      Color color = xpt.objectColor; //original color of starting point

      //each iterate starts from the point made by the previous one
      for (int i = 0; i < numIterates; i++)
      {
        // Each iteration starts from the point the previous one returned.
        nextX = doOneIteration (gp, func, nextX, colorCounter, color);
        colorCounter++;
        if (colorCounter > 20)
          {
            // The original point's color is lightened, not the current color, so every block after
            // the first uses the same lighter shade.
            color = PrimHelper.lightenIterateColor (xpt.objectColor);
            colorCounter = 1;
            // The canvas is refreshed once every 21 iterations, not after each one.
            gp.updateCanvasAndRecorder();
          }
      }
    }
  }

}
// Iterate Button Class
