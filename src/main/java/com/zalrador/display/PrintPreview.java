package com.zalrador.display;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * A generic print preview implementation.
 * <P>
 * For any java.awt.print.Printable, this preview will show what the printed document will look like.
 * It also provides zooming for better visibility of sizes.
 * </P>
 */

public class PrintPreview {
    /** The component that generates a preview. */
    private GeomPanel gp;
    /** The window that holds the previewed component. */
    private Container gpHost;
    /** The component that shows the preview. */
    private final JPanel previewPane;
    /** The frame that shows the preview. */
    private final JFrame previewHost;
    /** The background data generation thread. */
    private Thread previewThread = null;
    /** The space between pages. */
    private static final int GAP = 5;
    /** The scale of displayed pages. */
    private double previewScale = 0.75;
    /** Print the component. */
    private final Action printComponent = new AbstractAction(MenuManager.getMenuTitle("PrintPreviewPrint")) {
        public void actionPerformed(ActionEvent e) {
            printComponent();
        }
    };
    /** Zoom in the view. */
    private final Action zoomIn = new AbstractAction(MenuManager.getMenuTitle("PrintPreviewZoomIn")) {
        public void actionPerformed(ActionEvent e) {
            setScale(previewScale * 1.1);
        }
    };
    /** Zoom out the view. */
    private final Action zoomOut = new AbstractAction(MenuManager.getMenuTitle("PrintPreviewZoomOut")) {
        public void actionPerformed(ActionEvent e) {
            setScale(previewScale / 1.1);
        }
    };
    /** Close the preview. */
    private final Action closePreview = new AbstractAction(MenuManager.getMenuTitle("PrintPreviewClose")) {
        public void actionPerformed(ActionEvent e) {
            closePreview();
        }
    };
    /** Fit geometry to page. */
    private final Action fitToPage = new AbstractAction(MenuManager.getMenuTitle("PrintPreviewFitPage")) {
        public void actionPerformed(ActionEvent e) {
            fitToPage();
        }
    };

    private static final KeyStroke PRINT_KEY = KeyStroke.getKeyStroke(KeyEvent.VK_P, KeyEvent.CTRL_MASK);
    private static final KeyStroke ZOOM_IN_KEY = KeyStroke.getKeyStroke(KeyEvent.VK_EQUALS, KeyEvent.CTRL_MASK);
    private static final KeyStroke ZOOM_OUT_KEY = KeyStroke.getKeyStroke(KeyEvent.VK_MINUS, KeyEvent.CTRL_MASK);
    private static final KeyStroke CLOSE_KEY = KeyStroke.getKeyStroke(KeyEvent.VK_W, KeyEvent.CTRL_MASK);
    private static final KeyStroke FIT_KEY = KeyStroke.getKeyStroke(KeyEvent.VK_F, KeyEvent.CTRL_MASK);
    private static final KeyStroke ESCAPE_KEY = KeyStroke.getKeyStroke((char) 27);

    /**
     * The background data generation loop.
     */
    private void generatePreview() {
        // Runs on the preview thread. Each page is sized from a default PageFormat, with the width
        // and height truncated to whole pixels.
        Printable printable = gp.canvas;
        final Thread self = Thread.currentThread();
        PageFormat format = new PageFormat();
        int width = (int) format.getWidth();
        int height = (int) format.getHeight();
        // The loop checks the interrupt flag only before each page. A page that is already
        // rendering still finishes.
        for (int pageIndex = 0; !Thread.currentThread().isInterrupted(); pageIndex++) {
            // Each page needs a new image, because the Runnable below and the page panel keep it.
            // Reusing one image would overwrite the earlier pages.
            final Image pageImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
            Graphics graphics = pageImage.getGraphics();
            try {
                // Any result other than PAGE_EXISTS, or a PrinterException, ends the preview. The
                // image drawn for that index is then dropped.
                if (printable.print(graphics, format, pageIndex) != Printable.PAGE_EXISTS) break;
            } catch (PrinterException pe) {
                break;
            }
            // Swing components are only touched on the event thread. invokeLater keeps the calls
            // in order, so pages are appended in index order.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    if (previewThread == self) addPage(pageImage);
                }
            });
        }
    }

    /**
     * Adds another page.
     * @param pageImage The rendered page.
     */
    private void addPage(Image pageImage) {
        // The panel keeps a scaled copy of the page and rebuilds it only when the scaled size
        // changes. For example, a 612x792 page at 0.75 becomes 459x594, and the panel wants
        // 469x604 with GAP 5.
        JPanel p = new JPanel() {
            Image scaled = null;
            Dimension size = new Dimension();
            public Dimension getPreferredSize() {
                int w = (int) (pageImage.getWidth(null) * previewScale);
                int h = (int) (pageImage.getHeight(null) * previewScale);
                if (size.width != w || size.height != h) {
                    Image image = pageImage;
                    size.width = w;
                    size.height = h;
                    scaled = image.getScaledInstance(w, h, Image.SCALE_SMOOTH);
                    // Setting the preferred size here makes the super call below return the padded
                    // size.
                    setPreferredSize(new Dimension(size.width + GAP * 2, size.height + GAP * 2));
                }
                return super.getPreferredSize();
            }
            // The minimum and maximum equal the preferred size, so BoxLayout never stretches or
            // squeezes a page.
            public Dimension getMinimumSize() {
                return getPreferredSize();
            }
            public Dimension getMaximumSize() {
                return getPreferredSize();
            }
            public void paintComponent(Graphics g) {
                g.setColor(previewPane.getBackground());
                // The margin is filled with the pane background. The page area is painted white so
                // that transparent ARGB pixels show as paper.
                g.fillRect(0, 0, size.width + GAP * 2, size.height + GAP * 2);
                g.setColor(Color.WHITE);
                g.fillRect(GAP, GAP, size.width, size.height);
                // scaled stays null until the first getPreferredSize call.
                if (scaled != null) g.drawImage(scaled, GAP, GAP, size.width, size.height, null);
            }
        };
        previewPane.add(p);
        previewPane.revalidate();
        previewPane.repaint();
    }

    /**
     * Show the preview window.
     * @param gp The drawing to show.
     */
    public void showPreview(GeomPanel gp) {
        // gp is replaced even while a preview is running. The running thread keeps the canvas it
        // read when it started.
        this.gp = gp;
        // A second call is ignored while a preview thread exists.
        if (previewThread == null) {
            gpHost = gp.getParent();
            // Walks up to the enclosing Window. If there is none, or it is hidden, nothing is
            // shown and previewThread stays null.
            while (gpHost != null && !(gpHost instanceof Window)) {
                gpHost = gpHost.getParent();
            }
            if (gpHost != null && gpHost.isVisible()) {
                // Clears the pages left from an earlier preview.
                previewPane.removeAll();
                replaceContainer(gpHost, previewHost);
                previewThread = new Thread(new Runnable() {
                    public void run() {
                        generatePreview();
                    }
                });
                previewThread.start();
            }
        }
    }

    /**
     * Close the preview window.
     */
    public void closePreview() {
        if (previewThread != null) {
            // Stops page generation. Pages already queued with invokeLater are dropped.
            previewThread.interrupt();
            // Clearing the thread lets showPreview open the preview again.
            previewThread = null;
            replaceContainer(previewHost, gpHost);
            // Leaving the preview undoes any fit-to-page scaling.
            gp.canvas.undoFitToPage();
        }
    }

    /**
     * Print the component.
     */
    public void printComponent() {
        if (gp != null) {
            gp.printSelf(AppletApplicationCoordinator.getApplicationFrame());
            gp.canvas.undoFitToPage();
        }
    }

    /**
     * gp must already be set by showPreview or this throws.
     */
    public void fitToPage() {
        gp.canvas.fitToPage();
    }

    /**
     * Change the zoom scale.
     * @param scale The new scaling factor.
     */
    public void setScale(double scale) {
        // The scale has no bounds. Each zoom step multiplies or divides by 1.1, so 0.75 becomes
        // 0.825. Pages rescale on the next layout pass.
        previewScale = scale;
        previewPane.revalidate();
        previewPane.repaint();
    }

    /**
     * Closes the preview and deletes the window.
     */
    public void deletePreview() {
        closePreview();
        previewHost.dispose();
    }

    /**
     * Helper routine that replaces the parent of the component.
     * @param from The old parent.
     * @param to The new parent.
     */
    private void replaceContainer(Container from, Container to) {
        // The bounds are copied before the swap, so the new window appears exactly where the old
        // one was.
        to.setSize(from.getSize());
        to.setLocation(from.getLocation());
        to.setVisible(true);
        from.setVisible(false);
    }

    /**
     * Creates the pane and window for the previewer. The preview is NOT activated here, only when showPreview is called.
     */
    public PrintPreview() {
        previewPane = new JPanel();
        previewPane.setLayout(new BoxLayout(previewPane, BoxLayout.Y_AXIS));
        // Escape works while the preview window has focus.
        previewPane.registerKeyboardAction(closePreview, ESCAPE_KEY, JComponent.WHEN_IN_FOCUSED_WINDOW);

        JMenu menu = new JMenu(MenuManager.getMenuTitle("PrintPreview"));
        menu.setMnemonic(KeyEvent.VK_P);
        menu.add(createMenuItem(printComponent, KeyEvent.VK_P, PRINT_KEY));
        menu.add(createMenuItem(zoomIn, KeyEvent.VK_I, ZOOM_IN_KEY));
        menu.add(createMenuItem(zoomOut, KeyEvent.VK_O, ZOOM_OUT_KEY));
        menu.add(createMenuItem(fitToPage, KeyEvent.VK_F, FIT_KEY));
        menu.add(createMenuItem(closePreview, KeyEvent.VK_C, CLOSE_KEY));

        JMenuBar menuBar = new JMenuBar();
        menuBar.add(menu);

        previewHost = new JFrame(MenuManager.getMenuTitle("PrintPreview")) {
            // super runs first so the frame's default close handling still happens. Closing from
            // the title bar then restores the host window like the Close action.
            protected void processWindowEvent(WindowEvent e) {
                super.processWindowEvent(e);
                if (e.getID() == WindowEvent.WINDOW_CLOSING) closePreview();
            }
        };

        previewHost.setJMenuBar(menuBar);
        previewHost.add(new JScrollPane(previewPane));
    }

    private JMenuItem createMenuItem(Action action, int mnemonic, KeyStroke accel) {
        JMenuItem item = new JMenuItem(action);
        item.setMnemonic(mnemonic);
        item.setAccelerator(accel);
        return item;
    }

}
