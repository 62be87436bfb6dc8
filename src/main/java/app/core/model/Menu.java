/*
 * Describes a menu entry by title, icon path, directory and an integer item type, all settable,
 * while id has no setter here. Equality and hashing use id alone, so any two menus with null ids
 * are equal. Gallery's toString returns this class's toString, which is the title.
 */
package app.core.model;

public class Menu {

	protected Integer id = null;
	protected String title = "";
	protected String iconPath = "";
	protected String directory = "";
	/**
	 * Neither hashed nor compared in equals.
	 */
	protected int typeItem = 0;
	
	public Integer getId(){
		 return this.id;
	}
	
	public void setTitle(String title){
		// Same differing-value guard as the other setters: null is stored when passed, and
		// toString then shows NULL.
		if((this.title==null? title!=null:!this.title.equals(title)))
			this.title = title;
	}
	public String getTitle(){
		return this.title;
	}
	
	public void setIconPath(String iconPath){
		if((this.iconPath==null? iconPath!=null:!this.iconPath.equals(iconPath)))
			this.iconPath = iconPath;
	}
	public String getIconPath(){
		return this.iconPath;
	}
	
	public void setDirectory(String directory){
		if((this.directory==null? directory!=null:!this.directory.equals(directory))){
			this.directory = directory;
		}
	}
	public String getDirectory(){
		return this.directory;
	}
	public void setTypeItem(int typeItem){
		// The guard only skips a same-value write; any int is accepted.
		if(this.typeItem != typeItem){
			this.typeItem = typeItem;
		}
	}
	
	public int getTypeItem(){
		return this.typeItem;
	}
	
	@Override
	public int hashCode(){
        // Depends only on id, as equals does. Example: id 1 gives 3, and a null id gives 2.
        return ((id==null?0:id) + 2);
	}
	
	@Override
	public String toString(){
		return (title!=null)? title:"NULL";
	}
	
	@Override
	public boolean equals(Object object) {
		boolean equal = false;
		final Menu other;
		if (object instanceof Menu) {
			other = (Menu) object;
			if (this.id == null && other.id == null) {
				equal = true;
			} else if (this.id != null && this.id.equals(other.id)) {
				equal = true;
			}
		}
		return equal;
	}
	
	
}
