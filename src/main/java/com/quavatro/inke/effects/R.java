package com.quavatro.inke.effects;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    private R() {

    }
}
