/*
 * Builds lookup tables when the class is first loaded. They map text keys to the application's
 * user-visible strings, fonts, integers and label/icon pairs, and the class keeps one shared
 * instance of each dialog. The dialog and error tables start from the public non-int fields of
 * DialogStrings and ErrorStrings, read by reflection, then take alias entries and finally literal
 * texts, each later entry overriding an earlier one with the same normalized key. String lookups
 * pass both stored and requested keys through normalize, so case and underscores don't matter,
 * while fonts, integers and arrays need the exact key. Dialogs are built lazily by getDialog,
 * getCalculator or getTurtleDialog and reused after that; runDialog fetches one and hands it a
 * panel and data.
 */
package com.zalrador.display;

import com.zalrador.transform.TransformDialog;
import com.zalrador.unicodeUtils.UnicodeChooserDialog;

import java.awt.Font;
import java.awt.Frame;
import java.lang.reflect.Field;
import java.util.Hashtable;

/**
 * Hands out the strings, fonts and numbers of dialogs, errors, help and other texts by key, and
 * the shared dialog of each dialog id. Dialog and error keys are the constant names of
 * DialogStrings and ErrorStrings written in CamelCase ("PanelTypeTitle" for PANEL_TYPE_TITLE,
 * "PropPnl" standing for PROPERTIES_PANEL); keys whose constant is spelled differently are
 * aliased, and keys with no constant have their text here.
 */
public class DialogManager {
	/**
	 * Each pair maps a lookup key to the name of a DialogStrings constant whose CamelCase form
	 * differs from the key. For example "AnimFast" normalizes to "animfast" and receives whatever
	 * was stored under "animspeedfast", the normalized ANIM_SPEED_FAST. Each target must be a
	 * public non-int field that was loaded; otherwise its lookup gives null and Hashtable.put
	 * throws NullPointerException while the class initializes.
	 */
	private static final String[][] dialogAliases = {
		{ "AnimFast", "ANIM_SPEED_FAST" },
		{ "AnimMed", "ANIM_SPEED_MED" },
		{ "AnimSlow", "ANIM_SPEED_SLOW" },
		{ "ChoosePrimDialogList", "PROPERTIES_CHOOSE_DIALOG_LIST" },
		{ "ChoosePrimDialogTitle", "PROPERTIES_CHOOSE_DIALOG_TITLE" },
		{ "DilateDialogDenom", "DILATE_DIALOG_DENOMINATOR" },
		{ "DilateDialogNum", "DILATE_DIALOG_NUMERATOR" },
		{ "FuncInputParam", "FUNCTION_INPUT_PARAMETRIC" },
		{ "FuncInputPolar", "FUNCTION_INPUT_POLAR" },
		{ "FuncInputXY", "FUNCTION_INPUT_XY" },
		{ "InfoDialogAppVers", "INFO_DIALOG_APP_VERSION" },
		{ "InfoDialogDemo", "INFO_DIALOG_DEMO_NOTICE" },
		{ "PanelTypeEllip", "PANEL_TYPE_ELLIPTIC" },
		{ "PropPnlAnimSpeedDef", "PROPERTIES_PANEL_ANIM_SPEED_DEFINE" },
		{ "PropPnlPrimChildLabel", "PROPERTIES_PANEL_PRIM_CHILDREN_LABEL" },
		{ "StatsTransformFixed", "STATS_TRANSFORM_FIXED_UPDATE" },
		{ "StatsTransformRandom", "STATS_TRANSFORM_RANDOM_UPDATE" },
		{ "TransformIterateCheckFlat", "TRANSFORM_ITERATE_CHECK_FLAT_PTS" },
		{ "TransformIterateCmpd", "TRANSFORM_ITERATE_COMPOUND" },
		{ "TranslateDialogDir", "TRANSLATE_DIALOG_DIRECTION" },
		{ "UnamedXfrm", "UNNAMED_XFRM" } };

	/**
	 * Literal dialog texts with no constant behind them. makeTable adds them last, so a text here
	 * replaces any reflected or aliased value whose key normalizes to the same string.
	 */
	private static final String[][] dialogTexts = {
		{ "AnimCont", "Continuous" },
		{ "AnimDisc", "Discrete" },
		{ "CustomToolConstr", "Construction" },
		{ "CustomToolDescr", "Description" },
		{ "CustomToolHelp", "Help" },
		{ "CustomToolIcon", "Icon" },
		{ "CustomToolManageTitle", "Manage Tools" },
		{ "CustomToolName", "Name" },
		{ "CustomToolOpen", "Open..." },
		{ "CustomToolRemove", "Remove" },
		{ "CustomToolSave", "Save..." },
		{ "CustomToolSaveAll", "Save All..." },
		{ "CustomToolViewTitle", "Tool Definition" },
		{ "FontDialogColorChoose", "Color" },
		{ "FontPreview", "AaBbCc 123" },
		{ "InvalidNum", "Invalid number" },
		{ "NotebookTitle", "NoteBook" },
		{ "PaintChooserPics", "Images" },
		{ "PrintTitle", "Print" },
		{ "PropPnlCtrlBtnIconChoose", "Icon" },
		{ "PropPnlCtrlBtnIconChooseButton", "Choose..." },
		{ "PropPnlCtrlBtnIconVis", "Icon Visibility" },
		{ "PropPnlCtrlBtnIconVisCheckBox", "Show Icon" },
		{ "PropPnlCtrlBtnSelVis", "Selection Visibility" },
		{ "PropPnlCtrlBtnSelVisCheckBox", "Show Selection" },
		{ "PropPnlExprLabel", "Expression" },
		{ "PropPnlExprShowChk", "Show Expression" },
		{ "PropPnlMeasureCustomNameChck", "Custom Name" },
		{ "PropPnlMeasureLabel", "Measure" },
		{ "PropPnlMeasureShowChck", "Show Measure" },
		{ "PropPnlNameGraphInput", "Name" },
		{ "PropPnlNameLabel", "Name" },
		{ "PropPnlNameMeasure", "Show Name" },
		{ "PropPnlSliderAnimation", "Animation" },
		{ "PropPnlSliderColor", "Color" },
		{ "PropPnlSliderDefaultLength", "Default Length" },
		{ "PropPnlSliderDefaultSpeed", "Default Speed" },
		{ "PropPnlSliderDomain", "Domain" },
		{ "PropPnlSliderHoriz", "Horizontal" },
		{ "PropPnlSliderLength", "Length" },
		{ "PropPnlSliderMin", "Min" },
		{ "PropPnlSliderPlacement", "Placement" },
		{ "PropPnlSliderSpeed", "Speed" },
		{ "PropPnlSliderStep", "Step" },
		{ "PropPnlSliderTab", "Slider" },
		{ "PropPnlSliderVert", "Vertical" },
		{ "PropsViewName", "Name" },
		{ "PropsViewNameValue", "Name and Value" },
		{ "PropsViewValue", "Value" },
		{ "UndoStart", "Start" },
		{ "UnicodeBlock", "Unicode Block" },
		{ "UnicodeCancel", "Cancel" },
		{ "UnicodeCharHex", "Character" },
		{ "UnicodeCharacter", "Character" },
		{ "UnicodeClear", "Clear" },
		{ "UnicodeCode", "Code" },
		{ "UnicodeInsert", "Insert" },
		{ "UnicodeTitle", "Special Characters" } };

	/**
	 * Same role as dialogAliases, but the targets are ErrorStrings constants, e.g. "FuncExists"
	 * takes the value of FUNCTION_EXISTS.
	 */
	private static final String[][] errorAliases = {
		{ "CmpdTransfName", "CMPD_TRANSFORM_NAME_USED" },
		{ "FileRecordingType", "FILE_RECORD_TYPE" },
		{ "FuncExists", "FUNCTION_EXISTS" },
		{ "FuncResSmall", "FUNCTION_RES_SMALL" },
		{ "PrimGivensFormat", "PRIM_GIVENS_FORMAT_ERROR" },
		{ "RecordingCorrupt", "FILE_RECORD_CORRUPT" } };

	/**
	 * Error texts with no ErrorStrings constant. Values are returned exactly as written, so
	 * trailing spaces and colons such as in "Could not load image: " are part of the result.
	 */
	private static final String[][] errorTexts = {
		{ "ArgType", "Wrong argument type for" },
		{ "DefectGeom", "Defect can only be measured in hyperbolic geometry" },
		{ "ExcessGeom", "Excess can only be measured in elliptic geometry" },
		{ "InExpression", "in expression:" },
		{ "JimiImageError", "Could not load image: " },
		{ "NonEuclCircle3Pts", "A circle or arc through three points can only be made in Euclidean geometry" },
		{ "NumArgs", "Wrong number of arguments for" },
		{ "SlopeEllipGeom", "Slope is not defined in elliptic geometry" },
		{ "SlopeHyperGeom", "Slope is not defined in hyperbolic geometry" },
		{ "SpinnerIllegalValue", "Illegal value" },
		{ "SpinnerMinMax", "The minimum must not be larger than the maximum" },
		{ "SpinnerNullStep", "The step size must not be null" },
		{ "SpinnerNullVals", "The values must not be null" },
		{ "XcoordEllip", "x-coordinate is not defined in elliptic geometry" },
		{ "XcoordHyper", "x-coordinate is not defined in hyperbolic geometry" },
		{ "YcoordEllip", "y-coordinate is not defined in elliptic geometry" },
		{ "YcoordHyper", "y-coordinate is not defined in hyperbolic geometry" },
		{ "ZeroEntry", "The entry must not be zero" } };

	/**
	 * The misc table has no constants class, so every entry comes from here. Besides labels it
	 * holds image resource paths (values starting with "/resources/") and a comma-separated format
	 * list, all returned as plain strings. Several keys share the same text, as "DefectDegrees"
	 * and "ExcessDegrees" do, and editing one entry leaves the others unchanged.
	 */
	private static final String[][] miscTexts = {
		{ "AngleMeasDegrees", "degrees" },
		{ "AngleMeasScreenName", "Angle" },
		{ "AnimateBtnTitle", "Animate" },
		{ "AnimateBtnUser", "Animate Button" },
		{ "AnimateObjects", "Animate Objects" },
		{ "ArcAngleMeasDegrees", " degrees" },
		{ "ArcAngleMeasName", "Arc Angle" },
		{ "ArcLengthMeasInfinite", "infinite" },
		{ "ArcLengthMeasName", "Arc Length" },
		{ "AreaMeasName", "Area" },
		{ "ArrowCursorGif", "/resources/images/arrowCursor.gif" },
		{ "ArrowUser1", "Arrow on segment" },
		{ "ArrowUser2", "pointing to" },
		{ "ArrowXfrmUser1", "Image of arrow" },
		{ "ArrowXfrmUser2", "under" },
		{ "CalcAddCanvasBtn", "Add To Canvas" },
		{ "CalcAddMeasBtn", "Add Measure" },
		{ "CalcClearBtn", "Clear" },
		{ "CalcEvalBtn", "Evaluate" },
		{ "CalcMeasures", "Measures" },
		{ "CalcTitle", "Calculator" },
		{ "CalcValue", "Value: " },
		{ "CbColorEdit", "Edit Colors" },
		{ "CbTitle", "Colors" },
		{ "CircumferenceMeasName", "Circumference" },
		{ "ColorChange1", "Change Color to" },
		{ "ColorChange2", "of" },
		{ "ConstructTab", "Construct" },
		{ "CreatePanel", "Create" },
		{ "CustomToolDefaultIconFile", "/resources/images/20x20/Hammer.gif" },
		{ "DefectDegrees", "degrees" },
		{ "DefectName", "Defect" },
		{ "DistanceName", "Distance" },
		{ "DuplicateName", "Duplicate" },
		{ "ExcessDegrees", "degrees" },
		{ "ExcessName", "Excess" },
		{ "ExprFcnsLabel", "Functions" },
		{ "ExprPanel", "Expression" },
		{ "ExprSymbolsLabel", "Symbols" },
		{ "FillStyleChange", "Change Fill Style" },
		{ "FrameParseProgress0", "Reading file: " },
		{ "FrameParseProgress1", "% done" },
		{ "GraphInputUser", "Input box for function" },
		{ "HideBtnIcon", "/resources/images/clouds.gif" },
		{ "HideBtnTitle", "Hide Objects" },
		{ "HideBtnUser", "Hide Button" },
		{ "HideObjects", "Hide Objects" },
		{ "ImageChooserFormatTypes", "Format:,png-Portable Network Graphics,jpg-JPEG picture,gif-GIF picture,bmp-Windows bitmap" },
		{ "ImageErrorGif", "/resources/images/imageError.gif" },
		{ "ImageLoadGif", "/resources/images/imageLoad.gif" },
		{ "ImagePrevDefault", "No Preview" },
		{ "ImagePrevLoadStr", "Loading..." },
		{ "ImagePrevUnknownFormat", "Unknown Format" },
		{ "Infinity", "infinity" },
		{ "InputMeasName", "Input" },
		{ "IterateBtnTitle", "Iterate" },
		{ "IterateBtnUser", "Iterate Button {" },
		{ "LengthMeasName", "Length" },
		{ "LogoJpg", "/resources/images/logo.jpg" },
		{ "MinusInfinity", "-infinity" },
		{ "MoveBtnIcon", "/resources/images/20x20/Right.gif" },
		{ "MoveBtnTitle", "Move Points" },
		{ "MoveBtnUser", "Move Button" },
		{ "NotebookEvalMsg", "Evaluating: " },
		{ "PenStyleChange", "Change Pen Style" },
		{ "PerimeterMeasName", "Perimeter" },
		{ "PointSizeChange", "Change Point Size" },
		{ "PrimAffineXfrmUser", "affine transform" },
		{ "PrimAnglePolarTrans1", "Polar translation by distance and angle" },
		{ "PrimAngleSimple", "Angle" },
		{ "PrimAngleTo", "to" },
		{ "PrimAngleUser1", "Angle at" },
		{ "PrimAngleUser2", "from" },
		{ "PrimArc2PtsAnglesUser1", "Arc with center" },
		{ "PrimArc2PtsAnglesUser2", "through" },
		{ "PrimArc2PtsAnglesUser3", "from angle" },
		{ "PrimArc2PtsAnglesUser4", "to" },
		{ "PrimArc2PtsAnglesUser5", "degrees" },
		{ "PrimArc2PtsUser", "Arc with endpoints" },
		{ "PrimArc3PtsUser", "Arc through" },
		{ "PrimArc3PtsXfrmUser1", "Image of arc" },
		{ "PrimArc3PtsXfrmUser2", "under" },
		{ "PrimArcAngleSimple", "Arc Angle" },
		{ "PrimArcAngleUser", "Arc angle of" },
		{ "PrimArcIntUser", "Interior of arc" },
		{ "PrimArcLengthSimple", "Arc Length" },
		{ "PrimArcLengthUser", "Arc length of" },
		{ "PrimArcXfrmUser1", "Image of arc" },
		{ "PrimArcXfrmUser2", "under" },
		{ "PrimAreaSimple", "Area" },
		{ "PrimAreaUser", "Area of" },
		{ "PrimBisectUser1", "Angle bisector at" },
		{ "PrimBisectUser2", "from" },
		{ "PrimBisectUser3", "to" },
		{ "PrimCircle2PtsUser1", "Circle with center" },
		{ "PrimCircle2PtsUser2", "through" },
		{ "PrimCircle3PtsUser", "Circle through" },
		{ "PrimCircle3PtsXfrmUser1", "Image of circle" },
		{ "PrimCircle3PtsXfrmUser2", "under" },
		{ "PrimCircleIntUser", "Interior of circle" },
		{ "PrimCircleRadius1", "Circle with center" },
		{ "PrimCircleRadius2", "and radius" },
		{ "PrimCircleSeg1", "Circle with center" },
		{ "PrimCircleSeg21", "and radius the length of" },
		{ "PrimCircleXfrmUser1", "Image of circle" },
		{ "PrimCircleXfrmUser2", "under" },
		{ "PrimCircumferenceSimple", "Circumference" },
		{ "PrimCircumferenceUser", "Circumference of" },
		{ "PrimCmpdXfrmUser", "compound transform" },
		{ "PrimDefectSimple", "Defect" },
		{ "PrimDefectUser", "Defect of triangle " },
		{ "PrimDilateAnd", "and" },
		{ "PrimDilateUser1", "Dilation about" },
		{ "PrimDilateUser2", "by the ratio of" },
		{ "PrimDilateUser3", "by" },
		{ "PrimDilateUser4", "by" },
		{ "PrimDistAnd", "and" },
		{ "PrimDistSimple", "Distance" },
		{ "PrimDistUser1", "Distance between" },
		{ "PrimDistUser2", "Distance from" },
		{ "PrimDistUser3", "to" },
		{ "PrimDuplicateSimple", "Duplicate Measure" },
		{ "PrimDuplicateUser", "Duplicate of" },
		{ "PrimEllipseUser", "Ellipse with center and axis points" },
		{ "PrimExcessSimple", "Excess" },
		{ "PrimExcessUser", "Excess of triangle " },
		{ "PrimExprPtUser", "Point from expression" },
		{ "PrimGraphCoordPair", "Point plotted from two measures" },
		{ "PrimGraphDescription", "Coordinate axes with an origin, a unit point, an x-axis and a y-axis" },
		{ "PrimGraphOrigin", "Origin" },
		{ "PrimGraphUnit", "Unit" },
		{ "PrimGraphXAxis", "x-axis" },
		{ "PrimGraphYAxis", "y-axis" },
		{ "PrimGroupUser", "Group" },
		{ "PrimImageUser1", "Image from file" },
		{ "PrimImageUser2", " at" },
		{ "PrimImageXfrmUser1", "Image of picture" },
		{ "PrimImageXfrmUser2", "under" },
		{ "PrimInputMeasureUser", "Input parameter " },
		{ "PrimInputSimple", "Input Parameter" },
		{ "PrimIntersectUser", "Intersection of" },
		{ "PrimLengthSimple", "Length" },
		{ "PrimLengthUser", "Length of" },
		{ "PrimLineUser", "Line through" },
		{ "PrimMeasurePolarTrans1", "Polar translation by" },
		{ "PrimMeasureTrans1", "Translation by" },
		{ "PrimMidpointUser", "Midpoint of" },
		{ "PrimMoebiusXfrmUser", "Moebius transform" },
		{ "PrimParallelUser1", "Parallel to" },
		{ "PrimParallelUser2", "through" },
		{ "PrimPerimeterSimple", "Perimeter" },
		{ "PrimPerimeterUser", "Perimeter of" },
		{ "PrimPerpUser1", "Perpendicular to" },
		{ "PrimPerpUser2", "through" },
		{ "PrimPointSetUser", "Point set" },
		{ "PrimPointUser", "Point" },
		{ "PrimPolyIntUser", "Polygon interior with vertices" },
		{ "PrimPolyIntXfrmUser1", "Image of polygon interior" },
		{ "PrimPolyIntXfrmUser2", "under" },
		{ "PrimPolyObjUser", "Polygonal object" },
		{ "PrimPolyObjXfrmUser1", "Image of" },
		{ "PrimPolyObjXfrmUser2", "under" },
		{ "PrimPtOnObjUser", "Point on" },
		{ "PrimPtXfrmUser1", "Image of point" },
		{ "PrimPtXfrmUser2", "under" },
		{ "PrimRadiusSimple", "Radius" },
		{ "PrimRadiusUser1", "Radius of circle" },
		{ "PrimRadiusUser2", "Radius of circle interior" },
		{ "PrimRadiusUser3", "Radius of arc" },
		{ "PrimRatio3pts1", "Ratio of distance from" },
		{ "PrimRatio3pts2", "over distance from" },
		{ "PrimRatio4pts1", "Ratio of distance from" },
		{ "PrimRatio4pts2", "over distance from" },
		{ "PrimRatioAnd", "and" },
		{ "PrimRatioSeg1", "Ratio of the lengths of" },
		{ "PrimRatioSimple", "Ratio" },
		{ "PrimRatioTo", "to" },
		{ "PrimRayUser", "Ray through" },
		{ "PrimReflectUser", "Reflection in" },
		{ "PrimRotate1", "Rotation about" },
		{ "PrimRotate2", "by the angle at" },
		{ "PrimRotate3", "from" },
		{ "PrimRotate4", "by" },
		{ "PrimRotate5", "by" },
		{ "PrimRotateDegrees", "degrees" },
		{ "PrimRotateTo", "to" },
		{ "PrimScalarTrans1", "Translation" },
		{ "PrimScalarTrans2", "by distance and angle" },
		{ "PrimScalarTrans3", "by vector" },
		{ "PrimSegmentUser", "Segment with endpoints" },
		{ "PrimSliderSimple", "Slider Parameter" },
		{ "PrimSliderUser", "Slider parameter " },
		{ "PrimSlopeSimple", "Slope" },
		{ "PrimSlopeUser", "Slope of" },
		{ "PrimSymPtUser", "Symmetric point" },
		{ "PrimTangentUser", "Tangent at" },
		{ "PrimTraceUser", "Trace of" },
		{ "PrimVectorTrans1", "Translation by vector from" },
		{ "PrimVectorTransTo", " to" },
		{ "PrimXCoordSimple", "x-Coordinate" },
		{ "PrimXCoordUser", "x-coordinate of" },
		{ "PrimXFuncPtUser1", "Point on graph of" },
		{ "PrimXFuncPtUser2", "at x of" },
		{ "PrimYCoordSimple", "y-Coordinate" },
		{ "PrimYCoordUser", "y-coordinate of" },
		{ "PropertyChange", "Change Properties" },
		{ "RadiusMeasName", "Radius" },
		{ "RatioMeasName", "Ratio" },
		{ "ReadingFileStr", "Reading file" },
		{ "RecorderBasisText", "Basis:" },
		{ "RecorderConstructionText", "Construction:" },
		{ "RecorderHiddenTxt", "(hidden)" },
		{ "RecorderInfoText", "Information" },
		{ "RecorderLetTxt", "Let " },
		{ "RecorderLoopMessage", "Loop" },
		{ "RecorderRecText", "Recording" },
		{ "RecorderSaveChangesMessage", "Save changes to " },
		{ "RecorderSaveMessage", "Save this recording?" },
		{ "RecorderTitle", "Recorder" },
		{ "SequenceBtnTitle", "Sequence" },
		{ "SequenceBtnUser", "Sequence Button" },
		{ "ShowBtnIcon", "/resources/images/20x20/Binocular.gif" },
		{ "ShowBtnTitle", "Show Objects" },
		{ "ShowBtnUser", "Show Button" },
		{ "ShowHideBtnUser", "Show/Hide Button" },
		{ "ShowObjects", "Show Objects" },
		{ "SlopeMeasInfinite", "infinite" },
		{ "SlopeMeasName", "Slope" },
		{ "TableBoxUser", "Table" },
		{ "TraceOff", "Trace Off" },
		{ "TraceOn", "Trace On" },
		{ "TransformPanel", "Transform" },
		{ "TurtleEllipOrig", "Turtle at the origin" },
		{ "TurtleEuclOrig", "Turtle at the origin" },
		{ "TurtleHyperOrig", "Turtle at the origin" },
		{ "TurtlePop", "Pop Turtle State" },
		{ "TurtlePush", "Push Turtle State" },
		{ "TurtleUser1", "Turtle at" },
		{ "TurtleUser2", "with heading" },
		{ "TurtleUser3", "and angle" },
		{ "UndoCanvasSize", "Canvas Size Change" },
		{ "UndoClear", "Clear" },
		{ "UndoColorChange", "Color Change" },
		{ "UndoCopy", "Copy" },
		{ "UndoCut", "Cut" },
		{ "UndoHide", "Hide" },
		{ "UndoMove", "Move" },
		{ "UndoPaintChange", "Fill Change" },
		{ "UndoPaste", "Paste" },
		{ "UndoPointSizeChange", "Point Size Change" },
		{ "UndoPropertyChange", "Property Change" },
		{ "UndoShow", "Show" },
		{ "UndoStrokeChange", "Pen Style Change" },
		{ "UndoTransform", "Transform" },
		{ "WebBroswerMacSearchUrl", "file:///" },
		{ "XCoordMeasName", "x-Coordinate" },
		{ "YCoordMeasName", "y-Coordinate" } };

	/**
	 * Unlike the other tables, these keys begin in lower case. Since normalize lowercases both the
	 * stored and the requested key, "SelectHelp" and "selectHelp" find the same text.
	 */
	private static final String[][] helpTexts = {
		{ "selectHelp", "Select: click an object to select it, shift-click to add to the selection, drag to move the selection or to draw a selection box." },
		{ "pointHelp", "Point: click to create a point; clicking on an object puts the point on it, clicking at a crossing makes an intersection." },
		{ "rayHelp", "Ray: click or press for the start point, then click or release for a point the ray passes through." },
		{ "segHelp", "Segment: click or press for the first endpoint, then click or release for the second." },
		{ "lineHelp", "Line: click or press for a first point, then click or release for a second point on the line." },
		{ "circleHelp", "Circle: click or press for the center, then click or release for a point on the circle." },
		{ "textHelp", "Text: click on the canvas to start a text box, or on an object to edit its label." },
		{ "infoHelp", "Info: click on an object to see what it is and how it was made." },
		{ "angleBisHelp", "Bisector: select three points A, B, C to bisect the angle at B." },
		{ "applyCopyHelp", "Transforms are applied to a copy of the selected objects." },
		{ "applyNoCopyHelp", "Transforms move the selected objects themselves." },
		{ "arcHelp", "Arc: select a circle and two points on it, or three points." },
		{ "circleOnPointsHelp", "Circle: select a center point and a point on the circle, or a point and a segment for the radius." },
		{ "closedPolyHelp", "Closed Polygon: select points in order to make a closed polygon." },
		{ "constructHelp", "Construct: select objects, then press a construct button that is enabled." },
		{ "createHelp", "Create: choose a tool and click on the canvas." },
		{ "customToolHelp", "Custom Tools: define a tool from selected objects and use it like the built-in tools." },
		{ "customHelp", "Custom: define your own translation, rotation, dilation and other transforms." },
		{ "locusHelp", "Locus: select a point on an object and a point that depends on it." },
		{ "transformCopyHelp", "Base: choose whether transforms copy or move the selected objects." },
		{ "dilateHelp", "Dilate: mark a center and a ratio, select objects, then press Dilate." },
		{ "dragApplyHelp", "Drag the mouse to apply the transform." },
		{ "fillCircleHelp", "Filled Circle: select a circle or an arc to fill it." },
		{ "fillPolyHelp", "Filled Polygon: select points in order to make a filled polygon." },
		{ "helpHelp", "Help: hover over a tool to see what it does." },
		{ "intersectHelp", "Intersection: select two objects to construct their intersection points." },
		{ "midpointHelp", "Midpoint: select segments to construct their midpoints." },
		{ "openPolyHelp", "Open Polygon: select points in order to make an open polygon." },
		{ "parallelHelp", "Parallel: select a line and a point to construct the parallel through the point." },
		{ "perpHelp", "Perpendicular: select a line and a point to construct the perpendicular through the point." },
		{ "recordHelp", "Recorder: record constructions and play them back." },
		{ "reflectHelp", "Reflect: mark a mirror, select objects, then press Reflect." },
		{ "rotateHelp", "Rotate: mark a center and an angle, select objects, then press Rotate." },
		{ "segmentOnPointsHelp", "Segment: select two or more points to join them with segments." },
		{ "setAsHelp", "Mark: set the selected objects as center, mirror, vector, angle or ratio of a transform." },
		{ "transformHelp", "Transform: mark the data of a transform, select objects, then press a transform button." },
		{ "translateHelp", "Translate: mark a vector, select objects, then press Translate." } };

	/**
	 * Each row is key, font family, style constant and point size; the static block turns row
	 * "NameFont" into new Font("Serif", Font.BOLD, 18). Rows must keep this order and these types,
	 * because the block casts columns 1 to 3 to String and Integer.
	 */
	private static final Object[][] fonts = {
		{ "AppFont", "SansSerif", new Integer(Font.PLAIN), new Integer(12) },
		{ "CalculatorButtonFont", "SansSerif", new Integer(Font.PLAIN), new Integer(12) },
		{ "DefaultCursorFont", "SansSerif", new Integer(Font.PLAIN), new Integer(10) },
		{ "DefaultFont", "SansSerif", new Integer(Font.PLAIN), new Integer(12) },
		{ "DefaultMenuFont", "SansSerif", new Integer(Font.PLAIN), new Integer(12) },
		{ "DefaultNotebookFont", "SansSerif", new Integer(Font.PLAIN), new Integer(12) },
		{ "DefaultNotebookTextFont", "Monospaced", new Integer(Font.PLAIN), new Integer(12) },
		{ "DefaultRecorderFont", "SansSerif", new Integer(Font.PLAIN), new Integer(12) },
		{ "DefaultRecorderTextFont", "Monospaced", new Integer(Font.PLAIN), new Integer(12) },
		{ "DialogBtnFont", "SansSerif", new Integer(Font.PLAIN), new Integer(11) },
		{ "DialogFont", "SansSerif", new Integer(Font.PLAIN), new Integer(12) },
		{ "InfoBlurbFont", "SansSerif", new Integer(Font.PLAIN), new Integer(11) },
		{ "MessageAreaFont", "SansSerif", new Integer(Font.PLAIN), new Integer(12) },
		{ "NameFont", "Serif", new Integer(Font.BOLD), new Integer(18) },
		{ "NotebookMessageFont", "SansSerif", new Integer(Font.ITALIC), new Integer(11) },
		{ "ToolFrameBtnFont", "SansSerif", new Integer(Font.PLAIN), new Integer(10) },
		{ "VersionFont", "SansSerif", new Integer(Font.PLAIN), new Integer(12) },
		{ "YearFont", "SansSerif", new Integer(Font.PLAIN), new Integer(12) } };

	/**
	 * Key and Integer pairs, copied unchanged into intTable and read by getMiscInt.
	 */
	private static final Object[][] miscInts = {
		{ "ToolFrameAlpha", new Integer(80) },
		{ "ToolFrameCbSize", new Integer(12) },
		{ "ToolFrameCbRows", new Integer(3) },
		{ "ToolFrameCbCols", new Integer(10) } };

	// label and icon of the recorder buttons
	private static final String[][] miscArrays = {
		{ "RecorderRecordBtn", "Record", "/resources/images/recorder/Record.gif" },
		{ "RecorderStopBtn", "Stop", "/resources/images/recorder/Stop.gif" },
		{ "RecorderLoopBtn", "Loop", "/resources/images/recorder/Loop.gif" },
		{ "RecorderStepBtn", "Step", "/resources/images/recorder/Step.gif" },
		{ "RecorderPlayBtn", "Play", "/resources/images/recorder/Play.gif" },
		{ "RecorderFfBtn", "Play All", "/resources/images/recorder/FastForward.gif" } };

	/**
	 * Static fields initialize in textual order, so the arrays above must stay declared before
	 * these tables. Declared later, they would still be null here, and makeTable would fail.
	 */
	private static Hashtable dialogTable = makeTable(DialogStrings.class, dialogAliases, dialogTexts);
	private static Hashtable errorTable = makeTable(ErrorStrings.class, errorAliases, errorTexts);
	/**
	 * With no constants class the alias array is never read, so null is passed for it and only the
	 * literal texts are loaded.
	 */
	private static Hashtable miscTable = makeTable(null, null, miscTexts);
	private static Hashtable helpTable = makeTable(null, null, helpTexts);
	/**
	 * These three tables start empty and are filled by the static block below. Their keys are used
	 * exactly as written, with no normalize.
	 */
	private static Hashtable fontTable = new Hashtable();
	private static Hashtable intTable = new Hashtable();
	private static Hashtable arrayTable = new Hashtable();

	static {
		// One Font object per row is created here, once, and the same object is handed to every
		// caller of getFont.
		for (int i = 0; i < fonts.length; i++) {
			fontTable.put(fonts[i][0], new Font((String) fonts[i][1],
				((Integer) fonts[i][2]).intValue(), ((Integer) fonts[i][3]).intValue()));
		}
		for (int i = 0; i < miscInts.length; i++) intTable.put(miscInts[i][0], miscInts[i][1]);
		// Row {key, label, icon path} becomes key -> {label, icon path}, so
		// getMiscStringArray("RecorderStopBtn") gives {"Stop",
		// "/resources/images/recorder/Stop.gif"}.
		for (int i = 0; i < miscArrays.length; i++) {
			arrayTable.put(miscArrays[i][0], new String[] { miscArrays[i][1], miscArrays[i][2] });
		}
	}

	// the shared dialog of each id
	private static Hashtable dialogs = new Hashtable();
	/**
	 * Calculator and TurtleDialog are cached in their own fields rather than in dialogs. They have
	 * no id and cannot be reached through getDialog or runDialog.
	 */
	private static Calculator calculator = null;
	private static TurtleDialog turtleDialog = null;

	/**
	 * Brings table keys and constant names to one form, so CamelCase keys meet UPPER_SNAKE
	 * constant names: "PANEL_TYPE_TITLE" and "PanelTypeTitle" both become "paneltypetitle". The
	 * abbreviation "PropPnl" is widened first, so "PropPnlNameLabel" becomes
	 * "propertiespanelnamelabel", the same as PROPERTIES_PANEL_NAME_LABEL.
	 */
	private static String normalize(String name) {
		// The replacements are case sensitive and run before toLowerCase, so only the exact
		// spellings "PropPnl" and "ShowChk" are rewritten; a key already written as
		// "proppnlnamelabel" stays unchanged and won't match. Because case and underscores are
		// dropped, two distinct names can collide, and the later put wins. A null name throws
		// NullPointerException.
		return name.replace("PropPnl", "PropertiesPanel").replace("ShowChk", "ShowChck")
			.replace("_", "").toLowerCase();
	}

	/**
	 * Fills one table in three passes whose order sets precedence: first the public fields of
	 * strings under their normalized names, then each alias copying its target's value, then the
	 * literal texts. Each pass can overwrite the one before. Values are whatever the fields hold,
	 * strings or arrays, which is why getDialogString checks for String[]. When strings is null,
	 * the first two passes are skipped, so aliases may be null too.
	 */
	private static Hashtable makeTable(Class strings, String[][] aliases, String[][] texts) {
		Hashtable table = new Hashtable();
		if (strings != null) {
			// getFields returns public fields only, inherited ones included.
			Field[] fields = strings.getFields();
			for (int i = 0; i < fields.length; i++) {
				// int fields are left out, so only text values, single strings or lists, reach the
				// table.
				if (fields[i].getType() == int.class) continue;
				try {
					// get(null) reads each field as a static field. A field holding null would
					// make Hashtable.put throw NullPointerException during class initialization; a
					// field that can't be accessed is skipped silently.
					table.put(normalize(fields[i].getName()), fields[i].get(null));
				} catch (IllegalAccessException e) {
				}
			}
			for (int i = 0; i < aliases.length; i++) {
				// Aliases must run after the fields, because each alias looks up its target among
				// the values stored by the first pass.
				table.put(normalize(aliases[i][0]), table.get(normalize(aliases[i][1])));
			}
		}
		for (int i = 0; i < texts.length; i++) table.put(normalize(texts[i][0]), texts[i][1]);
		return table;
	}

	/**
	 * Created on the first call, and the same instance is returned after that; unlike getDialog,
	 * no application frame is passed to the constructor.
	 */
	public static Calculator getCalculator() {
		if (calculator == null) calculator = new Calculator();
		return calculator;
	}

	/**
	 * Dialogs are made on first request, owned by the application frame, and then shared.
	 */
	public static BaseDialog getDialog(int id) {
		// Cached dialogs are found by their boxed id, and a hit returns at once, so later requests
		// get the same instance without rebuilding it.
		BaseDialog d = (BaseDialog) dialogs.get(new Integer(id));
		if (d != null) return d;

		// The frame is fetched only when a dialog must be built, so each dialog is owned by the
		// frame the coordinator returns at the moment of its first request.
		Frame f = AppletApplicationCoordinator.getApplicationFrame();
		// Each id maps to one dialog class. The three TransformDialog cases share a class and
		// differ only in the mode constant passed in, yet each id gets its own instance. Ids not
		// listed, such as 105, reach default and return null without being cached, so every later
		// request for them falls through again.
		switch (id) {
			case 102: d = new AffineTransformDialog(f); break;
			case 103: d = new CompoundTransformDialog(f); break;
			case 104: d = new StatsTransformDialog(f); break;
			case 107: d = new RescaleDialog(f); break;
			case 108: d = new ShowPrimDialog(f); break;
			case 109: d = new FunctionDialog(f, DialogStrings.FUNCTION_TITLE, false); break;
			case 110: d = new FunctionNameDialog(f); break;
			case 111: d = new IterateFunctionDialog(f); break;
			case 112: d = new TransformEditDialog(f); break;
			case 113: d = new FontDialog(f); break;
			case 114: d = new InfoDialog(f); break;
			case 115: d = new LicenseDialog(f); break;
			case 116: d = new GeomPanelTypeDialog(f); break;
			case 117: d = new WebLinkDialog(f); break;
			case 119: d = new TransformDialog(f, TransformDialog.DILATE); break;
			case 120: d = new TransformDialog(f, TransformDialog.ROTATE); break;
			case 121: d = new TransformDialog(f, TransformDialog.TRANSLATE); break;
			case 126: d = new TransformIterateDialog(f); break;
			case 127: d = new MoebiusTransformDialog(f); break;
			case 130: d = new QueryDialog(f, DialogStrings.QUERY_TITLE, true); break;
			case 132: d = new TableEditDialog(f); break;
			case 139: d = new PaintChooserDialog(f, DialogStrings.PAINT_CHOOSER_TITLE, true); break;
			case 140: d = new StrokeChooserDialog(f); break;
			case 141: d = new UndoDialog(f); break;
			case 142:
				d = new AnimationDialog(f, DialogStrings.ANIMATION_CONTROLLER_TITLE, false);
				break;
			case 143:
				d = new PropertiesDialog(f, DialogStrings.PROPERTIES_PANEL_TITLE, false);
				break;
			case 145: d = new PointSizeDialog(f); break;
			case 146: d = new UnicodeChooserDialog(f); break;
			case 147: d = new ChoosePrimDialog(f); break;
			default:
				// no dialog has this id
				return null;
		}
		// The dialog is stored only after its constructor returns; a constructor that throws
		// leaves nothing cached, and the next call tries again.
		dialogs.put(new Integer(id), d);
		return d;
	}

	/**
	 * For a key whose constant is a list, its first entry.
	 */
	public static String getDialogString(String key) {
		// An unknown key gives null. The value is read as an Object because reflected fields may
		// hold arrays as well as strings.
		Object value = dialogTable.get(normalize(key));
		// For example, a field holding {"a", "b"} yields "a"; an empty array would throw
		// ArrayIndexOutOfBoundsException.
		if (value instanceof String[]) return ((String[]) value)[0];
		return (String) value;
	}

	/**
	 * Returns the stored array itself, so writing into it changes what every later caller sees. A
	 * key that holds a single String throws ClassCastException, and an unknown key returns null.
	 */
	public static Object[] getDialogStringArray(String key) {
		return (Object[]) dialogTable.get(normalize(key));
	}

	/**
	 * Keys are matched after normalize, so "FuncExists" and "FUNCTION_EXISTS" give the same text;
	 * an unknown key gives null.
	 */
	public static String getErrorString(String key) {
		return (String) errorTable.get(normalize(key));
	}

	/**
	 * Exact-key lookup with no normalize, so "appFont" returns null where "AppFont" returns the
	 * shared 12-point SansSerif font.
	 */
	public static Font getFont(String key) {
		return (Font) fontTable.get(key);
	}

	/**
	 * Normalized lookup in helpTable; a key without an entry gives null.
	 */
	public static String getHelpString(String key) {
		return (String) helpTable.get(normalize(key));
	}

	/**
	 * The Integer is unboxed here. An unknown key makes get return null and intValue throw
	 * NullPointerException, so only the four keys in miscInts are usable.
	 */
	public static int getMiscInt(String key) {
		return ((Integer) intTable.get(key)).intValue();
	}

	/**
	 * Normalized lookup in miscTable; an unknown key gives null.
	 */
	public static String getMiscString(String key) {
		return (String) miscTable.get(normalize(key));
	}

	/**
	 * The flag is never read; the result is always that of getMiscString(key).
	 */
	public static String getMiscString(String key, boolean flag) {
		return getMiscString(key);
	}

	/**
	 * Exact-key lookup. It returns the shared two-element {label, icon path} array, so changes
	 * made to it persist, and null for an unknown key.
	 */
	public static String[] getMiscStringArray(String key) {
		return (String[]) arrayTable.get(key);
	}

	/**
	 * Built once, on the first call, with the application frame current at that moment, and reused
	 * afterwards.
	 */
	public static TurtleDialog getTurtleDialog() {
		if (turtleDialog == null) {
			turtleDialog = new TurtleDialog(AppletApplicationCoordinator.getApplicationFrame(),
				DialogStrings.TURTLE_TITLE, false);
		}
		return turtleDialog;
	}

	/**
	 * Goes through getDialog, so the dialog is built on first use. An id with no dialog makes
	 * getDialog return null, and the call to run then throws NullPointerException.
	 */
	public static void runDialog(int id, GeomPanel gp, Object data) {
		getDialog(id).run(gp, data);
	}
}
