/*
 * Implements setturtlecolortable. It takes a list of colors and adds each one, in list order, to
 * the cb member of the turtle dialog held by ConstructManager. A non-list argument throws
 * EvalException. A list with anything other than color nodes adds nothing and returns null.
 */
package com.zalrador.parserGeom;

import com.zalrador.display.ConstructManager;
import com.zalrador.display.GeomPanel;
import com.zalrador.parser.ASTListNode;
import com.zalrador.parser.ASTNameNode;
import com.zalrador.parser.Cases;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parser.SimpleNode;

/** setturtlecolortable function (changes the palette for turtles).
 */
public class SetTurtleColorTable
extends GeomFunction
implements MathParserTreeConstants
{
    /**
     * Sets the name that the script parser matches to this function.
     */
    public SetTurtleColorTable() 
    {
        name = new ASTNameNode(50);
        name.val = "setturtlecolortable";
    }
    
    
    public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException
    {
        varSeq.setNodeVisitData(getFunctionData());
        SimpleNode varValue = varSeq.eval(c);
        ColorNode cnode = null;
        GeomPanel gp = null;
        if (! (varValue instanceof ASTListNode)) {
            throw new EvalException("error: need a list of colors for setturtlecolortable");
        }
        ASTListNode colorList = (ASTListNode) varValue;
        // This validation pass requires every element to be a color before any is added, so the
        // call is all-or-nothing; an empty list adds nothing.
        for (int i = 0; i < colorList.jjtGetNumChildren(); i++) {
            if (! (colorList.jjtGetChild(i) instanceof ColorNode)) {
                return null;
            }
        }
        for (int i = 0; i < colorList.jjtGetNumChildren(); i++) {
            cnode = (ColorNode) colorList.jjtGetChild(i);
			// The dialog is looked up for each color. When getTurtleDialog returns null, the
			// colors are skipped without an error and the call still returns null.
			if (ConstructManager.getTurtleDialog() != null) {
                ConstructManager.getTurtleDialog().cb.addColor((cnode.color));
            }
        }
        return null;
    }    
    
} // SetTurtleColorTable
