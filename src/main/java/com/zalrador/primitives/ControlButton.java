/*
 * A fixed-size, clickable control primitive drawn on a GeomPanel canvas. Its corner is kept as a
 * virtual point and converted to panel pixels on every getX/getY call, so only that point moves
 * under transforms, never the size. drawSelf first recomputes width and height from the current
 * font, then paints a translucent border region, a raised or pressed 3D body, the title, the icon
 * and a selection outline. Hit testing separates the inner body from the surrounding BORDER_DEL
 * ring. attributeString writes script commands only for settings that differ from their defaults.
 */
package com.zalrador.primitives;

import com.zalrador.display.AppletApplicationCoordinator;
import com.zalrador.display.GeomPanel;
import com.zalrador.display.PaintChooserDialog;
import com.zalrador.display.propertyPanels.PropertyButtonData;
import com.zalrador.display.propertyPanels.PropertyData;
import com.zalrador.transform.Transform;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.net.URL;
import java.util.Stack;
import java.util.Vector;

import javax.swing.ImageIcon;

public class ControlButton extends LabeledPrimitive {
	public static ControlButton classObject = new ControlButton();
	public static String name = "control";

	public VirtPoint vp = new VirtPoint(0,0); //corner of button relative
	public int width = 0; //button size
	public int height = 0;

	public String buttonTitle = "Generic";
	public String origBtnTitle = ""; //used to tell if this button title has been obviously changed.

	public String imageFileName = "";
	public String origImageFileName = "";  //set in subclasses when image is loaded.

	public boolean notPushed = true;
	public boolean showIcon = true;
	public boolean showSelRegion = true;
	public Image image = null;
	public Color textColor = Color.black;
	
	//description of this button's layout
	public final static int LABEL_DELTA = 4;  //document - delta from x to left edge of text, and from right edge of text to x, etc.
	public final static int ICON_DELTA = 4;
	
	public final static int ICON_LABEL_SPACE = 5;
	
	public final static int ICON_SIZE = 16;
	public final static int BORDER_DEL = 5; //numper of pixels for offscreen selection region
	
	public static Dimension iconDim = new Dimension(16,16); //document - knock off LABEL_DELTA, LABEL_SPACE, and ICON_SIZE to center icons
	
	/**
	 * Panel pixel coordinates are turned into a virtual point here, while the other constructor
	 * takes virtual coordinates directly. The title is stored as both buttonTitle and
	 * origBtnTitle, so attributeString reports no title change until the button is renamed.
	 */
	public ControlButton(GeomPanel gp, int x, int y, String btnName) {
		super(gp);
		this.vp = VirtPoint.makeFromPanel(gp, x, y);
		setColor(Color.lightGray);
		buttonTitle = btnName;
		origBtnTitle = btnName;
		setLabelString(buttonTitle);
		setLabelVisible(true);
	}
	
	public ControlButton(GeomPanel gp, double vx, double vy, String btnName) {
		super(gp);
		vp = new VirtPoint(vx, vy);
		setColor(Color.lightGray);
		buttonTitle = btnName;
		origBtnTitle = btnName;
		setLabelString(buttonTitle);
		setLabelVisible(true);
	}
	
	public ControlButton() {

	}

	public void transform(Transform t) { //buttons do not scale because they should display a fixed size regardless of tranforms
		// While the transformed flag is set, another call returns without moving vp again. Only
		// the corner point is transformed.
		if (isTransformed()) return;
		t.apply(vp);
		setTransformed(true);
		if (group != null) group.transform(t);
	}
	
	/**
	 * Only the border ring returns 0. The inner body returns 10000, the same as a miss. Example
	 * with the corner at (100,100), width 50 and height 20: the point (97,110) lies outside the
	 * body but inside the border rect (95..155, 95..125), so it returns 0. The point (110,110)
	 * returns 10000.
	 */
	public int distanceFrom(int x, int y) {
		//check border rectangle
		if (pointInButtonRect(x, y)) {
			return 10000; //we really want the caller to know that this button was selected so they can handle it in mousedown etc.
		}
		if (pointInBorderRect(x,y)) return 0;
		return 10000;
	}

	/**
	 * The whole border rect, including the BORDER_DEL margin on every side, must fit inside the
	 * given rectangle. With getX 100 and width 50, this needs x <= 95 and x+width >= 155.
	 */
	public boolean isInRect(int x, int y, int width, int height) {
		if ((getX()-BORDER_DEL < x) || (getX()-BORDER_DEL+this.width+2*BORDER_DEL > x+width)) return false;
		if ((getY()-BORDER_DEL < y) || (getY()-BORDER_DEL+this.height+2*BORDER_DEL > y+height)) return false;
		return true;
	}
	
	public void update() {
		calculateWidthHeight();
	}

	public void drawSelf() {		
		// The size is recomputed before painting so the body matches the current font and title.
		update();
		if (width == 0 && height == 0) return; 
		if (!isVisibleOnCanvas()) return;
		
		Graphics2D g2 = gp.canvas.getOurGraphics();
		Composite oldComp = g2.getComposite();
		// The selection region is light gray at 20% opacity. The old composite is restored right
		// after, so the body and text are painted opaque.
		AlphaComposite myAlpha = 
			AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.2f);
		g2.setComposite(myAlpha);
		g2.setColor(Color.lightGray);
		if (showSelRegion) {
			g2.fillRect(getX()-BORDER_DEL,getY()-BORDER_DEL,width+2*BORDER_DEL,height+2*BORDER_DEL);
		}
		g2.setComposite(oldComp);

		g2.setColor(getColor());
		g2.fill3DRect(getX(), getY(), width, height, notPushed);
		g2.draw3DRect(getX(), getY(), width, height, notPushed);
		g2.setColor(getLabelColor());
		g2.setFont(getLabelFont());
		// The text starts 4+16+5 = 25 pixels right of the left edge, past the icon slot. Its
		// baseline sits ICON_DELTA pixels above the bottom edge.
		if (isLabelVisible()) g2.drawString(buttonTitle, getX()+LABEL_DELTA+iconDim.width+ICON_LABEL_SPACE, getY()+height-ICON_DELTA);
		if (showIcon) drawIcon(g2);
		g2.setColor(Color.RED);
		// The red outline sits one pixel outside the translucent border region.
		if (isSelected()) g2.drawRect(getX()-BORDER_DEL-1, getY()-BORDER_DEL-1, width+2+2*BORDER_DEL, height+2+2*BORDER_DEL);
	}
	
	public String userFriendlyString() {
		String str = "";

		return str;
	}
	
	public String attributeString() {
		String str = super.attributeString();
		// Each command is appended only when its setting differs from the default: a renamed
		// title, a non-black label color, either display flag turned off, or a custom image.
		if (!buttonTitle.equals(origBtnTitle)) str += " setcontroltitle("+primtype()+"("+primID+"),"+"\""+buttonTitle+"\");\n";
		if (!getLabelColor().equals(Color.black)) str += " setlabelcolor("+primtype()+"("+primID+"),"+PrimHelper.colorString(getLabelColor())+");\n";
		if (showIcon != true || showSelRegion != true) str += " setcontrolbuttonparams("+primtype()+"("+primID+"),"+showIcon+", "+showSelRegion+");\n";
		if (hasCustomImage()) str += " setcontrolbuttonimage(" + primtype()+"("+primID+"),"+"\""+imageFileName+"\");\n";
		
		return str;
	}
	
	public void setLabelString(String labelStr) {
		// buttonTitle is kept in step with the superclass label, so getLabelString and drawSelf
		// show the same text.
		super.setLabelString(labelStr);
		buttonTitle = labelStr;
	}
	
	public String getLabelString() {
		if (buttonTitle != null) return buttonTitle;
		else return super.getLabelString();
	}
	
	public Font getLabelFont() {
		return getPrimFont();
	}

	public void setLabelFont(Font f) {
		setPrimFont(f);
	}
	
	public Color getLabelColor() {return textColor;}

	public void setLabelColor(Color c) {
		super.setLabelColor(c);
		// getLabelColor reads textColor, not the superclass value, so both must be set here.
		textColor = c;
	}
	
	public boolean getShowIcon() {return showIcon;}
	public void setShowIcon(boolean val) {showIcon = val;}
	
	public boolean getShowSelRegion() {return showSelRegion;}
	public void setShowSelRegion(boolean val) {showSelRegion = val;}
	
	public String toBaseString() {
		String str = "";
		return str;
	}

	public String name() {return name;}

	public boolean pointInButtonRect(int x, int y) {
		if (getX() <= x && x <= getX()+width && getY() <= y && y <= getY()+height) return true;
		else return false;
	}
	
	public boolean pointInBorderRect(int x, int y) {
		if (getX()-BORDER_DEL <= x && x <= getX()-BORDER_DEL+width+2*BORDER_DEL && getY()-BORDER_DEL <= y && y <= getY()-BORDER_DEL+height+2*BORDER_DEL) return true;
		else return false;
	}
	
	public void setPushed(boolean val) {notPushed = !val;}
	
	public void updatePushedStateFromMouseUp() { //mouseUp means we should "pop up" our controls
		setPushed(false);
	}

	public void setButtonTitle(String title) {
		buttonTitle = title;
	}

	public String getButtonTitle() {
		return buttonTitle;
	}

	/**
	 * Example with a visible label and a text width of 40: width = 16+5+40+4+4 = 69. With the
	 * label hidden, width = 16+4 = 20. A font height of 15 gives a height of 23, while a font
	 * height of 12 is not above 16, so the height is 16+8 = 24.
	 */
	public void calculateWidthHeight() {
		FontMetrics fm = gp.canvas.getFontMetrics(getPrimFont());
		if (isLabelVisible()) {
			width = iconDim.width + ICON_LABEL_SPACE + fm.stringWidth(buttonTitle) + LABEL_DELTA + ICON_DELTA;
		} else width = iconDim.width + ICON_DELTA;
		if (fm.getHeight() > iconDim.height) {
			height = fm.getHeight() + 8;
		} else {
			height = iconDim.height + 8;
		}
	}

	public int getX() {
		// The point is converted on each call, so the result follows the panel's current view.
		Point p = vp.convertToPanelCoords(gp);
		return p.x;
	}

	public int getY() {
		Point p = vp.convertToPanelCoords(gp);
		return p.y;
	}
	public double getVirtX() {
	    return this.vp.getX();
	}
	public double getVirtY() {
	    return this.vp.getY();
	}
	
	public void setImageFileName(String fileName) {
		imageFileName = fileName;
	}
	
	public boolean hasCustomImage() {
		// An image counts as custom only when a name is set and it differs from the one recorded
		// when the subclass loaded its default image.
		return !imageFileName.equals("") && !imageFileName.equals(origImageFileName);
	}
	
	public String getImageFileName() {
		return imageFileName;
	}
	
	public void drawIcon(Graphics2D g2) {
		// The image is loaded lazily on first draw. If loading gives null, the field stays null
		// and loading is tried again on the next draw.
		if (image == null) {
			image = loadImage(getImageFileName());
		}
		if (image == null) return;
		g2.drawImage(image,getX()+ICON_DELTA,getY()+ICON_DELTA,iconDim.width,iconDim.height,gp.canvas);
	}
	
	public Image loadImage(String fileStr) {
		if (fileStr == null || fileStr.equals("")) return null;
		ImageIcon icon;
		// indexOf(...) > 0 needs at least one character before the extension, and it matches the
		// extension anywhere in the name. A resource URL is tried first, and PaintChooserDialog is
		// used when none is found.
		if (fileStr.indexOf(".gif")> 0 || fileStr.indexOf(".jpg") > 0 || fileStr.indexOf(".jpeg") > 0 || fileStr.indexOf(".png") > 0) {
			URL url = AppletApplicationCoordinator.getResource(fileStr);
			if (url != null) {
				icon = new ImageIcon(url);
            } else {	
            	icon = PaintChooserDialog.getImageIcon(gp,fileStr);
            }
			return icon.getImage();
		} else {
			//other formats are resolved relative to the panel's file directory
			String panelFileStr = gp.getFileStr();
			// dirStr keeps everything up to and including the last slash. With no slash, index is
			// -1, dirStr is empty and fileStr is used as given.
			int index = panelFileStr.lastIndexOf("/");
			String dirStr = panelFileStr.substring(0,index+1);
			return AppletApplicationCoordinator.loadJimiImage(dirStr+fileStr);
		}
	}
	
	public void doAction() {
		//do nothing
	}
	
	public boolean priorPrimsMatch(Vector oldSelections) {
		//we don't have priorPrims for a button
		return false;
	}
	
	public void setPriorPrims(Vector oldSelections) {
		
	}
	
	public PropertyData getPropertyData() {
		return new PropertyButtonData(this);
	}
	
	public static String getClassName() {
		// The runtime class of the shared classObject instance is reported, not a fixed string.
		return classObject.getClass().getName(); //so subclasses (ProtoPrims) will report their correct class name.
	}
	
	public Stack getClassExprNames() {
		Stack names = super.getClassExprNames();
		// The name is pushed on top of the names gathered by the superclass chain.
		names.push(name);
		return names;
	}
}
