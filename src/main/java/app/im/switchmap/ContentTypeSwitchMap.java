/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package app.im.switchmap;

public final class ContentTypeSwitchMap {
}
