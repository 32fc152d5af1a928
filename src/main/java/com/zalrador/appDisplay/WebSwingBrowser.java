/*
 * A Swing browser window around an HtmlPanel, with back, forward, reload, search and stop buttons,
 * an address field, two status fields and a bookmarks menu. Navigation from the address field, the
 * Enter key, bookmark items, reload and search all goes through performOpenFromURLAddress. That
 * method pushes the current URL onto the back stack and clears the forward stack before loading.
 * Back and forward move URLs between the two stacks. Bookmarks live in a Vector and are saved as
 * "title :: url" lines in gex-bookmarks under the user's home directory. The file is read once by
 * the full constructor and rewritten on each add.
 */
package com.zalrador.appDisplay;

import com.zalrador.display.DialogManager;
import com.zalrador.display.MenuManager;
import com.zalrador.jclass.JCRowColLayout;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.PrintJob;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.Properties;
import java.util.Stack;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.RepaintManager;
import javax.swing.SwingConstants;

public class WebSwingBrowser extends JFrame implements ActionListener, KeyListener, FocusListener, WindowListener, MouseMotionListener, ComponentListener {

    /**
     * Both statics are read from DialogManager once, when the class loads.
     */
    public static Font button_font = DialogManager.getFont("DialogBtnFont");
    public static String searchURL = DialogManager.getMiscString("WebBroswerMacSearchUrl");

    public JMenuItem mi;
    public JMenuBar mb = new JMenuBar();

    public JMenu fileMenu;
    public JMenuItem closeMenu;
    public JMenuItem printMenu;

    public JMenu bookmarksMenu;
    public JMenuItem addMenu;

    public JButton backButton, forwardButton, reloadButton, searchButton, stopButton;
    public JTextField urlStringField = new JTextField(30);
    public JTextField messageField = new JTextField(35);
    public JTextField loadingField = new JTextField(20);


    public Toolkit toolkit = Toolkit.getDefaultToolkit();
    public JPanel browsePanel = null;
    public JPanel bottomPanel = null;
    public JPanel topPanel = null;
    public HtmlPanel htmlPanel = null;

    public boolean open = false;

    /**
     * Holds SwingBookMark entries; their order is both the menu order and the order in the file.
     */
    public Vector bookmarks = new Vector();

    /**
     * Stacks of URL: back holds the pages left by navigation and forward holds the pages left by
     * going back. An entry can be null, because the current URL is pushed even when it is null.
     */
    public Stack backURLStack;
    public Stack forwardURLStack;
    /**
     * The String-address constructor passes this on, so the HTML panel is built from its value
     * rather than from the given string.
     */
    public static URL tmpURL = null;

    /**
     * Heights of the top and bottom panels, measured after pack; resizeToSelf takes them off the
     * frame height.
     */
    public int topH, bottomH;
    public GeomFrame geomFrame;

    //------------------------------------------------------------------------------------------------------
    // constructor stuff
    //------------------------------------------------------------------------------------------------------

    public WebSwingBrowser(String title) {
        // Builds only the bare frame: no buttons, panel, history stacks, menus or bookmarks are
        // set up.
        super(title);
    }

    public WebSwingBrowser(String title, String initialURLString) {
        this(title, tmpURL);
        // The given address is only written into the field; this does not start a load.
        urlStringField.setText(initialURLString);
    }


    public WebSwingBrowser(String title, URL initialURL) {
        super(title);

        this.addComponentListener(this);
        this.addMouseMotionListener(this);
        this.addKeyListener(this);
        this.addFocusListener(this);
        // This static setting makes popup menus heavyweight for the whole application, not only
        // for this frame.
        JPopupMenu.setDefaultLightWeightPopupEnabled(false);


        int maxHeight = toolkit.getScreenSize().height;
        int maxWidth = toolkit.getScreenSize().width;
        // Sizing example: a 1920x1080 screen gives 1080, so the slate is 540 and the frame
        // 640x690; any side under 600 gives a fixed 300x350.
        int max_size = Math.min(maxWidth, maxHeight);
        int pref_slate_size;

        // determine browser size
        if (max_size < 600) {
            pref_slate_size = 200;
        } else {
            pref_slate_size = (int)(max_size * 0.5);
        }
        int pref_width = pref_slate_size + 100;
        int pref_height = pref_slate_size + 150;
        this.setSize(pref_width, pref_height);

        // Each string array holds a label at index 0 and an icon resource path at index 1, as
        // createButton reads them.
        backButton = createButton(MenuManager.getMenuStringArray("WebBrowserBack"));
        forwardButton = createButton(MenuManager.getMenuStringArray("WebBrowserForward"));
        reloadButton = createButton(MenuManager.getMenuStringArray("WebBrowserReload"));
        searchButton = createButton(MenuManager.getMenuStringArray("WebBrowserSearch"));
        stopButton = createButton(MenuManager.getMenuStringArray("WebBrowserStop"));

        urlStringField.addActionListener(this);
        urlStringField.addKeyListener(this);

        if (initialURL != null) {
            urlStringField.setText(initialURL.toString());
        }

        // Must run before the bookmarks are loaded, because upDateBookMarkMenu uses bookmarksMenu
        // and addMenu.
        createMenubar();

        Container contentPane = this.getContentPane();
        contentPane.setLayout(new BorderLayout());

        // now do the bookmarks
        readBookMarks();
        upDateBookMarkMenu();

        // for back/forward
        backURLStack = new Stack();
        forwardURLStack = new Stack();

        topPanel = new JPanel();
        topPanel.setLayout(new BorderLayout());

        JPanel buttonsPanel = new JPanel();
        buttonsPanel.setLayout(new JCRowColLayout(1, 3));
        buttonsPanel.add(backButton);
        buttonsPanel.add(forwardButton);
        buttonsPanel.add(reloadButton);
        buttonsPanel.add(searchButton);
        buttonsPanel.add(stopButton);

        topPanel.add(buttonsPanel, BorderLayout.WEST);
        topPanel.add(urlStringField, BorderLayout.CENTER);

        if (initialURL != null) {
            htmlPanel = new HtmlPanel(this, initialURL.toString());
        } else {
            htmlPanel = new HtmlPanel(this, "");
        }

        htmlPanel.setSize(pref_width, pref_height);

        bottomPanel = new JPanel();
        bottomPanel.setLayout(new JCRowColLayout(1, 3));
        bottomPanel.add(loadingField);
        bottomPanel.add(new JLabel("   "));
        bottomPanel.add(messageField);

        contentPane.add(topPanel, BorderLayout.NORTH);
        contentPane.add(htmlPanel, BorderLayout.CENTER);
        contentPane.add(bottomPanel, BorderLayout.SOUTH);

        this.addWindowListener(this);

        this.getRootPane().setJMenuBar(mb);

        // pack lays the panels out at their preferred sizes so that topH and bottomH can be
        // measured; the setSize after it brings back the chosen frame size.
        pack();

        topH = topPanel.getSize().height;
        bottomH = bottomPanel.getSize().height;

        this.setSize(pref_width, pref_height);
    }

    private JButton createButton(String[] btnData) {
        // The path is resolved relative to this class; if the icon is missing, the button shows
        // text only.
        URL url = this.getClass().getResource(btnData[1]);
        JButton btn;
        if (url != null) {
            btn = new JButton(btnData[0], new ImageIcon(url));
            btn.setHorizontalAlignment(SwingConstants.CENTER);
            btn.setVerticalAlignment(SwingConstants.CENTER);
            btn.setHorizontalTextPosition(SwingConstants.CENTER);
            // Puts the label under the icon.
            btn.setVerticalTextPosition(SwingConstants.BOTTOM);
        } else {
            btn = new JButton(btnData[0]);
        }
        btn.addActionListener(this);
        btn.setFont(button_font);
        return btn;
    }

    private void createMenubar() {
        fileMenu = MenuManager.createMenu("File", this);

        printMenu = MenuManager.createMenuItem("Print", this, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                WebSwingBrowser.this.printSelf();
            }
        });

        closeMenu = MenuManager.createMenuItem("Close", this, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                WebSwingBrowser.this.hideSelf();
            }
        });

        fileMenu.add(printMenu);
        fileMenu.add(closeMenu);

        mb.add(fileMenu);


        bookmarksMenu = MenuManager.createMenu("WebBrowserBookmarks", this);

        addMenu = MenuManager.createMenuItem("WebBrowserAdd", this, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                WebSwingBrowser.this.addBookMark();
            }
        });
        // With this also registered, a click on the add item reaches actionPerformed too, where it
        // falls through to the bookmark-title loop.
        addMenu.addActionListener(this);
        bookmarksMenu.add(addMenu);
        bookmarksMenu.addSeparator();

        mb.add(bookmarksMenu);
    }


    //------------------------------------------------------------------------------------------------------
    // ActionListener
    //------------------------------------------------------------------------------------------------------
    public void actionPerformed(ActionEvent event) {
        String command = event.getActionCommand();

        // The source is compared by identity; anything else is taken as a bookmark item, matched
        // by its action command, which for these items is the bookmark title.
        if (event.getSource() == backButton) {
            previousDocument();
        } else if (event.getSource() == forwardButton) {
            nextDocument();
        } else if (event.getSource() == reloadButton) {
            reload();
        } else if (event.getSource() == searchButton) {
            search();
        } else if (event.getSource() == stopButton) {
            stop();
        } else if (event.getSource() == urlStringField) {
            performOpenFromURLAddress(urlStringField.getText());
        }
        else {
            // Every bookmark whose title matches is opened in turn, so duplicate titles cause
            // several loads and history pushes, and the last match stays on screen.
            for (int i = 0; i < bookmarks.size(); i++) {
                SwingBookMark bm = (SwingBookMark)bookmarks.elementAt(i);
                if (bm.title.equals(command)) {
                    performOpenFromURLAddress(bm.urlStr);
                }
            }
        }

    }

    //------------------------------------------------------------------------------------------------------
    // KeyListener
    //------------------------------------------------------------------------------------------------------
    public void keyPressed(KeyEvent event) {
        int keyCode = event.getKeyCode();
        char keyChar = event.getKeyChar();

        switch (keyCode) {
            case KeyEvent.VK_ENTER:
                // Enter in the address field is already handled by its action listener.
                if (event.getSource() != urlStringField) {
                    performOpenFromURLAddress(urlStringField.getText());
                }
            default:
                break;
        }
    }
    public void keyTyped(KeyEvent event) {}
    public void keyReleased(KeyEvent event) {}

    //------------------------------------------------------------------------------------------------------
    // FocusListener
    //------------------------------------------------------------------------------------------------------
    public void focusLost(FocusEvent event) { }

    public void focusGained(FocusEvent event) { }

    //------------------------------------------------------------------------------------------------------
    // WindowListener
    //------------------------------------------------------------------------------------------------------

    public void windowActivated(WindowEvent event) {}

    public void windowClosed(WindowEvent event) { }

    public void windowClosing(WindowEvent event) {
        // Closing only hides the frame, so its history and bookmarks stay for the next showing.
        hideSelf();
    }

    public void windowDeactivated(WindowEvent event) {}

    public void windowDeiconified(WindowEvent event) {}

    public void windowIconified(WindowEvent event) {}

    public void windowOpened(WindowEvent event) {}

    //------------------------------------------------------------------------------------------------------
    // WebSwingBrowser stuff
    //------------------------------------------------------------------------------------------------------

    public void openURLString(String urlString) {
        performOpenFromURLAddress(urlString);
    }

    //------------------------------------------------------------------------------------------------------
    // ComponentListener
    //------------------------------------------------------------------------------------------------------

    public void componentResized(ComponentEvent event) {
        resizeToSelf();
    }
    public void componentMoved(ComponentEvent event) { }

    public void componentShown(ComponentEvent event) { }
    public void componentHidden(ComponentEvent event) { }

    //------------------------------------------------------------------------------------------------------
    // MouseMotionListener
    //------------------------------------------------------------------------------------------------------
    public void mouseMoved(MouseEvent e) { }
    public void mouseDragged(MouseEvent event) { }

    //------------------------------------------------------------------------------------------------------
    // methods
    //------------------------------------------------------------------------------------------------------

    public void performOpenFromURLAddress(String urlAddressStr) {
        // History is updated before the load, so the back stack gets the page being left even if
        // the new address then fails to load.
        redoHistoryStackOnNewLink();

        if (urlAddressStr.startsWith("www.")) {
            urlAddressStr = "http://" + urlAddressStr;
        }

        htmlPanel.openURLfromAddress(urlAddressStr);
        urlStringField.setText(urlAddressStr);
    }

    public void setURLString(URL url) {
        // A null URL leaves the field showing its previous text.
        if (url == null) {
            return;
        }
        urlStringField.setText(url.toExternalForm());
    }

    public void setLoadingMessage(String msg) {
        loadingField.setText(msg);
    }

    public void setMessage(String msg) {
        messageField.setText(msg);
    }

    public void printSelf() {
        // The toolkit shows a print dialog; the returned job is null if the user cancels it.
        PrintJob pjob = getToolkit().getPrintJob(this, DialogManager.getDialogString("PrintTitle") , (Properties) null);

        if (pjob != null) {
            Graphics pg = pjob.getGraphics();
            if (pg != null) {
                // get the repaint manager instance for this frame and turn off double buffering
                RepaintManager rm = RepaintManager.currentManager(this);
                // Double buffering is turned off so that Swing paints straight to the printer
                // graphics rather than to an offscreen buffer, and it is turned back on
                // afterwards.
                rm.setDoubleBufferingEnabled(false);
                htmlPanel.html.paint(pg);
                rm.setDoubleBufferingEnabled(true);

                // throw away the Graphics object
                pg.dispose();
            }

            // flush the print job
            pjob.end();
        }
    }




    public void showSelf() {
        open = true;
        this.setVisible(true);
    }

    /**
     * Showing the frame also brings it to the front.
     */
    public void setVisible(boolean val) {
        super.setVisible(val);
        if (val) {
            this.toFront();
        }
    }

    public void hideSelf() {
        this.setVisible(false);
    }

    public void resizeToSelf() {
        int newWidth = this.getSize().width;
        int newHeight = this.getSize().height;
        // Example: a 690-pixel frame with topH 40 and bottomH 30 leaves 620, so the panel is 560
        // high; a 120-pixel frame leaves 50, which is raised to 60, so the panel is 0 high.
        newHeight = newHeight - topH - bottomH;

        if (newHeight < 60) {
            newHeight = 60;
        }
        // Guards against a resize event arriving before the panel exists.
        if (htmlPanel != null) {
            htmlPanel.setSize(newWidth - 10, newHeight - 60);
        }
        doLayout();
    }

    public void dispose() {
        super.dispose();
    }


    public void search() {
        // Goes through the normal open path, so the search page is also pushed into history.
        urlStringField.setText(searchURL);
        openURLString(searchURL);
    }


    public void reload() {
        // Opens whatever the address field now holds, so edited text is loaded, and reload also
        // pushes the current page onto the back stack and clears the forward stack.
        openURLString(urlStringField.getText());
    }

    public void stop() {
        htmlPanel.stopLoading();
    }


    public void previousDocument() {
        if (backURLStack.empty()) {
            return;
        }

        // Calls HtmlPanel directly rather than performOpenFromURLAddress, so the back stack is not
        // pushed again. A popped null is dropped without any navigation.
        URL url = (URL)backURLStack.pop();
        URL curURL = htmlPanel.getCurrentURL();
        if (url != null) {
            htmlPanel.openURL(url);
            urlStringField.setText(url.toExternalForm());
            forwardURLStack.push(curURL);
        }
    }


    public void nextDocument() {
        if (forwardURLStack.empty()) {
            return;
        }

        // Mirrors previousDocument with the stacks swapped.
        URL url = (URL)forwardURLStack.pop();
        URL curURL = htmlPanel.getCurrentURL();
        if (url != null) {
            htmlPanel.openURL(url);
            urlStringField.setText(url.toExternalForm());
            backURLStack.push(curURL);
        }
    }

    public void redoHistoryStackOnNewLink() {
        // Pushes the current URL even when it is null.
        backURLStack.push(htmlPanel.getCurrentURL());
        forwardURLStack.removeAllElements();
    }

    public void addBookMark() {
        URL curURL = htmlPanel.getCurrentURL();
        if (curURL != null) {
            bookmarks.addElement(new SwingBookMark(curURL.getFile(), curURL.toExternalForm()));
        }
        // The menu is rebuilt and the file rewritten even when no URL was current and nothing was
        // added.
        upDateBookMarkMenu();
        writeBookMarks();
    }




    public void writeBookMarks() {
        String filename = System.getProperty("user.home") + System.getProperty("file.separator") + "gex-bookmarks";
        String writeStr = "";
        File f = new File(filename);

        // Builds one "title :: url" line per bookmark, each ending in a newline, and skips null
        // entries.
        for (int i = 0; i < bookmarks.size(); i++) {
            if (bookmarks.elementAt(i) == null) {
                continue;
            }
            SwingBookMark bm = (SwingBookMark)bookmarks.elementAt(i);
            writeStr += bm.title + " :: " + bm.urlStr + "\n";
        }

        // Replaces the whole file, encoded with the platform default charset.
        try (FileOutputStream fileOut = new FileOutputStream(f)) {
            byte[] data = writeStr.getBytes();
            fileOut.write(data);
        } catch (IOException exc) {
            this.showError(DialogManager.getErrorString("IO") + " "  + filename);
        }
    }


    private void readBookMarks() {
        String filename = System.getProperty("user.home") + System.getProperty("file.separator") + "gex-bookmarks";
        File f = new File(filename);
        if (!f.exists()) {
            writeBookMarks();
            return;
        }

        try (FileInputStream fileIn = new FileInputStream(f)) {
            // The buffer is sized to the file's reported length.
            int filesize = (int)f.length();
            byte[] data = new byte[filesize];
            fileIn.read(data,0,filesize);
            String text = new String(data);
            parseBookMarkStr(text);

        } catch (FileNotFoundException exc) {
            this.showError(DialogManager.getErrorString("FileNotFound") + " "  + filename);
        } catch (IOException exc) {
            this.showError(DialogManager.getErrorString("IO") + " "  + filename);
        }
    }

    public void parseBookMarkStr(String bookmarkText) {
        // Parsing replaces the whole list rather than adding to it.
        bookmarks.removeAllElements();

        int i;

        // Only lines ending in a newline are read, so text after the last newline is ignored; "A
        // :: u\nB" yields just A. writeBookMarks ends every line with a newline, so its own output
        // reads back in full.
        while ((i = bookmarkText.indexOf('\n')) != -1) {
            String bookMarkStr = bookmarkText.substring(0,i);

            if (!"".equals(bookMarkStr)) {
                int titleBreak = bookMarkStr.indexOf(" :: ");
                if (titleBreak != -1) {
                    String title = bookMarkStr.substring(0, titleBreak);
                    String urlStr = bookMarkStr.substring(titleBreak + 4);
                    bookmarks.addElement(new SwingBookMark(title, urlStr));
                }
            }
            bookmarkText = bookmarkText.substring(i + 1);
        }
    }


    private void upDateBookMarkMenu() {
        // Removes every item, the separator included, so the rebuilt menu always starts with the
        // add item and a separator, followed by the bookmarks.
        while (bookmarksMenu.getItemCount() > 0) {
            bookmarksMenu.remove(0);
        }

        bookmarksMenu.add(addMenu);
        bookmarksMenu.addSeparator();

        for (int i = 0; i < bookmarks.size(); i++) {
			if (bookmarks.elementAt(i) == null) {
				continue;
			}
            SwingBookMark bm = (SwingBookMark)bookmarks.elementAt(i);
            // The item text is the title, which actionPerformed later matches against the
            // bookmarks.
            JMenuItem bokmark_mi = new JMenuItem(bm.title);
            bokmark_mi.addActionListener(this);
            bookmarksMenu.add(bokmark_mi);
        }
    }

    public void showError(String errStr) {
        // Puts the base error text from DialogManager in front of the message and shows it with an
        // empty dialog title.
        JOptionPane.showMessageDialog(this, DialogManager.getErrorString("Base") + errStr , "", JOptionPane.ERROR_MESSAGE);

    }

}
