/*
 * A Logger subclass that declares no members of its own.
 */
package unnamed;

public class SKLogger extends Logger {}
