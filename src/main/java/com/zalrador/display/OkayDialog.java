/*
 * A base Swing dialog that puts Okay and Cancel buttons in a flow panel along the bottom of a
 * border-layout content pane, leaving the center for subclasses. The dialog listens to its own
 * keys, window, component and focus events. The Okay button, the Cancel button and the Enter key
 * call the performOkay and performCancel hooks, and the dialog hides only if the okayToClose flag
 * is still set afterwards. run(GeomPanel) binds the dialog to the panel's frame and then calls
 * run(), which positions, packs and shows it. When an initial focus component is set, it receives
 * focus each time the window opens or that component is shown.
 */
package com.zalrador.display;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class OkayDialog extends BaseDialog
      implements ActionListener, KeyListener, FocusListener,
                 ComponentListener, WindowListener
{
    public Container contentPane;
    public JButton okayButton;
    public JButton cancelButton;
    public JPanel bottomGenericPanel;
    public JPanel bottomButtonsPanel;

    // used in re-showing dialogs that have been hit
    public JComponent focusComponent;

    /**
     * Static, so it is shared by every dialog; setSelectOnFocus writes it and the new listener
     * copies it into its own field at once, so each listener keeps the field it was made for.
     */
    public static JTextField focusField;

    public OkayDialog (String title, boolean modal)
    {
        // The cast picks the Frame overload, so the dialog starts with no owner frame.
        this((Frame) null, title, modal);
    }

    public OkayDialog (Frame f, String title, boolean modal)
    {
        super(f, title, modal);

        setFont(DialogManager.getFont("DialogFont"));
        frame = f;

        contentPane = getContentPane();

        contentPane.setLayout(new BorderLayout());

        addKeyListener(this);
        addWindowListener(this);
        // Also listening on the owner frame means closing that frame calls performClose and hides
        // this dialog too.
        if (frame != null) {
            frame.addWindowListener(this);
        }
        addComponentListener(this);
        addFocusListener(this);


        bottomGenericPanel = new JPanel();
        bottomGenericPanel.setLayout(new BorderLayout());

        bottomButtonsPanel = new JPanel();
        bottomButtonsPanel.setLayout(new FlowLayout());


        okayButton = new JButton(DialogManager.getDialogString("OkayButtonLabel"));
        cancelButton = new JButton(DialogManager.getDialogString("CancelButtonLabel"));

        bottomButtonsPanel.add(okayButton);
        bottomButtonsPanel.add(cancelButton);

        okayButton.addActionListener(this);
        cancelButton.addActionListener(this);

        okayButton.setFont(DialogManager.getFont("DialogFont"));
        cancelButton.setFont(DialogManager.getFont("DialogFont"));

        bottomGenericPanel.add("Center", bottomButtonsPanel);
        // Only the South area is filled here; subclasses such as PointSizeDialog put their own
        // panel in Center.
        contentPane.add("South", bottomGenericPanel);
    }

      public void keyPressed (KeyEvent event)
      {
      int keyCode = event.getKeyCode();
      char keyChar = event.getKeyChar();

      // Enter acts like the Okay button, but every key, Enter included, still reaches the
      // handleKeyEvent hook afterwards.
      switch (keyCode) {
         case KeyEvent.VK_ENTER:
          performOkay();
          if (okayToClose) setVisible(false);
              break;
          default:
              break;
      }
          handleKeyEvent(event);
      }

      public void keyTyped (KeyEvent event) { }
      public void keyReleased (KeyEvent event) { }

    public void showSelf()
    {
        setVisible(true);
    }

      public void actionPerformed(ActionEvent event)
      {
         String command = event.getActionCommand();

         // Sources are matched by identity, so any other action source runs neither hook but still
         // hides the dialog if okayToClose is set.
         if (event.getSource() == okayButton) {
             performOkay();
         } else if (event.getSource() == cancelButton) {
             performCancel();
         }
         // performCancel always sets okayToClose, so Cancel hides the dialog; performOkay here
         // leaves the flag as run() left it.
         if (okayToClose) setVisible(false);
      }

      public void windowActivated(WindowEvent event) { }
      public void windowClosed(WindowEvent event) { }
      public void windowClosing(WindowEvent event) { performClose(); }
      public void windowDeactivated(WindowEvent event) { }
      public void windowDeiconified(WindowEvent event) { }
      public void windowIconified(WindowEvent event) { }
      public void windowOpened(WindowEvent event)
      {
        if (focusComponent != null)
          focusComponent.requestFocus();
      }

        public void focusLost(FocusEvent ev) {
            lostFocus = true;
        }

        public void focusGained(FocusEvent ev) {
        }

      public void handleKeyEvent(KeyEvent event)
      {
      }

      public void componentResized(ComponentEvent event) {}
       public void  componentMoved(ComponentEvent event) {}
       public void  componentShown(ComponentEvent event)
      {
        if (focusComponent != null)
          focusComponent.requestFocus();
      }
       public void  componentHidden(ComponentEvent event) {}


      /**
       * Places the dialog's corner a third of the way across and halfway down the owner frame,
       * e.g. a frame at (100,50) sized 900x600 puts it at (400,350); pack runs only on the first
       * show, so later shows keep the earlier size.
       */
      public void run()
      {
        if (frame != null) {
          Rectangle r = frame.getBounds();
          setLocation(r.x + (int)(r.width/3.), r.y + (int)(r.height/2.));
        }
        if (firstTime) {
          pack();
          firstTime = false;
        }
          setVisible(true);
        okayToClose = true;
          requestFocus();
      }

      public void run(GeomPanel gp, Object data) { run(gp); }

      public void run(GeomPanel gp)
      {
        // With no panel nothing is bound and the dialog is not shown.
        if (gp == null) return;

        this.gp = gp;
        // Detaches from the old frame before switching; the remove before the add keeps a single
        // registration when the new frame is the same one.
        if (frame != null) frame.removeWindowListener(this);
        frame = gp.getFrame();
        if (frame != null) {
          frame.removeWindowListener(this);
          frame.addWindowListener(this);
        }
        okayToClose = true;
        run();
      }

      public void performOkay()
      {
      }

      public void performCancel()
      {
        okayToClose = true;
      }

      public void performClose()
      {
        setVisible(false);
      }

    /**
     * The initial focus component is shown and hidden together with the dialog.
     */
    public void setVisible (boolean vis)
    {
      if (focusComponent != null)
        focusComponent.setVisible(vis);
      super.setVisible(vis);
    }

    /**
     * Does nothing unless the dialog is on screen; hiding and re-showing fires componentShown
     * again, which hands focus back to focusComponent.
     */
    public void checkSelf()
    {
      if (!isShowing()) return;

      setVisible(false);
      setVisible(true);
    }


    /**
     * Listening on the component itself lets componentShown move focus to it whenever it becomes
     * visible; a null argument fails on the addComponentListener call.
     */
    public void setInitialFocusComponent(JComponent jc)
    {
        focusComponent = jc;
        jc.addComponentListener(this);
    }

    /**
     * Makes the field select all its text on gaining focus and clear the selection on losing it.
     */
    public void setSelectOnFocus(JTextField tf)
    {
      focusField = tf;

      tf.addFocusListener(new FocusListener() {
                JTextField text = OkayDialog.focusField;

                public void focusGained( FocusEvent e )
                { text.selectAll(); }

                public void focusLost( FocusEvent e )
                { text.select(0, 0); }
            }
      );
    }

      public void freeComponents()
      {
      }

      /**
       * Unhooks the dialog from its frame and drops its frame and panel references; it does
       * nothing if no frame is set.
       */
      public void freeGeomFrameRefs()
      {
        if (frame == null) return;

        frame.removeWindowListener(this);
        frame = null;
        gp = null;
      }
}
