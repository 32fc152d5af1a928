/*
 * Moves points on a sphere by the rotation about the axis p×q that carries vector p onto vector q.
 * Points, complex numbers, virtual points and hyper-complex values are each turned into a
 * Vector3D, rotated by apply(Vector3D), and turned back. apply(Vector3D) calls update() first,
 * which reloads p and q from the point pair p1, p2 when that form is used. invertSelf() and
 * matches() branch on which source fields are set, in the same order as update().
 */
package com.zalrador.transform;

import com.zalrador.measure.PrimMeasure;
import com.zalrador.primitives.PrimPoint;
import com.zalrador.primitives.Vector3D;
import com.zalrador.primitives.VirtPoint;

public class SphereTranslate extends Transform {

  public PrimPoint p1, p2, rD,rE,angleA,angleB,angleC;
  public PrimMeasure m1, m2, mAngle;
  /**
   * Start and end directions of the rotation. Every constructor first sets both to (0,0,1), so
   * until they are set otherwise p equals q and apply leaves vectors unchanged.
   */
  public Vector3D p,q;
  public boolean minusMeasure = false;

  public SphereTranslate(PrimPoint p1, PrimPoint p2) {
    p = new Vector3D(0,0,1);
    q = new Vector3D(0,0,1);
    this.p1 = p1;
    this.p2 = p2;
  }
  public SphereTranslate(PrimMeasure m1) {
    p = new Vector3D(0,0,1);
    q = new Vector3D(0,0,1);
    this.m1 = m1;
  }
  public SphereTranslate(PrimMeasure m1, PrimMeasure m2) {
    p = new Vector3D(0,0,1);
    q = new Vector3D(0,0,1);
    this.m1 = m1;
    this.m2 = m2;
  }
  /**
   * The rD measure is stored in m1; the int argument only selects this overload.
   */
  public SphereTranslate(PrimMeasure mAngle, PrimMeasure rD, int type) {
    p = new Vector3D(0,0,1);
    q = new Vector3D(0,0,1);
    this.m1 = rD;
    this.mAngle = mAngle;
  }
  public SphereTranslate(PrimPoint rD,PrimPoint rE,PrimPoint angleA,PrimPoint angleB,PrimPoint angleC) {
    p = new Vector3D(0,0,1);
    q = new Vector3D(0,0,1);
    this.rD = rD;
    this.rE = rE;
    this.angleA = angleA;
    this.angleB = angleB;
    this.angleC = angleC;
  }
  
  public SphereTranslate(Vector3D p, Vector3D q) {
    this.p = new Vector3D(0,0,1);  //set p,q to (0,0,1)
    this.p.set(p);
    this.q = new Vector3D(0,0,1);
    this.q.set(q);
  }
  
  /**
   * Turns the point into its sphere vector, rotates it and writes it back with setFromVector3D.
   */
  public void apply(PrimPoint p) {
     Vector3D v = p.spherePoint();
     apply(v);
     p.setFromVector3D(v);
  }
  
  public void apply(Vector3D v) {    
    update();
    // When p and q are equal or opposite, v is left unchanged, since p×q is then zero and gives no
    // axis to normalize.
    if (p.equals(q)) return;   //no rotation
    if (p.equals(q.negative())) return;
    Vector3D axis = p.cross(q);
    axis.normalize();
    double radAngle = p.getRadianAngleTo(q);

    // Rodrigues' rotation formula: R = I + sin(θ)Ω + (1 − cos θ)Ω². Ω is the cross-product matrix
    // of the unit axis, and θ is the angle from p to q, so R maps p onto q.
    Matrix3D id = Matrix3D.ID;
    Matrix3D omega = new Matrix3D(  0,          -axis.getZ(),   axis.getY(),
                                    axis.getZ(), 0,            -axis.getX(),
                                   -axis.getY(),  axis.getX(),  0          );
    Matrix3D omegaSqr = omega.multiply(omega);
    Matrix3D rot1 = id.add(omega.scalarMult(Math.sin(radAngle)));
    Matrix3D rot = rot1.add(omegaSqr.scalarMult(1-Math.cos(radAngle)));
    Vector3D result = rot.multiply(v);
    v.set(result);
  }
    
  /**
   * Prints the rotation inputs, the angle converted to degrees and the axis norm, which is 1 after
   * normalize().
   */
  public void printVals(Vector3D v,Vector3D result,Vector3D axis,double angle) {
    double degangle = 180 * angle / Math.PI;
    System.out.println("sphere translate -- \n  p="+p.toString()+", q="+q.toString()+
    "    v="+v.toString()+"result = "+result.toString()+"\n    angle = "+degangle+", norm axis ="+axis.norm());
  }
  /**
   * Runs the same formula on known values: rotating (0,1,0) about the x axis by the 45° angle
   * between vp and vq gives (0, √2/2, √2/2).
   */
  public void debugTest() {
    Vector3D axis = new Vector3D(1,0,0);
    Vector3D vp = new Vector3D(0,1,0);
    Vector3D vq = new Vector3D(0,Math.sqrt(2)/2,Math.sqrt(2)/2);
    double radAngle = vp.getRadianAngleTo(vq);
    System.out.println("debugTest -- angle = "+radAngle*180/Math.PI);
    Matrix3D id = Matrix3D.ID;
    Matrix3D omega = new Matrix3D(0,-axis.getZ(),axis.getY(),
                                  axis.getZ(),0,-axis.getX(),
                                  -axis.getY(),axis.getX(),0);
    Matrix3D omegaSqr = omega.multiply(omega);
    Matrix3D rot1 = id.add(omega.scalarMult(Math.sin(radAngle)));
    Matrix3D rot = rot1.add(omegaSqr.scalarMult(1-Math.cos(radAngle)));
    Vector3D result = rot.multiply(vp);
    System.out.println("result = "+result.toString());
  }
  
  public void apply(Complex z) {
    Vector3D v;
    // An infinite value is sent to (0,0,1) instead of going through Vector3D.toSphere.
    if (z.isInfinite()) {
      v = new Vector3D(0,0,1);
    } else {
      v = Vector3D.toSphere(z);
    }
    apply(v);
    Complex result = v.toComplex();
    z.set(result);
  }
  
  /**
   * Per-instance scratch value shared by apply(VirtPoint) and apply(HyperComplex).
   */
  private Complex ez = new Complex(0,0);
  public void apply(VirtPoint vp) {
    ez.set(vp.x,vp.y);
    apply(ez);
    vp.x = ez.real();
    vp.y = ez.imag();
  }
  public void apply(HyperComplex hc) {
    ez.set(hc);
    apply(ez);
    hc.set(ez);
  }
  public void update() {
    if (p1 != null) {
      // The pair form needs both points, because p2 is read whenever p1 is set.
      p.set(p1.spherePoint());
      q.set(p2.spherePoint());
    } else if (m1 != null && m2 == null && mAngle == null) {
      
    } else if (m1 != null && m2 != null) {
      
    } else if (mAngle != null) {
      
    } else if (rD != null) {
      
    } else {

    }
  }

  /**
   * The point-pair form swaps p1 and p2, so the inverse keeps following those points. Every other
   * form returns a fixed SphereTranslate from q to p, built from their values at this call.
   */
  public Transform invertSelf() {
     if (p1 != null) {
       return new SphereTranslate(p2,p1);
     } else
     if (m1 != null && m2 == null && mAngle == null) {
       return new SphereTranslate(q,p);
     } else if (m1 != null && m2 != null) {
       return new SphereTranslate(q,p);
     } else if (mAngle != null) {
       return new SphereTranslate(q,p);
     } else if (rD != null) {
       return new SphereTranslate(q,p);
     } else {
        return new SphereTranslate(q,p);
     }
  }
 /**
  * Source objects are compared by reference; the fixed form compares p and q by vector distance
  * within 1e-07.
  */
 public boolean matches(Transform transf) {
     if (!(transf instanceof SphereTranslate)) return false;
     SphereTranslate t = (SphereTranslate) transf;
     if (p1 != null) {
       return p1==t.p1 && p2==t.p2;
     } else
     if (m1 != null && m2 == null && mAngle == null) {
       return m1==t.m1;
     } else if (m1 != null && m2 != null) {
       return m1==t.m1 && m2==t.m2;
     } else if (mAngle != null) {
       return m1==t.m1 && mAngle==t.mAngle;
     } else if (rD != null) {
        return rD==t.rD && rE==t.rE && angleA==t.angleA && angleB==t.angleB && angleC==t.angleC;
     } else {
        return (p.subtract(t.p).norm() < 1e-07 && q.subtract(t.q).norm() < 1e-07);
     }
  }
  public boolean isOrientationReversing() {
     return false;
  }
  public com.zalrador.transform.Transform compose(Transform t) {
    return null;
  }
}
