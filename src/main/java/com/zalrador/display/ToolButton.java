package com.zalrador.display;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JToggleButton;

/**
 * Pairs Buttons with Tools for the tool palette
 */
	class ToolButton implements ActionListener {
		public JToggleButton btn;
		public CustomTool tool;
		public CustomToolManager mgr;
		
	    public ToolButton(JToggleButton b, CustomTool ct, CustomToolManager ctm) {
	        btn = b; tool = ct; mgr = ctm;
	   		b.addActionListener(this);
	    }
	    /**
	     * The panel and evaluator are set before custom-tool mode is turned on. reset runs before
	     * checkForNextGivens, so the givens status is computed from an empty selection.
	     */
	    public void actionPerformed(ActionEvent evt) {
	    	//make the associated tool the active custom tool
	    	GeomPanel evalGP = AppletApplicationCoordinator.getEvalGP();
			tool.setEvalGP(evalGP);
			tool.setEvaluator(evalGP.notebook.evaluator);
			evalGP.setCustomToolMode(true);
			evalGP.setCustomTool(tool);
			tool.reset();	// clear previous selections
			tool.checkForNextGivens(); // set proper givens status
		    mgr.setActiveTool(tool);
	    }		
	}
