package com.zalrador.parserMath;

import com.zalrador.parser.ASTExprSeqNode;
import com.zalrador.parser.ASTFuncCallNode;
import com.zalrador.parser.ASTNameNode;
import com.zalrador.parser.Cases;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parser.SimpleFunction;
import com.zalrador.parser.SimpleNode;

/**
 * Function "hyperdistance": hyperbolic distance between two points of the Poincare disk, each
 * given as a 2-vector, e.g. hyperdistance((0,0), (0.5,0)) = ln 3. The distance is
 * arccosh(1 + 2|p-q|^2 / ((1-|p|^2)(1-|q|^2))). A point on or outside the unit circle gives
 * undefined; non-numeric coordinates leave the call symbolic.
 */
public class HyperDistance extends SimpleFunction
                        implements MathParserTreeConstants {

  public HyperDistance () {
    name = new ASTNameNode(50);
    name.val = "hyperdistance";
  }

  public SimpleNode evaluate(SimpleNode varSeq, Cases c)
    throws EvalException {

    String varStr = varSeq.stringRep();

    SimpleNode varValue = varSeq.eval(c);

    // If the string representation of the argument is in the "remember"
    // tables, just return whatever was there.
    if (rememberTable.get(varStr) != null) {
      return (SimpleNode) rememberTable.get(varStr);
    }

    if (!(varValue instanceof ASTExprSeqNode) || varValue.jjtGetNumChildren() != 2)
      throw new EvalException("error: wrong number of arguments to hyperdistance (2 expected)");

    SimpleNode p = (SimpleNode) varValue.jjtGetChild(0);
    SimpleNode q = (SimpleNode) varValue.jjtGetChild(1);
    if (!isPlanePoint(p) || !isPlanePoint(q))
      throw new EvalException("error: arguments to hyperdistance must be points (x,y)");

    for (int i = 0; i < 2; i++) {
      if (SimpleMath.isUndefined(p.getElementAt(i)) || SimpleMath.isUndefined(q.getElementAt(i)))
        return kernel.undefined;
    }
    for (int i = 0; i < 2; i++) {
      if (!SimpleMath.isNumber(p.getElementAt(i)) || !SimpleMath.isNumber(q.getElementAt(i))) {
        ASTFuncCallNode fNode = new ASTFuncCallNode(38);
        fNode.jjtAddChild(name);
        fNode.jjtAddChild(varValue);
        return fNode;
      }
    }

    double px = SimpleMath.realVal(p.getElementAt(0));
    double py = SimpleMath.realVal(p.getElementAt(1));
    double qx = SimpleMath.realVal(q.getElementAt(0));
    double qy = SimpleMath.realVal(q.getElementAt(1));
    double pNorm = 1.0 - (px * px + py * py);
    double qNorm = 1.0 - (qx * qx + qy * qy);
    if (pNorm <= 0.0 || qNorm <= 0.0)
      return kernel.undefined;

    double dx = px - qx;
    double dy = py - qy;
    double arg = 1.0 + 2.0 * (dx * dx + dy * dy) / (pNorm * qNorm);
    return SimpleMath.makeReal(Math.log(arg + Math.sqrt(arg * arg - 1.0)));
  }

  private static boolean isPlanePoint(SimpleNode node) {
    return SimpleMath.isVector(node) && node.getNumElements() == 2;
  }

}
