/*
 * Implements turtlecontroller, which loads an axiom string and a list of productions into the
 * turtle dialog. It requires exactly two arguments and evaluates both. When they are a string and
 * a list, it passes the unquoted axiom text and the list node to the dialog from
 * ConstructManager.getTurtleDialog. Any other types return null without touching the dialog.
 */
package com.zalrador.parserGeom;

import com.zalrador.display.ConstructManager;
import com.zalrador.display.TurtleDialog;
import com.zalrador.parser.ASTExprSeqNode;
import com.zalrador.parser.ASTListNode;
import com.zalrador.parser.ASTNameNode;
import com.zalrador.parser.ASTStringNode;
import com.zalrador.parser.Cases;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parser.SimpleNode;

/** turtlecontroller function (sets the axiom and productions of the turtle dialog).
 */
public class TurtleController
extends GeomFunction
implements MathParserTreeConstants
{
    /**
     * Sets the name that the script parser matches to this function.
     */
    public TurtleController() 
    {
        name = new ASTNameNode(50);
        name.val = "turtlecontroller";
    }
    
    
    public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException
    {
        varSeq.setNodeVisitData(getFunctionData());
        SimpleNode varValue = varSeq.eval(c);
        
        getGeomPanel();
        
        SimpleNode op1 = null, op2 = null;
        if (! (varValue instanceof ASTExprSeqNode)) {
            throw new EvalException("error: need two arguments to turtlecontroller");
        }
        if (varValue.jjtGetNumChildren() != 2) {
            throw new EvalException("error: need two arguments to turtlecontroller");
        }
        // Both arguments are evaluated before the type test, so their side effects occur even when
        // the types do not match.
        op1 = ((SimpleNode) varValue.jjtGetChild(0)).eval(c);
        op2 = ((SimpleNode) varValue.jjtGetChild(1)).eval(c);
        if (op1 instanceof ASTStringNode && op2 instanceof ASTListNode) {
            String axiomStr = ((ASTStringNode) op1).unquotedVal();
            ASTListNode prods = (ASTListNode) op2;
			// Precondition: ConstructManager must already hold a turtle dialog here, because its
			// methods are called directly on the returned reference.
			TurtleDialog td = ConstructManager.getTurtleDialog();
			td.setAxiomText(axiomStr);
			td.setProdsFromList(prods);
            return null;
        }
        else {
            return null;
        }
    }    
} // TurtleController
