/*
 * Carries the AnimationMaster whose update pass finished to a PrimUpdateListener.
 */
package com.zalrador.display;

public class PrimUpdateEvent {
	
	AnimationMaster am;
	
	public PrimUpdateEvent(AnimationMaster am) {
		this.am = am;
	}
	
	public AnimationMaster getAnimationMaster() {
		return am;
	}

}
