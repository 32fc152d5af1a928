/*
 * Builds the drawing tool palette: a panel of create, construct, custom-tool and transform toggle
 * buttons, an expression panel and a colour bar. Button sets come from label key arrays passed to
 * GeomGuiUtils.createButtonGroup, which registers each button in geomButtons; createAllActions
 * then reads them back into named fields and attaches listeners that set a tool mode on the
 * geometry panel or call ConstructManager. Popup menus and their labels are taken from gf.toolMgr,
 * and this panel's mouse handlers open them and show help text. The constructor must run
 * createAllActions before resetButtons, because resetButtons uses the fields it fills.
 */
package com.zalrador.appDisplay;

import com.zalrador.display.AppletApplicationCoordinator;
import com.zalrador.display.ColorBar;
import com.zalrador.display.ConstructManager;
import com.zalrador.display.CustomTool;
import com.zalrador.display.DialogManager;
import com.zalrador.display.GeomGuiUtils;
import com.zalrador.display.GeomPanel;
import com.zalrador.display.GeomToolManager;
import com.zalrador.display.MenuManager;
import com.zalrador.jclass.JCRowColLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JToggleButton;
import javax.swing.border.TitledBorder;

/**
 * Acts as the mouse listener for every tool button and popup label, and as its own key listener,
 * so all pointer events are routed through the handlers further down.
 */
public class ToolFrame extends JPanel implements KeyListener, MouseListener {

	/**
	 * Positions inside a button's menu string array; getBtnItem uses the label position because
	 * that label is the key under which geomButtons stores the button.
	 */
	public static int BTN_LABEL_INDEX = 0, BTN_TOOL_TIP_INDEX = 1, BTN_IMAGE_INDEX = 2;

	/**
	 * Built by gf.toolMgr in the constructor and shown at their labels by mousePressed and
	 * mouseClicked; customMenu is re-read from the tool manager before each showing.
	 */
	public javax.swing.JPopupMenu customMenu, copyMenu, locusMenu, customToolMenu,
			markMenu;

	/**
	 * Holds two tabs, construction buttons first and custom tools second, so only one of the two
	 * sets is visible at a time.
	 */
	private final JTabbedPane jtp = new JTabbedPane();
	public javax.swing.JToggleButton selectBtn,
			 
			pointBtn, circleBtn, segmentBtn, rayBtn, lineBtn, textBtn, infoBtn;

	public javax.swing.JToggleButton intersectBtn, midpointBtn, perpBtn, parralelBtn, lineOnPtsBtn,
			circleOnPtsBtn, fillCircBtn, arcBtn, openPolyBtn, polyBtn, fillPolyBtn,
			bisectPolyBtn;

	/**
	 * curButton records the create button last chosen and is updated only by the create listeners;
	 * it starts as selectBtn.
	 */
	public javax.swing.JToggleButton translateBtn, rotateBtn, dilateBtn, reflectBtn, 
				curButton,
			extraTransformBtn, extraConstructBtn;

	/**
	 * Selecting an entry forwards the event and the selected tool name to gp.toolManager;
	 * removeCustomToolBtn takes a tool's full name back out.
	 */
	public JComboBox extraCustomBtns = new JComboBox();

	public javax.swing.JLabel markLabel, locusLabel, customToolLabel, copyLabel,
			customLabel;

	public javax.swing.JPanel customBar, customToolPanel;
	
	/**
	 * Each group keeps its buttons mutually exclusive; the construct and transform groups also get
	 * a hidden button, and selecting it leaves no visible button of that group selected.
	 */
	public javax.swing.ButtonGroup createGroup = new javax.swing.ButtonGroup(), 
		constructGroup = new javax.swing.ButtonGroup(),  
		transformGroup = new javax.swing.ButtonGroup(),
		customGroup = new javax.swing.ButtonGroup();

	public GeomPanel gp;
	public GeomFrame gf;
	public MessageArea messArea;
	public ColorBar cb; 
	
	/**
	 * Maps each button's label string to its toggle button; filled by createButtonGroup, read by
	 * getBtnItem, and walked by createAllActions and freeComponents.
	 */
	public Hashtable geomButtons = new Hashtable();

	public ToolFrame(GeomFrame _gf, MessageArea _messArea, int canvasType) {

		super();
		setFont(DialogManager.getFont("MessageAreaFont"));

		setLayout(new FlowLayout(FlowLayout.LEFT));
		gf = _gf;
		messArea = _messArea;
		addMouseListener(this);

 		JPanel buttonsPanel = new JPanel();
		buttonsPanel.setLayout(new JCRowColLayout(5, 1));
 
		/**
		 * basic buttons
		 */
		JPanel basicPanel = new javax.swing.JPanel();
		basicPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(
				javax.swing.BorderFactory.createEtchedBorder(),
				DialogManager.getMiscString("CreatePanel"),
				TitledBorder.LEFT, TitledBorder.DEFAULT_POSITION));
		basicPanel.setLayout(new JCRowColLayout(2, 1));

		JPanel basicBar = new JPanel();
		basicBar.setLayout(new JCRowColLayout(2, 4, 1, 1));

				
		String[] createBtnData = {
				"CreateBtnSelect", "CreateBtnPoint", "CreateBtnCircle",
				"CreateBtnSegment", "CreateBtnRay", "CreateBtnLine",
				"CreateBtnText", "CreateBtnInfo" };

		// getBtnItem later expects the label of each key in createBtnData to be present in
		// geomButtons, so the key arrays here and the getBtnItem calls must name the same keys.
		GeomGuiUtils.createButtonGroup(basicBar, createBtnData, createGroup, geomButtons);

		basicPanel.add(basicBar, BorderLayout.CENTER);
 
		buttonsPanel.add(basicPanel);

		/**
		 * construction buttons
		 */
		JPanel constructPanel = new javax.swing.JPanel();
		constructPanel.setBorder(javax.swing.BorderFactory
				.createEtchedBorder());

		constructPanel.setLayout(new JCRowColLayout(2, 1));
		JPanel constructLblRow = new JPanel();
		constructLblRow.setLayout(new JCRowColLayout(1, 1));
		JPanel locusPanel = new javax.swing.JPanel();
		locusPanel.setBorder(javax.swing.BorderFactory.createEtchedBorder(
				getBackground().brighter(), getBackground().darker()));
		// The menu is built first and its label is then taken from the same tool manager; the same
		// pattern repeats for the custom tool, mark, custom and copy menus below.
		locusMenu = gf.toolMgr.makeLocusMenu(canvasType);
		locusLabel = gf.toolMgr.locusLabel;
		// With this as listener, pressing or clicking the label opens locusMenu, and hovering
		// shows help entry 85.
		locusLabel.addMouseListener(this);
		locusPanel.add(locusLabel);
		constructLblRow.add(locusPanel);
		constructPanel.add(constructLblRow);

		JPanel constructBar = new JPanel();
		constructBar.setLayout(new JCRowColLayout(3, 4, 1, 1));

		String[] constructBtnData = {
		"ConstructBtnIntersect", "ConstructBtnMidpoint",
		"ConstructBtnPerp", "ConstructBtnPar", "ConstructBtnLine",
		"ConstructBtnCircle", "ConstructBtnFillCircle",
		"ConstructBtnArc", "ConstructBtnOpenPoly",
		"ConstructBtnPoly", "ConstructBtnFillPoly",
		"ConstructBtnBisect" };

		GeomGuiUtils.createButtonGroup(constructBar, constructBtnData, constructGroup, geomButtons);
				
		// hidden button used to clear the selection of the construct group
		extraConstructBtn = new javax.swing.JToggleButton("");
		constructGroup.add(extraConstructBtn);
		

		constructPanel.add(constructBar);

		/**
		 * custom tools
		 */
		customToolPanel = new javax.swing.JPanel();
		customToolPanel.setBorder(javax.swing.BorderFactory
				.createEtchedBorder());
		customToolPanel.setLayout(new JCRowColLayout(3, 1));
		JPanel customToolLblRow = new JPanel();
		customToolLblRow.setLayout(new JCRowColLayout(1, 1));
		JPanel customPopupPanel = new javax.swing.JPanel();

		customPopupPanel.setBorder(javax.swing.BorderFactory.createEtchedBorder(
				getBackground().brighter(), getBackground().darker()));
		customToolMenu = gf.toolMgr.makeCustomToolMenu(canvasType);
		customToolLabel = gf.toolMgr.customToolLabel;
		customToolLabel.addMouseListener(this);
		customPopupPanel.add(customToolLabel);

		customToolLblRow.add(customPopupPanel);
		customBar = new JPanel();

		customBar.setLayout(new FlowLayout());

		// The custom tool area is sized in icon units, five icons plus 16 pixels wide and three
		// icons tall; with an icon size of 24 that is 136 by 72 pixels, and the scroll pane
		// scrolls once more buttons are added.
		int iconSize = AppletApplicationCoordinator.getToolIconSize();
		
		// Scroll if neccesary.
		JScrollPane customScrollPane = new JScrollPane();
		
		customScrollPane.setViewportView(customBar);
		customScrollPane.setPreferredSize(new Dimension(5 * iconSize + 16
				, 3 * iconSize));

		extraCustomBtns.addActionListener(
			new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// gp is read when the event fires, not when the listener is created, so it is the
				// panel current at selection time.
				String toolName = (String)(String)extraCustomBtns.getSelectedItem();
				gp.toolManager.handleToolActionEvent(evt, toolName);
			}
		});
		
		customToolPanel.add(customToolLblRow);

		customToolPanel.add(customScrollPane);
		customToolPanel.add(extraCustomBtns);
		
		// Tab titles come from two different string sources: the construct tab from the misc
		// strings and the custom tool tab from the menu titles.
		jtp.addTab(DialogManager.getMiscString("ConstructTab"), constructPanel);
		jtp.addTab(MenuManager.getMenuTitle("ToolFrameCustomToolLabel"), customToolPanel);
		buttonsPanel.add(jtp);

		/*
		 * transformation buttons
		 */

		JPanel transformPanel = new javax.swing.JPanel();
		transformPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(
				javax.swing.BorderFactory.createEtchedBorder(),
				DialogManager.getMiscString("TransformPanel"),
				TitledBorder.LEFT, TitledBorder.DEFAULT_POSITION));
		transformPanel.setLayout(new JCRowColLayout(2, 1));
		JPanel transformLblRow = new JPanel();
		transformLblRow.setLayout(new JCRowColLayout(1, 3));
		JPanel markPanel = new javax.swing.JPanel();

		markPanel.setBorder(javax.swing.BorderFactory.createEtchedBorder(
				getBackground().brighter(), getBackground().darker()));
		markMenu = gf.toolMgr.makeMarkMenu(canvasType);
		markLabel = gf.toolMgr.markLabel;
		markLabel.addMouseListener(this);
		markPanel.add(markLabel);

		JPanel customPanel = new javax.swing.JPanel();
		customPanel.setBorder(javax.swing.BorderFactory.createEtchedBorder(
				getBackground().brighter(), getBackground().darker()));
		customMenu = gf.toolMgr.makeCustomMenu(canvasType);
		customLabel = gf.toolMgr.customLabel;
		customLabel.addMouseListener(this);
		customPanel.add(customLabel);

		JPanel copyPanel = new JPanel();
		copyPanel.setBorder(javax.swing.BorderFactory.createEtchedBorder(
				getBackground().brighter(), getBackground().darker()));
		copyMenu = gf.toolMgr.makeCopyMenu(canvasType);
		copyLabel = gf.toolMgr.copyLabel;
		copyLabel.addMouseListener(this);
		copyPanel.add(copyLabel);

		transformLblRow.add(markPanel);
		transformLblRow.add(customPanel);
		transformLblRow.add(copyPanel);
		transformPanel.add(transformLblRow);

		JPanel transformBtnApplyPanel = new JPanel();

		transformBtnApplyPanel.setLayout(new JCRowColLayout(1, 1));

		JPanel transformBar = new JPanel();
		transformBar.setLayout(new JCRowColLayout(2, 2, 1, 1));
		
		String[] transformBtnData = {
				"TransformBtnTranslate", "TransformBtnRotate", "TransformBtnDilate",
				"TransformBtnReflect"};

		GeomGuiUtils.createButtonGroup(transformBar, transformBtnData, transformGroup, geomButtons);
		
		// hidden button used to clear the selection of the transform group
		extraTransformBtn = new javax.swing.JToggleButton("");
		transformGroup.add(extraTransformBtn);

		transformBtnApplyPanel.add(transformBar);

		transformPanel.add(transformBtnApplyPanel);

		buttonsPanel.add(transformPanel);

		// The expression panel receives this frame so it can reach the frame's fields.
		buttonsPanel.add(new ExpressionPanel(this));

		// All three key handlers are empty; isFocusTraversable returns true so the panel can still
		// take focus.
		addKeyListener(this);

		JPanel whole = new javax.swing.JPanel();
		whole.setLayout(new JCRowColLayout(2, 1));
		whole.add(buttonsPanel);

		int cbSquareSize, cbRows, cbCols;
		// If any of the three values fails to parse, all three fall back to 20, 3 and 10, even
		// those already read successfully.
		try {
			cbSquareSize = DialogManager.getMiscInt("ToolFrameCbSize");
			cbRows = DialogManager.getMiscInt("ToolFrameCbRows");
			cbCols = DialogManager.getMiscInt("ToolFrameCbCols");

		} catch (java.lang.NumberFormatException nfe) {
			cbSquareSize = 20;
			cbRows = 3;
			cbCols = 10;
		}

		cb = new ColorBar(cbSquareSize, cbRows, cbCols);	
		
		whole.add(cb);

		add(whole);

		// Order matters: createAllActions needs the buttons already in geomButtons, the tool
		// manager then receives this frame, and resetButtons runs last because it uses the fields
		// createAllActions assigns.
		createAllActions();
		gf.toolMgr.setToolButtons(this);

		resetButtons();
	}

	/**
	 * Looks up the menu string array for the key, takes the label entry, and returns the button
	 * stored under that label in geomButtons.
	 */
	protected JToggleButton getBtnItem(String btnName) {
		int index = BTN_LABEL_INDEX;
		String[] btnVals = MenuManager.getMenuStringArray(btnName);

		return (JToggleButton) geomButtons.get(btnVals[index]);
	}

	/**
	 * Reuses the tool's own panel button when it has one; otherwise creates one labelled with a
	 * shortened name. The substring ends at len, so with a cap of 10, a twelve-character name
	 * shows 10 characters. An empty name gives an empty label.
	 */
	public javax.swing.JToggleButton addCustomToolBtn(CustomTool tool) {
		// add button
		javax.swing.JToggleButton b = tool.getPanelButton();
		int len = tool.getNameStr().length();
		
		/* shorten the name shown in the panel */
		if (len >= CustomTool.NUM_BTN_CHARS)
			len = CustomTool.NUM_BTN_CHARS;
		
		// modName is computed before the null check and is used only when a new button has to be
		// created.
		String modName = tool.getNameStr().substring(0, len); 

		if (b == null)
			b = GeomGuiUtils.createButton(
					customBar,
					modName,
					tool.getHelpStr(),
					tool.getIconFileStr() );
			
		// A reused or new button alike is added to customBar and customGroup, so it becomes
		// exclusive with the other custom tool buttons.
		customBar.add(b);
		customGroup.add(b);
		
		repaint();

		return b;
	}

	/**
	 * Does nothing for a tool without a panel button; otherwise it drops the tool's full name from
	 * the combo box and releases the button from customGroup.
	 */
	public void removeCustomToolBtn(CustomTool tool) {
		javax.swing.JToggleButton btn = tool.getPanelButton();

		if (btn == null)
			return;

		int len = tool.getNameStr().length();
		if (len >= CustomTool.NUM_BTN_CHARS)
			len = CustomTool.NUM_BTN_CHARS;
 
 		tool.getNameStr().substring(0, len); 
		
		// removeItem matches on the full, unshortened name.
		extraCustomBtns.removeItem(tool.getNameStr());
			
		customGroup.remove(btn);

		repaint();
	}
	
	/**
	 * Registers this as mouse listener on every registered button so mouseEntered can show help,
	 * then binds the named fields. Create buttons set a tool mode and record curButton, construct
	 * buttons pass a construction code to ConstructManager, and transform buttons switch to mode
	 * 11 before passing a transform code. The codes equal the help indexes used in mouseEntered,
	 * for example 15 for intersect.
	 */
	private void createAllActions() {
		Enumeration e = geomButtons.elements();
		while (e.hasMoreElements()) {
			javax.swing.JToggleButton b = (javax.swing.JToggleButton) e
					.nextElement();
			b.addMouseListener(this);
		}

		int index = BTN_LABEL_INDEX;
		selectBtn = getBtnItem("CreateBtnSelect");
		pointBtn = getBtnItem("CreateBtnPoint");
		circleBtn = getBtnItem("CreateBtnCircle");
		segmentBtn = getBtnItem("CreateBtnSegment");
		rayBtn = getBtnItem("CreateBtnRay");
		lineBtn = getBtnItem("CreateBtnLine");
		textBtn = getBtnItem("CreateBtnText");
		infoBtn = getBtnItem("CreateBtnInfo");
		curButton = selectBtn;
		selectBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setToolMode(0);
				curButton = selectBtn;
			}
		});

		pointBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setToolMode(1);
				curButton = pointBtn;
			}
		});

		circleBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setToolMode(2);
				curButton = circleBtn;
			}
		});

		segmentBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setToolMode(3);
				curButton = segmentBtn;
			}
		});

		// Ray uses mode 5 and line uses mode 4, the reverse of their order in createBtnData;
		// mouseEntered uses the same 5 and 4 for help.
		rayBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setToolMode(5);

				curButton = rayBtn;
			}
		});
		lineBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setToolMode(4);
				curButton = lineBtn;
			}
		});

		textBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setToolMode(6);
				curButton = textBtn;
			}
		});

		infoBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The info tool also refreshes the memory usage figure on each selection, as
				// mouseEntered does on hover.
				setToolMode(10);
				curButton = infoBtn;
				gf.wmgr.updateMemoryUsage();
			}
		});

		intersectBtn = getBtnItem("ConstructBtnIntersect");
		midpointBtn = getBtnItem("ConstructBtnMidpoint");
		perpBtn = getBtnItem("ConstructBtnPerp");
		parralelBtn = getBtnItem("ConstructBtnPar");
		lineOnPtsBtn = getBtnItem("ConstructBtnLine");
		circleOnPtsBtn = getBtnItem("ConstructBtnCircle");
		fillCircBtn = getBtnItem("ConstructBtnFillCircle");
		arcBtn = getBtnItem("ConstructBtnArc");

		openPolyBtn = getBtnItem("ConstructBtnOpenPoly");
		polyBtn = getBtnItem("ConstructBtnPoly");
		fillPolyBtn = getBtnItem("ConstructBtnFillPoly");
		bisectPolyBtn = getBtnItem("ConstructBtnBisect");

		intersectBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ConstructManager.doConstruction(gp, 15);
			}
		});

		midpointBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ConstructManager.doConstruction(gp, 16);

			}
		});

		perpBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ConstructManager.doConstruction(gp, 17);
			}
		});

		parralelBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ConstructManager.doConstruction(gp, 18);
			}
		});

		lineOnPtsBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ConstructManager.doConstruction(gp, 19);
			}
		});

		circleOnPtsBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ConstructManager.doConstruction(gp, 20);
			}
		});

		fillCircBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ConstructManager.doConstruction(gp, 25);
				// Only the fill circle and arc buttons select the hidden button after the
				// construction, so they never stay highlighted; the other construct buttons remain
				// selected.
				extraConstructBtn.setSelected(true); // clear selected
												// constructBtn
			}
		});

		arcBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ConstructManager.doConstruction(gp, 27);
				extraConstructBtn.setSelected(true); // clear selected
				// constructBtn
			}
		});


		openPolyBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ConstructManager.doConstruction(gp, 23);
			}
		});

		polyBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ConstructManager.doConstruction(gp, 22);
			}
		});

		fillPolyBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ConstructManager.doConstruction(gp, 26);
			}
		});

		bisectPolyBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ConstructManager.doConstruction(gp, 24);
			}
		});

		translateBtn = getBtnItem("TransformBtnTranslate");
		rotateBtn = getBtnItem("TransformBtnRotate");
		dilateBtn = getBtnItem("TransformBtnDilate");
		reflectBtn = getBtnItem("TransformBtnReflect");

		translateBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Each transform button switches the panel to mode 11 before starting its
				// transform.
				gp.setToolMode(11);
				ConstructManager.doTransform(gp, 30);
			}
		});

		rotateBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				gp.setToolMode(11);
				ConstructManager.doTransform(gp, 31);
			}
		});

		dilateBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				gp.setToolMode(11);
				ConstructManager.doTransform(gp, 32);
			}
		});

		reflectBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				gp.setToolMode(11);

				ConstructManager.doTransform(gp, 33);
			}
		});
	}

	/**
	 * Each menu opens at its label's top-left corner, offset 0, 0. mouseClicked repeats this
	 * dispatch, so one click both presses and clicks and shows the menu twice.
	 */
	public void mousePressed(MouseEvent e) {
		Object source = e.getSource();

		if (source == markLabel) {
			
			markMenu.show(markLabel, 0, 0);

		} else if (source == customLabel) {
			customMenu = gf.toolMgr.customMenu;
			customMenu.show(customLabel, 0, 0);
		} else if (source == locusLabel) {
			locusMenu.show(locusLabel, 0, 0);
		} else if (source == copyLabel) {
			copyMenu.show(copyLabel, 0, 0);
		} else if (source == customToolLabel) {
			customToolMenu.show(customToolLabel, 0, 0);
		}
	}

	public void mouseReleased(MouseEvent e) {
	}

	public void mouseClicked(MouseEvent e) {
		Object source = e.getSource();

		if (source == markLabel)
			markMenu.show(markLabel, 0, 0);
		else if (source == customLabel) {
			customMenu = gf.toolMgr.customMenu;
			customMenu.show(customLabel, 0, 0);
		} else if (source == locusLabel)
			locusMenu.show(locusLabel, 0, 0);
		else if (source == copyLabel)
			copyMenu.show(copyLabel, 0, 0);
		else if (source == customToolLabel)
			customToolMenu.show(customToolLabel, 0, 0);
	}

	/**
	 * Only the info button has hover help to stop; help from other buttons stays until replaced.
	 * Nothing happens while gp is null.
	 */
	public void mouseExited(MouseEvent e) {
		if (gp == null)
			return;
		Object source = e.getSource();
		if (source == infoBtn)
			messArea.stopHelpOnInfo();
	}

	/**
	 * Shows help for the hovered label or button, using the same numbers as the tool modes and
	 * construction codes; label help uses 80 to 87. The info button instead refreshes memory usage
	 * and starts its continuous help. Nothing happens while gp is null.
	 */
	public void mouseEntered(MouseEvent e) {
		if (gp == null)
			return;
		Object source = e.getSource();
		if (source == customToolLabel)
			messArea
					.showHelpOnButton(87);
		else if (source == copyLabel)
			messArea
					.showHelpOnButton(86);
		else if (source == markLabel)
			messArea
					.showHelpOnButton(80);
		else if (source == locusLabel)
			messArea
					.showHelpOnButton(85);
		else if (source == customLabel)
			messArea
					.showHelpOnButton(81);

		else if (source == selectBtn)
			messArea.showHelpOnButton(0);
		else if (source == pointBtn)
			messArea.showHelpOnButton(1);

		else if (source == circleBtn)
			messArea.showHelpOnButton(2);

		else if (source == segmentBtn)
			messArea.showHelpOnButton(3);

		else if (source == rayBtn)
			messArea.showHelpOnButton(5);

		else if (source == lineBtn)
			messArea.showHelpOnButton(4);

		else if (source == textBtn)
			messArea.showHelpOnButton(6);

		else if (source == infoBtn) {
			gf.wmgr.updateMemoryUsage();
			messArea.startHelpOnInfo();
		}

		else if (source == intersectBtn)
			messArea.showHelpOnButton(15);
		else if (source == midpointBtn)
			messArea.showHelpOnButton(16);
		else if (source == perpBtn)
			messArea.showHelpOnButton(17);
		else if (source == parralelBtn)
			messArea.showHelpOnButton(18);
		else if (source == lineOnPtsBtn)
			messArea.showHelpOnButton(19);
		else if (source == circleOnPtsBtn)
			messArea.showHelpOnButton(20);
		else if (source == fillCircBtn)
			messArea.showHelpOnButton(25);
		else if (source == arcBtn)
			messArea.showHelpOnButton(27);
		else if (source == openPolyBtn)
			messArea.showHelpOnButton(23);
		else if (source == polyBtn)
			messArea.showHelpOnButton(22);
		else if (source == fillPolyBtn)
			messArea.showHelpOnButton(26);
		else if (source == bisectPolyBtn)
			messArea.showHelpOnButton(24);

		else if (source == translateBtn)
			messArea.showHelpOnButton(30);

		else if (source == rotateBtn)
			messArea.showHelpOnButton(31);
		else if (source == dilateBtn)
			messArea.showHelpOnButton(32);
		else if (source == reflectBtn)
			messArea.showHelpOnButton(33);

	}

	public void keyPressed(KeyEvent e) {
	}

	public void keyTyped(KeyEvent e) {
	}

	public void keyReleased(KeyEvent e) {
	}

	public boolean isFocusTraversable() {
		return true;
	}

	/**
	 * Puts the panel into mode 0 and updates its cursor, then explicitly clears every create
	 * button except select, not relying on createGroup to do so.
	 */
	public void setSelectState() {
		gp.setToolMode(0);
		gp.canvas.updateCursor(0, 0);
		
		selectBtn.setSelected(true);
		pointBtn.setSelected(false);
		circleBtn.setSelected(false);
		segmentBtn.setSelected(false);
		rayBtn.setSelected(false);
		lineBtn.setSelected(false);
		textBtn.setSelected(false);
		infoBtn.setSelected(false);
	}

	/**
	 * Works on gf.gp rather than the gp field and does nothing when that is null; custom tool mode
	 * is turned off first so the chosen standard mode applies.
	 */
	public void setToolMode(int mode) {
		if (gf.gp != null) {
			gf.gp.setCustomToolMode(false);
			gf.gp.setToolMode(mode);
		}
	}

	/**
	 * Resets the tool manager's menus, then selects both hidden buttons so no visible construct or
	 * transform button stays selected.
	 */
	public void resetButtons() {
		GeomToolManager mgr =
			AppletApplicationCoordinator.getToolManager(gf.gp);
		mgr.resetMenus();

		extraTransformBtn.setSelected(true);
		
		extraConstructBtn.setSelected(true);
		// After the line above, the group's selection is the hidden button's model, so these calls
		// act on that model.
		if (constructGroup.getSelection() != null) {
			constructGroup.getSelection().setPressed(false);
			constructGroup.getSelection().setSelected(false);
		}

		
		
		// All twelve construct and all four transform buttons are left disabled; this method does
		// not re-enable any of them.
		intersectBtn.setEnabled(false);
		midpointBtn.setEnabled(false);
		perpBtn.setEnabled(false);
		parralelBtn.setEnabled(false);
		lineOnPtsBtn.setEnabled(false);
		circleOnPtsBtn.setEnabled(false);
		fillCircBtn.setEnabled(false);
		arcBtn.setEnabled(false);
		openPolyBtn.setEnabled(false);
		polyBtn.setEnabled(false);
		fillPolyBtn.setEnabled(false);
		bisectPolyBtn.setEnabled(false);
		
		translateBtn.setEnabled(false);
		rotateBtn.setEnabled(false);
		dilateBtn.setEnabled(false);
		reflectBtn.setEnabled(false);
		
	}

	/**
	 * Detaches this panel from its own key events, drops its references to the geometry panel,
	 * frame and message area, frees the colour bar before dropping it, removes listeners from
	 * every registered button, and empties geomButtons.
	 */
	public void freeComponents() {
		removeKeyListener(this);

		gp = null;
		gf = null;
		messArea = null;

		cb.freeComponents();
		
		cb = null;

		Enumeration e = geomButtons.elements();
		while (e.hasMoreElements()) {
			javax.swing.JToggleButton b = (javax.swing.JToggleButton) e
					.nextElement();
			b.removeMouseListener(this);
			b.removeMouseListener(gf);
		}
		geomButtons.clear();
	} // freecomponents
} // end toolframe
