package com.zalrador.primitives;

import com.zalrador.display.ConstructManager;
import com.zalrador.display.GeomPanel;
import com.zalrador.parser.ASTExprSeqNode;
import com.zalrador.parser.ASTListNode;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.SimpleNode;
import com.zalrador.parserMath.SimpleMath;

import java.util.Enumeration;
import java.util.Stack;
import java.util.Vector;

/****************************************************
 * A MoveButton object is a "button" or control
 * that makes translation actions on a set of points.
 *
 * The data members are:
 *    points  (Vector) - the collection of points that move together
 *    transformPairs (Vector) - the TransformPairs object in local
 *                              coordinates for the transformation
 *    storedPairsForUndo (Vector) - stored for undo operations
 *    subdiv (int) -   number of subdivisions in each single
 *                     translation movement
 *    incNum (int) -   number of increments moved.
 *
 * The default constructors are:
 *  1) pt on the left side of the canvas, with y pt below
 *     the last series of buttons that was made
 *  2) pt on the given int x and y
 *  3) same as 2, but pt on double virtual x and virtual y
 *
 * The import/export strings are:
 *   ASCII UserFriendly String:  string of the move algorithm
 *   ASCII Base String : ident + parenthesis expr
 *                       containing (virtX,virtY,pointsetName)
 *****************************************************/

public class MoveButton extends ControlButton
{

  //data members

  public Vector points;               /** collection of points to be moved **/
  /**
   * Built once in the constructor from points. Changing points later does not rebuild the pairs.
   */
  public Vector transformPairs;       /** translation vectors used to do movement **/
  public Vector storedPairsForUndo;   /** translation vectors used to undo movement **/
  /**
   * subdiv is passed to each TransformPair when it is made and also bounds incNum in
   * nextIncrement. Change it only before makeTransformPairs runs, or the two will disagree.
   */
  public int    subdiv     = 20;      /** number of increments in each unique translate **/
  public int    incNum     = 0;       /** number of increments executed **/
  /**
   * Read only when the timer is made. With the defaults, one move takes 20 ticks of 50 ms plus one
   * final tick, so at least 1050 ms.
   */
  public int    timerDelay = 50;      /** timer delay between increments **/

  //timer objects; these are not exported
  private  MoveTimer    timer         = null;  /** provides underlying timer **/
  /**
   * The timer objects are created only in the three full constructors. The no-argument constructor
   * leaves them null.
   */
  private  MoveTimerListener timerListener = null;


  /***************** CONSTRUCTORS  ***************/

  //default constructor for y-pt is below last group of
  //buttons drawn on the canvas.  This allows multiple buttons
  //buttons to be made at one time by the user.

  public MoveButton (GeomPanel a, Vector points)
  {
    super (a, 0, a.controlBtnYorigin, LabeledPrimitive.getLocaleStr("MoveBtnTitle"));
    a.controlBtnYorigin += 40;
    if (a.controlBtnYorigin > a.panel_size - 10)
      a.controlBtnYorigin = 0;

    // Vector.clone is shallow, so later changes to the caller's Vector are not seen, but the point
    // objects are shared.
    this.points  = (Vector) points.clone ();
    this.imageFileName = getLocaleStr("MoveBtnIcon");
    // Field initializers have already run, so subdiv is 20 when the pairs are made.
    makeTransformPairs ();
    timerListener = new MoveTimerListener (this);
    timer = new MoveTimer (timerDelay, timerListener);
    setParents ();
  }

  public MoveButton (GeomPanel a, int x, int y, Vector points)
  {
    super (a, x, y, getLocaleStr("MoveBtnTitle"));

    this.points  = (Vector) points.clone ();
    this.imageFileName = getLocaleStr("MoveBtnIcon");
    makeTransformPairs ();
    timerListener = new MoveTimerListener (this);
    timer = new MoveTimer (timerDelay, timerListener);
    setParents ();
  }

  public MoveButton (GeomPanel a, double vx, double vy, Vector points)
  {
    super (a, vx, vy, getLocaleStr("MoveBtnTitle"));

    this.points    = (Vector) points.clone ();
    this.imageFileName = getLocaleStr("MoveBtnIcon");
    makeTransformPairs ();
    timerListener = new MoveTimerListener (this);
    timer = new MoveTimer (timerDelay, timerListener);
    setParents ();
  }

  /**
   * Used only for classObject. It leaves points null, so setParents and the export methods would
   * throw on it.
   */
  public MoveButton ()
  {}

  public void setParents ()
  {
    for (int i = 0; i < points.size(); i++)
        setOneParent ((LabeledPrimitive) points.elementAt(i));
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
    LabeledPrimitive lp;

    str += getLocaleStr("MoveBtnUser") + " { ";
    // The first point is read only when points holds at least one.
    if (points.size() > 0)
      str += ((LabeledPrimitive) points.elementAt(0)).getLabelString ();
    for (int i = 1; i < points.size(); i++)
    {
      lp = (LabeledPrimitive) points.elementAt(i);
      str += ", " + lp.getLabelString ();
    }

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
    str +=  PrimHelper.stringValueOfPrimVector (points, this) + ")";
    return str;
  }

	/**
	 * Return the name of this primitive; "movecontrol"
	 * @return String
	 */
  public String  name ()
  {return name;}


  /***************** DO ACTION  ***********************/

  /**
   * execute the "MOVE" action when the user presses the button.
   *
   */
  public void doAction ()
  {
    // Each press restarts the count and makes a fresh undo list, even if a move is still running.
    incNum = 0;
    storedPairsForUndo = new Vector ();

    // With no pairs, the timer never starts and no undo entry is made.
    if (transformPairs.isEmpty())
       return;

    for (int i = 0; i < transformPairs.size(); i++)
    {
      TransformPair tp = (TransformPair) transformPairs.elementAt(i);
      tp.setTranslate ();
      // The clone is taken after setTranslate, so undo holds the translation as set at press time.
      storedPairsForUndo.addElement (tp.cloneOfMe ());
    }

    //start the timer
    timer.startFiring ();
  }

  /**
   * call to next increment: is called by the timerlistener
   */
  public void nextIncrement ()
  {
    // Each tick moves every pair by one increment. After subdiv ticks, one more tick stops the
    // motion and records the undo entry.
    if (incNum < subdiv)
    {
      //move the points slowly
      for (int i = 0; i < transformPairs.size(); i++)
      {
        TransformPair tp = (TransformPair) transformPairs.elementAt(i);
        tp.doIncTranslate ();
      }
      resetState (transformPairs );
      incNum++;
      gp.updateCanvasAndRecorder();
    }

    else
    {
      incNum = 0;
      // This only pauses the timer. Its thread stays alive for the next press.
      timer.interrupt ();

      //register the finished move for undo
      ConstructManager.addUndoMoveButtonAction ( this, storedPairsForUndo );
    }

    return;
  }

  /****************** REDO UNDO actions *********************/
	public void redoAction ( Vector storedPairsForUndo )
  {
    // Redo and undo work on the stored clones, not on transformPairs.
    if( storedPairsForUndo.isEmpty() ) return;
    for (int i = 0; i < storedPairsForUndo.size(); i++)
    {
      TransformPair tp = (TransformPair) storedPairsForUndo.elementAt(i);
      tp.redoTranslate ();
    }
    resetState ( storedPairsForUndo );
    gp.updateCanvasAndRecorder();
    return;
  }

	public void undoAction ( Vector storedPairsForUndo )
  {
    if( storedPairsForUndo.isEmpty() ) return;
    for (int i = 0; i < storedPairsForUndo.size(); i++)
    {
      TransformPair tp = (TransformPair) storedPairsForUndo.elementAt(i);
      tp.undoTranslate ();
    }
    resetState ( storedPairsForUndo );
    gp.updateCanvasAndRecorder();
    return;
  }

  public void resetState ( Vector pairs )
  {
    for (int i = 0; i < pairs.size(); i++)
    {
        TransformPair tp = (TransformPair) pairs.elementAt(i);
        tp.resetTransformState ();
    }
  }



  /***************** CLASS METHODS  *********************/

  /** makeTransformPairs()
   * called by basic constructors
   * The transformPair values are the vectors on the screen
   * that act as basis to move the point set translationally
   * (such that orientation is irrelevant)
   * This makes the transformation vector on the screen. Only
   * neighboring pairs (alternating 0-1, 2-3, 4-5) are made into
   * transformation vectors.
   */
  private void makeTransformPairs ()
  {
    // Points pair as (0,1), (2,3), and so on. For example, [A,B,C,D,E] gives (A,B) and (C,D), and
    // E is dropped. A pair with a non-point member is skipped.
    transformPairs = new Vector ();
    LabeledPrimitive p1, p2;
    for (Enumeration e = points.elements() ; e.hasMoreElements();)
    {
        p1 = (LabeledPrimitive) e.nextElement();
        if (!e.hasMoreElements())
          break;
        else
          p2 = (LabeledPrimitive) e.nextElement();
        if (p1 instanceof PrimPoint && p2 instanceof PrimPoint)
           transformPairs.addElement (new TransformPair ((PrimPoint) p1, (PrimPoint) p2, subdiv));
    }
  }
// makeTransformPairs


  /********** ConstructionValidation methods **********
   * These methods check the basis for and construct
   * a MoveButton.
   */

	/**
	 * This method returns the string name "com.zalrador.primitives.MoveButton"
	 * for this class. It is used in the PrimitiveHash to identify and serialize
	 * objects of this class.
	 * @return String
	 */
  public static String getClassName ()
  {
    return classObject.getClass ().getName ();
  }
  static public MoveButton classObject = new MoveButton ();
  static public String      name       = "movecontrol";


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
   * Creates a new MoveButton Primitive. It checks to determine the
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
    new Vector ();
    if (!(varValue instanceof ASTExprSeqNode))
       throw new EvalException( getLocaleErrorStr("NumArgs") + " movecontrol");
    if (varValue.jjtGetNumChildren() != 3)
       throw new EvalException( getLocaleErrorStr("NumArgs") + " movecontrol");

    SimpleNode op1 = ((SimpleNode) varValue.jjtGetChild(0)).eval();
    SimpleNode op2 = ((SimpleNode) varValue.jjtGetChild(1)).eval();
    SimpleNode points = ((SimpleNode) varValue.jjtGetChild(2)).eval();

    if (!(points instanceof ASTListNode))
        return null;
    // Every list element must evaluate to a point, or null is returned. An empty list passes, and
    // the button then has no pairs.
    for (int i = 0; i < points.jjtGetNumChildren(); i++)
    {
      SimpleNode op = ((SimpleNode) points.jjtGetChild(i)).eval();
      if (!(op instanceof PrimPoint))
        return null;
    }

    MoveButton result;
    if (SimpleMath.isInteger (op1) && SimpleMath.isInteger (op2))

       //convert the point list to a Vector for the construction
       result = new MoveButton (evalGP, SimpleMath.integerVal (op1), SimpleMath.integerVal (op2),
                                PrimPolygonInterior.convertToVector ((ASTListNode) points));
    else if (SimpleMath.isNumber (op1) && SimpleMath.isNumber (op2))
        result = new MoveButton (evalGP, SimpleMath.realVal (op1), SimpleMath.realVal (op2),
                                PrimPolygonInterior.convertToVector ((ASTListNode) points));
    else
        result = null;

    if (result != null)
       ConstructManager.addUndoPrimitive( result, evalGP );
    return result;
  }


  /** validBasis( )
   *  The valid basis for making a MoveButton
   *  is a non-empty, even-sized collection of points,
   *  taken as consecutive pairs.
   * @param gp GeomPanel object that the objects are being drawn to.
   * (not used, in this case)
   * @param prims Vector of prims that are intended for basis.
   * @return boolean, true if basis is ok.
   */
  public static boolean validBasis (GeomPanel gp, Vector prims)
  {
    Enumeration e   = prims.elements();
    LabeledPrimitive p1, p2;
    boolean done = false;

    // True only for a non-empty, even-sized collection made entirely of points. For example, 4
    // points pass, while 3 points or an empty collection fail.
    while (e.hasMoreElements ())
    {
        p1 = (LabeledPrimitive) e.nextElement();
        if (!e.hasMoreElements())
          return false;
        p2 = (LabeledPrimitive) e.nextElement();
        if (p1 instanceof PrimPoint && p2 instanceof PrimPoint)
          done = true;
        else
          return false;
    }

    return done;
  }


 /** construct( )
  * The construction makes little dx and dy's for the
  * transformPairs stored in MoveButton
  * @param gp GeomPanel
  * @param selected Vector containing the selected primitives.
  */
  public static void construct (GeomPanel gp, Vector selected)
  {
    Enumeration e  = selected.elements();
    Vector points = new Vector ();
    LabeledPrimitive p1, p2;

    //bundle into points, and make the appropriate data structures
    while (e.hasMoreElements())
    {
        p1 = (LabeledPrimitive) e.nextElement();
        if (!e.hasMoreElements())
          return;
        // An odd count returns from the loop above without making a button.
        p2 = (LabeledPrimitive) e.nextElement();
        points.addElement (p1);
        points.addElement (p2);
    }

    MoveButton move  = null;

    // Points are added in pairs, so the size is 0 or at least 2, and only an empty selection skips
    // construction.
    if (points.size() > 1)
       move  = new MoveButton (gp, points);
    ConstructManager.addUndoPrimitive( move, gp );
    return;
  }
// construct



}
// MoveButton Class
