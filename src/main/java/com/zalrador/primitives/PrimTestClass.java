/*
 * Defines a SimpleNode subclass named "generic" that packs sixteen boolean flags into one int
 * attributes word. A default colour, a label index and a panel reference sit beside the flags.
 */
package com.zalrador.primitives;

import com.zalrador.display.GeomPanel;
import com.zalrador.parser.SimpleNode;

import java.awt.Color;

public class PrimTestClass extends SimpleNode {
 
    public static final Color DEFAULT_OBJECT_COLOR = Color.black;
    public static String name = "generic"; 
    
	public int labelIndex;           // index into label treeset
	
	public GeomPanel gp;
	
		
	/**
	 * Each mask is the previous one shifted left by one, so the sixteen flags take bits 0 to 15:
	 * selected is 1, dashed 2, visible 4, and inRecordMode ends at 32768.
	 */
	private static int isSelectedMask = 01;
	private static int isDashedMask = isSelectedMask << 1;
	private static int isVisibleMask = isDashedMask << 1;
	private static int isIntersectVisibleMask = isVisibleMask << 1;
	private static int isRecordableMask = isIntersectVisibleMask << 1;
	private static int isInactiveMask = isRecordableMask << 1;
	private static int isTransformedMask = isInactiveMask << 1;
	private static int isTransformCloneMask = isTransformedMask << 1; //.. transform clones not deleted...
	private static int removedMask = isTransformCloneMask << 1;
	private static int attributes_onlyMask = removedMask << 1;
	private static int isNotSelectableMask = attributes_onlyMask << 1;
	private static int isTracingMask = isNotSelectableMask << 1;
	private static int isAnimatingMask = isTracingMask << 1;
	private static int hasBeenClonedMask = isAnimatingMask << 1;
	private static int label_visibleMask = hasBeenClonedMask << 1;
	private static int inRecordModeMask = label_visibleMask << 1; 
		

	/**
	 * The word starts as 4 | 8 | 16 = 28, so visible, intersect-visible and recordable are set and
	 * every other flag is clear.
	 */
	private int attributes =  0 | isVisibleMask | isIntersectVisibleMask | isRecordableMask;
	

	public PrimTestClass() 
	{
		super(name);
	}


}
