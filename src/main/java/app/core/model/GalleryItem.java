/*
 * Plain data holder for an item's title, text and path, each starting empty. equals compares only
 * id, so title, text and path never affect equality or hashing.
 */
package app.core.model;

public class GalleryItem {

	protected Integer id = null;
	protected String title = "";
	protected String text = "";
	protected String path = "";
	
	
	public Integer getId(){
		 return this.id;
	}
	
	public void setTitle(String title){
		// Assigns only when the value differs, treating null like any other value. A null is
		// stored when passed, and toString then shows NULL.
		if((this.title==null? title!=null:!this.title.equals(title)))
			this.title = title;
	}
	public String getTitle(){
		return this.title;
	}
	
	public void setText(String text){
		if((this.text==null? text!=null:!this.text.equals(text)))
			this.text = text;
	}
	public String getText(){
		return this.text;
	}
	
	public void setPath(String path){
		if((this.path==null? path!=null:!this.path.equals(path))){
			this.path = path;
		}
	}
	public String getPath(){
		return this.path;
	}
	
	
	@Override
	public int hashCode(){
        // Depends only on id, as equals does. Example: id 1 gives 6, and a null id gives 5.
        return ((id==null?0:id) + 5);
	}
	
	@Override
	public String toString(){
		// A null title prints as the text NULL, while an empty title prints as an empty string.
		return (title!=null)? title:"NULL";
	}
	
	@Override
	public boolean equals(Object object) {
		boolean equal = false;
		final GalleryItem other;
		if (object instanceof GalleryItem) {
			other = (GalleryItem) object;
			if (this.id == null && other.id == null) {
				equal = true;
			} else if (this.id != null && this.id.equals(other.id)) {
				equal = true;
			}
		}
		return equal;
	}
	
	
}
