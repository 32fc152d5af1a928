/*
 * Rotates plane points, virtual points and complex values about a pivot by an angle theta in
 * radians. The pivot and angle are either fixed numbers or come from live geometry: a center
 * point, an angle measured at three points, or a measure. update() refreshes them before every
 * rotation. Every apply overload goes through apply(VirtPoint), which does the math, and
 * invertSelf() and matches() branch on the same source fields in the same order as update().
 */
package com.zalrador.transform;

import com.zalrador.measure.PrimMeasure;
import com.zalrador.primitives.GeomMath;
import com.zalrador.primitives.PrimPoint;
import com.zalrador.primitives.Vector3D;
import com.zalrador.primitives.VirtPoint;

public class Rotate  extends Transform {

  public PrimPoint center, start,vertex,end;
  /**
   * theta is in radians; whenever center is set, update() overwrites centerX and centerY from it.
   */
  public double centerX,centerY,theta;             //internal update
  public PrimMeasure measureAngle;
  /**
   * When true, update() uses the negated measure, which lets invertSelf() reverse a measure-driven
   * rotation on the same measure.
   */
  public boolean minusMeasure = false;
  
  public Rotate(PrimPoint center, PrimPoint start, PrimPoint vertex, PrimPoint end) {
    this.center = center;
    this.start = start;
    this.vertex = vertex;
    this.end = end;
  }
  public Rotate(PrimPoint center, PrimMeasure measure) {
    this.center = center;
    this.measureAngle = measure;
  }
  public Rotate(PrimPoint center, double angle) {
    this.center = center;
    theta = angle;
  }
  public Rotate(VirtPoint center, double angle) {
    theta = angle;
    centerX = center.x;
    centerY = center.y;
  }
  public Rotate(Complex center, double angle) {
    theta = angle;
    centerX = center.real();
    centerY = center.imag();
  }  
  public Rotate(double centerX, double centerY, double angleInRadians) {
    theta = angleInRadians;
    this.centerX = centerX; this.centerY = centerY;
  }
  public Rotate(double angleInRadians) {
    theta = angleInRadians;
    centerX = 0; centerY = 0;
  }
  
  /**
   * Rotates a copy of the point's coordinates and writes the result back through setFromParams.
   */
  public void apply(PrimPoint p) {
     VirtPoint vp = p.virtVal();
     apply(vp);
     p.setFromParams(vp.x,vp.y);
  }
  
  /**
   * Shifts the pivot to the origin, applies the rotation matrix, then shifts back; e.g. pivot
   * (1,0), theta π/2, point (2,0): offset (1,0) becomes (0,1), giving (1,1).
   */
  public void apply(VirtPoint vp) {    
    update();
    
    double x = vp.x,y=vp.y;
    x = x - centerX;
    y = y - centerY;
    // dummyx holds the new x so that the y formula still reads the old x.
    double dummyx = Math.cos(theta)*x - Math.sin(theta)*y;
    y = Math.sin(theta)*x + Math.cos(theta)*y;
    x = dummyx;
    vp.x = x + centerX;
    vp.y = y + centerY;
  }
  
  /**
   * Scratch point shared by all Rotate instances, reused by apply(Complex) and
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
   * The three-point form takes priority over a measure; with neither set, theta keeps its stored
   * value.
   */
  public void update() {
    if (start != null) {
      // The three points give degrees, a measure's workingValue radians; theta is in radians.
      theta = GeomMath.getAngle(start,vertex,end)*Math.PI/180;
    } else
    if (measureAngle != null) {
      if (minusMeasure) theta = -measureAngle.workingValue();
      else theta = measureAngle.workingValue();
    }
    if (center != null) {
      centerX = center.getX();
      centerY = center.getY();
    }
  }
   
  /**
   * Each form inverts in kind: three points swap start and end, a measure flips minusMeasure, and
   * fixed forms negate the current theta.
   */
  public Transform invertSelf() {
    if (start != null) {
      return new Rotate(center,end,vertex,start);
    } else
    if (measureAngle != null) {
      Rotate inv = new Rotate(center,measureAngle);
      inv.minusMeasure = !minusMeasure;  //opposite now
      return inv;
    } else
    if (center != null) {
      return new Rotate(center,-theta);
    } else {
      return new Rotate(centerX,centerY,-theta);
    }
  }
  
  /**
   * Live forms match only on the very same objects; fixed forms compare numbers within 1e-07.
   */
  public boolean matches(Transform transf) {
     if (!(transf instanceof Rotate)) return false;
     Rotate r = (Rotate) transf;
     if (start != null) {
       return start==r.start && vertex==r.vertex && end==r.end && center==r.center;
     } else 
     if (measureAngle != null) {
       return measureAngle==r.measureAngle && center==r.center && minusMeasure==r.minusMeasure;
     } else 
     if (center != null) {
       return center==r.center && Math.abs(theta-r.theta) < 1e-07;
     } else {
       return (Math.abs(centerX-r.centerX) < 1e-07 && 
               Math.abs(centerY-r.centerY) < 1e-07 && 
               Math.abs(theta-r.theta)     < 1e-07);
     }
  }
  public boolean isOrientationReversing() {
     return false;
  }
  public com.zalrador.transform.Transform compose(Transform t) {
    return null;
  }
}
