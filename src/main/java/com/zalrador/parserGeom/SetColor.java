/*
 * Implements the setcolor script function. It evaluates two arguments and, when the second is a
 * color node, applies that color in one of three ways: to one labeled primitive, to every labeled
 * primitive in a list, or through the panel's graph when the first argument is a string. The
 * primitives to recolor are collected into a vector and passed to the geometry panel in a single
 * call. If the first argument's type does not match, or the color node holds no color, the method
 * returns null and nothing changes.
 */
package com.zalrador.parserGeom;

import com.zalrador.display.AppletApplicationCoordinator;
import com.zalrador.display.GeomPanel;
import com.zalrador.parser.ASTExprSeqNode;
import com.zalrador.parser.ASTListNode;
import com.zalrador.parser.ASTNameNode;
import com.zalrador.parser.ASTStringNode;
import com.zalrador.parser.Cases;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parser.SimpleNode;
import com.zalrador.primitives.LabeledPrimitive;
import com.zalrador.primitives.PrimGraph;

import java.awt.Color;
import java.util.Vector;

public class SetColor extends GeomFunction implements MathParserTreeConstants {

   public SetColor() {
      name = new ASTNameNode(50);
      name.val = "setcolor";
   }

   @Override
   public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
      varSeq.setNodeVisitData(getFunctionData());
      SimpleNode op1, op2;

      // The argument sequence evaluates to an expression sequence, and each child is then
      // evaluated again on its own below.
      SimpleNode varValue = (SimpleNode)varSeq.eval(c);
      
      GeomPanel gp = getGeomPanel();
      
      LabeledPrimitive lp;
      ColorNode cnode;
      Color newColor = null;
      Vector primsToColor = new Vector();
      if(!(varValue instanceof ASTExprSeqNode))
         throw new EvalException("error: need two arguments to setcolor");
      if(varValue.jjtGetNumChildren() != 2)
         throw new EvalException("error: need two arguments to setcolor");
    
      op1 = (SimpleNode)((SimpleNode)varValue.jjtGetChild(0)).eval(c);
      op2 = (SimpleNode)((SimpleNode)varValue.jjtGetChild(1)).eval(c);
      if(op1 instanceof LabeledPrimitive
            && op2 instanceof ColorNode) {
         lp = (LabeledPrimitive) op1;
         cnode = (ColorNode) op2;
         if(cnode.color == null)
            return null;
         primsToColor.addElement(lp);
         newColor = cnode.color;
      }
      else if(op1 instanceof ASTListNode
            && op2 instanceof ColorNode) {
         ASTListNode list = (ASTListNode)op1;
         int i;
         // The whole list is checked before anything is queued. A single element that is not a
         // labeled primitive aborts the call, so the list is never only partly recolored.
         for(i=0; i<list.jjtGetNumChildren(); i++)
            if(!(list.jjtGetChild(i) instanceof LabeledPrimitive))
               return null;
         for(i=0; i<list.jjtGetNumChildren(); i++){
            lp = (LabeledPrimitive)(list.jjtGetChild(i));
            cnode = (ColorNode) op2;
            if(cnode.color == null)
               return null;
            primsToColor.addElement(lp);
            newColor = cnode.color;
         }
      }
      else if(op1 instanceof ASTStringNode
            && op2 instanceof ColorNode) {
         // For a string first argument, the graph gets the string with its quotes removed. This
         // path returns at once and never reaches the panel call at the end.
         String str = ((ASTStringNode)op1).unquotedVal();
         PrimGraph graph = gp.graph;
         cnode = (ColorNode) op2;
         if(cnode.color == null)
            return null;
         newColor = cnode.color;
         graph.setColor(str, newColor);
         return null;
      }
      else return null;
      
      // When geometry information is being read from a file, a single primitive gets its color set
      // directly rather than through the panel. List arguments always go through the panel.
      if( (op1 instanceof LabeledPrimitive) &&
            AppletApplicationCoordinator.readingGeomInfoFromFile() ){
         lp = (LabeledPrimitive) op1;
         lp.setColor(newColor);
      }
      else
         getGeomPanel().setColor(newColor, primsToColor);
      
      return null;
   }
}
