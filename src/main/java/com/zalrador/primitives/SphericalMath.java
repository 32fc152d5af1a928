package com.zalrador.primitives;

public class SphericalMath {
	public static Object zeroVec;

	public static double distance(Vector3D a0, Vector3D a1) {
		throw new UnsupportedOperationException("gap");
	}

	public static double distanceFromPtToLine(Vector3D a0, Vector3D a1, Vector3D a2) {
		throw new UnsupportedOperationException("gap");
	}

	public static double getDegreeAngle(Vector3D a0, Vector3D a1, Vector3D a2) {
		throw new UnsupportedOperationException("gap");
	}

	public static double getDeltaAngle(double a0, double a1) {
		throw new UnsupportedOperationException("gap");
	}

	public static Vector3D getFirstPointOnCircle(Vector3D a0, double a1) {
		throw new UnsupportedOperationException("gap");
	}

	public static double getRadianAngle(Vector3D a0, Vector3D a1, Vector3D a2) {
		throw new UnsupportedOperationException("gap");
	}

	public static Vector3D[] getThreePointsOnArc(Vector3D a0, Vector3D a1, double a2, double a3) {
		throw new UnsupportedOperationException("gap");
	}

	public static boolean ptIsOnEllipCircleHighPrec(Vector3D a0, Vector3D a1, double a2) {
		throw new UnsupportedOperationException("gap");
	}

	public static Vector3D rotatePointAboutAxisByAngle(Vector3D a0, Vector3D a1, double a2) {
		throw new UnsupportedOperationException("gap");
	}
}
