/*
 * Implements setcontrolbuttonimage, which assigns image file names to buttons. With two arguments,
 * a control button gets one image file name. With three arguments, a show/hide button gets
 * separate file names for its hide state and its show state. Any other argument types end the call
 * with null and no change.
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

public class SetControlButtonImage extends GeomFunction implements MathParserTreeConstants {

   public SetControlButtonImage() {
      name = new ASTNameNode(50);
      name.val = "setcontrolbuttonimage";
   }
   
   @Override
    public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
      varSeq.setNodeVisitData(getFunctionData());
      SimpleNode op1, op2, op3;

      // Only the first two children are evaluated here. A third child is evaluated later, and only
      // when there are three arguments.
      SimpleNode varValue = (SimpleNode)varSeq.eval(c);
      
      if(!(varValue instanceof ASTExprSeqNode))
         throw new EvalException( "error: need two or three arguments to setcontrolbuttonimage");
      if(varValue.jjtGetNumChildren() != 2 && varValue.jjtGetNumChildren() != 3)
         throw new EvalException( "error: need two or three arguments to setcontrolbuttonimage");
    
      op1 = (SimpleNode)((SimpleNode)varValue.jjtGetChild(0)).eval(c);
      op2 = (SimpleNode)((SimpleNode)varValue.jjtGetChild(1)).eval(c);
      op3 = null;
      // With exactly two arguments this branch either sets the image or returns. The
      // three-argument block below does not run for a two-argument call.
      if(varValue.jjtGetNumChildren()==2)
         if(op1 instanceof ControlButton
               && op2 instanceof ASTStringNode)
         {
            ControlButton cb = (ControlButton) op1;
            // The quotes are stripped from the string before it is stored as the file name. For
            // example, setcontrolbuttonimage(b, "pic") stores pic on button b.
            String fileNameStr = ((ASTStringNode)op2).unquotedVal();
            cb.setImageFileName(fileNameStr);
         }
         else return null;
      
      if(varValue.jjtGetNumChildren()==3){
         op3 = (SimpleNode)((SimpleNode)varValue.jjtGetChild(2)).eval(c);
         // The three-argument form requires a show/hide button. A plain control button with three
         // arguments is ignored.
         if(op1 instanceof ShowHideButton
               && op2 instanceof ASTStringNode
               && op3 instanceof ASTStringNode){
            ShowHideButton shb = (ShowHideButton) op1;
            String hideStr = ((ASTStringNode)op2).unquotedVal();
            String showStr = ((ASTStringNode)op3).unquotedVal();
            // The second argument becomes the hide image and the third becomes the show image.
            shb.setHideImageFileName(hideStr);
            shb.setShowImageFileName(showStr);
         }
         else return null;
      }
      return null;
    }
}
