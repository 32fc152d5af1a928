/*
 * Implements an arrowhead primitive drawn as a filled triangle at one end of a parent segment,
 * chosen by segOrder. update copies the segment's endpoints into end1 and end2, and makeArrowPoly
 * turns them into a panel-coordinate triangle used for drawing, click hit testing and rectangle
 * selection. evaluate handles arrow(segment, boolean), reusing an existing arrow on the same
 * segment and end, and arrow(arrow, transform), which yields an ArrowTransform. construct builds
 * the first form from a one-segment selection and runs it through evaluate.
 */
package com.zalrador.primitives;

import com.zalrador.display.ConstructManager;
import com.zalrador.display.GeomPanel;
import com.zalrador.parser.ASTBoolConstNode;
import com.zalrador.parser.ASTExprSeqNode;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parser.SimpleNode;
import com.zalrador.transform.Complex;
import com.zalrador.transform.HyperComplex;
import com.zalrador.transform.Transform;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.util.Enumeration;
import java.util.Stack;
import java.util.Vector;

// an arrow is a triangular arrow head drawn on one of the ends
// of a segment

public class Arrow extends LabeledPrimitive implements MathParserTreeConstants {

   // the global object defining this class used for parsing
   public static Arrow classObject = new Arrow();
   public static String name = "arrow";

   /**
    * Length of the arrowhead in panel pixels along the segment; the half-width across it is
    * SIZE/4.
    */
   public static int SIZE = 20;
  
   public PrimSegment seg;
   /**
    * True puts the tip at the segment's first end, false at its second.
    */
   public boolean segOrder = true;
   /**
    * Set by update from the segment; makeArrowPoly reads them via getEnd1 and getEnd2.
    */
   public Complex end1, end2;

   public Arrow() {
   
   }

   public Arrow(GeomPanel gp) {
      super(gp);
   }
   public Arrow(GeomPanel gp, PrimSegment seg, boolean order) {
      super(gp);
      segOrder = order;
      this.seg = seg;
      setParents();
   }

   public void setParents() {
      setOneParent(seg);
   }

   public void transform(Transform transf) {
      // The transformed flag stops the arrow, and through the check below its segment, from being
      // transformed twice in one pass.
      if(isTransformed())
         return;
      if(!seg.isTransformed())
         seg.transform(transf);

      setTransformed(true);
   }

   /**
    * Hit testing is all-or-nothing: 0 inside the triangle, 10000 anywhere else.
    */
   public int distanceFrom(int x, int y) {
      Polygon poly = makeArrowPoly();
      if(poly.contains(x,y))
         return 0;
      else
         return 10000;
   }

   /**
    * Strict comparisons: every vertex must lie inside the rectangle, not on its edge.
    */
   public boolean isInRect(int x, int y, int w, int h) {
      Polygon poly = makeArrowPoly();
      double p0x, p0y, p1x, p1y, p2x, p2y;
      p0x = poly.xpoints[0];
      p0y = poly.ypoints[0];
      p1x = poly.xpoints[1];
      p1y = poly.ypoints[1];
      p2x = poly.xpoints[2];
      p2y = poly.ypoints[2];
   
      return(p0x > x && p0x < x + w &&
             p0y > y && p0y < y + h &&
             p1x > x && p1x < x + w &&
             p1y > y && p1y < y + h &&
             p2x > x && p2x < x + w &&
             p2y > y && p2y < y + h);
   }

   public void update() {
      // In hyperbolic mode the endpoints are cast to HyperComplex, so the segment must return that
      // type then.
      if(isHyper()) {
         end1 = (HyperComplex)seg.getEnd1();
         end2 = (HyperComplex)seg.getEnd2();
      } else {
         end1 = seg.getEnd1();
         end2 = seg.getEnd2();
      }
   }
   
   public void drawSelf() {
      // Endpoints are refreshed before the visibility check, so they follow the segment even while
      // hidden.
      update();
      if(!isVisibleOnCanvas())
         return;
      
      Graphics2D g2;
      g2 = gp.canvas.getOurGraphics();
      Polygon poly = makeArrowPoly();
      g2.fillPolygon(poly);
      // The selection outline uses black when the fill is already red, otherwise red, so it stays
      // visible against the fill.
      if(isSelected()) {
         if(g2.getColor().equals(Color.red))
            g2.setColor(Color.black);
         else
            g2.setColor(Color.red);
         g2.drawPolygon(poly);
      }
   }

   public LabeledPrimitive transformClone(PrimTransform transf) {
      return new ArrowTransform(gp, this, transf);
   }
   
   /**
    * Besides building the transformed arrow, copies this arrow's non-label attributes and points
    * it at the transformed clone of the segment.
    */
   public LabeledPrimitive transformCloneVer10(PrimTransform transf) {
      PrimSegment newseg = (PrimSegment)getCloneTransformPrimFor(seg, transf);
      ArrowTransform a = new ArrowTransform(gp, this, transf);
      a.setNonLabelAttributesFrom(this);  
      a.seg = newseg;
      return a;
   }

   public LabeledPrimitive copyClone() {
      boolean contained;
      // An arrow is copied only together with its segment; without the segment selected the copy
      // is null.
      if(gp.selection_vector.contains(seg))
         contained = true;
      else
         contained = false;
      if(contained) {
         PrimSegment newseg = (PrimSegment)getClonePrimFor(seg);
         LabeledPrimitive a = new Arrow(gp, newseg, segOrder);
         a.setNonLabelAttributesFrom(this);
         return a;
      }
      else
         return null;
   }

   public String userFriendlyString() {
      String str = "";
      if(segOrder) {
         str += getLocaleStr("ArrowUser1")+" ";
         str += seg.getLabelString() + " ";
         str += getLocaleStr("ArrowUser2")+" ";
         str += seg.p1.getLabelString() +"\n";
      } else {
         str += getLocaleStr("ArrowUser1")+" ";
         str += seg.getLabelString() + " ";
         str += getLocaleStr("ArrowUser2")+" ";
         str += seg.p2.getLabelString() +"\n";
      }
      
      return str;
   }
   
   // base string 
   public String toBaseString() {
      // Writes arrow(type(id), true|false) with the segment's type and id, the form evaluate reads
      // back.
      return name+"("+primtype()+"("+seg.getPrimID()+"), "+segOrder+")";
   }                                                                  

   public String name() {return name;}
 
   public Complex getEnd1() {
      if(isHyper())
         return new HyperComplex(end1);
      else
         return new Complex(end1);
   }

   public Complex getEnd2() {
      if(isHyper())
         return new HyperComplex(end2);
      else
         return new Complex(end2);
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
    * Builds the triangle from a forward vector of length SIZE from the tip toward the other end
    * and a perpendicular of length SIZE/4. Example: end1 (0,0), end2 (40,0), segOrder true, end1
    * at panel (100,200): dist 40, scale 0.5, forward (20,0), perp (0,-5), giving points (100,200),
    * (120,205) and (120,195).
    */
   public Polygon makeArrowPoly() {
      Point[] arrowPts;
      arrowPts = new Point[3];

      VirtPoint p1 = new VirtPoint(getEnd1());
      VirtPoint p2 = new VirtPoint(getEnd2());

      Polygon poly;

      double dist = Math.sqrt(GeomMath.square(p1.x - p2.x) + GeomMath.square(p1.y - p2.y));

      arrowPts[0] = new Point(0,0);
      arrowPts[1] = new Point(0,0);
      arrowPts[2] = new Point(0,0);

      // A segment of near-zero length has no direction, so all three points collapse onto end1.
      if(Math.abs(dist) < 1.0e-7) {
         Point pt = p1.convertToPanelCoords(gp);
         arrowPts[0].setLocation(pt);
         arrowPts[1].setLocation(pt);
         arrowPts[2].setLocation(pt);
      } else {
         double scale = SIZE/dist; // to compute offsets in arrow length ticks 
         double offsetX, offsetY;  // offsets for forward part of arrow point (along line)
         double offsetReverseX, offsetReverseY; // offsets for reverse part of arrow point (along line)
         double offset1X, offset1Y; // offsets for first end of arrow point (perp offset of part1)
         double offset2X, offset2Y; // offsets for second end of arrow point (perp offset of part2)
         double offsetPerpX, offsetPerpY; // basic perp offset
      
         offsetX = scale*(p2.x - p1.x);
         offsetY = scale*(p2.y - p1.y);
         offsetReverseX = scale*(p1.x - p2.x);
         offsetReverseY = scale*(p1.y - p2.y);

         offsetPerpX = offsetY/4.0;
         offsetPerpY = -offsetX/4.0;
         Point pt;
         if(segOrder) {
            offset1X = offsetPerpX+offsetX;
            offset1Y = offsetPerpY+offsetY;
            offset2X = offsetX - offsetPerpX;
            offset2Y = offsetY - offsetPerpY;
            pt = p1.convertToPanelCoords(gp);
         } else {
            offset1X = offsetPerpX+offsetReverseX;
            offset1Y = offsetPerpY+offsetReverseY;
            offset2X = offsetReverseX - offsetPerpX;
            offset2Y = offsetReverseY - offsetPerpY;
            pt = p2.convertToPanelCoords(gp);
         }
      
         arrowPts[0].setLocation(pt);
         // Y offsets are subtracted, flipping the y of virtual coordinates into panel coordinates.
         arrowPts[1].setLocation(pt.getX()+offset1X,pt.getY()-offset1Y);
         arrowPts[2].setLocation(pt.getX()+offset2X,pt.getY()-offset2Y);
      }
      poly = new Polygon();
      poly.addPoint(arrowPts[0].x,arrowPts[0].y);
      poly.addPoint(arrowPts[1].x,arrowPts[1].y);
      poly.addPoint(arrowPts[2].x,arrowPts[2].y);
    
      return poly;
   }


   public static SimpleNode evaluate(SimpleNode varSeq) throws EvalException {
      GeomPanel evalGP = getGPfromNodeData(varSeq);
      
      varSeq.stringRep();
      
      SimpleNode varValue = varSeq.eval();
      Arrow result = null;
      SimpleNode op1, op2;
   
      if(!(varValue instanceof ASTExprSeqNode))
         throw new EvalException(getLocaleErrorStr("NumArgs")+" arrow");
      else if(varValue.jjtGetNumChildren() != 2)
         throw new EvalException(getLocaleErrorStr("NumArgs")+" arrow");
      else {
         op1 = ((SimpleNode)(varValue.jjtGetChild(0))).eval();
         op2 = ((SimpleNode)(varValue.jjtGetChild(1))).eval();
         if(op1 instanceof PrimSegment && op2 instanceof ASTBoolConstNode) {
            PrimSegment seg = (PrimSegment)op1;
            boolean val = ((ASTBoolConstNode)op2).val;
            Vector/*<SimpleNode>*/ parents = new Vector();
            parents.addElement(seg);
            // An existing arrow on this segment is reused only when it marks the same end;
            // otherwise a new one is built.
            LabeledPrimitive a = seg.gp.canvas.primCheckFor(parents, getClassName());
            if(a != null) {
               Arrow arrow = (Arrow)a;
               if(arrow.segOrder == val)
                  return a;
            }
            result = new Arrow(evalGP, seg, val);
         } else if(op1 instanceof Arrow && op2 instanceof PrimTransform) {
            Arrow arrow = (Arrow)op1;
            PrimTransform transf = (PrimTransform)op2;
            result = new ArrowTransform(evalGP, arrow, transf);
         }
      }
   
      if(result != null)
         ConstructManager.addUndoPrimitive(result, evalGP);
         
      return result;
   }

   /**
    * Exactly one primitive, and it must be a segment.
    */
   public static boolean validBasis(GeomPanel gp, Vector/*<LabeledPrimitive>*/ primV) {
      Enumeration e;
      if(primV.size() != 1)
         return false;
      
      e = primV.elements();
      LabeledPrimitive p1 = (LabeledPrimitive)e.nextElement(); 
      return(p1 instanceof PrimSegment);
   }

   /**
    * Clears the selection, then, for a single selected segment, passes it and a boolean node
    * carrying segOrder to evaluate, selects the resulting arrow and reports any EvalException
    * through handleError.
    */
   public static void construct(GeomPanel gp, java.util.Vector selected, boolean segOrder) {
      Vector parents = new Vector();
      gp.clearSelectedPrimitives();
      if(selected.size() == 1 && selected.elementAt(0) instanceof PrimSegment) {
         parents.addElement(selected.elementAt(0));
         ASTBoolConstNode boolNode = new ASTBoolConstNode(48);
         boolNode.val = segOrder;
         parents.addElement(boolNode);
         ASTExprSeqNode varSeq = ASTExprSeqNode.makeFromVector(parents);
         varSeq.setNodeVisitData(gp);
         try {
            LabeledPrimitive result = (Arrow)evaluate(varSeq);
            if(result != null) {
               gp.addToSelectedPrimitives(result);
            }
         } catch (EvalException exc) {             
            LabeledPrimitive.handleError(gp,exc);
         }
      }
   } 
}
