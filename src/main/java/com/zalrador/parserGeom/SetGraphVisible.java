/*
 * Implements setgraphvisible, which has two forms. A single boolean shows or hides both axes and
 * updates the axes menu. A component name string plus a boolean are passed to the graph's
 * setGraphComponentVisible. The form is chosen by how many children the evaluated argument has.
 * More than two children throws EvalException, any other shape that matches neither form is
 * ignored, and null is returned on every path.
 */
package com.zalrador.parserGeom;

import com.zalrador.display.AppletApplicationCoordinator;
import com.zalrador.display.GeomToolManager;
import com.zalrador.parser.ASTBoolConstNode;
import com.zalrador.parser.ASTNameNode;
import com.zalrador.parser.ASTStringNode;
import com.zalrador.parser.Cases;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parser.SimpleNode;
import com.zalrador.primitives.PrimGraph;

public class SetGraphVisible extends GeomFunction implements MathParserTreeConstants {
    public SetGraphVisible() {
        super();
        name = new ASTNameNode(50);
        name.val = "setgraphvisible";
    }  

    @SuppressWarnings({"UnusedDeclaration"})
    public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
        varSeq.setNodeVisitData(getFunctionData());
        
        SimpleNode varValue = varSeq.eval(c);

        // The child count decides the form. setgraphvisible(true) yields a boolean node with 0
        // children, and a string followed by a boolean yields 2 children. A value with 1 child
        // matches no branch and does nothing.
        int numOps = varValue.jjtGetNumChildren();
        GeomToolManager mgr = AppletApplicationCoordinator.getToolManager(getGeomPanel());     

        if (numOps > 2)
            throw new EvalException("error: wrong number of arguments to setgraphvisible");

        else if ((numOps == 0) && (varValue instanceof ASTBoolConstNode)) {
            boolean val = ((ASTBoolConstNode) varValue).val;

            getGeomPanel().graph.setAxesVisible(val);

            mgr.setAxesMenu(val);
        }
        else if (numOps == 2) {

            // Get 2 ops -- one is the string with the type of axis/grid label
            // and one is the boolean.

            SimpleNode op1 = ((SimpleNode) varValue.jjtGetChild(0)).eval(c);
            SimpleNode op2 = ((SimpleNode) varValue.jjtGetChild(1)).eval(c);

            if (!(op1 instanceof ASTStringNode) || !(op2 instanceof ASTBoolConstNode))
                return null;

            String type = ((ASTStringNode) op1).unquotedVal();
            boolean val = ((ASTBoolConstNode) op2).val;

            PrimGraph graph = getGeomPanel().graph;
            // The component name is not checked here, so setGraphComponentVisible decides which
            // names it accepts.
            graph.setGraphComponentVisible(type, val);

            // If both axes are now visible, check the axes menu
            if (graph.getXAxisVisible() && graph.getYAxisVisible()) {
                // In this form the menu can only be turned on, so hiding an axis leaves the menu
                // checked if it already was.
                mgr.setAxesMenu(true);
            }
        }

        return null;          
    }
}
