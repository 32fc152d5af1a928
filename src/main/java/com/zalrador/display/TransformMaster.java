/*
 * Keeps a table of primitive transforms keyed by each one's getKey(), and finds them by their own
 * name string, by a parsed variable sequence or by an equivalent Transform. Adding to or deleting
 * from the table calls updateDialogs, which refreshes the compound-transform dialog and the
 * panel's tool manager. The update methods look a transform up by name, check its kind and push
 * new values into its underlying transform. editTransform opens the dialog that fits the
 * transform's kind. After freeComponents sets gp to null, no method that reaches gp may be called.
 */
package com.zalrador.display;

import com.zalrador.parser.ASTExprSeqNode;
import com.zalrador.primitives.PrimAffineTransform;
import com.zalrador.primitives.PrimCompoundTransform;
import com.zalrador.primitives.PrimMoebiusTransform;
import com.zalrador.primitives.PrimTransform;
import com.zalrador.transform.AffineTransform;
import com.zalrador.transform.CompoundTransform;
import com.zalrador.transform.MoebiusTransform;
import com.zalrador.transform.Transform;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class TransformMaster {
    /**
     * Values are always cast to PrimTransform. Keys are cast to String when enumerated, so getKey
     * must give Strings for getEditablePrimTransforms and getMatchFor to work.
     */
    public Hashtable defTransforms;
    public GeomPanel gp;

    public TransformMaster(GeomPanel gp)
    {
	defTransforms = new Hashtable();
	this.gp = gp;
    }

    public Enumeration getNames()
    {
	return defTransforms.keys();
    }

    /**
     * Results follow Hashtable enumeration order, which is not insertion order.
     */
    public Vector getEditablePrimTransforms()
    {
	PrimTransform xfm;
	Vector ptfms = new Vector();
	String name;
	Enumeration e = getNames();
	while (e.hasMoreElements())
	{
	    name = (String) e.nextElement();
	    xfm = (PrimTransform) defTransforms.get(name);
	    if (isEditablePrimTransform(xfm)) ptfms.addElement(xfm);
	}

	return ptfms;
    }

    public static boolean isEditablePrimTransform( PrimTransform xfm)
    {
	return ((xfm instanceof PrimCompoundTransform) ||
		(xfm instanceof PrimAffineTransform) ||
		(xfm instanceof PrimMoebiusTransform));
    }

    /**
     * The transform whose own name (getTransformNameString) is name; the table is keyed otherwise.
     */
    public PrimTransform getTransformForName(String name)
    {
	// This is a linear scan of the values, and name must be non-null. If two transforms share a
	// name, the one found first in enumeration order is returned. If none matches, the result is
	// null.
	for (Enumeration e = defTransforms.elements(); e.hasMoreElements();)
	{
	    PrimTransform t = (PrimTransform) e.nextElement();
	    if (name.equals(t.getTransformNameString())) return t;
	}
	return null;
    }

    public PrimCompoundTransform getCompoundTransformForName(String name)
    {
	// The result is null both when no transform has this name and when the named one is of another
	// kind. The two methods below work the same way.
	PrimTransform primxfrm = getTransformForName(name);
	if (primxfrm instanceof PrimCompoundTransform)
	    return (PrimCompoundTransform) primxfrm;
	else return null;
    }

    public PrimAffineTransform getAffineTransformForName(String name)
    {
	PrimTransform primxfrm = getTransformForName(name);
	if (primxfrm instanceof PrimAffineTransform)
	    return (PrimAffineTransform) primxfrm;
	else return null;
    }

    public PrimMoebiusTransform getMoebiusTransformForName(String name)
    {
	PrimTransform primxfrm = getTransformForName(name);
	if (primxfrm instanceof PrimMoebiusTransform)
	    return (PrimMoebiusTransform) primxfrm;
	else return null;
    }

    /**
     * When several entries match, which one is returned depends on the table's enumeration order.
     */
    public PrimTransform getMatchFor( ASTExprSeqNode varSeq )
    {
	PrimTransform xfm;
	String name;
	Enumeration e = getNames();
	while (e.hasMoreElements())
	{
	    name = (String) e.nextElement();
	    xfm = (PrimTransform) defTransforms.get(name);
	    if (xfm.matches(varSeq)) return xfm;
	}

	return null;
    }

    public PrimTransform getMatchFor( Transform t )
    {
	PrimTransform xfm;
	String name;
	Enumeration e = getNames();
	while (e.hasMoreElements())
	{
	    name = (String) e.nextElement();
	    xfm = (PrimTransform) defTransforms.get(name);
	    // The comparison is between the underlying transforms, not the primitives.
	    if (xfm.getTransform().matches(t)) return xfm;
	}

	return null;
    }

    public void addToTable( PrimTransform pt)
    {
	if (pt == null) return;
	// If an entry already has the same key, it is kept and pt is ignored. The dialogs are
	// refreshed either way.
	if (defTransforms.get(pt.getKey()) == null)
	{
	    defTransforms.put(pt.getKey(), pt);
	}
	updateDialogs();
    }

    public void deleteFromTable( PrimTransform pt)
    {
	if (pt == null) return;
	// Removal goes by pt's key, so any entry with an equal key is deleted, even if it is a
	// different object.
	if (defTransforms.get(pt.getKey()) != null)
	{
	    defTransforms.remove(pt.getKey());
	}
	updateDialogs();
    }

    public void updatePrimCompoundTransformWithName( String name,
						    int transformType, Vector selectedTransforms)
    {
	PrimTransform pt = getTransformForName(name);
	if (! (pt instanceof PrimCompoundTransform)) return;
	PrimCompoundTransform primxfrm = (PrimCompoundTransform) pt;
	// The parents are replaced before the type is examined, so they change even when the stats
	// dialog gives no valid probabilities.
	CompoundTransform ct = (CompoundTransform) primxfrm.transform;
	ct.setParentPrims(selectedTransforms);

	// A type of 1 gathers probabilities through the stats dialog, and any other nonzero type sets
	// the IFS flag. A type of 0 does neither and does not clear an IFS flag set earlier.
	if (transformType == 1)
	{
	    // 104: stats transform dialog
	    StatsTransformDialog statsTransformDialog = (StatsTransformDialog) DialogManager.getDialog(104);
	    statsTransformDialog.run(gp);
	    // Probabilities and the update type are applied only together. Otherwise ct keeps its
	    // earlier ones.
	    if (statsTransformDialog.hasValidProbs)
	    {
		ct.setProbs(statsTransformDialog.getProbs());
		ct.setUpdateType(statsTransformDialog.updateType);
	    }
	}
	else 
	{
	    if (transformType != 0) ct.setIFSparam(true);
	}
    }

    public void updateAffineTransformWithName( String name, double a, double b,
					       double c, double d, double e, double f)
    {
	PrimTransform pt = getTransformForName(name);
	if (! (pt instanceof PrimAffineTransform)) return;
	PrimAffineTransform primxfrm = (PrimAffineTransform) pt;
	AffineTransform at = (AffineTransform) primxfrm.transform;
	at.setParams( a, b, c, d, e, f);
    }

    public void updateMoebiusTransformWithName( String name, double t,
						double x, double y)
    {
	PrimTransform pt = getTransformForName(name);
	if (! (pt instanceof PrimMoebiusTransform)) return;
	PrimMoebiusTransform primxfrm = (PrimMoebiusTransform) pt;
	MoebiusTransform mt = (MoebiusTransform) primxfrm.transform;
	mt.setParams( t, x, y);
    }

    /**
     * This needs gp to be non-null.
     */
    public void updateDialogs()
    {
	// 103: compound transform dialog
	CompoundTransformDialog compoundTransformDialog =
	    (CompoundTransformDialog) DialogManager.getDialog(103);
	compoundTransformDialog.setcurrentTransformVector();

	GeomToolManager mgr = gp.getGeomToolManager();
	mgr.updateTransforms();
    }

    public void editTransform(PrimTransform xfrm)
    {
	// dialog ids: 102 affine, 127 moebius, 103 compound
	if (xfrm instanceof PrimAffineTransform)
	    DialogManager.runDialog( 102, gp, xfrm);
	else if (xfrm instanceof PrimMoebiusTransform)
	    DialogManager.runDialog( 127, gp, xfrm);
	else if (xfrm instanceof PrimCompoundTransform)
	    DialogManager.runDialog( 103, gp, xfrm);
    }

    public void freeComponents()
    {
	gp = null;
	defTransforms.clear();
    }
}
