/*
 * Measures the slope of one linear primitive. measureString recomputes the value from the line
 * each time it is shown, giving localized text for a vertical line while storing positive infinity
 * as the value. evaluate rejects elliptic and hyperbolic panels and reuses an existing slope
 * measure of the same line instead of creating a duplicate. construct evaluates each selected
 * primitive in turn and selects the resulting measures.
 */
package com.zalrador.measure;

import com.zalrador.display.ConstructManager;
import com.zalrador.display.GeomPanel;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.SimpleNode;
import com.zalrador.primitives.GeomMath;
import com.zalrador.primitives.LabeledPrimitive;
import com.zalrador.primitives.PrimGenericLinear;

import java.util.Enumeration;
import java.util.Stack;
import java.util.Vector;

public class PrimSlope extends PrimMeasure {
  
  public static PrimSlope classObject = new PrimSlope();
  public static String name = "slope";
  /**
   * The only parent; the slope is always read from it.
   */
  public PrimGenericLinear lin;
  
  public PrimSlope() {
    super();
  }
  
  public PrimSlope(GeomPanel gp, PrimGenericLinear lin) {
    super(gp);
    this.lin = lin;
    defaultNameString = getLocaleStr("SlopeMeasName");
    setParents();
  }
  
  public void setParents() {
    setOneParent(lin);
  }
  
  public String measureString() {
    String str = getLHSString(), RHS;
    // The stored value is refreshed here, so it tracks the line whenever the text is built.
    value.val = measureVal(lin);
    if (GeomMath.lineHasInfiniteSlope(lin)) {
      RHS = getLocaleStr("SlopeMeasInfinite");
    } else 
      RHS = userPrecisionForm(GeomMath.slopeOfLine(lin));
    if (isNameVisible())
      return str + " = " + RHS;
    else
      return RHS;
  }
  
  public String getDataString() {
    return "(" + lin.getLabelString() + ")";
  }
  
  public String getPopupMenuString() {
    return getLocaleStr("PrimSlopeSimple");
  }

  public String userFriendlyString() {
    return getLocaleStr("PrimSlopeUser") + " " + lin.getLabelString() + "\n";
  }
  
  public String toBaseString() {
    return name + "(" + primtype() + "(" + lin.getPrimID() + "))";
  }
  
  public String name() {
    return name;
  }
  
  /**
   * betterSlope
   * 
   * Slope of the line in precision form, or "Infinite" for a vertical line.
   */
  public String betterSlope(PrimGenericLinear line1) {
    String slopeStr;
    if (GeomMath.lineHasInfiniteSlope(line1)) {
      slopeStr = "Infinite";
    } else
      slopeStr = String.valueOf(userPrecisionForm(GeomMath.slopeOfLine(line1)));
    return slopeStr;
  }
  
  /**
   * Static methods
   */
  public static double measureVal(LabeledPrimitive lp) {
    PrimGenericLinear lin = (PrimGenericLinear) lp;
    double slope;
    if (GeomMath.lineHasInfiniteSlope(lin)) {
      // Vertical lines get positive infinity instead of a computed slope.
      slope = Double.POSITIVE_INFINITY;
    } else
      slope = GeomMath.slopeOfLine(lin);
    return slope;
  }
  
  /**
   * Evaluator and construction routines
   */
  
  public static String getClassName() {
    return classObject.getClass().getName();
  }
  
  public Stack getClassExprNames() {
    Stack names = super.getClassExprNames();
    names.push(name);
    return names;
  }
  
  public static SimpleNode evaluate(SimpleNode varSeq) throws EvalException {

    GeomPanel evalGP = getGPfromNodeData(varSeq);
    // get parents
    varSeq.stringRep();
    SimpleNode varValue = varSeq.eval();
    Vector parents = new Vector();
    PrimSlope result;
    // A non-linear argument returns null rather than throwing.
    if (!(varValue instanceof PrimGenericLinear))
      return null;
    if (evalGP.isEllip())
      throw new EvalException(getLocaleErrorStr("SlopeEllipGeom")); 
    if (evalGP.isHyper())
      throw new EvalException(getLocaleErrorStr("SlopeHyperGeom")); 
    parents.addElement((PrimGenericLinear) varValue);
    // If a slope measure of this line already exists, it is returned unchanged and nothing new is
    // added to undo.
    LabeledPrimitive a = evalGP.canvas.primCheckFor(parents, 
                                          getClassName());
    if (a != null) {
      result = (PrimSlope) a;
    } else {
      result = new PrimSlope(evalGP, (PrimGenericLinear) varValue);
      ConstructManager.addUndoPrimitive(result, evalGP);
    }
    return (result);
  }
  
  public static boolean validBasis(GeomPanel gp, Vector prims) {
    boolean ok = false;
    // The selection is valid only if it is non-empty and every item is a Euclidean linear
    // primitive.
    if (prims.size() < 1) return false;
    Enumeration e = prims.elements();
    while (e.hasMoreElements()) {
      LabeledPrimitive p1 = (LabeledPrimitive) e.nextElement();
      if (!p1.isEucl() || !(p1 instanceof PrimGenericLinear)) return false;
      ok = true;
    }
    return ok;
  }
  
  public static void construct(GeomPanel gp, Vector selPrims) {
    Enumeration e = selPrims.elements();
    // Clearing first leaves only the newly built measures selected.
    gp.clearSelectedPrimitives();
    PrimSlope result;
    while (e.hasMoreElements()) {
      LabeledPrimitive p1 = (LabeledPrimitive) e.nextElement();
      p1.setNodeVisitData(gp);
      // An error on one primitive is reported and the loop moves on to the rest.
      try {
        result = (PrimSlope) evaluate(p1);
        if (result != null) 
          gp.addToSelectedPrimitives(result);
      } catch (EvalException exc) {
        LabeledPrimitive.handleError(gp, exc);
      }
    }
  }
  
}
