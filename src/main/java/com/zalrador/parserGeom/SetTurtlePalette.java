/*
 * Implements setturtlepalette. It matches setturtlecolortable except that each color is added to
 * the turtle dialog's fixedCB member instead of cb. A non-list argument throws EvalException, and
 * any non-color element means nothing is added.
 */
package com.zalrador.parserGeom;

import com.zalrador.display.ConstructManager;
import com.zalrador.parser.ASTListNode;
import com.zalrador.parser.ASTNameNode;
import com.zalrador.parser.Cases;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parser.SimpleNode;

/** setturtlepalette function (changes the palette for turtles).
 */
public class SetTurtlePalette
extends GeomFunction
implements MathParserTreeConstants
{
    /**
     * Sets the name that the script parser matches to this function.
     */
    public SetTurtlePalette() 
    {
        name = new ASTNameNode(50);
        name.val = "setturtlepalette";
    }
    
    
    public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException
    {
        varSeq.setNodeVisitData(getFunctionData());
        SimpleNode varValue = varSeq.eval(c);
        ColorNode cnode = null;
        if (! (varValue instanceof ASTListNode)) {
            throw new EvalException("error: need a list of colors for setturtlepalette");
        }
        ASTListNode colorList = (ASTListNode) varValue;
        // Every element is checked first: one non-color entry makes the call return null with no
        // color added, and an empty list adds nothing.
        for (int i = 0; i < colorList.jjtGetNumChildren(); i++) {
            if (! (colorList.jjtGetChild(i) instanceof ColorNode)) {
                return null;
            }
        }
        for (int i = 0; i < colorList.jjtGetNumChildren(); i++) {
            cnode = (ColorNode) colorList.jjtGetChild(i);
			// When getTurtleDialog returns null, the colors are dropped without an error; nothing
			// keeps them for a dialog created later.
			if (ConstructManager.getTurtleDialog() != null) {
                ConstructManager.getTurtleDialog().fixedCB.addColor((cnode.color));
            }
        }
        return null;
    }    
} // SetTurtlePalette
