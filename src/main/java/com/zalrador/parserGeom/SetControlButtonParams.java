/*
 * Implements setcontrolbuttonparams, which takes a control button and two boolean constants. The
 * first boolean turns the button's icon display on or off, and the second does the same for its
 * selection region. Any other argument count raises an evaluation error. Wrong argument types
 * leave the button unchanged and still return null.
 */
package com.zalrador.parserGeom;

import com.zalrador.parser.ASTBoolConstNode;
import com.zalrador.parser.ASTExprSeqNode;
import com.zalrador.parser.ASTNameNode;
import com.zalrador.parser.Cases;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parser.SimpleNode;
import com.zalrador.primitives.ControlButton;

public class SetControlButtonParams extends GeomFunction implements MathParserTreeConstants {

   public SetControlButtonParams() {
      name = new ASTNameNode(50);
      name.val = "setcontrolbuttonparams";
   }

   @Override
    public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
      varSeq.setNodeVisitData(getFunctionData());
      SimpleNode op1, op2, op3;

      SimpleNode varValue = (SimpleNode)varSeq.eval(c);
      
      if(!(varValue instanceof ASTExprSeqNode))
         throw new EvalException( "error: need three arguments to setcontrolbuttonparams");
      // The argument count is checked before any child is evaluated, so a call with the wrong
      // count never evaluates its arguments.
      if(varValue.jjtGetNumChildren() != 3)
         throw new EvalException( "error: need three arguments to setcontrolbuttonparams");
    
      op1 = (SimpleNode)((SimpleNode)varValue.jjtGetChild(0)).eval(c);
      op2 = (SimpleNode)((SimpleNode)varValue.jjtGetChild(1)).eval(c);
      op3 = (SimpleNode)((SimpleNode)varValue.jjtGetChild(2)).eval(c);

      // All three types must match. If one fails, neither setting is applied, so the two settings
      // cannot end up half changed.
      if(op1 instanceof ControlButton
            && op2 instanceof ASTBoolConstNode
            && op3 instanceof ASTBoolConstNode)
         {
            ControlButton cb = (ControlButton) op1;
            // The icon flag always comes from the second argument and the selection-region flag
            // from the third. For example, setcontrolbuttonparams(b, true, false) shows the icon
            // and hides the selection region.
            cb.setShowIcon(  ((ASTBoolConstNode)op2).val );
            cb.setShowSelRegion( ((ASTBoolConstNode)op3).val );
         }
      return null;
    }
}
