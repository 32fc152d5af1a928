/*
 * Static helpers read and write whole text files and pick paths with one shared Swing file
 * chooser. Whichever chooser method runs first builds the chooser, and later calls reuse it. Its
 * action listener records in fileChooserOkay whether the last dialog ended with approval. Each
 * chooser method resets that flag before showing the dialog, so closing or cancelling leaves it
 * false. Read and write failures are reported through AppletApplicationCoordinator.showError with
 * a localized message and the path, and readers then get an empty string instead of an exception.
 */
package com.zalrador.appDisplay;

import com.zalrador.display.AppletApplicationCoordinator;
import com.zalrador.display.DialogManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.JFileChooser;

public class DialogFileIO {
  /**
   * Created on first use by either chooser method and kept, so the open and save dialogs share one
   * current directory and one listener.
   */
  public static JFileChooser fileChooser = null;
  public static boolean           fileChooserOkay = false;
  
  public DialogFileIO() {

  }

  public static String getStringFromOpenFileChooser(){
    if(fileChooser == null){
      fileChooser = new JFileChooser();
      fileChooser.setCurrentDirectory(new File(System.getProperty("user.dir")));
      fileChooser.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        String state = e.getActionCommand();
                        // The chooser sends ApproveSelection on approval and a different command
                        // on cancel, so any other command leaves the flag false.
                        fileChooserOkay = state.equals("ApproveSelection");
                     }
                                    });
    }
    fileChooserOkay = false;
    fileChooser.showOpenDialog(null);
    File file = fileChooser.getSelectedFile();
    // Both a selection and approval are required; otherwise the result is an empty string, which
    // callers cannot tell apart from an empty file.
    if(file != null && fileChooserOkay) return getString(file);
    else return "";
  }
  
  public static String getFilenameFromSaveFileChooser(){
    if(fileChooser == null){
      fileChooser = new JFileChooser();
      fileChooser.setCurrentDirectory(new File(System.getProperty("user.dir")));
      fileChooser.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        String state = e.getActionCommand();
                        fileChooserOkay = state.equals("ApproveSelection");
                      }
                                    });
    }
    fileChooserOkay = false;
    fileChooser.showSaveDialog(null);
    File file = fileChooser.getSelectedFile();
    // Only the path is returned here; the caller writes the file, for example through
    // saveToFileName.
    if(file != null && fileChooserOkay) return file.getAbsolutePath();
    else return "";
  }
    
  public static String getStringFromFileName(String filename){
    File f = new File(filename);
    return getString(f);
  }
  
  public static String getString(File f) {
    // A missing file gives an empty string without showing an error dialog.
    if(!f.exists()) return "";
    String filename = f.getAbsolutePath();
    try {
      try (FileInputStream fileIn = new FileInputStream(f)) {
        int filesize = (int)f.length();
        byte [] data = new byte[filesize];
        fileIn.read(data, 0, filesize);
        // Bytes are decoded with the platform default charset, the same one getBytes uses in
        // saveToFileName.
        return new String(data);
      }
    } catch(FileNotFoundException exc) {
      AppletApplicationCoordinator.showError(DialogManager.getErrorString("FileNotFound") + " " + filename);
    } catch (IOException exc) {
      AppletApplicationCoordinator.showError(DialogManager.getErrorString("IO") + " " + filename);
    }
    return "";
 }
         
    /**
     * FileOutputStream replaces the contents of an existing file; a failure to open or write shows
     * the IO error message with the path.
     */
    public static void saveToFileName(String filename, String dataStr) {
        File f = new File(filename);
        try {
            try (FileOutputStream fileOut = new FileOutputStream(f)) {
                byte[] data = dataStr.getBytes();
                fileOut.write(data);
            }
        } catch (IOException exc) {
            AppletApplicationCoordinator.showError(DialogManager.getErrorString("IO") + " " + filename);
        }
    }

}
