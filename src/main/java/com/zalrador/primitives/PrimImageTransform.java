/*
 * Places a copy of an existing image primitive at the position obtained by running a transform
 * primitive's transform on the source image's position. Both the source image and the transform
 * are registered as parents. Recalculation copies the source position and then applies the
 * transform to it. transform() makes sure the source is transformed first, so the derived position
 * is computed from the source's new location.
 */
package com.zalrador.primitives;

import com.zalrador.display.GeomPanel;
import com.zalrador.transform.Transform;

import java.util.Stack;

public class PrimImageTransform extends PrimImage {
	
	public static PrimImageTransform classObject = new PrimImageTransform();
	
	public static String name = "image";
	
	public PrimImage pi;
	public PrimTransform transform;
	
	public PrimImageTransform() {
	}
	
	public PrimImageTransform(GeomPanel gp, PrimImage pi, PrimTransform t) {
		// The 0,0 position passed here is replaced by whatever update computes, while the file
		// name and image come from the source.
		super(gp, 0.0, 0.0, pi.fileName, pi.image);
		this.pi = pi;
		this.transform = t;
		setParents();
		setDrawAttributesFromPrim(pi);
	}

	public void setParents() {
		setOneParent(pi);
		setOneParent(transform);
	}
	
	/**
	 * The transformed flag stops a second pass in the same transform run, and the source is moved
	 * first so update reads its new position.
	 */
	public void transform(Transform t) {
		if(isTransformed())
			return;
		if(!pi.isTransformed())
			pi.transform(t);
		update();
		setTransformed(true);
		if(group != null) {
			group.transform(t);
			return;
		}
	}

	public void update() {
		// Copying before applying matters: applying the transform to the old imagePos would stack
		// the transform on its previous result instead of starting from the source.
		imagePos.set(pi.imagePos);
		transform.getTransform().apply(imagePos);
	}

	public String userFriendlyString() {
		String str = getLocaleStr("PrimImageXfrmUser1") + " " + 
	    pi.getLabelString() + " " + 
	    getLocaleStr("PrimImageXfrmUser2") + " " + 
	    transform.getLabelString() + "\n";
		return str;
	}
	
	public String animString() {
		return userFriendlyString();
	}

	public String toBaseString() {
		String str = name+"("+
		primtype()+"("+pi.getPrimID()+") , "+
		primtype()+"("+transform.getPrimID()+"))";
		return str;
	}

	public String name() { return name; }
	
	public static String getClassName() { return classObject.getClass().getName(); }
	
	public Stack getClassExprNames() {
		Stack names = super.getClassExprNames();
		names.push(name);
		return names;
	}	

}
