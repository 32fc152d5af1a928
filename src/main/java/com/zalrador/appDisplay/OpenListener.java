/*
 * Opens a file chosen in the frame's file chooser, or passed straight to performOpen, and routes
 * it by the header text it contains. A recorder file goes to a new Recorder, and a custom tool
 * recorder file goes to Recorder.performOpenCustomToolFile. A slate file gets a new elliptic,
 * hyperbolic or Euclidean panel, whose notebook evaluates the rest of the text. The whole file is
 * read in one go through a ProgressMonitorInputStream. The frame's readingGeomFromFile flag is set
 * while a slate loads.
 */
package com.zalrador.appDisplay;

import com.zalrador.display.DialogManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import javax.swing.ProgressMonitor;
import javax.swing.ProgressMonitorInputStream;

/**
  Reads a selected file, which is of format type .GEX or .GRE
**/
class OpenListener implements ActionListener
{
  private GeomFrame frame;
  private ProgressMonitor monitor;

  /**
    Constructor for the OpenListener--stores a pointer to the GeomFrame
    calling the class.
  **/
  public OpenListener(GeomFrame frame)
  {
    super();
    this.frame = frame;
  }

		/**
			Call this to simplify memory cleanup by removing pointers to
			instance variables.
		*/
	public void freeComponents()
	{
		frame = null;
		monitor = null;
	}
	
  public void performOpen(File f)
  {
		// Names without a .gex or .gre extension get .gex added before reading, so choosing
		// notes.txt opens notes.txt.gex.
		String adjustExtFilename = adjustFileNameExtension(f);
		f = new File(adjustExtFilename);

		File file = f;	

			String openedFilename = file.getAbsolutePath();
			 String fileText;
			 // The file length is cast to int and used to size a single buffer, so the whole file
			 // has to fit in one array.
			 int filesize = (int) file.length(); 
			 byte myData[] = new byte[filesize];
			 
			ProgressMonitorInputStream pmis = getMonitorableStream(f,DialogManager.getMiscString("ReadingFileStr"));
			// Opening the stream failed, and getMonitorableStream has already shown the error.
			if (pmis == null) return;	
			
			int fsize = filesize;
			GeomFrame ff = frame;
			String ostr = openedFilename;
			
			// A single read call fills at most fsize bytes, and any bytes it leaves unfilled stay
			// zero in myData.
			try 
			{	pmis.read(myData, 0, fsize);
			}
			catch (IOException exc) 
			{	frame.showError(DialogManager.getErrorString("IO") + " " + openedFilename);
				// Cleared so that the frame is not left marked as loading after a failed read.
				frame.readingGeomFromFile = false;
				return;
			}
			finally
			{	try { pmis.close(); } catch (IOException exc) {}
			}
			
       // The bytes are decoded with the platform's default charset.
       fileText = new String(myData);
				// If the file contains carriage returns, it needs to be fixed first
			if (fileText.indexOf((char)0x0D) > -1) fileText = frame.fixString(fileText);
       // The headers are checked in this order: recorder, custom tool, then slate. A header found
       // anywhere in the text counts, and the first match wins.
       int validGREFileIndex = fileText.indexOf("#Geometry Explorer Recorder File");
       if (validGREFileIndex >= 0)
       {
         Recorder newRecorder = Recorder.addRecorder(frame);
         newRecorder.performOpen(file);
          return;
       }
				
				int customFile = fileText.indexOf("#Geometry Explorer Custom Tool Recorder File V2.0\n");
				if ( customFile >= 0 )
				{	Recorder.performOpenCustomToolFile(file);
					return;
				}

       int validGEXFileIndex = fileText.indexOf("#Geometry Explorer Slate File");
       // validGREFileIndex is always negative here, because a recorder file has already returned
       // above, so only the slate header decides.
       if ((validGEXFileIndex < 0) && (validGREFileIndex < 0))
       {
         frame.showError(DialogManager.getErrorString("FileType"));
				 return;
       }
      else
      {
        frame.readingGeomFromFile = true;
          // Find model type--create geometry based on this first...
        int start = fileText.indexOf("=");
        int end = fileText.indexOf(";");
	      // The model type is the text between the first '=' and the first ';'. Because the tests
	      // below need an index greater than 0, "x = elliptic;" gives " elliptic" and an elliptic
	      // panel. "x=elliptic;" gives "elliptic" at index 0 and falls to Euclidean.
	      String typeStr = fileText.substring(start+1,end);

				if (typeStr.indexOf("elliptic") > 0)
				{	frame.addNewEllipPanel();
				}
				else if (typeStr.indexOf("poincare") > 0)
				{	frame.addNewHyperPanel();
				}
				else  // Default to Euclidean type
				{	frame.addNewEuclPanel();
				}

				  // The slate body starts two characters past the first ';', which skips the ';'
				  // and the one character after it.
				  String strNew = fileText.substring(end + 2);
				String fileStr = file.getAbsolutePath();
       	frame.setTitle(fileStr);
	      frame.gp.setFileStr(fileStr);	
       int GEX_1_0_Flag = fileText.indexOf("#Geometry Explorer Slate File V1.0\n");

				// The V1.0 header selects the older evaluator, and any other slate header uses the
				// current one.
				if ( GEX_1_0_Flag>= 0)
				{	frame.gp.notebook.evaluateGEX_1_0_FileString(strNew);
				}
				else
				{	frame.gp.notebook.evaluateGEXFileString(strNew);
				}
				frame.gp.notebook.evaluator.resetKernelOnGFOpen();  

				frame.gp.notebook.setTitle(fileStr);
       // Marked saved and unaltered, so the freshly loaded slate does not count as having unsaved
       // changes.
       frame.gp.hasBeenSaved = true;
       frame.gp.setAltered(false);
       frame.updateMenus();
			}
					
			// Reached after a slate load or a failed type check. Recorder and custom tool files
			// return earlier and skip both this reset and the re-enabling of drawing.
			frame.readingGeomFromFile = false;
      frame.gp.canvas.setOkayToDraw(true);
			
  }
	
	private String adjustFileNameExtension(File f)
	{	String fileName = f.getAbsolutePath();
		int extIndex = fileName.lastIndexOf(".");
		// The last dot may belong to a directory name, so /my.dir/slate gives the extension
		// ".dir/slate" and also gets .gex. The match is case-sensitive, so "a.GEX" becomes
		// "a.GEX.gex".
		if ( extIndex < 0 ) return fileName + ".gex";
		String extStr = fileName.substring(extIndex);
		switch ( extStr )
		{	case ".gex": return fileName;
			case ".gre": return fileName;
			default: return(fileName + ".gex");
		}
	}
	
	/**
		Returns a monitorable stream containing the contents of 
		the File f or null if the file could not be opened.
	*/
	private ProgressMonitorInputStream getMonitorableStream(File file, String message)
	{
		try 
		{
			InputStream stream = new FileInputStream(file);
			ProgressMonitorInputStream pmis = new ProgressMonitorInputStream(frame,message,stream);

				// Display the progress monitor even on files of length zero
			ProgressMonitor progress = pmis.getProgressMonitor();
			progress.setMillisToDecideToPopup(1);
			progress.setMillisToPopup(1);
			
			return pmis;
		}
		catch (FileNotFoundException e) 
		{
			// The message names only the file, not its full path.
			frame.showError(" could not open " + file.getName());
			return null;
		}
	}
	
  public void actionPerformed(ActionEvent e)
  {
    String command = e.getActionCommand();
      // ==================== Bring up file Chooser ==========================================
    frame.fileChooser.setFileFilter(new GEXFileFilter());
    // Cleared before the dialog so that an earlier approval cannot carry over. performOpen runs
    // only if the flag is true once showOpenDialog returns.
    frame.fileChooserOkay = false;
    frame.fileChooser.showOpenDialog(frame);
    if (! frame.fileChooserOkay)
      return;
		File f = frame.fileChooser.getSelectedFile();
		performOpen(f);
  }
}
