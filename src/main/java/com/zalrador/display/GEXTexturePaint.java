/*
 * Texture paint that remembers the image file it came from. The factory loads the image as an
 * application resource or, failing that, through PaintChooserDialog. It then copies the image into
 * a buffer and anchors one tile at the origin at the image's own size.
 */
package com.zalrador.display;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.TexturePaint;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

public class GEXTexturePaint extends TexturePaint{

    String fileName;

    public GEXTexturePaint(BufferedImage txtr, String fileStr, Rectangle2D anchor){
        super(txtr, anchor);
        fileName = fileStr;
    }

    public static GEXTexturePaint makeTexturePaintFromFile(GeomPanel gp, String fileName){

        // try a resource file reference
        if (fileName == null) return null;
        java.net.URL url = AppletApplicationCoordinator.getResource(fileName);
        ImageIcon icon = null;
        if (url != null){
            icon = new ImageIcon(url);
        }
        // Reached with a null icon only when no resource URL was found; if PaintChooserDialog also
        // gives null, the factory returns null.
        if (icon == null){
            icon = PaintChooserDialog.getImageIcon(gp, fileName);
        }
        if (icon == null) return null;

        Image image = icon.getImage();
        // create a buffered image to create the texture paint
        BufferedImage bImg =  new BufferedImage(image.getWidth(gp), image.getHeight(gp),
                                            BufferedImage.TYPE_INT_RGB);

        // draw the image onto the buffered image
        Graphics2D ig = (Graphics2D )bImg.createGraphics();
        // The buffer is TYPE_INT_RGB with no alpha channel, so the resulting texture is fully
        // opaque.
        ig.drawImage(image,0,0,gp);
        ig.dispose();

        // create the texture paint
        GEXTexturePaint tp = new  GEXTexturePaint(bImg, fileName,
                                        new Rectangle2D.Double(0,0,bImg.getWidth(),
                                        bImg.getHeight()));
        return tp;

    }

    public String getFileName(){
        return fileName;
    }
}
