/*
 * Builds two custom mouse cursors by drawing a blue "?" or "A" onto a copy of an arrow image
 * loaded as an application resource, and hands them out by type. Cursors are made on first request
 * and kept in static fields, so every instance shares the same two objects. The panel passed to
 * getCursor is also kept statically. It serves as the image observer while drawing and as the
 * error reporter in getImageFromFile.
 */
package com.zalrador.display;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.image.BufferedImage;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class GEXCursor extends JPanel {

    public final static int INFO_CURSOR = 0;
    public final static int TEXT_CURSOR = 1;

    /**
     * Null until first requested through getCursor; once set, they are reused and not rebuilt.
     */
    public static Cursor infoCursor = null;
    public static Cursor textCursor = null;

    // use GeomPanel as an image observer for transparency
    // creation
    static GeomPanel gp = null;

    // returns the cursor of the given type, creating it on first use
    public Cursor getCursor(GeomPanel geomPanel, int type){
        // Stored before the switch so the make methods below draw with this panel as observer.
        gp = geomPanel;
        switch (type){
            case INFO_CURSOR:
                if (infoCursor == null) makeInfoCursor();
                return infoCursor;

            case TEXT_CURSOR:
                if (textCursor == null) makeTextCursor();
                return textCursor;

            default:
                // Unknown types get the platform default cursor, and nothing is cached.
                return Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
        }

    }

    public void makeInfoCursor(){
        String imageFileStr = DialogManager.getMiscString("ArrowCursorGif");
        URL url = AppletApplicationCoordinator.getResource(imageFileStr);
        ImageIcon icon = new ImageIcon(url);

        if (icon == null) {
            infoCursor = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
            return;
        }

        Image infoImage = icon.getImage();
        if (infoImage == null){
            infoCursor = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
            return;
        }

        // A null observer is enough here because ImageIcon waits for the image to finish loading
        // before returning.
        int w = infoImage.getWidth(null);
        int h = infoImage.getHeight(null);

        // center of the image
        double hotx = ((double)w)/2;
        double hoty = ((double)h)/2;

        // the tip of the cursor
        Point hotPt = new Point(8, 6);

        // draw the image onto a buffered image and get its graphics
        BufferedImage infoBufImage =
              new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        // The buffer is ARGB, so transparent areas of the arrow image stay transparent in the
        // cursor; the arrow is drawn from the top-left corner.
        Graphics2D ig = infoBufImage.createGraphics();

        ig.drawImage(infoImage, 0, 0, gp);


        ig.setColor(Color.blue);
        ig.setFont(DialogManager.getFont("DefaultCursorFont"));

        FontRenderContext frc = ig.getFontRenderContext();
        TextLayout tl =
           new TextLayout("?", DialogManager.getFont("DefaultCursorFont"), frc);
        // The glyph's baseline starts at x 16, y 10, to the right of the arrow tip; the text
        // cursor below draws its "A" at y 24 instead.
        tl.draw(ig, 16, 10);

        Toolkit toolkit = Toolkit.getDefaultToolkit();
        infoCursor = toolkit.createCustomCursor(
                infoBufImage,
                hotPt,
                "infoCursor");
    }

    public void makeTextCursor(){
        // Loads the same arrow image as the info cursor; only the drawn letter and its position
        // differ.
        String imageFileStr = DialogManager.getMiscString("ArrowCursorGif");
        URL url = AppletApplicationCoordinator.getResource(imageFileStr);
        ImageIcon icon = new ImageIcon(url);

        if (icon == null) {
            infoCursor = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
            return;
        }

        Image textImage = icon.getImage();
        if (textImage == null){
            textCursor = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
            return;
        }

        int w = textImage.getWidth(null);
        int h = textImage.getHeight(null);

        // center of the image
        double hotx = ((double)w)/2;
        double hoty = ((double)h)/2;

        // the tip of the cursor
        Point hotPt = new Point(8, 6);


        // draw the image onto a buffered image and get its graphics
        BufferedImage textBufImage =
              new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D ig = textBufImage.createGraphics();

        ig.drawImage(textImage, 0, 0, gp);

        ig.setColor(Color.blue);
        ig.setFont(DialogManager.getFont("DefaultCursorFont"));

        FontRenderContext frc = ig.getFontRenderContext();
        TextLayout tl = new TextLayout("A", DialogManager.getFont("DefaultCursorFont"), frc);
        tl.draw(ig, 16, 24);

        Toolkit toolkit = Toolkit.getDefaultToolkit();
        textCursor = toolkit.createCustomCursor(
                textBufImage,
                hotPt,
                "textCursor");
    }

    public Image getImageFromFile(String filename) {
        Image image = null;
        try {
            Toolkit toolkit = Toolkit.getDefaultToolkit();
            MediaTracker tracker = new MediaTracker(this);

            if (filename.startsWith("http://")) {
                image = toolkit.getImage(new URL(filename));
            } else {
                image = toolkit.getImage(filename);
            }

            tracker.addImage(image, 0);
            // Blocks until the image under id 0 has finished loading or failed, so the returned
            // image is ready to draw.
            tracker.waitForID(0);

        } catch (MalformedURLException e) {
            // Both failures are reported through the panel last given to getCursor and give null.
            gp.showError(e.toString());
            return null;
        } catch (InterruptedException e) {
            gp.showError(e.toString());
            return null;
        }
        return image;
   }
}
