package com.zalrador.transform;

import com.zalrador.measure.PrimMeasure;
import com.zalrador.primitives.PrimPoint;
import com.zalrador.primitives.SphericalMath;
import com.zalrador.primitives.Vector3D;
import com.zalrador.primitives.VirtPoint;

/**
 * Elliptic rotation about a center by theta radians, done as a turn of the unit sphere about the
 * axis through the center. Plane points are carried to the sphere (the origin is the south pole)
 * and back, and positive theta turns from +x toward +y as seen in the plane, so the sphere turns
 * the right-handed way about -center. update() takes the angle from three points, else from a
 * measure (as Rotate does), else keeps the fixed theta; a center point is read on every update.
 */
public class EllipRotate extends Transform {

  public PrimPoint center, start, vertex, end;
  public Vector3D axis;                            //internal update, the center on the sphere
  public double theta;
  public PrimMeasure measureAngle;
  public boolean minusMeasure = false;

  public EllipRotate(Complex center, double angleInRadians) {
    axis = Vector3D.toSphere(center);
    theta = angleInRadians;
  }
  public EllipRotate(Vector3D center, double angleInRadians) {
    axis = new Vector3D(center);
    theta = angleInRadians;
  }
  public EllipRotate(PrimPoint center, PrimPoint start, PrimPoint vertex, PrimPoint end) {
    this.center = center;
    this.start = start;
    this.vertex = vertex;
    this.end = end;
  }
  public EllipRotate(PrimPoint center, PrimMeasure measure) {
    this.center = center;
    this.measureAngle = measure;
  }
  public EllipRotate(PrimPoint center, double angleInRadians) {
    this.center = center;
    theta = angleInRadians;
  }

  /**
   * Turns v in place about the unit axis (kx,ky,kz) by angle radians, right-handed (Rodrigues:
   * v cos + (k x v) sin + k (k.v)(1 - cos)).
   */
  static void rotateAboutAxis(double kx, double ky, double kz, double angle, Vector3D v) {
    double x = v.getX(), y = v.getY(), z = v.getZ();
    double c = Math.cos(angle), s = Math.sin(angle);
    double kdotv = kx*x + ky*y + kz*z;
    double cx = ky*z - kz*y, cy = kz*x - kx*z, cz = kx*y - ky*x;
    v.set(new Vector3D(x*c + cx*s + kx*kdotv*(1-c),
                       y*c + cy*s + ky*kdotv*(1-c),
                       z*c + cz*s + kz*kdotv*(1-c)));
  }

  /**
   * Carries a plane point to the sphere, applies t there and writes the result back.
   */
  static void applyOnSphere(Transform t, Complex z) {
    Vector3D v = Vector3D.toSphere(z);
    t.apply(v);
    z.set(v.toComplex());
  }

  /**
   * Applies t to the sphere point of p and moves p there.
   */
  static void applyOnSphere(Transform t, PrimPoint p) {
    Vector3D v = p.spherePoint();
    t.apply(v);
    p.setFromVector3D(v);
  }

  /**
   * applyOnSphere for the plane point (vp.x, vp.y).
   */
  static void applyOnSphere(Transform t, VirtPoint vp) {
    Complex z = new Complex(vp.x, vp.y);
    applyOnSphere(t, z);
    vp.x = z.real();
    vp.y = z.imag();
  }

  public void apply(PrimPoint p) {
    applyOnSphere(this, p);
  }
  public void apply(VirtPoint vp) {
    applyOnSphere(this, vp);
  }
  public void apply(HyperComplex hc) {
    applyOnSphere(this, hc);
  }
  public void apply(Complex c) {
    applyOnSphere(this, c);
  }
  public void apply(Vector3D v) {
    update();
    double n = axis.norm();
    rotateAboutAxis(-axis.getX()/n, -axis.getY()/n, -axis.getZ()/n, theta, v);
  }

  public void update() {
    if (start != null) {
      // the same angle the angle measure shows for start, vertex, end
      theta = (360 - SphericalMath.getDegreeAngle(start.spherePoint(), vertex.spherePoint(),
                                                  end.spherePoint()))*Math.PI/180;
    } else
    if (measureAngle != null) {
      if (minusMeasure) theta = -measureAngle.workingValue();
      else theta = measureAngle.workingValue();
    }
    if (center != null) {
      axis = center.spherePoint();
    }
  }

  /**
   * Linked forms stay linked, as in Rotate.
   */
  public Transform invertSelf() {
    if (start != null) {
      return new EllipRotate(center,end,vertex,start);
    } else
    if (measureAngle != null) {
      EllipRotate inv = new EllipRotate(center,measureAngle);
      inv.minusMeasure = !minusMeasure;
      return inv;
    } else
    if (center != null) {
      return new EllipRotate(center,-theta);
    } else {
      return new EllipRotate(axis,-theta);
    }
  }
  public boolean matches(Transform transf) {
    if (!(transf instanceof EllipRotate)) return false;
    EllipRotate r = (EllipRotate) transf;
    if (start != null) {
      return start==r.start && vertex==r.vertex && end==r.end && center==r.center;
    } else
    if (measureAngle != null) {
      return measureAngle==r.measureAngle && center==r.center && minusMeasure==r.minusMeasure;
    } else
    if (center != null) {
      return center==r.center && Math.abs(theta-r.theta) < 1e-07;
    } else {
      return (r.center == null && r.axis != null &&
              axis.subtract(r.axis).norm() < 1e-07 &&
              Math.abs(theta-r.theta) < 1e-07);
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
