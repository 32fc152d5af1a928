package com.zalrador.display;

import com.zalrador.primitives.LabeledPrimitive;
import com.zalrador.primitives.PrimTraceObject;
import com.zalrador.primitives.PrimTransform;
import com.zalrador.transform.EllipRotate;
import com.zalrador.transform.EllipTranslate;
import com.zalrador.transform.HyperRotate;
import com.zalrador.transform.HyperTranslate;
import com.zalrador.transform.Transform;
import java.awt.Point;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Undo list of a panel. actions holds every recorded action, oldest first; the first undoIndex of
 * them are applied, the rest are waiting to be redone. Recording a new action drops the ones
 * waiting for redo.
 */
public class Undo {
	public GeomToolManager toolMgr;
	public int undoIndex;

	public GeomPanel gp;
	public Vector actions = new Vector();
	public boolean storing = true;

	/**
	 * One recorded step. prims are the primitives the step acts on, shown by the undo dialog.
	 */
	public abstract class UndoAction {
		public String name;
		public Vector prims;

		public UndoAction(String name, Vector prims) {
			this.name = name;
			this.prims = prims;
		}

		public abstract void undo();

		public abstract void redo();
	}

	/** Primitives that were built: undo removes them, redo puts them back. */
	public class AddAction extends UndoAction {
		public AddAction(String name, Vector prims) {
			super(name, prims);
		}

		public void undo() {
			removePrims(prims);
		}

		public void redo() {
			restorePrims(prims);
		}
	}

	/** Primitives that were taken away: undo puts them back, redo removes them again. */
	public class RemoveAction extends UndoAction {
		public RemoveAction(String name, Vector prims) {
			super(name, prims);
		}

		public void undo() {
			restorePrims(prims);
		}

		public void redo() {
			removePrims(prims);
		}
	}

	public Undo(GeomPanel gp) {
		this.gp = gp;
		undoIndex = 0;
	}

	/**
	 * Adds an action unless storing is off. Actions waiting for redo are dropped.
	 */
	public void addAction(UndoAction a) {
		if (!storing) return;
		while (actions.size() > undoIndex) actions.removeElementAt(actions.size() - 1);
		actions.addElement(a);
		undoIndex = actions.size();
	}

	public boolean isStoringOfUndo() {
		return storing;
	}

	/** Names a prim step by the prim's type name with a capital first letter, e.g. "Segment". */
	public static String primName(LabeledPrimitive lp) {
		String str = lp.name();
		if (str == null || str.length() == 0) return "";
		return str.substring(0, 1).toUpperCase() + str.substring(1);
	}

	/**
	 * Puts removed prims back on the canvas in their order. A removed prim keeps its links to its
	 * parents, so only its removed state is undone.
	 */
	public void restorePrims(Vector prims) {
		for (int i = 0; i < prims.size(); i++) {
			LabeledPrimitive lp = (LabeledPrimitive) prims.elementAt(i);
			if (!gp.canvas.hasPrim(lp)) {
				lp.setRemoved(false);
				gp.canvas.addPrim(lp);
			}
		}
	}

	/** Removes prims, newest first, together with whatever was built on them. */
	public void removePrims(Vector prims) {
		for (int i = prims.size() - 1; i >= 0; i--) {
			LabeledPrimitive lp = (LabeledPrimitive) prims.elementAt(i);
			gp.removeFromSelectedPrimitives(lp);
			if (gp.canvas.hasPrim(lp)) lp.removeSelf();
		}
	}

	/** Applies each transform in turn to every prim. */
	public void transformPrims(Vector prims, Transform[] trfms) {
		for (int t = 0; t < trfms.length; t++) {
			for (int i = 0; i < prims.size(); i++) {
				((LabeledPrimitive) prims.elementAt(i)).transform(trfms[t]);
			}
			ConstructManager.resetPrimsTransformState(gp);
		}
	}

	public void addApplyTransform(final Transform a0, Vector a1) {
		final Vector prims = (Vector) a1.clone();
		addAction(new UndoAction(DialogManager.getMiscString("UndoTransform"), prims) {
			public void undo() {
				transformPrims(prims, new Transform[] { a0.invertSelf() });
			}

			public void redo() {
				transformPrims(prims, new Transform[] { a0 });
			}
		});
	}

	public void addCanvasSizeChange(final GPData a0, final GPData a1) {
		addAction(new UndoAction(DialogManager.getMiscString("UndoCanvasSize"), new Vector()) {
			public void undo() {
				gp.updateSizeNoUndo(a0.xmin, a0.xmax, a0.ymin, a0.ymax);
			}

			public void redo() {
				gp.updateSizeNoUndo(a1.xmin, a1.xmax, a1.ymin, a1.ymax);
			}
		});
	}

	/**
	 * Called before the canvas is emptied, so the prims and the transform marks are copied here.
	 */
	public void addClearAction(Vector a0, Hashtable a1) {
		final Vector prims = (Vector) a0.clone();
		final Hashtable xformState = a1;
		addAction(new UndoAction(DialogManager.getMiscString("UndoClear"), prims) {
			public void undo() {
				restorePrims(prims);
				gp.restoreTransformState(xformState);
			}

			public void redo() {
				gp.clearSelectedPrimitives();
				gp.canvas.clear();
				gp.clearTransformPrims();
			}
		});
	}

	public void setClipboard(Vector contents) {
		gp.clipbd.removeAllElements();
		gp.clipbd.addAll(contents);
	}

	public void addCopyAction(GeomClipboard a0, GeomClipboard a1) {
		final Vector before = new Vector(a0);
		final Vector after = new Vector(a1);
		addAction(new UndoAction(DialogManager.getMiscString("UndoCopy"), new Vector()) {
			public void undo() {
				setClipboard(before);
			}

			public void redo() {
				setClipboard(after);
			}
		});
	}

	public void addCustomToolConstruction(CustomTool a0, Object a1) {
		Vector prims = new Vector((Vector) a1);
		if (prims.isEmpty()) return;
		addAction(new AddAction(a0.getNameStr(), prims));
	}

	/**
	 * a1 are the modifier records that lost entries in the cut; their maps before and after the
	 * cut are kept so undo and redo can put them back.
	 */
	public void addCutAction(Vector a0, Vector a1, GeomClipboard a2, GeomClipboard a3) {
		final Vector cutPrims = (Vector) a0.clone();
		final Vector cutInfoPrims = (Vector) a1.clone();
		final HashMap beforeInfo = new HashMap();
		final HashMap afterInfo = new HashMap();
		for (int i = 0; i < cutInfoPrims.size(); i++) {
			Object o = cutInfoPrims.elementAt(i);
			if (o instanceof PrimModifierRecord) {
				PrimModifierRecord r = (PrimModifierRecord) o;
				beforeInfo.put(r, r.getCutBeforeInfo());
				afterInfo.put(r, r.getCutAfterInfo() == null ? null : r.getCutAfterInfo().clone());
			}
		}
		final Vector before = new Vector(a2);
		final Vector after = new Vector(a3);
		addAction(new UndoAction(DialogManager.getMiscString("UndoCut"), cutPrims) {
			public void undo() {
				// The records get their maps back first, so the ones put back on the canvas link
				// to all their prims again.
				for (int i = 0; i < cutInfoPrims.size(); i++) {
					Object o = cutInfoPrims.elementAt(i);
					if (o instanceof PrimModifierRecord) {
						PrimModifierRecord r = (PrimModifierRecord) o;
						HashMap m = (HashMap) beforeInfo.get(r);
						if (m != null) r.restoreCutBeforeInfo((HashMap) m.clone());
					}
				}
				restorePrims(cutPrims);
				setClipboard(before);
			}

			public void redo() {
				removePrims(cutPrims);
				for (int i = 0; i < cutInfoPrims.size(); i++) {
					Object o = cutInfoPrims.elementAt(i);
					if (o instanceof PrimModifierRecord) {
						PrimModifierRecord r = (PrimModifierRecord) o;
						HashMap m = (HashMap) afterInfo.get(r);
						if (m != null) r.restoreCutAfterInfo((HashMap) m.clone());
						r.setHasSpecialCutInfo(false);
					}
				}
				setClipboard(after);
			}
		});
	}

	public void addEllipMoveAction(final EllipTranslate a0, final EllipRotate a1, Vector a2) {
		final Vector prims = (Vector) a2.clone();
		addAction(new UndoAction(DialogManager.getMiscString("UndoMove"), prims) {
			public void undo() {
				transformPrims(prims, new Transform[] { a1.invertSelf(), a0.invertSelf() });
			}

			public void redo() {
				transformPrims(prims, new Transform[] { a0, a1 });
			}
		});
	}

	public void addHyperMoveAction(final HyperTranslate a0, final HyperRotate a1, Vector a2) {
		final Vector prims = (Vector) a2.clone();
		addAction(new UndoAction(DialogManager.getMiscString("UndoMove"), prims) {
			public void undo() {
				transformPrims(prims, new Transform[] { a1.invertSelf(), a0.invertSelf() });
			}

			public void redo() {
				transformPrims(prims, new Transform[] { a0, a1 });
			}
		});
	}

	public void addModifierAction(final PrimModifierRecord a0) {
		Vector prims = new Vector(a0.modInfoMap.keySet());
		String name = a0.modInfoMap.isEmpty() ? "" : a0.getUndoString();
		addAction(new UndoAction(name, prims) {
			public void undo() {
				a0.undoSelf();
			}

			public void redo() {
				a0.redoSelf();
			}
		});
	}

	/**
	 * a0 and a1 are panel points (plane points of the classic view for prims that move in the
	 * model); undo moves the prims back from a1 to a0.
	 */
	public void addMoveAction(final Point a0, final Point a1, Vector a2) {
		final Vector prims = (Vector) a2.clone();
		if (prims.isEmpty()) return;
		addAction(new UndoAction(DialogManager.getMiscString("UndoMove"), prims) {
			public void undo() {
				ConstructManager.movePrims(gp, prims, a1, a0);
			}

			public void redo() {
				ConstructManager.movePrims(gp, prims, a0, a1);
			}
		});
	}

	public void addPasteAction(GeomClipboard a0) {
		Vector prims = new Vector(a0);
		if (prims.isEmpty()) return;
		addAction(new AddAction(DialogManager.getMiscString("UndoPaste"), prims));
	}

	public void addPrimitive(LabeledPrimitive a0) {
		Vector prims = new Vector();
		prims.addElement(a0);
		addAction(new AddAction(primName(a0), prims));
	}

	/** A group of new prims named after its first prim. */
	public void addPrimitiveGroup(Vector prims) {
		if (prims.isEmpty()) return;
		addAction(new AddAction(primName((LabeledPrimitive) prims.firstElement()), (Vector) prims.clone()));
	}

	/** New points with the figure built on them, named after the figure, which comes last. */
	public void addPrimitiveBasicGroup(Vector prims) {
		if (prims.isEmpty()) return;
		addAction(new AddAction(primName((LabeledPrimitive) prims.lastElement()), (Vector) prims.clone()));
	}

	public void addSelMoveAction(Transform a0, Vector a1) {
		addApplyTransform(a0, a1);
	}

	/**
	 * a0 are tracers that were started (a1 true) or stopped and cleared (a1 false); undo does the
	 * opposite, redo does it again.
	 */
	public void addTraceMod(Vector a0, boolean a1) {
		final Vector tracers = (Vector) a0.clone();
		final boolean start = a1;
		if (tracers.isEmpty()) return;
		addAction(new UndoAction(DialogManager.getMiscString(start ? "TraceOn" : "TraceOff"), tracers) {
			public void undo() {
				setTracing(tracers, !start);
			}

			public void redo() {
				setTracing(tracers, start);
			}
		});
	}

	private void setTracing(Vector tracers, boolean on) {
		for (int i = 0; i < tracers.size(); i++) {
			PrimTraceObject tracer = (PrimTraceObject) tracers.elementAt(i);
			if (on) tracer.restartTrace();
			else tracer.clearMyTrace();
		}
		gp.updateCanvasAndRecorder();
	}

	public void addTransformConstruction(PrimTransform a0, Object a1) {
		Vector prims = new Vector((Vector) a1);
		if (prims.isEmpty()) return;
		addAction(new AddAction(primName(a0), prims));
	}

	public void adjustActionUndoRedoToIndex(int a0) {
		while (undoIndex > a0 && undoIndex > 0) undoStep();
		while (undoIndex < a0 && undoIndex < actions.size()) redoStep();
		finishStep();
	}

	public void clear() {
		actions.removeAllElements();
		undoIndex = 0;
		storing = true;
	}

	public void freeComponents() {
		actions.removeAllElements();
		undoIndex = 0;
		toolMgr = null;
	}

	public Vector getActionVector() {
		return actions;
	}

	public Vector getPrimsAtCurrentUndoLevel() {
		if (undoIndex == 0) return new Vector();
		return (Vector) ((UndoAction) actions.elementAt(undoIndex - 1)).prims.clone();
	}

	/** Name of action i, counted from 1. */
	public String getUndoString(int a0) {
		return ((UndoAction) actions.elementAt(a0 - 1)).name;
	}

	public void redoOneLevel() {
		if (undoIndex >= actions.size()) return;
		redoStep();
		finishStep();
	}

	public void setRedoMenuString() {
		String str = "";
		if (undoIndex < actions.size()) str = getUndoString(undoIndex + 1);
		gp.getGeomToolManager().updateRedoMenuText(str);
	}

	public void setStoringOfUndo(boolean a0) {
		storing = a0;
	}

	public void setUndoMenuString() {
		String str = "";
		if (undoIndex > 0) str = getUndoString(undoIndex);
		gp.getGeomToolManager().updateUndoMenuText(str);
	}

	public void undoOneLevel() {
		if (undoIndex == 0) return;
		undoStep();
		finishStep();
	}

	public void undoStep() {
		UndoAction a = (UndoAction) actions.elementAt(undoIndex - 1);
		a.undo();
		undoIndex--;
	}

	public void redoStep() {
		UndoAction a = (UndoAction) actions.elementAt(undoIndex);
		a.redo();
		undoIndex++;
	}

	public void finishStep() {
		gp.clearSelectedPrimitives();
		if (AppletApplicationCoordinator.toolFrameNotNull(gp)) gp.checkConstructState();
		gp.updateCanvasAndRecorder();
	}
}
