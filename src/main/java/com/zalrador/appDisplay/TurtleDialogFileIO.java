/*
 * Lets the user pick a turtle grammar file to open or a name to save under, reads a picked file
 * into a string after checking for a header marker, and writes a string out to a file. Both
 * chooser methods share one JFileChooser, which whichever of them runs first creates and which
 * keeps its directory between calls. On failure the open and save methods return an empty string,
 * and the read and write methods report errors through AppletApplicationCoordinator.showError.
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

public class TurtleDialogFileIO {
    /**
     * Stays null until either chooser method first runs; after that it is reused, so the directory
     * last visited carries over.
     */
    static public JFileChooser fileChooser = null;
    /**
     * The listener sets this to true only when the action command is "ApproveSelection"; only the
     * open path reads it.
     */
    static public boolean fileChooserOkay = false;

    // =======================================================================================
    //    get file / save file
    // =======================================================================================
    public static String getStringFromOpenFileChooser() {
        if (fileChooser == null) {
            fileChooser = new JFileChooser();
            fileChooser.setCurrentDirectory(new File(System.getProperty("user.dir")));
            fileChooser.setFileFilter(new GRWFileFilter());

            fileChooser.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    String state = e.getActionCommand();
                    fileChooserOkay = state.equals("ApproveSelection");
                }
            });
        }
        // Reset before each showing so that an approval left over from an earlier dialog cannot
        // count for this one.
        fileChooserOkay = false;
        fileChooser.showOpenDialog(null);
        File file = fileChooser.getSelectedFile();
        // The selected file alone does not show whether this dialog was approved, so the flag from
        // the listener must also be true.
        if ((file != null) && fileChooserOkay) {
            return getString(file);
        } else {
            return "";
        }
    }

    public static String getFilenameFromSaveFileChooser() {
        if (fileChooser == null) {
            fileChooser = new JFileChooser();
            fileChooser.setCurrentDirectory(new File(System.getProperty("user.dir")));
            fileChooser.setFileFilter(new GRWFileFilter());

            fileChooser.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    String state = e.getActionCommand();
                    fileChooserOkay = state.equals("ApproveSelection");
                }
            });
        }
        // The save path decides from the dialog's return value rather than from fileChooserOkay.
        int option = fileChooser.showSaveDialog(null);
        File preFile = fileChooser.getSelectedFile();
        if ((preFile == null) || (option != JFileChooser.APPROVE_OPTION)) {
            return "";
        }

        File file = null;
        String fullFileName = preFile.getAbsolutePath();
        // check whether the name already carries the extension
        int grwIndex = fullFileName.endsWith(".grw") ? fullFileName.length() - 4 : -1;
        if (grwIndex > 0) {
            file = preFile;
        } else if (grwIndex == 0) {
            // file stays null here, so the method returns an empty string.
            AppletApplicationCoordinator.showError(DialogManager.getErrorString("FileNameFormat"));
        } else {
            // add extension
            file = new File(fullFileName + ".grw");
        }

        if (file != null) {
            return file.getAbsolutePath();
        } else {
            return "";
        }
    }

    // =======================================================================================
    //    file i/o
    // =======================================================================================
    public static String getString(File f) {
        // get the file contents as a string
        String result = "";
        String filename = f.getAbsolutePath();
        try (FileInputStream fileIn = new FileInputStream(f)) {

            // The buffer is sized to the length the file reports, cast to int.
            int filesize = (int)f.length();
            byte[] data = new byte[filesize];
            fileIn.read(data,0,filesize);
            // Decodes the bytes with the platform default charset.
            result = new String(data);

            // check if it is a valid grw file
            int validGRWFileIndex = result.indexOf("#Geometry Explorer Turtle Grammar File");
            if (validGRWFileIndex < 0) {
                AppletApplicationCoordinator.showError(DialogManager.getErrorString("TurtleFileType"));
                result = "";
            }

        } catch (FileNotFoundException exc) {
            AppletApplicationCoordinator.showError(DialogManager.getErrorString("FileNotFound") + " "  + filename);
            result = "";
        } catch (IOException exc) {
            AppletApplicationCoordinator.showError(DialogManager.getErrorString("IO") + " "  + filename);
            result = "";
        }
        return result;

    }

     /**
      * Overwrites the file and encodes with the platform default charset; a failure is shown to
      * the user but is not passed back to the caller.
      */
     public static void saveToFileName(String filename, String dataStr) {
        // write the dataStr to the filename, replacing whatever is there
        File f = new File(filename);
        try (FileOutputStream fileOut = new FileOutputStream(f)) {
            byte[] data = dataStr.getBytes();
            fileOut.write(data);

        } catch (IOException exc) {
            AppletApplicationCoordinator.showError(DialogManager.getErrorString("IO") + " "  + filename);
        }

    }



}
