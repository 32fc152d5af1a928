package com.zalrador.display;

import java.awt.event.ActionEvent;

public class CustomToolManager {
	public GeomPanel gp;

	public CustomToolManager(GeomPanel gp) {
		this.gp = gp;
	}

	public void addPreRecordedTool(CustomTool a0) {
		throw new UnsupportedOperationException("gap");
	}

	public static Object addToolExpressionToTable(String a0, CustomTool a1) {
		throw new UnsupportedOperationException("gap");
	}

	public void handleToolActionEvent(ActionEvent a0, String a1) {
		throw new UnsupportedOperationException("gap");
	}

	public Object setActiveTool(CustomTool a0) {
		throw new UnsupportedOperationException("gap");
	}

	public static boolean toolExistsForExpression(String a0) {
		throw new UnsupportedOperationException("gap");
	}
}
