/*
 * A list selection model whose setSelectionInterval does nothing while the animation dialog
 * reports its list frozen; all other selection calls are inherited unchanged.
 */
package com.zalrador.display;

import javax.swing.DefaultListSelectionModel;

/**
 * Selection model for the AnimationDialog
 */
class FreezableSelectionModel extends DefaultListSelectionModel
{
	
	AnimationDialog ad;
	
	public FreezableSelectionModel(AnimationDialog ad)
	{
		super();
		this.ad = ad;
	}
	
	public void setSelectionInterval(int index0, int index1)
	{
		if (ad.isListFrozen())
			return;
		super.setSelectionInterval(index0,index1);
	}
	
}
