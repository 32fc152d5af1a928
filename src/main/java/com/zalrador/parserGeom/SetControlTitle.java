/*
 * Implements setcontroltitle, which sets button titles from script strings. With two arguments, a
 * control button gets one title. With three arguments, a show/hide button gets a hide title and a
 * show title. Each setter is called only when the new string differs from the current title, so
 * repeating the same script leaves the buttons untouched. Mismatched argument types end the call
 * with null.
 */
package com.zalrador.parserGeom;

import com.zalrador.parser.ASTExprSeqNode;
import com.zalrador.parser.ASTNameNode;
import com.zalrador.parser.ASTStringNode;
import com.zalrador.parser.Cases;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parser.SimpleNode;
import com.zalrador.primitives.ControlButton;
import com.zalrador.primitives.ShowHideButton;

public class SetControlTitle extends GeomFunction implements MathParserTreeConstants {

   public SetControlTitle() {
      name = new ASTNameNode(50);
      name.val = "setcontroltitle";
   }
   
   @Override
    public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
      varSeq.setNodeVisitData(getFunctionData());
      SimpleNode op1, op2, op3;

      SimpleNode varValue = (SimpleNode)varSeq.eval(c);
      
      if(!(varValue instanceof ASTExprSeqNode))
         throw new EvalException( "error: need two or three arguments to setcontroltitle");
      if(varValue.jjtGetNumChildren() != 2 && varValue.jjtGetNumChildren() != 3)
         throw new EvalException( "error: need two or three arguments to setcontroltitle");
    
      op1 = (SimpleNode)((SimpleNode)varValue.jjtGetChild(0)).eval(c);
      op2 = (SimpleNode)((SimpleNode)varValue.jjtGetChild(1)).eval(c);
      op3 = null;
      // With exactly two arguments this branch either applies the title or returns. The
      // three-argument block is never reached in that case.
      if(varValue.jjtGetNumChildren()==2)
         if(op1 instanceof ControlButton
               && op2 instanceof ASTStringNode)
         {
            ControlButton cb = (ControlButton) op1;
            String titleStr = ((ASTStringNode)op2).unquotedVal();
            // The comparison is made on the unquoted string, so setcontroltitle(b, "Go") calls the
            // setter only when the title is not already Go.
            if(!titleStr.equals(cb.getButtonTitle()))
               cb.setButtonTitle(titleStr);
         }
         else return null;
      
      if(varValue.jjtGetNumChildren()==3){
         op3 = (SimpleNode)((SimpleNode)varValue.jjtGetChild(2)).eval(c);
         // The three-argument form needs a show/hide button. Any other first argument makes the
         // call return without change.
         if(op1 instanceof ShowHideButton
               && op2 instanceof ASTStringNode
               && op3 instanceof ASTStringNode){
            ShowHideButton shb = (ShowHideButton) op1;
            String hideStr = ((ASTStringNode)op2).unquotedVal();
            String showStr = ((ASTStringNode)op3).unquotedVal();
            // The hide title and the show title are compared and set independently, so one may
            // change while the other stays the same.
            if( !hideStr.equals(shb.getHideTitle()) )
               shb.setHideTitle(hideStr);
            if( !showStr.equals(shb.getShowTitle()) )
               shb.setShowTitle(showStr);
         }
         else return null;
      }
      return null;
    }
}
