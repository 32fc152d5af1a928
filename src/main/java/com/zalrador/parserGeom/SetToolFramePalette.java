/*
 * Implements settoolframepalette. The single argument must evaluate to a list, or EvalException is
 * thrown. When every element is a color node, each color is handed, in list order, to the palette
 * method of the geometry panel's tool manager.
 */
package com.zalrador.parserGeom;

import com.zalrador.display.GeomToolManager;
import com.zalrador.parser.ASTListNode;
import com.zalrador.parser.ASTNameNode;
import com.zalrador.parser.Cases;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parser.SimpleNode;

/** settoolframepalette function (changes the palette).
 */
public class SetToolFramePalette
extends GeomFunction
implements MathParserTreeConstants
{
	
    /**
     * Sets the name that the script parser matches to this function.
     */
    public SetToolFramePalette() 
    {
        name = new ASTNameNode(50);
        name.val = "settoolframepalette";
    }
    
    
    public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException
    {
        varSeq.setNodeVisitData(getFunctionData());
        SimpleNode varValue = varSeq.eval(c);
        ColorNode cnode = null;
        if (! (varValue instanceof ASTListNode)) {
            throw new EvalException("error: need a list of colors for settoolframepalette");
        }
        ASTListNode colorList = (ASTListNode) varValue;
        // The whole list is checked before anything is added, so a single non-color element means
        // no color is added and null is returned. An empty list passes this check and adds
        // nothing.
        for (int i = 0; i < colorList.jjtGetNumChildren(); i++) {
            if (! (colorList.jjtGetChild(i) instanceof ColorNode)) {
                return null;
            }
        }
        for (int i = 0; i < colorList.jjtGetNumChildren(); i++) {
            cnode = (ColorNode) colorList.jjtGetChild(i);
			// The manager is fetched from this function's geometry panel on each pass and receives
			// the colors in list order.
			GeomToolManager mgr = getGeomPanel().getGeomToolManager();
		 	mgr.addToolFramePaletteColor(cnode.color);
        }
        return null;
    }    
} // SetToolFramePalette
