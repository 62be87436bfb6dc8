/*
 * Pins the shared model rules: Gallery, GalleryItem and Menu compare and hash by id alone, and
 * they print their title or "NULL".
 */
package app.core.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ModelsTest {

	@Test
	public void modelsAreEqualByIdAndTwoNullIdsAreEqual() {
		Gallery gallery = new Gallery();
		Gallery other = new Gallery();
		other.setMenu(new Menu());
		// Both ids are unset, and the differing menu is ignored.
		assertEquals(gallery, other);
		other.id = 1;
		// Checked both ways, since equals must be symmetric.
		assertNotEquals(gallery, other);
		assertNotEquals(other, gallery);
		gallery.id = 1;
		assertEquals(gallery, other);

		GalleryItem item = new GalleryItem();
		GalleryItem otherItem = new GalleryItem();
		otherItem.setTitle("other");
		assertEquals(item, otherItem);
		item.id = 2;
		assertNotEquals(item, otherItem);

		Menu menu = new Menu();
		Menu otherMenu = new Menu();
		otherMenu.setTypeItem(3);
		assertEquals(menu, otherMenu);
		otherMenu.id = 4;
		assertNotEquals(menu, otherMenu);
		assertNotEquals(menu, item);
	}

	@Test
	public void hashCodesFollowEqualsSoSetsHoldEachItemOnce() {
		Gallery gallery = new Gallery();
		// The hash follows the id: unset gives 3, and id 7 gives 10.
		assertEquals(3, gallery.hashCode());
		gallery.id = 7;
		assertEquals(10, gallery.hashCode());

		GalleryItem item = new GalleryItem();
		item.id = 1;
		GalleryItem sameId = new GalleryItem();
		sameId.id = 1;
		sameId.setTitle("other");
		assertEquals(item.hashCode(), sameId.hashCode());
		gallery.addGalleryItem(item);
		// Two items with the same id count once in the gallery's items.
		gallery.addGalleryItem(sameId);
		assertEquals(1, gallery.getItems().size());
		item.setPath("images/gallery/gallery1.png");
		// Removal still finds the item after its path changed, since the lookup goes by the id's
		// hash and equality.
		gallery.removeGalleryItem(item);
		assertTrue(gallery.getItems().isEmpty());

		Menu menu = new Menu();
		menu.id = 1;
		menu.setTitle(null);
		menu.setIconPath(null);
		menu.setDirectory(null);
		menu.setTypeItem(4);
		// With id 1 and every field null, the hash is still computed and gives 3.
		assertEquals(3, menu.hashCode());
	}

	@Test
	public void toStringGivesTheTitleOrNull() {
		Gallery gallery = new Gallery();
		// A gallery with no menu prints "NULL", and one with a menu prints the menu's title.
		assertEquals("NULL", gallery.toString());
		Menu menu = new Menu();
		menu.setTitle("Weddings");
		gallery.setMenu(menu);
		assertEquals("Weddings", gallery.toString());
		menu.setTitle(null);
		assertEquals("NULL", menu.toString());

		GalleryItem item = new GalleryItem();
		item.setTitle("Bride");
		assertEquals("Bride", item.toString());
		item.setTitle(null);
		assertEquals("NULL", item.toString());
	}
}
