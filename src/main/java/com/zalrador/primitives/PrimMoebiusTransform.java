/*
 * Wraps a MoebiusTransform as a transform primitive tied to a GeomPanel, built from an angle theta
 * and a complex centre z0. The two-argument constructor registers each wrapped instance with the
 * panel's transformMaster. The string methods write its name and parameters for display or for a
 * script that recreates it. evaluate builds one from a four-argument parser sequence and records
 * it for undo. construct, chosen by the panel's xformApplyLink_mode, either reuses or creates a
 * registered transform and builds transformed copies, or transforms the selected primitives
 * directly.
 */
package com.zalrador.primitives;

import com.zalrador.display.ConstructManager;
import com.zalrador.display.GeomPanel;
import com.zalrador.parser.ASTExprSeqNode;
import com.zalrador.parser.ASTStringNode;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.SimpleNode;
import com.zalrador.parserMath.SimpleMath;
import com.zalrador.transform.MoebiusTransform;

import java.util.Stack;

public class PrimMoebiusTransform extends PrimTransform {
public static String name = "moebiustransform";

/**
 * Static instance built with the no-argument constructor, so it registers with no panel;
 * getClassName reads its runtime class.
 */
static public PrimMoebiusTransform classObject = new PrimMoebiusTransform ();

public PrimMoebiusTransform () {}
public PrimMoebiusTransform(GeomPanel gp, MoebiusTransform mt) {
  super (gp, mt);
  // Registers with the same transformMaster that construct later queries through getMatchFor.
  gp.transformMaster.addToTable (this);
}

public void update() {
  ((MoebiusTransform)transform).updateSelf ();
}

/**
 * This is used to print in the text window.
 */
public String userFriendlyString () {
    MoebiusTransform mt = (MoebiusTransform)transform;
    String str = mt.nameStr + " " + getLocaleStr("PrimMoebiusXfrmUser") + "(e^i" + mt.theta + ", "
        + mt.z0.real () + "i " + mt.z0.imag () + ")\n";
    return str;
   }

/** prints out string to recreate this primitive */
public String toBaseString () {
  MoebiusTransform mt = (MoebiusTransform)transform;
  // Writes name, theta, real part, imaginary part in the order evaluate reads them, so the output
  // parses back. For example, name m1, theta 30 and z0 = 0.5+0.2i give moebiustransform("m1",
  // 30.0, 0.5, 0.2).
  return "moebiustransform(\"" + mt.nameStr + "\", "
    +  mt.theta + ", " + mt.z0.real () + ", "
    + mt.z0.imag () + ")";
}
/** Returns the user defined name string for the transform itself */
public String getTransformNameString () {
  MoebiusTransform mt = (MoebiusTransform)transform;

  return mt.nameStr;
}

public String name () { return name; }

/**
 * Sees if this MoebiusTransform has the same parameters as another
 * MoebiusTransform.
 */
public boolean matches (PrimTransform transf) {
  // Transforms of any other primitive type never match; a comparison between two Moebius
  // transforms is handed to MoebiusTransform.matches.
  if (!(transf instanceof PrimMoebiusTransform))
    return false;
  PrimMoebiusTransform pmt = (PrimMoebiusTransform)transf;
  return ((MoebiusTransform)transform).matches ((MoebiusTransform)pmt.transform);
}

public static String getClassName() {
  return classObject.getClass ().getName ();
}

public Stack getClassExprNames () {
  Stack names = super.getClassExprNames ();
  names.push (name);
  return names;
}

public static SimpleNode evaluate (SimpleNode varSeq) throws EvalException {

  GeomPanel evalGP = getGPfromNodeData (varSeq);
  SimpleNode varValue = varSeq.eval();

  PrimMoebiusTransform result;
  SimpleNode op = null;

  if (!(varValue instanceof ASTExprSeqNode)) {
    throw new EvalException (getLocaleErrorStr("NumArgs") + " moebiustransform");
  }

  // Requires exactly four arguments: a quoted name, theta, then the real and imaginary parts of
  // z0.
  if (varValue.jjtGetNumChildren () != 4) {
    throw new EvalException (getLocaleErrorStr("NumArgs") + " moebiustransform");
  }

  SimpleNode nameStr = ((SimpleNode)varValue.jjtGetChild (0)).eval ();
  SimpleNode thetaNode = ((SimpleNode)varValue.jjtGetChild (1)).eval ();
  SimpleNode z0xNode = ((SimpleNode)varValue.jjtGetChild (2)).eval ();
  SimpleNode z0yNode = ((SimpleNode)varValue.jjtGetChild (3)).eval ();


  // Arguments of the wrong type return null rather than throwing, so callers must handle a null
  // result.
  if ( !(nameStr instanceof ASTStringNode) || !SimpleMath.isNumber (thetaNode)
    || !SimpleMath.isNumber (z0xNode) || !SimpleMath.isNumber (z0yNode)
  ) {
    return null;
  }

  result = new PrimMoebiusTransform(evalGP,
    new MoebiusTransform (
    ((ASTStringNode)nameStr).unquotedVal (),
    SimpleMath.realVal(thetaNode),
    SimpleMath.realVal(z0xNode),
    SimpleMath.realVal(z0yNode)));

  if (result != null) {
    ConstructManager.addUndoTransform (result, evalGP);
  }

  return result;
}

public static void construct(GeomPanel gp, MoebiusTransform mt) {
  PrimTransform result;

  // In mode 41 a matching registered transform is reused, so only a newly created one is added to
  // undo. Mode 40 applies the raw transform to the selection, and any other mode does nothing.
  if (gp.xformApplyLink_mode==41) {
    if ((result = gp.transformMaster.getMatchFor (mt)) == null) {
      result = new PrimMoebiusTransform(gp, mt);
      ConstructManager.addUndoTransform(result, gp);
    }
    constructTransformedPrims (gp, result);
  } else if (gp.xformApplyLink_mode==40) {
    ConstructManager.transformSelectedPrimitives (gp, mt);
  }
}
}
