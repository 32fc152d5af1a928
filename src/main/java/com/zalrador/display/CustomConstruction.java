/*
 * Builds and records a custom construction tool made of a list of given primitives and a list of
 * primitives built from them. getGivensMatchVector works out which of a selection of primitives
 * must be givens. evaluate checks a parsed two-list argument, creates a CustomConstruction and
 * registers it for undo. construct wraps two vectors of primitives in parser nodes and passes them
 * through evaluate.
 */
package com.zalrador.display;

import com.zalrador.jgl.Array;
import com.zalrador.jgl.Sorting;
import com.zalrador.parser.ASTExprSeqNode;
import com.zalrador.parser.ASTListNode;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parser.SimpleNode;
import com.zalrador.parserSetList.BinaryOrderPredicate;
import com.zalrador.primitives.LabeledPrimitive;

import java.util.Enumeration;
import java.util.Vector;

public class CustomConstruction extends SimpleNode implements MathParserTreeConstants
{
  public Vector givens;
  public Vector prims;
  public GeomPanel gp;


  /**
   * Vector.clone is shallow: the vectors are copied, but the primitives in them are shared with
   * the caller.
   */
  public CustomConstruction(GeomPanel gp, Vector givens, Vector prims)
  {
    this.givens = (Vector) givens.clone();
    this.prims = (Vector) prims.clone();
    this.gp = gp;
  }


  // Get the vector of selected prims used as givens in the match
  public static Vector getGivensMatchVector(Vector rawPrims)
  {
    // Returns null for an empty or null selection, and also when the selection cannot be built
    // from the givens it finds.
    if (rawPrims == null || rawPrims.isEmpty()) return null;
    Vector givens = new Vector();
    Vector buildPrims = new Vector();
    Vector nonGivensBuildPrims = new Vector();
    Array primArray = new Array();

    boolean okToBuild = true;
    int i;

    // make a copy and sort it
    for (i = 0; i < rawPrims.size(); i++)
    {
      primArray.add(rawPrims.elementAt(i));
    }

    // Sorting with BinaryOrderPredicate fixes which primitive becomes the first given.
    Sorting.sort(primArray, new BinaryOrderPredicate());

    // put them into the buildPrims vector
    for (Enumeration e = primArray.elements(); e.hasMoreElements(); )
    {
      LabeledPrimitive prim = (LabeledPrimitive)e.nextElement();
      buildPrims.addElement(prim);
      nonGivensBuildPrims.addElement(prim);
    }

    // first prim is the initial given
    LabeledPrimitive startPrim = (LabeledPrimitive)buildPrims.elementAt(0);
    givens.addElement(startPrim);
    nonGivensBuildPrims.removeElement(startPrim);

    // now find subsequent givens: they are in the selected prims set
    // and the parents of subsequent primitives are not all in the selected set

    GeomPanel gp = startPrim.gp;
    int startIndex = 0;
    // Finds the first given in the canvas order by ID; if it is absent, startIndex stays 0 and the
    // whole canvas is scanned.
    for (i = 0; i < gp.canvas.prim_vector.size(); i++)
    {
      LabeledPrimitive lp = (LabeledPrimitive)gp.canvas.prim_vector.elementAt(i);
      if (lp.getPrimID() == startPrim.getPrimID())
      {
        startIndex = i;
        break;
      }
    }
    // Walks the canvas from the first given. A primitive whose parents are all in the build set
    // joins it, even when it was not selected. A selected primitive without all its parents there
    // becomes a given. For example, with points P and Q selected and P sorted first, Q becomes a
    // given, and a segment on P and Q stays a built primitive.
    for (i = startIndex; i < gp.canvas.prim_vector.size(); i++)
    {
      LabeledPrimitive lp = (LabeledPrimitive)gp.canvas.prim_vector.elementAt(i);
      boolean isInPrimSet = buildPrims.contains(lp);
      if (lp.parentsAreInVector(buildPrims))
      {
        if (!isInPrimSet)
        {
          buildPrims.addElement(lp);
          nonGivensBuildPrims.addElement(lp);
        }
      }
      else
      {
        if (isInPrimSet && !givens.contains(lp))
        {
          // this is a given
          givens.addElement(lp);
          nonGivensBuildPrims.removeElement(lp);
        }
      }
    }
    // The parents of every non-given prim must be in the build set
    for (i = 0; i < nonGivensBuildPrims.size(); i++)
    {
      // A selected primitive placed before the first given in the canvas is never made a given by
      // the scan, so it passes only if its parents are in the build set.
      LabeledPrimitive lp = (LabeledPrimitive)nonGivensBuildPrims.elementAt(i);
      if (!lp.parentsAreInVector(buildPrims)) return null;
    }
    return givens;
  }

  /**
   * The argument must evaluate to a sequence of exactly two items, or an EvalException is thrown.
   * It returns null, with nothing recorded, if either item is not a list or any list element is
   * not a LabeledPrimitive.
   */
  public static SimpleNode evaluate(SimpleNode varSeq) throws EvalException
  {
    GeomPanel evalGP = LabeledPrimitive.getGPfromNodeData(varSeq);
    SimpleNode varValue = varSeq.eval();
    Vector givens = new Vector();
    Vector prims = new Vector();

    if (!(varValue instanceof ASTExprSeqNode))
      throw new EvalException("error: wrong number of arguments to customcreatetool");

    if (varValue.jjtGetNumChildren() != 2)
      throw new EvalException("error: wrong number of arguments to customcreatetool");

    SimpleNode op1 = ((SimpleNode)varValue.jjtGetChild(0)).eval();
    SimpleNode op2 = ((SimpleNode)varValue.jjtGetChild(1)).eval();

    if (!(op1 instanceof ASTListNode) ||
        !(op2 instanceof ASTListNode))
      return null;
    ASTListNode givensList = (ASTListNode)op1;
    ASTListNode primsList = (ASTListNode)op2;
    int i;

    for (i = 0; i < givensList.jjtGetNumChildren(); i++)
    {
      SimpleNode op = (SimpleNode)(((SimpleNode)givensList.jjtGetChild(i)).eval());
      if (!(op instanceof LabeledPrimitive)) return null;
      givens.addElement((LabeledPrimitive)op);
    }
    for (i = 0; i < primsList.jjtGetNumChildren(); i++)
    {
      SimpleNode op = (SimpleNode)(((SimpleNode)primsList.jjtGetChild(i)).eval());
      if (!(op instanceof LabeledPrimitive)) return null;
      prims.addElement((LabeledPrimitive)op);
    }
    CustomConstruction result = new CustomConstruction(evalGP, givens, prims);
    // The new construction is recorded with ConstructManager for undo before it is returned.
    ConstructManager.addUndoCustomConstruction(result, evalGP);
    return result;
  }

  /**
   * Evaluation errors go to LabeledPrimitive.handleError rather than to the caller, and the
   * returned construction is not used here.
   */
  public static void construct(GeomPanel gp, Vector givens, Vector prims)
  {
    // Make list nodes from the prim vectors
    ASTListNode givensList = new ASTListNode(40);
    int i;
    for (i = 0; i < givens.size(); i++)
    {
      givensList.jjtAddChild((LabeledPrimitive)(givens.elementAt(i)));
    }
    ASTListNode primsList = new ASTListNode(40);
    for (i = 0; i < prims.size(); i++)
    {
      primsList.jjtAddChild((LabeledPrimitive)(prims.elementAt(i)));
    }

    // Make a seq node out of the two lists
    givensList.setNodeVisitData(gp);
    // evaluate gets its panel from varSeq through getGPfromNodeData, so the panel is attached as
    // visit data to each node first.
    primsList.setNodeVisitData(gp);
    Vector parents = new Vector();
    parents.addElement(givensList);
    parents.addElement(primsList);
    ASTExprSeqNode varSeq = ASTExprSeqNode.makeFromVector(parents);
    varSeq.setNodeVisitData(gp);

    try
    {
      // Evaluate it
      CustomConstruction result = (CustomConstruction)CustomConstruction.evaluate(varSeq);
    }
    catch (EvalException exc)
    {
      LabeledPrimitive.handleError(gp, exc);
    }
  }

}
