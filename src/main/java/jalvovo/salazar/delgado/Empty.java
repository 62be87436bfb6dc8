/*
 * Declares an empty public class with only the implicit default constructor.
 */
package jalvovo.salazar.delgado;

public class Empty {


}
