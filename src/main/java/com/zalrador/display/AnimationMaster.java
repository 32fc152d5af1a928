package com.zalrador.display;

import com.zalrador.primitives.AnimPrimData;
import com.zalrador.primitives.AnimateButton;
import com.zalrador.primitives.LabeledPrimitive;
import java.util.Vector;

public class AnimationMaster {
	public static final double MAX_SPEED = 0;
	public static final double MIN_SPEED = 1;
	public static final double SPEED_MULT = 2;

	public GeomPanel gp;
	// the animation dialog that controls this panel's animations
	public AnimationDialog ad = null;
	// the objects being animated and the buttons that animate them
	public Vector animatingPrims = new Vector();
	public Vector buttons = new Vector();

	public AnimationMaster(GeomPanel gp) {
		this.gp = gp;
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
		animatingPrims.removeAllElements();
		buttons.removeAllElements();
		ad = null;
		gp = null;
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
		ad = (AnimationDialog) DialogManager.getDialog(142);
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
