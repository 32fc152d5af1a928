package com.zalrador.display;

import com.zalrador.primitives.AnimPrimData;
import com.zalrador.primitives.AnimateButton;
import com.zalrador.primitives.LabeledPrimitive;
import java.util.Vector;

public class AnimationMaster {
	public static final double MAX_SPEED = 0;
	public static final double MIN_SPEED = 1;
	public static final double SPEED_MULT = 2;

	public AnimationMaster(GeomPanel a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void clearAllAnimators() {
		throw new UnsupportedOperationException("gap");
	}

	public void deRegisterButton(AnimateButton a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void decreaseSpeedForGPselected() {
		throw new UnsupportedOperationException("gap");
	}

	public void freeComponents() {
		throw new UnsupportedOperationException("gap");
	}

	public AnimPrimData getPrimDataFor(LabeledPrimitive a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void increaseSpeedForGPselected() {
		throw new UnsupportedOperationException("gap");
	}

	public void pauseAnimation() {
		throw new UnsupportedOperationException("gap");
	}

	public void registerButton(AnimateButton a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void removePrim(LabeledPrimitive a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void resumeAnimation() {
		throw new UnsupportedOperationException("gap");
	}

	public void setAd() {
		throw new UnsupportedOperationException("gap");
	}

	public void setAnimatingPrim(LabeledPrimitive a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void setAnimatingPrimsFromGP() {
		throw new UnsupportedOperationException("gap");
	}

	public void setAnimatingPrimsFromVector(Vector a0) {
		throw new UnsupportedOperationException("gap");
	}

	public Object startAnimatingFromGP() {
		throw new UnsupportedOperationException("gap");
	}

	public void stopAnimating(LabeledPrimitive a0, boolean a1) {
		throw new UnsupportedOperationException("gap");
	}

	public void updateAllPrims() {
		throw new UnsupportedOperationException("gap");
	}
}
