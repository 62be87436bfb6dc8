/*
 * Holds a menu and a set of gallery items. Identity rests on id alone, which nothing here sets:
 * equals and hashCode use only id, so two galleries with null ids count as equal.
 */
package app.core.model;

import java.util.HashSet;
import java.util.Set;

public class Gallery {

	protected Integer id = null;
	protected Menu menu;
	
	/**
	 * getItems hands out this live set, and setItems swaps in the caller's set, so changes made
	 * through either reference show here. Items compare by id, so the set holds at most one item
	 * with a null id.
	 */
	protected Set<GalleryItem> items = new HashSet<GalleryItem>();
	
	public Integer getId(){
		 return this.id;
	}
	
	public void setMenu(Menu menu){
		if(this.menu != menu){
			this.menu = menu;
		}
	}
	public Menu getMenu(){
		return this.menu;
	}
	
	public void addGalleryItem(GalleryItem galleryItem){
		if(!this.items.contains(galleryItem)){
			this.items.add(galleryItem);
		}
	}
	public void removeGalleryItem(GalleryItem galleryItem){
			this.items.remove(galleryItem);
	}
	
	public void setItems(Set<GalleryItem> items){
		if(this.items != items){
			this.items = items;
		}
	}
	
	public Set<GalleryItem> getItems(){
		return this.items;
	}
	
	@Override
	public int hashCode(){
        // Example: id 1 gives 4, and a null id gives 3.
        return ((id==null?0:id) + 3);
	}
	
	@Override
	public String toString(){
		return (menu!=null)? menu.toString():"NULL";
	}
	
	@Override
	public boolean equals(Object object) {
		boolean equal = false;
		final Gallery other;
		if (object instanceof Gallery) {
			other = (Gallery) object;
			if (this.id == null && other.id == null) {
				equal = true;
			} else if (this.id != null && this.id.equals(other.id)) {
				equal = true;
			}
		}
		return equal;
	}
}
