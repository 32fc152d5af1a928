/*
 * Side panel for the frame's image file chooser, with an ImagePreviewer in the centre, a message
 * label above it and an Examples button below. The constructor gives the previewer back-references
 * to the frame and to this panel. setMessage changes the label text. The button points the image
 * chooser at the examples folder under the working directory.
 */
package com.zalrador.appDisplay;

import com.zalrador.display.DialogManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

class PreviewPanel extends JPanel
{
  ImagePreviewer previewer = new ImagePreviewer();
  JLabel msgLabel;
  JButton exampleButton;
  GeomFrame gf;

  public PreviewPanel(GeomFrame gf)
  {
    previewer.gf = gf;
    this.gf = gf;
    previewer.previewPanel = this;
    msgLabel = new JLabel(DialogManager.getMiscString("ImagePrevDefault"), JLabel.CENTER);
    exampleButton = new JButton("Examples");
    // A preferred width of 100 with zero height leaves the height to the surrounding layout.
    setPreferredSize(new Dimension(100, 0));
		setBorder(BorderFactory.createEtchedBorder());
    setLayout(new BorderLayout());
    msgLabel.setBorder(BorderFactory.createEtchedBorder());
    add(msgLabel, BorderLayout.NORTH);
    add(previewer, BorderLayout.CENTER);
    add(exampleButton, BorderLayout.SOUTH);
    exampleButton.addActionListener(
      new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          // For example, a working directory of /home/u gives /home/u/examples. Nothing checks
          // that the folder exists.
          String dirname = System.getProperty("user.dir") + System.getProperty("file.separator") + "examples";

          PreviewPanel.this.gf.imageFileChooser.setCurrentDirectory(new File(dirname));
        }
      });
  }

  public void setMessage(String msgStr)
  {
    msgLabel.setText(msgStr);
  }
}
