/*
 * A turtle-graphics figure on a geometry panel that can be Euclidean, hyperbolic or elliptic, and
 * that walks through a sentence of command characters. Its starting pose comes either from six
 * live parent points (a start, a heading pair and a turn-angle triple) or from built-in default
 * points. Each move or turn builds a new action chained onto currentAction, and the drawn position
 * and heading are read from the newest action. A timer steps interpretSymbol through the sentence,
 * push and pop save and restore the action and color, and each step is logged with
 * ConstructManager for undo.
 */
package com.zalrador.primitives;

import com.zalrador.display.ConstructManager;
import com.zalrador.display.DialogManager;
import com.zalrador.display.GeomPanel;
import com.zalrador.display.PrimTurtleRecord;
import com.zalrador.display.TurtleDialog;
import com.zalrador.display.propertyPanels.PropertyData;
import com.zalrador.parser.ASTExprSeqNode;
import com.zalrador.parser.ASTNullNode;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parser.SimpleNode;
import com.zalrador.transform.Complex;
import com.zalrador.transform.EllipTranslate;
import com.zalrador.transform.HyperComplex;
import com.zalrador.transform.Transform;

import java.awt.Color;
import java.awt.geom.Rectangle2D;
import java.util.Enumeration;
import java.util.Stack;
import java.util.Vector;

public class Turtle extends LabeledPrimitive implements MathParserTreeConstants {

  /**
   * Instance used by getClassName, so the class name can be reported without a real turtle.
   */
  static public Turtle classObject = new Turtle();
  public static String name = "turtle";

  /**
   * The Euclidean value is scaled by zoom in getScaleRadius.
   */
  public static final double TURTLE_RADIUS = 0.2;  // world radius for turtle
  /**
   * Used unscaled in hyperbolic and elliptic geometry.
   */
  public static final double TURTLE_NONEUCL_RADIUS = 0.05;
  /**
   * Turns a radius into a height, e.g. 0.2 gives 0.3.
   */
  public static final double  TURTLE_HEIGHT_SCALE = 1.5;
  
  /**
   * Live parent points. Every method tests headingA for null to tell a turtle built from points
   * from a default turtle.
   */
  public PrimPoint startPosition = null;
  public PrimPoint headingA = null;
  public PrimPoint headingB = null;
  public PrimPoint angleA = null;
  public PrimPoint angleVertex = null;
  public PrimPoint angleB = null;
  /**
   * Current position, recomputed on each updateHeadingAndPosition.
   */
  public TurtlePoint zposition;
  /**
   * The default points below are set by the panel-only constructor. The six-point constructor
   * leaves them null until update copies the heading pair from the live points.
   */
  public TurtlePoint zheadingA;
  public TurtlePoint zheadingB;
  public TurtlePoint zstartPosition;
  public TurtlePoint zangleA;
  public TurtlePoint zvertex;
  public TurtlePoint zangleB;

  /**
   * Newest action in the move/turn chain. Null means the turtle still stands at its start pose.
   */
  public TurtleAction currentAction = null;
  /**
   * Radians, measured from position to heading point.
   */
  public double headingAngle;
  /**
   * Set only in elliptic geometry, from the antipodes of position and heading point.
   */
  public double headingAntiAngle;

  /**
   * Holds TurtleState entries saved by push and restored by pop.
   */
  public Stack turtleStack = new Stack();
  private TurtleTimer timer;

  // string of characters/directions for interpretation by turtle
  public StringBuffer sentenceChars;
  public int colorindex = 0;
  
  /**
   * Next character of sentenceChars to interpret. Start, stop and interrupt all reset it to 0.
   */
  public int sentenceIndex = 0;
  /**
   * Refreshed from sentenceChars on every interpretSymbol call, so a buffer that grows or shrinks
   * while running is followed.
   */
  public int sentenceLength = 0;

  public Turtle() {}

  /**
   * Builds a default turtle whose points depend on the panel geometry. In the Euclidean case the
   * heading and angle points start on the unit point and are then rotated below.
   */
  public Turtle(GeomPanel gp) {
    super(gp);

    setColor(Color.green.darker());
    if (gp.isHyper()) {
      zstartPosition = new TurtlePoint(new HyperComplex(0.0, 0.0), gp);
      zheadingA = new TurtlePoint(new HyperComplex(0.0, 0.0, true), gp);
      zheadingB = new TurtlePoint(new HyperComplex(1.0, Math.PI/2.0, true), gp);
      zangleA = new TurtlePoint(new HyperComplex(1.0, 0.0, true), gp);
      zvertex = new TurtlePoint(new HyperComplex(0.0, 0.0, true), gp);
      zangleB = new TurtlePoint(new HyperComplex(1.0, Math.PI/2.0, true), gp);
    } else if (gp.isEllip()) {
      zstartPosition = new TurtlePoint(Vector3D.SOUTH_POLE, gp);
      zheadingA = new TurtlePoint(Vector3D.SOUTH_POLE, gp);
      zheadingB = new TurtlePoint(Vector3D.toSphere(new Complex(0.0, 0.25)), gp);
      zangleA = new TurtlePoint(Vector3D.toSphere(new Complex(0.5, 0.0)), gp);
      zvertex = new TurtlePoint(Vector3D.toSphere(new Complex(0.0, 0.0)), gp);
      zangleB = new TurtlePoint(Vector3D.toSphere(new Complex(0.0, 0.5)), gp);
    } else {
      zstartPosition = new TurtlePoint(gp.graph.origin.complex(), gp);
      zheadingA = new TurtlePoint(gp.graph.origin.complex(), gp);
      zheadingB = new TurtlePoint(gp.graph.unitPt.complex(), gp);
      zangleA = new TurtlePoint(gp.graph.unitPt.complex(), gp);
      zvertex = new TurtlePoint(gp.graph.origin.complex(), gp);
      zangleB = new TurtlePoint(gp.graph.unitPt.complex(), gp);
    }
    // Only Euclidean defaults need this rotation; the other geometries already place heading B and
    // angle B a quarter turn away. Rotating 90 degrees about the origin gives a default turn angle
    // of 90 degrees between zangleA, zvertex and zangleB.
    if (gp.isEucl()) {
      Transform rot = makeRotateFromScalar(gp, zheadingA, 90.0);
      zheadingB.applyTransform(rot);
      zangleB.applyTransform(rot);  
    }
    // The listener holds this turtle; start fires the timer and stop or interrupt halts it.
    timer = new TurtleTimer(1, new TurtleTimerListener(this));

    setParents();
  }

  /**
   * Builds a turtle whose whole pose follows six existing points; any later move of them moves the
   * turtle.
   */
  public Turtle(GeomPanel gp, PrimPoint pos,
                PrimPoint headA, PrimPoint headB,             
                PrimPoint aA, PrimPoint aVertex, PrimPoint aB) {
    super(gp);

    setColor(Color.green);
    headingA = headA;
    headingB = headB;
    angleA = aA;
    angleVertex = aVertex;
    angleB = aB;

    startPosition = pos;

    timer = new TurtleTimer(1, new TurtleTimerListener(this));
    
    setParents();
  }

  /**
   * Registers the six points as parents only when a start point exists, so a default turtle has no
   * parents.
   */
  public void setParents() {
    if (startPosition != null) {
      setOneParent(startPosition);
      setOneParent(headingA);
      setOneParent(headingB);
      setOneParent(angleA);
      setOneParent(angleVertex);
      setOneParent(angleB);
    }
  }

  /**
   * The transformed flag keeps one transform pass from being applied twice; the transform is
   * handed to the group when there is one.
   */
  public void transform(Transform t) {
    if (isTransformed()) return;

    setTransformed(true);
    if (group != null) group.transform(t);
  }

  /**
   * Converts the pixel to a world point, measures a world distance with the geometry's own
   * formula, then rescales to pixels by panel_size/(xmax-xmin). E.g. a world distance of 0.5 with
   * panel_size 400 and a width of 8 gives 25 pixels. With no geometry, MAX_VALUE overflows to
   * infinity in the scaling, and the int cast gives Integer.MAX_VALUE.
   */
  public int distanceFrom(int x, int y) {
    double dist;
    VirtPoint vp = VirtPoint.makeFromPanel(gp, x, y);
    
    if (isEucl())
      dist = EuclGraphics.distanceToTurtle(vp, this);
    else if (isHyper())
      dist = HyperGraphics.distanceToTurtle(vp, this);
    else if (isEllip())
      dist = EllipGraphics.distanceToTurtle(vp, this);
    else dist = Double.MAX_VALUE;
    
    return (int)( dist*gp.panel_size/(gp.xmax-gp.xmin));
  }

  /**
   * Turns a pixel rectangle into a world rectangle. The corner (x, y+h) is used as its origin and
   * the height is measured up to (x, y), so panel y, which grows downward, maps to world y growing
   * upward.
   */
  public boolean isInRect(int x, int y, int w, int h) {
    VirtPoint v = VirtPoint.makeFromPanel(gp, x, y+h);
    VirtPoint vw = VirtPoint.makeFromPanel(gp, x+w, y);
    VirtPoint vh = VirtPoint.makeFromPanel(gp, x, y);
    Rectangle2D.Double rect = new Rectangle2D.Double(v.x, v.y, vw.x-v.x, vh.y-v.y);

    if (isEucl())
       return EuclGraphics.turtleIsInRect(rect, this) ;
    else if (isHyper())
       return HyperGraphics.turtleIsInRect(rect, this) ;
    else if (isEllip())
       return EllipGraphics.turtleIsInRect(rect, this) ;

    return false;
  }
  
  /**
   * For a point-built turtle, rereads the heading pair from the live points before recomputing the
   * pose.
   */
  public void update() {
    if (headingA != null) {
      zheadingA = headingA.turtlePoint();
      zheadingB = headingB.turtlePoint();
    }
    updateHeadingAndPosition();
  } 

  /**
   * Updates the pose before the visibility test, so the pose stays current even when nothing is
   * drawn.
   */
  public void drawSelf() {
    
    update();
    
    if (!isVisibleOnCanvas()) return;      
    
    if (isHyper()) {
      if (isSelected()) 
         HyperGraphics.drawSelectedTurtle(this);
      else HyperGraphics.drawTurtle(this);
    }
    else if (isEllip()) {
      if (isSelected()) 
         EllipGraphics.drawSelectedTurtle(this);
      else EllipGraphics.drawTurtle(this);
    }
    else {
      if (isSelected()) 
        EuclGraphics.drawSelectedTurtle(this);
      else EuclGraphics.drawTurtle(this);
    }
  }

  /**
   * Lists the parent labels for a point-built turtle. Otherwise it picks a locale text that names
   * the geometry's default turtle.
   */
  public String userFriendlyString() {
    String str = "";

    if (headingA != null)
      str = str + getLocaleStr("TurtleUser1") + " " +
		  startPosition.getLabelString() + " " + getLocaleStr("TurtleUser2") +
	    " (" + headingA.getLabelString() + ", " + headingB.getLabelString() + ") " + getLocaleStr("TurtleUser3") +
      " (" + angleA.getLabelString() + ", " + angleVertex.getLabelString() + ", " + angleB.getLabelString() + ")";
    else if (gp.isHyper()) str = str + getLocaleStr("TurtleHyperOrig");
    else if (gp.isEllip()) str = str + getLocaleStr("TurtleEllipOrig");
    else str = str + getLocaleStr("TurtleEuclOrig");
    return str;
  }

  /**
   * Writes each parent ID wrapped in this turtle's primtype(); a default turtle gives the empty
   * argument form that evaluate treats as a null node.
   */
  public String toBaseString() {
    if (headingA != null)
      return name + "(" +
          primtype() + "(" +
          startPosition.getPrimID() + ") ," +
          primtype() + "(" +
          headingA.getPrimID() + ") ," +
          primtype() + "(" +
          headingB.getPrimID() + ") ," +
          primtype() + "(" +
          angleA.getPrimID() + ") ," +
          primtype() + "(" +
          angleVertex.getPrimID() + ") ," +
          primtype() + "(" +
          angleB.getPrimID() + ") " +
          ")";
    else return name + "()";
  }

  public String name() {
    return name;
  }

  public Rectangle2D getBoundingBox() {
    if (isEucl()) return EuclGraphics.getBoundingBox(this);
    else if (isHyper()) return HyperGraphics.getBoundingBox(this);
    else if (isEllip()) return EllipGraphics.getBoundingBox(this);
    else return null;
  }

  /**
   * Keeps the on-screen size steady under zoom. E.g. with an original width of 10 and a current
   * width of 20, the radius is 2 × 0.2 = 0.4 world units.
   */
  public double getScaleRadius() {
    if (isEucl())
       return ((gp.xmax - gp.xmin)/
	               (gp.origXmax - gp.origXmin)) * TURTLE_RADIUS;
    else return TURTLE_NONEUCL_RADIUS;
  }

  public double getScaleHeight() {
    return getScaleRadius()*TURTLE_HEIGHT_SCALE;
  }

  public double getHeadingAngle() {
    return headingAngle;
  }
  
  public double getAntiHeadingAngle() {
    return headingAntiAngle;
  }
  
  public TurtlePoint getPosition() {
    return zposition;
  }

  /**
   * GeomMath gives degrees, which are converted to radians; a 90-degree angle gives about 1.5708.
   */
  public double getTurnAngle() {
    if (angleA != null)
      return ( GeomMath.getAngle(angleA, angleVertex, angleB)*Math.PI)/180.0;
    else return (GeomMath.getAngleByThree(zangleA, zvertex, zangleB)*Math.PI)/180.0;
  }

  // return the position of the Turtle origin if it is defined, in
  // terms of live Points
  public TurtlePoint getStartPosition() {
    if (headingA != null)
      return startPosition.turtlePoint();
    else return zstartPosition;
  }

  // return the position of the UNIT HEADING POINT if it is defined, in
  // terms of live Points and constructed relative to the start Position
  public TurtlePoint getOrigHeadingPt() {
    // The translation carries headingA onto startPosition and is applied to the heading end. This
    // measures the heading direction from the turtle's start wherever the heading segment itself
    // lies.
    if (headingA != null) {
      Transform trans = PrimVectorTranslate.makeTranslateFromVector(gp, headingA, startPosition);
      TurtlePoint zhB = headingB.turtlePoint();
      zhB.applyTransform(trans);
      return zhB;
    }
    else {
      Transform trans = PrimVectorTranslate.makeTranslateFromVector(gp, zheadingA, zstartPosition);
      // The default branch transforms a new TurtlePoint built from zheadingB rather than zheadingB
      // itself.
      TurtlePoint zhB = new TurtlePoint(zheadingB);
      zhB.applyTransform(trans);
      return zhB;
    }
  }
  
  /**
   * Reads the pose from the newest action, or from the start pose when no action exists. If either
   * point is missing it returns early and keeps the previous angles.
   */
  public void updateHeadingAndPosition() {
    TurtlePoint zheadingPt;
    
    if (currentAction != null) {
      // An action that has no position yet computes it here on first use.
      if (currentAction.getNewPosition() == null) 
         currentAction.update();
      zposition = currentAction.getNewPosition();
      zheadingPt = currentAction.getHeadingPt();
    }
    else {
      zposition = getStartPosition();
      zheadingPt = getOrigHeadingPt();
    }
    if (zheadingPt == null || zposition == null) return;
    if (isEllip()) {
      headingAngle = calculateEllipticHeadingAngle(zposition,zheadingPt);
      headingAntiAngle =  calculateEllipticHeadingAngle(zposition.makeAntiEllip(), zheadingPt.makeAntiEllip());
    }
    else headingAngle = (GeomMath.getAngle(zheadingPt, zposition)*Math.PI)/180.0;
  }
  //special formula to calculate the heading angle in elliptical geometry
  public double calculateEllipticHeadingAngle(TurtlePoint pos, TurtlePoint head){
    if(pos.equalsVector3D(Vector3D.NORTH_POLE)){
      //cannot mathematically calculate a heading angle based on a position
      //at the NORTH_POLE, so assume ahead of the turtle is due south.
      return 0.0;
    }
    //translate so that rotate is about zero pt
    EllipTranslate et = new EllipTranslate(pos.getEllipValue(),Vector3D.SOUTH_POLE);
    Vector3D vheadPt = head.getEllipValue();
    // The return value is ignored, so this relies on apply changing vheadPt itself.
    et.apply(vheadPt);
    Complex zh = vheadPt.toComplex();
    return (GeomMath.getAngle(zh, new Complex(0,0))*Math.PI)/180.0;
  }

  /**
   * Chains the new move onto the newest action, or onto the turtle when there is none. It makes
   * that move current and logs it for undo. Synchronized, so reading and replacing currentAction
   * cannot interleave between threads.
   */
  public synchronized TurtleMove forward() {
    TurtleMove tm;
    if (currentAction != null)
      tm = new TurtleMove(gp, currentAction, TurtleMove.FORWARD);
    else tm = new TurtleMove(gp, this, TurtleMove.FORWARD);
    currentAction = tm;
    ConstructManager.addUndoTurtleMove(tm);
    return tm;
  }

  public synchronized TurtleMove back() {
    TurtleMove tm;
    if (currentAction != null)
      tm = new TurtleMove(gp, currentAction, TurtleMove.BACK);
    else tm = new TurtleMove(gp, this, TurtleMove.BACK);
    currentAction = tm;
    ConstructManager.addUndoTurtleMove(tm);
    return tm;
  }

  public synchronized TurtleMove drawForward() {
    TurtleMove tm;
    if (currentAction != null)
      tm = new TurtleMove(gp, currentAction, TurtleMove.DRAW_FORWARD);
    else tm = new TurtleMove(gp, this, TurtleMove.DRAW_FORWARD);
    // Stores the turtle's color at the moment of the move on the drawing action.
    tm.setDrawColor(getColor());
    currentAction = tm;
    ConstructManager.addUndoTurtleMove(tm);
    return tm;
  }

  /**
   * Same chaining as the moves, but the undo entry is logged before currentAction is replaced.
   */
  public synchronized TurtleTurn rotateLeft() {
    TurtleTurn turn;
    if (currentAction != null)
      turn = new TurtleTurn(gp, currentAction, TurtleTurn.LEFT);
    else turn = new TurtleTurn(gp, this, TurtleTurn.LEFT);
    ConstructManager.addUndoTurtleTurn(turn);
    currentAction = turn;
    return turn;
  }

  public synchronized TurtleTurn rotateRight() {
    TurtleTurn turn;
    if (currentAction != null)
      turn = new TurtleTurn(gp, currentAction, TurtleTurn.RIGHT);
    else turn = new TurtleTurn(gp, this, TurtleTurn.RIGHT);
    ConstructManager.addUndoTurtleTurn(turn);
    currentAction = turn;
    return turn;
  }

  /**
   * Saves the current action and color so a later pop can return to this branch point, then logs
   * the push for undo and repaints.
   */
  public void push() {
    TurtleState state = new TurtleState(currentAction, objectColor);
    turtleStack.push(state);
    PrimTurtleRecord tr = new PrimTurtleRecord(this, 1);
    ConstructManager.addUndoTurtlePush(this, state, tr);
    gp.updateCanvasAndRecorder();
  }

  /**
   * The pre-pop state is captured first so undo can return to it. An empty stack makes pop a no-op
   * with no undo entry, so an unmatched ']' is ignored.
   */
  public void pop() {
    TurtleState stackState = null;
    TurtleState oldState = new TurtleState(currentAction, objectColor);
    if (!turtleStack.empty()) stackState = (TurtleState)turtleStack.pop();
    if (stackState == null) return;
    currentAction = stackState.currentAction;
    setColor(stackState.color);
    PrimTurtleRecord tr = new PrimTurtleRecord(this, 2);
    ConstructManager.addUndoTurtlePop(this, oldState, stackState, tr);
    gp.updateCanvasAndRecorder();
  }

  /**
   * Handles one character per call at sentenceIndex: F draws forward, f moves, | moves back, + and
   * - turn, [ and ] push and pop, and the two quote marks step the color. Unknown characters still
   * repaint and advance. Once the index leaves the sentence, or there is none, the turtle stops.
   * E.g. "F+F" takes three calls to draw, turn and draw, and a fourth call stops it.
   */
  public void interpretSymbol() {
    char c;

    if (sentenceChars != null)
        sentenceLength = sentenceChars.length();
    if (sentenceChars != null && sentenceIndex < sentenceLength && sentenceIndex > -1) {
      c = sentenceChars.charAt(sentenceIndex);
      switch (c) {
        case 'F':
          drawForward();
	  break;
	case 'f':
	  forward();
	  break;
        case '+':
          rotateLeft();
	  break;
	case '-':
	  rotateRight();
	  break;
	case '[':
	  push();
	  break;
	case ']':
	  pop();
	  break;
	case '\'':
	  ConstructManager.setPrevTurtleColor(this);
	  break;
	case '`':
	  ConstructManager.setNextTurtleColor(this);
	  break;
	case '|':
	  back();
	  break;
      }
      gp.canvas.updateSelf();
      sentenceIndex++;
    }
    else {
      stop();
      ConstructManager.toggleTurtleOn(false);
    }
  }

  /**
   * Sets the color through the panel with a one-element group, rather than calling setColor
   * directly.
   */
  public void setTurtleColor(Color color) {
    Vector primGroup = new Vector();

    primGroup.addElement(this);
    gp.setColor(color, primGroup);
  }

  /**
   * Keeps the same buffer object, so later edits to it reach interpretSymbol.
   */
  public void setSentence(StringBuffer sentenceBuf) {
    sentenceChars = sentenceBuf;
  }

  //------------------
  // property panel

  public PropertyData getPropertyData() {
    return new PropertyData(this);
  }

  //-----------------
  // general mechanisms

  static public String getClassName() {
    return classObject.getClass().getName();
  }


  public Stack getClassExprNames() {
    Stack names = super.getClassExprNames();
    names.push(name);
    return names;
  }

  /**
   * Restarts from the first character each time.
   */
  public void start() {
    sentenceIndex = 0;
    timer.startFiring();
  }

  /**
   * Unlike interrupt, stop also switches the turtle-running state off in ConstructManager.
   */
  public void stop() {
    timer.interrupt();
    sentenceIndex = 0;
    ConstructManager.toggleTurtleOn(false);
  }

  public void interrupt() {
    timer.interrupt();
    sentenceIndex = 0;
  }

  //----------------------
  // interpreter routines
  public static SimpleNode evaluate(SimpleNode varSeq)
      throws EvalException {
    GeomPanel evalGP = getGPfromNodeData(varSeq);
    Turtle result = null;

    varSeq.stringRep();

    SimpleNode varValue;

    varValue = varSeq.eval();

    if (varSeq instanceof ASTNullNode)
      result = new Turtle(evalGP);
    else if (varValue instanceof ASTExprSeqNode) {

      if (varValue.jjtGetNumChildren() != 6)
        throw new EvalException(getLocaleErrorStr("NumArgs") + " turtle");

      SimpleNode startPosition = ((SimpleNode)varValue.jjtGetChild(0)).eval();
      SimpleNode headingA = ((SimpleNode)varValue.jjtGetChild(1)).eval();
      SimpleNode headingB = ((SimpleNode)varValue.jjtGetChild(2)).eval();
      SimpleNode angleA = ((SimpleNode)varValue.jjtGetChild(3)).eval();
      SimpleNode angleVertex = ((SimpleNode)varValue.jjtGetChild(4)).eval();
      SimpleNode angleB = ((SimpleNode)varValue.jjtGetChild(5)).eval();

      if (startPosition instanceof PrimPoint &&
        headingA instanceof PrimPoint &&
        headingB instanceof PrimPoint &&
        angleA instanceof PrimPoint &&
        angleVertex instanceof PrimPoint &&
        angleB instanceof PrimPoint)

        result = new Turtle(evalGP, (PrimPoint)startPosition,
                            (PrimPoint)headingA, (PrimPoint)headingB,
                            (PrimPoint)angleA, (PrimPoint)angleVertex,
                            (PrimPoint)angleB);
      else return null;
    }
    else throw new EvalException(getLocaleErrorStr("NumArgs") + " turtle");

    // Only a built turtle reaches here and is logged for undo.
    ConstructManager.addUndoPrimitive(result, evalGP);
    return result;
  }

  /**
   * Needs exactly one selected point for the start, plus a heading pair and an angle triple
   * already stored on the panel.
   */
  public static boolean validBasis(GeomPanel gp, Vector prims) {
    Enumeration e;
    LabeledPrimitive lp;

    e = prims.elements();
    if (prims.size() == 1) {
      lp = (LabeledPrimitive)e.nextElement();
      if (!(lp instanceof PrimPoint)) return false;
    } else return false;

    if (gp.turtleHeading == null  || gp.turtleAngle == null)
      return false;

    return true;
  }

  /**
   * Besides checking for exactly one selected turtle, it records that turtle as the dialog's
   * target.
   */
  public static boolean validForController(GeomPanel gp, Vector prims) {
    Enumeration e;
    LabeledPrimitive lp;

    e = prims.elements();
    if (prims.size() == 1) {
      lp = (LabeledPrimitive)e.nextElement();
      if (!(lp instanceof Turtle) || lp == null) return false;
    } else return false;

    ConstructManager.setTurtleForTurtleDialog((Turtle)lp);

    return true;
  }

  /**
   * Exactly two points, in any geometry.
   */
  public static boolean validHeading(GeomPanel gp, Vector prims) {
    Enumeration e;
    LabeledPrimitive p1, p2;

    e = prims.elements();
    if (prims.size() == 2) {
      p1 = (LabeledPrimitive)e.nextElement();
      p2 = (LabeledPrimitive)e.nextElement();

      if (p1 instanceof PrimPoint && p2 instanceof PrimPoint) return true;
    }

    return false;
  }

  /**
   * Exactly three points.
   */
  public static boolean validAngle(GeomPanel gp, Vector prims) {
    Enumeration e;
    LabeledPrimitive p1, p2, p3;

    e = prims.elements();
    if (prims.size() == 3) {
      p1 = (LabeledPrimitive)e.nextElement();
      p2 = (LabeledPrimitive)e.nextElement();
      p3 = (LabeledPrimitive)e.nextElement();

      if (p1 instanceof PrimPoint && p2 instanceof PrimPoint && p3 instanceof PrimPoint) return true;
    }

    return false;
  }

  /**
   * Takes degrees; 90 becomes π/2 radians before the rotation is built.
   */
  public static Transform makeRotateFromScalar(GeomPanel gp, TurtlePoint center, double angle) {

    return PrimRotate.makeRotateFromRadianScalar(gp, center, (angle*Math.PI)/180.0);

  }

  /**
   * Puts the selected point first, then the panel's heading pair and angle triple, giving the six
   * parents in the order evaluate reads them. Null prims builds a default turtle instead.
   */
  public static void construct(GeomPanel gp, Vector prims) {
    Enumeration e;
    LabeledPrimitive p1;
    SimpleNode varSeq;
    Vector parents = new Vector();

    if (prims != null) {

      e = prims.elements();

      p1 = (LabeledPrimitive)e.nextElement();
      parents.addElement(p1);
      parents.addElement(gp.turtleHeading[0]);
      parents.addElement(gp.turtleHeading[1]);
      parents.addElement(gp.turtleAngle[0]);
      parents.addElement(gp.turtleAngle[1]);
      parents.addElement(gp.turtleAngle[2]);

      // Deselects the start point so the new turtle can become the selection.
      gp.removeFromSelectedPrimitives(p1);

      varSeq = ASTExprSeqNode.makeFromVector(parents);
    }
    else
      varSeq = (ASTNullNode)new ASTNullNode(49);

    // Attaches the panel to the node so evaluate can find it.
    varSeq.setNodeVisitData(gp);

    try {
      Turtle result = (Turtle)evaluate(varSeq);
      // A null result comes from arguments that were not all points; nothing is selected and no
      // dialog opens.
      if (result == null) return;

      gp.addToSelectedPrimitives(result);

      TurtleDialog td = DialogManager.getTurtleDialog();
      td.run(result);
    } catch (EvalException exc) {
      handleError(gp, exc);
    }
  }

}
