/*
 * Captures a PrimGraph's grid, axis, tick and tick-label settings at construction, so a properties
 * dialog can revert to them. Some values are read from the graph itself. The label digits, stroke
 * and fonts are read from graph.getGrid(). restoreInitialState writes each captured value back
 * through the matching setter, after the superclass restores its part.
 */
package com.zalrador.display.propertyPanels;

import com.zalrador.primitives.PrimGraph;

import java.awt.Color;
import java.awt.Font;
import java.awt.Stroke;

import javax.swing.text.AttributeSet;

/**
 * Used to store and revert to values in a graph properties dialog.
 */
public class PropertyGraphData extends PropertyData {

	/**
	 * These package-private fields are filled once by storeGraphData and are not changed
	 * afterwards by this class.
	 */
	boolean xAxisVisible;
	boolean yAxisVisible;
	boolean gridVis;
	boolean xTicsVisible;
	boolean yTicsVisible;
	boolean xLabelsVisible;
	boolean yLabelsVisible;
	boolean gridCrossStyle;
	int gridStyle;
	int gridType;
	int numXDigits;
	int numYDigits;
	Color gridColor;
	Color xTicColor;
	Color yTicColor;
	AttributeSet xTicStyle;
	AttributeSet yTicStyle;
	String xUnitString;
	String yUnitString;
	Stroke gridStroke;
	Font xfont;
	Font yfont;

	public PropertyGraphData(PrimGraph graph) {
		super(graph);
		storeGraphData();
	}
	
	/**
	 * Casts the inherited lp to PrimGraph. The constructor accepts only a PrimGraph, so the cast
	 * matches what was passed in.
	 */
	private void storeGraphData() {
		PrimGraph graph = (PrimGraph)lp;
		gridVis = graph.gridIsVisible();
		gridCrossStyle = graph.getGridCrossCheckStyle();
		gridStyle = graph.getGridStyle();
		gridType = graph.getGridType();
		xAxisVisible = graph.getXAxisVisible();
		yAxisVisible = graph.getYAxisVisible();
		xTicsVisible = graph.getXTicksVisible();
		yTicsVisible = graph.getYTicksVisible();
		xLabelsVisible =graph.getXTickLabelsVisible(); 
		yLabelsVisible =graph.getYTickLabelsVisible();
		numXDigits = graph.getGrid().getXLabelDigits();
		numYDigits = graph.getGrid().getYLabelDigits();
		gridColor = graph.getGridColor();
		xTicColor = graph.getXTicLabelColor(); 
		yTicColor = graph.getYTicLabelColor();
		xTicStyle = graph.getXTicLabelStyle();
		yTicStyle = graph.getYTicLabelStyle();
		xUnitString = graph.getXTicUnitString();
		yUnitString = graph.getYTicUnitString();
		gridStroke = graph.getGrid().getStroke();
		xfont = graph.getGrid().getXFont();
		yfont = graph.getGrid().getYFont();		
	}
	
	/**
	 * Grid visibility, cross-check style, grid style and type are restored before the axis and
	 * tick settings. The grid-level digits, stroke and fonts are restored last, through getGrid().
	 */
	public void restoreInitialState() {
		super.restoreInitialState();
		PrimGraph graph = (PrimGraph)lp;
		graph.setGridOn(gridVis);
		graph.setGridCrossCheckStyle(gridCrossStyle);
		graph.setGridStyle(gridStyle, false);
		graph.setGridType(gridType);
		graph.setXAxisVisible(xAxisVisible);
		graph.setYAxisVisible(yAxisVisible);
		graph.setXTicksVisible(xTicsVisible);
		graph.setYTicksVisible(yTicsVisible);
		graph.setXTickLabelsVisible(xLabelsVisible);
		graph.setYTickLabelsVisible(yLabelsVisible);
		graph.getGrid().setXLabelDigits(numXDigits);
		graph.getGrid().setYLabelDigits(numYDigits);
		graph.setGridColor(gridColor);
		graph.setXTicLabelColor(xTicColor); 
		graph.setYTicLabelColor(yTicColor);
		graph.setXTicLabelStyle(xTicStyle);
		graph.setYTicLabelStyle(yTicStyle);
		graph.setXTicUnitString(xUnitString);
		graph.setYTicUnitString(yUnitString);
		graph.getGrid().setStroke(gridStroke);
		graph.getGrid().setXFont(xfont);
		graph.getGrid().setYFont(yfont);				
	}
	
	/**
	 * Checks only the snapshot class and ignores the stored values.
	 */
	public boolean dataTypeMatches(PropertyData data) {
		return (data instanceof PropertyGraphData);
	}
	
	/**
	 * gridCrossStyle is stored, restored and compared like the other settings.
	 * Every Color, AttributeSet, String, Stroke and Font field must be
	 * non-null, because equals is called on it. Colours and fonts compare by value, and the stroke
	 * uses its own equals.
	 */
	public boolean dataMatches(PropertyData data) {
		// Returns true only when the superclass comparison and every field listed here agree. The
		// booleans and ints compare with ==.
		if (!(data instanceof PropertyGraphData)) {
			return false;
		}
		PropertyGraphData graphdata = (PropertyGraphData)data;
		return super.dataMatches(graphdata) && 
		   gridVis == graphdata.gridVis &&
		   gridCrossStyle == graphdata.gridCrossStyle &&
		   gridStyle == graphdata.gridStyle &&
		   gridType == graphdata.gridType &&
		   xAxisVisible == graphdata.xAxisVisible &&
		   yAxisVisible == graphdata.yAxisVisible &&
		   xTicsVisible == graphdata.xTicsVisible &&
		   yTicsVisible == graphdata.yTicsVisible &&
		   xLabelsVisible == graphdata.xLabelsVisible &&
		   yLabelsVisible == graphdata.yLabelsVisible &&
		   numXDigits == graphdata.numXDigits &&
		   numYDigits == graphdata.numYDigits &&
		   gridColor.equals(graphdata.gridColor) &&
		   xTicColor.equals(graphdata.xTicColor) && 
		   yTicColor.equals(graphdata.yTicColor) &&
 		   xTicStyle.equals(graphdata.xTicStyle) &&
		   yTicStyle.equals(graphdata.yTicStyle) &&
		   xUnitString.equals(graphdata.xUnitString) &&
		   yUnitString.equals(graphdata.yUnitString) &&
		   gridStroke.equals(graphdata.gridStroke) &&
		   xfont.equals(graphdata.xfont) &&
		   yfont.equals(graphdata.yfont);
	}

}
