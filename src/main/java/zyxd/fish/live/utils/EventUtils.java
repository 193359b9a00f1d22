/*
 * Declares the empty public class EventUtils, with no members.
 */
package zyxd.fish.live.utils;

public class EventUtils {
}
