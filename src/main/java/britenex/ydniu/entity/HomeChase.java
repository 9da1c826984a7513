/*
 * Declares an empty class with no fields or methods, so its instances carry no data.
 */
package britenex.ydniu.entity;

public class HomeChase {
}
