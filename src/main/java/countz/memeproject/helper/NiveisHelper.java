/*
 * Declares an empty helper class with no fields or methods.
 */
package countz.memeproject.helper;

public class NiveisHelper {
}
