/*
 * Implements setfont, which takes four arguments: a target, a font name string, an integer style
 * and an integer size. If the target is a labeled primitive, the font is set on that primitive. If
 * the target is a string, it goes with the font to the panel's graph as a tick-label font setting.
 * Any other combination of types leaves everything unchanged and returns null.
 */
package com.zalrador.parserGeom;

import com.zalrador.display.GeomPanel;
import com.zalrador.parser.ASTExprSeqNode;
import com.zalrador.parser.ASTIntegerNode;
import com.zalrador.parser.ASTNameNode;
import com.zalrador.parser.ASTStringNode;
import com.zalrador.parser.Cases;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parser.SimpleNode;
import com.zalrador.primitives.LabeledPrimitive;
import com.zalrador.primitives.PrimGraph;

public class SetFont extends GeomFunction implements MathParserTreeConstants {

   public SetFont() {
      name = new ASTNameNode(50);
      name.val = "setfont";
   }

   @Override
   public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
      varSeq.setNodeVisitData(getFunctionData());
      SimpleNode op1, op2, op3, op4;

      SimpleNode varValue = (SimpleNode)varSeq.eval(c);

      GeomPanel gp = getGeomPanel();

      if(!(varValue instanceof ASTExprSeqNode))
         throw new EvalException("error: need four arguments to setfont");
      // Exactly four arguments are required. The two forms below differ only in the type of the
      // first argument.
      if(varValue.jjtGetNumChildren() != 4)
         throw new EvalException("error: need four arguments to setfont");

      op1 = (SimpleNode)((SimpleNode)varValue.jjtGetChild(0)).eval(c);
      op2 = (SimpleNode)((SimpleNode)varValue.jjtGetChild(1)).eval(c);
      op3 = (SimpleNode)((SimpleNode)varValue.jjtGetChild(2)).eval(c);
      op4 = (SimpleNode)((SimpleNode)varValue.jjtGetChild(3)).eval(c);
      if(op1 instanceof LabeledPrimitive
            && op2 instanceof ASTStringNode
            && op3 instanceof ASTIntegerNode
            && op4 instanceof ASTIntegerNode)
      {
         LabeledPrimitive lp = (LabeledPrimitive) op1;
         String fontName = ((ASTStringNode)op2).unquotedVal();
         // Style and size come from the integer nodes' values through intValue. They are passed on
         // unchanged, with no range check here.
         int style = ((ASTIntegerNode)op3).val.intValue();
         int size = ((ASTIntegerNode)op4).val.intValue();
         lp.setPrimFont(fontName, style, size);
      }
      else
         if(op1 instanceof ASTStringNode
               && op2 instanceof ASTStringNode
               && op3 instanceof ASTIntegerNode
               && op4 instanceof ASTIntegerNode)
         {
            PrimGraph graph = gp.graph;
            String axisStr = ((ASTStringNode)op1).unquotedVal();
            String fontName = ((ASTStringNode)op2).unquotedVal();
            int style = ((ASTIntegerNode)op3).val.intValue();
            int size = ((ASTIntegerNode)op4).val.intValue();
            graph.setTicFont(axisStr, fontName, style, size);
         }
      return null;
   }
}
