/*
 * Declares an empty class with no members, constructor parameters or behavior.
 */
package zyxd.fish.live.event.service

class MyNotification
