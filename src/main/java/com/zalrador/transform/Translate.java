/*
 * Shifts points by a vector (a, b). The vector is either fixed or recomputed by update() from live
 * geometry before each shift. It can come from two points, one measure (a horizontal shift), two
 * measures (its components), a length measure with an angle measure, or a segment length with the
 * angle at B of triangle ABC. minusMeasure negates the vector for the measure and triangle forms,
 * which is how invertSelf() inverts them while still following the same objects. Complex and
 * hyper-complex inputs go through apply(VirtPoint).
 */
package com.zalrador.transform;

import com.zalrador.measure.PrimMeasure;
import com.zalrador.primitives.GeomMath;
import com.zalrador.primitives.PrimPoint;
import com.zalrador.primitives.Vector3D;
import com.zalrador.primitives.VirtPoint;

public class Translate  extends Transform {

  public PrimPoint p1, p2, rD,rE,angleA,angleB,angleC;
  public PrimMeasure m1, m2, mAngle;
  public double a,b;                 //internal update
  public boolean minusMeasure = false;

  public Translate(PrimPoint p1, PrimPoint p2) {
    this.p1 = p1;
    this.p2 = p2;
  }
  public Translate(PrimMeasure m1) {
    this.m1 = m1;
  }
  public Translate(PrimMeasure m1, PrimMeasure m2) {
    this.m1 = m1;
    this.m2 = m2;
  }
  /**
   * The rD measure is held in m1 and read as the length; the int argument only selects this
   * overload.
   */
  public Translate(PrimMeasure mAngle, PrimMeasure rD, int type) {
    this.m1 = rD;
    this.mAngle = mAngle;
  }
  /**
   * The length is the distance from rD to rE. The direction is the angle at angleB between the
   * rays to angleA and angleC.
   */
  public Translate(PrimPoint rD,PrimPoint rE,PrimPoint angleA,PrimPoint angleB,PrimPoint angleC) {
    this.rD = rD;
    this.rE = rE;
    this.angleA = angleA;
    this.angleB = angleB;
    this.angleC = angleC;
  }
  
  public Translate(double a,double b) {
    this.a = a; this.b = b;
  }
  public Translate(VirtPoint va,VirtPoint vb) {
    a = vb.x-va.x;
    b = vb.y-va.y;
  }  
  public Translate(Complex z) {
    this.a = z.real();
    this.b = z.imag();
  }
  public Translate(Complex z1,Complex z2) {
    a = z2.real() - z1.real();
    b = z2.imag() - z1.imag();
  }
  /**
   * Polar form, e.g. dist 2 and angle π/2 give a≈0, b=2. The boolean only tells this overload
   * apart from Translate(double,double).
   */
  public Translate(double dist,double angleInRadians,boolean isPolar) {
    a = dist*Math.cos(angleInRadians);
    b = dist*Math.sin(angleInRadians);
  }
  
  public void apply(PrimPoint p) {
    update();
    p.setFromParams(p.getX()+a,p.getY()+b);
  }
  public void apply(VirtPoint p) {
    update();
    p.x += a;
    p.y += b;
  }
  /**
   * Scratch point shared by all Translate instances, used by apply(Complex) and
   * apply(HyperComplex).
   */
  private static VirtPoint vhelper = new VirtPoint(0,0);
  public void apply(Complex c) {
    vhelper.x = c.real();
    vhelper.y = c.imag();
    apply(vhelper);
    c.set(vhelper.x,vhelper.y);
  }
  public void apply(HyperComplex hc) {
    vhelper.x = hc.real();
    vhelper.y = hc.imag();
    apply(vhelper);
    hc.set(vhelper.x,vhelper.y);
  }
  public void apply(Vector3D sp) {
  }
  
  /**
   * Branches are checked in order, so a point pair wins over any measures. Fixed forms leave a and
   * b as constructed.
   */
  public void update() {
    if (p1 != null) {
      a = p2.getX()-p1.getX();
      b = p2.getY()-p1.getY();
    } else if (m1 != null && m2 == null && mAngle == null) {
      if (minusMeasure) a = -m1.workingValue();
      else a = m1.workingValue();
      b = 0.0;
    } else if (m1 != null && m2 != null) {
      if (minusMeasure) {
        a = -m1.workingValue();
        b = -m2.workingValue();
      } else {
        a = m1.workingValue();
        b = m2.workingValue();
      }
    } else if (mAngle != null) {
      double length = m1.workingValue();
      if (minusMeasure) length = -length;
      // The angle measure's working value is used directly as radians.
      double theta = mAngle.workingValue();
      a = length*Math.cos(theta);
      b = length*Math.sin(theta);
    } else if (rD != null) {
      double length = GeomMath.distance(rD,rE);
      if (minusMeasure) length = -length;
      double tri_a = GeomMath.distance(angleB,angleC);
      double tri_b = GeomMath.distance(angleC,angleA);
      double tri_c = GeomMath.distance(angleA,angleB);
      double u1 = angleA.getX()-angleB.getX(), u2 = angleA.getY()-angleB.getY();
      double v1 = angleC.getX()-angleB.getX(), v2 = angleC.getY()-angleB.getY();
      // The sign of the cross product of BA and BC picks the sign of sin B. E.g. A=(1,0), B=(0,0),
      // C=(0,1) gives −1, so sin B is positive.
      double crossProdSign = -u1*v2 + u2*v1;   //-u1v2 + u2v1
      //tri_a = BC, tri_b = CA, tri_c = AB -- law of cosines gives cos_B, which can be negative
      //check sign -- if crossProdSign < 0 use positive sin_B
      double cos_B = (tri_a*tri_a + tri_c*tri_c - tri_b*tri_b)/(2*tri_a*tri_c), sin_B;
      // Clamping keeps rounding error from pushing cos_B past ±1, where the square root below
      // would give NaN. In the example, sides BC=1, CA=√2, AB=1 give cos_B = 0, so the shift is
      // (0, length).
      cos_B = Math.max(-1.0, Math.min(1.0, cos_B));
      if (crossProdSign < 0) {
        sin_B = Math.sqrt(1 - cos_B*cos_B);
      } else {
        sin_B = -Math.sqrt(1 - cos_B*cos_B);
      }
      a = length*cos_B;
      b = length*sin_B;
    }
  }
   
  /**
   * Only the fixed form builds an independent negated vector. Every live form returns the swapped
   * point pair, or a new Translate on the same objects with minusMeasure flipped.
   */
  public Transform invertSelf() {
     if (p1 != null) {
       return new Translate(p2,p1);
     } else
     if (m1 != null && m2 == null && mAngle == null) {
       Translate t = new Translate(m1);
       t.minusMeasure = !minusMeasure;
       return t;
     } else if (m1 != null && m2 != null) {
       Translate t = new Translate(m1,m2);
       t.minusMeasure = !minusMeasure;
       return t;
     } else if (mAngle != null) {
       Translate t = new Translate(mAngle,m1,1);
       t.minusMeasure = !minusMeasure;
       return t;
     } else if (rD != null) {
       Translate t = new Translate(rD,rE,angleA,angleB,angleC);
       t.minusMeasure = !minusMeasure;
       return t;
     } else {
        return new Translate(-a,-b);
     }
  }
  /**
   * minusMeasure is part of the match, so a measure-based translation does not match its own
   * inverse. Fixed vectors match within 1e-07 per component.
   */
  public boolean matches(Transform transf) {
     if (!(transf instanceof Translate)) return false;
     Translate t = (Translate) transf;
     if (p1 != null) {
       return p1 == t.p1 && p2 == t.p2;
     } else
     if (m1 != null && m2 == null && mAngle == null) {
        return m1 == t.m1 && minusMeasure == t.minusMeasure;
     } else if (m1 != null && m2 != null) {
        return m1 == t.m1 && m2 == t.m2 && minusMeasure == t.minusMeasure;
     } else if (mAngle != null) {
        return m1 == t.m1 && mAngle == t.mAngle && minusMeasure == t.minusMeasure;
     } else if (rD != null) {
        return rD == t.rD && rE == t.rE && angleA==t.angleA && angleB==t.angleB && angleC==t.angleC && minusMeasure == t.minusMeasure;
     } else {
        return (Math.abs(a-t.a) < 1e-07 && Math.abs(b-t.b) < 1e-07);
     }
  }
  public boolean isOrientationReversing() {
     return false;
  }
  public com.zalrador.transform.Transform compose(Transform t) {
    return CompoundTransform.composeOf(t, this);
  }

}
