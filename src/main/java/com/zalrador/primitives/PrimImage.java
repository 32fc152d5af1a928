package com.zalrador.primitives;

import com.zalrador.display.AppletApplicationCoordinator;
import com.zalrador.display.ConstructManager;
import com.zalrador.display.GeomPanel;
import com.zalrador.parser.ASTExprSeqNode;
import com.zalrador.parser.ASTStringNode;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.SimpleNode;
import com.zalrador.parserMath.SimpleMath;
import com.zalrador.transform.Complex;
import com.zalrador.transform.Transform;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.util.Stack;

import javax.swing.ImageIcon;

/**
 * An image drawn at imagePos, given in virtual coordinates, at a size of w by h panel pixels.
 */
public class PrimImage extends LabeledPrimitive {

    public static PrimImage classObject = new PrimImage();
    public static String name = "image";
    public Complex imagePos;
    public String fileName;
    public Image image;
    public int w, h;
    public boolean nullImage = false;
    public boolean canResize = false;
    /**
     * The point the image was placed at when it was built from a PrimPoint. It is null for the
     * other constructors.
     */
    public PrimPoint pt = null;

    public PrimImage() {
        super();
    }

    public PrimImage(GeomPanel gp, double x, double y, String fileName) {
        super(gp);
        imagePos = new Complex(x,y);
        this.fileName = fileName;
        setParents();
        image = loadImage(fileName);

        // check for local files, as in source image files in a .zip file
        if( image == null ) {
            // If loading fails, the directory part is dropped and the bare file name is tried.
            // This happens only when a '/' appears after the first character.
            int index = fileName.lastIndexOf("/");
            if( index > 0 ) {
                String localFileName = fileName.substring(index+1);
                System.out.println("local file = " + localFileName);
                image = loadImage(localFileName);
                if( image != null )
                        this.fileName = localFileName;
            }
        }

        // With no image, w and h stay 0 and drawSelf draws only the selection marks.
        if (image == null)
            nullImage = true;

        adjustSize();
    }

    public PrimImage(GeomPanel gp, double x, double y, String fileName, Image image) {
        super(gp);
        imagePos = new Complex(x,y);
        this.fileName = fileName;
        this.image = image;
        if (image == null)
            nullImage = true;
        setParents();

        adjustSize();
    }

    public PrimImage(GeomPanel gp, double x, double y,
                     String fileName, int w, int h) {
        // An explicit width and height replace the size computed by adjustSize.
        this(gp, x, y, fileName);
        this.w = w;
        this.h = h;
    }

    public PrimImage(GeomPanel gp, PrimPoint pt, String fileNameStr) {
        this(gp, pt.getX(), pt.getY(), fileNameStr);
        this.pt = pt;
    }

    public PrimImage(GeomPanel gp, PrimPoint pt, String fileNameStr, Image image) {
        this(gp, pt.getX(), pt.getY(), fileNameStr, image);
        this.pt = pt;
    }

	/**
	 * Transform on position of image.
	 *
	 * @param t A transformation on this
	 */
    public void transform(Transform t) {
        if( isTransformed() )
                return;

        // Only the position is transformed. The width and height stay the same, so the image is
        // moved but never rotated or resized.
        t.apply(imagePos);

        setTransformed(true);

        if( group != null )
            group.transform(t);
    }

	/**
	 * Returns 0 if the point (x,y) lies inside the image, 1000 otherwise.
	 *
	 * @param x Horizontal component of point
     * @param y Vertical component of point
     * @return The distance to the point (x,y)
	 */
    public int distanceFrom(int x, int y) {

        update();
        Point imagePt = getPanelPos();
        int left = imagePt.x;
        int top = imagePt.y;

        // The comparisons are strict, so a point on the border counts as outside. The result is 0
        // or 1000, not a real distance.
        boolean checkX = (left<x && x<left+w);
        boolean checkY = (top<y && y<top+h);
        return (checkX && checkY)? 0:1000;
    }

	/**
	 * Determines whether a rectangle starting at (x,y) of width w and height h
     * is greater in all four directions than image's four directions.
     *
	 * @param x Horizontal component of point
     * @param y Vertical component of point
     * @param w Width of rectangle
     * @param h Height of rectangle
	 * @return True iff the rectangle is greater than image in all four directions
	 */
    public boolean isInRect(int x, int y, int w, int h) {

        update();
        Point imagePt = getPanelPos();
        int left = imagePt.x;
        int top = imagePt.y;

        // The image must lie strictly inside the rectangle on all four sides.
        boolean checkX = (x < left) && (left+this.w < x+w);
        boolean checkY = (y < top) && (top+this.h < y+h);
        return (checkX && checkY);
    }

	/**
	 * Draws the image in the canvas.
	 *
	 */
    public void drawSelf() {
        update();
        if (!isVisibleOnCanvas())
            return;

        Graphics2D g2 = gp.canvas.getOurGraphics();
        Point imagePt = getPanelPos();
        int left = imagePt.x;
        int top = imagePt.y;

        //draw whole image
        if (!nullImage)
            g2.drawImage(image, left, top, w, h, gp.canvas);

        g2.setColor(Color.red);
	if (isSelected())  {
	    // The 5 by 5 handle at (left + w - 5, top - h) is the same area that mouseDown tests. Keep
	    // the two in step.
	    g2.drawRect( left-1, top-1, w+2, h+2 );
	    g2.fillRect( (left + w - 5), (top - h), 5, 5 );
        }
    }

	/**
	 * Clones this by a transformation.
	 *
	 * @param transf An instance of the PrimTransform class
	 * @return A clone of this
	 */
    public LabeledPrimitive transformClone(PrimTransform transf) {
        return (new PrimImageTransform(gp, this, transf));
    }

    public LabeledPrimitive transformCloneVer10(PrimTransform transf) {
        PrimImageTransform i;

        // The anchor point is also mapped through the transform, so the clone keeps its own point.
        if (pt != null) {
            PrimPoint newpt =
                (PrimPoint)getCloneTransformPrimFor(pt, transf);
            i = new PrimImageTransform(gp, this, transf);
            i.pt = newpt;
        } else {
            i = new PrimImageTransform(gp, this, transf);
        }
        i.setNonLabelAttributesFrom(this);
        return i;
    }

	/**
	 * Duplicates this.
	 *
	 * @return A duplicate of this
	 */
    public LabeledPrimitive copyClone() {
        LabeledPrimitive i =
            new PrimImage(gp, imagePos.real(), imagePos.imag(), fileName, w, h);
        i.setNonLabelAttributesFrom(this);
        return i;
    }

	/**
	 * Gives a user-friendly String represeting this.
	 *
	 * return A user-friendly String
	 */
    public String userFriendlyString() {

        return (getLocaleStr("PrimImageUser1") + " " + fileName +
                getLocaleStr("PrimImageUser2") + " " +
                +imagePos.real() + ", " + imagePos.imag() + "\n");
    }

	/**
	 * Transforms this into a String, representing it numerically.
	 *
	 * @return A numerical representation of this
	 */
    public String toBaseString() {
        // For a file named C:\pics\a.gif, the file name is written as "C:\\pics\\a.gif". It is
        // followed by w and h.
        return (name + "(" + PrimHelper.stringForNum(imagePos.real()) + ", "
                + PrimHelper.stringForNum(imagePos.imag())
                + ", \"" + convertMSDOSchars(fileName)
                + "\", " + w + ", " + h + ")");
    }

	/**
	 * Escapes backslashes in a file name by doubling them.
     *
 	 * @param filename A file name to escape
     * @return The escaped file name
     */
    public String convertMSDOSchars(String filename) {
	    // Each backslash is doubled, so the quoted file name in toBaseString carries every
	    // backslash as an escaped pair.
	    StringBuilder current_filename = new StringBuilder(filename);
    	StringBuffer new_filename = new StringBuffer();
        int length = current_filename.length();
        for (int i = 0; i< length; i++)
        {
            char c = current_filename.charAt(i);
            if(c == '\\') {
        	new_filename.append("\\");
        	new_filename.append("\\");
            } else {
                new_filename.append(c);
            }
        }
    	return(new String(new_filename));
    }

	/**
	 * Returns the name of this.
     *
 	 * @return The name of this
     */
    public String name() {
        return name;
    }

    private void adjustSize() {

        // With no image, w and h keep their current values.
        if (image == null)
            return;

        w = image.getWidth(null);
        h = image.getHeight(null);

        int maxDim = Math.max(w,h);

        // Shrinks the image, keeping its aspect ratio, so the longer side fits panel_size. It
        // never enlarges. For example, 800x400 with a panel size of 400 gives a scale of 0.5 and a
        // size of 400x200.
        double scale = (double)gp.panel_size/maxDim;
        if(scale<1) {
            w *= scale;
            h *= scale;
        }
    }

	/**
	 * Load an image into memory.
	 *
	 * @param fileStr The name of the image file
     * @return A reference to the loaded image
	 * @see AppletApplicationCoordinator#loadJimiImage
	 */
    private Image loadImage(String fileStr  ) {

        Image retImg = null;
        String dirStr;

        // A name with ".gif", ".jpg" or ".jpeg" after its first character is loaded directly. The
        // match is case sensitive.
        if( (fileStr.indexOf(".gif")>0) || (fileStr.indexOf(".jpg")>0)
            || (fileStr.indexOf(".jpeg")>0) ) {
            ImageIcon icon = new ImageIcon(fileStr);
            if( icon.getImageLoadStatus() == MediaTracker.COMPLETE )
                retImg = icon.getImage();
        } else {

            String panelFileStr = gp.getFileStr();
            int index = panelFileStr.lastIndexOf("/");
            // Other names are loaded relative to the directory of the panel's file. A file string
            // with no '/' gives an empty directory.
            dirStr = new java.io.File(fileStr).isAbsolute() ? "" : panelFileStr.substring(0, index+1);
            retImg = AppletApplicationCoordinator.loadJimiImage(dirStr+fileStr);
        }
        return retImg;
    }

	/**
	 * Tests to see if you can resize the image based upon where the user pressed the mouse.
	 *
	 * @param x x-coordinate of mouse (on screen)
	 * @param y y-coordinate of mouse (on screen)
	 */
    public void mouseDown(int x, int y) {

        Point imagePt = getPanelPos();
        int left = imagePt.x;
        int top = imagePt.y;


	// Resizing is allowed only when the press falls strictly inside the handle square that
	// drawSelf draws.
	canResize = ((x > (left + w - 5)) && (x < (left + w)) && (y > (top - h)) && (y < (top - h + 5)));
    }

	/**
	 * If allowed by mouseDown, resizes the image.
	 *
	 * @param x x-coordinate of mouse (on screen)
	 * @param y y-coordinate of mouse (on screen)
	 */
    public void mouseDrag(int x, int y) {
	if (!canResize) return;
	Point imagePt = getPanelPos();
        int left = imagePt.x;
        int top = imagePt.y;

	// The width runs from the left edge to the pointer, and the height from the pointer up to top.
	w = x-left;
	h = top-y;
    }

    public void doubleMouseClick(int x, int y) {
    }

	/**
	 * Gives panel coordinates from internal representation.
	 *
	 * return A point that is the position of this in panel coordinates
	 */
    public Point getPanelPos() {
        // The position is converted again on every call, so it follows the panel's current
        // mapping.
        VirtPoint imageVirt = new VirtPoint(imagePos);
        return imageVirt.convertToPanelCoords(gp);
    }

	/**
	 * Obtains the name of the class of this.
	 *
	 * @return The name of this
	 */
    public static String getClassName() {
        return classObject.getClass().getName();
    }

    public Stack getClassExprNames() {

        Stack names = super.getClassExprNames();
        names.push(PrimImage.name);
        return names;
    }

    public static SimpleNode evaluate(SimpleNode varSeq) throws EvalException {

        SimpleNode varValue;
        PrimImage result = null;
        GeomPanel evalGP = getGPfromNodeData(varSeq);

        varSeq.stringRep();
        varValue = varSeq.eval();
        SimpleNode fileNameNode = null;

        if ( !(varValue instanceof ASTExprSeqNode) )
            throw new EvalException(getLocaleErrorStr("NumArgs") + " image" );

        // Two arguments are either an image and a transform, giving a transformed copy, or a point
        // and a quoted file name.
        if( varValue.jjtGetNumChildren() == 2 ) {

            SimpleNode op1 = ((SimpleNode)varValue.jjtGetChild(0)).eval();
            SimpleNode op2 = ((SimpleNode)varValue.jjtGetChild(1)).eval();

            if ((op1 instanceof PrimImage) &&
                (op2 instanceof PrimTransform))
                result = new PrimImageTransform(evalGP,
                                                (PrimImage)op1,
                                                (PrimTransform) op2);

            else if ((op1 instanceof PrimPoint) &&
                (op2 instanceof ASTStringNode)) {

                String fileNameStr = ((ASTStringNode)op2).unquotedVal();
                result = new PrimImage (evalGP, (PrimPoint) op1, fileNameStr);
            } else
                return null;
        }
        else if( varValue.jjtGetNumChildren() == 3 )
        {
            SimpleNode xNode = ((SimpleNode)varValue.jjtGetChild(0)).eval();
            SimpleNode yNode = ((SimpleNode)varValue.jjtGetChild(1)).eval();
            fileNameNode = ((SimpleNode)varValue.jjtGetChild(2)).eval();
            // Wrong argument types return null, while a wrong argument count throws EvalException.
            if( !SimpleMath.isNumber(xNode) || !SimpleMath.isNumber(yNode)
                || !(fileNameNode instanceof ASTStringNode) )
                return null;

            String fileStr = ((ASTStringNode)fileNameNode).unquotedVal();
            result = new PrimImage(evalGP, SimpleMath.realVal(xNode),
                                   SimpleMath.realVal(yNode), fileStr );
        }
        else if( varValue.jjtGetNumChildren() == 5 )
        {
            SimpleNode xNode = ((SimpleNode)varValue.jjtGetChild(0)).eval();
            SimpleNode yNode = ((SimpleNode)varValue.jjtGetChild(1)).eval();
            fileNameNode = ((SimpleNode)varValue.jjtGetChild(2)).eval();
            SimpleNode wNode = ((SimpleNode)varValue.jjtGetChild(3)).eval();
            SimpleNode hNode = ((SimpleNode)varValue.jjtGetChild(4)).eval();
            // The width and height must be integers, not just numbers.
            if( !SimpleMath.isNumber(xNode) || !SimpleMath.isNumber(yNode)
                || !(fileNameNode instanceof ASTStringNode)
                || !SimpleMath.isInteger(wNode)
                || !SimpleMath.isInteger(hNode) )
                return null;

            String fileStr = ((ASTStringNode)fileNameNode).unquotedVal();
            result = new PrimImage(evalGP, SimpleMath.realVal(xNode),
                                   SimpleMath.realVal(yNode), fileStr,
                                   SimpleMath.integerVal(wNode),
                                   SimpleMath.integerVal(hNode) );
        } else
            throw new EvalException(getLocaleErrorStr("NumArgs") + " image" );

        // Only a successfully built image is registered for undo.
        if( result != null ) {
            ConstructManager.addUndoPrimitive(result, evalGP);
        }

        return result;
    }

    public static void construct(GeomPanel gp, Image image,
                                 String filename)
    {
	// Places an already loaded image at the origin, which skips file loading, and registers it for
	// undo.
	PrimImage pi = new PrimImage(gp, 0, 0, filename, image);
	ConstructManager.addUndoPrimitive(pi, gp);
    }
}
