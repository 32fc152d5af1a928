package com.zalrador.transform;

import com.zalrador.measure.PrimMeasure;
import com.zalrador.primitives.PrimPoint;
import com.zalrador.primitives.PrimSegment;
import com.zalrador.primitives.Vector3D;
import com.zalrador.primitives.VirtPoint;

/**
 * Elliptic dilation about a center: a point at spherical distance d from the center moves along the
 * great circle from the center through it to distance ratio*d. The ratio is the spherical length of
 * segA over that of segB, a measure's value, or a fixed scale. The center and its opposite point
 * stay put. update() reads the center and the ratio's sources.
 */
public class EllipDilate extends Transform {

  public PrimPoint center;
  public PrimSegment segA, segB;
  public PrimMeasure measureRatio;
  public double scale;
  public Vector3D c;                    //internal update, the center on the sphere
  public double ratio;
  public boolean invertMeasure = false;

  public EllipDilate(PrimPoint center, PrimSegment segA, PrimSegment segB) {
    this.center = center;
    this.segA = segA;
    this.segB = segB;
  }
  public EllipDilate(PrimPoint center, PrimMeasure m) {
    this.center = center;
    this.measureRatio = m;
  }
  public EllipDilate(PrimPoint center, double scale) {
    this.center = center;
    this.scale = scale;
    ratio = scale;
  }

  /**
   * Angle in radians between two vectors.
   */
  private static double angleBetween(Vector3D a, Vector3D b) {
    double dot = a.getX()*b.getX() + a.getY()*b.getY() + a.getZ()*b.getZ();
    return Math.atan2(a.cross(b).norm(), dot);
  }

  public void apply(PrimPoint p) {
    EllipRotate.applyOnSphere(this, p);
  }
  public void apply(VirtPoint vp) {
    EllipRotate.applyOnSphere(this, vp);
  }
  public void apply(HyperComplex hc) {
    EllipRotate.applyOnSphere(this, hc);
  }
  public void apply(Complex z) {
    EllipRotate.applyOnSphere(this, z);
  }
  public void apply(Vector3D v) {
    update();
    double n = c.norm();
    double cx = c.getX()/n, cy = c.getY()/n, cz = c.getZ()/n;
    double len = v.norm();
    double x = v.getX()/len, y = v.getY()/len, z = v.getZ()/len;
    double dot = cx*x + cy*y + cz*z;
    // u: unit tangent at the center pointing toward v
    double ux = x - dot*cx, uy = y - dot*cy, uz = z - dot*cz;
    double un = Math.sqrt(ux*ux + uy*uy + uz*uz);
    if (un < 1e-12) return;
    double d = Math.atan2(un, dot)*ratio;
    double cs = Math.cos(d), sn = Math.sin(d);
    v.set(new Vector3D(cx*cs + ux/un*sn, cy*cs + uy/un*sn, cz*cs + uz/un*sn));
  }

  public void update() {
    c = center.spherePoint();
    if (segA != null) {
      ratio = angleBetween(segA.p1.spherePoint(), segA.p2.spherePoint()) /
              angleBetween(segB.p1.spherePoint(), segB.p2.spherePoint());
    } else if (measureRatio != null) {
      if (invertMeasure) ratio = 1/measureRatio.workingValue();
      else ratio = measureRatio.workingValue();
    } else {
      ratio = scale;
    }
  }

  /**
   * The segment form swaps its segments and the measure form flips invertMeasure, so both stay
   * linked; the fixed form uses 1/scale.
   */
  public Transform invertSelf() {
    if (segA != null) {
      return new EllipDilate(center, segB, segA);
    } else if (measureRatio != null) {
      EllipDilate inv = new EllipDilate(center, measureRatio);
      inv.invertMeasure = !invertMeasure;
      return inv;
    } else {
      return new EllipDilate(center, 1/scale);
    }
  }
  public boolean matches(Transform transf) {
    if (!(transf instanceof EllipDilate)) return false;
    EllipDilate d = (EllipDilate) transf;
    if (center != d.center) return false;
    if (segA != null) {
      return segA == d.segA && segB == d.segB;
    } else if (measureRatio != null) {
      return measureRatio == d.measureRatio && invertMeasure == d.invertMeasure;
    } else {
      return d.segA == null && d.measureRatio == null && Math.abs(scale-d.scale) < 1e-07;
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
