package com.zalrador.parserMath;

/**
 * Numeric helpers for the math functions.
 */
public class MathUtilities {
	/**
	 * Finds the real roots of c[0] + c[1]*x + c[2]*x^2 + c[3]*x^3 + c[4]*x^4 = 0. The distinct
	 * roots go into s in ascending order and their count is returned. Leading zero coefficients
	 * lower the degree, and all coefficients zero gives no roots.
	 */
	public static int SolveQuartic(double[] a0, double[] a1) {
		int degree = 4;
		while (degree > 0 && a0[degree] == 0.0)
			degree--;
		if (degree == 0)
			return 0;
		double[] roots = realRoots(a0, degree);
		System.arraycopy(roots, 0, a1, 0, roots.length);
		return roots.length;
	}

	/**
	 * Roots of the polynomial c[0..n] with c[n] != 0, ascending. The polynomial is monotone
	 * between neighbouring roots of its derivative, so each such interval holds at most one root,
	 * found by bisection; a root that touches zero at a turning point is taken there.
	 */
	private static double[] realRoots(double[] c, int n) {
		if (n == 1)
			return new double[] { -c[0] / c[1] };
		double[] d = new double[n];
		for (int i = 0; i < n; i++)
			d[i] = (i + 1) * c[i + 1];
		double[] crit = realRoots(d, n - 1);

		double bound = 0.0;
		for (int i = 0; i < n; i++)
			bound = Math.max(bound, Math.abs(c[i] / c[n]));
		bound += 1.0;
		double[] points = new double[crit.length + 2];
		points[0] = crit.length > 0 ? Math.min(-bound, crit[0] - 1.0) : -bound;
		System.arraycopy(crit, 0, points, 1, crit.length);
		points[points.length - 1] = crit.length > 0 ? Math.max(bound, crit[crit.length - 1] + 1.0) : bound;

		double[] found = new double[n];
		int count = 0;
		for (int i = 0; i < points.length - 1; i++) {
			double a = points[i];
			double b = points[i + 1];
			double fa = value(c, n, a);
			double fb = value(c, n, b);
			if (i > 0 && nearZero(c, n, a, fa)) {
				if (count == 0 || found[count - 1] != a)
					found[count++] = a;
				continue;
			}
			boolean bTouches = (i + 1 < points.length - 1) && nearZero(c, n, b, fb);
			if (!bTouches && ((fa < 0.0 && fb > 0.0) || (fa > 0.0 && fb < 0.0)))
				found[count++] = bisect(c, n, a, b, fa);
		}
		double[] roots = new double[count];
		System.arraycopy(found, 0, roots, 0, count);
		return roots;
	}

	private static double value(double[] c, int n, double x) {
		double v = c[n];
		for (int i = n - 1; i >= 0; i--)
			v = v * x + c[i];
		return v;
	}

	/**
	 * Zero up to rounding, measured against the size of the terms summed at x.
	 */
	private static boolean nearZero(double[] c, int n, double x, double v) {
		double scale = 0.0;
		double power = 1.0;
		for (int i = 0; i <= n; i++) {
			scale += Math.abs(c[i]) * power;
			power *= Math.abs(x);
		}
		return Math.abs(v) <= 1e-9 * scale;
	}

	private static double bisect(double[] c, int n, double a, double b, double fa) {
		for (int k = 0; k < 200; k++) {
			double mid = 0.5 * (a + b);
			if (mid == a || mid == b)
				break;
			double fm = value(c, n, mid);
			if (fm == 0.0)
				return mid;
			if ((fm < 0.0) == (fa < 0.0)) {
				a = mid;
				fa = fm;
			}
			else
				b = mid;
		}
		return 0.5 * (a + b);
	}
}
