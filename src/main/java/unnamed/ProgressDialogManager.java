/*
 * A ProgressManager subclass with no members; getInstance still returns ProgressManager's own
 * instance.
 */
package unnamed;

public class ProgressDialogManager extends ProgressManager {}
