package com.zalrador.transform;

import com.zalrador.primitives.PrimPoint;
import com.zalrador.primitives.Vector3D;
import com.zalrador.primitives.VirtPoint;

/*
pieces of a transformation:

  t.apply(Complex c)
  t.apply(PrimPoint p), mutates the point
  t.apply(HyperComplex hc)
  t.apply(VirtPoint vp)
  t.update()   -- get latest values from measures and primitives
  t.invertSelf()
  t.compose(t2)
  t.matches(t2)
*/
public abstract class Transform {
  
  /**
   * Every apply overload changes its argument in place rather than returning a new value.
   */
  abstract public void apply(PrimPoint p);
  abstract public void apply(VirtPoint vp);
  abstract public void apply(HyperComplex hc);
  abstract public void apply(Complex c);  
  abstract public void apply(Vector3D v);
  
  /**
   * Rotate, Translate and SphereTranslate call this at the start of apply, so results follow moved
   * points and changed measures.
   */
  abstract public void update();           //gets latest values, need for measure-based
  
  abstract public Transform invertSelf();
  abstract public boolean matches(Transform t);  //basically, equals the transform
  abstract public boolean isOrientationReversing();
  abstract public Transform compose(Transform t);  //returns null if not composable
}
