package com.zalrador.parserGeom;

import com.zalrador.parser.ASTExprSeqNode;
import com.zalrador.parser.ASTNameNode;
import com.zalrador.parser.ASTStringNode;
import com.zalrador.parser.Cases;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parser.SimpleNode;
import com.zalrador.parserMath.SimpleMath;
import com.zalrador.primitives.LabeledPrimitive;
import com.zalrador.primitives.PrimMoebiusTransform;
import com.zalrador.primitives.PrimTransform;
import com.zalrador.transform.MoebiusTransform;

import java.util.Vector;

/**
 * Function moebiustransform(name,t,x,y) or moebiustransform(name,t,x,y,prims);
 * Use the GP from the function static data
 * if there is no data, use the evaluation GP from the ConstructManager
 */

public class MoebiusFunction extends GeomFunction implements MathParserTreeConstants {
    public MoebiusFunction() {
        super();
        name = new ASTNameNode(50);
        ((ASTNameNode) name).val = "moebiustransform";
    }

    /**
     * Handles moebiustransform(name,t,x,y), with an optional fifth argument of labeled primitives,
     * and builds a PrimMoebiusTransform on the current panel. A wrong argument count throws. A
     * non-string name or non-numeric t, x or y returns null.
     */
    public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
        // sets the function data
        varSeq.setNodeVisitData(getFunctionData());

        // The arguments must arrive as an ExprSeq with 4 or 5 children.
        SimpleNode varValue = varSeq.eval(c);
        if (!(varValue instanceof ASTExprSeqNode))
            throw new EvalException("error: wrong number of arguments to moebiustransform");
        if (varValue.jjtGetNumChildren() != 4 && varValue.jjtGetNumChildren() != 5)
            throw new EvalException("error: wrong number of arguments to moebiustransform");

        SimpleNode nameStr = ((SimpleNode)varValue.jjtGetChild(0)).eval(c);
        if (!(nameStr instanceof ASTStringNode))
            return null;
        SimpleNode tNode = ((SimpleNode)varValue.jjtGetChild(1)).eval(c);
        SimpleNode xNode = ((SimpleNode)varValue.jjtGetChild(2)).eval(c);
        SimpleNode yNode = ((SimpleNode)varValue.jjtGetChild(3)).eval(c);

        if (!SimpleMath.isNumber(tNode) || !SimpleMath.isNumber(xNode) || !SimpleMath.isNumber(yNode))
            return null;

        SimpleNode result;
        if (varValue.jjtGetNumChildren() == 4) {
            result = new PrimMoebiusTransform(getGeomPanel(),new MoebiusTransform(((ASTStringNode)nameStr).unquotedVal(),SimpleMath.realVal(tNode),SimpleMath.realVal(xNode),SimpleMath.realVal(yNode)));
        } else if (varValue.jjtGetNumChildren() == 5) {
            // for this one  check that the last argument evaluates
            // to a labeled shape or a sequence of labeled shapes
            SimpleNode prims = ((SimpleNode)varValue.jjtGetChild(4)).eval(c);
            // Passes either a non-empty sequence or a single LabeledPrimitive. Anything else
            // returns null before the transform is built.
            if (!(prims.jjtGetNumChildren() != 0 || prims instanceof LabeledPrimitive))
                return null;
            Vector primVec = new Vector();
            if (prims instanceof LabeledPrimitive)
                primVec.addElement(prims);
            // Each element is evaluated again and must be a LabeledPrimitive; one failure returns
            // null.
            for(int i=0; i<prims.jjtGetNumChildren(); i++) {
                SimpleNode op = ((SimpleNode)prims.jjtGetChild(i)).eval(c);
                if (!(op instanceof LabeledPrimitive))
                    return null;
                primVec.addElement(op);
            }
            // prims now contains all managed primitive objects
            result = new PrimMoebiusTransform(getGeomPanel(),new MoebiusTransform(((ASTStringNode)nameStr).unquotedVal(),SimpleMath.realVal(tNode),SimpleMath.realVal(xNode),SimpleMath.realVal(yNode)));
            // the transformed images of the primitives are built, as the Link mode does
            PrimTransform.constructTransformedPrims(getGeomPanel(), primVec, (PrimTransform)result);
        } else {
            // Not reached, because the count was already limited to 4 or 5 above.
            return null;
        }
        return result;
    }

}
