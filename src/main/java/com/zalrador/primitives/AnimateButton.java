/*
 * Implements a toggle button that starts and stops animation of a list of labeled primitives
 * through the panel's shared animMaster and the animation dialog. Each button keeps its own clone
 * of the primitive list and a table of per-primitive AnimPrimData, whose speeds are copied into
 * animMaster each time play starts. Speed, motion, range and step setters change a
 * PrimInputMeasure directly and, for speed, also the stored table entry. toBaseString and
 * attributeString write a script form that evaluate parses back into a new button.
 */
package com.zalrador.primitives;

import com.zalrador.display.AnimationDialog;
import com.zalrador.display.ConstructManager;
import com.zalrador.display.DialogManager;
import com.zalrador.display.Evaluator;
import com.zalrador.display.GeomPanel;
import com.zalrador.display.propertyPanels.PropertyAnimateButtonData;
import com.zalrador.display.propertyPanels.PropertyData;
import com.zalrador.measure.PrimInputMeasure;
import com.zalrador.parser.ASTExprSeqNode;
import com.zalrador.parser.ASTListNode;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.SimpleNode;
import com.zalrador.parserMath.SimpleMath;

import java.awt.Graphics2D;
import java.awt.Polygon;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

public class AnimateButton extends ControlButton {
 
   /**
    * Prototype instance used only so getClassName can report this class's name.
    */
   public static AnimateButton classObject = new AnimateButton();
   public static String name = "animatecontrol";

   public Vector/*<LabeledPrimitive>*/ prims;

   // data for prims
   public Hashtable dataVals = new Hashtable();  
   
   /**
    * True means the next doAction starts playing; false means it stops.
    */
   public boolean first = true;
    	
   public AnimateButton(GeomPanel gp, Vector/*<LabeledPrimitive>*/ prims) {
      // Placed at x 0 and the panel's running control-button y, which is advanced below for the
      // next button.
      super(gp, 0, gp.controlBtnYorigin, getLocaleStr("AnimateBtnTitle"));
           
      // Advance, then wrap: with panel_size 400, a button placed at y 360 moves the origin to 400,
      // which passes 390, so the next button goes back to y 0.
      gp.controlBtnYorigin += 40;
      if(gp.controlBtnYorigin > gp.panel_size-10)
         gp.controlBtnYorigin = 0;

      initialize(prims);
   }
    	
   public AnimateButton(GeomPanel gp, int x, int y, Vector/*<LabeledPrimitive>*/ prims) {
      super(gp, x, y, getLocaleStr("AnimateBtnTitle"));
      initialize(prims);
   }
    	
   public AnimateButton(GeomPanel gp, double vx, double vy, Vector/*<LabeledPrimitive>*/ prims) {
      super(gp, vx, vy, getLocaleStr("AnimateBtnTitle"));
      initialize(prims);
   }
    	
   public AnimateButton() {}
    	
   /**
    * Works on a clone, so later edits to the caller's vector do not change this button's list.
    * Every stored speed is reset to 1.0 here, so calling it again discards earlier speed settings.
    */
   public void initialize(Vector vec) {
      prims = (Vector)vec.clone();
      activatePrims();
      makeDataValTable();
      setParents();
   }
   
   public void setParents() {
      for(int i=0; i<prims.size(); i++)
         setOneParent((LabeledPrimitive)prims.elementAt(i));
   }

   /**
    * The first label, if any, is written without a leading comma.
    */
   public String userFriendlyString() {
      String str = "";
      str += getLocaleStr("AnimateBtnUser");
      str += " { ";
      LabeledPrimitive lp;
      if(prims.size() > 0)
         str += ((LabeledPrimitive)prims.elementAt(0)).getLabelString();
      for(int i=1; i<prims.size(); i++) {
         lp = (LabeledPrimitive)prims.elementAt(i);
         str += ", "+lp.getLabelString();
      }
      str += " }\n";
      return str;
   }

   public String toBaseString() {
      String str = name+"(";
      str += getVirtX() + "," + getVirtY() + ",";
      str += PrimHelper.stringValueOfPrimVector(prims, this) + ")";
      return str;
   }

   public String attributeString() {
      String str = "";
      
      // Emits a setanimatecontroldata call naming this button and listing the stored speeds, ahead
      // of the superclass attributes.
      str += " setanimatecontroldata("+primtype()+"("+primID+")," +
      getDataStringForPrims() + ");\n";
                 
      return str + super.attributeString();
   }

   public String name() {return name;}

   /**
    * Builds a bracketed list of [type(id),speed] pairs, one per primitive that has a table entry.
    * For two entries with speeds 1.0 and 4.0 the result is [[t(3),1.0], [t(5),4.0]], where t is
    * each primitive's primtype.
    */
   public String getDataStringForPrims() {
      String str = "[";
      
      Enumeration e = prims.elements();
      LabeledPrimitive lp = e.hasMoreElements() ? (LabeledPrimitive)e.nextElement() : null;
      AnimPrimData data = (lp == null) ? null : (AnimPrimData)dataVals.get(lp);
      if(data != null) {
         str += "["+lp.primtype()+"("+lp.primID+"),";
         str += data.getSpeed()+"]";
      }
      while(e.hasMoreElements()) {
         lp = (LabeledPrimitive)e.nextElement();
         data = (AnimPrimData)dataVals.get(lp);
         if(data != null) {
            str += ", ["+lp.primtype()+"("+lp.primID+"),";
            str += data.getSpeed()+"]";
         }
      }
    
      str += "]";
         
      return str;
   }

   /**
    * A primitive listed twice keeps one entry, since the table is keyed by the primitive.
    */
   public void makeDataValTable() {
      dataVals.clear();
      for(int i=0; i<prims.size(); i++) {
         LabeledPrimitive lp = (LabeledPrimitive)prims.elementAt(i);
         dataVals.put(lp, new AnimPrimData(1.0, 0, true, lp));
      }
   }

   /**
    * Unlike setSpeedForPrim, this adds a table entry when the primitive has none and does not
    * screen out NaN.
    */
   public void makeDataSpeedValFor(double speed, LabeledPrimitive lp) {
      if(lp instanceof PrimInputMeasure)
         ((PrimInputMeasure)lp).setSpeed(speed);

      AnimPrimData data = (AnimPrimData)dataVals.get(lp);
      if(data != null)
         data.setSpeed(speed);
      else {
         data = new AnimPrimData(speed, 0, true, lp);
         dataVals.put(lp, data);
      }
   }

   public void activatePrims() {
      gp.animMaster.setAnimatingPrimsFromVector(prims);
   }
   
   /**
    * Detaches every current primitive from animMaster and from this button's parents before
    * initialize registers the new list.
    */
   public void setAnimatingPrims(Vector v) {
      for(int i=0; i<prims.size(); i++) {
         LabeledPrimitive lp = (LabeledPrimitive)prims.elementAt(i);
         gp.animMaster.removePrim(lp);
         removeOneParent(lp);
      }
      initialize(v);
   }
   
   public Vector getAnimatingPrims() {
      return this.prims;
   }
   
   public void setSpeedForPrim(LabeledPrimitive lp, String speedStr) {
      double s;
      // The three localized dialog labels map to fixed speeds 0.2, 1.0 and 4.0; any other text is
      // evaluated as an expression, and a NaN result is ignored by the overload.
      if(speedStr.equals(DialogManager.getDialogString("AnimSlow")))
         s = 0.2;
      else if(speedStr.equals(DialogManager.getDialogString("AnimMed")))
         s = 1.0;
      else if(speedStr.equals(DialogManager.getDialogString("AnimFast")))
         s = 4.0;
      else 
         s = SimpleMath.realVal(gp.getEvaluator().evaluate(speedStr));
      
      setSpeedForPrim(lp, s);
   }
   
   public void setSpeedForPrim(LabeledPrimitive lp, double s) {
      // A PrimInputMeasure gets the new speed even when it has no table entry; a NaN speed changes
      // nothing.
      if((lp instanceof PrimInputMeasure) && !Double.isNaN(s))
         ((PrimInputMeasure)lp).setSpeed(s);
   			
      AnimPrimData data = (AnimPrimData)dataVals.get(lp);
      if(data == null)
         return;

      if(!Double.isNaN(s))
         data.setSpeed(s);
   }
   
   public void setMotionTypeForPrim(LabeledPrimitive lp, String motionStr) {
      if(!(lp instanceof PrimInputMeasure))
         return;
         
      PrimInputMeasure param = (PrimInputMeasure)lp;
      // Any label other than the continuous one selects non-continuous motion.
      if(motionStr.equals(DialogManager.getDialogString("AnimCont"))) 
         param.setContinuous(true);
      else
         param.setContinuous(false);      
   }
   
   public void setMotionTypeForPrim(LabeledPrimitive lp, boolean isCont) {
      if(!(lp instanceof PrimInputMeasure))
         return;
         
      PrimInputMeasure param = (PrimInputMeasure)lp;
      param.setContinuous(isCont);      
   }
   
   public void setParamMinForPrim(LabeledPrimitive lp, String minStr) {
      if(!(lp instanceof PrimInputMeasure))
         return;
         
      PrimInputMeasure param = (PrimInputMeasure)lp;
      // The text is evaluated as an expression; a NaN result leaves the minimum unchanged.
      double s = SimpleMath.realVal(gp.getEvaluator().evaluate(minStr));
      if(!Double.isNaN(s))
         param.setRangeMin(s);
   }
   
   public void setParamMaxForPrim(LabeledPrimitive lp, String maxStr) {
      if(!(lp instanceof PrimInputMeasure))
         return;
         
      PrimInputMeasure param = (PrimInputMeasure)lp;
      double s = SimpleMath.realVal(gp.getEvaluator().evaluate(maxStr));
      if(!Double.isNaN(s))
         param.setRangeMax(s);
   }

   public void setParamSpeedForPrim(LabeledPrimitive lp, String speedStr) {
      double s = SimpleMath.realVal(gp.getEvaluator().evaluate(speedStr));
      
      if((lp instanceof PrimInputMeasure) && !Double.isNaN(s))
         ((PrimInputMeasure)lp).setSpeed(s);
			
      AnimPrimData data = (AnimPrimData)dataVals.get(lp);
      if(data == null)
         return;
            
      if(!Double.isNaN(s))
         data.setSpeed(s);
   }

   public void setParamStepForPrim(LabeledPrimitive lp, String stepStr) {
      // This setter has no type test, so the caller must pass a PrimInputMeasure or the cast
      // throws ClassCastException.
      PrimInputMeasure param = (PrimInputMeasure)lp;
      double s = SimpleMath.realVal(gp.getEvaluator().evaluate(stepStr));
      if(!Double.isNaN(s))
         param.setStepSize(s);
   }

   public void doAction() {
      Evaluator e = gp.getEvaluator();
      // Points the shared animation dialog at this panel before starting or stopping.
      AnimationDialog ad = (AnimationDialog)DialogManager.getDialog(142);
      
      ad.gp = gp;
      ad.animMaster = gp.animMaster;
         
      // Play branch: the primitives are handed to animMaster before synchData reads animMaster's
      // data for them, and evaluator error display stays off until stop turns it back on.
      if(first) {
         first = false;
            
         gp.animMaster.setAnimatingPrimsFromVector(prims);	
         gp.animMaster.registerButton(this);
         
         synchData();
           
         e.showErrors = false;
         ad.doPlayAction();
         setPushed(true);
      } else {
         // Stop branch: resetting first makes the next press play again.
         first = true;
         ad.doStopAction(prims);
         gp.animMaster.deRegisterButton(this);
         e.showErrors = true;
         setPushed(false);
      }
   }
      
   public void stopAction() {
      // Forcing first to false makes doAction always take the stop branch, whatever the current
      // state.
      first = false;
      doAction();
   }
    	
   /**
    * Copies only the speed from this button's table into animMaster's data for each primitive.
    */
   public void synchData() {

      for(int i=0; i<prims.size(); i++) {
         LabeledPrimitive lp = (LabeledPrimitive)prims.elementAt(i);
         AnimPrimData animMasterData = gp.animMaster.getPrimDataFor(lp);
         AnimPrimData storedData = getStoredDataFor(lp);

         animMasterData.setSpeed(storedData.getSpeed());
      }
   }

   public AnimPrimData getStoredDataFor(LabeledPrimitive lp) {
      return(AnimPrimData)dataVals.get(lp);
   }
	
   
   public void drawIcon(Graphics2D g2) {
      // A configured image file replaces the drawn icon.
      if(!imageFileName.equals("")) {
         super.drawIcon(g2);
         return;
      }
      
      g2.drawOval(getX() + 4, getY() + 4, iconDim.width, iconDim.height);
      int startX = getX() + 4 + iconDim.width;
      int startY = getY() + 3 + iconDim.height /2;
      // With delta 4 and integer division the triangle points are (startX,startY),
      // (startX-5,startY-2) and (startX+3,startY-4), a small arrowhead at the circle's right edge.
      int delta = 4;
      java.awt.Polygon poly = new java.awt.Polygon();
      poly.addPoint(startX,startY);
      poly.addPoint(startX - (4*delta)/3, startY - (2*delta)/3);
      poly.addPoint(startX + (3 *delta/4), startY - delta);
      g2.fillPolygon(poly);
   }

   /**
    * Left empty so a mouse release does not change the pushed state; doAction sets it instead.
    */
   public void updatePushedStateFromMouseUp() {
   }
    	
   public PropertyData getPropertyData() {
      return new PropertyAnimateButtonData(this);
   }

   public static String getClassName() {
      return classObject.getClass().getName();
   }

   public Stack getClassExprNames() {
      Stack names = super.getClassExprNames();
      names.push(name);
      return names;
   }
   
   /**
    * Parses animatecontrol(x, y, list) or a four-argument form, where the fourth argument is the
    * list and the third is not read. Returns null when the list is not a list node or holds any
    * non-primitive. Integer coordinates use the int constructor, other numbers the double one, and
    * anything else yields null.
    */
   public static SimpleNode evaluate(SimpleNode varSeq) throws EvalException {
      GeomPanel evalGP = getGPfromNodeData(varSeq);
   
      SimpleNode varValue = varSeq.eval();
      AnimateButton result = null;
      Vector/*<SimpleNode*/ parents = new Vector();
      SimpleNode op1, op2, prims;
   
      if(!(varValue instanceof ASTExprSeqNode))
         throw new EvalException(getLocaleErrorStr("NumArgs")+" animatecontrol");
      else if((varValue.jjtGetNumChildren() != 3) && (varValue.jjtGetNumChildren() != 4))
         throw new EvalException(getLocaleErrorStr("NumArgs")+" animatecontrol");
      else {
         op1 = ((SimpleNode)(varValue.jjtGetChild(0))).eval();
         op2 = ((SimpleNode)(varValue.jjtGetChild(1))).eval();
         if(varValue.jjtGetNumChildren() == 4)
            prims = ((SimpleNode)(varValue.jjtGetChild(3))).eval();
         else
            prims = ((SimpleNode)(varValue.jjtGetChild(2))).eval();
            
         if(!(prims instanceof ASTListNode))
            return null;
         for(int i=0; i<prims.jjtGetNumChildren(); i++) {
            SimpleNode op = ((SimpleNode)(prims.jjtGetChild(i))).eval();
            if(!(op instanceof LabeledPrimitive))
               return null;
         }
      
         if(SimpleMath.isInteger(op1) && SimpleMath.isInteger(op2)) {
            result = new AnimateButton(evalGP, 
                                       SimpleMath.integerVal(op1), SimpleMath.integerVal(op2),
                                       PrimPolygonInterior.convertToVector((ASTListNode)(prims)));
         } else if(SimpleMath.isNumber(op1) && SimpleMath.isNumber(op2)) {
            result = new AnimateButton(evalGP, 
                                       SimpleMath.realVal(op1), SimpleMath.realVal(op2),
                                       PrimPolygonInterior.convertToVector((ASTListNode)(prims)));
         }
      }
      
      // Only a button that was actually built is recorded for undo.
      if(result != null) 
         ConstructManager.addUndoPrimitive(result, evalGP);
         
      return result;
   }


   /**
    * True only for a non-empty vector whose elements are all LabeledPrimitives.
    */
   public static boolean validBasis(GeomPanel gp, Vector primV) {
      Enumeration e;
      LabeledPrimitive p1;
	
      e = primV.elements();
      boolean ok = false;
      while(e.hasMoreElements()) {
         Object o = e.nextElement();
         if(!(o instanceof LabeledPrimitive))
            return false;
         p1 = (LabeledPrimitive)o;
         ok = true;
      }
      return ok;
   }


   /**
    * Each selected element is cast to LabeledPrimitive, so the selection must hold only
    * primitives; with none selected no button is built and null is returned.
    */
   public static AnimateButton construct(GeomPanel gp, Vector selected) {
      Vector/*<LabeledPrimitive>*/ animPrims;

      Enumeration e = selected.elements();
      animPrims = new Vector();
      while(e.hasMoreElements()) {
         LabeledPrimitive p1 = (LabeledPrimitive)e.nextElement();
         animPrims.addElement(p1);
      }

      AnimateButton animate = null;
      if(animPrims.size() > 0) {
         animate = new AnimateButton(gp, animPrims);
      }
      ConstructManager.addUndoPrimitive(animate, gp);
      return animate;
   }

   public void addSelfToUndo() {
      ConstructManager.addUndoPrimitive(this, gp);
   }
}
