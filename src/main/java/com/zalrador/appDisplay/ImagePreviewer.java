/*
 * A label previews an image file the user picked, scaled to the label's inner size. configure
 * picks a loader by file name. Names containing .gif, .jpg or .jpeg after the first character go
 * to ImageIcon. Any other name is first probed with a Jimi reader and, if Jimi accepts it, loaded
 * with Jimi.getImage. A rejected file shows the scaled format-error icon and sets imageIsOk to
 * false. Each loader shows the scaled loading icon, stores the image in okayImage and draws the
 * preview. configure does nothing until gf is set, since gf's cursor shows the wait state.
 */
package com.zalrador.appDisplay;

import com.sun.jimi.core.Jimi;
import com.sun.jimi.core.JimiException;
import com.sun.jimi.core.JimiReader;
import com.zalrador.display.DialogManager;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Insets;
import java.io.File;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

//*****************************
// ImagePreviewer
//*****************************
/**
 * Label that shows a scaled preview of a selected image file.
 */
class ImagePreviewer extends JLabel {
	/**
	 * Set false when Jimi rejects a file and set back to true when a loader finishes.
	 */
	public boolean				imageIsOk = true;
	private static final String		UNKNOWN_FORMAT = DialogManager.getMiscString("ImagePrevUnknownFormat");
	private static final String		LOAD_STR = DialogManager.getMiscString("ImagePrevLoadStr");
	private static final String		DEFAULT = DialogManager.getMiscString("ImagePrevDefault");
	private final URL				formatErrorUrl = this.getClass().getResource(DialogManager.getMiscString("ImageErrorGif"));
	private final ImageIcon			formatErrorIcon = new ImageIcon(formatErrorUrl);
	private final URL				loadingUrl = this.getClass().getResource(DialogManager.getMiscString("ImageLoadGif"));
	private final ImageIcon			loadingIcon = new ImageIcon(loadingUrl);
	private ImageIcon				formatSmall;	// scaled unknown-format icon
	private ImageIcon				loadingSmall; // scaled loading icon
	public Image					okayImage; // the last loaded preview image
	private boolean					firstTime = true;
 	public GeomFrame			gf;
	public PreviewPanel				previewPanel = null;
	private String					filename;

	public void configure(File f) {				
		if(gf == null) return;
		Dimension size = getSize();
		Insets insets = getInsets();
		String fileName = f.getAbsolutePath();
		// The scaled icons are built once from the size at the first call; for example, a 120 by
		// 120 label with 5-pixel insets gives 110 by 110 icons, and later resizes keep them.
		if(firstTime) {
			formatSmall = new ImageIcon(formatErrorIcon.getImage().getScaledInstance(size.width - insets.left - insets.right, size.height - insets.top - insets.bottom, Image.SCALE_SMOOTH));
			loadingSmall = new ImageIcon(loadingIcon.getImage().getScaledInstance(size.width - insets.left - insets.right, size.height - insets.top - insets.bottom, Image.SCALE_SMOOTH));
			loadingIcon.getImage().flush();
			firstTime = false;
			}
		// Cleared first, so a file Jimi rejects leaves no earlier image behind.
		okayImage = null;
		// A match at position 0 counts as no match, and the test looks for the text anywhere in
		// the path, so photo.jpg.png goes to the gif/jpeg branch.
		if (fileName.indexOf(".gif") <= 0 && fileName.indexOf(".jpg") <= 0 && fileName.indexOf(".jpeg") <= 0) {
                    gf.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                    try{
                            JimiReader jr =  Jimi.createJimiReader(f.getAbsolutePath()); // fails with an exception if Jimi cannot decode the file
                            jr.close(); // close immediately, only wished to check possible formats as returned by exception
                            loadOtherImage(f.getAbsolutePath());
                            gf.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                    }catch(JimiException je) {
                            setIcon(formatSmall);
                            imageIsOk = false;
                            gf.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                    }
                }
			else{ // is a gif or jpg type, process locally...
                gf.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                loadGifJpegImage(fileName);
                gf.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			}
	}
	
    private void loadGifJpegImage(String fileName){
        // Kept in a field so that the anonymous SwingWorker's construct method can read the path.
        filename = fileName;
        // construct shows the loading icon, builds the ImageIcon from the stored path, keeps its
        // image in okayImage and draws the scaled preview.
        new SwingWorker() {
        ImageIcon icon;
        public Object construct() {
            ImagePreviewer.this.setIcon(loadingSmall);
            icon = new ImageIcon(filename);
            okayImage = icon.getImage();
            ImagePreviewer.this.showPreviewImage(icon.getImage());
            imageIsOk = true;
            return null;
        }
    };
    }
	
    private void loadOtherImage(String fileName){
      filename = fileName;
      new SwingWorker() {
        Image  image;
        public Object construct() {
           ImagePreviewer.this.setIcon(loadingSmall);
           // Jimi.getImage is used here because this branch only runs for files the Jimi reader
           // already accepted.
           image = (Image) Jimi.getImage(filename);
           okayImage = image;
           ImagePreviewer.this.showPreviewImage(image);
           imageIsOk = true;
            return null;
        }
    };

    }

  /**
   * Both target dimensions come from the width less the left and right insets; for example, width
   * 120 with 5-pixel insets gives a 110 by 110 preview.
   */
  public void showPreviewImage(Image image){
    Dimension size = getSize();
    Insets insets = getInsets();
    setIcon(new ImageIcon(image.getScaledInstance(size.width - insets.left - insets.right, size.width - insets.left - insets.right, Image.SCALE_SMOOTH)));
  }

	private void showText(String textStr){
		if (previewPanel != null) previewPanel.setMessage(textStr);
	}
	
	/**
	 * Frees the resources of the last preview image; okayImage keeps its reference.
	 */
	public void reset(){
		if(okayImage != null) okayImage.flush();
	}
} // end of ImagePreviewer class
