/*
 * Implements seteuclbounds. The call takes a one-letter model code followed by four numbers. It
 * converts each number to a real value and passes them to the geometry panel for the matching
 * Euclidean graphics model. The canvas then refreshes itself.
 */
package com.zalrador.parserGeom;

import com.zalrador.display.GeomPanel;
import com.zalrador.parser.ASTExprSeqNode;
import com.zalrador.parser.ASTNameNode;
import com.zalrador.parser.ASTStringNode;
import com.zalrador.parser.Cases;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parser.SimpleNode;
import com.zalrador.parserMath.SimpleMath;
import com.zalrador.primitives.EuclGraphics;

/**
 * uses a model code and four numeric bounds to set the data
 * of a Euclidean graphics model in the geometry panel
 *
 */
public class SetEuclideanBounds extends GeomFunction implements MathParserTreeConstants {

   public SetEuclideanBounds() {
      name = new ASTNameNode(50);
      name.val = "seteuclbounds";
   }

   /*
    *  model should be "c" (for Classic), "o" (for ortho), "s" (for stereo)
    */
   @Override
   public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
      varSeq.setNodeVisitData(getFunctionData());
      // Five operands are declared: the model code string and the four numeric values that follow
      // it in order.
      SimpleNode op1, op2, op3, op4, op5;

      SimpleNode varValue = (SimpleNode)varSeq.eval(c);
      
      if(!(varValue instanceof ASTExprSeqNode))
         throw new EvalException("error: need five arguments to seteuclbounds");
      // An argument sequence with any count other than five is rejected before any child is
      // evaluated.
      if(varValue.jjtGetNumChildren() != 5)
         throw new EvalException("error: need five arguments to seteuclbounds");
    
      op1 = (SimpleNode)((SimpleNode)varValue.jjtGetChild(0)).eval(c);
      op2 = (SimpleNode)((SimpleNode)varValue.jjtGetChild(1)).eval(c);
      op3 = (SimpleNode)((SimpleNode)varValue.jjtGetChild(2)).eval(c);
      op4 = (SimpleNode)((SimpleNode)varValue.jjtGetChild(3)).eval(c);
      op5 = (SimpleNode)((SimpleNode)varValue.jjtGetChild(4)).eval(c);
      
      // Numbers are tested with SimpleMath.isNumber rather than a single node class. Any failing
      // type skips both the setter and the canvas refresh.
      if(  op1 instanceof ASTStringNode
            && SimpleMath.isNumber(op2)
            && SimpleMath.isNumber(op3)
            && SimpleMath.isNumber(op4)
            && SimpleMath.isNumber(op5)
            ) {
         String model = ((ASTStringNode)op1).unquotedVal();
         GeomPanel gp = getGeomPanel();
         // For example, seteuclbounds("o", 1, 2, 3, 4) sets data for the central ortho model with
         // the values 1.0, 2.0, 3.0 and 4.0, in argument order.
         switch(model){
         case "c":
            gp.setEuclDataForModel(EuclGraphics.CLASSIC ,
                  SimpleMath.realVal(op2),
                  SimpleMath.realVal(op3),
                  SimpleMath.realVal(op4),
                  SimpleMath.realVal(op5));
            break;
         // The four numeric values are always passed in the same positions; only the model
         // constant differs between cases.
         case "o":
            gp.setEuclDataForModel(EuclGraphics.CENTRAL_ORTHO,
                  SimpleMath.realVal(op2),
                  SimpleMath.realVal(op3),
                  SimpleMath.realVal(op4),
                  SimpleMath.realVal(op5));
            break;
         case "s":
            gp.setEuclDataForModel(EuclGraphics.CENTRAL_STEREO,
                  SimpleMath.realVal(op2),
                  SimpleMath.realVal(op3),
                  SimpleMath.realVal(op4),
                  SimpleMath.realVal(op5));
            break;
         }
         // This refresh also runs when the model code matches none of the cases. In that case the
         // canvas is redrawn without any data having changed.
         gp.canvas.updateSelf();
      }
      return null;
   }

}
