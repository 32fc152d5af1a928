/*
 * Builds an arrow as the image of another arrow under a transform primitive. The constructor
 * registers the source arrow and the transform as parents and copies the source's segment order
 * and drawing attributes. update() then takes the transform's current Transform and maps the
 * source's two ends into end1 and end2. transformClone chains a further transform onto this arrow.
 */
package com.zalrador.primitives;

import com.zalrador.display.GeomPanel;
import com.zalrador.transform.Complex;
import com.zalrador.transform.HyperComplex;
import com.zalrador.transform.Transform;

import java.util.Stack;

/**
 * The image of an arrow under a transform primitive: update() maps the source arrow's two ends.
 * It is written as arrow(arrow, transform), the second form Arrow.evaluate reads.
 */
public class ArrowTransform extends Arrow {

   public static ArrowTransform classObject = new ArrowTransform();

   public Arrow arrow;
   public PrimTransform transform;

   public ArrowTransform() {
   }

   public ArrowTransform(GeomPanel gp, Arrow a, PrimTransform t) {
      super(gp);
      arrow = a;
      transform = t;
      segOrder = a.segOrder;
      // Must run after arrow and transform are assigned, since it registers those two fields as
      // parents.
      setParents();
      setDrawAttributesFromPrim(a);
   }

   public void setParents() {
      setOneParent(arrow);
      setOneParent(transform);
   }

   public void transform(Transform t) {
      // Only the source arrow is transformed here, because this arrow's ends are recomputed from
      // it in update(); the flag stops repeat work.
      if(isTransformed())
         return;
      if(!arrow.isTransformed())
         arrow.transform(t);
      setTransformed(true);
   }

   /**
    * The source's ends are copies, so applying the transform leaves the source as it is.
    */
   public void update() {
      Transform t = transform.getTransform();
      // On hyperbolic panels the source's ends are cast to HyperComplex, which throws if the
      // source holds plain Complex ends.
      if(isHyper()) {
         HyperComplex h1 = (HyperComplex)arrow.getEnd1();
         HyperComplex h2 = (HyperComplex)arrow.getEnd2();
         t.apply(h1);
         t.apply(h2);
         end1 = h1;
         end2 = h2;
      } else {
         Complex z1 = arrow.getEnd1();
         Complex z2 = arrow.getEnd2();
         t.apply(z1);
         t.apply(z2);
         end1 = z1;
         end2 = z2;
      }
   }

   public LabeledPrimitive transformClone(PrimTransform transf) {
      // The new arrow takes this arrow as its source, so its update maps ends that this arrow has
      // already transformed.
      return new ArrowTransform(gp, this, transf);
   }

   public String userFriendlyString() {
      return getLocaleStr("ArrowXfrmUser1")+" "+arrow.getLabelString()+" "+
             getLocaleStr("ArrowXfrmUser2")+" "+transform.getLabelString()+"\n";
   }

   public String toBaseString() {
      return name+"("+primtype()+"("+arrow.getPrimID()+") , "+primtype()+"("+transform.getPrimID()+"))";
   }

   public static String getClassName() {
      return classObject.getClass().getName();
   }

   public Stack getClassExprNames() {
      // Adds this class's name on top of the names the parent class lists.
      Stack names = super.getClassExprNames();
      names.push(name);
      return names;
   }
}
