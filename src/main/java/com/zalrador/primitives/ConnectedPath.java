package com.zalrador.primitives;

class ConnectedPath {
	int [] xPts;
	int [] yPts; //points in the original spline
	int [] selectxPts;  //points in the outline. This lets the spline be more granular than the resulting lines/selection offsets
	int [] selectyPts;  //points in the outline. This lets the spline be more granular than the resulting lines/selection offsets
	int numSamples;
	int counter = 0;

	/**
	 * Each array holds numSamples+1 points, the two ends of numSamples segments; counter is the
	 * next free slot.
	 */
	public ConnectedPath(int numSamples) {
		xPts = new int[numSamples+1];
		yPts = new int[numSamples+1];
		selectxPts = new int[numSamples+1];
		selectyPts = new int[numSamples+1];
		this.numSamples = numSamples;
	}

	public void addPoint(PrimPoint pt) {
		xPts[counter] = pt.getPanelX();
		yPts[counter] = pt.getPanelY();
		// The outline point sits 2 pixels up and left, so (10,10) gives (8,8).
		selectxPts[counter] = pt.getPanelX()-2;
		selectyPts[counter] = pt.getPanelY()-2;
		counter++;
	}
}
