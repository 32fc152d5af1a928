/*
 * Shows a dialog that previews the canvas as a Pageable inside a scrollable Preview, with a
 * toolbar holding a print button, an editable zoom combo, a portrait/landscape combo and a close
 * button. Zoom and orientation changes are pushed into the Preview, then the dialog is re-packed,
 * clamped to the screen by checkMaxSize and shown again. Printing goes through the canvas's
 * PrinterJob after the user confirms the system print dialog, and the dialog disposes itself only
 * when printing succeeds.
 */
package com.zalrador.display;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;

public class PrintPreviewDialog extends BaseDialog implements ActionListener {

  /** The default zoom factor step. */
  private static final double DEFAULT_ZOOM_FACTOR_STEP = 0.1D;
  protected Pageable pageable;
  protected JComboBox scaleCombo;
  protected JComboBox landscapeCombo;
  protected Preview preview;
  /**
   * Creates a new PrintPreview dialog for the specified drawing.
   *
   * @param gp The drawing to preview.
   */
  public PrintPreviewDialog(GeomPanel gp) {
    super(gp.getFrame(), MenuManager.getMenuTitle("PrintPreviewTitle"), true);
    this.gp = gp;
    this.pageable = gp.canvas;

    // The initial scale 0.75 matches the zoom combo's default selection, index 2 ("75 %"), so the
    // first view and the combo agree.
    preview = new Preview(pageable, 0.75D);
    JScrollPane scrollPane = new JScrollPane(preview);
    getContentPane().add(scrollPane, BorderLayout.CENTER);

    JToolBar toolbar = new JToolBar();
    // 1st
    toolbar.add(getButton(MenuManager.getMenuTitle("PrintPreviewPrint"), MenuManager.getMenuTitle("PrintPreviewPrintImg"), new ActionListener() {
      public void actionPerformed(ActionEvent e) {
          System.out.println("ok to here 0");
          GeomPanel gp = PrintPreviewDialog.this.gp;
          System.out.println("ok to here 1");
          PrinterJob printJob = gp.canvas.getPrintJob();
          System.out.println("ok to here 2");
          // Cancelling the print dialog returns false, so nothing is printed and the dialog stays
          // open.
          if (printJob != null && printJob.printDialog() ) {
              printJob.setPrintable(gp.canvas, gp.canvas.format);
              System.out.println("ok to here 4");

              PrintPreviewDialog.this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
              try {
                printJob.print();
                // The dialog closes only after print() returns normally; on a PrinterException it
                // stays open and shows the error text instead.
                performClose();
              } catch (PrinterException PrintException) {
                PrintException.printStackTrace();
                JOptionPane.showMessageDialog(PrintPreviewDialog.this, String.valueOf(PrintException),
                    MenuManager.getMenuTitle("PrintPreviewTitle"), JOptionPane.ERROR_MESSAGE);
              }
              // Runs after both the success and the failure path, so the wait cursor is always
              // cleared unless print throws something other than PrinterException.
              PrintPreviewDialog.this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
          }
      }
    }));
    toolbar.add(new JToolBar.Separator());
    // 2nd
    String[] scales = { "25 %", "50 %", "75 %", "100 %", "150 %", "200 %" };
    scaleCombo = new JComboBox(scales);
    scaleCombo.setSelectedIndex(2);
    scaleCombo.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        Preview preview = PrintPreviewDialog.this.preview;
        // getDisplayScale returns a percentage, e.g. "150 %" gives 150, so the Preview receives
        // 1.5.
        preview.setScale(getDisplayScale() / 100D);
  		pack();
  		checkMaxSize();
        // pack may shrink or grow the dialog to the new preview size; checkMaxSize must follow it
        // so a large zoom cannot push the window past the screen limits.
        setVisible(true);

      }
    });
    scaleCombo.setMaximumSize(scaleCombo.getPreferredSize());
    // Editable, so users may type any value; getDisplayScale falls back to 25 for text it cannot
    // parse.
    scaleCombo.setEditable(true);
    toolbar.add(scaleCombo);
    toolbar.add(new JToolBar.Separator());
    // 3rd
    String[] orientations = { MenuManager.getMenuTitle("PrintPreviewPortrait"), 
    		                  MenuManager.getMenuTitle("PrintPreviewLandscape") };
    landscapeCombo = new JComboBox(orientations);
    PrinterJob printJob = gp.canvas.getPrintJob();
    PageFormat format = null;
    if (printJob != null) {
    	format = printJob.defaultPage();   	
    }
    // Portrait is preselected only when a print job exists and its default page is portrait; a
    // missing job also selects landscape.
    if (format != null && format.getOrientation() == PageFormat.PORTRAIT) {
        landscapeCombo.setSelectedIndex(0);
    }
    else {
        landscapeCombo.setSelectedIndex(1);
    }
    landscapeCombo.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        GeomPanel gp = PrintPreviewDialog.this.gp;
        PrinterJob printJob = gp.canvas.getPrintJob();
        if (printJob != null) {
          printJob.defaultPage();
        }
        Preview preview = PrintPreviewDialog.this.preview;
        int index = landscapeCombo.getSelectedIndex();
        if (index == 0) {
          // portrait
          preview.setOrientation(PageFormat.PORTRAIT);
        }
        else {
          // landscape
          preview.setOrientation(PageFormat.LANDSCAPE);
        }
  		pack();
  		checkMaxSize();
        setVisible(true);
      }
    });
    landscapeCombo.setMaximumSize(landscapeCombo.getPreferredSize());
    toolbar.add(landscapeCombo);
    toolbar.add(new JToolBar.Separator());
    // 4th
    toolbar.add(getButton(MenuManager.getMenuTitle("PrintPreviewClose"), MenuManager.getMenuTitle("PrintPreviewCloseImg"), new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        performClose();
      }
    }));
    getContentPane().add(toolbar, BorderLayout.NORTH);

    pack();
    // offset the dialog by a tenth of the parent frame's size
    Rectangle r = frame.getBounds();
    // Offsets the dialog by a tenth of the parent's size, e.g. a frame at (100, 50) sized 1000x800
    // puts the dialog at (200, 130).
    setLocation(r.x + (int)(r.width/10.0), r.y + (int)(r.height/10.0));
    checkMaxSize();
    setVisible(true);
    System.gc();
  }

  /**
   * Caps the current size to 80% of screen width and 90% of screen height, leaving smaller sizes
   * untouched; on a 1920x1080 screen the limits are 1536 by 972.
   */
  private void checkMaxSize() {
	  int screenWidth = Toolkit.getDefaultToolkit().getScreenSize().width;
	  int screenHeight = Toolkit.getDefaultToolkit().getScreenSize().height;
	  double minSize = Math.min(screenWidth, screenHeight);
	  int curW = this.getWidth();
	  int curH = this.getHeight();

	  if (curW > (int) (.80 * screenWidth) ) {
		  curW = (int) (.80 * screenWidth);
	  }
	  if (curH > (int) (.90 * screenHeight) ) {
		  curH = (int) (.90 * screenHeight);
	  }
	  this.setSize(curW, curH); 

  }
  /**
   * Closes the print preview window without printing.
   */
  public void performClose() {
    setVisible(false);
    dispose();
  }

  /**
   * Returns the display scale factor.
   *
   * @return The display scale factor.
   */
  public int getDisplayScale() {
    // Strips one trailing "%" and surrounding spaces before parsing, so "75 %", "75%" and " 75 "
    // all give 75.
    String text = scaleCombo.getSelectedItem().toString();
    if (text.endsWith("%")) {
      text = text.substring(0, text.length() - 1);
    }
    text = text.trim();
    try {
      int scale = Integer.parseInt(text);
      return scale;
    }
    catch (NumberFormatException ex) {
      // Typed text that is not an integer, or an empty entry, falls back to 25 percent.
      return 25;
    }
  }

  /**
   * A pageable that repeats one printable and page format for a fixed number of pages.
   */
  private static class MyPageable implements Pageable {

    private Printable printable;

    private PageFormat format;

    private int pages;

    /**
     * Creates a new MyPageable object.
     *
     * @param printable The printable.
     * @param format The page format.
     * @param pages The number of pages.
     */
    public MyPageable(Printable printable, PageFormat format, int pages) {
      this.printable = printable;
      this.format = format;
      this.pages = pages;
    }

    /**
     * Returns the number of pages.
     *
     * @return The number of pages.
     */
    public int getNumberOfPages() {
      return pages;
    }

    /**
     * Returns the specified printable.
     *
     * @param index The index.
     *
     * @return The printable object.
     */
    public Printable getPrintable(int index) {
      if (index >= pages) {
        throw new IndexOutOfBoundsException();
      }
      return printable;
    }

    /**
     * Returns the specified page format.
     *
     * @param index The index.
     *
     * @return The page format.
     */
    public PageFormat getPageFormat(int index) {
      if (index >= pages) {
        throw new IndexOutOfBoundsException();
      }
      return format;
    }

  }

  
  
  /**
   * Builds a button with only an icon, no label and no listener.
   */
  private JButton getButton(String iconName) {
      return getButton(null, iconName, null);
  }
  private JButton getButton(String name, String iconFileStr, ActionListener action) {
      // Each call overwrites the gp field with the coordinator's current value, so the toolbar
      // buttons created in the constructor replace the gp assigned just before them.
      gp = AppletApplicationCoordinator.getEvalGP();      
      ImageIcon icon = new ImageIcon(AppletApplicationCoordinator.getResource(iconFileStr));  
      JButton result;
      if (icon != null) {
        result = new JButton(name, icon);
      }
      else {
        result = new JButton(name);
      }
      if (action != null) {        
        result.addActionListener(action);
      }
      return result;        	  	  
	
  }

  /**
   * Any action event delivered to the dialog itself disposes it.
   */
  public void actionPerformed(ActionEvent e) {
    this.dispose();
  }
  
}
