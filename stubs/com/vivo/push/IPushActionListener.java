/*
 * Stand-in for the vivo push SDK (com.vivo.push), which no registry here serves and whose push
 * server isn't here: the answer to a push action; state 0 is success.
 */
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
