/*
 * Declares a class with no fields or methods.
 */
package zyxd.fish.live.request;

public class RequestHeartJump {
}
