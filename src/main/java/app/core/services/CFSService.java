/*
 * Lazily shared gateway to a CFS archive. The caller sets an Android context, listImages opens the
 * archive on first use, and the stream methods then read entries from it. An entry is found either
 * by a name filter or by matching a Uri path suffix. Two static helpers drain a stream into text
 * or bytes.
 */
package app.core.services;

import android.content.Context;
import android.net.Uri;

import app.core.util.cfs.CFSEntry;
import app.core.util.cfs.CFSFile;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.logging.Logger;

public final class CFSService {

	public static final String IMAGE_FOLDER = "images";

	private static CFSService instance;
	private CFSFile cfs;
	private Context ctx;

	public Context getCtx() {
		return ctx;
	}

	public void setCtx(Context ctx) {
		this.ctx = ctx;
	}

	private CFSService() {
	}

	public static CFSService getInstance() {
		if (instance == null) {
			synchronized (CFSService.class) {
				// The second null check inside the lock stops two threads that both saw null from
				// creating two instances.
				if (instance == null) {
					instance = new CFSService();
				}
			}
		}
		return instance;
	}

	public boolean fileExists() {
		return cfs != null;
	}


	public ArrayList<CFSEntry> listImages(String folder) {
		// Fetching the list of images in the CFS file
		if (cfs == null && ctx != null) {
			// Until setCtx, or while opening fails, cfs stays null and the list is empty.
			try {
				cfs = new CFSFile(ctx);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		ArrayList<CFSEntry> entries =  new ArrayList<CFSEntry>();
		if (cfs == null)
			return entries;
		for (Enumeration<? extends CFSEntry> e = cfs.entries();	e.hasMoreElements();) {
			CFSEntry entry = e.nextElement();
			if(folder == null){
				entries.add(entry);
			}else{
				// Keeps names that contain folder anywhere and end in lowercase .jpg or .png. For
				// folder images, images/a.png passes, but images/a.PNG and images/ do not. A null
				// folder keeps every entry, directories included.
				if (entry.getName().contains(folder)   && entry.getName().matches(".*(\\.jpg$|\\.png$)")) {
						entries.add(entry);
				}
			}
		}
		return entries;
	}

	public InputStream getInputStream(CFSEntry entry) throws IOException{
		return cfs.getInputStream(entry);
	}
	
	public InputStream getInputStream(Uri file) throws IOException{
		String path = file.getPath();
        // Returns the first non-directory entry whose name ends with the Uri path; for example,
        // path /images/a.png matches assets/images/a.png. This reads cfs as already opened by
        // listImages.
        for (Enumeration<? extends CFSEntry> e = cfs.entries(); e.hasMoreElements();) {	
        	CFSEntry entry = e.nextElement();
        	if(!entry.isDirectory() ){
	            if (entry.getName().endsWith(path)) {
	            	return cfs.getInputStream(entry);
	            }
        	}
        }
		Logger.getLogger( getClass().getName() ).severe("Cannot find:" + file);
        throw new IOException("Cannot find " + file);
	}

	public static String getPlainData(InputStream in) {
		final StringBuilder out = new StringBuilder();
		final BufferedReader reader = new BufferedReader(new InputStreamReader(in));
		String line;
		try {
			// readLine strips line terminators, so lines are joined with no separator. A read
			// error ends the loop and returns what was read so far.
			while ((line = reader.readLine()) != null) {
				out.append(line);
			}
		} catch (IOException e) {  }
		return out.toString();
	}

	public static byte[] getBinaryData(InputStream in) {
		byte[] bs = null;
		try {
			final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			int inBytes;
			bs = new byte[4096];
			while ((inBytes = in.read(bs, 0, bs.length)) != -1)
				buffer.write(bs, 0, inBytes);
			bs = buffer.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
			// A failed read returns null, never a partial array.
			bs = null;
		}
		return bs;
	}


}
