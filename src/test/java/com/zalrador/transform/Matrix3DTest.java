/*
 * Checks Matrix3D products and sums, and that the shared identity ID stays unchanged. It also
 * checks that SphereTranslate moves p to q in place and leaves the axis p × q fixed.
 */
package com.zalrador.transform;

import static org.junit.Assert.*;

import com.zalrador.primitives.Vector3D;
import org.junit.Test;

public class Matrix3DTest {
	private static void assertVec(double x, double y, double z, Vector3D v) {
		assertEquals(x, v.getX(), 1e-12);
		assertEquals(y, v.getY(), 1e-12);
		assertEquals(z, v.getZ(), 1e-12);
	}

	@Test
	public void productsAndIdentity() {
		Matrix3D a = new Matrix3D(1, 2, 0, 0, 1, 0, 0, 0, 3);
		// a·a has rows (1,4,0), (0,1,0), (0,0,9), and (1,1,1) times it gives (5,1,9).
		assertVec(5, 1, 9, a.multiply(a).multiply(new Vector3D(1, 1, 1)));
		assertVec(2, 4, 6, Matrix3D.ID.add(Matrix3D.ID).multiply(new Vector3D(1, 2, 3)));
		// ID is shared and must stay the identity
		Matrix3D.ID.scalarMult(5).add(a);
		assertVec(1, 2, 3, Matrix3D.ID.multiply(new Vector3D(1, 2, 3)));
	}

	@Test
	public void sphereTranslateCarriesPToQ() {
		double h = Math.sqrt(0.5);
		// q is p turned 45 degrees toward z, and p × q points along x.
		SphereTranslate t = new SphereTranslate(new Vector3D(0, 1, 0), new Vector3D(0, h, h));
		Vector3D v = new Vector3D(0, 1, 0);
		t.apply(v);
		assertVec(0, h, h, v);
		// the axis p x q stays fixed
		Vector3D axis = new Vector3D(1, 0, 0);
		t.apply(axis);
		assertVec(1, 0, 0, axis);
	}
}
