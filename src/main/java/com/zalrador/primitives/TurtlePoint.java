package com.zalrador.primitives;

import com.zalrador.display.GeomPanel;
import com.zalrador.transform.Complex;
import com.zalrador.transform.HyperComplex;
import com.zalrador.transform.Transform;

/**
 * A turtle position in the geometry of its panel: a plane point (Euclidean), a Poincare disk point
 * (hyperbolic) or a unit vector of the sphere (elliptic). Exactly one of the three values is held;
 * the getters give null for the other two, and copies for the held one.
 */
public class TurtlePoint {

  private Complex euclValue = null;
  private HyperComplex hyperValue = null;
  private Vector3D ellipValue = null;

  public TurtlePoint(TurtlePoint tp) {
    if (tp.euclValue != null) euclValue = new Complex(tp.euclValue);
    if (tp.hyperValue != null) hyperValue = new HyperComplex(tp.hyperValue);
    if (tp.ellipValue != null) ellipValue = new Vector3D(tp.ellipValue);
  }

  public TurtlePoint(double x, double y, GeomPanel gp) {
    this(new Complex(x, y), gp);
  }

  /**
   * z is a point of the panel's world plane: the disk for hyperbolic panels, the stereographic
   * plane for elliptic ones.
   */
  public TurtlePoint(Complex z, GeomPanel gp) {
    if (gp.isHyper()) hyperValue = new HyperComplex(z);
    else if (gp.isEllip()) ellipValue = Vector3D.toSphere(z);
    else euclValue = new Complex(z);
  }

  public TurtlePoint(Vector3D v, GeomPanel gp) {
    if (gp.isEllip()) ellipValue = new Vector3D(v);
    else if (gp.isHyper()) hyperValue = new HyperComplex(v.toComplex());
    else euclValue = v.toComplex();
  }

  /**
   * Moves the held value in place.
   */
  public void applyTransform(Transform t) {
    if (hyperValue != null) t.apply(hyperValue);
    else if (ellipValue != null) t.apply(ellipValue);
    else t.apply(euclValue);
  }

  public boolean equalsVector3D(Object o) {
    return ellipValue != null && ellipValue.equals(o);
  }

  public Vector3D getEllipValue() {
    if (ellipValue == null) return null;
    return new Vector3D(ellipValue);
  }

  public Complex getEuclValue() {
    if (euclValue == null) return null;
    return new Complex(euclValue);
  }

  public HyperComplex getHyperValue() {
    if (hyperValue == null) return null;
    return new HyperComplex(hyperValue);
  }

  /**
   * The antipodal point of an elliptic turtle point.
   */
  public TurtlePoint makeAntiEllip() {
    TurtlePoint anti = new TurtlePoint(this);
    anti.ellipValue = ellipValue.negative();
    return anti;
  }
}
