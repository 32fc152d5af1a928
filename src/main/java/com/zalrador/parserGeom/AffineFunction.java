/*
 * Implements the script call affinetransform(name,a,b,c,d,e,f[,prims]). It evaluates the argument
 * sequence and needs a string name and six numbers, which go into an AffineTransform wrapped in a
 * PrimAffineTransform on the panel from getGeomPanel. With an eighth argument it first gathers
 * labeled primitives, then has PrimTransform.constructTransformedPrims build their transformed
 * images for the new transform. A wrong argument count throws EvalException, while a wrong
 * argument type returns null.
 */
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
import com.zalrador.primitives.PrimAffineTransform;
import com.zalrador.primitives.PrimTransform;
import com.zalrador.transform.AffineTransform;

import java.util.Vector;

/**
 * Function affinetransform(name,a,b,c,d,e,f) or affinetransform(name,a,b,c,d,e,f,prims);
 * Use the GP from the function static data
 * if there is no data, use the evaluation GP from the ConstructManager
 */

public class AffineFunction extends GeomFunction implements MathParserTreeConstants {
    public AffineFunction() {
        super();
        // The name node holds the text that script calls are matched against.
        name = new ASTNameNode(50);
        ((ASTNameNode) name).val = "affinetransform";
    }

    public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
        // sets the function data
        varSeq.setNodeVisitData(getFunctionData());

        SimpleNode varValue = varSeq.eval(c);
        // Anything other than an expression sequence counts as a wrong argument count.
        if (!(varValue instanceof ASTExprSeqNode))
            throw new EvalException("error: wrong number of arguments to affinetransform");
        // Only two counts pass: 7 (name plus a to f) or 8 (plus prims). For example, six arguments
        // throw.
        if (varValue.jjtGetNumChildren() != 7 && varValue.jjtGetNumChildren() != 8)
            throw new EvalException("error: wrong number of arguments to affinetransform");

        // Each child is evaluated again on its own. A name that is not a string gives null instead
        // of an error.
        SimpleNode nameStr = ((SimpleNode)varValue.jjtGetChild(0)).eval(c);
        if (!(nameStr instanceof ASTStringNode))
            return null;
        SimpleNode aNode = ((SimpleNode)varValue.jjtGetChild(1)).eval(c);
        SimpleNode bNode = ((SimpleNode)varValue.jjtGetChild(2)).eval(c);
        SimpleNode cNode = ((SimpleNode)varValue.jjtGetChild(3)).eval(c);
        SimpleNode dNode = ((SimpleNode)varValue.jjtGetChild(4)).eval(c);
        SimpleNode eNode = ((SimpleNode)varValue.jjtGetChild(5)).eval(c);
        SimpleNode fNode = ((SimpleNode)varValue.jjtGetChild(6)).eval(c);

        // A non-numeric coefficient gives null before any transform object is created.
        if (!SimpleMath.isNumber(aNode) || !SimpleMath.isNumber(bNode) || !SimpleMath.isNumber(cNode) || !SimpleMath.isNumber(dNode) || !SimpleMath.isNumber(eNode) || !SimpleMath.isNumber(fNode))
            return null;

        SimpleNode result;
        if (varValue.jjtGetNumChildren() == 7) {
            result = new PrimAffineTransform(getGeomPanel(),new AffineTransform(((ASTStringNode)nameStr).unquotedVal(),SimpleMath.realVal(aNode),SimpleMath.realVal(bNode),SimpleMath.realVal(cNode),SimpleMath.realVal(dNode),SimpleMath.realVal(eNode),SimpleMath.realVal(fNode)));
        } else if (varValue.jjtGetNumChildren() == 8) {
            // for this one  check that the last argument evaluates
            // to a labeled shape or a sequence of labeled shapes
            SimpleNode prims = ((SimpleNode)varValue.jjtGetChild(7)).eval(c);
            // Passes when the value has children (a sequence) or is itself a labeled primitive. A
            // childless plain value such as a number gives null.
            if (!(prims.jjtGetNumChildren() != 0 || prims instanceof LabeledPrimitive))
                return null;
            Vector primVec = new Vector();
            if (prims instanceof LabeledPrimitive)
                primVec.addElement(prims);
            // Each evaluated child must be a labeled primitive. The first one that is not aborts
            // with null, before the transform is built.
            for(int i=0; i<prims.jjtGetNumChildren(); i++) {
                SimpleNode op = ((SimpleNode)prims.jjtGetChild(i)).eval(c);
                if (!(op instanceof LabeledPrimitive))
                    return null;
                primVec.addElement(op);
            }
            // prims now contains all managed primitive objects
            result = new PrimAffineTransform(getGeomPanel(),new AffineTransform(((ASTStringNode)nameStr).unquotedVal(),SimpleMath.realVal(aNode),SimpleMath.realVal(bNode),SimpleMath.realVal(cNode),SimpleMath.realVal(dNode),SimpleMath.realVal(eNode),SimpleMath.realVal(fNode)));
            // the transformed images of the primitives are built, as the Link mode does
            PrimTransform.constructTransformedPrims(getGeomPanel(), primVec, (PrimTransform)result);
        } else {
            return null;
        }
        return result;
    }

}
