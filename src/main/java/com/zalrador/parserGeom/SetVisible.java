/*
 * Shows or hides labeled primitives through two entry points. evaluate works on parsed arguments:
 * one primitive or a list of primitives, plus a boolean. These are gathered into one vector and
 * passed to the panel's setVisibilityOfPrims in a single call. simpleEvaluate works on the raw
 * text of a call: it finds the flag and the primitive names by string search, resolves each name
 * with PrimFunctions.simpleEvaluate, and then makes the same panel call. Neither applies anything
 * unless every given primitive is valid.
 */
package com.zalrador.parserGeom;

import com.zalrador.display.GeomPanel;
import com.zalrador.parser.ASTBoolConstNode;
import com.zalrador.parser.ASTExprSeqNode;
import com.zalrador.parser.ASTListNode;
import com.zalrador.parser.ASTNameNode;
import com.zalrador.parser.ASTNullNode;
import com.zalrador.parser.Cases;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parser.SimpleNode;
import com.zalrador.primitives.LabeledPrimitive;

import java.util.StringTokenizer;
import java.util.Vector;

/** setvisible function (changes the visibility of a labeled primitive).
*/
public class SetVisible
extends GeomFunction
implements MathParserTreeConstants
{
    /**
     * Static copy of the function name, readable without an instance; the constructor writes the
     * same text into the name node.
     */
    public static String fcnStr = "setvisible";
    public SetVisible() 
    {
        name = new ASTNameNode(50);
        name.val = "setvisible";
    }
    
    
    public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException
    {
        varSeq.setNodeVisitData(getFunctionData());
        SimpleNode varValue = varSeq.eval(c);
        Vector prims = new Vector();
        SimpleNode op1 = null, op2 = null;
        // This is only a default; every path that reaches the panel call has overwritten it from
        // op2.
        boolean val = true;
        if (! (varValue instanceof ASTExprSeqNode)) {
            throw new EvalException("error: need two arguments to setvisible");
        }
        if (varValue.jjtGetNumChildren() != 2) {
            throw new EvalException("error: need two arguments to setvisible");
        }
        op1 = ((SimpleNode) varValue.jjtGetChild(0)).eval(c);
        op2 = ((SimpleNode) varValue.jjtGetChild(1)).eval(c);
        if (op1 instanceof LabeledPrimitive && op2 instanceof ASTBoolConstNode) {
            LabeledPrimitive lp = (LabeledPrimitive) op1;
            prims.addElement(lp);
            val = ((ASTBoolConstNode) op2).val;
        }
        else if (op1 instanceof ASTListNode &&  op2 instanceof ASTBoolConstNode) {
            ASTListNode list = (ASTListNode) op1;
            for (int i = 0; i < list.jjtGetNumChildren(); i++) {
                // All list elements are checked first, so a list with one non-primitive changes
                // the visibility of none of them.
                if (! (list.jjtGetChild(i) instanceof LabeledPrimitive)) {
                    return null;
                }
            }
            for (int i = 0; i < list.jjtGetNumChildren(); i++) {
                LabeledPrimitive lp = (LabeledPrimitive) list.jjtGetChild(i);
                val = ((ASTBoolConstNode) op2).val;
                prims.addElement(lp);
            }
        }
        else {
            return null;
        }
        // An empty list also reaches this call, with an empty vector.
        getGeomPanel().setVisibilityOfPrims(prims, val);
        return null;
    }    
    
    /**
     * Returns an ASTNullNode when visibility was set. It returns null when the text cannot be
     * handled: missing or empty parentheses, no true or false word, or a name that does not
     * resolve to a labeled primitive.
     */
    public static SimpleNode simpleEvaluate(String exprStr, GeomPanel gp) 
    {
        SimpleNode prim;
        Vector primsToHide = new Vector();
        exprStr = exprStr.trim();
        int start = exprStr.indexOf("(");
        int end = exprStr.indexOf(")");
        // For "setvisible(A, true)", start is 10 and end is 18. "setvisible()" fails the next
        // test, because there end equals start + 1.
        if (start < 0 || end < 0) { 
            return null;
        }
        if (end <= start + 1) {
            return null;
        }
        boolean vis;
        // The flag comes from searching the whole text, not one argument. Because "false" is
        // searched first, a text containing it anywhere after the first character hides the
        // primitives, even if "true" also appears.
        if (exprStr.indexOf("false") > 0) {
            vis = false;
        }
        else if (exprStr.indexOf("true") > 0) {
            vis = true;
        }
        else {
            return null;
        }
        // we've got to check for case "[a,b,c]"
        int leftBracIndex = exprStr.indexOf("[");
        int rightBracIndex = exprStr.indexOf("]");
        // The list form is used only when a '[' appears before a ']'; otherwise the first argument
        // is taken as a single name.
        if (leftBracIndex > 0 && rightBracIndex > 0 && leftBracIndex < rightBracIndex) {
            // OK, list form detected. Parse the inside.
            String inside = exprStr.substring(leftBracIndex+1, rightBracIndex);
            // Tokens are split on commas only, so spaces around names reach
            // PrimFunctions.simpleEvaluate unchanged. For "[]" there are no tokens and the panel
            // is called with an empty vector.
            StringTokenizer parser = new StringTokenizer(inside, ",", false);
            while (parser.hasMoreTokens()) {
                String tokenStr = parser.nextToken();
                prim = PrimFunctions.simpleEvaluate(tokenStr, gp);
                if (prim == null || !(prim instanceof LabeledPrimitive)) {
                    return null;
                }
                else {
                    primsToHide.addElement(prim);
                }
            }
            
        }
        else {
            // substring(start, end) starts at the '(' itself, so for "setvisible(A, true)" the
            // first comma token is "(A". Because '(' is not a delimiter, nextToken always finds a
            // token here.
            String args = exprStr.substring(start, end);
            StringTokenizer parser = new StringTokenizer(args, ",", false);
            String tokenStr = parser.nextToken();
            prim = PrimFunctions.simpleEvaluate(tokenStr, gp);
            if (prim == null || !(prim instanceof LabeledPrimitive)) {
                return null;
            }
            else {
                primsToHide.addElement(prim);
            }
        }
        // OK, now all prims in primsToHide are valid labeledPrimitives
        gp.setVisibilityOfPrims(primsToHide, vis);
        return new ASTNullNode(49);
        
        
    }
    
} // SetVisible
