/*
 * Takes a snapshot of a PrimPoint's label angle view index, label coordinate view index and size
 * when built, on top of what PropertyData stores. restoreInitialState writes these values back,
 * and dataMatches compares two snapshots field by field.
 */
package com.zalrador.display.propertyPanels;

import com.zalrador.primitives.PrimPoint;

public class PropertyPointData extends PropertyData {
	int labelAngleViewIndex;
	int labelCoordViewIndex;
	int pointSize;

	public PropertyPointData(PrimPoint pt) {
		super(pt);
		storePointData();
	}

	private void storePointData() {
		labelAngleViewIndex = ((PrimPoint) lp).getLabelAngleViewIndex();
		labelCoordViewIndex = ((PrimPoint) lp).getLabelCoordViewIndex();
		pointSize = ((PrimPoint) lp).getSize();
	}

	public void restoreInitialState() {
		super.restoreInitialState();
		PrimPoint pt = ((PrimPoint) lp);
		// The superclass restores its part first; then the stored indices and size are written
		// back to the point.
		pt.setLabelCoordView(labelCoordViewIndex);
		pt.setLabelAngleView(labelAngleViewIndex);
		pt.setSize(pointSize);
	}

	public boolean dataTypeMatches(PropertyData data) {
		return data instanceof PropertyPointData;
	}

	public boolean dataMatches(PropertyData data) {
		// A null or non-point argument fails instanceof and returns false before the cast.
		if (data instanceof PropertyPointData == false) {
			return false;
		}
		PropertyPointData ptdata = (PropertyPointData) data;
		// All four tests must hold: two snapshots with equal sizes but different angle indices do
		// not match.
		return super.dataMatches(ptdata) && labelAngleViewIndex == ptdata.labelAngleViewIndex && labelCoordViewIndex == ptdata.labelCoordViewIndex && pointSize == ptdata.pointSize;
	}

}
