package com.zalrador.transform;

import com.zalrador.primitives.PrimPoint;
import com.zalrador.primitives.Vector3D;
import com.zalrador.primitives.VirtPoint;

/**
 * Elliptic translation carrying p to q: the sphere turns about the axis p x q by the angle between
 * them. Plane points are carried to the sphere (the origin is the south pole) and back. Equal or
 * opposite p and q are the same elliptic point, and leave every point where it is. With two points
 * set, update() reads their current places.
 */
public class EllipTranslate extends Transform {

  public PrimPoint p1, p2;
  public Vector3D p, q;                 //internal update

  public EllipTranslate(Complex z1, Complex z2) {
    p = Vector3D.toSphere(z1);
    q = Vector3D.toSphere(z2);
  }
  /**
   * Copies are kept, so the caller's vectors are never changed.
   */
  public EllipTranslate(Vector3D v1, Vector3D v2) {
    p = new Vector3D(v1);
    q = new Vector3D(v2);
  }
  public EllipTranslate(PrimPoint p1, PrimPoint p2) {
    this.p1 = p1;
    this.p2 = p2;
  }

  public void apply(PrimPoint pt) {
    EllipRotate.applyOnSphere(this, pt);
  }
  public void apply(VirtPoint vp) {
    EllipRotate.applyOnSphere(this, vp);
  }
  public void apply(HyperComplex hc) {
    EllipRotate.applyOnSphere(this, hc);
  }
  public void apply(Complex c) {
    EllipRotate.applyOnSphere(this, c);
  }
  public void apply(Vector3D v) {
    update();
    Vector3D axis = p.cross(q);
    double n = axis.norm();
    if (n < 1e-12) return;
    double angle = Math.atan2(n, p.getX()*q.getX() + p.getY()*q.getY() + p.getZ()*q.getZ());
    EllipRotate.rotateAboutAxis(axis.getX()/n, axis.getY()/n, axis.getZ()/n, angle, v);
  }

  public void update() {
    if (p1 != null) {
      p = p1.spherePoint();
      q = p2.spherePoint();
    }
  }

  /**
   * The linked form stays linked, with its two points swapped.
   */
  public Transform invertSelf() {
    if (p1 != null) {
      return new EllipTranslate(p2, p1);
    }
    return new EllipTranslate(q, p);
  }
  public boolean matches(Transform transf) {
    if (!(transf instanceof EllipTranslate)) return false;
    EllipTranslate t = (EllipTranslate) transf;
    if (p1 != null) {
      return p1 == t.p1 && p2 == t.p2;
    } else {
      return (t.p1 == null &&
              p.subtract(t.p).norm() < 1e-07 && q.subtract(t.q).norm() < 1e-07);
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
