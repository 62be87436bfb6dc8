/*
 * Checks the CFS classes: CFSFile's index of image assets, CFSService's name filter and stream
 * lookup, the readers that take a whole stream, and that CFSEntry keeps its name through clone,
 * copy, Parcel and enumeration.
 */
package app.core.util.cfs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Parcel;

import app.core.services.CFSService;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CFSTest {

	/**
	 * Collects entry names in enumeration order.
	 */
	private static List<String> names(Enumeration<? extends CFSEntry> entries) {
		List<String> names = new ArrayList<String>();
		while (entries.hasMoreElements()) {
			names.add(entries.nextElement().getName());
		}
		return names;
	}

	@Test
	public void cfsFileIndexesOnlyNamesTwoLevelsUnderImages() throws IOException {
		List<String> names = names(new CFSFile(RuntimeEnvironment.getApplication()).entries());
		// four gallery images, four magazine pages and four avatars; the framework's own
		// images/*.png lie one level under images/ and stay out
		assertEquals(12, names.size());
		// Entries come in a fixed order, with gallery1 first.
		assertEquals("images/gallery/gallery1.png", names.get(0));
		for (String name : names) {
			assertTrue(name, name.matches("images/[a-z]+/[a-z0-9]+\\.png"));
		}
	}

	@Test
	public void listImagesFiltersByFolderAnywhereInTheName() throws ReflectiveOperationException {
		CFSService service = CFSService.getInstance();
		Field cfs = CFSService.class.getDeclaredField("cfs");
		cfs.setAccessible(true);
		// Clears the singleton's private cfs field and its context, so the next listing starts
		// with no index. With no context it finds nothing.
		cfs.set(service, null);
		service.setCtx(null);
		assertEquals(0, service.listImages("revista").size());
		assertFalse(service.fileExists());
		service.setCtx(RuntimeEnvironment.getApplication());
		assertEquals(4, service.listImages("revista").size());
		assertTrue(service.fileExists());
		// The filter is a case-sensitive substring of the whole name, not a folder match: "ana"
		// matches two names, "Gallery" matches none, a full prefix matches all four, and null
		// matches every entry.
		assertEquals(2, service.listImages("ana").size());
		assertEquals(0, service.listImages("Gallery").size());
		assertEquals(4, service.listImages("images/gallery/").size());
		assertEquals(12, service.listImages(null).size());
	}

	@Test
	public void getInputStreamFindsAnEntryByUriOrThrows() throws IOException {
		CFSService service = CFSService.getInstance();
		service.setCtx(RuntimeEnvironment.getApplication());
		CFSEntry page = service.listImages("revista").get(1);
		InputStream byUri = service.getInputStream(Uri.parse("cfs://images/revista/page2.png"));
		// A cfs URI reaches the same bytes as the entry it names.
		assertArrayEquals(CFSService.getBinaryData(service.getInputStream(page)), CFSService.getBinaryData(byUri));
		assertEquals(160, BitmapFactory.decodeStream(service.getInputStream(page)).getHeight());
		try {
			// A name absent from the index throws IOException rather than returning null.
			service.getInputStream(Uri.parse("cfs://images/revista/page9.png"));
			throw new AssertionError("a missing entry must throw");
		} catch (IOException expected) {
		}
	}

	@Test
	public void plainAndBinaryDataReadTheWholeStream() {
		// getPlainData joins the lines and drops both \n and \r\n breaks.
		assertEquals("onetwothree", CFSService.getPlainData(new ByteArrayInputStream("one\ntwo\r\nthree".getBytes())));
		assertArrayEquals(new byte[] { 1, 2, 3 }, CFSService.getBinaryData(new ByteArrayInputStream(new byte[] { 1, 2, 3 })));
		// available() and each read reach only the first part
		assertArrayEquals(new byte[] { 1, 2, 3 }, CFSService.getBinaryData(new SequenceInputStream(
				new ByteArrayInputStream(new byte[] { 1, 2 }), new ByteArrayInputStream(new byte[] { 3 }))));
		// A stream that fails on read and on available yields null instead of an exception.
		assertNull(CFSService.getBinaryData(new InputStream() {
			@Override
			public int read() throws IOException {
				throw new IOException();
			}

			@Override
			public int available() throws IOException {
				throw new IOException();
			}
		}));
	}

	@Test
	public void entriesKeepTheirNameThroughCopies() {
		CFSEntry entry = new CFSEntry("images/gallery/gallery1.png");
		// clone and the copy constructor both carry the name over.
		assertEquals(entry.getName(), ((CFSEntry) entry.clone()).getName());
		assertEquals(entry.getName(), new CFSEntry(entry).getName());

		Parcel parcel = Parcel.obtain();
		entry.writeToParcel(parcel, 0);
		// The data position goes back to 0 so CREATOR reads from the start of what was written.
		parcel.setDataPosition(0);
		assertEquals(entry.getName(), CFSEntry.CREATOR.createFromParcel(parcel).getName());
		parcel.recycle();

		List<CFSEntry> stored = new ArrayList<CFSEntry>();
		stored.add(entry);
		// The enumeration hands out a copy of each stored entry, not the stored object, with the
		// same name and hash.
		CFSEntry copy = new CFSEntryEnumeration(stored.iterator()).nextElement();
		assertNotSame(entry, copy);
		assertEquals(entry.getName(), copy.getName());
		assertEquals(entry.hashCode(), copy.hashCode());
	}
}
