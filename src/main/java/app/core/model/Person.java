/*
 * Holds one team member's display and contact strings plus two avatar paths. MainActivity builds
 * one for each row of the team string array and hands them to PersonAdapter.
 */
package app.core.model;

/**
 * A member of the studio's team, as shown by a row of the team list.
 */
public class Person {

	protected String fullname = "";
	protected String profesion = "";
	protected String phoneNumber = "";
	protected String email = "";
	/**
	 * Asset paths under images/, loaded through cfs://.
	 */
	protected String avatar1Path = "";
	protected String avatar2Path = "";

	/**
	 * Each field is set from its argument as given, so the "" defaults last only until
	 * construction, and a null argument leaves its field null.
	 */
	public Person(String fullname, String profesion, String phoneNumber, String email,
			String avatar1Path, String avatar2Path) {
		this.fullname = fullname;
		this.profesion = profesion;
		this.phoneNumber = phoneNumber;
		this.email = email;
		this.avatar1Path = avatar1Path;
		this.avatar2Path = avatar2Path;
	}

	public String getFullname(){
		return this.fullname;
	}

	public String getProfesion(){
		return this.profesion;
	}

	public String getPhoneNumber(){
		return this.phoneNumber;
	}

	public String getEmail(){
		return this.email;
	}

	public String getAvatar1Path(){
		return this.avatar1Path;
	}

	public String getAvatar2Path(){
		return this.avatar2Path;
	}
}
