package com.zalrador.appDisplay;

import com.apple.eio.FileManager;
import com.zalrador.display.AppletApplicationCoordinator;
import com.zalrador.display.CustomTool;
import com.zalrador.display.DialogManager;
import com.zalrador.display.Evaluator;
import com.zalrador.display.GeomPanel;
import com.zalrador.display.MenuManager;
import com.zalrador.display.PrimLoopRecord;
import com.zalrador.display.PrimModifierRecord;
import com.zalrador.display.PrimTurtleRecord;
import com.zalrador.display.QueryDialog;
import com.zalrador.display.RecursionDialog;
import com.zalrador.parser.ErrorNode;
import com.zalrador.parser.SimpleNode;
import com.zalrador.primitives.LabeledPrimitive;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.PrintJob;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.RepaintManager;
import javax.swing.SwingConstants;

/**
 * Recorder
 * The Recorder class records the primitive actions taken when using Geometry
 * Explorer.  A user can start, stop, save and play back recordings.
 */
public class Recorder extends JFrame
    implements ActionListener, WindowListener, FocusListener {

    /**
     * Shared by every recorder: getParseNodeForRecord returns the entry stored under a record
     * string when there is one and otherwise passes this table to evaluator.parse;
     * removeFromRecordedList looks a step's node up here by the same string.
     */
    public static Hashtable      parsedPrimsLookupTable        = new Hashtable();

    /**
     * Fonts and the title come from DialogManager once, when the class loads; the constructor
     * appends recordNum to default_title, so the first recorder made by addRecorder ends in 0.
     */
    public static Font default_font = DialogManager.getFont("DefaultRecorderFont");
    public static Font button_font =  DialogManager.getFont("DefaultRecorderFont");
    public static Font user_text_font =  DialogManager.getFont("DefaultRecorderFont");
    public static Font record_text_font =  DialogManager.getFont("DefaultRecorderTextFont");
    public static String default_title = DialogManager.getMiscString("RecorderTitle");

    /**
     * performOpen and performOpenOnURL search for MAGIC_STR anywhere in the text, so headers of
     * either version below pass that check; writeSelf writes the V2.0 header.
     */
    public static final String MAGIC_STR = "#Geometry Explorer Recorder File";
    public static final String MAGIC_STR_1_0 = "#Geometry Explorer Recorder File V1.0\n";
    public static final String MAGIC_STR_2_0 = "#Geometry Explorer Recorder File V2.0\n";
    /**
     * Heads files written by the custom tool save methods; it does not contain MAGIC_STR, so
     * performOpen rejects such a file, and performOpenCustomToolFile looks for the word customtool
     * instead.
     */
    public static final String MAGIC_CUSTOM_TOOL_STR_2_0 = "#Geometry Explorer Custom Tool Recorder File V2.0\n";

    /**
     * Static chooser for the static custom tool save path, kept apart from each window's own
     * fileChooser; performSaveCustomToolString resets its directory to user.dir on every call.
     */
    public static JFileChooser classFileChooser = new JFileChooser();

    public JMenuBar mb       = new JMenuBar();

    public JMenu recordingsMenu;
    public JMenuItem newMenu;
    public JMenuItem openMenu;
    public JMenuItem saveMenu;
    public JMenuItem saveAsMenu;
    public JMenuItem printDescriptionMenu;
    public JMenuItem printRecordingMenu;
    public JMenuItem closeMenu;
    public JMenuItem hideMenu;
    public JMenuItem copyMenu;
    public JMenuItem storeGivensMenu;

    public JMenuItem helpUnderMenu;

    public JButton recordButton;
    public JButton stopButton;
    public JButton loopButton;
    public JButton stepButton;
    public JButton playButton;
    public JButton fastForwardButton;
    /**
     * Per-window chooser for recordings; the listener attached in the constructor sets
     * fileChooserOkay from the action command of the last dialog.
     */
    public JFileChooser fileChooser = new JFileChooser();
    public RecursionDialog rDialog = null;
    /**
     * The constructor creates either the two MyMacTimer fields or the two MyTimer fields,
     * depending on os.name, and leaves the other pair null; stop, freeComponents and
     * actionPerformed rely on that split.
     */
    private MyTimer playTimer;
    private MyTimer ffTimer;
    private MyMacTimer macPlayTimer;
    private MyMacTimer macFFTimer;

    public JTextArea text;
    public JTextArea userText;
    /**
     * Fetched from the toolkit on the first copy and reused after that.
     */
    public Clipboard sysClipbd = null;
    /**
     * Display text that parseFileString reads from a file's Text section; the open methods copy it
     * into the text area.
     */
    public String textAreaString;

    public GeomFrame geomFrame = null;
    public ToolFrame toolFrame = null;
    /**
     * Panel whose selection is played back, assigned by checkPlayBackState when that selection
     * matches the givens; step, play and storeSelectedGivens read its selection_vector.
     */
    public GeomPanel playBackGP = null;  
    /**
     * Set to the frame's panel when a file is opened and by updateRecordingInAll while recording.
     */
    public GeomPanel recordingGP = null;
    public Evaluator evaluator = null;

    /*data structure for the actual recording*/
    public Vector          	  newRecordedPrims = new Vector();
    /**
     * Every record seen, including the non-recordable children of recorded prims and parents
     * promoted to givens; parentsAlreadyRecorded tests membership here, and contains checks keep
     * each record once.
     */
    public Vector          	  rawRecordElements = new Vector(); /*all P and M records*/
    /**
     * While recording this holds LabeledPrimitives; storeGivensLookUpInfo and getGivensData
     * replace them with two-element Vectors of name and Integer id, and checkPlayBackState,
     * writeSelf and expressionString cast according to that form. Its size is the number of
     * objects a playback selection must have.
     */
    public Vector          	  givens = new Vector();
    /**
     * Maps a recorded prim to the Vector of its parents that checkParents promoted to givens, so
     * that erasing the prim can demote them again.
     */
    public Hashtable          primGivensParentsTable = new Hashtable();
    /**
     * Steps in recording order: record objects while recording, plain strings after a file is
     * loaded. Its size is the step count that ends a pass of step, play and checkIfShouldRestore.
     */
    public Vector          	  recordedNonGivens = new Vector(); /*the recorded steps that are not givens*/
    /**
     * After stopRecording or a load, index 0 holds the setprimkey node and index k the node of the
     * k-th step, so stepCounter indexes this vector directly; during recording the setprimkey node
     * is not there yet.
     */
    public Vector          	  parsedPrims = new Vector(); /*these are in order- note: parsedPrims for Givens is the first element*/

    /**
     * Each element is a clone of a selection_vector stored from the Basis menu; playback runs the
     * recording once per element, in order, with storedCanvasGivensIndex pointing at the next one.
     */
    public Vector             storedCanvasGivens = new Vector();  /*these are the stored canvas selections*/
    /**
     * Built by setGivens from the playback selection as a0=... assignments and played by
     * setUpPlayback before the setprimkey node.
     */
    public SimpleNode         givensNode = null;   /*this node is the set of assignment statements*/
    /**
     * Snapshot of the evaluator's keyed prims, taken in setUpPlayback and handed back to the
     * evaluator by finishPlayback.
     */
    public Hashtable          storedKeys = null;
    
	/**
	 * Each frame is a two-element Vector: a Hashtable snapshot from the evaluator and the Integer
	 * stepCounter of the loop node that opened a recursion level; checkIfShouldRestore pops frames
	 * and restores from them.
	 */
	public Stack              recursionStack =       new Stack();

    /*other items*/
    public int stepCounter =                 0;
    /**
     * rLevel counts the recursion levels still allowed when a loop node is reached; playNode
     * lowers it on entering a level and checkIfShouldRestore raises it on leaving one.
     * originalRecursionLevel keeps the value chosen in the dialog, so each stored selection starts
     * again at that depth.
     */
    public int rLevel =                      0;
    public int storedCanvasGivensIndex =     0;
    public int originalRecursionLevel =      0;
    /**
     * When true, recordPrimInAll, erasePrimInAll, recordLoopInAll and eraseLoopInAll skip every
     * recorder, and updateRecordingInAll leaves pending records in the buffer.
     */
    public static boolean tempShutDown = false;

    public boolean isRecording =             false;
    public boolean isPlaying =               false;
    public boolean isRecursive =             false;
    /**
     * fastForward turns off line highlighting in playNode; the Play and Fast Forward buttons set
     * it and playForward together with the timer each one starts.
     */
    public boolean fastForward =             false;
    public boolean playForward =             false;
    /**
     * Set by step and play to show which of the two last drove playback.
     */
    public boolean stepMode =                false;
    public boolean playMode =                false;
    public boolean hasBeenSaved =            false;
    /**
     * Set by addToRecordedList and cleared after a save or a file open; checkForSaved asks the
     * user only while it is true.
     */
    public boolean hasBeenAltered =          false;  /*was altered since the last saving*/
    /**
     * Reset to false before the Open dialog is shown and set from its action command, so only an
     * approved choice opens a file.
     */
    public boolean fileChooserOkay =         false;  /*represents whether or not the file approved or
                                                       rejected file selection*/
    public static int recordNum =              0;
    /**
     * Every open recorder in creation order; addRecorder and deleteRecorder keep it and each
     * Recordings menu in step.
     */
    public static Vector recordings = new  Vector();
    /**
     * Set on focus, on window open and on a Recordings menu choice; deleteRecorder moves it to the
     * last remaining recorder, or to null.
     */
    public static Recorder activeRecorder = null;

    public static boolean threadShouldQuit =  false;

    /**
     * fileMacType and fileMacCreator are applied to each saved recording through FileManager in
     * performSave.
     */
    public int fileMacType = 1413830740;
    public int fileMacCreator = 1195726936;
    public int htmlMacCreator = 1297044307;

    /**
     * Default constructor
     */
    public Recorder() {
        // Runs only the field initializers: the owner frame, evaluator, timers, buttons and text
        // areas stay null.
        super();
    }

    /**
     * Recorder
     * requires a geometry frame- the 'owner' of the recorder
     * @param gf      The geometry frame.
     */
    public Recorder(GeomFrame gf) {
        // The title is default_title followed by recordNum, which addRecorder raises only after
        // this constructor returns.
        super(default_title+recordNum);

        // Focus and window events make this the activeRecorder, and closing the window goes
        // through performClose.
        this.addFocusListener(this);
        this.addWindowListener(this);

        this.geomFrame = gf;
        this.setFont(Recorder.default_font);
            // The os.name test picks the timer class; play ticks get an interval of 500 and fast
            // forward one of 10, and each listener is bound to this recorder.
            if (System.getProperty("os.name").indexOf("Mac") > -1) {
            this.macPlayTimer = new MyMacTimer(500, new PlayTimerListener(this));
            this.macFFTimer = new MyMacTimer(10, new FFTimerListener(this));
        } else {
            this.playTimer = new MyTimer(500, new PlayTimerListener(this));
            this.ffTimer = new MyTimer(10, new FFTimerListener(this));
        }
 
        this.toolFrame = gf.toolFrame;
        // The evaluator is the one on GeomFrame.evalGP's notebook, shared with the rest of the
        // program; every parse and every playback step of this recorder goes through it.
        this.evaluator = GeomFrame.evalGP.notebook.evaluator;

        // The menu bar is built first because the button setup below disables storeGivensMenu,
        // which createMenuBar assigns.
        createMenuBar();
        Container contentPane = this.getContentPane();
        contentPane.setLayout(new BorderLayout());
        this.getRootPane().setJMenuBar(mb);

        this.fileChooser.setCurrentDirectory(new File(System.getProperty("user.dir")));
        this.fileChooser.setFileFilter(new GREFileFilter());
        // The listener only notes whether the dialog ended with ApproveSelection; the Open handler
        // reads fileChooserOkay after the dialog returns.
        this.fileChooser.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                String state = e.getActionCommand();
                fileChooserOkay = state.equals("ApproveSelection");
            }
        });
        this.rDialog = new RecursionDialog(this);

        JPanel whole = new JPanel();
        whole.setLayout(new BorderLayout());

        JPanel bPanel = new JPanel();
        bPanel.setBorder(BorderFactory.createEtchedBorder(getBackground().darker(),
                                                                   getBackground().brighter()));
        // With a non-zero row count GridLayout derives the column count from the number of
        // components, so all six buttons below share one row.
        bPanel.setLayout(new GridLayout(1,5));

        this.recordButton = createButton(DialogManager.getMiscStringArray("RecorderRecordBtn"));
        this.stopButton = createButton(DialogManager.getMiscStringArray("RecorderStopBtn"));
        this.loopButton = createButton(DialogManager.getMiscStringArray("RecorderLoopBtn"));
        this.stepButton  = createButton(DialogManager.getMiscStringArray("RecorderStepBtn"));
        this.playButton = createButton(DialogManager.getMiscStringArray("RecorderPlayBtn"));
        this.fastForwardButton = createButton(DialogManager.getMiscStringArray("RecorderFfBtn"));

        bPanel.add(this.recordButton);
        bPanel.add(this.stopButton);
        bPanel.add(this.loopButton);
        bPanel.add(this.stepButton);
        bPanel.add(this.playButton);
        bPanel.add(this.fastForwardButton);
        // Only Record starts enabled; checkPlayBackState turns on Loop while recording, and Play,
        // Step and Fast Forward once a matching selection exists.
        this.loopButton.setEnabled(false);
        this.stopButton.setEnabled(false);
        this.stepButton.setEnabled(false);
        this.playButton.setEnabled(false);
        this.fastForwardButton.setEnabled(false);
        this.storeGivensMenu.setEnabled(false);

        whole.add("North", bPanel);

        JPanel textPanel = new JPanel();
        textPanel.setLayout(new BorderLayout());

        // Editable description, saved as the UserInformation section and restored by the open
        // methods.
        this.userText = new JTextArea("", 5, 20);
        userText.setBorder(BorderFactory.createTitledBorder(DialogManager.getMiscString("RecorderInfoText")));
        userText.setWrapStyleWord(true);
        userText.setLineWrap(true);
        userText.setFont(Recorder.user_text_font);
        textPanel.add("North", new JScrollPane(userText,
                                               JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                                               JScrollPane.HORIZONTAL_SCROLLBAR_NEVER));

        // Read-only display of the recording; highlightLine selects the current step in it during
        // playback, and writeSelf saves its text as the Text section.
        this.text = new JTextArea("", 20, 20);
        text.setBorder(BorderFactory.createTitledBorder(DialogManager.getMiscString("RecorderRecText")));
        text.setEditable(false);
       text.setWrapStyleWord(true);
       text.setLineWrap(true);
       text.setSelectionColor(Color.gray);
       text.setFont(Recorder.record_text_font);
       textPanel.add("Center", new JScrollPane(text,
                                               JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                                               JScrollPane.HORIZONTAL_SCROLLBAR_NEVER));

        whole.add("Center", textPanel);
        contentPane.add("Center", whole);

        // Sizes the window without showing it; addRecorder makes it visible.
        this.pack();

    }

    /**
     * createButton
     * creates the buttons used for the Recorder window
     * @param btnData      information used to construct the buttons
     * @return             the constructed button
     */
    private JButton createButton(String[] btnData) {
        // btnData[0] is the label and btnData[1] a resource path for the icon; when the resource
        // is missing the button shows the label alone. Every button reports to actionPerformed,
        // which tells the buttons apart by source.
        URL url = getClass().getResource(btnData[1]);
        JButton btn=null;
        if (url != null) {
            btn = new JButton(btnData[0], new ImageIcon(url));
            btn.setHorizontalAlignment(SwingConstants.CENTER);
            btn.setVerticalAlignment(SwingConstants.CENTER);
            btn.setHorizontalTextPosition(SwingConstants.CENTER);
            btn.setVerticalTextPosition(SwingConstants.BOTTOM);
        } else {
            btn = new JButton(btnData[0]);
        }
        btn.addActionListener(this);
        btn.setFont(Recorder.button_font);

        return btn;
    }
    
    /**
     * createMenuBar
     * creates the menubar used for the Recorder window: the File, Edit, Basis,
     * Recordings, and Help main menus.
     */
    private void createMenuBar() {
   	  // Each item has its own listener; the File items act on this recorder, except New and Open,
   	  // which create another one.
   	  JMenu fileMenu = MenuManager.createMenu("File", this);
   	    newMenu = MenuManager.createMenuItem("New", this,
                new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        // Creates, registers and shows a further recorder for the same frame.
                        Recorder.addRecorder(geomFrame);
                    }
                });
            openMenu = MenuManager.createMenuItem("Open", this,
                new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        // Cleared first so that a dialog closed without approval is not taken for
                        // one; the file goes into a new recorder, leaving this one unchanged.
                        fileChooserOkay = false;
                        fileChooser.showOpenDialog(null);
                        File file = fileChooser.getSelectedFile();
                        if (file != null && fileChooserOkay) {
                            Recorder newRecorder = Recorder.addRecorder(geomFrame);
                            newRecorder.performOpen(file);
                        }
                    }
                });
            saveMenu = MenuManager.createMenuItem("Save", this,
                new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        // A saved recorder's title holds the absolute path set by performOpen or
                        // performSaveAs, so Save writes back to that path; an unsaved one goes
                        // through Save As.
                        if (!hasBeenSaved) {
                            performSaveAs();
                        } else {
                            performSave(new File(getTitle()));
                        }
                    }
                });
            saveAsMenu = MenuManager.createMenuItem("SaveAs", this,
                new ActionListener() {
                    public void actionPerformed(ActionEvent e)  {
                        performSaveAs();
                    }
                });
            printDescriptionMenu = MenuManager.createMenuItem("PrintDesc", this,
                new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        printDescription();
                    }
                });

            printRecordingMenu= MenuManager.createMenuItem("PrintRecord", this,
                new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        printRecording();
                    }
                });
            closeMenu = MenuManager.createMenuItem("Close", this,
                new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        performClose();
                    }
                });
            hideMenu = MenuManager.createMenuItem("Hide", this,
                new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        setVisible(false);
                    }
                });

            fileMenu.add(newMenu);
            fileMenu.add(openMenu);
            fileMenu.add(saveMenu);
            fileMenu.add(saveAsMenu);
    		fileMenu.add(printDescriptionMenu);
    		fileMenu.add(printRecordingMenu);
  			fileMenu.add(closeMenu);
    		fileMenu.add(hideMenu);
   		    mb.add(fileMenu);

            // In the demo build saving and printing are switched off, and checkForSaved lets
            // windows close without asking.
            if (WindowManager.DEMO_VERSION == true) {
                saveMenu.setEnabled(false);
                saveAsMenu.setEnabled(false);
                printDescriptionMenu.setEnabled(false);
                printRecordingMenu.setEnabled(false);

            }

  	  // Copy puts the recording display, not the user description, on the system clipboard.
  	  JMenu editMenu = MenuManager.createMenu("Edit", this);
            copyMenu = MenuManager.createMenuItem("Copy", this,
                new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        copyRecordingToClipboard();
                    }
                });
            editMenu.add(copyMenu);
    	  mb.add(editMenu);

          JMenu basisMenu = MenuManager.createMenu("RecorderBasis", this);
            storeGivensMenu = MenuManager.createMenuItem("RecorderStoreGivens", this,
                new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        // Adds the current playback selection as one more set of givens to play
                        // the recording on.
                        storeSelectedGivens();
                    }
                });
            basisMenu.add(storeGivensMenu);
          mb.add(basisMenu);

          // Filled by updateMenus with the title of every recorder; picking an item reaches
          // actionPerformed with that title as the command.
          recordingsMenu = MenuManager.createMenu("RecorderRecordings", this);
          mb.add(recordingsMenu);

          //Help Menu: help for this window
          JMenu helpMenu = MenuManager.createMenu("Help", this);

    	  helpUnderMenu = MenuManager.createMenuItem("HelpUnder", this,
              new ActionListener() {
                  public void actionPerformed(ActionEvent e) {
                      geomFrame.displayHelpScreen();
                  }
              });
          helpMenu.add(helpUnderMenu);

    	  mb.add(helpMenu);
    }

    /**
     * actionPerformed
     * handles the recorder buttons and the items of the Recordings menu.
     * @param event The action event.
     */
    public void actionPerformed(ActionEvent event) {
        String filename = null;
        String fullFileName = null;
        String command = event.getActionCommand();

        // Record clears any earlier recording before capturing; Stop ends recording or playback
        // and enables Record again.
        if (event.getSource() == recordButton) {
            this.startRecording();
            this.recordButton.setEnabled(false);
            this.stopButton.setEnabled(true);
        } else if (event.getSource() == stopButton) {
            this.stop();
            this.recordButton.setEnabled(true);
            this.stopButton.setEnabled(false);
            this.loopButton.setEnabled(false);
        } else if (event.getSource() == loopButton) {
            this.loop();
        } else if (event.getSource() == stepButton) {
            // A running timed playback is halted by interrupting both timers, then one manual step
            // is taken.
            if (this.isPlaying && (this.playForward || this.fastForward)) {
                if (System.getProperty("os.name").indexOf("Mac") > -1) {
                    this.macPlayTimer.interrupt();
                    this.macFFTimer.interrupt();
                } else {
                    this.playTimer.interrupt();
                    this.ffTimer.interrupt();
                }
                this.step();
            } else if (!this.isPlaying && this.isRecursive) {
                if (this.canAndDidSetRecursionLevel()) {
                    this.step();
                } 
            } else if (!this.isPlaying) {
                this.rLevel = 0;
                this.step();
            } else {
                this.step();
            }
        } else if (event.getSource() == playButton) {
            // By short-circuit the dialog is shown only when not playing and the recording has a
            // loop. If it set a level the block is skipped and rLevel stays; otherwise a new
            // playback starts at level 0. For example, a looped recording whose dialog is
            // cancelled still plays, with rLevel 0.
            if (this.isPlaying || !this.isRecursive || !this.canAndDidSetRecursionLevel()) {
                if (!this.isPlaying) {
                    this.rLevel = 0;
                } else if (!this.isPlaying) {
                    return;
                }
            }
            // fastForward also turns off highlighting in playNode; starting one timer and
            // interrupting the other leaves a single timer driving playback.
            this.fastForward = false;
            this.playForward = true;
            if (System.getProperty("os.name").indexOf("Mac") > -1) {
                this.macPlayTimer.startFiring();
                this.macFFTimer.interrupt();
            } else {
                this.playTimer.startFiring();
                this.ffTimer.interrupt();
            }
        } else if (event.getSource() == fastForwardButton) {
            if (this.isPlaying || !this.isRecursive || !this.canAndDidSetRecursionLevel()) {
                if (!this.isPlaying) {
                    this.rLevel = 0;
                } else if (!this.isPlaying) {
                    return;
                }
            }
            this.fastForward = true;
            this.playForward = false;
            if (System.getProperty("os.name").indexOf("Mac") > -1) {
                this.macPlayTimer.interrupt();
                this.macFFTimer.startFiring();
            } else {
                this.playTimer.interrupt();
                this.ffTimer.startFiring();
            }
        } else if (command != null) {
            //a recorder was chosen from the Recordings menu
            int size = Recorder.recordings.size();
            for (int i = 0; i < size; i++) {
                Recorder r = (Recorder)(Recorder.recordings.elementAt(i));
                if (r != null) {
                    if (command.equals(r.getTitle())) {
                        r.setVisible(true);
                        Recorder.activeRecorder = r;
                        break;
                    } 
                }
            } 
        }
    }

    public void windowActivated(WindowEvent event) {};
    public void windowClosed(WindowEvent event) {};
    /**
     * performClose deletes the recorder unless the save query is cancelled.
     */
    public void windowClosing(WindowEvent event){
        performClose();
    };
    public void windowDeactivated(WindowEvent event) {};
    public void windowDeiconified(WindowEvent event) {};
    public void windowIconified(WindowEvent event) {};
    public void windowOpened(WindowEvent event) {
        Recorder.activeRecorder = this;
    };

    public void focusLost(FocusEvent event) {};
        public void focusGained(FocusEvent event) {
            Recorder.activeRecorder = this;
    };

    /**
     * Showing the window also raises it above the others.
     */
    public void setVisible(boolean val) {
        super.setVisible(val);
        if (val) {
            this.toFront();
        }
    }

    /**
     * isRecursive is cleared here and set again only by loop, so a new recording starts without a
     * loop.
     */
    public void startRecording() {
        this.eraseAllVectorsAndTables();
        this.isRecording = true;
        this.isRecursive = false;
        this.isPlaying = false;
        this.storedCanvasGivensIndex = 0;
        this.stepCounter = 0;
    }

    /**
     * Also empties the display; the shared parse table, givensNode and storedKeys are left as they
     * are.
     */
    public void eraseAllVectorsAndTables() {
        this.newRecordedPrims.removeAllElements();
        this.rawRecordElements.removeAllElements();
        this.givens.removeAllElements();
        this.primGivensParentsTable.clear();
        this.recordedNonGivens.removeAllElements();
        this.parsedPrims.removeAllElements();
        this.storedCanvasGivens.removeAllElements();
        this.recursionStack.removeAllElements();
        this.displayRecording();
    }

    /**
     * The test keeps the givens from being converted twice; the conversion needs them to still be
     * LabeledPrimitives.
     */
    public void stopRecording() {
        if (this.isRecording) {
            this.isRecording = false;
            this.storeGivensLookUpInfo();
        }
    }

    /**
     * Recordable prims only go into the pending buffer here; updateNewRecords classifies them
     * later.
     */
    public void record(LabeledPrimitive lp) {
      if((isRecording) && (lp.isRecordable())) {
        this.addToRecordedList(lp);
      }
    }

    /**
     * A loop is buffered and classified at once, so it joins the steps straight away.
     */
    public void recordLoop(PrimLoopRecord l)  {
      if(isRecording)  {
        this.addToRecordedList(l);
        updateNewRecords();
      }
    }

    /**
     * The loop's givens are a clone of the tool frame's current selection; every recorder that is
     * recording receives the loop record, but only this one is marked recursive.
     */
    public void loop() {
      Vector loopGivens = (Vector)(this.toolFrame.gp.selection_vector.clone());
      Recorder.recordLoopInAll(new PrimLoopRecord(loopGivens));
      this.isRecursive = true;
    }

    /**
     * hasBeenAltered is set even when the record is already pending; a duplicate is not buffered
     * twice.
     */
    public void addToRecordedList(Object record) {
        this.hasBeenAltered = true;
        if (!this.newRecordedPrims.contains(record)) {
            this.newRecordedPrims.addElement(record);
        }
    }

    /**
     * Classifies the pending records in arrival order, then refreshes the display and empties the
     * buffer only if anything was pending.
     */
    public void updateNewRecords() {
        int size = this.newRecordedPrims.size();
        for (int i = 0; i < size; i++) {
            this.findRecordTypeAndAdd(this.newRecordedPrims.elementAt(i));
        }
        if (this.newRecordedPrims.size() > 0) {
            this.displayRecording();
            this.newRecordedPrims.removeAllElements();
        }
    }

    /**
     * Modifier, loop and turtle records go straight to the steps. A recordable LabeledPrimitive
     * first has its non-recordable children added to rawRecordElements, then checkParents promotes
     * any recordable parent not seen yet to a given. For example, a segment on two recordable
     * points not yet recorded makes both points givens, and the segment becomes a step with its
     * node parsed. A prim with no parents becomes a given itself.
     */
    public void findRecordTypeAndAdd(Object record) {
        if (record == null) {
            return;
        }
        if (!this.rawRecordElements.contains(record)) {
            this.rawRecordElements.addElement(record);
        }

        if((record instanceof PrimModifierRecord) || (record instanceof PrimLoopRecord) ||
                   record instanceof PrimTurtleRecord) {   //modifier, loop and turtle records are never givens
            this.recordedNonGivens.addElement(record);
            this.addRecordToParseVector(record);
        } else {
          if (record instanceof LabeledPrimitive && ((LabeledPrimitive)record).isRecordable()) {
            LabeledPrimitive lp = (LabeledPrimitive)(record);
            Vector nonRecordedChildren = lp.getNonRecordableChildren();
            if (nonRecordedChildren.size() > 0) {
              Enumeration e = nonRecordedChildren.elements();
              while (e.hasMoreElements()) {
                LabeledPrimitive lpp = (LabeledPrimitive)e.nextElement();
                if (!this.rawRecordElements.contains(lpp)) {
                    this.rawRecordElements.addElement(lpp);
                }
              }
            }  //end if

            this.checkParents(lp);
            //a prim whose parents are not all recorded yet becomes a given
            if (!parentsAlreadyRecorded(lp)) {
                if (!givens.contains(lp)) {
                    this.givens.addElement(lp);
                }
            } else {
              if (!this.recordedNonGivens.contains(lp)) {
                  this.recordedNonGivens.addElement(lp);
                  this.addRecordToParseVector(lp);
              }
            }  //end if
          }
        }  //end if
    }

    /**
     * A parent is promoted only if it is recordable and is in none of givens, recordedNonGivens
     * and rawRecordElements. Once the Vector is non-empty the same object is stored for p on each
     * pass, so after the loop the table lists every parent promoted for p.
     */
    public void checkParents(LabeledPrimitive p) {
        Vector parentsThatAreGivens = new Vector();
        for (int i=0; i<p.getNumParents(); i++) {
            LabeledPrimitive parent = p.getParent(i);
            if (parent.isRecordable() && !this.givens.contains(parent) && !this.recordedNonGivens.contains(parent) &&
                    !this.rawRecordElements.contains(parent) && !this.givens.contains(parent)) {
                this.givens.addElement(parent);
                parentsThatAreGivens.addElement(parent);
                if (!this.rawRecordElements.contains(parent)) {
                  this.rawRecordElements.addElement(parent);
                }
            }
            //parents of prim p that became givens are stored in primGivensParentsTable
            if (parentsThatAreGivens.size() > 0) {
                this.primGivensParentsTable.put(p, parentsThatAreGivens);
            }
        }
    }

    /**
     * A parentless prim counts as not yet recorded, which makes it a given; otherwise every
     * recordable parent must already be in rawRecordElements, and non-recordable parents are
     * ignored.
     */
    public boolean parentsAlreadyRecorded(LabeledPrimitive p) {
      if (p.getNumParents() == 0) {
        return false;
      }
      for (int i=0; i<p.getNumParents(); i++) {
            LabeledPrimitive parent = p.getParent(i);
            if (parent.isRecordable() && !this.rawRecordElements.contains(parent)) {
                return false;
            }
      }
      return true;
    }

    /**
     * CustomTool turns the record into text, which then becomes a node; a node already in
     * parsedPrims is not added again.
     */
    public void addRecordToParseVector(Object record) {
        String str = this.getRecordStringFor(record);
        SimpleNode parsedVal =  getParseNodeForRecord(str);
        if(!this.parsedPrims.contains( parsedVal)) {
            this.parsedPrims.addElement(parsedVal);
        }
    }

    //parsed nodes are cached in parsedPrimsLookupTable by their record string
    public SimpleNode getParseNodeForRecord(String recordStr) {
        SimpleNode root;
        if (parsedPrimsLookupTable.get(recordStr) != null) {
            root = (SimpleNode)(parsedPrimsLookupTable.get(recordStr));
        } else {
            root = this.evaluator.parse(recordStr, parsedPrimsLookupTable);
        }
        return root;
    }

    public String getRecordStringFor(Object record) {
        return CustomTool.getRecordStringFor(record);
    }

    public String getRecordStringForHidden(Object record) {
        return CustomTool.getRecordStringForHidden(record);
    }

    /**
     * Erasures count only while recording and only for recordable prims.
     */
    public void erasePrim(LabeledPrimitive lp) {
        if((!isRecording) || !lp.isRecordable())   {
          return;
        } else {
          this.removeFromRecordedList(lp);
        }
    }

    public void eraseLoop(PrimLoopRecord l)  {
        if(!isRecording){
          return;
        } else {
          this.removeFromRecordedList(l);
        }
    }

    /**
     * With no givens left, both step lists are emptied and the method returns at once, without
     * touching parsedPrims or the display.
     */
    public void removeFromRecordedList(Object record) {
        if (record == null) {
            return;
        }
        if (this.givens.isEmpty()) {
            this.recordedNonGivens.removeAllElements();
            this.rawRecordElements.removeAllElements();
            return;
        }

        if (this.givens.contains(record)) {
            this.givens.removeElement(record);
        }

        //drop every stored canvas selection that contains the erased prim
        Vector storedClone = (Vector)(this.storedCanvasGivens.clone());
        if ((record instanceof LabeledPrimitive) && storedClone.size() > 0) {
            for (int i=0; i<storedClone.size(); i++) {
              Vector oneSetOfGivens = (Vector)(storedClone.elementAt(i));
              if (oneSetOfGivens.contains((LabeledPrimitive)record)) {
                this.storedCanvasGivens.removeElement(oneSetOfGivens);
              }
            }
        }

        if ((this.newRecordedPrims != null) && (this.newRecordedPrims.contains(record))) {
            this.newRecordedPrims.removeElement(record);
        }

        if (this.rawRecordElements.contains(record)) {
            this.rawRecordElements.removeElement(record);
        }

        if (this.recordedNonGivens.contains(record)) {
            this.recordedNonGivens.removeElement(record);
        }

        // Parents that this prim promoted to givens are demoted again; erasing a segment on two
        // unrecorded points removes both points from givens.
        if ((record instanceof LabeledPrimitive)) {
            LabeledPrimitive lp = (LabeledPrimitive)record;
            if (this.primGivensParentsTable.get(lp) != null) {
                Vector parentsThatAreGivens = (Vector)(this.primGivensParentsTable.get(lp));
                for (int i = 0; i < parentsThatAreGivens.size(); i++) {
                    LabeledPrimitive parent = (LabeledPrimitive)(parentsThatAreGivens.elementAt(i));
                    if (this.givens.contains(parent)) {
                        this.givens.removeElement(parent);
                    }
                }
                this.primGivensParentsTable.remove(lp);
            }
        }


        // The step's node is found in the shared table by the same string used when it was added;
        // if the table has no entry, parsedPrims is left unchanged.
        String recordStr = getRecordStringFor(record);
        if (this.parsedPrims == null) {
            return;
        }

        SimpleNode root = null;
        if (parsedPrimsLookupTable.get(recordStr) != null) {
          root = (SimpleNode)(parsedPrimsLookupTable.get(recordStr));
        }

        if ((root != null) && (this.parsedPrims.contains(root))) {
            this.parsedPrims.removeElement(root);
        }

          this.displayRecording();
    }

    /**
     * CustomTool builds the text from the givens and the steps; records still waiting in the
     * buffer do not appear.
     */
    public void displayRecording() {
      String displayStr =
          CustomTool.getDisplayRecordingString(this.givens, null, this.recordedNonGivens);
      this.text.setText(displayStr);
    }

    /**
     * Two givens A and B become [name, class id] pairs, and the node for {setprimkey(a0,<prim id
     * of A>); setprimkey(a1,<prim id of B>);   } goes to index 0 of parsedPrims, so playback binds
     * keys before the first step. Each aN number is the position in the old givens.
     */
    public void storeGivensLookUpInfo() {
        //replaces the given prims by (name, class id) pairs and prepends the setprimkey node
        Vector oldGivens = (Vector)(this.givens.clone());
        StringBuilder sbuf  = new StringBuilder();
        sbuf.append("{");

        this.givens.removeAllElements();
        int size = oldGivens.size();
        for (int i = 0; i < size; i++) {
            LabeledPrimitive lp = (LabeledPrimitive)(oldGivens.elementAt(i));
            if (lp != null) {
                Vector pair = new Vector();
                pair.addElement(lp.name());
                pair.addElement(lp.getPrimClassIntegerID());
                if (!this.givens.contains(pair)) {
                    this.givens.addElement(pair);
                }
                sbuf.append("setprimkey(a").append(i).append(",").append(lp.getPrimID()).append("); ");
            }
        }
        sbuf.append("  }");
        this.parsedPrims.insertElementAt(getParseNodeForRecord(sbuf.toString()), 0);
    }

    /**
     * Runs the recursion dialog; on a valid value the static RecursionDialog.dialogLevel becomes
     * both the current and the starting level. Any other outcome returns false and leaves rLevel
     * alone.
     */
    public boolean canAndDidSetRecursionLevel() {
        this.rDialog.run();
        if (this.rDialog.hasValidValue == true) {
            rLevel = RecursionDialog.dialogLevel;
            this.originalRecursionLevel = rLevel;
            return true;
        }
        return false;
    }

    /**
     * The evaluator is cleared and its keys saved before any check, so finishPlayback can restore
     * them. Playback does not start, and 0 is returned, when there are no givens or the selection
     * size differs, for example three selected objects for a two-given recording. Otherwise the
     * selection is bound to a0..an, index 0 is played and stepCounter is left at 1, the first real
     * step.
     */
    public int setUpPlayback(Vector newGivensVector) {
        this.evaluator.clear();
        this.storedKeys = this.evaluator.cloneKernelKeyedIDPrims();  //used for evaluator.reset

        if (this.givens.isEmpty()) {
            //you can't play back givenless recordings
            return 0;
        }
        if (newGivensVector.size() != this.givens.size()) {
            return 0;
        }

        this.isPlaying = true;
        this.isRecording = false;
        this.setGivens(newGivensVector);
        playNode(this.givensNode);
        this.stepCounter = 0;
        // Index 0 is the setprimkey node, which sets the keys of a0..an.
        playNode((SimpleNode)(this.parsedPrims.elementAt(this.stepCounter)));
        this.stepCounter++;

        if (this.stopButton != null) {
            stopButton.setEnabled(true);
        }
        return 1;
    }

    /**
     * For a selection P, Q this builds {a0=<type of P>(<id of P>);a1=<type of Q>(<id of Q>);  }.
     * It reads as many elements as there are givens, a count setUpPlayback has checked against the
     * selection size.
     */
    public void setGivens(Vector newGivens) {
        StringBuilder sbuf = new StringBuilder();
        sbuf.append("{");
        int size = this.givens.size();
        for (int i = 0; i < size; i++) {

            LabeledPrimitive lp = (LabeledPrimitive)(newGivens.elementAt(i));

            sbuf.append("a").append(i).append("=");

            sbuf.append(lp.primtype()).append("(").append(lp.getPrimID()).append(");");


        }
        sbuf.append("  }");
        this.givensNode = getParseNodeForRecord(sbuf.toString());
    }

    /**
     * finishOneGivensSetPlayback runs before originalRecursionLevel is zeroed, so rLevel gets the
     * chosen level back first; then the stored selections are dropped, the playback controls
     * disabled and the evaluator's keys restored from storedKeys.
     */
    public void finishPlayback()   {
        this.isPlaying = false;
        this.storedCanvasGivensIndex = 0;

        this.finishOneGivensSetPlayback();
        this.originalRecursionLevel = 0;

        if (this.storeGivensMenu != null) {
            this.storeGivensMenu.setEnabled(false);
        }
        this.storedCanvasGivens.removeAllElements();

        if (this.playButton != null) {
            this.playButton.setEnabled(false);
        }
        if (this.fastForwardButton != null) {
            this.fastForwardButton.setEnabled(false);
        }
        if (this.stepButton != null) {
            this.stepButton.setEnabled(false);
        }
        if (this.stopButton != null) {
            this.stopButton.setEnabled(false);
        }

        this.evaluator.resetKernelKeyedPrims(this.storedKeys);
    }

    /**
     * Resets the per-pass state between stored selections, keeping the recursion depth chosen at
     * the start.
     */
    public void finishOneGivensSetPlayback() {

        this.stepCounter = 0;
        this.recursionStack.removeAllElements();
        rLevel = originalRecursionLevel;
    }

    /**
     * The first press sets up playback on the current selection or on the next stored one;
     * setUpPlayback has already played index 0, so the first step plays index 1. With three steps,
     * presses play indices 1, 2 and 3; at 3 the counter equals the step count, so playback moves
     * to the next stored selection or stops.
     */
    public void step() {
        if (playBackGP == null) {
            this.stop();
        }
        if (!isPlaying && this.storedCanvasGivens.isEmpty()) {
            this.setUpPlayback(playBackGP.selection_vector);
        } else if (!isPlaying && this.storedCanvasGivens.size() > 0) {
            if (this.setUpPlayback((Vector)(this.storedCanvasGivens.elementAt(this.storedCanvasGivensIndex))) == 0) {
                this.stop();
            }
            this.storedCanvasGivensIndex++;
        }
        
        if (isPlaying) {
            this.stepMode = true;
            this.playMode = false;

            this.playNode((SimpleNode)(this.parsedPrims.elementAt(this.stepCounter)));
            playBackGP.updateCanvasAndRecorder();

            // The end counts only when no recursion level is still open on the stack.
            if ((this.stepCounter >= this.recordedNonGivens.size()) && (this.recursionStack.empty())) {
                if (this.storedCanvasGivensIndex < this.storedCanvasGivens.size()) {
                    finishOneGivensSetPlayback();
                    if (this.setUpPlayback((Vector)(this.storedCanvasGivens.elementAt(this.storedCanvasGivensIndex))) == 0) {
                        this.stop();
                    }
                    this.storedCanvasGivensIndex++;
                    // The nested step plays and counts the next selection's first step itself.
                    this.step();
                    return;
                } else {
                    this.stop();
                }
            }
            this.stepCounter++;
        }
    }

    /**
     * Plays one node per call. The test allows stepCounter up to the step count, so with three
     * steps the calls play indices 1 to 3, and the call after that moves to the next stored
     * selection or stops. Unlike step, this repaints the canvas itself.
     */
    public void play() {
        if (playBackGP == null) {
            this.stop();
        }
        if (!isPlaying && this.storedCanvasGivens.isEmpty()) {
            this.setUpPlayback(playBackGP.selection_vector);
        } else if (!isPlaying && this.storedCanvasGivens.size() > 0) {
            if (this.setUpPlayback((Vector)(this.storedCanvasGivens.elementAt(this.storedCanvasGivensIndex))) == 0) {
                this.stop();
            }
            this.storedCanvasGivensIndex++;
        }
        this.stepMode = false;
        this.playMode = true;

        int size = this.recordedNonGivens.size();
        if (this.stepCounter <= size) {
            playNode((SimpleNode)(this.parsedPrims.elementAt(this.stepCounter)));
            this.stepCounter++;
            playBackGP.canvas.repaint();
            playBackGP.updateCanvasAndRecorder();

        } else {
            if (this.storedCanvasGivensIndex < this.storedCanvasGivens.size()) {
                //iterate through the storedCanvasGivens until there are no ones remaining.
                finishOneGivensSetPlayback();
                if (this.setUpPlayback((Vector)(this.storedCanvasGivens.elementAt(this.storedCanvasGivensIndex))) == 0) {
                    this.stop();
                }
                this.storedCanvasGivensIndex++;
            } else {
                this.stop();
            }
        }
    }

    /*evaluates one node of the recording.  A loop node, while recursion
      levels remain, saves the current state on the recursion stack and
      restarts the recording from its first node.*/
    public void playNode(SimpleNode node) {

        if (node == null) {
            return;
        }
        
        // Highlighting is skipped during fast forward.
        if (!this.fastForward) {
            this.highlightLine(this.stepCounter);
        }

        // A loop node is recognised by loop:= in its text. While rLevel is above 0 it saves the
        // evaluator's keys and the current counter, evaluates the loop, restarts at node 0 and
        // lowers rLevel; at level 0 the loop node is not evaluated. For example, with level 2 the
        // steps before the loop run three times in all.
        if (node.stringRep().indexOf("loop:=") > -1) {
            if (this.rLevel > 0) {
                Vector storedRecorderState = new Vector();
                storedRecorderState.addElement(this.evaluator.cloneKernelKeyedIDPrims());
                // The counter saved is the loop node's own, so a restore resumes from there.
                storedRecorderState.addElement(new Integer(this.stepCounter));
                recursionStack.push(storedRecorderState);
                this.evaluateNode(node);
                this.stepCounter = 0;
                // Node 0, the setprimkey block, is played again at the start of each level;
                // highlightLine ignores step 0.
                this.playNode((SimpleNode)(this.parsedPrims.elementAt(this.stepCounter)));   //recursion step
                this.rLevel--;
            }
            checkIfShouldRestore();
            return;
        }

        this.evaluateNode(node);
        checkIfShouldRestore();
    }

    /**
     * A level ends when stepCounter equals the step count; a pop restores the keys and the counter
     * saved at the loop node and raises rLevel by one. The call to itself lets nested levels that
     * end on the same step unwind together.
     */
    public void checkIfShouldRestore()  {
        //at the end of a recursion level, restore the state saved before it started
        if ((this.stepCounter == this.recordedNonGivens.size()) &&
                (!this.recursionStack.empty())) {
            Vector storedRecorderState = (Vector)(recursionStack.pop());
            rLevel++;

            this.evaluator.resetKernelKeyedIDPrims((Hashtable)storedRecorderState.elementAt(0));
            this.stepCounter = ((Integer)(storedRecorderState.elementAt(1))).intValue();
            this.checkIfShouldRestore();
        }
    }

    /**
     * An ErrorNode from the evaluator stops recording or playback.
     */
    public void evaluateNode(SimpleNode node) {
        SimpleNode evalNode = this.evaluator.evaluate(node);
        if (evalNode instanceof ErrorNode) {
            this.stop();
        }
    }

    /**
     * Only one of stopRecording and finishPlayback runs; then the timers this platform created are
     * interrupted.
     */
    public void stop() {
        if (this.isRecording) {
            this.stopRecording();
        } else if (this.isPlaying) {
            this.finishPlayback();
        }

        if (System.getProperty("os.name").indexOf("Mac") > -1) {
            if (this.macPlayTimer != null) {
                this.macPlayTimer.interrupt();
            }
            if (this.macFFTimer != null) {
                this.macFFTimer.interrupt();
            }
        } else {
            if (this.playTimer != null) {
                this.playTimer.interrupt();
            }
            if (this.ffTimer != null) {
                this.ffTimer.interrupt();
            }
        }
    }

/*given step number n, highlight the nth nonGivens construction in the text
area.  the offset is the position of the first character after the appropriate
line break*/

    public void highlightLine(int stepNumber) {

        // Step 0 is the setprimkey node, which has no line in the display.
        if (stepNumber == 0) {
            return;
        }

        String textStr = this.text.getText();

        // Lines are counted from two characters after the construction heading. With p1\np2\np3
        // there, step 2 starts at 3 and the next line at 6, so p2 is selected from offset 3 to 5,
        // both shifted by index.
        int index = textStr.indexOf(DialogManager.getMiscString("RecorderConstructionText")) +
            (DialogManager.getMiscString("RecorderConstructionText")).length() + 2;
        textStr = textStr.substring(index);
        int posStart = this.positionFromLine(stepNumber, textStr);
        int posEnd = this.positionFromLine(stepNumber+1, textStr)-1;
        text.requestFocus();
        if (stepNumber < this.recordedNonGivens.size()-1) {
            text.setCaretPosition(index+posStart);
            text.moveCaretPosition(index+posEnd);
        } else {
            text.setCaretPosition(index+posStart);
            text.moveCaretPosition(index+
                      this.positionFromLine(stepNumber+1, textStr)-1);
        }
    }

    //returns the line number reached at the given position
    public int lineFromPosition(int position, String textStr)
    {
        int lineNum = 1;    //the line number that will be returned
        int positionNum = 0;     //the number of characters including line breaks seen so far
        int length = textStr.length();
        for (int i = 0; i < length; i++) {
            if (positionNum < position) {
                if ((textStr.charAt(i) == '\n') || (textStr.charAt(i) == '\r')) {
                    lineNum++;
                }
                positionNum++;
            } else {
                break;
            }
        }

        return lineNum;
    }

    //returns a position at the start of the line lineNumber.  If the line
    //number is not in the textStr, a -1 is returned, otherwise the
    //correct value is returned.
    public int positionFromLine(int line, String textStr)
    {
        int positionNum = 0;        //the number of characters including line breaks seen so far
        int lineNum = 1;            //the line number that will be returned
        int length = textStr.length();
        for (int i = 0; i < length; i++) {
            if (lineNum < line) {
                if ((textStr.charAt(i) == '\n') || (textStr.charAt(i) == '\r')) {
                    lineNum++;
                }
                positionNum++;
            } else {
                break;
            }
        }

        if (lineNum == line) {
            return positionNum;
        } else {
            return -1;
        }
    }
    //*******************FILE INOUT STUFF*****************************************

    /**
     * performOpen
     * open up Recorder specific file style.  can contain presentation
     * describing the recording,
     * @param   f     The file to open.
     */
    public void performOpen(File f)   {
        // memoryAlmostFull is asked first with twice the byte count, then the whole file is read
        // with one read call. The header may sit anywhere in the text.
        try  {
            FileInputStream fileIn = new FileInputStream(f);

            int filesize = (int)(f.length());

            recordingGP = geomFrame.gp;
            if (geomFrame.wmgr.memoryAlmostFull(filesize * 2L, geomFrame)) {
                fileIn.close();
                return;
            }

            byte[] data = new byte[filesize];
            fileIn.read(data, 0, filesize);
            // The bytes are decoded with the platform charset and the line breaks normalised by
            // fixString before any search.
            String str = fixString(new String(data));

                //look for magic string
            int validGERFileIndex = str.indexOf(Recorder.MAGIC_STR);
            if (validGERFileIndex < 0)   {
                geomFrame.showError(DialogManager.getErrorString("FileRecordingType"));
                fileIn.close();
                return;
            } else  {
                fileIn.close();
            }

            //Looks for user text, and parses if part of the file
            if (str.indexOf("UserInformation:{|") > 0) {
                // The user text lies between the first {| and the first |}, which belong to
                // UserInformation because writeSelf writes it before Text; for
                // UserInformation:{|note|} the text is note.
                int startUserIndex = str.indexOf("{|")+2;
                int endUserIndex = str.indexOf("|}");
                String userInfoString = str.substring(startUserIndex, endUserIndex);
                userText.setText(userInfoString);
            }

            int start = (str.indexOf("Text:{|"));
            if (start < 0) {
                //there is a problem with the recording- it is basically
                //unusable. no text present.
                geomFrame.showError(DialogManager.getErrorString("RecordingCorrupt"));
                return;
            } else {
                str = str.substring(start);
                parseFileString(str);
                // The title becomes the absolute path, so a later Save writes back to the same
                // file.
                String frameTitle = f.getAbsolutePath();
                setTitle(frameTitle);
                updateMenus();
                text.setText(this.textAreaString);
                this.hasBeenSaved = true;
                this.hasBeenAltered = false;
                geomFrame.updateMenus();
            }
        } catch(FileNotFoundException exc) {
            geomFrame.showError(DialogManager.getErrorString("FileNotFound")+f.getAbsolutePath());
        } catch(IOException     exc) {
            geomFrame.showError(DialogManager.getErrorString("IO")+f.getAbsolutePath());
        } catch(OutOfMemoryError exc) {
            geomFrame.showError(DialogManager.getErrorString("OutOfMemory"));
        }
    }

    /**
     * performOpenOnURL
     * open up Recorder specific file style.
     * @param   urlAddressStr      the url filename describing where the file is.
     */
    public void performOpenOnURL(String urlAddressStr) {
        // Lines are read one at a time and joined again with \n, with the memory check run on each
        // line. A URL recording is not marked saved, so Save on it goes through Save As, and a
        // missing Text section ends the load without a message.
        StringBuffer buf = new StringBuffer("");
        try {

            URL url = new URL(urlAddressStr);
            URLConnection urlConnection = url.openConnection();
            recordingGP = geomFrame.gp;
            InputStream stream =  urlConnection.getInputStream();
            BufferedReader datastream = new BufferedReader( new InputStreamReader(stream));
            String nextline;

            while ((nextline = datastream.readLine())!= null) {
                if (geomFrame.wmgr.memoryAlmostFull(nextline.length() * 2L, geomFrame)) {
                    return;
                }
                buf.append(nextline).append("\n");
            }

            String str = fixString(new String(buf));

                //look for magic string
            int validGERFileIndex = str.indexOf(Recorder.MAGIC_STR);
            if (validGERFileIndex < 0)   {
                geomFrame.showError(DialogManager.getErrorString("FileRecordingType"));
                return;
            }

            //Looks for user text, and parses if part of the file
            if (str.indexOf("UserInformation:{|") > 0) {
                int startUserIndex = str.indexOf("{|")+2;
                int endUserIndex = str.indexOf("|}");
                String userInfoString = str.substring(startUserIndex, endUserIndex);
                userText.setText(userInfoString);
            }

            int start = (str.indexOf("Text:{|"));
            if (start < 0) {
                return;
            } else {
                str = str.substring(start);
                parseFileString(str);
                String frameTitle = urlAddressStr;
                setTitle(frameTitle);
                updateMenus();
                text.setText(this.textAreaString);
                geomFrame.updateMenus();
            }

        } catch (MalformedURLException e) {
            geomFrame.showError(DialogManager.getErrorString("UrlAddress")+urlAddressStr);
        } catch(IOException     exc) {
            geomFrame.showError(DialogManager.getErrorString("IO")+urlAddressStr);
        } catch(OutOfMemoryError exc) {
            geomFrame.showError(DialogManager.getErrorString("OutOfMemory"));
        }
    }

    /**
     * performClose
     * close the recorder window.
     */
    public void performClose() {
        // Returns without closing when the save query is cancelled or a save that was asked for
        // did not complete.
        if (!this.checkForSaved()) {
            return;
        }

        deleteRecorder(this);
    }

    /**
     * performSaveAs
     * save the recording in Recorder specific file style.
     */
    private void performSaveAs(){
        int option = this.fileChooser.showSaveDialog(null);
        File preFile = this.fileChooser.getSelectedFile();
        
        // A cancelled dialog or an empty selection leaves everything unchanged.
        if ((preFile == null) || (option != JFileChooser.APPROVE_OPTION)) {
            return;
        }
        File file = null;

        String fullFileName = preFile.getAbsolutePath();
        // A name not ending in ".gre" gets it appended: "/x/tri" becomes "/x/tri.gre", and
        // "a.gre.txt" becomes "a.gre.txt.gre".
        int greIndex = fullFileName.endsWith(".gre") ? fullFileName.length() - 4 : -1;
        if (greIndex > 0) {
            file = preFile;
        } else if (greIndex == 0)   {
            geomFrame.showError(DialogManager.getErrorString("FileRecordingType"));
        } else {
            file = new File(fullFileName+".gre");
        }

        // The title is set to the path before saving, so a later Save reuses it.
        if (file != null) {
            fullFileName = file.getAbsolutePath();
            String frameTitle = fullFileName;
            this.setTitle(frameTitle);

            this.performSave(file);
            this.updateMenus();
        }
    }

    /**
     * performSave
     * save the recording in Recorder specific file style
     * @param     f     The recorder file.
     */
    private void performSave(File f) {
        // Recording is stopped first because writeSelf and expressionString read the givens as
        // name and id pairs, which stopRecording produces.
        if (this.isRecording) {
            this.stopRecording();
        }

        try {
            FileOutputStream fileOut = new FileOutputStream(f);
            try  {
                this.writeSelf(fileOut);
            } finally {
                if (fileOut != null)  {
                    fileOut.close();
                }
            }

            //set the Mac file type and creator of the saved file
            FileManager.setFileType(f.getAbsolutePath(), fileMacType);
            FileManager.setFileCreator(f.getAbsolutePath(), fileMacCreator);
            // The saved flags change only when writing and closing did not throw.
            this.hasBeenSaved=true;
            this.hasBeenAltered = false;
        } catch(IOException exc) {
              geomFrame.showError(DialogManager.getErrorString("IO")+getTitle());
        }
    }

    /**
     * checkForSaved
     * check the state of the recording (save or no save)
     * @return The state of the recording.
    */
    public boolean checkForSaved() {
        // Answer 0 saves, 1 closes without saving and 2 cancels. After a save the result is
        // !hasBeenAltered, so a dismissed Save As dialog keeps the window open. A recorder saved
        // before is first offered a save to its title path.
        if (WindowManager.DEMO_VERSION == true) {
            // if this is the demo we don't want the user to be able to save anything.
            return true;
        }
        if (!this.hasBeenAltered) {
            return true;
        } else {
            QueryDialog queryDialog = (QueryDialog)DialogManager.getDialog(130);
            if (this.hasBeenSaved) {
                    queryDialog.run(null, DialogManager.getMiscString("RecorderSaveChangesMessage")+getTitle()+" ?");
                switch (queryDialog.getState()) {
                    case 0:
                        performSave(new File(getTitle()));
                        return !this.hasBeenAltered;
                    case 1:
                        return true;
                    case 2:
                        return false;
                }
            }
            queryDialog.run(null, DialogManager.getMiscString("RecorderSaveMessage"));
            switch (queryDialog.getState()) {
                case 0:
                    performSaveAs();
                    return !this.hasBeenAltered;
                case 1:
                    return true;
                case 2:
                    return false;
            }
        }
        return true;
    }

    /**
     * copyRecordingToClipboard
     * copies the recording text to the clipboard.
     */
    public void copyRecordingToClipboard() {
        if (sysClipbd == null) {
            sysClipbd = this.getToolkit().getSystemClipboard();
        }
        StringSelection ss = new StringSelection(this.text.getText());
        sysClipbd.setContents(ss, ss);
    }

    /**
     * closeRecorders
     * close all the recorder windows.
     * @return false if a save query was cancelled
     */
    public static boolean closeRecorders() {
        // Iterates over a clone because deleteRecorder removes entries from recordings.
        Vector recordingsClone = (Vector)(recordings.clone());
        int size = recordingsClone.size();
        for (int i = 0; i < size; i++) {
            Recorder r = (Recorder)(recordingsClone.elementAt(i));
            // A cancel keeps this recorder and the ones after it open.
            if (!r.checkForSaved()) {
                return false;
            }
            deleteRecorder(r);
        }
        return true;
    }

    /**
     * writeSelf
     * Makes the String representation of the Recorder file and writes
     * it out to file fileOut.
     * @param   fileOut      the output stream
     * @throws  IOException  thrown if there is an error in writing
     */
    public void writeSelf(FileOutputStream fileOut) throws IOException {
        // The file is the V2.0 header, UserInformation:{|...|}, Text:{|...|}, a line such as
        // givens = [A; 3,B; 5], then the expression. With no givens nothing is written. The givens
        // must already be name and id pairs, and only names after the first are trimmed.
        String str = Recorder.MAGIC_STR_2_0;
        String exprStr = this.expressionString();
        if (this.givens.isEmpty()) {
            return;
        }

        str += "UserInformation:{|"+userText.getText()+"|}\n";

        str += "Text:{|"+this.text.getText()+"|}\n";
        Vector pair = (Vector)(this.givens.elementAt(0));
        str += "givens = ["+(String)(pair.elementAt(0))+"; "+((Integer)(pair.elementAt(1))).intValue();
        for (int i = 1; i < this.givens.size(); i++) {
            pair = (Vector)(this.givens.elementAt(i));
            str += ","+((String)(pair.elementAt(0))).trim()+"; "+((Integer)(pair.elementAt(1))).intValue();
        }
        str += "]\n";
        // Everything before the first ( is replaced by the title, keeping the parameter list and
        // the body.
        exprStr = this.getTitle()+exprStr.substring(exprStr.indexOf("("));
        str += exprStr;
        // getBytes uses the platform's default charset.
        byte[] data = str.getBytes();
        fileOut.write(data);
    }

    /**
     * printDescription
     * prints the recorder description (the 'userText' field of the
     * of the recorder.
     */
    public void printDescription() {
        // getPrintJob returns null when the print dialog is cancelled. Double buffering is off
        // while the text area paints into the printer graphics and is turned on again after;
        // disposing the graphics ends the page and end finishes the job.
        PrintJob pjob = this.getToolkit().getPrintJob(this,DialogManager.getDialogString("PrintTitle"),(Properties)null);
        RepaintManager rm;
        if (pjob != null) {
            Graphics pg = pjob.getGraphics();
                if (pg != null) {
                    rm = RepaintManager.currentManager(this);
                    rm.setDoubleBufferingEnabled(false);
                    userText.paint(pg);
                    rm.setDoubleBufferingEnabled(true);
                pg.dispose(); // flush page
                }
            pjob.end();
        }
        return;
    }

    /**
     * printRecording
     * sends the recording text to the printer (the strings
     * describing the recorded actions).
     */
    public void printRecording() {
        // Same printing sequence as printDescription, applied to the recording display.
        PrintJob pjob = this.getToolkit().getPrintJob(this,  DialogManager.getDialogString("PrintTitle"),(Properties)null);
        RepaintManager rm;
        if (pjob != null) {
            Graphics pg = pjob.getGraphics();
            if (pg != null) {
                rm = RepaintManager.currentManager(this);
                rm.setDoubleBufferingEnabled(false);
                text.paint(pg);
                rm.setDoubleBufferingEnabled(true);
                pg.dispose(); // flush page
            }
            pjob.end();
        }
        return;
    }


    //******************CUSTOM TOOL FILE IO STUFF

    //opens a gre file and evaluates its custom tool definitions
    public static void performOpenCustomToolFile(File f) {

        // No header check is made: everything from the first occurrence of customtool onward is
        // handed to the evaluation panel's notebook. The file is read with a single read call.
        try  {
            FileInputStream fileIn = new FileInputStream(f);

            int filesize = (int)(f.length());

            byte[] data = new byte[filesize];
            fileIn.read(data, 0, filesize);
            String str = new String(data);
            fileIn.close();

            int startToolIndex = str.indexOf("customtool");
            if (startToolIndex < 0) {
                AppletApplicationCoordinator.showError(DialogManager.getErrorString("FileRecordingType"));
                return;
            }
            String rest = str.substring(startToolIndex);
            GeomPanel gp = AppletApplicationCoordinator.getEvalGP();
            gp.notebook.evaluateGEXFileString(rest);

        } catch(FileNotFoundException exc) {
            AppletApplicationCoordinator.showError(DialogManager.getErrorString("FileNotFound")+f.getAbsolutePath());
        } catch(IOException     exc) {
            AppletApplicationCoordinator.showError(DialogManager.getErrorString("IO")+f.getAbsolutePath());
        } catch(OutOfMemoryError exc) {
            AppletApplicationCoordinator.showError(DialogManager.getErrorString("OutOfMemory"));
        }
    }

    /**
     * Writes one tool's save string after the custom tool header.
     */
    public static void performSaveCustomTool(CustomTool ct)   {
        String str = Recorder.MAGIC_CUSTOM_TOOL_STR_2_0;
        str += ct.toSaveString();
        performSaveCustomToolString(str);
    }

    /**
     * Elements that are not a CustomTool are skipped; a null or empty vector writes no file.
     */
    public static void performSaveCustomTools(Vector tools) {
    	if ((tools == null) || (tools.isEmpty())) {
    		return;
    	}
        String str = Recorder.MAGIC_CUSTOM_TOOL_STR_2_0;
        CustomTool ct;
        for (int i = 0; i < tools.size(); i++) {
        	if (tools.elementAt(i) instanceof CustomTool) {
        		ct = (CustomTool)(tools.elementAt(i));
            	str += ct.toSaveString();
        	}
        }
        performSaveCustomToolString(str);
    }
    
    /**
     * Names get the .gre ending as in performSaveAs; unlike performSave, no Mac file type or
     * creator is set here.
     */
    public static void performSaveCustomToolString(String toolFileStr) {
            classFileChooser.setCurrentDirectory(new File(System.getProperty("user.dir")));
            classFileChooser.setFileFilter(new GREFileFilter());
            int option = classFileChooser.showSaveDialog(AppletApplicationCoordinator.getApplicationFrame());
            File preFile = classFileChooser.getSelectedFile();

            if ((preFile == null) || (option != JFileChooser.APPROVE_OPTION)) {
                return;
            }

            File file = null;

            String fullFileName = preFile.getAbsolutePath();
            int greIndex = fullFileName.endsWith(".gre") ? fullFileName.length() - 4 : -1;
            if (greIndex > 0) {
                file = preFile;
            } else if (greIndex == 0)   {
                AppletApplicationCoordinator.showError(DialogManager.getErrorString("FileRecordingType"));
            } else {
                file = new File(fullFileName+".gre");
            }

            if (file != null) {
                try {
                    FileOutputStream fileOut = new FileOutputStream(file);
                    try  {
                        byte[] data = toolFileStr.getBytes();
                        fileOut.write(data);
                    } finally {
                        if (fileOut != null)  {
                            fileOut.close();
                        }
                    }
                } catch(IOException exc) {
                    AppletApplicationCoordinator.showError(DialogManager.getErrorString("IO"));
                }
            }
    }

    /**
     * toString
     * gives a string representation of this recorder.
     */
    public String toString() {
        return ("Recording-"+getTitle());
    }

    /**
     * expressionString
     * make a string that can be parsed to recreate the recording
     */
    public String expressionString() {
        // With title T, two givens of class ids 3 and 5 and one step, this yields T(a0,a1) :=
        // {\n{setprimkey(a0,3); setprimkey(a1,5); }\n<step text>\n}. The givens must be name and
        // id pairs. After a load the steps are plain strings and go in as they are;
        // getNonGivensData reads this layout back.
        StringBuilder sbuf = new StringBuilder();
        sbuf.append(this.getTitle()).append("(");
        sbuf.append("a0");
        int size = this.givens.size();
        int index = 0;
        for (int i = 1; i < size; i++) {
            sbuf.append(",a").append(i);
        }
        sbuf.append(") := {\n");
        sbuf.append("{");
        for (int i = 0; i < size; i++) {
            Vector pair = (Vector)(this.givens.elementAt(i));
            sbuf.append("setprimkey(a").append(i).append(",").append(((Integer)(pair.elementAt(1))).intValue()).append("); ");
        }
        sbuf.append("}\n");
        index = 0;

        size = this.recordedNonGivens.size();
        for (int i = 0; i < size; i++) {
            Object record = this.recordedNonGivens.elementAt(i);
            if (record instanceof PrimModifierRecord)    {
                sbuf.append(((PrimModifierRecord)record).toRecordString());
                index++;
            } else if (record instanceof PrimLoopRecord) {
                sbuf.append(record.toString());
                index++;
            } else if (record instanceof PrimTurtleRecord) {
                sbuf.append(((PrimTurtleRecord)record).toRecordString());
                index++;
            } else if (record instanceof LabeledPrimitive) {
            	LabeledPrimitive p = (LabeledPrimitive)record;
                sbuf.append(p.toRecordString());
                index++;
            } else if (record instanceof String) {
                sbuf.append((String)record);
                index++;
            }
        }
        sbuf.append("\n}");

        return sbuf.toString();
    }

    /**
     * parseFileString
     * parses recording data out of the String.
     * @param   str   The recording string.
    */
    public void parseFileString(String str) {
        // str starts at Text:{|. For Text:{|abc|}\ngivens = [A; 3]\nT(a0) := ... the display text
        // is abc, endIndex 13 falls just past |} and its newline, and the givens part runs to two
        // past ], taking the line break with it.
        int startIndex = str.indexOf("{|")+2;
        int endIndex = str.indexOf("|}")+3;

        this.textAreaString = str.substring(startIndex, endIndex-3);

        String restOfString = str.substring(endIndex);
        int index = (restOfString.indexOf("]", 0)+2);
        getGivensData(restOfString.substring(0, index));
        getNonGivensData(restOfString.substring(index));

    }

    /**
     * getGivensData
     * get the givens and associated PrimKeys from the file string
     * and construct them by parsing
     * @param   str   The given data string.
     */
    public void getGivensData(String str) {

        // For givens = [A; 3,B; 5] the loop cuts at each comma: A and 3 make the first pair,
        // leaving B; 5]; the tail is cut at ]. A bad number shows an error and leaves a pair that
        // holds only the name. Equal pairs are stored once.
        this.givens.removeAllElements();
        int newIndex;

        //str format: givens = [d0; 1, a1; 2]
        int index = str.indexOf("[");
        String restOfString = str.substring(index+1);
        newIndex = restOfString.indexOf(",");

        while (newIndex > 0) {
            Vector pair = new Vector();

            int separatorIndex = 0;
            String numStr;

            separatorIndex = restOfString.indexOf(";");
            pair.addElement(restOfString.substring(0, separatorIndex).trim());
            try {
                numStr = restOfString.substring(separatorIndex+1,newIndex).trim();
                pair.addElement(new Integer(numStr));
            } catch(NumberFormatException e) {
                    geomFrame.showError(DialogManager.getErrorString("PrimGivensFormat"));
            }
            // The remainder after a comma is trimmed, so spaces after commas do not reach the
            // names.
            restOfString =  restOfString.substring(newIndex+1).trim();
            newIndex = restOfString.indexOf(",");

            if (!this.givens.contains(pair)) {
                this.givens.addElement(pair);
            }
        }
        newIndex = restOfString.indexOf("]");

        Vector pair = new Vector();
        int separatorIndex = 0;
        String numStr;

        separatorIndex = restOfString.indexOf(";");
        pair.addElement(restOfString.substring(0, separatorIndex).trim());
        try {
            numStr = restOfString.substring(separatorIndex+1,newIndex).trim();
            pair.addElement(new Integer(numStr));
        } catch(NumberFormatException e) {
            geomFrame.showError(DialogManager.getErrorString("PrimGivensFormat"));
        }
        
        if (!this.givens.contains(pair)) {
        	this.givens.addElement(pair);
        }
    }

        /**
         * fixIndex
         * looks at the index of the first occurrence of beforeEndStr followed
         * by either "\n" or "\r" and returns the smaller non-negative one.
         * If both are negative it returns -1.  This is necessary because we
         * cannot be sure that all systems will store newlines as "\r" or "\n"
         * and thus be inconsistent with one another.
        */
        private int fixIndex(String str, String beforeEndStr) {
            int crIndex = str.indexOf(beforeEndStr+"\n");
            int lfIndex = str.indexOf(beforeEndStr+"\r");

            if (crIndex < 0) {
                return lfIndex;
            } else if (lfIndex >= 0 && lfIndex < crIndex) {
                return lfIndex;
            } else {
                return crIndex;
            }
    }

    /**
     * getNonGivensData
     * gets all other data from the file- the recording (non givens)
     * and constructs the parsed primitives
     * @param   str   The nongiven data string.
     */
    public void getNonGivensData(String str) {
        // The steps begin after the first line following :=. The setprimkey block on that line, up
        // to the first }\n, becomes node 0. The rest is cut at each ;\n, or at }\n when no ;\n
        // comes before it, and each piece keeps its semicolon.
        Vector allExpressions = new Vector();
        int newIndex;
        this.recordedNonGivens.removeAllElements();
        this.parsedPrims.removeAllElements();

        //str format: d0(a0...an):= {a2 := point(2.0, -4,0);
        //put the important stuff into a pieces vector;
        int index = str.indexOf(":=");
        str = str.substring(index);
        index = str.indexOf("\n");
        str = str.substring(index+1);

        int index1, index2;
        
        //get the "setprimkeys"
        SimpleNode parsedVal;
        index = (str.indexOf("}\n"));
        
        // The substring ends one past index so the closing brace is part of the parsed block.
        parsedVal = getParseNodeForRecord(str.substring(0, index+1));
        if (!this.parsedPrims.contains(parsedVal)) {
            this.parsedPrims.insertElementAt(parsedVal,0);
        }

        // Skips the }\n that closed the setprimkey block.
        str = str.substring(index+2);
        newIndex = (str.indexOf(";\n"));

        while (newIndex > 0) {
        	allExpressions.addElement(str.substring(0, newIndex+1));
        	str = str.substring(newIndex+1);
            index1 = (str.indexOf(";\n"));
            index2 = (str.indexOf("}\n"));
            if ((index1 < 0) && (index2 > 0)) {
                newIndex = index2;
            } else if ((index1 > 0) && (index2 < 0)) {
                newIndex = index1;
            } else if ((index1 > 0) && (index2 > 0)) {
                newIndex = Math.min(index1, index2);
            } else {
                newIndex = index2;
            }
        }

        int size = allExpressions.size();
        StringBuilder sbuf;
        for (int i = 0; i < size; i++) {
            sbuf = new StringBuilder();
            sbuf.append("{");
            sbuf.append((String)(allExpressions.elementAt(i)));
            sbuf.append("}");
            this.recordedNonGivens.addElement(sbuf.toString());
        }

        //now parse all strings and add to parsedPrims.
        size = this.recordedNonGivens.size();
        for (int i = 0; i < size; i++) {
            str = (String)(this.recordedNonGivens.elementAt(i));
            String strippedStr = str.substring(1, str.length()-1);

            // A loop piece is parsed without braces and marks the recording recursive; other
            // pieces are parsed inside braces.
            if (str.indexOf("loop:=") > -1) {
                this.isRecursive = true;
                parsedVal = getParseNodeForRecord(strippedStr);
            } else {
                parsedVal = getParseNodeForRecord(str);
            }

            // Braces are stripped after parsing, so recordedNonGivens holds the bare text that
            // expressionString writes back.
            this.recordedNonGivens.setElementAt(strippedStr, i);
            if(!this.parsedPrims.contains(parsedVal)) {
                this.parsedPrims.addElement(parsedVal);
            }
        }
    }

    /**
     * fixString
     * replaces carriage returns in the input string by newlines
     * @param   str   The string to fix.
     * @return        The fixed string.
     */
    public String fixString(String str) {
        // Each \r becomes \n, so a \r\n pair yields two newlines: a\r\nb becomes a\n\nb.
        StringTokenizer parser = new StringTokenizer(str, "\n\r", true);
        String fixStr = "";
        try  {
            String token;
            while (parser.hasMoreTokens()) {
                token = parser.nextToken();
                switch(token) {
                    case "\n":
                        fixStr += token;
                        break;
                    case "\r":
                        fixStr += "\n";
                        break;
                    default:
                        fixStr += token;
                        break;
                }
            }
        } catch(NoSuchElementException e) {
        }
        return fixStr;
    }

    /**
     * addRecorder
     * creates a new Recorder and adds it to the list of all recorders
     */
    public static Recorder addRecorder(GeomFrame gf) {
        // The constructor uses recordNum before it is raised. Every recorder's Recordings menu and
        // the frame's menus are rebuilt, and the new recorder becomes active and visible.
        Recorder newRecorder = new Recorder(gf);
        recordings.addElement(newRecorder);
        recordNum++;

        for (int i = 0; i < recordings.size(); i++) {
            Recorder r = (Recorder)(recordings.elementAt(i));
            r.updateMenus();
        }
        gf.updateMenus();
        Recorder.activeRecorder = newRecorder;
        Recorder.activeRecorder.setVisible(true);
        return newRecorder;
    }

    /**
     * deleteRecorder
     * deletes the specified recorder, updates the list of existing
     * recorders- which recorder is visible is the result.
     * @param   r     The recorder to delete.
     */
    public static void deleteRecorder(Recorder r) {
        // Only a registered recorder is disposed. The menus of the remaining recorders are
        // rebuilt, and the last one in the list becomes active and is shown.
        GeomFrame gf = r.geomFrame;
        if (recordings.contains(r)) {
            recordings.removeElement(r);
            r.dispose();
        }

        for (int i = 0; i < recordings.size(); i++) {
            Recorder nextRecord = (Recorder)(recordings.elementAt(i));
            nextRecord.updateMenus();
        }

        if ((gf != null) && (gf.wmgr != null)) {
            gf.updateMenus();
        }

        if (recordings.isEmpty()) {
            Recorder.activeRecorder = null;
        } else {
            Recorder.activeRecorder = (Recorder)(recordings.elementAt(recordings.size()-1));
            Recorder.activeRecorder.setVisible(true);
        }
    }

    /**
     * storeSelectedGivens
     * stores a given canvas in the recorder, can be chosen with
     * the recorder menubar "Basis" submenu.
     */
    public void storeSelectedGivens() {
        // Needs playBackGP, which checkPlayBackState assigns when it enables this menu item.
        this.storedCanvasGivens.addElement(playBackGP.selection_vector.clone());
    }

    /**
     * checkPlayBackState
     * enables or disables the playback controls of every recorder
     * according to whether the selection matches its givens.
     * @param   gpSelectedPrims   The selected primitives
     * @param   gp                The current GeomPanel.
     */          
    public static void checkPlayBackState(Vector gpSelectedPrims, GeomPanel gp) {
        // For each recorder that is not playing, a size mismatch disables Store Givens and, when
        // no selections are stored, the playback buttons. Equal sizes compare each selected prim
        // with the given at the same position. Reaching the end of a non-empty selection enables
        // playback and sets playBackGP when not recording, or only Loop while recording; an empty
        // selection enables nothing.
        for (int i = 0; i < recordings.size(); i++) {
            Recorder nextRecord = (Recorder)(recordings.elementAt(i));
            int index = 0;
            if (((gpSelectedPrims.size() != nextRecord.givens.size())) && (!nextRecord.isPlaying)) {
                    nextRecord.storeGivensMenu.setEnabled(false);
                    if (nextRecord.storedCanvasGivens.isEmpty()) {
                        nextRecord.playButton.setEnabled(false);
                        nextRecord.fastForwardButton.setEnabled(false);
                        nextRecord.stepButton.setEnabled(false);
                        nextRecord.loopButton.setEnabled(false);
                    }

            } else if (gpSelectedPrims.size() == nextRecord.givens.size()) {
                //it's possible that this should be playable
                for (index = 0; index < gpSelectedPrims.size(); index++) {
                    LabeledPrimitive selectPrim = (LabeledPrimitive)(gpSelectedPrims.elementAt(index));
                    String givensExprString = null;

                    if (!nextRecord.isRecording)  { //givens are stored as (name, id) pairs
                        Vector givensPair = (Vector)(nextRecord.givens.elementAt(index));
                        givensExprString = (String)(givensPair.elementAt(0));
                    } else {	//givens are still the recorded prims
                        LabeledPrimitive givensPrim = (LabeledPrimitive)(nextRecord.givens.elementAt(index));
                        givensExprString = givensPrim.name();
                    }

                    if (!samePrimType(selectPrim, givensExprString) && !nextRecord.isPlaying) {
                        nextRecord.storeGivensMenu.setEnabled(false);
                        if (nextRecord.storedCanvasGivens.isEmpty()) {
                            nextRecord.playButton.setEnabled(false);
                            nextRecord.fastForwardButton.setEnabled(false);
                            nextRecord.stepButton.setEnabled(false);
                            nextRecord.loopButton.setEnabled(false);
                            break;
                        }
                    }
                }
            }
                //all givens types matched, so the recording is playable.
                if (index == gpSelectedPrims.size() && index > 0 && !nextRecord.isPlaying) {
                    if (!nextRecord.isRecording) {
                        nextRecord.playBackGP = gp;
                        nextRecord.storeGivensMenu.setEnabled(true);
                        nextRecord.playButton.setEnabled(true);
                        nextRecord.fastForwardButton.setEnabled(true);
                        nextRecord.stepButton.setEnabled(true);
                    } else {
                        nextRecord.loopButton.setEnabled(true);
                    }
                }
        }
    }

    /** 
     * samePrimType
     * checks whether the recorded prim type matches the givens prim type
     * @param   p1           The primitive to compare prim types.
     * @param   fixedName    The prim type to compare.
     * @return               A true / false value.
     */   
    public static boolean samePrimType(LabeledPrimitive p1, String fixedName) {

        // Pops p1's class names until one equals fixedName; a match anywhere in the stack is
        // enough.
        Stack compareStack = p1.getClassExprNames();
        while (!compareStack.empty()) {
            String compareName = (String)(compareStack.pop());

            if (compareName.equals(fixedName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Acts on each recorder that is recording, unless tempShutDown is set; erasePrimInAll,
     * recordLoopInAll and eraseLoopInAll follow the same pattern.
     */
    public static void recordPrimInAll(LabeledPrimitive lp)   {
        for (int i = 0; i < Recorder.recordings.size(); i++) {
            Recorder nextRecorder = (Recorder)(Recorder.recordings.elementAt(i));
            if (nextRecorder.isRecording && !tempShutDown) {
                nextRecorder.record(lp);
            }
        }
    }

    public static void erasePrimInAll(LabeledPrimitive lp)    {
        for (int i = 0; i < Recorder.recordings.size(); i++) {
            Recorder nextRecord = (Recorder)(Recorder.recordings.elementAt(i));
            if (nextRecord.isRecording  && !tempShutDown) {
                nextRecord.erasePrim(lp);
            }
        }
    }

    public static void recordLoopInAll(PrimLoopRecord r) {
        for (int i = 0; i < Recorder.recordings.size(); i++) {
            Recorder nextRecord = (Recorder)(Recorder.recordings.elementAt(i));
            if (nextRecord.isRecording && !tempShutDown) {
                nextRecord.recordLoop(r);
            }
        }
    }

    public static void eraseLoopInAll(PrimLoopRecord r) {
        for (int i = 0; i < Recorder.recordings.size(); i++) {
            Recorder nextRecord = (Recorder)(Recorder.recordings.elementAt(i));
            if (nextRecord.isRecording && !tempShutDown) {
                nextRecord.eraseLoop(r);
            }
        }
   }

    /**
     * recordingGP is updated even while tempShutDown is set; only the classification of buffered
     * records waits.
     */
    public static void updateRecordingInAll(GeomPanel gp) {
        for (int i = 0; i < Recorder.recordings.size(); i++) {
            Recorder nextRecord = (Recorder)recordings.elementAt(i);
            if (nextRecord.isRecording) {
                nextRecord.recordingGP = gp;
                if (!Recorder.tempShutDown) {
                    nextRecord.updateNewRecords();
                }
            }
        }
    }


    /**
     * updateMenus
     * updates the menubar of the receiver (puts the names of all the
     * other existing recorders on the "Recordings" submenu).
     */
    public void updateMenus() {
        // The menu is rebuilt from scratch and lists this recorder too; each item is handled by
        // this recorder's actionPerformed.
        while (recordingsMenu.getItemCount() > 0) {
            recordingsMenu.remove(0);
        }
        for (int i = 0; i < Recorder.recordings.size(); i++) {
            Recorder r = (Recorder)(Recorder.recordings.elementAt(i));
            JMenuItem mi = new JMenuItem(r.getTitle());
            mi.addActionListener(this);
            recordingsMenu.add(mi);
        }
    }

    /**
     * freeComponents
     * necessary to remove listeners and destroy references to
     * objects which are part of or reference the Recorder to aid
     * in garbage collection
     */ 
    public void freeComponents() {
        // The Mac fields decide which timer pair is disposed. stop runs after the timers are
        // nulled, so it interrupts none, but before evaluator is cleared, because finishPlayback
        // restores keys through the evaluator.
        removeFocusListener(this);
        removeWindowListener(this);

        if (macPlayTimer != null) {
            macPlayTimer.dispose();
            macPlayTimer = null;
        } else {
            playTimer.dispose();
            playTimer = null;
        }
        if (macFFTimer != null) {
            macFFTimer.dispose();
            macFFTimer = null;
        } else {
            ffTimer.dispose();
            ffTimer = null;
        }
        eraseAllVectorsAndTables();
        setVisible(false);

        rDialog.dispose();
        rDialog = null;
            
        stop();
        geomFrame = null;
        toolFrame = null;
        playBackGP = null;
        recordingGP = null;
        evaluator = null;
        givensNode = null;
        if (storedKeys != null) {
            storedKeys.clear();
        }
    }

    /**
     * dispose
     * dispose of this object and free the various components
     */      
    public void dispose() {
        // deleteRecorder reaches the cleanup in freeComponents through this method.
        freeComponents();
    }
}
