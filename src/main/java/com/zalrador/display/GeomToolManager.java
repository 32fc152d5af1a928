/*
 * Builds the Swing menu bar and popups and turns each choice into a call on the current GeomPanel,
 * mostly through ConstructManager codes or DialogManager dialog ids. loadMenuBar or its applet
 * variant calls the make methods, which mostly create items with anonymous listeners and let an
 * addAll method place them by panel type (0 Euclidean, 1 hyperbolic, 2 elliptic). setMenus re-lays
 * those menus for another type without recreating items. resetMenus disables tool items and
 * setToolEnabled re-enables them by the code their actions send, preferring toolbar buttons copied
 * in by setToolButtons. Most listeners read gp unchecked, so it must be set first.
 */
package com.zalrador.display;

import com.zalrador.appDisplay.GeomFrame;
import com.zalrador.appDisplay.Recorder;
import com.zalrador.appDisplay.ToolFrame;
import com.zalrador.primitives.EuclGraphics;
import com.zalrador.primitives.HyperGraphics;
import com.zalrador.primitives.LabeledPrimitive;
import com.zalrador.primitives.PrimGraph;
import com.zalrador.primitives.PrimTransform;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JApplet;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JColorChooser;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JToggleButton;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * MenuListener is used by the edit menu to refresh its undo and redo labels when it opens, and
 * ActionListener receives clicks from the generated custom-transform items; the fixed items each
 * get their own anonymous listener instead.
 */
public class GeomToolManager implements MenuListener, ActionListener
{
	/**
	 * Codes passed through runMemoryTest to GeomFrame.runMemoryTest, one per item of the memory
	 * test menu; the values 0 to 8 are each used by exactly one item.
	 */
	public final static int PT_MEM = 0;
	public final static int SEG_MEM = 1;
	public final static int CIRC_MEM = 2;
	public final static int LONG_MEM = 3;
	public final static int STRING_MEM = 4;
	public final static int SIMPLE_NODE_MEM = 5;
	public final static int TEST_PRIM_MEM = 6;
	public final static int OBJECT_MEM = 7;
	public final static int BASIC_MEM = 8;
	
	final static public int APPLY_STATE = 0;
	final static public int LINK_STATE = 1;
	
	
	/**
	 * Loaded once when the class initialises and shared by every instance; each popup builder
	 * applies it to its label.
	 */
	private static Font default_popup_font = DialogManager.getFont("DefaultMenuFont");
	
	//MENUS
	//top level menus
	public JMenu windowsMenu, fileMenu, editMenu, viewMenu, measureMenu,
		graphMenu, miscMenu, turtleMenu, objMemoryMenu, hyperModelMenu,
		euclModelMenu, helpMenu;
	
	//sub menus of top level
	//edit
	public JMenu lineStyleMenu, fillStyleMenu, selectTypeMenu;
	
	//FILE MENU
	public JMenuItem newMenu, newRecordMenu, openMenu, saveMenu, saveAsMenu,
		saveAsHTMLMenu, saveAsImageMenu, printMenu, printPreviewMenu,
		closeMenu, quitMenu, printFullWindowMenu;
				
	//EDIT MENU
	public JMenuItem undoMenu, redoMenu, undoDialogMenu, propertiesMenu,
		propertiesChooseMenu, pointSizeMenu, cutMenu, copyMenu, pasteMenu,
		prefMenu, clearSlateMenu, hideMenu, showhideMenu, showselectedMenu,
		hideLabelsMenu, showLabelsMenu;
	
	//view
	public JMenuItem noteBookMenu, imageMenu, webLinkMenu, fontMenu, scaleMenu,
		hideTypeMenu;
	
	//measure
	public JMenuItem xcoordMenu, ycoordMenu, distanceMenu,
		angleMenu, defectMenu, excessMenu,
		slopeMenu, lengthMenu, ratioMenu, radiusMenu,
		circumferenceMenu, arcAngleMenu, arcLengthMenu,
		perimeterMenu, areaMenu, inputMeasureMenu,
		sliderMeasureMenu, cloneMeasureMenu,
		createTableMenu,
		addToTable, editTableMenu;
	
	/**
	 * The axes and grid items change their own text on each click, while the other graph items
	 * send a graph construction code, and the three point items also disable themselves
	 * afterwards.
	 */
	public JMenuItem showAxesMenu, addAsXYmenu,
		addPtOnFunctionMenu, iterateFunctionMenu, graphInputMenu,
		addFunctionMenu,
		derivFunctionMenu, graphResolutionMenu,
		gridMenu;
	
	public JMenuItem ellipOverlayMenu, originPtMenu,
		stdTriangleBaseMenu,
		congruenceMenu, arrowMenu,
		ellipseMenu, tangentMenu, attachMenu, dashMenu,
		doubleMenu, boldMenu, diamondMenu,
		squareMenu, triangleMenu, hexagonMenu;
	
	public JMenuItem ctrlBtnMenu, showHideCtrlBtnMenu, moveCtrlBtnMenu,
		animateCtrlBtnMenu, iterateCtrlBtnMenu,
		functionCtrlBtnMenu, sequenceCtrlBtnMenu;
	
	public JMenuItem thinSolidMenu, medSolidMenu,
		thickSolidMenu, thinDashedMenu,
		medDashedMenu, thickDashedMenu,
		createStrokeMenu, copyStrokeMenu, pasteStrokeMenu;
	
	public JMenuItem createFillMenu, copyFillMenu,
		pasteFillMenu;
	
	public JMenuItem traceMenu, traceClearMenu,
		traceOffMenu, calcMenu, animateObjectMenu,
		animateStopMenu, animateClearAllMenu,
		animateIncreaseMenu, animateDecreaseMenu, redrawMenu,
		animatePanelMenu;
	
	public JMenuItem setHeadingMenu, setAngleMenu,
		createTurtleFromPrimsMenu, createTurtleDefaultMenu,
		turtleControllerMenu;
	
	public JMenuItem selPtsMenu, selSegsMenu,
	selRaysMenu, selLinesMenu, selCirclesMenu,
	selArcsMenu, selObjectsMenu, hidePtsMenu,
	hideSegsMenu, hideRaysMenu, hideLinesMenu,
	hideCirclesMenu, hideArcsMenu, hideFilledCircleMenu,
	hideFilledArcMenu, hideFilledPolyMenu;

	public JMenuItem infoMenu, licenseMenu,
		helpBrowserMenu;

	/**
	 * Memory test items, built on every application bar but placed on it only while the
	 * coordinator's memory test flag is on.
	 */
	public JMenuItem pointMemoryMenu, segmentMemoryMenu,
		circleMemoryMenu, testPrimMemoryMenu,
		objectMemoryMenu, longMemoryMenu, stringMemoryMenu,
		basicPrimMemoryMenu,
		simpleNodeMemoryMenu;
	
	//MARK MENU
	public JMenuItem markTopMenu, markCenterMenu,
		markMirrorMenu, markVectorMenu, markAngleMenu,
		markRatioMenu,
		clearMarkedMenu;
	public JLabel markLabel;
	
	//CUSTOM MENU
	public JPopupMenu customMenu;
	/**
	 * Base items of the custom transform popup; updateCustomTransformMenu re-adds these same
	 * objects to each fresh popup, so they keep their listeners across rebuilds.
	 */
	public JMenuItem customTopMenu, dilateMenu,
		rotateMenu, translateMenu,
		affineMenu, moebiusMenu, compoundMenu, editTransformMenu,
		iteratedMenu;
	public JLabel customLabel;
	
	//COPY MENU
	public JMenuItem copyTopMenu;
	/**
	 * Check boxes choosing how a transform result links to its source; makeCopyMenu puts all three
	 * in one ButtonGroup.
	 */
	public JCheckBoxMenuItem copyXformMenu, nocopyXformMenu,
		dragXformMenu;
	public JLabel copyLabel;
	
	//LOCUS MENU
	public JMenuItem locusTopMenu, constructLocusMenu, locusEditMenu;
	public JLabel locusLabel;
	
	//CUSTOM TOOL MENU
	public JMenuItem customToolTopMenu, customToolDefineMenu,
		customToolViewMenu, customToolManageMenu;
	public JLabel customToolLabel;
	
	//TOOLBAR
	public JToggleButton selectBtn, pointBtn, circleBtn, segmentBtn,
	rayBtn, lineBtn, textBtn, infoBtn; //1ST GROUP
	
	/**
	 * These button fields stay null until setToolButtons copies them from a ToolFrame;
	 * setToolEnabled checks a button first and falls back to the matching menu item only while the
	 * button is null.
	 */
	public JToggleButton intersectBtn, midpointBtn, perpBtn, parralelBtn,
	lineOnPtsBtn, circleOnPtsBtn;//2ND GROUP
	
	public JToggleButton fillCircBtn, arcBtn, openPolyBtn, polyBtn,
	 fillPolyBtn, bisectPolyBtn; //3RD GROUP
	
	public JToggleButton translateBtn, rotateBtn, dilateBtn, reflectBtn; //4TH GROUP
	
	//copied from the tool frame
	private JToggleButton curButton;
	
	private JToggleButton extraTransformBtn;
	private JToggleButton extraConstructBtn;
	
	//OTHER MENUS
	public JMenu constructMenu, transformMenu, colorMenu;

	//CONSTRUCTION MENU
	public JMenuItem intersectMenu, midpointMenu,
		perpMenu, parralelMenu, lineOnPtsMenu,
		circleOnPtsMenu, fillCircMenu,
		arcMenu, openPolyMenu, polyMenu, fillPolyMenu,
		bisectPolyMenu;
	
	//TRANSFORM MENU
	public JMenuItem appletTranslateMenu, appletRotateMenu,
		appletDilateMenu, appletReflectMenu;
	
	//model menu
	public JMenuItem poincareModelMenu, kleinModelMenu,
		halfPlaneModelMenu, quadHyperModelMenu, planeModelMenu,
		centralOrthoModelMenu, quadModelMenu, centralStereoModelMenu;
	
	//undo state info
	public String undoTitle, redoTitle;
	
	//top menu bar
	public JMenuBar mb = new JMenuBar();
	
	/**
	 * The panel every listener acts on. Anonymous listeners read this field when clicked, not when
	 * built, so setGP retargets all existing menus at once; most of them dereference it without a
	 * null check, so it must be set before any item can be clicked.
	 */
	public GeomPanel gp;
	
	//current model state (for quad model)
	public QuadGeomPanel qgp = null;
	
	/**
	 * Holds the opposite of axis visibility: true while the item reads ShowAxes, false while it
	 * reads HideAxes. handleAxesAction flips it and setAxesMenu sets it from the graph's real
	 * state.
	 */
	public boolean showAxesMenuOn = true;
	
	/**
	 * Set through setIsApplet; while true, populateWindowsMenu returns early and the windows menu
	 * stays empty.
	 */
	public boolean isApplet = false;
	
	/**
	 * Same inverted meaning as showAxesMenuOn: true while the grid item reads GridOn, false while
	 * it reads GridOff.
	 */
	public boolean gridMenuOn = true;
	
	/**
	 * Toggled by the elliptic overlay item and read through showEllipOverlay; unlike the axes and
	 * grid flags it states the current setting, and the item label follows it, reading
	 * EllipOverlayOn while it is true.
	 */
	public boolean ellipOverlayMenuOn = false;
	
	/**
	 * Leaves gp null until setGP; the undo and redo titles are looked up once here so
	 * updateUndoMenuText and updateRedoMenuText can prefix them without another lookup.
	 */
	public GeomToolManager()
	{
		undoTitle = MenuManager.getMenuTitle("Undo");
		redoTitle = MenuManager.getMenuTitle("Redo");
	}
	
	/**
	 * Same as the no-argument constructor but binds the panel at once, so menus built afterwards
	 * act on it immediately.
	 */
	public GeomToolManager(GeomPanel gp)
	{
		this.gp = gp;
		
		undoTitle = MenuManager.getMenuTitle("Undo");
		redoTitle = MenuManager.getMenuTitle("Redo");
	}
	
	/**
	 * Only swaps the field; no menu is rebuilt, so call setMenus afterwards when the new panel has
	 * a different type, since which items appear depends on it.
	 */
	public void setGP(GeomPanel gp)
	{
		this.gp = gp;
	}

	public JMenuBar getMenuBar() { return mb; }
	
	public void setIsApplet(boolean val) { isApplet = val; }
	
	/**
	 * When the edit menu opens, the panel's undo object is asked to reset the undo and redo item
	 * text before the menu shows; events from any other menu are ignored.
	 */
	public void menuSelected(MenuEvent event)
	{
		if (event.getSource() == getEditMenu())
		{
			gp.undo.setUndoMenuString();
			gp.undo.setRedoMenuString();
		}
	}
	
	public void menuDeselected(MenuEvent event)
	{
	}
	
	public void menuCanceled(MenuEvent event)
	{
	}

	/**
	 * Builds the full application bar in display order. Each make method stores its menu in a
	 * field before it is added, which setMenus later relies on when it re-adds menus without
	 * rebuilding them.
	 */
	public void loadMenuBar(int type)
	{
		mb.add(makeFileMenu(type));
		mb.add(makeEditMenu(type));
		mb.add(makeViewMenu(type));
		mb.add(makeMeasureMenu(type));
		
		//grab graph menu for panel
		makeGraphMenu(type);
		// The graph menu is built for every type so its fields exist for setMenuState and the axes
		// and grid toggles, but it reaches the bar only for Euclidean panels.
		if (type == 0) mb.add(graphMenu);
			
		mb.add(makeMiscMenu(type));
		mb.add(makeTurtleMenu(type));
		mb.add(makeModelMenu(type));
		// The windows menu starts empty; populateWindowsMenu fills it when setMenus runs.
		mb.add(makeWindowsMenu(type));
		// Built unconditionally so objMemoryMenu exists for setMenus, then shown only while the
		// coordinator flag is set.
		makeMemoryTestMenu(type);
		if (AppletApplicationCoordinator.MEMORY_TEST_MENU_ON)
			mb.add(objMemoryMenu);
		mb.add(makeHelpMenu(type));
	}
	
	/**
	 * Reuses the same make methods, so applet items behave like the application ones. The graph
	 * and Euclidean model menus also require type 0 and the hyperbolic model menu type 1, so an
	 * elliptic applet never gets a model menu; no windows, help or memory test menus are made
	 * here.
	 */
	public void loadMenuBar(JApplet applet, int type)
	{
		//applet menu bar has no file menu; each menu is shown only when its parameter is "true"
		
		String editStr = applet.getParameter("editMenuVisible");
		// The comparison is exact and case-sensitive: a missing parameter, or a value such as TRUE
		// or yes, leaves the menu out.
		if ((editStr != null) && (editStr.equals("true")))
			mb.add(makeEditMenu(type));
		
		String viewStr = applet.getParameter("viewMenuVisible");
		if ((viewStr != null) && (viewStr.equals("true")))
			mb.add(makeViewMenu(type));
		
		String constructStr = applet.getParameter("constructListVisible");
		if ((constructStr != null) && (constructStr.equals("true")))
			mb.add(makeConstructMenu(type));
		
		String transformStr = applet.getParameter("transformListVisible");
		if ((transformStr != null) && (transformStr.equals("true")))
			mb.add(makeTransformMenu(type));
		
		String measureStr = applet.getParameter("measureListVisible");
		if ((measureStr != null) && (measureStr.equals("true")))
			mb.add(makeMeasureMenu(type));
		
		String colorStr = applet.getParameter("colorChoiceVisible");
		if ((colorStr != null) && (colorStr.equals("true")))
			mb.add(makeColorMenu(type));
			
		// When graphListVisible is true but the panel is not Euclidean, the graph menu is never
		// built and its fields stay null; handleAxesAction and handleGridAction check for that.
		String graphStr = applet.getParameter("graphListVisible");
		if ((graphStr != null) && (graphStr.equals("true")))
			if (type == 0) mb.add(makeGraphMenu(type));
		
		String miscStr = applet.getParameter("miscListVisible");
		if ((miscStr != null) && (miscStr.equals("true")))
			mb.add(makeMiscMenu(type));
		
		String turtleStr = applet.getParameter("turtleListVisible");
		if ((turtleStr != null) && (turtleStr.equals("true")))
			mb.add(makeTurtleMenu(type));
		
		String hyperModelStr = applet.getParameter("hyperModelMenuVisible");
		if ((hyperModelStr != null) && (hyperModelStr.equals("true")))
			if (type == 1) mb.add(makeModelMenu(type));
		
		String euclModelStr = applet.getParameter("euclModelMenuVisible");
		if ((euclModelStr != null) && (euclModelStr.equals("true")))
			if (type == 0) mb.add(makeModelMenu(type));
	}
	
	/**
	 * Creates every File item with its listener and then hands placement to addAllFileSubMenus.
	 * Most listeners delegate to the window action methods near the end of the class, which reach
	 * the application frame; print preview instead opens a dialog on gp directly.
	 */
	public JMenu makeFileMenu(int type)
	{
		fileMenu =
			MenuManager.createMenu("File", this);
		
		newMenu =
			MenuManager.createMenuItem("New", this,
						new ActionListener() {
							public void actionPerformed(ActionEvent e)
							{
								// Dialog 116 asks for a panel type. Cancelling, seen as
								// returnedOkay false, creates nothing; types 0, 1 and 2 add a
								// Euclidean, hyperbolic or elliptic panel, and any other value is
								// ignored.
								GeomPanelTypeDialog panelTypeDialog = 
									(GeomPanelTypeDialog) DialogManager.getDialog(116);
									panelTypeDialog.run(gp);
									if (!panelTypeDialog.returnedOkay) return;
									if (panelTypeDialog.type == 0)
										addNewEuclPanel();
									else if (panelTypeDialog.type == 1)
										addNewHyperPanel();
									else if (panelTypeDialog.type == 2)
										addNewEllipPanel();
							}
						});
		
		newRecordMenu =
			MenuManager.createMenuItem("NewRecord", this,
											new ActionListener() {
												public void actionPerformed(ActionEvent e)
												{
													addRecorder();
												}
											});

		// Unlike the other items, the open listener is fetched from the frame while the menu is
		// being built, so building this menu already needs getFrame to return a GeomFrame.
		openMenu =
			MenuManager.createMenuItem("Open", this,
					getOpenListener());
		
		saveMenu =
			MenuManager.createMenuItem("Save", this,
				new ActionListener() {
					public void actionPerformed(ActionEvent e)
					{
						doSave();
					}
				});
		
		saveAsMenu =
			MenuManager.createMenuItem("SaveAs", this,
				new ActionListener() {
					public void actionPerformed(ActionEvent e)
					{
						doSaveAs();
					}
				});
		
		saveAsHTMLMenu =
			MenuManager.createMenuItem("SaveAsHtml", this,
				new ActionListener() {
					public void actionPerformed(ActionEvent e)
					{
						doSaveAsHtml();
					}
				});
		
		saveAsImageMenu =
			MenuManager.createMenuItem("SaveAsImage", this, 
				new ActionListener() {
					public void actionPerformed(ActionEvent e)
					{
						doSaveAsImage();
					}
				});
		
		printMenu =
			MenuManager.createMenuItem("Print", this,
				new ActionListener() {
					public void actionPerformed(ActionEvent e)
					{
						doPrint();
					}
				});
		
		printPreviewMenu =
			MenuManager.createMenuItem("PrintPreview", this,
				new ActionListener() {
					public void actionPerformed(ActionEvent e)
					{
						new PrintPreviewDialog(gp);
					}
				});
		
		closeMenu =
			MenuManager.createMenuItem("Close", this,
					new ActionListener() {
						public void actionPerformed(ActionEvent e)
						{
							doClose();
						}
					});
		
		quitMenu =
			MenuManager.createMenuItem("Quit", this,
					new ActionListener() {
						public void actionPerformed(ActionEvent e)
						{
							doQuit();
						}
					});
		
		addAllFileSubMenus(type);
		
		return fileMenu;
	}
	
	/**
	 * Groups the items with separators: document commands including Close, save formats, printing,
	 * then Quit. The type argument is not consulted.
	 */
	public void addAllFileSubMenus(int type)
	{
		fileMenu.add(newMenu);
		fileMenu.add(newRecordMenu);
		fileMenu.add(openMenu);
		fileMenu.add(closeMenu);
		
		fileMenu.addSeparator();
		fileMenu.add(saveMenu);
		fileMenu.add(saveAsMenu);
		fileMenu.add(saveAsImageMenu);
		fileMenu.add(saveAsHTMLMenu);
		
		fileMenu.addSeparator();
		fileMenu.add(printMenu);
		fileMenu.add(printPreviewMenu);
		
		fileMenu.addSeparator();
		fileMenu.add(quitMenu);
	}
	
	/**
	 * Creates the Edit items and the Select All, Line Style and Fill Style submenus, then lays
	 * them out through addAllEditSubMenus, which also registers this object as the menu's
	 * listener.
	 */
	public JMenu makeEditMenu(int type)
	{
		editMenu = MenuManager.createMenu("Edit", this);
		
		undoMenu =
			MenuManager.createMenuItem("Undo", this,
				new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						// Undo and redo each step one level and then mark the document altered
						// unconditionally.
						gp.undo.undoOneLevel();
						setAltered(true);
					}
				});
		
		redoMenu =
			MenuManager.createMenuItem("Redo", this,
				new ActionListener() {
					public void actionPerformed(ActionEvent e)
					{
						gp.undo.redoOneLevel();
						setAltered(true);
					}
				});
		
		undoDialogMenu =
			MenuManager.createMenuItem("UndoDialog", this,
				new ActionListener() {
					public void actionPerformed(ActionEvent e)
					{
						DialogManager.runDialog(141, gp, null);
					}
				});
		
		cutMenu =
			MenuManager.createMenuItem("Cut", this, new ActionListener() {
				public void actionPerformed(ActionEvent e)
				{
					gp.cutSelectedItems();
					// Cut and copy both enable Paste, so Paste becomes usable after the first cut
					// or copy; Copy does not mark the document altered because the drawing itself
					// is unchanged.
					pasteMenu.setEnabled(true);
					setAltered(true);
				}
			});
		
		copyMenu =
			MenuManager.createMenuItem("Copy", this, new ActionListener() {
                public void actionPerformed(ActionEvent e)
                {
                    gp.copySelectedItems();
                    pasteMenu.setEnabled(true);
                }
            });
		
		pasteMenu =
			MenuManager.createMenuItem("Paste", this, new ActionListener() {
                public void actionPerformed(ActionEvent e)
                {
                    gp.paste();
					setAltered(true);
                }
            });
		
		clearSlateMenu =
			MenuManager.createMenuItem("Clear", this, new ActionListener() {
                public void actionPerformed(ActionEvent e)
                {
					gp.clear();
					setAltered(true);
                }
            });
		
		//submenu
		selectTypeMenu = MenuManager.createMenu("SelectAll", this);
		
		//sub sub menu
		selPtsMenu =
			MenuManager.createMenuItem("SelectSubPoints", this, new ActionListener() {
				public void actionPerformed(ActionEvent e)
				{
					// The select codes follow the item keys: 0 points, 1 segments, 2 rays, 3
					// lines, 4 circles, 5 arcs and 10 objects; selecting does not mark the
					// document altered.
					gp.selector.selectAll(0);
				}
			});
		
		selSegsMenu =
			MenuManager.createMenuItem("SelectSubSegments", this, new ActionListener() {
				public void actionPerformed(ActionEvent e)
				{
					gp.selector.selectAll(1);
				}
			});
		
		selRaysMenu =
			MenuManager.createMenuItem("SelectSubRays", this, new ActionListener() {
				public void actionPerformed(ActionEvent e)
				{
					gp.selector.selectAll(2);
				}
			});
		
		selLinesMenu =
			MenuManager.createMenuItem("SelectSubLines", this, new ActionListener() {
				public void actionPerformed(ActionEvent e)
				{
					gp.selector.selectAll(3);
				}
			});
		
		selCirclesMenu =
			MenuManager.createMenuItem("SelectSubCircles", this, new ActionListener() {
				public void actionPerformed(ActionEvent e)
				{
					gp.selector.selectAll(4);
				}
			});
		
		selArcsMenu =
			MenuManager.createMenuItem("SelectSubArcs", this, new ActionListener() {
				public void actionPerformed(ActionEvent e)
				{
					gp.selector.selectAll(5);
				}
			});
		
		selObjectsMenu =
			MenuManager.createMenuItem("SelectSubObjects", this, new ActionListener() {
				public void actionPerformed(ActionEvent e)
				{
					gp.selector.selectAll(10);
				}
			});
		
		selectTypeMenu.add(selPtsMenu);
		selectTypeMenu.add(selSegsMenu);
		selectTypeMenu.add(selRaysMenu);
		selectTypeMenu.add(selLinesMenu);
		selectTypeMenu.add(selCirclesMenu);
		selectTypeMenu.add(selArcsMenu);
		selectTypeMenu.add(selObjectsMenu);
		
		// Opens dialog 145 and marks the document altered afterwards; resetMenus disables this
		// item and setToolEnabled code 181 turns it back on.
		pointSizeMenu = MenuManager.createMenuItem("PointSize", this, new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				DialogManager.runDialog(145, gp, null);
				setAltered(true);
			}
		});
		
		lineStyleMenu = MenuManager.createMenu("LineStyle", this);
		
		//create sub-menu items for line style
		thinSolidMenu = MenuManager.createMenuItem("ThinSolid", this,
				new ActionListener(){
					// Pen style codes are 0, 1 and 2 for thin, medium and thick solid and 10, 11
					// and 12 for the dashed versions, so the tens digit picks dashed and the units
					// digit the width; ThickDashed, for example, sends 12.
					public void actionPerformed(ActionEvent e) { gp.setPenStyleForSelected(0);
						setAltered(true); }
				});
		
		medSolidMenu = MenuManager.createMenuItem("MedSolid", this, new ActionListener(){
			public void actionPerformed(ActionEvent e) { gp.setPenStyleForSelected(1);
				setAltered(true); }
		});
		
		thickSolidMenu = MenuManager.createMenuItem("ThickSolid", this, new ActionListener(){
			public void actionPerformed(ActionEvent e) { gp.setPenStyleForSelected(2);
				setAltered(true); }
		});
		
		thinDashedMenu = MenuManager.createMenuItem("ThinDashed", this, new ActionListener(){
			public void actionPerformed(ActionEvent e) { gp.setPenStyleForSelected(10);
				setAltered(true); }
		});
		
		medDashedMenu = MenuManager.createMenuItem("MedDashed", this, new ActionListener(){
			public void actionPerformed(ActionEvent e) { gp.setPenStyleForSelected(11);
				setAltered(true); }
		});
		
		thickDashedMenu = MenuManager.createMenuItem("ThickDashed", this, new ActionListener(){
			public void actionPerformed(ActionEvent e) { gp.setPenStyleForSelected(12);
				setAltered(true); }
		});
		
		createStrokeMenu = MenuManager.createMenuItem("StrokeCreate", this, new ActionListener(){
			public void actionPerformed(ActionEvent e)
			{
				// Uses the first selected primitive's stroke, so at least one item must be
				// selected; on an empty selection elementAt(0) throws. resetMenus disables the
				// whole Line Style submenu and setToolEnabled code 176 re-enables it.
				Vector selectedPrims = gp.getSelection();
				LabeledPrimitive lp = (LabeledPrimitive) selectedPrims.elementAt(0);
				DialogManager.runDialog(140, gp, lp.getStroke());
				setAltered(true);
			}
		});
		
		copyStrokeMenu = MenuManager.createMenuItem("StrokeCopy", this, new ActionListener(){
			public void actionPerformed(ActionEvent e)
			{
				// Copy only records the stroke on the panel for a later paste, so it does not mark
				// the document altered; the paste item applies the recorded stroke to the whole
				// selection.
				Vector selectedPrims = gp.getSelection();
				LabeledPrimitive lp = (LabeledPrimitive) selectedPrims.elementAt(0);
				gp.setCopyStroke(lp.getStroke());
			}
		});
		
		pasteStrokeMenu = MenuManager.createMenuItem("StrokePaste", this, new ActionListener(){
			public void actionPerformed(ActionEvent e)
			{
				gp.pasteSavedStrokeOnSelection();
				setAltered(true);
			}
		});
		
		lineStyleMenu.add(thinSolidMenu);
		lineStyleMenu.add(medSolidMenu);
		lineStyleMenu.add(thickSolidMenu);
		lineStyleMenu.addSeparator();
		lineStyleMenu.add(thinDashedMenu);
		lineStyleMenu.add(medDashedMenu);
		lineStyleMenu.add(thickDashedMenu);
		lineStyleMenu.addSeparator();
		lineStyleMenu.add(createStrokeMenu);
		lineStyleMenu.add(copyStrokeMenu);
		lineStyleMenu.add(pasteStrokeMenu);
		
		fillStyleMenu = MenuManager.createMenu("FillStyle", this);
		
		// The fill items mirror the stroke items, using the first selected primitive's paint and
		// dialog 139; the submenu is gated as a whole through code 177.
		createFillMenu = MenuManager.createMenuItem("FillCreate", this, new ActionListener(){
			public void actionPerformed(ActionEvent e)
			{
				Vector selectedPrims = gp.getSelection();
				LabeledPrimitive lp = (LabeledPrimitive) selectedPrims.elementAt(0);
				DialogManager.runDialog(139, gp, lp.getPaint());
				setAltered(true);
			}
		});
		
		copyFillMenu = MenuManager.createMenuItem("FillCopy", this, new ActionListener(){
			public void actionPerformed(ActionEvent e)
			{
				Vector selectedPrims = gp.getSelection();
				LabeledPrimitive lp = (LabeledPrimitive) selectedPrims.elementAt(0);
				gp.setCopyPaint(lp.getPaint());
			}
		});
		
		pasteFillMenu = MenuManager.createMenuItem("FillPaste", this, new ActionListener(){
			public void actionPerformed(ActionEvent e)
			{
				gp.pasteSavedPaintOnSelection();
				setAltered(true);
			}
		});
		
		fillStyleMenu.add(createFillMenu);
		fillStyleMenu.add(copyFillMenu);
		fillStyleMenu.add(pasteFillMenu);
		
		//----------------------------------------------------------------------
		//edit properties dialog
		propertiesMenu = MenuManager.createMenuItem("Properties", this, new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				// With exactly one primitive selected, dialog 143 opens on it; with none or
				// several it gets null, the same call PropertiesChoose always makes. Neither item
				// marks the document altered.
				Vector selectedPrims = gp.getSelection();
				if (selectedPrims.size() == 1)
				{
					LabeledPrimitive lp = (LabeledPrimitive) selectedPrims.elementAt(0);
					DialogManager.runDialog(143, gp, lp);
				}
				else
					DialogManager.runDialog(143, gp, null);
			}
		});
		
		propertiesChooseMenu = MenuManager.createMenuItem("PropertiesChoose", this, new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				DialogManager.runDialog(143, gp, null);
			}
		});
		
		prefMenu =
			MenuManager.createMenuItem("Pref", this, new ActionListener() {
				public void actionPerformed(ActionEvent e)
				{
					runPrefDialog();
				}
			});
		
		addAllEditSubMenus(type);
		
		return editMenu;
	}

	public void addAllEditSubMenus(int type)
	{
		editMenu.add(undoMenu);
		editMenu.add(redoMenu);
		editMenu.add(undoDialogMenu);
		editMenu.addSeparator();
		
		editMenu.add(cutMenu);
		editMenu.add(copyMenu);
		editMenu.add(pasteMenu);
		editMenu.addSeparator();
		editMenu.add(clearSlateMenu);
		editMenu.add(selectTypeMenu);
		editMenu.addSeparator();
		
		editMenu.add(pointSizeMenu);
		
		editMenu.add(lineStyleMenu);
		editMenu.add(fillStyleMenu);
		editMenu.addSeparator();
		editMenu.add(propertiesMenu);
		editMenu.add(propertiesChooseMenu);
		editMenu.addSeparator();
		
		editMenu.add(prefMenu);
		
		// setMenus keeps this same editMenu object, so the registration made here survives later
		// rebuilds of the bar.
		editMenu.addMenuListener(this);
	}
	
	/**
	 * Creates the View items and the Hide All submenu; addAllViewSubMenus places them and is
	 * called again by setMenus for each new panel type.
	 */
	public JMenu makeViewMenu(int type)
	{
		viewMenu = MenuManager.createMenu("View", this);
		
		noteBookMenu =
			MenuManager.createMenuItem("Notebook", this, new ActionListener() {
				public void actionPerformed(ActionEvent e)
				{
					gp.notebook.run();
					setAltered(true);
				}
			});
		
		calcMenu = MenuManager.createMenuItem("Calculator", this, new ActionListener(){
        			public void actionPerformed(ActionEvent e)
        			{
        				// The calculator is fetched from DialogManager directly rather than by a
        				// dialog id, and runs against the current panel.
        				Calculator calc = DialogManager.getCalculator();
					calc.run(gp);
					setAltered(true);
        			}
        		});
		
		fontMenu =
			MenuManager.createMenuItem("Font", this, new ActionListener() {
				public void actionPerformed(ActionEvent e)
				{
					FontDialog fontDialog =
										(FontDialog) DialogManager.getDialog(113);
					// Records the selected primitives' state before the font dialog runs and hands
					// it back afterwards, so the panel can compare the two and detect what the
					// dialog changed.
					HashMap beforeMap = gp.storeSelectedState();
					fontDialog.run(gp);
					gp.checkSelectedForStateChange(beforeMap);
					setAltered(true);
				}
			});
		
		hideMenu =
			MenuManager.createMenuItem("Hide", this, new ActionListener() {
				public void actionPerformed(ActionEvent e)
				{
					gp.hideSelectedPrimitives();
					// Hiding anything makes Show All usable; setShowHideMenu lets other code set
					// that item directly.
					showhideMenu.setEnabled(true);
					setAltered(true);
				}
			});
		
		hideTypeMenu = MenuManager.createMenu("HideAll", this);
		
		hidePtsMenu =
			MenuManager.createMenuItem("HideAllPoints", this, new ActionListener() {
				public void actionPerformed(ActionEvent e)
				{
					// Hide-all codes: 0 to 5 as for select-all, then 6 filled circles, 7 filled
					// arcs and 8 filled polygons, following the item keys.
					gp.selector.hideAll(0);
					setAltered(true);
				}
			});
		
		hideSegsMenu =
			MenuManager.createMenuItem("HideAllSegments", this, new ActionListener() {
				public void actionPerformed(ActionEvent e)
				{
					gp.selector.hideAll(1);
					setAltered(true);
				}
			});
		
		hideRaysMenu =
			MenuManager.createMenuItem("HideAllRays", this, new ActionListener() {
				public void actionPerformed(ActionEvent e)
				{
					gp.selector.hideAll(2);
					setAltered(true);
				}
			});
		
		hideLinesMenu =
			MenuManager.createMenuItem("HideAllLines", this, new ActionListener() {
				public void actionPerformed(ActionEvent e)
				{
					gp.selector.hideAll(3);
					setAltered(true);
				}
			});
		
		hideCirclesMenu =
			MenuManager.createMenuItem("HideAllCircles", this, new ActionListener() {
				public void actionPerformed(ActionEvent e)
				{
					gp.selector.hideAll(4);
					setAltered(true);
				}
			});
		
		hideArcsMenu =
			MenuManager.createMenuItem("HideAllArcs", this, new ActionListener() {
				public void actionPerformed(ActionEvent e)
				{
					gp.selector.hideAll(5);
					setAltered(true);
				}
			});
		
		hideFilledCircleMenu =
			MenuManager.createMenuItem("HideAllFCircs", this, new ActionListener() {
				public void actionPerformed(ActionEvent e)
				{
					gp.selector.hideAll(6);
					setAltered(true);
				}
			});
		
		hideFilledArcMenu =
			MenuManager.createMenuItem("HideAllFArcs", this, new ActionListener() {
				public void actionPerformed(ActionEvent e)
				{
					gp.selector.hideAll(7);
					setAltered(true);
				}
			});
		
		hideFilledPolyMenu =
			MenuManager.createMenuItem("HideAllFPolys", this, new ActionListener() {
				public void actionPerformed(ActionEvent e)
				{
					gp.selector.hideAll(8);
					setAltered(true);
				}
			});
		
		hideTypeMenu.add(hidePtsMenu);
		hideTypeMenu.add(hideSegsMenu);
		hideTypeMenu.add(hideRaysMenu);
		hideTypeMenu.add(hideLinesMenu);
		hideTypeMenu.add(hideCirclesMenu);
		hideTypeMenu.add(hideArcsMenu);
		hideTypeMenu.add(hideFilledCircleMenu);
		hideTypeMenu.add(hideFilledArcMenu);
		hideTypeMenu.add(hideFilledPolyMenu);
		
		showhideMenu =
			MenuManager.createMenuItem("ShowAll", this, new ActionListener() {
				public void actionPerformed(ActionEvent e)
				{
					gp.showAllHidden();
					setAltered(true);
				}
			});
		
		showselectedMenu =
			MenuManager.createMenuItem("ShowObject", this, new ActionListener() {
				public void actionPerformed(ActionEvent e)
				{
					DialogManager.runDialog(108, gp, null);
					setAltered(true);
				}
			});
		
		hideLabelsMenu =
			MenuManager.createMenuItem("HideLabels", this, new ActionListener() {
				public void actionPerformed(ActionEvent e)
				{
					gp.hideAllLabels();
					setAltered(true);
				}
			});
		
		showLabelsMenu =
			MenuManager.createMenuItem("ShowLabels", this, new ActionListener() {
				public void actionPerformed(ActionEvent e)
				{
					gp.showAllLabels();
					setAltered(true);
				}
			});
		
		traceMenu =
			MenuManager.createMenuItem("TraceOn", this, new ActionListener() {
				public void actionPerformed(ActionEvent e)
				{
					// Runs special construction 61 and disables itself until setToolEnabled is
					// called with the same 61. Most measure, graph, misc and turtle items share
					// this pairing: the code sent to ConstructManager is also the setToolEnabled
					// case for that item.
					ConstructManager.doSpecialConstruction(gp, 61);
					traceMenu.setEnabled(false);
					setAltered(true);
				}
			});
		
		traceOffMenu =
			MenuManager.createMenuItem("TraceOff", this, new ActionListener() {
				public void actionPerformed(ActionEvent e)
				{
					ConstructManager.doSpecialConstruction(gp, 62);
					traceOffMenu.setEnabled(false);
					setAltered(true);
				}
			});
		
		traceClearMenu =
			MenuManager.createMenuItem("ClearTrace", this, new ActionListener() {
				public void actionPerformed(ActionEvent e)
				{
					gp.clearAllTraces();
					setAltered(true);
				}
			});
		
		animateObjectMenu =
			MenuManager.createMenuItem("AnimObject", this, new ActionListener() {
				public void actionPerformed(ActionEvent e)
				{
					// Runs animation dialog 142, starts the panel's animators and then asks the
					// panel to recheck its construction state, in that order, before marking the
					// document altered.
					DialogManager.runDialog(142, gp, null);
					gp.animMaster.startAnimatingFromGP();
                    gp.checkConstructState();
                    setAltered(true);
				}
			});
		
		animateIncreaseMenu = MenuManager.createMenuItem("AnimIncrease", this, new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				gp.animMaster.increaseSpeedForGPselected();
				setAltered(true);
			}
		});
		
		animateDecreaseMenu = MenuManager.createMenuItem("AnimDecrease", this, new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				gp.animMaster.decreaseSpeedForGPselected();
				setAltered(true);
			}
		});
		
		animateStopMenu =
			MenuManager.createMenuItem("AnimStop", this, new ActionListener() {
				public void actionPerformed(ActionEvent e)
				{
					gp.animMaster.clearAllAnimators();
					setAltered(true);
				}
			});
		
		animatePanelMenu =
			MenuManager.createMenuItem("AnimShowPanel", this, new ActionListener() {
                public void actionPerformed(ActionEvent e)
                {
					// Runs dialog 142, then fetches the instance registered under the same id and
					// reloads its parameters from the panel.
					DialogManager.runDialog(142, gp, null);
					AnimationDialog ad =
										(AnimationDialog)
														DialogManager.getDialog(142);
					ad.resetParamsFromGP(gp);
					setAltered(true);
                }
            });
		
		imageMenu =
			MenuManager.createMenuItem("Image", this, new ActionListener() {
				public void actionPerformed(ActionEvent e)
				{	
					doImageChooser();
					setAltered(true);
				}
			});
		
		webLinkMenu =
			MenuManager.createMenuItem("WebLink", this, new ActionListener() {
				public void actionPerformed(ActionEvent e)
				{
					WebLinkDialog wld =
						(WebLinkDialog) DialogManager.getDialog(117);
					wld.run(gp);
					// The link is created only when the dialog reports valid data; otherwise
					// nothing is constructed and the document is not marked altered.
					if (wld.hasValidData)
					{
						ConstructManager.doWebLink(gp, wld.linkStr, wld.urlStr);
						setAltered(true);
					}
				}
			});
		
		scaleMenu =
			MenuManager.createMenuItem("Scale", this, new ActionListener() {
				public void actionPerformed(ActionEvent e)
				{
					DialogManager.runDialog(107, gp, null);
					setAltered(true);
				}
			});

		addAllViewSubMenus(type);
		
		return viewMenu;
	}

	public void addAllViewSubMenus(int type)
	{
		viewMenu.add(noteBookMenu);
		viewMenu.add(calcMenu);
		viewMenu.add(fontMenu);
		
		viewMenu.addSeparator();
		viewMenu.add(hideMenu);
		viewMenu.add(hideTypeMenu);
		viewMenu.addSeparator();
		viewMenu.add(showhideMenu);
		viewMenu.add(showselectedMenu);
		viewMenu.addSeparator();
		viewMenu.add(hideLabelsMenu);
		viewMenu.add(showLabelsMenu);
		
		viewMenu.addSeparator();
		viewMenu.add(traceMenu);
		viewMenu.add(traceOffMenu);
		viewMenu.add(traceClearMenu);
		viewMenu.addSeparator();
		viewMenu.add(animateObjectMenu);
		viewMenu.add(animateIncreaseMenu);
		viewMenu.add(animateDecreaseMenu);
		viewMenu.add(animateStopMenu);
		viewMenu.add(animatePanelMenu);
		viewMenu.addSeparator();
		viewMenu.add(imageMenu);
		viewMenu.add(webLinkMenu);
		viewMenu.addSeparator();
		// Scale is added only for Euclidean panels, after a separator that every type gets.
		if (type == 0)
			viewMenu.add(scaleMenu);
	}
	
	public JMenu makeMeasureMenu(int type)
	{
		measureMenu = MenuManager.createMenu("Measure", this);
		
		xcoordMenu =
			MenuManager.createMenuItem("Xcoord", this, new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				// Each measure item sends its measure code to ConstructManager and then disables
				// itself; the same number as a setToolEnabled case turns it back on, so Distance
				// sends 41 and setToolEnabled(41, true) re-enables it.
				ConstructManager.doMeasure(gp, 38);
				xcoordMenu.setEnabled(false);
				setAltered(true);
			}
		});
		
		ycoordMenu =
			MenuManager.createMenuItem("Ycoord", this, new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                ConstructManager.doMeasure(gp, 39);
                ycoordMenu.setEnabled(false);
					setAltered(true);
            }
            });
		
		distanceMenu =
			MenuManager.createMenuItem("Distance", this, new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                ConstructManager.doMeasure(gp, 41);
                distanceMenu.setEnabled(false);
					setAltered(true);
            }
            });
		
		angleMenu =
			MenuManager.createMenuItem("Angle", this, new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                ConstructManager.doMeasure(gp, 42);
                angleMenu.setEnabled(false);
				setAltered(true);
            }
            });
		
		defectMenu =
			MenuManager.createMenuItem("Defect", this, new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                ConstructManager.doMeasure(gp, 52);
                defectMenu.setEnabled(false);
					setAltered(true);
            }
            });
		
		excessMenu =
			MenuManager.createMenuItem("Excess", this, new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                ConstructManager.doMeasure(gp, 53);
                excessMenu.setEnabled(false);
					setAltered(true);
            }
            });
		
		slopeMenu =
			MenuManager.createMenuItem("Slope", this, new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                ConstructManager.doMeasure(gp, 43);
                slopeMenu.setEnabled(false);
					setAltered(true);
            }
            });
		
		lengthMenu =
			MenuManager.createMenuItem("Length", this, new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                ConstructManager.doMeasure(gp, 44);
                lengthMenu.setEnabled(false);
					setAltered(true);
            }
            });
		
		ratioMenu =
			MenuManager.createMenuItem("Ratio", this, new ActionListener() {
				 public void actionPerformed(ActionEvent e)
				{
					ConstructManager.doMeasure(gp, 45);
					ratioMenu.setEnabled(false);
					setAltered(true);
				}
			});
		
		radiusMenu =
			MenuManager.createMenuItem("Radius", this, new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                ConstructManager.doMeasure(gp, 46);
                radiusMenu.setEnabled(false);
					setAltered(true);
            }
            });
		
		circumferenceMenu =
			MenuManager.createMenuItem("Circumference", this, new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                ConstructManager.doMeasure(gp, 47);
                circumferenceMenu.setEnabled(false);
					setAltered(true);
            }
            });
		
		arcAngleMenu =
			MenuManager.createMenuItem("ArcAngle", this, new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                ConstructManager.doMeasure(gp, 48);
                arcAngleMenu.setEnabled(false);
					setAltered(true);
            }
            });
		
		arcLengthMenu =
			MenuManager.createMenuItem("ArcLength", this, new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                ConstructManager.doMeasure(gp, 49);
                arcLengthMenu.setEnabled(false);
					setAltered(true);
            }
            });
		
		perimeterMenu =
			MenuManager.createMenuItem("Perimeter", this, new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                ConstructManager.doMeasure(gp, 50);
                perimeterMenu.setEnabled(false);
					setAltered(true);
            }
            });
		
		areaMenu =
			MenuManager.createMenuItem("Area", this, new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                ConstructManager.doMeasure(gp, 51);
                areaMenu.setEnabled(false);
					setAltered(true);
            }
            });
		
		inputMeasureMenu =
			MenuManager.createMenuItem("InputMeasure", this, new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                // Input, slider and clone measures (57, 58, 59) also disable themselves, but
                // resetMenus does not touch them, so they stay as their last click or
                // setToolEnabled call left them.
                ConstructManager.doMeasure(gp, 57);
                inputMeasureMenu.setEnabled(false);
					setAltered(true);
            }
            });
		
		sliderMeasureMenu =
			MenuManager.createMenuItem("SliderMeasure", this, new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                ConstructManager.doMeasure(gp, 58);
                sliderMeasureMenu.setEnabled(false);
					setAltered(true);
            }
            });
		
		cloneMeasureMenu =
			MenuManager.createMenuItem("CloneMeasure", this, new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                ConstructManager.doMeasure(gp, 59);
                cloneMeasureMenu.setEnabled(false);
					setAltered(true);
            }
            });
		
		// Table items use codes 54 create, 55 add and 56 edit, each with a matching setToolEnabled
		// case.
		createTableMenu =
			MenuManager.createMenuItem("CreateTable", this, new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                ConstructManager.doMeasure(gp, 54);
                createTableMenu.setEnabled(false);
					setAltered(true);
            }
            });
		
		editTableMenu =
			MenuManager.createMenuItem("EditTable", this, new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
				ConstructManager.doMeasure(gp, 56);
				editTableMenu.setEnabled(false);
				setAltered(true);
            }
            });
		
		addToTable =
			MenuManager.createMenuItem("AddTable", this, new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                ConstructManager.doMeasure(gp, 55);
                addToTable.setEnabled(false);
					setAltered(true);
            }
            });
		
		addAllMeasureSubMenus(type);
		
        // The measure menu joins the bar here as well as in its callers; a Swing component has
        // only one parent, so the caller's second add of the same menu leaves a single entry.
        mb.add(measureMenu);

		return measureMenu;
	}

	public void addAllMeasureSubMenus(int type)
	{
		// Filters by type: x, y and slope only for Euclidean (0), defect only for hyperbolic (1),
		// excess only for elliptic (2); the remaining measures appear for every type.
		if (type == 0)
        	measureMenu.add(xcoordMenu);
		if (type == 0)
        	measureMenu.add(ycoordMenu);
        measureMenu.add(distanceMenu);
        measureMenu.add(angleMenu);
		if (type == 1)
			measureMenu.add(defectMenu);
		if (type == 2)
			measureMenu.add(excessMenu);
		if (type == 0)
        	measureMenu.add(slopeMenu);
        measureMenu.add(lengthMenu);
        measureMenu.add(ratioMenu);
        measureMenu.add(radiusMenu);
        measureMenu.add(circumferenceMenu);
        measureMenu.add(arcAngleMenu);
        measureMenu.add(arcLengthMenu);
        measureMenu.add(perimeterMenu);
        measureMenu.add(areaMenu);
		measureMenu.addSeparator();
		measureMenu.add(inputMeasureMenu);
		measureMenu.add(sliderMeasureMenu);
		measureMenu.add(cloneMeasureMenu);
		measureMenu.addSeparator();
		measureMenu.add(createTableMenu);
		measureMenu.add(addToTable);
		measureMenu.add(editTableMenu);
	}
	
	/**
	 * The axes and grid items toggle through handleAxesAction and handleGridAction, while the
	 * other graph items send graph construction codes between 80 and 90.
	 */
	public JMenu makeGraphMenu(int type)
	{
		graphMenu = MenuManager.createMenu("Graph", this);
		
		showAxesMenu =
			MenuManager.createMenuItem("ShowAxes", this, new ActionListener() {
                public void actionPerformed(ActionEvent e)
                {
                   	handleAxesAction();
					setAltered(true);
                }
            });
		
		addAsXYmenu =
			MenuManager.createMenuItem("AddXY", this, new ActionListener() {
                public void actionPerformed(ActionEvent e)
                {
                    ConstructManager.doGraphConstruction(gp, 80);
                    addAsXYmenu.setEnabled(false);
					setAltered(true);
                }
            });
		
		addPtOnFunctionMenu =
			MenuManager.createMenuItem("AddFuncPt", this, new ActionListener() {
                public void actionPerformed(ActionEvent e)
                {
                    ConstructManager.doGraphConstruction(gp, 81);
                    addPtOnFunctionMenu.setEnabled(false);
					setAltered(true);
                }
            });
		
		iterateFunctionMenu =
			MenuManager.createMenuItem("IterFuncPt", this, new ActionListener() {
                public void actionPerformed(ActionEvent e)
                {
                    ConstructManager.doGraphConstruction(gp, 82);
                    iterateFunctionMenu.setEnabled(false);
					setAltered(true);
                }
            });
		
		addFunctionMenu =
			MenuManager.createMenuItem("AddFunction", this, new ActionListener() {
                public void actionPerformed(ActionEvent e)
                {
					// Add Function, the derivative, graph input and resolution items stay enabled
					// after use; only the three point items disable themselves.
					ConstructManager.doGraphConstruction(gp, 83);
					setAltered(true);
                }
            });
		
		derivFunctionMenu =
			MenuManager.createMenuItem("GraphDeriv", this, new ActionListener() {
                public void actionPerformed(ActionEvent e)
                {
                    ConstructManager.doGraphConstruction(gp, 89);
					setAltered(true);
                }
            });
		
		graphInputMenu =
			MenuManager.createMenuItem("GraphInput", this, new ActionListener() {
                public void actionPerformed(ActionEvent e)
                {
                    ConstructManager.doGraphConstruction(gp, 84);
					setAltered(true);
                }
            });
		
		gridMenu =
			MenuManager.createMenuItem("GridOn", this, new ActionListener() {
                public void actionPerformed(ActionEvent e)
                {
                    handleGridAction();
					setAltered(true);
                }
            });
		
		graphResolutionMenu =
			MenuManager.createMenuItem("GraphResolution", this, new ActionListener() {
                public void actionPerformed(ActionEvent e)
                {
					ConstructManager.doGraphConstruction(gp, 90);
					setAltered(true);
                }
            });

		addAllGraphSubMenus(type);
		
		return graphMenu;
	}
	
	/**
	 * Starting with showAxesMenuOn true, the flag becomes false, graph construction 87 runs and
	 * the item reads HideAxes; the next call sets it true, runs 88 and the item reads ShowAxes.
	 * The null check covers bars where the graph menu was never built, such as an applet without
	 * it.
	 */
	public void handleAxesAction()
	{
		if (showAxesMenuOn)
		{
			showAxesMenuOn = false;
			ConstructManager.doGraphConstruction(gp, 87);
			if (showAxesMenu != null)
			{
				showAxesMenu.setText(MenuManager.getMenuTitle("HideAxes"));
			}
			setAltered(true);
		}
		else
		{
			showAxesMenuOn = true;
			ConstructManager.doGraphConstruction(gp, 88);
			if (showAxesMenu != null)
			{
				showAxesMenu.setText(MenuManager.getMenuTitle("ShowAxes"));
			}
			setAltered(true);
		}
		
	}
	
	/**
	 * The same toggle for the grid: from gridMenuOn true it runs 85 and the label becomes GridOff;
	 * from false it runs 86 and the label returns to GridOn.
	 */
	public void handleGridAction()
	{
		if (gridMenuOn)
		{
			gridMenuOn = false;
			ConstructManager.doGraphConstruction(gp, 85);
			if (gridMenu != null)
			{
				gridMenu.setText(MenuManager.getMenuTitle("GridOff"));
			}
			setAltered(true);
		}
		else
		{
			gridMenuOn = true;
			ConstructManager.doGraphConstruction(gp, 86);
			if (gridMenu != null)
			{
				gridMenu.setText(MenuManager.getMenuTitle("GridOn"));
			}
			setAltered(true);
		}
	}
	
	/**
	 * Groups axes and grid, functions, function points, then derivative and input; type is not
	 * consulted because only Euclidean bars show this menu.
	 */
	public void addAllGraphSubMenus(int type)
	{
		graphMenu.add(showAxesMenu);
		graphMenu.add(gridMenu);
		graphMenu.addSeparator();
		graphMenu.add(addFunctionMenu);
		graphMenu.addSeparator();
		graphMenu.add(addAsXYmenu);
		graphMenu.add(addPtOnFunctionMenu);
		graphMenu.add(iterateFunctionMenu);
		graphMenu.addSeparator();
		graphMenu.add(derivFunctionMenu);
		graphMenu.add(graphInputMenu);
	}
	
	/**
	 * Builds the Misc items and the control button submenu; addAllMiscSubMenus decides which of
	 * them appear for the panel type.
	 */
	public JMenu makeMiscMenu(int type)
	{
		miscMenu = MenuManager.createMenu("Misc", this);
		
		tangentMenu =
			MenuManager.createMenuItem("Tangent", this, new ActionListener() {
                public void actionPerformed(ActionEvent e)
                {
                   ConstructManager.doSpecialConstruction(gp, 74);
                   tangentMenu.setEnabled(false);
				   setAltered(true);
                }
            });
		
		congruenceMenu =
			MenuManager.createMenuItem("Congruence", this, new ActionListener() {
                public void actionPerformed(ActionEvent e)
                {
                    ConstructManager.doSpecialConstruction(gp, 76);
                    congruenceMenu.setEnabled(false);
					setAltered(true);
                }
            });
		
		arrowMenu =
			MenuManager.createMenuItem("Arrow", this, new ActionListener() {
                public void actionPerformed(ActionEvent e)
                {
                    ConstructManager.doSpecialConstruction(gp, 77);
                    arrowMenu.setEnabled(false);
					setAltered(true);
                }
            });
		
		ellipseMenu =
			MenuManager.createMenuItem("Ellipse", this, new ActionListener() {
                public void actionPerformed(ActionEvent e)
                {
                    ConstructManager.doSpecialConstruction(gp, 78);
                    ellipseMenu.setEnabled(false);
					setAltered(true);
                }
            });
		
		attachMenu =
			MenuManager.createMenuItem("AttachPt", this, new ActionListener() {
                public void actionPerformed(ActionEvent e)
                {
                    ConstructManager.doSpecialConstruction(gp, 75);
                    attachMenu.setEnabled(false);
					setAltered(true);
                }
            });
			
		
		ellipOverlayMenu =
			MenuManager.createMenuItem("EllipOverlayOff", this, new ActionListener()
                {
                    public void actionPerformed(ActionEvent e)
                    {
                        // Flips the flag, labels the item with the new state and redraws canvas
                        // and recorder so the change is visible at once.
                        if (ellipOverlayMenuOn)
                        {
                            ellipOverlayMenuOn = false;
                            ellipOverlayMenu.setText(MenuManager.getMenuTitle("EllipOverlayOff"));
                        }
                        else
                        {
                            ellipOverlayMenuOn = true;
                            ellipOverlayMenu.setText(MenuManager.getMenuTitle("EllipOverlayOn"));
                        }
                        gp.updateCanvasAndRecorder();
						setAltered(true);
                    }
                }
                );
		
		originPtMenu =
			MenuManager.createMenuItem("OrigPt", this, new ActionListener()
						{
							public void actionPerformed(ActionEvent e)
							{
									// The origin point item does not disable itself, unlike its
									// neighbours.
									ConstructManager.doSpecialConstruction(gp, 70);
									setAltered(true);
							}
						}
						);

		stdTriangleBaseMenu =
			MenuManager.createMenuItem("TriangleBase", this, new ActionListener() {
				public void actionPerformed(ActionEvent e)
                {
                    ConstructManager.doSpecialConstruction(gp, 71);
                    stdTriangleBaseMenu.setEnabled(false);
					setAltered(true);
                }
            });
		
		
        // Assigned to a field typed JMenuItem, but add and removeAll on it dispatch to JMenu's
        // overrides at runtime, so the control items go into its submenu.
        ctrlBtnMenu = MenuManager.createMenu("Control", this);
		
		showHideCtrlBtnMenu =
			MenuManager.createMenuItem("ControlShow", this, new ActionListener() {
				public void actionPerformed(ActionEvent e)
				{
					// Control button items send codes 160 to 165 and each disables itself after
					// use.
					ConstructManager.doControlButtonConstruction(gp, 160);
					showHideCtrlBtnMenu.setEnabled(false);
					setAltered(true);
				}
			});
		
		moveCtrlBtnMenu =
			MenuManager.createMenuItem("ControlMove", this, new ActionListener() {
				public void actionPerformed(ActionEvent e)
				{
					ConstructManager.doControlButtonConstruction(gp, 161);
					moveCtrlBtnMenu.setEnabled(false);
					setAltered(true);
				}
			});
		
		animateCtrlBtnMenu =
			MenuManager.createMenuItem("ControlAnimate", this, new ActionListener() {
				public void actionPerformed(ActionEvent e)
				{
					ConstructManager.doControlButtonConstruction(gp, 162);
					animateCtrlBtnMenu.setEnabled(false);
					setAltered(true);
				}
			});
		
		iterateCtrlBtnMenu =
			MenuManager.createMenuItem("ControlIter", this, new ActionListener() {
				public void actionPerformed(ActionEvent e)
				{
					ConstructManager.doControlButtonConstruction(gp, 163);
					iterateCtrlBtnMenu.setEnabled(false);
					setAltered(true);
				}
			});
		
		functionCtrlBtnMenu =
			MenuManager.createMenuItem("ControlFunc", this, new ActionListener() {
				public void actionPerformed(ActionEvent e)
				{
					ConstructManager.doControlButtonConstruction(gp, 164);
					functionCtrlBtnMenu.setEnabled(false);
					setAltered(true);
				}
			});
		
		sequenceCtrlBtnMenu =
			MenuManager.createMenuItem("ControlSeq", this, new ActionListener() {
				public void actionPerformed(ActionEvent e)
				{
					ConstructManager.doControlButtonConstruction(gp, 165);
					sequenceCtrlBtnMenu.setEnabled(false);
					setAltered(true);
				}
			});
		
		addAllMiscSubMenus(type);
		
		return miscMenu;
	}
	
	public void addAllMiscSubMenus(int type)
	{
		// Refilled on each setMenus, which empties ctrlBtnMenu first, so items are never added
		// twice; the iterate item is Euclidean only.
		ctrlBtnMenu.add(showHideCtrlBtnMenu);
		ctrlBtnMenu.add(moveCtrlBtnMenu);
		ctrlBtnMenu.add(animateCtrlBtnMenu);
		if (type == 0)
			ctrlBtnMenu.add(iterateCtrlBtnMenu);
		ctrlBtnMenu.add(sequenceCtrlBtnMenu);
		
		if (type == 0) miscMenu.add(tangentMenu);
		if (type == 0) miscMenu.add(attachMenu);
		if (type == 0) miscMenu.add(congruenceMenu);
		if (type == 0) miscMenu.add(arrowMenu);
		// The ellipse item needs both a Euclidean panel and the coordinator's ellipse flag.
		if ((type == 0) &&
				 (AppletApplicationCoordinator.getEllipseMenuOn()))
		{
			miscMenu.add(ellipseMenu);
		}
		// Origin point is offered for hyperbolic and elliptic panels, triangle base only for
		// hyperbolic and the overlay only for elliptic; Euclidean panels get tangent, attach,
		// congruence and arrow instead.
		if ((type == 1) ||
				  (type == 2)) miscMenu.add(originPtMenu);
		if (type == 1) miscMenu.add(stdTriangleBaseMenu);
		if (type == 2)
			miscMenu.add(ellipOverlayMenu);
        
        miscMenu.add(ctrlBtnMenu);
	}
	
	public JMenu makeTurtleMenu(int type)
	{
		turtleMenu = MenuManager.createMenu("Turtle", this);
		
		setHeadingMenu =
			MenuManager.createMenuItem("TurtleHead", this, new ActionListener() {
                public void actionPerformed(ActionEvent e)
                {
					ConstructManager.doTurtleConstruction(gp, 96);
					setAltered(true);
                }
            });
		
		setAngleMenu =
			MenuManager.createMenuItem("TurtleAngle", this, new ActionListener() {
                public void actionPerformed(ActionEvent e)
                {
					ConstructManager.doTurtleConstruction(gp, 97);
					setAltered(true);
                }
            });
		
		createTurtleFromPrimsMenu =
			MenuManager.createMenuItem("TurtleFromPrims", this, new ActionListener(){
                public void actionPerformed(ActionEvent e)
                {
                    ConstructManager.doTurtleConstruction(gp, 95);
					setAltered(true);
                }
            });
			
		createTurtleDefaultMenu =
			MenuManager.createMenuItem("TurtleDefault", this, new ActionListener() {
                public void actionPerformed(ActionEvent e)
                {
                    ConstructManager.doTurtleConstruction(gp, 94);
					setAltered(true);
                }
            });
		
		turtleControllerMenu =
			MenuManager.createMenuItem("TurtleDialog", this, new ActionListener() {
                public void actionPerformed(ActionEvent e)
                {
                    ConstructManager.doTurtleConstruction(gp, 98);
					setAltered(true);
                }
            });
		
		addAllTurtleSubMenus(type);
		
		return turtleMenu;
	}

	public void addAllTurtleSubMenus(int type)
	{
		turtleMenu.add(setHeadingMenu);
		turtleMenu.add(setAngleMenu);
		turtleMenu.add(createTurtleFromPrimsMenu);
		turtleMenu.addSeparator();
		turtleMenu.add(turtleControllerMenu);
		turtleMenu.addSeparator();
		turtleMenu.add(createTurtleDefaultMenu);
	}
	
	
	/**
	 * Builds both model submenus for every type and returns the one for type: hyperbolic for 1,
	 * Euclidean for 0, and the hyperbolic one for anything else, including elliptic 2. Each model
	 * choice first tears down any quad view through resetGPFromQuadState, then redraws.
	 */
	public JMenu makeModelMenu(int type)
	{
		quadModelMenu =
			MenuManager.createMenuItem("QuadModel", this, new ActionListener() {
				public void actionPerformed(ActionEvent e)
				{
					// Keeps the panel returned by the coordinator so a later model choice can pass
					// it to resetGPFromQuadState.
					qgp = AppletApplicationCoordinator.openQuadGeomPanel(gp);
					gp.updateCanvasAndRecorder();
					setAltered(true);
				}
			});
		
		// A separate item with the same QuadModel title and action, needed because one Swing item
		// can sit in only one menu; this one goes to the hyperbolic submenu.
		quadHyperModelMenu =
			MenuManager.createMenuItem("QuadModel", this, new ActionListener() {
				public void actionPerformed(ActionEvent e)
				{
					qgp = AppletApplicationCoordinator.openQuadGeomPanel(gp);
					gp.updateCanvasAndRecorder();
					setAltered(true);
				}
			});
		
		//hyperbolic models
		hyperModelMenu = MenuManager.createMenu("HyperModel", this);
		
		poincareModelMenu =
			MenuManager.createMenuItem("PoincareModel", this, new ActionListener() {
                public void actionPerformed(ActionEvent e)
                {
					gp.canvas.setHyperGraphicsModel(HyperGraphics.POINCARE);
					resetGPFromQuadState();
					gp.updateCanvasAndRecorder();
					setAltered(true);
                }
            });
		
		kleinModelMenu =
			MenuManager.createMenuItem("KleinModel", this, new ActionListener() {
                public void actionPerformed(ActionEvent e)
                {
					gp.canvas.setHyperGraphicsModel(HyperGraphics.KLEIN);
					resetGPFromQuadState();
					gp.updateCanvasAndRecorder();
					setAltered(true);
                }
            });
		
		halfPlaneModelMenu =
			MenuManager.createMenuItem("HalfModel", this, new ActionListener() {
                public void actionPerformed(ActionEvent e)
                {
					gp.canvas.setHyperGraphicsModel(HyperGraphics.HALF_PLANE);
					resetGPFromQuadState();
					gp.updateCanvasAndRecorder();
					setAltered(true);
                }
            });
		
		addAllHyperSubMenus(type);
		
		//euclidean models
		euclModelMenu = MenuManager.createMenu("EuclModel", this);
		
		centralOrthoModelMenu =
			MenuManager.createMenuItem("CentralOrthoModel", this, new ActionListener() {
                public void actionPerformed(ActionEvent e)
                {
					gp.canvas.setEuclGraphicsModel(EuclGraphics.CENTRAL_ORTHO);
					resetGPFromQuadState();
					gp.updateCanvasAndRecorder();
					setAltered(true);
                }
            });
		
		centralStereoModelMenu =
			MenuManager.createMenuItem("CentralStereoModel", this, new ActionListener() {
                public void actionPerformed(ActionEvent e)
                {
					gp.canvas.setEuclGraphicsModel(EuclGraphics.CENTRAL_STEREO);
					resetGPFromQuadState();
					gp.updateCanvasAndRecorder();
					setAltered(true);
                }
            });
		
		planeModelMenu = MenuManager.createMenuItem("PlaneModel", this, new ActionListener() {
                public void actionPerformed(ActionEvent e)
                {
                    gp.canvas.setEuclGraphicsModel(EuclGraphics.CLASSIC);
					resetGPFromQuadState();
					gp.updateCanvasAndRecorder();
					setAltered(true);
                }
            });
		
		addAllEuclSubMenus(type);
		
		// Both submenus are filled above whatever the type, so setMenus can later put either one
		// on the bar without calling this again.
		if (type == 1)
			return hyperModelMenu;
		else if (type == 0)
			return euclModelMenu;
		
		//elliptic has no models yet
		return hyperModelMenu;
	}
	
	/**
	 * Hands the quad panel back to the coordinator and clears qgp, so a second call with no quad
	 * view open does nothing.
	 */
	public void resetGPFromQuadState()
	{
		if (qgp != null)
		{	
			AppletApplicationCoordinator.resetGeomPanelFromQuadMode(qgp);
			qgp = null;
		}
	}

	public void addAllHyperSubMenus(int type)
	{
		hyperModelMenu.add(poincareModelMenu);
		hyperModelMenu.add(kleinModelMenu);
		hyperModelMenu.add(halfPlaneModelMenu);
		hyperModelMenu.add(quadHyperModelMenu);
	}
	
	public void addAllEuclSubMenus(int type)
	{
		euclModelMenu.add(planeModelMenu);
		euclModelMenu.add(centralOrthoModelMenu);
		euclModelMenu.add(centralStereoModelMenu);
		euclModelMenu.add(quadModelMenu);
	}
	
	/**
	 * Each memory item passes its constant through runMemoryTest to the frame; none of them marks
	 * the document altered.
	 */
	public JMenu makeMemoryTestMenu(int type)
	{
		objMemoryMenu = MenuManager.createMenu("ObjMem", this);
		
		basicPrimMemoryMenu =
			MenuManager.createMenuItem("BasicMem", this, new ActionListener() {
                public void actionPerformed(ActionEvent e)
                {
                    runMemoryTest(GeomToolManager.BASIC_MEM);
                }
            });
		
		pointMemoryMenu =
			MenuManager.createMenuItem("PtMem", this, new ActionListener() {
                public void actionPerformed(ActionEvent e)
                {
                    runMemoryTest(GeomToolManager.PT_MEM);
                }
            });
		
		segmentMemoryMenu =
			MenuManager.createMenuItem("SegMem", this, new ActionListener() {
                public void actionPerformed(ActionEvent e)
                {
                    runMemoryTest(GeomToolManager.SEG_MEM);
                }
            });
		
		circleMemoryMenu =
			MenuManager.createMenuItem("CircMem", this, new ActionListener() {
                public void actionPerformed(ActionEvent e)
                {
                    runMemoryTest(GeomToolManager.CIRC_MEM);
                }
            });
		
		testPrimMemoryMenu =
			MenuManager.createMenuItem("TestPrimMem", this, new ActionListener() {
                public void actionPerformed(ActionEvent e)
                {
                    runMemoryTest(GeomToolManager.TEST_PRIM_MEM);
                }
            });
		
		objectMemoryMenu =
			MenuManager.createMenuItem("ObjectMem", this, new ActionListener() {
                public void actionPerformed(ActionEvent e)
                {
                    runMemoryTest(GeomToolManager.OBJECT_MEM);
                }
            });
		
		longMemoryMenu =
			MenuManager.createMenuItem("LongMem", this, new ActionListener() {
                public void actionPerformed(ActionEvent e)
                {
                    runMemoryTest(GeomToolManager.LONG_MEM);
                }
            });
		
		stringMemoryMenu =
			MenuManager.createMenuItem("StringMem", this, new ActionListener() {
                public void actionPerformed(ActionEvent e)
                {
                    runMemoryTest(GeomToolManager.STRING_MEM);
                }
            });
		
		simpleNodeMemoryMenu =
			MenuManager.createMenuItem("SimpleNodeMem", this, new ActionListener() {
                public void actionPerformed(ActionEvent e)
                {
                    runMemoryTest(GeomToolManager.SIMPLE_NODE_MEM);
                }
            });
		
		addAllMemoryTestSubMenus(type);
		
		return objMemoryMenu;
	}
	
	public void addAllMemoryTestSubMenus(int type)
	{
		objMemoryMenu.add(basicPrimMemoryMenu);
		objMemoryMenu.add(pointMemoryMenu);
		objMemoryMenu.add(segmentMemoryMenu);
		objMemoryMenu.add(circleMemoryMenu);
		objMemoryMenu.add(testPrimMemoryMenu);
		objMemoryMenu.add(objectMemoryMenu);
		objMemoryMenu.add(longMemoryMenu);
		objMemoryMenu.add(stringMemoryMenu);
		objMemoryMenu.add(simpleNodeMemoryMenu);
	}
	
	public JMenu makeWindowsMenu(int type)
	{
		windowsMenu = MenuManager.createMenu("Windows", this);

		return windowsMenu; //items are filled in by populateWindowsMenu
	}
	
	public JMenu makeHelpMenu(int type)
	{
		helpMenu = MenuManager.createMenu("Help", this);
		
		infoMenu =
			MenuManager.createMenuItem("Info", this, new ActionListener() {
                public void actionPerformed(ActionEvent e)
                {
                    DialogManager.runDialog(114, gp, null);
                }
            });
		
		licenseMenu =
			MenuManager.createMenuItem("License", this, new ActionListener() {
                public void actionPerformed(ActionEvent e)
                {
                    DialogManager.runDialog(115, gp, null);
                }
            });
		
		helpBrowserMenu =
			MenuManager.createMenuItem("HelpUnder", this, new ActionListener() {
                public void actionPerformed(ActionEvent e)
                {
					// The help browser goes through the frame, while info and license open dialogs
					// 114 and 115 on the panel.
					displayHelpScreen();
                }
            });

		addAllHelpSubMenus(type);
		
		return helpMenu;
	}
	
	public void addAllHelpSubMenus(int type)
	{
		helpMenu.add(infoMenu);
		helpMenu.add(licenseMenu);
		helpMenu.add(helpBrowserMenu);
	}
	
	/********************************** Popup Definitions ****************************************/
	public JPopupMenu makeMarkMenu(int type)
	{
		// Returns a new popup on each call without storing it; only its items are kept in fields,
		// so resetMenus and setToolEnabled act on the most recently built set. Each mark item
		// records one transform parameter on the panel and disables itself; setToolEnabled codes
		// 167 to 171 enable them again.
		JPopupMenu markMenu = new JPopupMenu();
		
		markLabel = new JLabel(MenuManager.getMenuTitle("ToolFrameMarkLabel"));
		markLabel.setFont(default_popup_font);
		markLabel.setForeground(Color.black);
		
		markCenterMenu = MenuManager.createMenuItem("ToolFrameMarkCenter", this, new ActionListener() {
                public void actionPerformed(ActionEvent e)
                {
                    ConstructManager.setTransformCenter(gp);
                    markCenterMenu.setEnabled(false);
                }
            });
		
		markMirrorMenu = MenuManager.createMenuItem("ToolFrameMarkMirror", this, new ActionListener() {
                public void actionPerformed(ActionEvent e)
                {
                    ConstructManager.setTransformMirror(gp);
                    markMirrorMenu.setEnabled(false);
                }
            });
		
		markVectorMenu = MenuManager.createMenuItem("ToolFrameMarkVector", this, new ActionListener() {
                public void actionPerformed(ActionEvent e)
                {
                    ConstructManager.setTransformDistance(gp);
                    markVectorMenu.setEnabled(false);
                }
            });
		
		markAngleMenu = MenuManager.createMenuItem("ToolFrameMarkAngle", this, new ActionListener() {
                public void actionPerformed(ActionEvent e)
                {
                    ConstructManager.setTransformAngle(gp);
                    markAngleMenu.setEnabled(false);
                }
            });
		
		markRatioMenu = MenuManager.createMenuItem("ToolFrameMarkRatio", this, new ActionListener() {
                public void actionPerformed(ActionEvent e)
                {
                    ConstructManager.setTransformRatio(gp);
                    markRatioMenu.setEnabled(false);
                }
            });
		
		
		clearMarkedMenu = MenuManager.createMenuItem("ToolFrameMarkClear", this, new ActionListener() {
                public void actionPerformed(ActionEvent e)
                {
                    // Clearing the marks disables all five mark items, as nothing is marked any
                    // more.
                    gp.clearTransformPrims();
                    markCenterMenu.setEnabled(false);
                    markMirrorMenu.setEnabled(false);
                    markVectorMenu.setEnabled(false);
                    markAngleMenu.setEnabled(false);
                    markRatioMenu.setEnabled(false);
                }
            });
		
		// Heading item whose listener does nothing, shown above the mark actions.
		markTopMenu = MenuManager.createMenuItem("ToolFrameMarkLabel", this, new ActionListener() {
			public void actionPerformed(ActionEvent e) {}});
		
		markMenu.add(markTopMenu);
		markMenu.addSeparator();
		markMenu.add(markCenterMenu);
		markMenu.add(markMirrorMenu);
		markMenu.addSeparator();
		markMenu.add(markVectorMenu);
		markMenu.add(markAngleMenu);
		markMenu.add(markRatioMenu);
		
		markMenu.addSeparator();
		markMenu.add(clearMarkedMenu);
		return markMenu;
	}
	
	/**
	 * Unlike the other popups this one is kept in customMenu, and updateCustomTransformMenu later
	 * replaces it with a rebuilt popup that also lists the panel's editable transforms.
	 */
	public JPopupMenu makeCustomMenu(int type)
	{
		customMenu = new JPopupMenu();
		
		customLabel = new JLabel(MenuManager.getMenuTitle("ToolFrameCustomLabel"));
		customLabel.setFont(default_popup_font);
		customLabel.setForeground(Color.black);
		
		dilateMenu = MenuManager.createMenuItem("ToolFrameCustomDilate", this, new ActionListener() {
                public void actionPerformed(ActionEvent e)
                {
                    DialogManager.runDialog(119, gp, null);
					setAltered(true);
                }
            });
		
		rotateMenu = MenuManager.createMenuItem("ToolFrameCustomRotate", this, new ActionListener() {
                public void actionPerformed(ActionEvent e)
                {
                    DialogManager.runDialog(120, gp, null);
                    setAltered(true);
                }
            });
		
		translateMenu = MenuManager.createMenuItem("ToolFrameCustomTranslate", this, new ActionListener() {
                public void actionPerformed(ActionEvent e)
                {
                    DialogManager.runDialog(121, gp, null);
					setAltered(true);
                }
            });
		
		affineMenu = MenuManager.createMenuItem("ToolFrameCustomAffine", this, new ActionListener() {
                public void actionPerformed(ActionEvent e)
                {
                    ConstructManager.doSpecialConstruction(gp, 68);
					setAltered(true);
                }
            });
		
		moebiusMenu = MenuManager.createMenuItem("ToolFrameCustomMoebius", this, new ActionListener() {
                public void actionPerformed(ActionEvent e)
                {
                    ConstructManager.doSpecialConstruction(gp, 69);
                    setAltered(true);
                }
            });
		
		compoundMenu = MenuManager.createMenuItem("ToolFrameCustomCompound", this, new ActionListener() {
                public void actionPerformed(ActionEvent e)
                {
                    ConstructManager.doSpecialConstruction(gp, 67);
                    setAltered(true);
                }
            });
		
		iteratedMenu = MenuManager.createMenuItem("ToolFrameCustomIterated", this, new ActionListener() {
                public void actionPerformed(ActionEvent e)
                {
					DialogManager.runDialog(126, gp, null);
                    setAltered(true);
                }
            });
		
		editTransformMenu = MenuManager.createMenuItem("ToolFrameCustomEdit", this, new ActionListener() {
                public void actionPerformed(ActionEvent e)
                {
					DialogManager.runDialog(112, gp, null);
                    setAltered(true);
                }
            });
		
		customTopMenu = MenuManager.createMenuItem("ToolFrameCustomLabel", this, new ActionListener() {
			public void actionPerformed(ActionEvent e) {}});
		
		customMenu.add(customTopMenu);
		customMenu.addSeparator();
		customMenu.add(dilateMenu);
		customMenu.add(rotateMenu);
		customMenu.add(translateMenu);
		customMenu.addSeparator();
		// Affine appears only for Euclidean panels and Moebius only for hyperbolic ones; elliptic
		// panels get neither.
		if (type == 0) customMenu.add(affineMenu);
		else if (type == 1) customMenu.add(moebiusMenu);
		customMenu.add(compoundMenu);
		customMenu.add(editTransformMenu);
		customMenu.addSeparator();
		customMenu.add(iteratedMenu);
		
		return customMenu;
	}
	
	/**
	 * Both locus actions disable themselves, and resetMenus disables them too, until
	 * setToolEnabled codes 72 and 73 turn them on.
	 */
	public JPopupMenu makeLocusMenu(int type)
	{
		JPopupMenu locusMenu = new JPopupMenu();
		
		locusLabel = new JLabel(MenuManager.getMenuTitle("ToolFrameLocusLabel"));
		locusLabel.setFont(default_popup_font);
		locusLabel.setForeground(Color.black);
		
		locusTopMenu = MenuManager.createMenuItem("ToolFrameLocusLabel", this, new ActionListener() {
			public void actionPerformed(ActionEvent e) {}});
		
		constructLocusMenu =
			MenuManager.createMenuItem("ToolFrameLocusConstruct", this, new ActionListener() {
                public void actionPerformed(ActionEvent e)
                {
                    ConstructManager.doSpecialConstruction(gp, 72);
                    constructLocusMenu.setEnabled(false);
					setAltered(true);
                }
            });
		
		locusEditMenu =
			MenuManager.createMenuItem("ToolFrameLocusEdit", this, new ActionListener() {
                public void actionPerformed(ActionEvent e)
                {
                    ConstructManager.doSpecialConstruction(gp, 73);
                    locusEditMenu.setEnabled(false);
					setAltered(true);
                }
            });
		
		locusMenu.add(locusTopMenu);
		locusMenu.addSeparator();
		locusMenu.add(constructLocusMenu);
		locusMenu.add(locusEditMenu);
		
		return locusMenu;
	}
	
	/**
	 * Builds the apply-link popup: clicking copy, no copy or drag passes 41, 40 or 42 to
	 * setTransformApplyLinkType.
	 */
	public JPopupMenu makeCopyMenu(int type)
	{
		JPopupMenu copyMenu = new JPopupMenu();
		
		copyLabel = new JLabel(MenuManager.getMenuTitle("ToolFrameCopyLabel"));
		copyLabel.setFont(default_popup_font);
		copyLabel.setForeground(Color.black);
		
		copyTopMenu = MenuManager.createMenuItem("ToolFrameCopyLabel", this, new ActionListener() {
			public void actionPerformed(ActionEvent e) {}});
		
		copyXformMenu =
			new JCheckBoxMenuItem(MenuManager.getMenuTitle("ToolFrameCopyCopy"));
		
		copyXformMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				gp.setTransformApplyLinkType(41);
			}
		});
		
		// setState fires no action event, so this initial check only sets what is shown; the
		// panel's link type changes on the first click.
		copyXformMenu.setState(true);
		
		nocopyXformMenu =
			new JCheckBoxMenuItem(MenuManager.getMenuTitle("ToolFrameCopyNoCopy"));
		
		nocopyXformMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				gp.setTransformApplyLinkType(40);
			}
		});
		nocopyXformMenu.setState(false);
		
		dragXformMenu =
			new JCheckBoxMenuItem(MenuManager.getMenuTitle("ToolFrameCopyDrag"));
		
		dragXformMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				gp.setTransformApplyLinkType(42);
			}
			
		});
		dragXformMenu.setState(false);
		
		copyMenu.add(copyTopMenu);
		copyMenu.addSeparator();
		
		// The group keeps exactly one of the three checked: choosing one unchecks the others.
		ButtonGroup applyLinkGroup = new ButtonGroup();		
		applyLinkGroup.add(copyXformMenu);
		applyLinkGroup.add(nocopyXformMenu);
		applyLinkGroup.add(dragXformMenu);
		
		copyMenu.add(copyXformMenu);
		copyMenu.add(nocopyXformMenu);
		copyMenu.add(dragXformMenu);
		
		return copyMenu;
	}
	
	/**
	 * Define and view send codes 34 and 35 and disable themselves; manage sends 36 and stays
	 * enabled.
	 */
	public JPopupMenu makeCustomToolMenu(int type)
	{
		JPopupMenu customToolMenu = new JPopupMenu();
		
		customToolLabel = new JLabel(MenuManager.getMenuTitle("ToolFrameCustomToolLabel"));
		customToolLabel.setFont(default_popup_font);
		customToolLabel.setForeground(Color.black);
		
		customToolTopMenu = MenuManager.createMenuItem("ToolFrameCustomToolLabel", this, new ActionListener() {
			public void actionPerformed(ActionEvent e) {}});
		
		customToolDefineMenu = MenuManager.createMenuItem("ToolFrameCustomToolDefine", this, new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				ConstructManager.doSpecialConstruction(gp, 34);
				customToolDefineMenu.setEnabled(false);
				setAltered(true);
			}
		});
		
		customToolViewMenu = MenuManager.createMenuItem("ToolFrameCustomToolView", this, new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				ConstructManager.doSpecialConstruction(gp, 35);
				customToolViewMenu.setEnabled(false);
				setAltered(true);
			}
		});
		
		customToolManageMenu = MenuManager.createMenuItem("ToolFrameCustomToolManage", this, new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				ConstructManager.doSpecialConstruction(gp, 36);
				setAltered(true);
			}
		});
		// Manage is enabled explicitly and resetMenus never touches it, so it stays available in
		// every state.
		customToolManageMenu.setEnabled(true);
		
		customToolMenu.add(customToolTopMenu);
		customToolMenu.addSeparator();
		
		customToolMenu.add(customToolDefineMenu);
		customToolMenu.add(customToolViewMenu);
		customToolMenu.add(customToolManageMenu);
		
		return customToolMenu;
	}
	
	
	/**
	 * Codes 15 to 27 here match setToolEnabled cases, which reach these items only while the
	 * matching toolbar button field is null. Building this menu reassigns constructLocusMenu and
	 * locusEditMenu, so if the locus popup was also built, codes 72 and 73 and resetMenus affect
	 * only these newer items.
	 */
	public JMenu makeConstructMenu(int type)
	{
		constructMenu = MenuManager.createMenu("ConstructMenu", this);
		
		intersectMenu =
			MenuManager.createMenuItem("Intersect", this, new ActionListener() {
				public void actionPerformed(ActionEvent e)
				{
					ConstructManager.doConstruction(gp, 15);
					setAltered(true);
				}
			});
		
		midpointMenu =
			MenuManager.createMenuItem("Midpoint", this, new ActionListener() {
             public void actionPerformed(ActionEvent e)
             {
					ConstructManager.doConstruction(gp, 16);
					setAltered(true);
			 }
         });
		
		perpMenu =
			MenuManager.createMenuItem("Perpendicular", this, new ActionListener() {
             public void actionPerformed(ActionEvent e)
             {
					ConstructManager.doConstruction(gp, 17);
					setAltered(true);
			 }
         });
		
		parralelMenu =
			MenuManager.createMenuItem("Parallel", this, new ActionListener() {
             public void actionPerformed(ActionEvent e)
             {
					ConstructManager.doConstruction(gp, 18);
					setAltered(true);
			 }
         });
		
		lineOnPtsMenu =
			MenuManager.createMenuItem("SegOnPts", this, new ActionListener() {
             public void actionPerformed(ActionEvent e)
             {
					ConstructManager.doConstruction(gp, 19);
					setAltered(true);
			 }
         });
		
		circleOnPtsMenu =
			MenuManager.createMenuItem("CircOnPts", this, new ActionListener() {
             public void actionPerformed(ActionEvent e)
             {
					ConstructManager.doConstruction(gp, 20);
					setAltered(true);
			 }
         });
		
		fillCircMenu =
			MenuManager.createMenuItem("FillCirc", this, new ActionListener() {
             public void actionPerformed(ActionEvent e)
             {
					ConstructManager.doConstruction(gp, 25);
					fillCircMenu.setSelected(false);
					setAltered(true);
			 }
         });
		
		arcMenu =
			MenuManager.createMenuItem("Arc", this, new ActionListener() {
				public void actionPerformed(ActionEvent e)
				{
					ConstructManager.doConstruction(gp, 27);
					arcMenu.setSelected(false);
					setAltered(true);
				}
			});
		
		openPolyMenu =
			MenuManager.createMenuItem("OpenPoly", this, new ActionListener() {
             public void actionPerformed(ActionEvent e)
             {
					ConstructManager.doConstruction(gp, 23);
					setAltered(true);
			 }
         });
		
		polyMenu =
			MenuManager.createMenuItem("ClosedPoly", this, new ActionListener() {
             public void actionPerformed(ActionEvent e)
             {
					ConstructManager.doConstruction(gp, 22);
					setAltered(true);
			 }
         });
		
		fillPolyMenu =
			MenuManager.createMenuItem("FillPoly", this, new ActionListener() {
             public void actionPerformed(ActionEvent e)
             {
					ConstructManager.doConstruction(gp, 26);
					setAltered(true);
			 }
         });
		
		bisectPolyMenu =
			MenuManager.createMenuItem("Bisect", this, new ActionListener() {
             public void actionPerformed(ActionEvent e)
             {
					ConstructManager.doConstruction(gp, 24);
					setAltered(true);
			 }
         });

		constructLocusMenu =
			MenuManager.createMenuItem("ConstructLocus", this, new ActionListener() {
                public void actionPerformed(ActionEvent e)
                {
                    ConstructManager.doSpecialConstruction(gp, 72);
                    setAltered(true);
                }
            });
		
		locusEditMenu =
			MenuManager.createMenuItem("EditLocus", this, new ActionListener() {
                public void actionPerformed(ActionEvent e)
                {
                    ConstructManager.doSpecialConstruction(gp, 73);
                    setAltered(true);
                }
            });
		
		constructMenu.add(intersectMenu);
		constructMenu.add(midpointMenu);
		constructMenu.add(perpMenu);
		constructMenu.add(parralelMenu);
		constructMenu.add(lineOnPtsMenu);
		constructMenu.add(circleOnPtsMenu);
		constructMenu.add(fillCircMenu);
		constructMenu.add(arcMenu);
		constructMenu.add(openPolyMenu);
		constructMenu.add(polyMenu);
		constructMenu.add(fillPolyMenu);
		constructMenu.add(bisectPolyMenu);
		constructMenu.add(constructLocusMenu);
		constructMenu.add(locusEditMenu);
		
		return constructMenu;
	}
	
	public JMenu makeTransformMenu(int type)
	{
		transformMenu = MenuManager.createMenu("TransformMenu", this);
		
		appletTranslateMenu =
			MenuManager.createMenuItem("Translate", this, new ActionListener() {
                public void actionPerformed(ActionEvent e)
                {
					// Each applet transform item sets tool mode 11 before running its transform;
					// codes 30 to 33 pair with setToolEnabled cases.
					gp.setToolMode(11);
                    ConstructManager.doTransform(gp, 30);
					setAltered(true);
                }
            });
		
		appletRotateMenu =
			MenuManager.createMenuItem("Rotate", this, new ActionListener() {
                public void actionPerformed(ActionEvent e)
                {
					gp.setToolMode(11);
					ConstructManager.doTransform(gp, 31);
					setAltered(true);
                }
            });
		
		appletDilateMenu =
			MenuManager.createMenuItem("Dilate", this, new ActionListener() {
                public void actionPerformed(ActionEvent e)
                {
                    gp.setToolMode(11);
					ConstructManager.doTransform(gp, 32);
					setAltered(true);
                }
            });
		
		appletReflectMenu =
			MenuManager.createMenuItem("Reflect", this, new ActionListener() {
                public void actionPerformed(ActionEvent e)
                {
                    gp.setToolMode(11);
					ConstructManager.doTransform(gp, 33);
					setAltered(true);
                }
            });
		
		transformMenu.add(appletTranslateMenu);
		transformMenu.add(appletRotateMenu);
		transformMenu.add(appletDilateMenu);
		transformMenu.add(appletReflectMenu);
        
		return transformMenu;
	}
	
	/**
	 * Colour items are locals, so resetMenus and setToolEnabled never change them; each applies
	 * its colour to the panel's selection vector.
	 */
	public JMenu makeColorMenu(int type)
	{
		colorMenu = MenuManager.createMenu("ColorMenu", this);
		
		JMenuItem whiteMenu =
			MenuManager.createMenuItem("ColorMenuWhite", this, new ActionListener() {
				public void actionPerformed(ActionEvent e)
                {
					gp.setColor(Color.white, gp.selection_vector);
					setAltered(true);
                }
            });
		
		JMenuItem blackMenu =
			MenuManager.createMenuItem("ColorMenuBlack", this, new ActionListener() {
				public void actionPerformed(ActionEvent e)
                {
					gp.setColor(Color.black, gp.selection_vector);
					setAltered(true);
                }
            });
		
		JMenuItem yellowMenu =
			MenuManager.createMenuItem("ColorMenuYellow", this, new ActionListener() {
				public void actionPerformed(ActionEvent e)
                {
					gp.setColor(Color.yellow, gp.selection_vector);
					setAltered(true);
                }
            });
		
		JMenuItem greenMenu =
			MenuManager.createMenuItem("ColorMenuGreen", this, new ActionListener() {
				public void actionPerformed(ActionEvent e)
                {
					gp.setColor(Color.green, gp.selection_vector);
					setAltered(true);
                }
            });

		JMenuItem redMenu =
			MenuManager.createMenuItem("ColorMenuRed", this, new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				gp.setColor(Color.red, gp.selection_vector);
				setAltered(true);
			}
		});
		
		JMenuItem blueMenu =
			MenuManager.createMenuItem("ColorMenuBlue", this, new ActionListener() {
                public void actionPerformed(ActionEvent e)
                {
					gp.setColor(Color.blue, gp.selection_vector);
					setAltered(true);
                }
            });
		
		JMenuItem orangeMenu =
			MenuManager.createMenuItem("ColorMenuOrange", this, new ActionListener() {
                public void actionPerformed(ActionEvent e)
                {
					gp.setColor(Color.orange, gp.selection_vector);
					setAltered(true);
                }
            });
		
		JMenuItem magentaMenu =
			MenuManager.createMenuItem("ColorMenuMagenta", this, new ActionListener() {
                public void actionPerformed(ActionEvent e)
                {
					gp.setColor(Color.magenta, gp.selection_vector);
					setAltered(true);
                }
            });
		
		// Opens a Swing colour chooser starting at white and titled with the CbColorEdit string,
		// then applies the chosen colour to the selection.
		final JMenuItem customColorMenu =
			MenuManager.createMenuItem("ColorMenuCustom", this, new ActionListener() {
                public void actionPerformed(ActionEvent e)
                {
					//custom color dialog
					Color color = JColorChooser.showDialog(gp,
							DialogManager.getMiscString("CbColorEdit"),
							Color.white);
					gp.setColor(color, gp.selection_vector);
					setAltered(true);
                }
			});
		
		colorMenu.add(whiteMenu);
		colorMenu.add(blackMenu);
		colorMenu.add(yellowMenu);
		colorMenu.add(greenMenu);
		colorMenu.add(redMenu);
		colorMenu.add(blueMenu);
		colorMenu.add(orangeMenu);
		colorMenu.add(magentaMenu);
		colorMenu.add(customColorMenu);
		
		return colorMenu;
	}

	/**
	 * Only forwards to resetMenus.
	 */
	public void resetTools()
	{
		resetMenus();
	}
	
	/**
	 * Returns the items to a baseline where most tool items are disabled until the panel enables
	 * them through setToolEnabled. Each field is checked for null because only the menus actually
	 * built, whether the application bar, an applet subset or the popups, have items.
	 */
	public void resetMenus()
	{
		if (constructLocusMenu != null) constructLocusMenu.setEnabled(false);
		if (locusEditMenu != null) locusEditMenu.setEnabled(false);
        
        if (customToolDefineMenu != null) customToolDefineMenu.setEnabled(false);
		if (customToolViewMenu != null) customToolViewMenu.setEnabled(false);
		
		if (markCenterMenu != null) markCenterMenu.setEnabled(false);
		if (markMirrorMenu != null) markMirrorMenu.setEnabled(false);
		if (markVectorMenu != null) markVectorMenu.setEnabled(false);
		if (markAngleMenu != null) markAngleMenu.setEnabled(false);
		if (markRatioMenu != null) markRatioMenu.setEnabled(false);
		
		if (xcoordMenu != null) xcoordMenu.setEnabled(false);
		if (ycoordMenu != null) ycoordMenu.setEnabled(false);
		if (distanceMenu != null) distanceMenu.setEnabled(false);
		if (angleMenu != null) angleMenu.setEnabled(false);
		if (defectMenu != null) defectMenu.setEnabled(false);
		if (excessMenu != null) excessMenu.setEnabled(false);
		if (slopeMenu != null) slopeMenu.setEnabled(false);
		if (lengthMenu != null) lengthMenu.setEnabled(false);
		if (ratioMenu != null) ratioMenu.setEnabled(false);
		if (radiusMenu != null) radiusMenu.setEnabled(false);
		if (circumferenceMenu != null) circumferenceMenu.setEnabled(false);
		if (arcAngleMenu != null) arcAngleMenu.setEnabled(false);
		if (arcLengthMenu != null) arcLengthMenu.setEnabled(false);
		if (perimeterMenu != null) perimeterMenu.setEnabled(false);
		if (areaMenu != null) areaMenu.setEnabled(false);
		
		if (createTableMenu != null) createTableMenu.setEnabled(false);
		if (editTableMenu != null) editTableMenu.setEnabled(false);
		if (addToTable != null) addToTable.setEnabled(false);
		
		if (traceMenu != null) traceMenu.setEnabled(false);
		if (traceOffMenu != null) traceOffMenu.setEnabled(false);
		if (animateObjectMenu != null) animateObjectMenu.setEnabled(false);
		if (animateStopMenu != null) animateStopMenu.setEnabled(false);
		if (animateIncreaseMenu != null) animateIncreaseMenu.setEnabled(false);
		if (animateDecreaseMenu != null) animateDecreaseMenu.setEnabled(false);
		// The animation panel is set enabled rather than disabled, as are the image and default
		// turtle items further down, so these three stay usable after any reset.
		if (animatePanelMenu != null) animatePanelMenu.setEnabled(true);
		
		if (pointSizeMenu != null) pointSizeMenu.setEnabled(false);
		if (lineStyleMenu != null) lineStyleMenu.setEnabled(false);
		if (fillStyleMenu != null) fillStyleMenu.setEnabled(false);
		if (propertiesMenu != null) propertiesMenu.setEnabled(false);
		
		if (addAsXYmenu != null) addAsXYmenu.setEnabled(false);
		if (graphInputMenu != null) graphInputMenu.setEnabled(false);
		if (addPtOnFunctionMenu != null) addPtOnFunctionMenu.setEnabled(false);
		if (derivFunctionMenu != null) derivFunctionMenu.setEnabled(false);
		if (graphResolutionMenu != null) graphResolutionMenu.setEnabled(false);
		if (iterateFunctionMenu != null) iterateFunctionMenu.setEnabled(false);
		if (imageMenu != null) imageMenu.setEnabled(true);
		
		//hyperbolic
		if (stdTriangleBaseMenu != null) stdTriangleBaseMenu.setEnabled(false);
		
        //euclidean only
		if (tangentMenu != null) tangentMenu.setEnabled(false);
		if (attachMenu != null) attachMenu.setEnabled(false);
		if (congruenceMenu != null) congruenceMenu.setEnabled(false);
        if (arrowMenu != null) arrowMenu.setEnabled(false);
        if (ellipseMenu != null) ellipseMenu.setEnabled(false);
		
		if (showHideCtrlBtnMenu != null) showHideCtrlBtnMenu.setEnabled(false);
		if (moveCtrlBtnMenu != null) moveCtrlBtnMenu.setEnabled(false);
		if (animateCtrlBtnMenu != null) animateCtrlBtnMenu.setEnabled(false);
		if (iterateCtrlBtnMenu != null) iterateCtrlBtnMenu.setEnabled(false);
		if (functionCtrlBtnMenu != null) functionCtrlBtnMenu.setEnabled(false);
		if (sequenceCtrlBtnMenu != null) sequenceCtrlBtnMenu.setEnabled(false);
		
		//turtle graphics menu items
		if (setHeadingMenu != null) setHeadingMenu.setEnabled(false);
		if (setAngleMenu != null) setAngleMenu.setEnabled(false);
		if (createTurtleFromPrimsMenu != null) createTurtleFromPrimsMenu.setEnabled(false);
		if (createTurtleDefaultMenu != null) createTurtleDefaultMenu.setEnabled(true);
		if (turtleControllerMenu != null) turtleControllerMenu.setEnabled(false);
		
        // Construction and transform menu items are disabled here, but their toolbar buttons are
        // not, since this method never touches the button fields.
        if (intersectMenu != null) intersectMenu.setEnabled(false);
		if (midpointMenu != null) midpointMenu.setEnabled(false);
		if (perpMenu != null) perpMenu.setEnabled(false);
		if (parralelMenu != null) parralelMenu.setEnabled(false);
		if (lineOnPtsMenu != null) lineOnPtsMenu.setEnabled(false);
		if (circleOnPtsMenu != null) circleOnPtsMenu.setEnabled(false);
		if (fillCircMenu != null) fillCircMenu.setEnabled(false);
		if (arcMenu != null) arcMenu.setEnabled(false);
		if (openPolyMenu != null) openPolyMenu.setEnabled(false);
		if (polyMenu != null) polyMenu.setEnabled(false);
		if (fillPolyMenu != null) fillPolyMenu.setEnabled(false);
		if (bisectPolyMenu != null) bisectPolyMenu.setEnabled(false);
		
		if (appletTranslateMenu != null) appletTranslateMenu.setEnabled(false);
		if (appletRotateMenu != null) appletRotateMenu.setEnabled(false);
		if (appletDilateMenu != null) appletDilateMenu.setEnabled(false);
		if (appletReflectMenu != null) appletReflectMenu.setEnabled(false);
	}
	
	public void setMenus(int type)
	{
		//first, remove all menus from the main menubar
		mb.removeAll();
		
		// Only these four menus are emptied and refilled; their items are kept, so listeners and
		// enabled states survive a type change. The refill methods do not check for null, so the
		// view, measure and misc menus must already exist.
		if (viewMenu != null) viewMenu.removeAll();
		if (measureMenu != null) measureMenu.removeAll();
		if (miscMenu != null) miscMenu.removeAll();
		if (ctrlBtnMenu != null) ctrlBtnMenu.removeAll();
		
		
		//now re-add and re-populate all submenus depending on geompanel type
		addAllViewSubMenus(type);
		addAllMeasureSubMenus(type);
		addAllMiscSubMenus(type);
		
		//need to readd these since removed with removeAll
		if (fileMenu != null) mb.add(fileMenu);//add this to main menu bar
		if (editMenu != null) mb.add(editMenu);//add this to main menu bar	
		if (viewMenu != null) mb.add(viewMenu);	
		if (measureMenu != null) mb.add(measureMenu);
		// Menus return in loadMenuBar's order, each only if built; the graph menu only for type 0,
		// then the hyperbolic model menu for type 1 or the Euclidean one for type 0, and no model
		// menu for type 2.
		if ((type == 0) && (graphMenu != null)) mb.add(graphMenu);
		if (miscMenu != null) mb.add(miscMenu);
		if (turtleMenu != null) mb.add(turtleMenu);
		if ((type == 1) && (hyperModelMenu != null))
			mb.add(hyperModelMenu);
		else if ((type == 0) && (euclModelMenu != null))
			mb.add(euclModelMenu);
		
		// Fills the windows menu before it goes on the bar; in applet mode it stays empty.
		populateWindowsMenu();
		if (windowsMenu != null) mb.add(windowsMenu);//add this to main menu bar
		if (getMemoryTestMenuOn()) mb.add(objMemoryMenu);
		if (helpMenu != null) mb.add(helpMenu);
		
		// Rebuilds the custom popup from gp.getType(), not from the type argument, so gp should
		// already be the panel the menus are being set for.
		updateCustomTransformMenu();
	}
	
	/**
	 * Syncs only the axes and grid labels, and only for Euclidean panels. Without a graph both
	 * count as hidden, so the labels read ShowAxes and GridOn; a graph with axes shown and grid
	 * hidden gives HideAxes and GridOn.
	 */
	public void setMenuState(GeomPanel gp)
	{
		if (gp.type == 0)
		{
			PrimGraph graph = gp.graph;
			
			if (graph == null)
			{
				setAxesMenu(false);
				setGridMenu(false);
			}
			else
			{
				setAxesMenu(graph.getAxesVisible());
				setGridMenu(graph.gridIsVisible());
			}
		}
	}
	
	/**
	 * Enables or disables the control for a tool code. For construction codes 15 to 27 and
	 * transform codes 30 to 33 the toolbar button wins: with intersectBtn set, setToolEnabled(15,
	 * true) enables only the button and leaves intersectMenu as it was. A code with no case, or a
	 * null field, is silently ignored.
	 */
	public void setToolEnabled(int type, boolean enabled)
	{
		switch (type)
		{
			case 74:
				if (tangentMenu != null)
				{
					tangentMenu.setEnabled(enabled);
				}
				break;
				
			case 15:
				if (intersectBtn != null)
				{
					intersectBtn.setEnabled(enabled);
				}
				else if (intersectMenu != null)
				{
					intersectMenu.setEnabled(enabled);
				}
				break;
				
			case 16:
				if (midpointBtn != null)
				{
					midpointBtn.setEnabled(enabled);
				}
				else if (midpointMenu != null)
				{
					midpointMenu.setEnabled(enabled);
				}
				break;
				
			case 17:
				if (perpBtn != null)
				{
					perpBtn.setEnabled(enabled);
				}
				else if (perpMenu != null)
				{
					perpMenu.setEnabled(enabled);
				}
				break;
				
			case 18:
				if (parralelBtn != null)
				{
					parralelBtn.setEnabled(enabled);
				}
				else if (parralelMenu != null)
				{
					parralelMenu.setEnabled(enabled);
				}
				break;
				
			case 19:
				if (lineOnPtsBtn != null)
				{
					lineOnPtsBtn.setEnabled(enabled);
				}
				else if (lineOnPtsMenu != null)
				{
					lineOnPtsMenu.setEnabled(enabled);
				}
				break;
				
			case 20:
				if (circleOnPtsBtn != null)
				{
					circleOnPtsBtn.setEnabled(enabled);
				}
				else if (circleOnPtsMenu != null)
				{
					circleOnPtsMenu.setEnabled(enabled);
				}
				break;
				
			case 22:
				if (polyBtn != null)
				{
					polyBtn.setEnabled(enabled);
				}
				else if (polyMenu != null)
				{
					polyMenu.setEnabled(enabled);
				}
				break;
			
			case 23:
				if (openPolyBtn != null)
				{
					openPolyBtn.setEnabled(enabled);
				}
				else if (openPolyMenu != null)
				{
					openPolyMenu.setEnabled(enabled);
				}
				break;
				
			case 24:
				if (bisectPolyBtn != null)
				{
					bisectPolyBtn.setEnabled(enabled);
				}
				else if (bisectPolyMenu != null)
				{
					bisectPolyMenu.setEnabled(enabled);
				}
				break;
				
			case 25:
				if (fillCircBtn != null)
				{
					fillCircBtn.setEnabled(enabled);
				}
				else if (fillCircMenu != null)
				{
					fillCircMenu.setEnabled(enabled);
				}
				break;
				
			case 26:
				if (fillPolyBtn != null)
				{
					fillPolyBtn.setEnabled(enabled);
				}
				else if (fillPolyMenu != null)
				{
					fillPolyMenu.setEnabled(enabled);
				}
				break;
				
			case 27:
				if (arcBtn != null)
				{
					arcBtn.setEnabled(enabled);
				}
				else if (arcMenu != null)
				{
					arcMenu.setEnabled(enabled);
				}
				break;
				
			case 30:
				if (translateBtn != null)
				{
					translateBtn.setEnabled(enabled);
				}
				else if (appletTranslateMenu != null)
				{
					appletTranslateMenu.setEnabled(enabled);
				}
				break;
				
			case 31:
				if (rotateBtn != null)
				{
					rotateBtn.setEnabled(enabled);
				}
				else if (appletRotateMenu != null)
				{
					appletRotateMenu.setEnabled(enabled);
				}
				break;
				
			case 32:
				if (dilateBtn != null)
				{
					dilateBtn.setEnabled(enabled);
				}
				else if (appletDilateMenu != null)
				{
					appletDilateMenu.setEnabled(enabled);
				}
				break;
				
			case 33:
				if (reflectBtn != null)
				{
					reflectBtn.setEnabled(enabled);
				}
				else if (appletReflectMenu != null)
				{
					appletReflectMenu.setEnabled(enabled);
				}
				break;
				
			// Codes from 34 on have no toolbar counterpart and go straight to their menu item when
			// it exists.
			case 34:
				if (customToolDefineMenu != null)
					customToolDefineMenu.setEnabled(enabled);
				break;
				
			case 35:
				if (customToolViewMenu != null)
					customToolViewMenu.setEnabled(enabled);
				break;
				
			case 38:
				if (xcoordMenu != null)
					xcoordMenu.setEnabled(enabled);
				break;
				
			case 39:
				if (ycoordMenu != null)
					ycoordMenu.setEnabled(enabled);
				break;
				
			case 41:
				if (distanceMenu != null)
					distanceMenu.setEnabled(enabled);
				break;
				
			case 42:
				if (angleMenu != null)
					angleMenu.setEnabled(enabled);
				break;
				
			case 43:
				if (slopeMenu != null)
					slopeMenu.setEnabled(enabled);
				break;
				
			case 44:
				if (lengthMenu != null)
					lengthMenu.setEnabled(enabled);
				break;
				
			case 45:
				if (ratioMenu != null)
					ratioMenu.setEnabled(enabled);
				break;
				
			case 46:
				if (radiusMenu != null)
					radiusMenu.setEnabled(enabled);
				break;
				
			case 47:
				if (circumferenceMenu != null)
					circumferenceMenu.setEnabled(enabled);
				break;
				
			case 48:
				if (arcAngleMenu != null)
					arcAngleMenu.setEnabled(enabled);
				break;
				
			case 49:
				if (arcLengthMenu != null)
					arcLengthMenu.setEnabled(enabled);
				break;
				
			case 50:
				if (perimeterMenu != null)
					perimeterMenu.setEnabled(enabled);
				break;
				
			case 51:
				if (areaMenu != null)
					areaMenu.setEnabled(enabled);
				break;
				
			case 52:
				if (defectMenu != null)
					defectMenu.setEnabled(enabled);
				break;
				
			case 53:
				if (excessMenu != null)
					excessMenu.setEnabled(enabled);
				break;
				
			case 54:
				if (createTableMenu != null)
					createTableMenu.setEnabled(enabled);
				break;
				
			case 55:
				if (addToTable != null)
					addToTable.setEnabled(enabled);
				break;
				
			case 56:
				if (editTableMenu != null)
					editTableMenu.setEnabled(enabled);
				break;
				
			case 57:
				if (inputMeasureMenu != null)
					inputMeasureMenu.setEnabled(enabled);
				break;
				
			case 58:
				if (sliderMeasureMenu != null)
					sliderMeasureMenu.setEnabled(enabled);
				break;
				
			case 59:
				if (cloneMeasureMenu != null)
					cloneMeasureMenu.setEnabled(enabled);
				break;
				
			case 61:
				if (traceMenu != null)
					traceMenu.setEnabled(enabled);
				break;
				
			case 62:
				if (traceOffMenu != null)
					traceOffMenu.setEnabled(enabled);
				break;
				
			case 63:
				if (animateObjectMenu != null)
					animateObjectMenu.setEnabled(enabled);
				break;
				
			case 64:
				if (animateStopMenu != null)
					animateStopMenu.setEnabled(enabled);
				break;
				
			case 65:
				if (animateIncreaseMenu != null)
					animateIncreaseMenu.setEnabled(enabled);
				break;
				
			case 66:
				if (animateDecreaseMenu != null)
					animateDecreaseMenu.setEnabled(enabled);
				break;
				
			case 71:
				if (stdTriangleBaseMenu != null)
					stdTriangleBaseMenu.setEnabled(enabled);
				break;
				
			case 72:
				if (constructLocusMenu != null)
					constructLocusMenu.setEnabled(enabled);
				break;
				
			case 73:
				if (locusEditMenu != null)
					locusEditMenu.setEnabled(enabled);
				break;
				
			case 75:
				if (attachMenu != null)
					attachMenu.setEnabled(enabled);
				break;
				
			case 76:
				if (congruenceMenu != null)
					congruenceMenu.setEnabled(enabled);
				break;
				
			case 77:
				if (arrowMenu != null)
					arrowMenu.setEnabled(enabled);
				break;
				
			case 78:
				if (ellipseMenu != null)
					ellipseMenu.setEnabled(enabled);
				break;
				
			case 80:
				if (addAsXYmenu != null)
					addAsXYmenu.setEnabled(enabled);
				break;
				
			case 81:
				if (addPtOnFunctionMenu != null)
					addPtOnFunctionMenu.setEnabled(enabled);
				break;
				
			case 82:
				if (iterateFunctionMenu != null)
					iterateFunctionMenu.setEnabled(enabled);
				break;
				
			case 84:
				if (graphInputMenu != null)
					graphInputMenu.setEnabled(enabled);
				break;
				
			case 89:
				if (derivFunctionMenu != null)
					derivFunctionMenu.setEnabled(enabled);
				break;
				
			case 90:
				if (graphResolutionMenu != null)
					graphResolutionMenu.setEnabled(enabled);
				break;
				
			case 94:
				if (createTurtleDefaultMenu != null)
					createTurtleDefaultMenu.setEnabled(enabled);
				break;
				
			case 95:
				if (createTurtleFromPrimsMenu != null)
					createTurtleFromPrimsMenu.setEnabled(enabled);
				break;
				
			case 96:
				if (setHeadingMenu != null)
					setHeadingMenu.setEnabled(enabled);
				break;
				
			case 97:
				if (setAngleMenu != null)
					setAngleMenu.setEnabled(enabled);
				break;
				
			case 98:
				if (turtleControllerMenu != null)
					turtleControllerMenu.setEnabled(enabled);
				break;
				
			case 160:
				if (showHideCtrlBtnMenu != null)
					showHideCtrlBtnMenu.setEnabled(enabled);
				break;
                
			case 161:
				if (moveCtrlBtnMenu != null)
					moveCtrlBtnMenu.setEnabled(enabled);
				break;
				
			case 162:
                if (animateCtrlBtnMenu != null)
					animateCtrlBtnMenu.setEnabled(enabled);
				break;
                
			case 163:
                if (iterateCtrlBtnMenu != null)
					iterateCtrlBtnMenu.setEnabled(enabled);
				break;
                
			case 165:
                if (sequenceCtrlBtnMenu != null)
					sequenceCtrlBtnMenu.setEnabled(enabled);
				break;
                    
			// Mark codes 167 to 171 enable the center, mirror, vector, angle and ratio items, in
			// that order.
			case 167:
				if (markCenterMenu != null)
					markCenterMenu.setEnabled(enabled);
				break;
							
			case 168:
				if (markMirrorMenu != null)
					markMirrorMenu.setEnabled(enabled);
				break;
							
			case 169:
				if (markVectorMenu != null)
					markVectorMenu.setEnabled(enabled);
				break;
							
			case 170:
				if (markAngleMenu != null)
					markAngleMenu.setEnabled(enabled);
				break;
							
			case 171:
				if (markRatioMenu != null)
					markRatioMenu.setEnabled(enabled);
				break;
				
			case 174:
				if (imageMenu != null)
					imageMenu.setEnabled(enabled);
				break;
				
			// Codes 175 to 181 gate the selection-dependent Edit items: properties, line style,
			// fill style, cut and point size; 174 gates the image item.
			case 175:
				if (propertiesMenu != null)
				{
					propertiesMenu.setEnabled(enabled);
				}
				break;
				
			case 176:
				if (lineStyleMenu != null)
				{
					lineStyleMenu.setEnabled(enabled);
				}
				break;
				
			case 177:
				if (fillStyleMenu != null)
				{
					fillStyleMenu.setEnabled(enabled);
				}
				break;
				
			case 178:
				if (cutMenu != null)
				{
					cutMenu.setEnabled(enabled);
				}
				break;
				
			case 181:
				if (pointSizeMenu != null)
				{
					pointSizeMenu.setEnabled(enabled);
				}
				break;
		}
	}
	
	/**
	 * Leaves custom tool mode first, then sets the tool mode equal to the create code for 0 to 6
	 * and 10; any other code only clears custom tool mode.
	 */
	public void handleCreateAction(int type)
	{
		gp.setCustomToolMode(false);

		switch (type)
		{
			case 0:
				gp.setToolMode(0);
				break;
			
			case 1:
				gp.setToolMode(1);
				break;
				
			case 2:
				gp.setToolMode(2);
				break;
				
			case 3:
				gp.setToolMode(3);
				break;
				
			case 4:
				gp.setToolMode(4);
				break;
				
			case 5:
				gp.setToolMode(5);
				break;
				
			case 6:
				gp.setToolMode(6);
				break;
				
			case 10:
				gp.setToolMode(10);
				break;
		}
	}
	
	public void updateTransforms()
	{
		updateCustomTransformMenu();
	}
	
	/**
	 * Rebuilds the custom popup from scratch: the kept base items, the affine or Moebius item
	 * chosen by the panel type, then one item per editable transform. With two editable transforms
	 * named T1 and T2, the popup ends with a separator followed by T1 and T2.
	 */
	public void updateCustomTransformMenu()
	{
		customMenu = new JPopupMenu();
		
		// The new, empty popup is installed before this check, so if makeCustomMenu never ran,
		// customMenu is left empty rather than holding old items.
		if (customTopMenu == null) return;
		
		// Adding the kept items to the new popup takes them out of the previous one, since a Swing
		// component has one parent.
		customMenu.add(customTopMenu);
		customMenu.addSeparator();
		customMenu.add(dilateMenu);
		customMenu.add(rotateMenu);
		customMenu.add(translateMenu);
		customMenu.addSeparator();
		if (gp.getType() == 0) customMenu.add(affineMenu);
		else if (gp.getType() == 1) customMenu.add(moebiusMenu);
		customMenu.add(compoundMenu);
		customMenu.add(editTransformMenu);
		customMenu.addSeparator();
		customMenu.add(iteratedMenu);
		customMenu.addSeparator();
		
		Vector tfms = gp.transformMaster.getEditablePrimTransforms();
		int size = tfms.size();
		for (int i = 0; i < size; i++)//add each menu item
		{
			PrimTransform pt = (PrimTransform) tfms.elementAt(i);
			String nameStr = pt.getTransformNameString();
			// Each transform item is labelled with its transform name and reports to this object;
			// actionPerformed matches clicks by that same text, so the name doubles as the lookup
			// key.
			JMenuItem mi = new JMenuItem(nameStr);
			mi.addActionListener(this);
			customMenu.add(mi);
		}
	}
	
	public void actionPerformed(ActionEvent event)
	{
		// A manager with no panel ignores these clicks.
		if (gp == null) return;
		
		//find the editable transform whose name matches the pressed item and apply it
		
		String command = event.getActionCommand();
		
		// Transforms are looked up again at click time, so the list may differ from the one the
		// popup was built from; a name no longer present does nothing.
		Vector tfms = gp.transformMaster.getEditablePrimTransforms();
		int size = tfms.size();
		for (int i = 0; i < size; i++)
		{
			PrimTransform pt = (PrimTransform) tfms.elementAt(i);
			String nameStr = pt.getTransformNameString();
			// A JMenuItem's action command defaults to its text, here the transform name. Every
			// match is applied, so two transforms sharing a name both run and the document is
			// marked altered once per match.
			if (nameStr.equals(command))
			{
				//simulate transform
				ConstructManager.doEditableTransform(gp, pt);
				setAltered(true);
			}
		}
	}
	
	/**
	 * Forwards to the panel, so it too needs gp set.
	 */
	public void setAltered(boolean val)
	{
		gp.setAltered(val);
	}
	
	public JMenu getWindowsMenu() { return windowsMenu; }
	
	public boolean showEllipOverlay() { return ellipOverlayMenuOn; }
	
	public void setShowHideMenu(boolean enabled)
	{
		if (showhideMenu != null) showhideMenu.setEnabled(enabled);
	}
	
	public JMenu getEditMenu() { return editMenu; }
	
	/**
	 * Syncs the axes label from real visibility without running a construction: setAxesMenu(true)
	 * stores false and shows HideAxes, so the next handleAxesAction takes the branch that runs 88.
	 */
	public void setAxesMenu(boolean val)
	{
		if (val == true)
		{
			showAxesMenuOn = false;
			if (showAxesMenu != null)
			{
				showAxesMenu.setText(MenuManager.getMenuTitle("HideAxes"));
			}
		}
		else
		{
			showAxesMenuOn = true;
			if (showAxesMenu != null)
			{
				showAxesMenu.setText(MenuManager.getMenuTitle("ShowAxes"));
			}
		}
	}
	
	/**
	 * Same for the grid: setGridMenu(true) stores false and shows GridOff, so the next
	 * handleGridAction runs 86.
	 */
	public void setGridMenu(boolean val)
	{
		if (val == true)
		{
			gridMenuOn = false;
			if (gridMenu != null)
			{
				gridMenu.setText(MenuManager.getMenuTitle("GridOff"));
			}
		}
		else
		{
			gridMenuOn = true;
			if (gridMenu != null)
			{
				gridMenu.setText(MenuManager.getMenuTitle("GridOn"));
			}
		}
	}
	
	/************************************ UNDO REDO CODE *********************************************/
	public void updateUndoMenuText(String typeStr)
	{
		// The label is the cached undo title, a space and typeStr, so a title of Undo with typeStr
		// Move gives Undo Move; before the Edit menu exists nothing changes.
		if (undoMenu != null)
		{
			undoMenu.setText(undoTitle + " " + typeStr);
		}
	}
	
	public void updateRedoMenuText(String typeStr)
	{
		if (redoMenu != null)
		{
			redoMenu.setText(redoTitle + " " + typeStr);
		}
	}
	
	public void freeComponents()
	{
	}
	
	/*************************** Window action methods **********************/
	
	public Frame getFrame()
	{
		// Every window action below casts this frame to GeomFrame, so they require the
		// coordinator's frame to be one; any other frame type fails the cast.
		return AppletApplicationCoordinator.getApplicationFrame();
	}
	
	public void addNewEuclPanel()
	{
		GeomFrame gf = (GeomFrame) getFrame();
		gf.addNewEuclPanel();
		// After the frame adds the panel, drawing is switched on for the canvas of the panel held
		// in GeomFrame's static evalGP field; the hyperbolic and elliptic variants do the same.
		GeomFrame.evalGP.canvas.setOkayToDraw(true);
	}
	
	public void addNewHyperPanel()
	{
		GeomFrame gf = (GeomFrame) getFrame();
		gf.addNewHyperPanel();
		GeomFrame.evalGP.canvas.setOkayToDraw(true);
	}
	
	public void addNewEllipPanel()
	{
		GeomFrame gf = (GeomFrame) getFrame();
		gf.addNewEllipPanel();
		GeomFrame.evalGP.canvas.setOkayToDraw(true);
	}
	
	public void addRecorder()
	{
		GeomFrame gf = (GeomFrame) getFrame();
		Recorder.addRecorder(gf);
	}
	
	public ActionListener getOpenListener()
	{
		GeomFrame gf = (GeomFrame) getFrame();
		return gf.initOpenListener();
	}
	
	public void doSave()
	{
		GeomFrame gf = (GeomFrame) getFrame();
		// A panel never saved goes through Save As; otherwise it is written to a File built from
		// the frame's title, so that title must be the document path.
		if (gp.hasBeenSaved == false)
		{
			gf.performSaveAs();
		}
		else
		{
			gf.performSave(new File(gf.getTitle()));
		}
	}
	
	public void doSaveAs()
	{
		GeomFrame gf = (GeomFrame) getFrame();
		gf.performSaveAs();
	}
	
	public void doSaveAsHtml()
	{
		GeomFrame gf = (GeomFrame) getFrame();
		gf.performSaveAsHTML();
	}
	
	public void doSaveAsImage()
	{
		GeomFrame gf = (GeomFrame) getFrame();
		gf.performSaveAsImage(true);
	}

	/**
	 * Printing is done by the panel itself, given the frame.
	 */
	public void doPrint()
	{
		GeomFrame gf = (GeomFrame) getFrame();
		gp.printSelf(gf);
	}
	
	public void doClose()
	{
		GeomFrame gf = (GeomFrame) getFrame();
		gf.performClose();
	}
	
	/**
	 * Quit and preferences both go through the frame's window manager rather than the frame
	 * itself.
	 */
	public void doQuit()
	{
		GeomFrame gf = (GeomFrame) getFrame();
		gf.wmgr.quit();
	}
	
	public void runPrefDialog()
	{
		GeomFrame gf = (GeomFrame) getFrame();
		gf.wmgr.prefAgent.run();
	}
	
	public void doImageChooser()
	{
		GeomFrame gf = (GeomFrame) getFrame();
		gf.doImageChooser();
	}
	
	public void runMemoryTest(int type)
	{
		GeomFrame gf = (GeomFrame) getFrame();
		gf.runMemoryTest(type);
	}
	
	public void displayHelpScreen()
	{
		GeomFrame gf = (GeomFrame) getFrame();
		gf.displayHelpScreen();
	}
	
	public boolean getMemoryTestMenuOn()
	{
		return AppletApplicationCoordinator.MEMORY_TEST_MENU_ON;
	}
	
	/**
	 * The cast runs before the applet check, so a frame of another type fails even in applet mode;
	 * in applet mode the windows menu is left as built.
	 */
	public void populateWindowsMenu()
	{
		GeomFrame gf = (GeomFrame) getFrame();
		
		if (isApplet) return;
		gf.wmgr.populateWindowsMenu(windowsMenu);
	}
	
	/*************************** Toolbar Class Specific methods (from ToolFrame obj) *********************/
	public void addToolFramePaletteColor(Color c)
	{
		// Adds the colour to the colour bar of the frame's tool frame.
		GeomFrame gf = (GeomFrame) getFrame();
		gf.toolFrame.cb.addColor(c);
	}

	/**
	 * Copies the button references from a ToolFrame, which jp must be; from then on setToolEnabled
	 * acts on these buttons instead of the construction and transform menu items. The same button
	 * objects are shared, so enabling one here changes the toolbar.
	 */
	public void setToolButtons(JPanel jp)
	{
		ToolFrame tf = (ToolFrame) jp;
		
		selectBtn = tf.selectBtn;
		pointBtn = tf.pointBtn;
		circleBtn = tf.circleBtn;
		segmentBtn = tf.segmentBtn;
		rayBtn = tf.rayBtn;
		lineBtn = tf.lineBtn;
		textBtn = tf.textBtn;
		infoBtn = tf.infoBtn;
		intersectBtn = tf.intersectBtn;
		midpointBtn = tf.midpointBtn;
		perpBtn = tf.perpBtn;
		parralelBtn = tf.parralelBtn;
		lineOnPtsBtn = tf.lineOnPtsBtn;
		circleOnPtsBtn = tf.circleOnPtsBtn;
		fillCircBtn = tf.fillCircBtn;
		arcBtn = tf.arcBtn;
		openPolyBtn = tf.openPolyBtn;
		polyBtn = tf.polyBtn;
		fillPolyBtn = tf.fillPolyBtn;
		bisectPolyBtn = tf.bisectPolyBtn;
		translateBtn = tf.translateBtn;
		rotateBtn = tf.rotateBtn;
		dilateBtn = tf.dilateBtn;
		reflectBtn = tf.reflectBtn;
		curButton = tf.curButton;
		extraTransformBtn = tf.extraTransformBtn;
		extraConstructBtn = tf.extraConstructBtn;
	}	
}
