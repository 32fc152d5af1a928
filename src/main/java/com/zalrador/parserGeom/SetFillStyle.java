/*
 * Implements setfillstyle, which builds a fill paint from the arguments and applies it to one
 * labeled primitive or to a list of them. The argument count selects the paint. Two arguments give
 * a solid color or an image texture. Six give a round gradient. Eight give a linear gradient. The
 * collected primitives and the new paint are handed to the geometry panel together. The one
 * exception is a single primitive while geometry information is read from a file; that primitive's
 * paint is set directly.
 */
package com.zalrador.parserGeom;

import com.zalrador.display.ConstructManager;
import com.zalrador.display.GEXGradientPaint;
import com.zalrador.display.GEXTexturePaint;
import com.zalrador.display.GeomPanel;
import com.zalrador.display.PaintChooserDialog;
import com.zalrador.display.RoundGradientPaint;
import com.zalrador.parser.ASTBoolConstNode;
import com.zalrador.parser.ASTExprSeqNode;
import com.zalrador.parser.ASTListNode;
import com.zalrador.parser.ASTNameNode;
import com.zalrador.parser.ASTStringNode;
import com.zalrador.parser.Cases;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parser.SimpleNode;
import com.zalrador.parserMath.SimpleMath;
import com.zalrador.primitives.LabeledPrimitive;

import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.Vector;

import javax.swing.ImageIcon;

public class SetFillStyle extends GeomFunction implements MathParserTreeConstants {

   public SetFillStyle() {
      name = new ASTNameNode(50);
      name.val = "setfillstyle";
   }

   @Override
   public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
      varSeq.setNodeVisitData(getFunctionData());
      SimpleNode op1 = null, op2 = null, op3 = null;
      SimpleNode op4 = null, op5 = null, op6 = null;
      SimpleNode op7 = null, op8 = null;

      SimpleNode varValue = (SimpleNode)varSeq.eval(c);

      Vector primsToChange = new Vector();

      GeomPanel gp = getGeomPanel();

      LabeledPrimitive lp;
      Paint newPaint;

      // Only 2, 6 or 8 arguments are accepted. Any other count raises an evaluation error.
      int numOps = varValue.jjtGetNumChildren();
      if(!(varValue instanceof ASTExprSeqNode))
         throw new EvalException("error: wrong number of arguments to setfillstyle");
      if(numOps != 2 && numOps != 6 && numOps !=8)
         throw new EvalException("error: wrong number of arguments to setfillstyle");

      op1 = (SimpleNode)((SimpleNode)varValue.jjtGetChild(0)).eval(c);
      op2 = (SimpleNode)((SimpleNode)varValue.jjtGetChild(1)).eval(c);
      // Operands beyond the second are evaluated only when the count calls for them, so the unused
      // operands stay null.
      if(numOps>=6){
         op3 = (SimpleNode)((SimpleNode)varValue.jjtGetChild(2)).eval(c);
         op4 = (SimpleNode)((SimpleNode)varValue.jjtGetChild(3)).eval(c);
         op5 = (SimpleNode)((SimpleNode)varValue.jjtGetChild(4)).eval(c);
         op6 = (SimpleNode)((SimpleNode)varValue.jjtGetChild(5)).eval(c);
      }
      if(numOps==8){
         op7 = (SimpleNode)((SimpleNode)varValue.jjtGetChild(6)).eval(c);
         op8 = (SimpleNode)((SimpleNode)varValue.jjtGetChild(7)).eval(c);
      }

      // Every list element is checked before any is queued. One non-primitive element ends the
      // call with no paint applied.
      if(op1 instanceof ASTListNode){
         ASTListNode list = (ASTListNode)op1;
         int i;
         for(i=0; i<list.jjtGetNumChildren(); i++)
            if(!(list.jjtGetChild(i) instanceof LabeledPrimitive))
               return null;
         for(i=0; i<list.jjtGetNumChildren(); i++){
            lp = (LabeledPrimitive)(list.jjtGetChild(i));
            primsToChange.addElement(lp);
         }
      }
      else if(op1 instanceof LabeledPrimitive){
         primsToChange.addElement(op1);
      }
      else
         throw new EvalException("error: incorrect first argument to setfillstyle");

      if(numOps == 2 && op2 instanceof ColorNode) {
         ColorNode cnode = (ColorNode) op2;
         newPaint = cnode.color;
      }
      else if(numOps == 2 && op2 instanceof ASTStringNode) {
         // The quotes are stripped from the string before it is used to look up an image icon
         // through the paint chooser dialog, with the panel as context.
         String fileName = ((ASTStringNode)op2).unquotedVal();
         BufferedImage bImg;
         ImageIcon icon = PaintChooserDialog.getImageIcon(gp, fileName);
         // The image is copied into an RGB buffered image of its own width and height. The texture
         // anchor rectangle matches that size, so the image tiles at its natural size.
         bImg = new BufferedImage( icon.getImage().getWidth(gp),
               icon.getImage().getHeight(gp),
               BufferedImage.TYPE_INT_RGB);
         Graphics2D ig = bImg.createGraphics();
         ig.drawImage(icon.getImage(), 0, 0, gp);
         newPaint = new GEXTexturePaint(bImg, fileName,
               new Rectangle2D.Double(0,0,bImg.getWidth(),bImg.getHeight()) ) ;
      }
      else if(numOps == 6
            && SimpleMath.isNumber(op2)
            && SimpleMath.isNumber(op3)
            && SimpleMath.isNumber(op4)
            && op5 instanceof ColorNode
            && op6 instanceof ColorNode){
         // In the six-argument form, the second to fourth arguments give the gradient center x,
         // center y and radius. The fifth argument is the center color and the sixth is the
         // background color.
         double centerx = SimpleMath.realVal(op2);
         double centery = SimpleMath.realVal(op3);
         double radius = SimpleMath.realVal(op4);
         ColorNode pointColorNode = (ColorNode)op5;
         ColorNode backgroundColorNode = (ColorNode)op6;
         // The round gradient gets a box from -1 to 1 on both axes. For example, a center of 0, 0
         // with radius 1 places the center color in the middle of that box.
         Rectangle2D.Double bbox = new Rectangle2D.Double(-1,-1,2,2);

         newPaint =  new RoundGradientPaint(bbox,
               centerx, centery, radius,
               pointColorNode.color,
               backgroundColorNode.color);
      }
      else if(numOps == 8
            && SimpleMath.isNumber(op2)
            && SimpleMath.isNumber(op3)
            && SimpleMath.isNumber(op4)
            && SimpleMath.isNumber(op5)
            && op6 instanceof ColorNode
            && op7 instanceof ColorNode
            && op8 instanceof ASTBoolConstNode){
         // In the eight-argument form, the second to fifth arguments are narrowed to floats as the
         // two gradient end points.
         float normx1 = (float)SimpleMath.realVal(op2);
         float normy1 = (float)SimpleMath.realVal(op3);
         float normx2 = (float)SimpleMath.realVal(op4);
         float normy2 = (float)SimpleMath.realVal(op5);

         ColorNode c1node = (ColorNode) op6;
         ColorNode c2node = (ColorNode) op7;

         // The last argument chooses whether the linear gradient is cyclic.
         boolean isCyclic = ((ASTBoolConstNode)op8).val;

         // The linear gradient uses a unit box from 0 to 1. For example, points (0,0) and (1,1)
         // run the two colors from one corner of that box to the opposite corner.
         Rectangle2D.Double bbox = new Rectangle2D.Double(0,0,1,1);

         newPaint = new GEXGradientPaint(bbox,
               normx1, normy1, c1node.color,
               normx2, normy2, c2node.color, isCyclic);

      }
      else return null;


      // The file-reading test here comes from ConstructManager, and it only matters for a single
      // primitive. Lists always go through the panel.
      if( (op1 instanceof LabeledPrimitive) &&
            ConstructManager.readingGeomInfoFromFile() ){
         lp = (LabeledPrimitive) op1;
         lp.setPaint(newPaint);
      }
      else
         gp.setPaintStyle(newPaint, primsToChange);

      return null;
   }
}
