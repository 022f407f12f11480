/*
 * Declares an empty public class with no fields or methods.
 */
package za.co.jalvenex.photoaday;

public class DataBindingInfo {
}
