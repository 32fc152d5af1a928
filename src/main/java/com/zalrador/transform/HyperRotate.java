package com.zalrador.transform;

import com.zalrador.measure.PrimMeasure;
import com.zalrador.primitives.GeomMath;
import com.zalrador.primitives.PrimPoint;
import com.zalrador.primitives.Vector3D;
import com.zalrador.primitives.VirtPoint;

/**
 * Hyperbolic rotation about a center by theta radians; positive theta turns from +x toward +y as
 * seen in the Poincare disk. The center is moved to the origin, turned there and moved back.
 * update() takes the angle from three points, else from a measure (as Rotate does), else keeps
 * the fixed theta; a center point replaces centerX and centerY on every update.
 */
public class HyperRotate extends Transform {

  public PrimPoint center, start, vertex, end;
  public double centerX, centerY, theta;          //internal update
  public PrimMeasure measureAngle;
  public boolean minusMeasure = false;

  public HyperRotate(HyperComplex center, double angleInRadians) {
    theta = angleInRadians;
    centerX = center.real();
    centerY = center.imag();
  }
  public HyperRotate(double angleInRadians) {
    theta = angleInRadians;
    centerX = 0; centerY = 0;
  }
  public HyperRotate(PrimPoint center, double angleInRadians) {
    this.center = center;
    theta = angleInRadians;
  }
  public HyperRotate(PrimPoint center, PrimPoint start, PrimPoint vertex, PrimPoint end) {
    this.center = center;
    this.start = start;
    this.vertex = vertex;
    this.end = end;
  }
  public HyperRotate(PrimPoint center, PrimMeasure measure) {
    this.center = center;
    this.measureAngle = measure;
  }

  public void apply(PrimPoint p) {
    HyperTranslateToOrigin.applyInDisk(this, p);
  }
  public void apply(VirtPoint vp) {
    HyperTranslateToOrigin.applyInDisk(this, vp);
  }
  public void apply(HyperComplex hc) {
    apply((Complex) hc);
  }
  public void apply(Complex w) {
    update();
    HyperTranslateToOrigin.moveToOrigin(centerX, centerY, w);
    HyperTranslateToOrigin.rotateAboutOrigin(theta, w);
    HyperTranslateToOrigin.moveToOrigin(-centerX, -centerY, w);
  }
  public void apply(Vector3D v) {
  }

  public void update() {
    if (start != null) {
      theta = GeomMath.getAngle(start,vertex,end)*Math.PI/180;
    } else
    if (measureAngle != null) {
      if (minusMeasure) theta = -measureAngle.workingValue();
      else theta = measureAngle.workingValue();
    }
    if (center != null) {
      HyperComplex zc = center.hyperComplex();
      centerX = zc.real();
      centerY = zc.imag();
    }
  }

  /**
   * Linked forms stay linked, as in Rotate.
   */
  public Transform invertSelf() {
    if (start != null) {
      return new HyperRotate(center,end,vertex,start);
    } else
    if (measureAngle != null) {
      HyperRotate inv = new HyperRotate(center,measureAngle);
      inv.minusMeasure = !minusMeasure;
      return inv;
    } else
    if (center != null) {
      return new HyperRotate(center,-theta);
    } else {
      return new HyperRotate(new HyperComplex(centerX,centerY),-theta);
    }
  }
  public boolean matches(Transform transf) {
    if (!(transf instanceof HyperRotate)) return false;
    HyperRotate r = (HyperRotate) transf;
    if (start != null) {
      return start==r.start && vertex==r.vertex && end==r.end && center==r.center;
    } else
    if (measureAngle != null) {
      return measureAngle==r.measureAngle && center==r.center && minusMeasure==r.minusMeasure;
    } else
    if (center != null) {
      return center==r.center && Math.abs(theta-r.theta) < 1e-07;
    } else {
      return (r.center == null &&
              Math.abs(centerX-r.centerX) < 1e-07 &&
              Math.abs(centerY-r.centerY) < 1e-07 &&
              Math.abs(theta-r.theta)     < 1e-07);
    }
  }
  public boolean isOrientationReversing() {
    return false;
  }
  /**
   * The result applies t first, then this one.
   */
  public Transform compose(Transform t) {
    return CompoundTransform.composeOf(t, this);
  }
}
