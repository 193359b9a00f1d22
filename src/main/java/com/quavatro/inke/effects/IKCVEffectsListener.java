/*
 * Effect event callbacks with empty default bodies, so implementers override only the events they
 * need.
 */
package com.quavatro.inke.effects;

public interface IKCVEffectsListener {
    /**
     * @param cid: effect resource id.
     */
    default void onEffectPlayEnd( String cid) {
    }

    default void onGamePlay(String result) {
    }

    default void onTriggered(String result) {
    }

    default void onInfoReport(String info) {
    }
}
